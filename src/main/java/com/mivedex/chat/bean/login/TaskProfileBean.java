/*
 * Plain holder for a task title, a LoginBean.UserInfoBean and an app_url string, with no logic.
 * Each getter returns whatever its setter last stored, and unset fields stay null.
 */
package com.mivedex.chat.bean.login;

public class TaskProfileBean {

    private String task_title;   // 任务标题
    /**
     * setBean stores the reference it is given, so changes made to that object through other
     * references show here too.
     */
    private LoginBean.UserInfoBean bean;   // 用户信息
    private String app_url;

    public String getApp_url() {
        return app_url;
    }

    public LoginBean.UserInfoBean getBean() {
        return bean;
    }

    public String getTask_title() {
        return task_title;
    }

    public void setApp_url(String app_url) {
        this.app_url = app_url;
    }

    public void setBean(LoginBean.UserInfoBean bean) {
        this.bean = bean;
    }

    public void setTask_title(String task_title) {
        this.task_title = task_title;
    }
}
