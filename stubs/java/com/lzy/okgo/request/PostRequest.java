// Stand-in for OkGo's PostRequest: a form-encoded POST of the common params and the request's params.
package com.lzy.okgo.request;

import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.base.Request;

import java.util.Map;

import okhttp3.FormBody;

public class PostRequest<T> extends Request<T, PostRequest<T>> {
    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request generateRequest(HttpParams all) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : all.urlParamsMap.entrySet()) form.add(e.getKey(), e.getValue());
        return new okhttp3.Request.Builder().url(url).post(form.build()).build();
    }
}
