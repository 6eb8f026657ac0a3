// Stand-in for the OpenInstall SDK (wake-up parameter service): reads the parameters from the
// intent's data instead of the OpenInstall server: query "channel" is the channel, the other query
// parameters are the data (a JSON object).
package com.fm.openinstall;

import android.content.Intent;
import android.net.Uri;

import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenInstall {
    /**
     * Calls the adapter only when the intent's data carries parameters.
     */
    public static void getWakeUp(Intent intent, AppWakeUpAdapter adapter) {
        Uri uri = intent == null ? null : intent.getData();
        if (uri == null || uri.isOpaque() || uri.getQueryParameterNames().isEmpty()) return;
        String channel = null;
        JSONObject data = new JSONObject();
        try {
            for (String name : uri.getQueryParameterNames()) {
                if ("channel".equals(name)) channel = uri.getQueryParameter(name);
                else data.put(name, uri.getQueryParameter(name));
            }
        } catch (JSONException e) {
            return;
        }
        adapter.onWakeUp(new AppData(channel, data.length() == 0 ? "" : data.toString()));
    }
}
