/*
 * Read-only task_id, title and reward strings; being Serializable lets an instance travel as an
 * Intent extra. No setter or constructor here assigns them.
 */
package com.mivedex.chat.event;

import java.io.Serializable;

/**
 * receive_task_reward msg_obj, shown by TaskRewardActivity.
 */
public class TaskRewardEvent implements Serializable {
    private String task_id;
    private String title;
    private String reward;

    public String getTask_id() {
        return task_id;
    }

    public String getTitle() {
        return title;
    }

    public String getReward() {
        return reward;
    }
}
