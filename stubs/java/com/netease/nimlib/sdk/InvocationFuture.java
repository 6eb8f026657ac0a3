// Stand-in for the NetEase IM SDK's InvocationFuture: the pending answer of a request. The services finish it
// later on the main looper; code 200 goes to onSuccess, any other code to onFailed.
package com.netease.nimlib.sdk;

public class InvocationFuture<T> {
    private RequestCallback<T> callback;
    private boolean done;
    private int code;
    private T result;

    public void setCallback(RequestCallback<T> callback) {
        this.callback = callback;
        if (done) NIMClient.post(this::deliver);
    }

    /** Stand-in internal: called on the main looper once the answer is known. */
    public void finish(int code, T result) {
        this.code = code;
        this.result = result;
        done = true;
        deliver();
    }

    /** Stand-in internal: an answer known now, handed over later. */
    public static <T> InvocationFuture<T> later(int code, T result) {
        InvocationFuture<T> f = new InvocationFuture<>();
        NIMClient.post(() -> f.finish(code, result));
        return f;
    }

    private void deliver() {
        RequestCallback<T> cb = callback;
        if (cb == null) return;
        callback = null;
        if (code == 200) cb.onSuccess(result);
        else cb.onFailed(code);
    }
}
