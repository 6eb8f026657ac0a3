package com.mivedex.chat.callback;

/**
 * Exception for a server return code that is not success, with the return code and the message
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
