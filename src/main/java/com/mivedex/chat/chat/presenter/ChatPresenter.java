/*
 * Runs one chat screen with a single IM account. It loads the partner's chat info from the server,
 * pages message history, sends, re-sends and revokes messages, and passes live events to a
 * ChatView. Outgoing messages go through sendMessage. It either sends at once or, when chatBean
 * marks the chat as charged, first asks the server to check and price the message, copies the
 * reply into the message's remote extension, and only then lets sendMessageNow hand it to the IM
 * message service. chatBean is shared state that stays null until getChatInfo succeeds. start must
 * be called for update to receive incoming messages and events, and stop detaches the presenter
 * again.
 */
package com.mivedex.chat.chat.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.mivedex.chat.R;
import com.mivedex.chat.base.ApiConstants;
import com.mivedex.chat.bean.MsgStatusBean;
import com.mivedex.chat.bean.base.MessageEventBus;
import com.mivedex.chat.bean.base.httpbean.RevokeUpdateBean;
import com.mivedex.chat.bean.main.MessageEvent;
import com.mivedex.chat.bean.message.ChatBean;
import com.mivedex.chat.bean.message.ChatCheckBean;
import com.mivedex.chat.bean.message.MessageCheckBean;
import com.mivedex.chat.bean.message.MessageFactory;
import com.mivedex.chat.bean.message.QuickTextBean;
import com.mivedex.chat.callback.JsonCallback;
import com.mivedex.chat.callback.LzyResponse;
import com.mivedex.chat.callback.MyServerException;
import com.mivedex.chat.chat.view.ChatView;
import com.mivedex.chat.db.DbManager;
import com.mivedex.chat.dialog.ChatGuidetureManDialog;
import com.mivedex.chat.dialog.ChatNoteFreeDialog;
import com.mivedex.chat.dialog.ChatRechargeHintDialog;
import com.mivedex.chat.dialog.RealNameDialog;
import com.mivedex.chat.eventbean.EventBean;
import com.mivedex.chat.utils.IMUtil;
import com.mivedex.chat.utils.ToastUtil;
import com.mivedex.chat.utils.TxUserControl;
import com.mivedex.chat.vcmessage.VcMessage;
import com.mivedex.chat.vcmessage.VcMessageUtil;
import com.mivedex.chat.vcmessage.VcRevokeBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import org.greenrobot.eventbus.EventBus;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class ChatPresenter implements Observer {
    private static final String TAG = "ChatPresenter -->> ";

    /**
     * Partner's IM account. It is the chat_im_account parameter for the info and topic requests,
     * the session target of the revoke notice, and the filter for incoming messages in update,
     * where equals is called on it.
     */
    private String imAccount;

    private Activity activity;
    private ChatView view;

    /**
     * Null until the first successful getChatInfo, replaced on each later success. update raises
     * or clears its msg_limit between loads.
     */
    private ChatBean chatBean;//聊天人信息

    /**
     * Set just before the info request and cleared in onSuccess, onError and onFinish. sendMessage
     * reads it, so sends made while info is missing start at most one request while one is already
     * running.
     */
    private boolean chatInfoLoading; //聊天页面信息是否正在获取中

    public ChatPresenter(Activity activity, ChatView view, String imAccount) {
        this.imAccount = imAccount;
        this.activity = activity;
        this.view = view;
    }

    /**
     * 构建检测实体类
     */
    private  MessageCheckBean buildCheckBean(IMMessage message){
        // Only text, image and audio types are mapped, and any other type leaves both fields
        // unset. Text sends its real content, while image and audio send fixed labels, so the
        // check request never carries the media itself.
        MessageCheckBean bean = new MessageCheckBean();
        if (message.getMsgType() == MsgTypeEnum.text){
            bean.setMsgType("text");
            bean.setMsgContent(message.getContent());
        }else if (message.getMsgType() == MsgTypeEnum.image){
            bean.setMsgType("image");
            bean.setMsgContent("图片");
        }else if (message.getMsgType() == MsgTypeEnum.audio){
            bean.setMsgType("voice");
            bean.setMsgContent("音频");
        }
        return bean;
    }

    /**
     * 付费检测
     */
    private void sendWithChargeCheck(final IMMessage message, final boolean reSend) {
        MessageCheckBean bean = buildCheckBean(message);
        // Needs a non-null chatBean, which sendMessage guarantees before calling this. The request
        // is tagged with this presenter, like the other requests here.
        OkGo.<LzyResponse<ChatCheckBean>>post(ApiConstants.AccountConstants.CHECK_CHAT_MESSAGE)
                .cacheMode(CacheMode.NO_CACHE)
                .params("chat_user_id", "" + chatBean.getChat_user_id())
                .params("msg_type", bean.getMsgType())
                .params("msg_content", bean.getMsgContent())
                .tag(this)
                .execute(new JsonCallback<LzyResponse<ChatCheckBean>>(false) {
                    @Override
                    public void onSuccess(Response<LzyResponse<ChatCheckBean>> response) {
                        // A success without data drops the message: it is neither shown in the
                        // view nor sent.
                        if (response.body().data == null) {
                            return;
                        }
                        // The server's extra-income, free-message and price values are written
                        // into the message's remote extension, so they travel with the message.
                        // sendMessageNow then adds its own keys to the same extension.
                        Map<String, Object> remoteExt = VcMessageUtil.getRemoteExtension(message);
                        remoteExt.put("msg_extra_income", response.body().data.getExtraMsg());
                        remoteExt.put("MSG_EXTRA_FREE", response.body().data.getNew_free_msg());
                        remoteExt.put("msg_price" , response.body().data.getMsg_price() );

                        message.setRemoteExtension(remoteExt);
                        sendMessageNow(message, reSend);
                    }

                    @Override
                    public void onError(Response<LzyResponse<ChatCheckBean>> response) {
                        super.onError(response);
                        // Only MyServerException carries a business code. The switch picks one
                        // dialog per code: 100009 opens the recharge hint, 100029 the free-note
                        // dialog, 400005 the real-name dialog with argument 1, and 400011 the
                        // guide dialog. Any other code only toasts the server's message.
                        if (response.getException() != null && response.getException() instanceof MyServerException) {
                            MyServerException exception = (MyServerException) response.getException();
                            if (exception!=null){
                                switch (exception.getCode()) {
                                    case 100009://余额不足
                                        ChatRechargeHintDialog dialog = new ChatRechargeHintDialog(activity);
                                        dialog.show();
                                        break;
                                    case 100029:
                                        showFreeNoteDialog();
                                        break;
                                    case 400005:// 实名验证
                                        new RealNameDialog(activity, 1).show();
                                        break;
                                    case 400011:
                                        new ChatGuidetureManDialog(activity).show();
                                        break;
                                    default:
                                        ToastUtil.showToast("" + exception.getMsg());
                                }
                            }else {
                                if (response.body()!=null&&response.body() instanceof LzyResponse){
                                    ToastUtil.showToast(response.body().res_info);
                                }

                            }

                        } else if (response.getException() != null && response.getException() instanceof UnknownHostException) {
                            ToastUtil.showToast("网络不可用~");
                        }
                    }
                });
    }


    /**
     * Marks re-sends, stamps the current user's nickname and avatar from TxUserControl, and
     * attaches the push payload. The message is shown in the view before the SDK call, so the
     * bubble appears at once and is later resolved by its uuid through onSendMessageFail or
     * onSendMessageSuccess.
     */
    private void sendMessageNow(final IMMessage message, boolean reSend) {
        Map<String, Object> remoteExt = VcMessageUtil.getRemoteExtension(message);
        if (reSend) {
            remoteExt.put("msg_re_send", "msg_re_send");
        }
        remoteExt.put("user_name", TxUserControl.getInstance().getUserInfo().getNick_name());
        remoteExt.put("user_avatar", TxUserControl.getInstance().getUserInfo().getAvatar());
        message.setRemoteExtension(remoteExt);
        message.setPushPayload(VcMessageUtil.getMessagePayload());
        view.showSendMessage(message);
        NIMClient.getService(MsgService.class)
                .sendMessage(message, false)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onException(Throwable throwable) {
                        ToastUtil.showToast("发送异常");
                        // A thrown exception is reported with code -1, which keeps it apart from
                        // the SDK codes that onFailed passes on.
                        view.onSendMessageFail(-1, message.getUuid());
                    }

                    @Override
                    public void onFailed(int code) {
                        view.onSendMessageFail(code,message.getUuid());
                    }

                    @Override
                    public void onSuccess(Void aVoid) {
                        // After a successful send, the anti-spam result JSON, when present, is
                        // parsed. A suggestion of 2 adds MSG_VIOLATION to the local extension and
                        // stores it with updateIMMessage. Only after that is the view told of
                        // success.
                        if (!TextUtils.isEmpty(message.getYidunAntiSpamRes())){
                            MsgStatusBean msgStatusBean = new Gson().fromJson(message.getYidunAntiSpamRes(),MsgStatusBean.class);
                            if (msgStatusBean!=null){
                                if (2 == msgStatusBean.getSuggestion()) {
                                    Map<String, Object> localExt = VcMessageUtil.getLocalExtension(message);
                                    localExt.put("MSG_VIOLATION", "MSG_VIOLATION");
                                    message.setLocalExtension(localExt);
                                    NIMClient.getService(MsgService.class).updateIMMessage(message);
                                }
                            }
                        }
                        view.onSendMessageSuccess(message);
                    }
                });

    }

    private void showFreeNoteDialog() {
        new ChatNoteFreeDialog(activity).show();
    }


    public ChatBean getChatBean() {
        return chatBean;
    }

    /**
     * Loads partner info for imAccount. With data, it stores chatBean and then either exits or
     * updates the view and the local conversation table, followed by the topic request and an
     * optional guide-call prompt.
     */
    public void getChatInfo() {
        chatInfoLoading = true;
        OkGo.<LzyResponse<ChatBean>>post(ApiConstants.AccountConstants.GET_CHAT_INFO)
                .params("chat_im_account", imAccount)
                .tag(this)
                .execute(new JsonCallback<LzyResponse<ChatBean>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<ChatBean>> response) {
                        chatInfoLoading = false;
                        if (response.body().data != null) {
                            // Replaces any earlier bean, so a msg_limit set locally by update
                            // gives way to the server's value.
                            chatBean = response.body().data;
                            // Status 1 or 2 leaves the chat at once. Topics and the guide-call
                            // dialog are then skipped. Without user info there is no status.
                            if (chatBean.getUser_info() != null && (chatBean.getUser_info().getStatus() == 1
                                    || chatBean.getUser_info().getStatus() == 2)&&view!=null) {
                                //用户状态为1或2时退出聊天
                                view.goExit();
                                return;
                            } else {
                                if (view!=null){
                                    view.getUserInfoSuccess(chatBean);
                                }
                                if (response.body().data.getUser_info() != null) {
                                    // The user info is also saved to the local conversation table.
                                    // The view then gets two getUserInfoSuccess calls: one with
                                    // the whole bean and one with just the user info.
                                    DbManager.getInstance().getConversationDataDao().update(chatBean.getUser_info());
                                    if (view!=null){
                                        view.getUserInfoSuccess(chatBean.getUser_info());
                                    }
                                }
                            }
                            getTopicData();
                            if (chatBean!=null&&chatBean.getPop_host_call()!=null&&view!=null){
                                view.showGuideCallEvent(chatBean.getPop_host_call());
                            }
                        } else {
                            // Null data only toasts, and chatBean keeps its previous value, which
                            // may still be null.
                            ToastUtil.showToast("获取不到数据~");
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<ChatBean>> response) {
                        super.onError(response);
                        chatInfoLoading = false;
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        chatInfoLoading = false;
                    }
                });
    }

    /**
     * 获取快捷回复数据
     */
    public void getTopicData() {
        // Without an account no request is made, and the view gets no topic callback.
        if (TextUtils.isEmpty(imAccount)) {
            return;
        }
        OkGo.<LzyResponse<QuickTextBean>>post(ApiConstants.AccountConstants.GET_CHAT_TOPIC)
                .cacheMode(CacheMode.NO_CACHE)
                .params("chat_im_account", imAccount).tag(this)
                .execute(new JsonCallback<LzyResponse<QuickTextBean>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<QuickTextBean>> response) {
                        if (view!=null){
                            // The view receives data as it came, null included.
                            view.getChatTopicSuccess(response.body().data);
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<QuickTextBean>> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * 获取后续分页IM消息
     */
    public void getWyMessage(IMMessage lastMessage) {
        //先查询本地数据库，没有数据时再拉取远程消息
        NIMClient.getService(MsgService.class).queryMessageListEx(lastMessage, QueryDirectionEnum.QUERY_OLD, 20, true).setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
            @Override
            public void onResult(int i, List<IMMessage> messages, Throwable throwable) {
                if (messages != null && !messages.isEmpty()) {
                    List<VcMessage> vcMessages = new ArrayList<>();
                    for (IMMessage message : messages) {
                        Map<String, Object> remoteExt = VcMessageUtil.getRemoteExtension(message);
                        // The list is oldest first. The oldest item always shows its time. Each
                        // other item compares with its predecessor. For [m0, m1, m2]: m0 gets "1",
                        // and m1 compares with m0.
                        if (messages.indexOf(message) == 0) {
                            remoteExt.put("showTime", "1");
                        } else {
                            remoteExt.put("showTime", IMUtil.isHasTime(message, messages.get(messages.indexOf(message) - 1)));
                        }
                        message.setRemoteExtension(remoteExt);
                        vcMessages.add(MessageFactory.getRealMessage(message));
                    }
                    view.showSendMessageListNew(vcMessages);
                } else {
                    getWyRemoteMessage(lastMessage);
                }
            }
        });
    }

    /**
     * 加载远程消息
     */
    public void getWyRemoteMessage(IMMessage lastMessage) {
        NIMClient.getService(MsgService.class)
                .pullMessageHistory(lastMessage, 20, false)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int i, List<IMMessage> messages, Throwable throwable) {
                        if (messages != null && !messages.isEmpty()) {
                            List<VcMessage> reversedMessages = new ArrayList<>();
                            for (IMMessage message : messages) {
                                Map<String, Object> remoteExt = VcMessageUtil.getRemoteExtension(message);
                                // Mirrors the local path from the other end: the last item always
                                // shows its time, and each other item compares with the one after
                                // it. For [r0, r1, r2], r2 gets "1" and r0 compares with r1.
                                // add(0) then builds [r2, r1, r0], so the item marked "1" comes
                                // first, as in getWyMessage.
                                if (messages.indexOf(message) == messages.size() - 1) {
                                    remoteExt.put("showTime", "1");
                                } else {
                                    remoteExt.put("showTime", IMUtil.isHasTime(message, messages.get(messages.indexOf(message) + 1)));
                                }
                                message.setRemoteExtension(remoteExt);
                                reversedMessages.add(0, MessageFactory.getRealMessage(message));
                            }

                            view.showSendMessageListNew(reversedMessages);
                        } else {
                            // An empty or failed pull still calls the view with an empty list, so
                            // each call ends with exactly one showSendMessageListNew.
                            view.showSendMessageListNew(new ArrayList<VcMessage>());
                        }
                    }
                });
    }

    public void revokeVcMessage(final IMMessage msg, final int position) {
        // Revokes msg through the SDK. On code 200 it builds a custom P2P notice to imAccount with
        // the revoke text, saves it locally with msg's timestamp, and posts a REVOKE_MSG event.
        // Any other code only toasts, and a failed local save does nothing.
        NIMClient.getService(MsgService.class).revokeMessage(msg, null, null, true, null, null).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void aVoid, Throwable throwable) {
                if (code == 200) {
                    VcRevokeBean revokeBean = new VcRevokeBean();
                    final IMMessage revokeMessage = MessageBuilder.createCustomMessage(imAccount, SessionTypeEnum.P2P, "撤回一条消息", revokeBean);
                    revokeBean.setContent("撤回一条消息");
                    revokeMessage.setConfig(VcMessageUtil.getCustomMsgConfig());
                    NIMClient.getService(MsgService.class).saveMessageToLocalEx(revokeMessage, false, msg.getTime()).setCallback(new RequestCallback<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            // The caller's position travels unchanged in RevokeUpdateBean together
                            // with the wrapped notice.
                            EventBus.getDefault().post(new MessageEventBus("REVOKE_MSG", new RevokeUpdateBean(position, MessageFactory.getRealMessage(revokeMessage))));
                        }

                        @Override
                        public void onFailed(int i) {

                        }

                        @Override
                        public void onException(Throwable throwable) {

                        }
                    });
                } else {
                    ToastUtil.showToast("消息无法撤回~");
                }
            }
        });
    }


    /**
     * 发送消息，需要校验的进行付费校验
     */
    public void sendMessage(IMMessage msg, boolean check, boolean reSend) {
        // With check false, the charge logic and chatBean are skipped entirely.
        if (!check) {
            sendMessageNow(msg, reSend);

        } else {

            // Before chat info is loaded, a checked send is dropped, not queued. The user sees a
            // loading toast, a fetch starts unless one is running, and the caller must send again
            // later.
            if (chatBean == null) {
                ToastUtil.showToast(R.string.msg_error_is_loading_data);
                if (!chatInfoLoading) {
                    getChatInfo();
                }
                return;
            }
            // Only chatCharge 1 goes through the server check; any other value, such as 0, sends
            // directly.
            if (chatBean.getChatCharge() == 1) {
                sendWithChargeCheck(msg, reSend);
            } else {
                sendMessageNow(msg, reSend);
            }

        }

    }


    /**
     * Registers with the shared MessageEvent observable. It must be paired with stop, or the
     * observable keeps a reference to this presenter and keeps calling its view.
     */
    public void start() {
        MessageEvent.getInstance().addObserver(this);
    }

    public void stop() {
        MessageEvent.getInstance().deleteObserver(this);
    }

    @Override
    public void update(Observable o, Object arg) {
        // Handles only MessageEvent.MyObservable. An IMMessage from imAccount is shown and clears
        // msg_limit. An EventBean sets msg_limit to 1 when its chat_user_id matches the partner's
        // user id, or reloads chat info after a successful payment.
        if (o instanceof MessageEvent.MyObservable) {
            if (arg instanceof IMMessage) {
                IMMessage message = (IMMessage) arg;
                // Any message whose sender is not the partner is ignored, including the current
                // user's own messages.
                if (!imAccount.equals(message.getFromAccount())){
                    return;
                }
                view.showReceiveMessage(message);
                if (chatBean != null) {
                    //收到了新信息时，解除限制
                    chatBean.setMsg_limit(0);
                }

            } else if (arg instanceof EventBean) {
                EventBean event = (EventBean) arg;
                if (event.isMsg_chat_limit()) {
                    if (chatBean != null && chatBean.getUser_info() != null && chatBean.getUser_info().getUser_id() == event.getChat_user_id()) {
                        chatBean.setMsg_limit(1);
                    }
                } else if (event.isPay_success()) {
                    getChatInfo();
                }

            }
        }
    }
}
