package com.mivedex.chat.callback;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.mivedex.chat.utils.ToastUtil;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Parses the json the server returns into the generic type the subclass declares (e.g. LzyResponse<ChatBean>).
 * When the return code is not success it throws MyServerException, which goes to onError; the default onError shows the server's message,
 * except with new JsonCallback<>(false).
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {
    private final boolean showToast;

    public JsonCallback() {
        this(true);
    }

    public JsonCallback(boolean showToast) {
        this.showToast = showToast;
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        String json;
        try {
            json = response.body().string();
        } finally {
            response.close();
        }
        T body = new Gson().fromJson(json, type);
        if (body == null) throw new IOException("empty reply");
        if (body instanceof LzyResponse) {
            LzyResponse<?> r = (LzyResponse<?>) body;
            if (r.res_code != LzyResponse.SUCCESS) throw new MyServerException(r.res_code, r.res_info);
        }
        return body;
    }

    @Override
    public void onError(Response<T> response) {
        if (!showToast) return;
        Throwable e = response.getException();
        if (e instanceof MyServerException) {
            ToastUtil.showToast(((MyServerException) e).getMsg());
        } else if (e instanceof IOException) {
            ToastUtil.showToast("网络不可用~");
        }
    }
}
