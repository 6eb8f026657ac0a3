/*
 * Starts the task-reward screen, copying the task id, title and reward out of a TaskRewardEvent
 * into separate Intent extras.
 */
package com.mivedex.chat.ui.me.activity;

import android.content.Context;
import android.content.Intent;

import com.mivedex.chat.base.InfoActivity;
import com.mivedex.chat.event.TaskRewardEvent;

/**
 * Task reward (not rebuilt): shows the task id and title
 */
public class TaskRewardActivity extends InfoActivity {
    public static void launch(Context context, TaskRewardEvent event) {
        Intent intent = new Intent(context, TaskRewardActivity.class);
        // Each value goes under its own key, so the reward screen has to read them back by these
        // same three names.
        intent.putExtra("task_id", event.getTask_id());
        intent.putExtra("title", event.getTitle());
        intent.putExtra("reward", event.getReward());
        context.startActivity(intent);
    }
}
