/*
 * Singleton that turns NIM SDK callbacks into in-app notifications for the UI layer. initServiceOb
 * registers observers for incoming messages, recent-contact updates and deletions, message revokes
 * and server custom notifications, and until it is called nothing is forwarded. Incoming messages,
 * revoke notifications and EventBean flag objects go to java.util.Observer subscribers through one
 * shared MyObservable, while many custom notification types are posted to the default EventBus
 * instead. Incoming messages also trigger a system push, throttled by the shared notifyTime
 * timestamp, and one custom type opens a recharge dialog on the top activity.
 */
package com.mivedex.chat.bean.main;

import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mivedex.chat.base.ApiConstants.AccountConstants;
import com.mivedex.chat.bean.gift.ReWardBean;
import com.mivedex.chat.bean.guide.ClearMsgBean;
import com.mivedex.chat.bean.guide.DialogGuideWomanCallBean;
import com.mivedex.chat.bean.me.AccostAutoBean;
import com.mivedex.chat.bean.message.CallToPayBean;
import com.mivedex.chat.bean.message.MaleOnline;
import com.mivedex.chat.dialog.RechargeTipDialog;
import com.mivedex.chat.call.AccountManager;
import com.mivedex.chat.event.AccostAutoEvent;
import com.mivedex.chat.event.CommentNotifyEvent;
import com.mivedex.chat.event.FirstCallPayEvent;
import com.mivedex.chat.event.GetUserInfoEvent;
import com.mivedex.chat.event.GuideWomanCallEvent;
import com.mivedex.chat.event.NewCallFreeEvent;
import com.mivedex.chat.event.NewCallYellowEvent;
import com.mivedex.chat.event.ReWardGiftEvent;
import com.mivedex.chat.event.SystemTipEvent;
import com.mivedex.chat.event.TaskRewardEvent;
import com.mivedex.chat.event.VideoCallGiftEvent;
import com.mivedex.chat.eventbean.EventBean;
import com.mivedex.chat.ui.me.activity.PayMoneyActivity;
import com.mivedex.chat.utils.PushUtil;
import com.mivedex.chat.utils.ToastUtil;
import com.mivedex.chat.utils.TxUserControl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;

import java.util.List;
import java.util.Observable;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import debug.log.util.LogPrinter;

/**
 * Three pieces of state persist across calls: the subscriber list inside mObservable, the current
 * recharge dialog and the last push time, all reached through the single instance from
 * getInstance.
 */
public class MessageEvent {

    public static final String TAG = "消息中心";
    /**
     * volatile is needed by the double-checked locking in getInstance, so a thread that sees a
     * non-null reference also sees the fully constructed object.
     */
    private static volatile MessageEvent instance;
    /**
     * Every forward goes through this one Observable; java.util.Observable calls observers only
     * when its changed flag is set, which is why each notify follows doSetChanged.
     */
    private MyObservable mObservable;//被观察者
    /**
     * Kept so the next showPopRechargeTip call can dismiss the previous dialog; null when none
     * exists or one could not be created.
     */
    private RechargeTipDialog rechargeTipDialog;
    /**
     * Milliseconds of the last system push. Starting at 0 makes the first elapsed value equal the
     * current epoch time, so the first message is pushed unless the configured interval exceeds
     * that.
     */
    private long notifyTime=0;  //上次通知的时间

    /**
     * Private so instances come only from getInstance; the Observable is created once here and
     * lives as long as the singleton.
     */
    private MessageEvent() {
        mObservable = new MyObservable();
    }

    /**
     * The outer null check skips locking once created; the inner one, under the lock, stops two
     * threads that both saw null from building two instances.
     */
    public static MessageEvent getInstance() {
        if (instance == null) {
            synchronized (MessageEvent.class) {
                if (instance == null) {
                    instance = new MessageEvent();
                }
            }
        }
        return instance;
    }

