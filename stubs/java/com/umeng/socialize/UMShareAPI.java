// Stand-in for Umeng share's UMShareAPI (third-party sign-in, plain): no QQ/WeChat sign-in service is reachable here,
// so no platform is ever signed in; deleteOauth removes nothing and reports completion.
package com.umeng.socialize;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    private static UMShareAPI sInstance;

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) sInstance = new UMShareAPI();
        return sInstance;
    }

    /** 解除某平台的授权 */
    public void deleteOauth(Context context, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener != null) listener.onComplete(platform, 1, null);
    }
}
