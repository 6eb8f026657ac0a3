// Stand-in for OkGo's HttpParams: ordered request parameters.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

/**
 * A repeated key overwrites the earlier value, and file parameters are not kept.
 */
public class HttpParams {
    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();

    public void put(HttpParams params) {
        if (params != null) urlParamsMap.putAll(params.urlParamsMap);
    }

    public void put(String key, String value) {
        if (key != null && value != null) urlParamsMap.put(key, value);
    }

    public void put(String key, int value) {
        put(key, String.valueOf(value));
    }
}
