/*
 * Empty class with a no-arg constructor; an instance carries no data, only its type.
 */
package com.mivedex.chat.bean.message;

public class MsgTopEvent {

    public MsgTopEvent() {

    }

}
