// Stand-in for OkGo's request.base.Request: params, tag and cache mode of one request, sent through OkHttp.
// The reply is converted off the main thread by the callback; onSuccess/onError and then onFinish run
// on the main looper. A request cancelled by tag (OkGo.cancelTag) calls nothing back.
package com.lzy.okgo.request.base;

import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    protected String url;
    protected Object tag;
    protected CacheMode cacheMode = CacheMode.NO_CACHE;
    protected HttpParams params = new HttpParams();

    public Request(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(String key, int value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(String key, long value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(String key, double value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(String key, boolean value) {
        params.put(key, value);
        return (R) this;
    }

    public String getUrl() {
        return url;
    }

    public Object getTag() {
        return tag;
    }

    public HttpParams getParams() {
        return params;
    }

    /** the OkHttp request for the common params plus this request's params */
    protected abstract okhttp3.Request generateRequest(HttpParams all);

    public void execute(final Callback<T> callback) {
        Runnable start = () -> {
            callback.onStart(this);
            HttpParams all = new HttpParams();
            all.put(OkGo.getInstance().getCommonParams());
            all.put(params);
            OkGo.getInstance().getOkHttpClient().newCall(generateRequest(all)).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    deliver(callback, call, Response.error(e, call, null));
                }

                @Override
                public void onResponse(Call call, okhttp3.Response raw) {
                    if (raw.code() >= 400) {
                        raw.close();
                        deliver(callback, call, Response.error(new IOException("HTTP " + raw.code() + " " + url), call, raw));
                        return;
                    }
                    try {
                        T body = callback.convertResponse(raw);
                        deliver(callback, call, Response.success(body, call, raw));
                    } catch (Throwable e) {
                        deliver(callback, call, Response.error(e, call, raw));
                    }
                }
            });
        };
        if (Looper.myLooper() == Looper.getMainLooper()) start.run();
        else OkGo.getInstance().getDelivery().post(start);
    }

    private void deliver(final Callback<T> callback, final Call call, final Response<T> response) {
        OkGo.getInstance().getDelivery().post(() -> {
            if (call.isCanceled()) return;
            if (response.isSuccessful()) callback.onSuccess(response);
            else callback.onError(response);
            callback.onFinish();
        });
    }
}
