/*
 * Wraps a DialogGuideWomanCallBean set once in the constructor; getBean returns that same
 * reference to subscribers.
 */
package com.mivedex.chat.event;

import com.mivedex.chat.bean.guide.DialogGuideWomanCallBean;

public class GuideWomanCallEvent {
    private DialogGuideWomanCallBean bean;

    public GuideWomanCallEvent(DialogGuideWomanCallBean bean) {
        this.bean = bean;
    }

    public DialogGuideWomanCallBean getBean() {
        return bean;
    }
}
