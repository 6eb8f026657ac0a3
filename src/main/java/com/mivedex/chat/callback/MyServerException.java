package com.mivedex.chat.callback;

/**
 * 服务器返回码不是成功时的异常，带返回码和提示语
 */
public class MyServerException extends Exception {
    private final int code;
    private final String msg;

    public MyServerException(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
