// Stand-in for OkGo's model.Response<T>: the parsed body or the exception of one request.
package com.lzy.okgo.model;

import okhttp3.Call;

public final class Response<T> {
    private T body;
    private Throwable throwable;
    private int code = -1;
    private okhttp3.Response rawResponse;
    private Call rawCall;

    public static <T> Response<T> success(T body, Call call, okhttp3.Response raw) {
        Response<T> r = new Response<>();
        r.body = body;
        r.rawCall = call;
        r.rawResponse = raw;
        r.code = raw == null ? -1 : raw.code();
        return r;
    }

    public static <T> Response<T> error(Throwable e, Call call, okhttp3.Response raw) {
        Response<T> r = new Response<>();
        r.throwable = e;
        r.rawCall = call;
        r.rawResponse = raw;
        r.code = raw == null ? -1 : raw.code();
        return r;
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return throwable;
    }

    public int code() {
        return code;
    }

    public boolean isSuccessful() {
        return throwable == null;
    }

    public okhttp3.Response getRawResponse() {
        return rawResponse;
    }

    public Call getRawCall() {
        return rawCall;
    }
}
