// Stand-in for OkGo's request.base.Request: the params of one request, sent through OkHttp (tag and cache
// mode are taken and not used). The reply is converted off the main thread by the callback; onSuccess/onError
// and then onFinish run on the main looper.
package com.lzy.okgo.request.base;

import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;

/**
 * Common params are read when the request starts, and this request's params replace common ones
 * with the same key; since the tag is dropped, nothing can cancel a call by it.
 */
@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    protected String url;
    protected HttpParams params = new HttpParams();

    public Request(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        return (R) this;
    }

    public R cacheMode(CacheMode cacheMode) {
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
                    deliver(callback, Response.error(e));
                }

                @Override
                public void onResponse(Call call, okhttp3.Response raw) {
                    if (raw.code() >= 400) {
                        raw.close();
                        deliver(callback, Response.error(new IOException("HTTP " + raw.code() + " " + url)));
                        return;
                    }
                    try {
                        T body = callback.convertResponse(raw);
                        deliver(callback, Response.success(body));
                    } catch (Throwable e) {
                        deliver(callback, Response.error(e));
                    }
                }
            });
        };
        if (Looper.myLooper() == Looper.getMainLooper()) start.run();
        else OkGo.getInstance().getDelivery().post(start);
    }

    private void deliver(final Callback<T> callback, final Response<T> response) {
        OkGo.getInstance().getDelivery().post(() -> {
            if (response.isSuccessful()) callback.onSuccess(response);
            else callback.onError(response);
            callback.onFinish();
        });
    }
}
