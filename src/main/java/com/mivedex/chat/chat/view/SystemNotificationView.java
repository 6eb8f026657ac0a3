/*
 * Receives a refreshed page of conversations with its total count, and a single system
 * notification update to apply.
 */
package com.mivedex.chat.chat.view;

import com.mivedex.chat.bean.message.NomalConversation;
import com.mivedex.chat.bean.message.VcSystemUpdateBean;

import java.util.List;

public interface SystemNotificationView {

    void refreshData(List<NomalConversation> result, int totalCount);

    void UpdateSystemNotification(VcSystemUpdateBean bean);
}
