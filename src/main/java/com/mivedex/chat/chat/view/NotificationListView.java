/*
 * Receives the list of system notification messages for a notification screen to display.
 */
package com.mivedex.chat.chat.view;

import com.mivedex.chat.vcmessage.VcSystemNotificationMessage;

import java.util.List;

public interface NotificationListView {

    void setNotificationList(List<VcSystemNotificationMessage> msgList);
}
