/*
 * Keeps one lazily created instance; getInstance is synchronized, so concurrent first calls still
 * build only one.
 */
package com.mivedex.chat.utils;

public class RongYunMessageProxy {
   private static  RongYunMessageProxy mInstance;


    private RongYunMessageProxy() {
    }

    public static synchronized RongYunMessageProxy getInstance() {
        if (mInstance == null) {
            mInstance = new RongYunMessageProxy();
        }
        return mInstance;
    }

    public void getMessageFromServe(){

    }


}
