// Stand-in for the NetEase IM SDK's AudioAttachment: voice file with its duration in ms (dur in the JSON).
package com.netease.nimlib.sdk.msg.attachment;

import java.io.File;

public class AudioAttachment extends FileAttachment {
    private long dur;

    public AudioAttachment(File file, long duration) {
        super(file);
        dur = duration;
    }
}
