package com.mivedex.chat.bean.me;

/**
 * Reply without data.
 */
public class BaseEmptyBean {
}