    /**
     * 消息管理
     */
    private void initRecMsg() {
        //监听在线消息
        Observer<List<IMMessage>> incomingMsgObserver = new Observer<List<IMMessage>>() {
            // Called by the SDK with a batch of messages; nothing happens while
            // AccountConstants.receiveMsgEnabled is false.
            @Override
            public void onEvent(List<IMMessage> messageList) {
                //未开启接收时不处理消息
                if (!AccountConstants.receiveMsgEnabled) return;
                // An empty batch returns before any push or observer call.
                if (messageList.isEmpty()) {
                    return;
                }
                // Per message, a push goes out only when at least the configured interval (seconds
                // times 1000L, so the product is long) has passed since notifyTime. Example:
                // interval 10 s, last push 12 s ago, batch of three: the first is pushed and
                // resets notifyTime, the other two see about 0 ms elapsed and are not pushed.
                for (IMMessage message : messageList) {
                    // 按配置的间隔推送通知
                    if (System.currentTimeMillis() - notifyTime >= TxUserControl.getInstance().getAppConfig().getNotify_interval() * 1000L) {
                        // Reset before pushing so later messages in the same batch measure from
                        // this push.
                        notifyTime = System.currentTimeMillis();
                        PushUtil.getInstance().PushNotify(message);
                    }
                    // 刷新会话列表的
                    mObservable.doSetChanged();
                    // Observers get every message on its own, pushed or not; without doSetChanged
                    // just before, this call would reach no observer.
                    mObservable.notifyObservers(message);
                }
            }
        };
        // The true argument registers the observer.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMsgObserver, true);//监听消息
    }

    /*** 初始化 消息会话监听类*/
    private void initRecConversation(){
        // Any recent-contact change sends the same conversationUpdate flag; the changed contacts
        // themselves are not passed on.
        Observer<List<RecentContact>> observer = (List<RecentContact> contacts) -> {
            EventBean eventBean = new EventBean();
            eventBean.setConversationUpdate(true);
            sendEventBean(eventBean);
        };
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(observer, true);
        //删除会话监听
        Observer<RecentContact> deleteObserver = (RecentContact deleteRecent) -> {
            // A deleted conversation yields the same conversationUpdate EventBean as a change, so
            // observers cannot tell the two apart.
            EventBean eventBean = new EventBean();
            eventBean.setConversationUpdate(true);
            sendEventBean(eventBean);
        };
        NIMClient.getService(MsgServiceObserve.class).observeRecentContactDeleted(deleteObserver, true);
    }

    /***  初始化消息撤回*/
    private void initRevokeMsg() {
        //消息撤回监听
        Observer<RevokeMsgNotification> revokeOb = new Observer<RevokeMsgNotification>() {
            @Override
            public void onEvent(RevokeMsgNotification revokeMsgNotification) {
                // Revoke notifications of type 1 or 2 stop here; any other type reaches observers
                // as the RevokeMsgNotification object itself.
                if (revokeMsgNotification.getNotificationType() == 1 || revokeMsgNotification.getNotificationType() == 2){
                    return;
                }
                mObservable.doSetChanged();
                mObservable.notifyObservers(revokeMsgNotification);
            }
        };
        NIMClient.getService(MsgServiceObserve.class).observeRevokeMessage(revokeOb, true);
    }

