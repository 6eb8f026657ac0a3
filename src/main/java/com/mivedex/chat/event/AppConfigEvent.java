/*
 * Carries an AppConfigInfoBean to event subscribers; the object is set once in the constructor and
 * read back unchanged.
 */
package com.mivedex.chat.event;

import com.mivedex.chat.bean.base.httpbean.AppConfigInfoBean;

public class AppConfigEvent {
    private AppConfigInfoBean appConfig;

    public AppConfigEvent(AppConfigInfoBean appConfig) {
        this.appConfig = appConfig;
    }

    public AppConfigInfoBean getAppConfig() {
        return appConfig;
    }
}
