// Stand-in for the NetEase IM SDK's RequestCallback: the outcome of one request (success, error code or exception).
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