    /**
     * Any earlier dialog is dismissed and dropped first, so at most one of these is showing. The
     * new dialog is bound to the current top activity.
     */
    private void showPopRechargeTip(String tip1, String tip2, String btn) {
        if (rechargeTipDialog != null) {
            rechargeTipDialog.dismiss();
            rechargeTipDialog = null;
        }
        // With no top activity the field stays null after the reset above, and the null check
        // below returns without showing anything.
        if (ActivityUtils.getTopActivity() != null) {
            rechargeTipDialog = new RechargeTipDialog(ActivityUtils.getTopActivity());
        }
        // 没有可用的界面时无法弹窗
        if (rechargeTipDialog == null) {
            return;
        }
        // Not cancelable, so the back key and outside taps leave it showing; the button's listener
        // dismisses it.
        rechargeTipDialog.setCancelable(false);
        rechargeTipDialog.setContentText(tip1);
        rechargeTipDialog.setContentText2(tip2);
        rechargeTipDialog.setButtonText(btn);
        // The button dismisses the dialog and then opens PayMoneyActivity through ActivityUtils.
        rechargeTipDialog.setButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rechargeTipDialog.dismiss();
                ActivityUtils.startActivity(PayMoneyActivity.class);
            }
        });
        rechargeTipDialog.show();
    }

    /*** 此类是继承自Observable的，作用是让外界知道数据的变化 */
    public static class MyObservable extends Observable {
        /**
         * Observable.setChanged is protected, so this package-private wrapper lets MessageEvent
         * set the flag before each notifyObservers call, which clears it again.
         */
        void doSetChanged() {
            super.setChanged();
        }
    }

    /***  添加观察者*/
    public void addObserver(java.util.Observer o){
        // Observers receive whatever was passed to notifyObservers: an IMMessage, a
        // RevokeMsgNotification or an EventBean, so update implementations have to check the
        // argument's type.
        mObservable.addObserver(o);
    }

    /***  删除观察者*/
    public void deleteObserver(java.util.Observer observer){
        // After removal the observer receives no further forwarded messages or EventBean flags.
        mObservable.deleteObserver(observer);
    }

    /***  用户手动更新会话*/
    public void handUpdateConversation() {
        // Same pattern as sendEventBean but with the handUpdate flag, so observers can tell a
        // manual refresh from an SDK-driven conversationUpdate.
        mObservable.doSetChanged();
        EventBean eventBean = new EventBean();
        eventBean.setHandUpdate(true);
        mObservable.notifyObservers(eventBean);
    }

    /**
     * 初始化服务端通知的消息，透传交给UI层去刷新页面
     */
    public void initServiceOb() {
        //初始化消息监听
        initRecMsg();
        //初始化消息会话监听
        initRecConversation();
        //初始化 消息撤回
        initRevokeMsg();
        // 监听服务端自定义通知
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(new Observer<CustomNotification>() {
            @Override
            public void onEvent(CustomNotification notification) {
                // Notification content becomes a VcCommandMessage via Gson, its data is serialized
                // back to JSON text and reparsed as an org.json JSONObject, then msg_type picks a
                // branch. Types that match no branch are ignored, and any JSONException or
                // JsonSyntaxException ends handling of this notification.
                try {
                    // Gson returns null for null or empty content, which the next check turns into
                    // an early return.
                    VcCommandMessage vcCommandMessage = new Gson().fromJson(notification.getContent(), VcCommandMessage.class);
                    if (vcCommandMessage == null) {
                        return;
                    }
                    // If data does not serialize to a JSON object, this constructor throws
                    // JSONException and the notification is dropped.
                    JSONObject jsonObject = new JSONObject(new Gson().toJson(vcCommandMessage.getData()));
                    // getString throws JSONException when msg_type is absent, so such payloads
                    // never reach a branch.
                    String msg_type = jsonObject.getString("msg_type");
                    if (TextUtils.isEmpty(msg_type)) return;
                    // Low-balance warning: only a flag goes to observers, with no channel action.
                    if (msg_type.equals("msg_lack_coin")) {
                        EventBean eventBean = new EventBean();
                        eventBean.setMsg_lack_coin(true);
                        sendEventBean(eventBean);
                    } else if (msg_type.equals("msg_no_coin")) {
                        //余额不足，主动挂断
                        AccountManager.getInstance().userLeaveChannel();
                        // Empty balance: the channel has already been left above, then the toast
                        // shows, then observers get msg_leave.
                        ToastUtil.showToast("您的账户没有余额了");
                        EventBean eventBean = new EventBean();
                        eventBean.setMsg_leave(true);
                        sendEventBean(eventBean);
                    } else if (msg_type.equals("msg_enough_coin")) {
                        //余额充足
                        EventBean eventBean = new EventBean();
                        eventBean.setMsg_enough_coin(true);
                        sendEventBean(eventBean);
                    } else if (msg_type.equals("msg_hangup_call")) {
                        // Server hangup: leaves the channel and sends msg_leave before reading the
                        // optional tip, so a malformed msg_obj throws only after the event is out.
                        LogPrinter.d( " msg_type = 服务端主动挂断 ");
                        // 服务端主动挂断
                        AccountManager.getInstance().userLeaveChannel();
                        EventBean eventBean = new EventBean();
                        eventBean.setMsg_leave(true);
                        sendEventBean(eventBean);

                        // 有提示文案时显示提示
                        if (jsonObject.has("msg_obj")) {
                            JSONObject msgObj = jsonObject.getJSONObject("msg_obj");
                            if (msgObj.has("tip")) {
                                ToastUtil.showToast(msgObj.getString("tip"));
                            }
                        }
                    } else if (msg_type.equals("msg_hangup_called")) {
                        // Unlike msg_hangup_call, this leaves the channel without sending
                        // msg_leave to observers; only the optional tip toast follows.
                        AccountManager.getInstance().userLeaveChannel();

                        // 有提示文案时显示提示
                        if (jsonObject.has("msg_obj")) {
                            JSONObject msgObj = jsonObject.getJSONObject("msg_obj");
                            if (msgObj.has("tip")) {
                                ToastUtil.showToast(msgObj.getString("tip"));
                            }
                        }
                    } else if (msg_type.equals("msg_change_host_for_new")) {
                        EventBean eventBean = new EventBean();
                        eventBean.setChange_host_for_new(true);
                        sendEventBean(eventBean);
                    } else if (msg_type.equals("msg_change_host_for_quick")) {
                        EventBean eventBean = new EventBean();
                        eventBean.setMsg_change_host_for_quick(true);
                        sendEventBean(eventBean);
                    } else if (msg_type.equals("msg_chat_limit")) {
                        // Without msg_obj nothing is sent; a missing or non-integer chat_user_id
                        // makes getInt throw, so nothing is sent then either.
                        if (jsonObject.has("msg_obj")) {
                            JSONObject msgObj = jsonObject.getJSONObject("msg_obj");
                            int chat_user_id = msgObj.getInt("chat_user_id");
                            EventBean eventBean = new EventBean();
                            eventBean.setMsg_chat_limit(true);
                            eventBean.setChat_user_id(chat_user_id);
                            sendEventBean(eventBean);
                        }
                    } else if (msg_type.equals("msg_call_over")) {
                        // With new_free equal to 1, observers get two separate EventBeans in
                        // order: new_user_msg_call_over, then msg_call_over. Any other value sends
                        // only msg_call_over, and a missing new_free throws and sends neither.
                        if (jsonObject.has("msg_obj")) {
                            JSONObject msgObj = jsonObject.getJSONObject("msg_obj");
                            int new_free = msgObj.getInt("new_free");
                            if(new_free == 1){
                                EventBean eventBean = new EventBean();
                                eventBean.setNew_user_msg_call_over(true);
                                sendEventBean(eventBean);
                            }

                            EventBean eventBean = new EventBean();
                            eventBean.setMsg_call_over(true);
                            sendEventBean(eventBean);
                        }
                    } else if (msg_type.equals("msg_keep_waiting")) {
                        EventBean eventBean = new EventBean();
                        eventBean.setMsg_keep_waiting(true);
                        sendEventBean(eventBean);
                    } else if (msg_type.equals("msg_online_tip")) {
                        // Two setMaleOnline overloads: one sets the flag, the other attaches
                        // msg_obj parsed into MaleOnline.
                        if (jsonObject.has("msg_obj")) {
                            JSONObject msgObj = jsonObject.getJSONObject("msg_obj");
                            EventBean eventBean = new EventBean();
                            eventBean.setMaleOnline(true);
                            eventBean.setMaleOnline(new Gson().fromJson(msgObj.toString(), MaleOnline.class));
                            sendEventBean(eventBean);
                            LogPrinter.d( " 男用户上线 -->> ");
                        }
                    } else if ("msg_new_notice".equals(msg_type)) {
                        EventBean eventBean = new EventBean();
                        eventBean.setMsg_new_notice(true);
                        sendEventBean(eventBean);
                    } else if ("msg_auto_receive_gift".equals(msg_type)) {
                        // These two types bypass the Observable and post a
                        // com.mivedex.chat.bean.message.EventBean, a different class from the
                        // imported EventBean, carrying a string key to EventBus.
                        EventBus.getDefault().post(new com.mivedex.chat.bean.message.EventBean("refresh_message"));
                    } else if ("msg_auto_expire_gift".equals(msg_type)) {
                        EventBus.getDefault().post(new com.mivedex.chat.bean.message.EventBean("refresh_out_time"));
                    } else if ("msg_pop_recharge_tip".equals(msg_type)) {
                        // Defaults apply to any key missing from msg_obj, but the dialog is shown
                        // only when msg_obj itself is present.
                        String tip1 = "今日充值即可获得以下特权";
                        String tip2 = "今日无限发送私信";
                        String btn = "获得3分钟免费音视频通话优惠券";
                        if (jsonObject.has("msg_obj")) {
                            JSONObject msgObj = jsonObject.getJSONObject("msg_obj");
                            if (msgObj.has("tip1")) {
                                tip1 = msgObj.getString("tip1");
                            }
                            if (msgObj.has("tip2")) {
                                tip2 = msgObj.getString("tip2");
                            }
                            if (msgObj.has("btn_text")) {
                                btn = msgObj.getString("btn_text");
                            }
                            showPopRechargeTip(tip1, tip2, btn);
                        }

                    } else if ("msg_user_coin_change".equals(msg_type)) {
                        // A balance change is forwarded twice: as a flag to observers and as
                        // GetUserInfoEvent on EventBus.
                        EventBean eventBean = new EventBean();
                        eventBean.setMsg_user_coin_change(true);
                        sendEventBean(eventBean);
                        EventBus.getDefault().post(new GetUserInfoEvent());
                    } else if ("msg_moment_msg".equals(msg_type)) {
                        //收到动态消息提示
                        EventBus.getDefault().post(new CommentNotifyEvent());
                    }else if ("msg_call_video_to_pay".equals(msg_type)){
                        // This branch parses the whole data payload through its toString rather
                        // than msg_obj, and passes the bean's msg_obj on in FirstCallPayEvent.
                        if ( vcCommandMessage.getData() != null ){
                            CallToPayBean payBean = new Gson().fromJson(vcCommandMessage.getData().toString(), CallToPayBean.class);
                            if ( payBean != null ){
                                EventBus.getDefault().post(new FirstCallPayEvent(payBean.getMsg_obj()));
                            }
                        }
                    }else if ("msg_send_gift_tip".equals(msg_type)){
                        // msg_obj is parsed into ReWardBean and wrapped in ReWardGiftEvent;
                        // without msg_obj nothing is posted.
                        LogPrinter.d( " 透传 MSG_SEND_GIFT_TIP ");
                        if ( jsonObject.has("msg_obj") ){
                            JSONObject msgObj = jsonObject.getJSONObject("msg_obj");
                            if ( msgObj != null ){
                                ReWardBean reWardBean = new Gson().fromJson(msgObj.toString(), ReWardBean.class);
                                if ( reWardBean != null ){
                                    EventBus.getDefault().post(new ReWardGiftEvent(reWardBean));
                                }
                            }
                        }
                    }else if ("msg_host_call_video_tip".equals(msg_type)){
                        // msg_obj is parsed into DialogGuideWomanCallBean and posted wrapped in
                        // GuideWomanCallEvent.
                        if ( jsonObject.has("msg_obj") ){
                            JSONObject msgObj = jsonObject.getJSONObject("msg_obj");
                            if ( msgObj != null ) {
                                DialogGuideWomanCallBean bean = new Gson().fromJson(msgObj.toString(), DialogGuideWomanCallBean.class);
                                if ( bean != null ){
                                    EventBus.getDefault().post(new GuideWomanCallEvent(bean));
                                }
                            }
                        }
                    }else if ("msg_clear_msg_list".equals(msg_type)){
                        // The parsed ClearMsgBean itself is the EventBus event.
                        if ( jsonObject.has("msg_obj") ){
                            JSONObject msgObj = jsonObject.getJSONObject("msg_obj");
                            if ( msgObj != null ) {
                                ClearMsgBean bean = new Gson().fromJson(msgObj.toString(), ClearMsgBean.class);
                                if ( bean != null ){
                                    EventBus.getDefault().post(bean);
                                }
                            }
                        }
                    }else if ("msg_hit_loop".equals(msg_type)){
                        // With msg_obj present an AccostAutoEvent is always posted: the parsed
                        // bean with true when parsing yields an object, otherwise null with false.
                        // Without msg_obj nothing is posted.
                        if ( jsonObject.has("msg_obj") ){
                            JSONObject msgObj = jsonObject.getJSONObject("msg_obj");
                            if ( msgObj != null && !TextUtils.isEmpty(msgObj.toString()) ) {
                                AccostAutoBean bean = new Gson().fromJson(msgObj.toString(), AccostAutoBean.class);
                                if ( bean != null ){
                                    EventBus.getDefault().post(new AccostAutoEvent(bean,true));
                                }else {
                                    EventBus.getDefault().post(new AccostAutoEvent(null,false));
                                }
                            }else {
                                EventBus.getDefault().post(new AccostAutoEvent(null,false));
                            }
                        }
                    }else if ("msg_video_gift_tip".equals(msg_type)){
                        // From here on, each branch parses msg_obj straight into the event class
                        // and posts that object with no wrapper.
                        if ( jsonObject.has("msg_obj") ){
                            JSONObject msgObj = jsonObject.getJSONObject("msg_obj");
                            if ( msgObj != null && !TextUtils.isEmpty(msgObj.toString()) ) {
                                VideoCallGiftEvent videoCallGiftEvent = new Gson().fromJson(msgObj.toString(), VideoCallGiftEvent.class);
                                if ( videoCallGiftEvent != null ){
                                    EventBus.getDefault().post(videoCallGiftEvent);
                                }
                            }
                        }
                    }else if ("msg_break_rule".equals(msg_type)) {
                        // 此类型不做处理
                    }else if ("new_call_free".equals(msg_type)){
                        if ( jsonObject.has("msg_obj") ){
                            JSONObject msgObj = jsonObject.getJSONObject("msg_obj");
                            if ( msgObj != null && !TextUtils.isEmpty(msgObj.toString()) ) {
                                NewCallFreeEvent newCallFreeEvent = new Gson().fromJson(msgObj.toString(), NewCallFreeEvent.class);
                                if ( newCallFreeEvent != null ){
                                    EventBus.getDefault().post(newCallFreeEvent);
                                }
                            }
                        }
                    }else if ("call_sys_tip".equals(msg_type)){
                        if ( jsonObject.has("msg_obj") ){
                            JSONObject msgObj = jsonObject.getJSONObject("msg_obj");
                            if ( msgObj != null && !TextUtils.isEmpty(msgObj.toString()) ) {
                                NewCallYellowEvent newCallYellowEvent = new Gson().fromJson(msgObj.toString(), NewCallYellowEvent.class);
                                if ( newCallYellowEvent != null ){
                                    EventBus.getDefault().post(newCallYellowEvent);
                                }
                            }
                        }
                    }else if ("receive_task_reward".equals(msg_type)){
                        // Task reward: parsed into TaskRewardEvent and posted; a missing msg_obj
                        // posts nothing.
                        if ( jsonObject.has("msg_obj") ){
                             JSONObject msgObj = jsonObject.getJSONObject("msg_obj");
                             if ( msgObj != null && !TextUtils.isEmpty(msgObj.toString()) ){
                                 TaskRewardEvent taskRewardEvent = new Gson().fromJson(msgObj.toString(), TaskRewardEvent.class);
                                 if ( taskRewardEvent != null){
                                     EventBus.getDefault().post(taskRewardEvent);
                                 }
                             }
                        }
                    }else if ("sys_tip".equals(msg_type)){
                        // System tip: parsed into SystemTipEvent and posted; a missing msg_obj
                        // posts nothing.
                        if ( jsonObject.has("msg_obj") ){
                            JSONObject msgObj = jsonObject.getJSONObject("msg_obj");
                            if ( msgObj != null && !TextUtils.isEmpty(msgObj.toString()) ){
                                SystemTipEvent systemTipEvent = new Gson().fromJson(msgObj.toString(), SystemTipEvent.class);
                                if ( systemTipEvent != null ){
                                    EventBus.getDefault().post(systemTipEvent);
                                }
                            }
                        }
                    }

                } catch (JSONException | JsonSyntaxException e) {
                    // Malformed data (JSONException, or Gson's JsonSyntaxException) drops the
                    // notification. Events already sent by a branch before the failure stay sent.
                    e.printStackTrace();
                }
            }
        }, true);
    }

    /**
     * Sets the changed flag and notifies, so every observer runs synchronously inside this call on
     * the caller's thread; for SDK callbacks that is whichever thread the SDK delivers on.
     */
    public void sendEventBean(EventBean eventBean) {
        mObservable.doSetChanged();
        mObservable.notifyObservers(eventBean);
    }

}
