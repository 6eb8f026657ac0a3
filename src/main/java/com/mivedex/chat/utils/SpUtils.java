/*
 * Stores every value as its String.valueOf text in one private preferences file, and each typed
 * getter parses that text back. A getter returns its default only when the key is absent; stored
 * text that doesn't parse, such as "abc" read by getInt, throws NumberFormatException.
 */
package com.mivedex.chat.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.mivedex.chat.MyApplication;

/**
 * SharedPreferences reads and writes. Values are always stored as strings, so after putting a long, getString reads time + ""
 */
public class SpUtils {
    private static final String NAME = "sp_utils";

    private static SharedPreferences sp() {
        return MyApplication.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        // Putting null removes the key, so later reads return the caller's default.
        sp().edit().putString(key, value == null ? null : String.valueOf(value)).apply();
    }

    public static String getString(String key, String def) {
        return sp().getString(key, def);
    }

    public static boolean getBoolean(String key, boolean def) {
        String v = sp().getString(key, null);
        // Only "true" in any letter case gives true; any other stored text gives false, not def.
        return v == null ? def : Boolean.parseBoolean(v);
    }

    public static int getInt(String key, int def) {
        String v = sp().getString(key, null);
        return v == null ? def : Integer.parseInt(v);
    }

    public static long getLong(String key, long def) {
        String v = sp().getString(key, null);
        return v == null ? def : Long.parseLong(v);
    }
}
