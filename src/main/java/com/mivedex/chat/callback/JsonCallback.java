package com.mivedex.chat.callback;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.mivedex.chat.utils.ToastUtil;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 把服务器返回的 json 按子类声明的泛型（如 LzyResponse<ChatBean>）解析。
 * 返回码不是成功时抛 MyServerException，走 onError；默认的 onError 弹出服务器的提示，
 * new JsonCallback<>(false) 时不弹。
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
