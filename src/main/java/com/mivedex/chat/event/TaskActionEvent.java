package com.mivedex.chat.event;

/**
 * action: "main", "moment", "task", "msg_back", "say_hi", "service", "invite", "recharge",
 * "real_avatar" ...
 */
public class TaskActionEvent {
    private String action;

    public TaskActionEvent(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
