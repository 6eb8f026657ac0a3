/*
 * Serializable holder for an official message: type, user id, operation result, picture, text and
 * title as strings, plus a nested JumpInfo with jump text, type and link. JumpInfo.toJson is the
 * only method with logic; it builds an org.json object from JumpInfo's three fields.
 */
package com.mivedex.chat.bean.message;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class OfficialMessageBean implements Serializable {
    public String getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public String getMsg_user_id() {
        return msg_user_id;
    }

    public void setMsg_user_id(String msg_user_id) {
        this.msg_user_id = msg_user_id;
    }

    public String getOp_result() {
        return op_result;
    }

    public void setOp_result(String op_result) {
        this.op_result = op_result;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public JumpInfo getJump_info() {
        return jump_info;
    }

    public void setJump_info(JumpInfo jump_info) {
        this.jump_info = jump_info;
    }

    private String msg_type;
    private String msg_user_id;
    private String op_result;
    private String pic;
    private String text;
    private String title;
    /**
     * May be null; the bean never creates a JumpInfo itself.
     */
    private JumpInfo jump_info;

    /**
     * Also Serializable, which serializing the outer bean requires, since the outer bean holds a
     * non-transient JumpInfo field.
     */
    public static class JumpInfo implements Serializable {

        private String jump_text;
        private String jump_type;
        private String jump_link;

        public String getJump_text() {
            return jump_text;
        }

        public void setJump_text(String jump_text) {
            this.jump_text = jump_text;
        }

        public String getJump_type() {
            return jump_type;
        }

        public void setJump_type(String jump_type) {
            this.jump_type = jump_type;
        }


        public String getJump_link() {
            return jump_link;
        }

        public void setJump_link(String jump_link) {
            this.jump_link = jump_link;
        }

        /**
         * Builds a new JSONObject on each call; org.json's put with a null value removes the key,
         * so unset fields are absent from the result.
         */
        public JSONObject toJson() {
            JSONObject jsonObject = new JSONObject();
            // A JSONException is caught and ignored; the object is returned with whatever keys
            // were added before the exception.
            try {
                jsonObject.put("jump_type", jump_type);
                jsonObject.put("jump_text", jump_text);
                jsonObject.put("jump_link", jump_link);
            } catch (JSONException e) {
            }
            return jsonObject;
        }
    }
}
