// Stand-in for Android_CN_OAID's DeviceID: no vendor OAID service is reachable here, so no device supports it.
package com.github.gzuliyujiang.oaid;

import android.content.Context;

public final class DeviceID {

    public static boolean supportedOAID(Context context) {
        return false;
    }
}
