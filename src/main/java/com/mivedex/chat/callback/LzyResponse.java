package com.mivedex.chat.callback;

import java.io.Serializable;

/**
 * The server's common response format: {"res_code":200,"res_info":"...","data":{...}}
 */
public class LzyResponse<T> implements Serializable {
    /** 成功的返回码 */
    public static final int SUCCESS = 200;

    public int res_code;
    public String res_info;
    public T data;
}
