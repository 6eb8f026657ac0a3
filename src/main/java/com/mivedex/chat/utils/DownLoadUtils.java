/*
 * Fetches a URL with OkGo into the download folder of the app cache. The file is named after the
 * last path segment without its query string, and the saved file or the failed response is handed
 * to the caller's callback.
 */
package com.mivedex.chat.utils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.mivedex.chat.MyApplication;

import java.io.File;

/**
 * Downloads a file into the app's cache directory download/ and hands the file back when done
 */
public class DownLoadUtils {

    public interface onCallBack {
        void onSuccess(File file);

        void onError(Response<File> response);
    }

    public static void downFile(String url, final onCallBack callBack) {
        String dir = new File(MyApplication.getInstance().getCacheDir(), "download").getPath();
        // Example: for .../a/voice.amr?x=1 this gives voice.amr?x=1 and the query cut below leaves
        // voice.amr. A URL ending in / gives an empty name.
        String name = url.substring(url.lastIndexOf('/') + 1);
        int q = name.indexOf('?');
        if (q >= 0) name = name.substring(0, q);
        // The URL doubles as the request tag, which lets OkGo find or cancel the request by the
        // same URL.
        OkGo.<File>get(url).tag(url).execute(new FileCallback(dir, name) {
            @Override
            public void onSuccess(Response<File> response) {
                // callBack may be null, and then the result is dropped.
                if (callBack != null) callBack.onSuccess(response.body());
            }

            @Override
            public void onError(Response<File> response) {
                if (callBack != null) callBack.onError(response);
            }
        });
    }
}
