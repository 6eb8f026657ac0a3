package com.mivedex.chat.bean.main;

import com.google.gson.JsonObject;

/**
 * Content of an IM custom notification: {"data":{"msg_type":...,"msg_obj":{...}}}.
 * data is a JsonObject, so toString() gives JSON.
 */
public class VcCommandMessage {
    private JsonObject data;

    public JsonObject getData() {
        return data;
    }
}
