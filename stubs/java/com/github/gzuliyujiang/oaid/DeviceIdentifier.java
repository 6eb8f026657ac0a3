// Stand-in for Android_CN_OAID's DeviceIdentifier: without a vendor OAID service the OAID is unknown ("").
package com.github.gzuliyujiang.oaid;

import android.content.Context;

public final class DeviceIdentifier {

    public static String getOAID(Context context) {
        return "";
    }
}
