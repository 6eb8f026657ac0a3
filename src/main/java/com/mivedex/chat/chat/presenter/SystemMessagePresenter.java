/*
 * Loads the system notification messages for a NotificationListView. getSysMessage asks the IM SDK
 * for up to 100 messages in the old direction from a given anchor message, keeps those that
 * MessageFactory turns into VcSystemNotificationMessage, and passes the result to the view. The
 * stored Activity is not read by this code.
 */
package com.mivedex.chat.chat.presenter;

import android.app.Activity;

import com.mivedex.chat.bean.message.MessageFactory;
import com.mivedex.chat.chat.view.NotificationListView;
import com.mivedex.chat.vcmessage.VcSystemNotificationMessage;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.ArrayList;
import java.util.List;

public class SystemMessagePresenter {

    private Activity activity;


    private NotificationListView view;


    public SystemMessagePresenter(Activity activity, NotificationListView view) {
        this.activity = activity;
        this.view = view;
    }


    public void getSysMessage(IMMessage imMessage) {


        // The given message is the anchor, and the query reaches at most 100 messages back from
        // it.
        NIMClient.getService(MsgService.class).queryMessageListEx(imMessage, QueryDirectionEnum.QUERY_OLD,100,false)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {

                        if (result != null && !result.isEmpty()) {


                            List<VcSystemNotificationMessage> notifications = new ArrayList<>();

                            for (int i = 0; i < result.size(); i++) {

                                // Messages that do not map to VcSystemNotificationMessage are
                                // dropped, so the view can get fewer than 100 items, or an empty
                                // list.
                                if (MessageFactory.getRealMessage(result.get(i)) instanceof VcSystemNotificationMessage) {

                                    notifications.add((VcSystemNotificationMessage) MessageFactory.getRealMessage(result.get(i)));


                                }
                            }


                            if (view!=null)
                            view.setNotificationList(notifications);


                        } else {
                            // A null or empty query result, failures included, reaches the view as
                            // null rather than as an empty list.
                            if (view!=null)
                            view.setNotificationList(null);

                        }


                    }
                });


    }
}
