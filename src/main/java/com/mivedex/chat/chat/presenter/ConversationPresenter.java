/*
 * Builds the chat list from the IM SDK's recent contacts and pushes it to a
 * SystemNotificationView. A refresh runs getRecentMsg, then buildConversationList, then
 * loadUserInfo when some contacts have no cached profile row, then msgDistinguish, which ends in
 * view.refreshData. When LoginInfoManager reports isHuaWei(), msgDistinguish also asks a sort
 * endpoint which chats go to closeList and which to strangerList, and posts strangerList as a
 * StrangerMsgEvent. Refreshes are started by MessageEvent updates, EventBus events and the delete
 * and read actions. clearNotChatMsg separately deletes idle chats that a filter endpoint returns;
 * the flags isRecentLoading, isUserLoading and isClearing keep each step from overlapping with
 * itself.
 */
package com.mivedex.chat.chat.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.mivedex.chat.base.ApiConstants.AccountConstants;
import com.mivedex.chat.base.ApiConstants;
import com.mivedex.chat.bean.base.MessageEventBus;
import com.mivedex.chat.bean.base.httpbean.RevokeUpdateBean;
import com.mivedex.chat.bean.db.ConversationBean;
import com.mivedex.chat.bean.main.MessageEvent;
import com.mivedex.chat.bean.me.ChatMsgSortBean;
import com.mivedex.chat.bean.message.ChatFillterBean;
import com.mivedex.chat.bean.message.ChatUserListBean;
import com.mivedex.chat.bean.message.MessageFactory;
import com.mivedex.chat.bean.message.NomalConversation;
import com.mivedex.chat.bean.message.VcSystemUpdateBean;
import com.mivedex.chat.callback.JsonCallback;
import com.mivedex.chat.callback.LzyResponse;
import com.mivedex.chat.chat.view.SystemNotificationView;
import com.mivedex.chat.db.DbManager;
import com.mivedex.chat.event.MessageRefreshEvent;
import com.mivedex.chat.event.ReadMsgEvent;
import com.mivedex.chat.event.StrangerMsgEvent;
import com.mivedex.chat.eventbean.EventBean;
import com.mivedex.chat.ui.login.LoginInfoManager;
import com.mivedex.chat.vcmessage.VcMessageUtil;
import com.mivedex.chat.vcmessage.VcRevokeBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConversationPresenter implements Observer {
    /**
     * Idle limit in milliseconds, derived from minutes: with CLEAR_MSG_MINUTES at 30 it is 60 *
     * 1000 * 30 = 1,800,000.
     */
    private long expireMillis = 60L * 1000 * ApiConstants.CLEAR_MSG_MINUTES;
    private static String TAG = "MessageSonPresenter -->>";

    private SystemNotificationView view;

    private Context context;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    // 清理状态标记
    private boolean isClearing = false;
    private int clearedCount = 0;
    /**
     * Accounts the filter endpoint returned, gathered over every batch of one clearing pass; reset
     * when a pass with candidates starts.
     */
    private List<String> staleAccounts = new ArrayList<>();
    /**
     * The accounts sent in the current request; in a multi-batch pass this is a subList view
     * backed by the caller's list.
     */
    private List<String> batchAccounts = new ArrayList<>();
    /**
     * Read by the filter response handler to choose between sending another batch and finishing
     * the pass.
     */
    private Boolean hasMoreBatches = true;
    private int batchSize = 100;

    /**
     * Every recent contact except the system notice account, rebuilt from scratch by each
     * buildConversationList call.
     */
    private CopyOnWriteArrayList<NomalConversation> conversations = new CopyOnWriteArrayList<>();
    /**
     * The list handed to view.refreshData; its order puts tag-1 contacts first.
     */
    private CopyOnWriteArrayList<NomalConversation> closeList = new CopyOnWriteArrayList<>();
    /**
     * Filled only in the isHuaWei() path, from the accounts the sort endpoint calls infrequent.
     */
    private CopyOnWriteArrayList<NomalConversation> strangerList = new CopyOnWriteArrayList<>();

    private List<NomalConversation> spareList = new ArrayList<>();

    /**
     * Maps im_account to conversation so the account strings in the sort response can be turned
     * back into rows; entries with an empty account are left out.
     */
    private HashMap<String, NomalConversation> conversationMap = new HashMap<>();

    private String accountsParam = "";
    /**
     * True from the profile request until its onFinish; a second loadUserInfo in that window
     * returns at once.
     */
    private boolean isUserLoading;
    /**
     * Set while a recent-contact query is out, so a call made meanwhile is dropped rather than
     * queued.
     */
    private boolean isRecentLoading;


    public ConversationPresenter(Context context, SystemNotificationView view) {
        MessageEvent.getInstance().addObserver(this);


        EventBus.getDefault().register(this);
        this.view = view;
        this.context = context;
    }


    /**
     * These getters return the presenter's own lists, which later refreshes clear and refill in
     * place; being CopyOnWriteArrayList, they can be iterated while that happens.
     */
    public CopyOnWriteArrayList<NomalConversation> getConversationList() {
        return conversations;
    }


    public CopyOnWriteArrayList<NomalConversation> getConversationCloseList() {
        return closeList;
    }


    public CopyOnWriteArrayList<NomalConversation> getStrangerList() {
        return strangerList;
    }

    public void getRecentMsg() {
        if (isRecentLoading) return;

        isRecentLoading = true;

        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> recents, Throwable e) {
                // An empty result clears closeList, strangerList and the account map (so a sort
                // answer still out adds none back) and reports 0 unread. The conversations list
                // keeps its previous content in this branch.
                if (recents == null || recents.isEmpty()) {
                    closeList.clear();
                    strangerList.clear();
                    conversationMap.clear();
                    view.refreshData(closeList, 0);
                    EventBus.getDefault().post(new StrangerMsgEvent(strangerList));
                } else {
                    // The view is refreshed later in the chain, either at once or after the
                    // profile and sort requests answer.
                    buildConversationList(recents);
                }
                // The flag is released once the contacts are processed, not when the profile or
                // sort requests started from them finish.
                isRecentLoading = false;

                // Posted after every query result, whether it was empty or not.
                EventBus.getDefault().post(new ReadMsgEvent());
            }
        });
    }

    public void clearNotChatMsg() {
        // One clearing pass at a time; the flag is released on every exit path of the pass.
        if (isClearing) return;
        isClearing = true;

        debug.log.util.LogPrinter.d(TAG, " clearNotChatMsg -->>  " + ApiConstants.CLEAR_MSG_MINUTES);
        // Recomputed on every pass so a changed ApiConstants.CLEAR_MSG_MINUTES takes effect.
        expireMillis = 60L * 1000 * ApiConstants.CLEAR_MSG_MINUTES;  // 设置清除时间间隔
        final List<String> accounts = new ArrayList<>();
        accounts.clear();

        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> recents, Throwable e) {
                if (recents == null ) {
                    isClearing = false;
                }else {
                    // recents参数即为最近联系人列表（最近会话列表）
                    for (RecentContact contact : recents) {
                        // Idle test: with last activity at time T and expireMillis 1,800,000, a
                        // contact qualifies once T + 1,800,000 is earlier than now.
                        if (contact != null && (contact.getTime() + expireMillis < System.currentTimeMillis())) {
                            // Tag-1 contacts, the system notice account and the service account
                            // are never candidates.
                            if (contact.getTag() != 1 && !AccountConstants.SYSTEM_NOTICE_ACCOUNT.equals(contact.getContactId()) && !AccountConstants.SERVICE_ACCOUNT.equals(contact.getContactId())) {
                                accounts.add(contact.getContactId());
                            }
                        }
                    }
                    if (accounts.size() > 0) {
                        staleAccounts.clear();
                        // Only idle candidates are sent; the server's answer decides which of them
                        // are actually cleared.
                        clearBatch(accounts);
                    } else {
                        isClearing = false;
                    }
                }

            }
        });
    }

    // 分批提交账号；清空批次子列表时也会从 accounts 中移除已提交的账号
    private void clearBatch(List<String> accounts) {
        batchAccounts.clear();
        hasMoreBatches = true;
        // Example with 250 accounts: the first request sends the first 100, and the next call's
        // clear() drops those 100 from the list, leaving 150 for the next batch.
        if (accounts.size() > batchSize) {
            batchAccounts = accounts.subList(0, batchSize);
        } else {
            batchAccounts.addAll(accounts);
            hasMoreBatches = false;
        }
        // The batch goes out as a JSON array string under im_accounts_new.
        OkGo.<LzyResponse<ChatFillterBean>>post(AccountConstants.CHAT_FILTER_URL)
                .params("im_accounts_new", new Gson().toJson(batchAccounts))
                .tag(this)
                .execute(new JsonCallback<LzyResponse<ChatFillterBean>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<ChatFillterBean>> response) {
                        // A missing or empty list from a batch adds nothing and the pass goes on,
                        // so accounts returned by earlier batches are still cleared.
                        if (response != null &&
                                response.body().data!=null&&
                                response.body().data.getList()!=null){
                            staleAccounts.addAll(response.body().data.getList());
                        }
                        if (hasMoreBatches) {
                            // The same list is passed on, so each later call starts from what the
                            // previous batch left.
                            clearBatch(accounts);
                        }else {
                            if (staleAccounts.size() > 0) {
                                for (String account : staleAccounts) {
                                    clearedCount++;
                                    // For each returned account, the server history is cleared and
                                    // the recent contact deleted.
                                    NIMClient.getService(MsgService.class).clearServerHistory(account, SessionTypeEnum.P2P);
                                    NIMClient.getService(MsgService.class).deleteRecentContact2(account, SessionTypeEnum.P2P);
                                    // When the loop reaches the last position, one refresh is
                                    // scheduled 500 ms later on the main thread, and the pass ends
                                    // there.
                                    if (staleAccounts.indexOf(account) == staleAccounts.size()-1){
                                        mainHandler.postDelayed(() -> {
                                            getRecentMsg();
                                            isClearing = false;
                                        },500);
                                    }
                                }
                            }else {
                                isClearing = false;
                            }
                        }

                    }
                    @Override
                    public void onError(Response<LzyResponse<ChatFillterBean>> response) {
                        // An error on any batch ends the pass, and none of the accounts gathered
                        // so far are cleared.
                        isClearing = false;
                        super.onError(response);
                    }
                });
    }

    // 构建会话列表
    private void buildConversationList(List<RecentContact> recents) {
        // The list is rebuilt from scratch, so rows from an earlier refresh never remain.
        conversations.clear();
        if (recents == null) {
            view.refreshData(new ArrayList<>(), 0);
        } else {
            StringBuilder accounts = new StringBuilder();
            for (int i = 0; i < recents.size(); i++) {
                if (recents.get(i) == null) continue;
                // The system notice contact is sent to the view's notification slot with its
                // unread count and kept out of the chat list.
                if (recents.get(i).getContactId().equals(AccountConstants.SYSTEM_NOTICE_ACCOUNT)) {
                    NomalConversation conversation = new NomalConversation();
                    conversation.setVcConversation(recents.get(i));
                    view.UpdateSystemNotification(new VcSystemUpdateBean(conversation, recents.get(i).getUnreadCount()));
                } else {
                    // A cached profile row is looked up by contact id; on a miss, the id is queued
                    // for one batched profile request.
                    ConversationBean bean = DbManager.getInstance().getConversationDataDao().queryOne(recents.get(i).getContactId());

                    NomalConversation conversation = new NomalConversation();
                    if (bean == null) {
                        if (recents.get(i).getContactId() != null) {
                            accounts.append(recents.get(i).getContactId()).append(",");
                        }
                    } else {
                        conversation.setConversationBean(bean);
                    }
                    conversation.setVcConversation(recents.get(i));
                    // Rows are added even without a profile, so a failed profile request still
                    // leaves them shown.
                    conversations.add(conversation);
                }
            }
            if (accounts.length() > 0) {
                // The trailing comma is dropped: "a,b," becomes "a,b".
                loadUserInfo(accounts.substring(0, accounts.length() - 1));
            } else {
                msgDistinguish(conversations);
            }
        }
    }


    private void loadUserInfo(String accounts) {
        // If a profile request is already out, this call does nothing more; the pending response
        // reads the conversations field, so it sees the newest list.
        if (isUserLoading) return;
        isUserLoading = true;
        OkGo.<LzyResponse<ChatUserListBean>>post(AccountConstants.CHAT_USER_LIST_URL)
                .params("im_accounts", accounts)
                .tag(context)
                .execute(new JsonCallback<LzyResponse<ChatUserListBean>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<ChatUserListBean>> response) {
                        // The response is dropped with no view refresh when the context is gone or
                        // is a finishing or destroyed Activity.
                        if (context == null) {
                            return;
                        } else if (context instanceof Activity) {
                            Activity activity = (Activity) context;
                            if (activity.isFinishing() || activity.isDestroyed()) {
                                return;
                            }
                        }
                        if (response.body().data != null) {
                            // Returned profiles are stored first, and the loop below reads them
                            // back from the database to attach them.
                            DbManager.getInstance().getConversationDataDao().addAll(response.body().data.getList());
                        }
                        for (int i = 0; i < conversations.size(); i++) {
                            ConversationBean b = DbManager.getInstance().getConversationDataDao().queryOne(conversations.get(i).getIm_account());
                            if (b != null) {
                                conversations.get(i).setConversationBean(b);
                            }
                        }
                        msgDistinguish(conversations);
                    }

                    @Override
                    public void onError(Response<LzyResponse<ChatUserListBean>> response) {

                        super.onError(response);
                        // The list still shows, with the contacts not cached left without a bean.
                        msgDistinguish(conversations);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        isUserLoading = false;
                    }
                });

    }



    /**
     * Deletes the recent contact and clears its server history; no refresh is started here.
     */
    public void delConversation(String accid) {
        NIMClient.getService(MsgService.class).deleteRecentContact2(accid, SessionTypeEnum.P2P);
        cleaVcRemoteMsg(accid);
    }

    /**
     * Deletes every stranger chat except tag-1 ones, clears their server history, and refreshes
     * once after the loop.
     */
    public void delStrangerConversation() {
        if (strangerList == null || strangerList.size() == 0) {
            return;
        }
        for (int i = 0; i < strangerList.size(); i++) {
            RecentContact c = strangerList.get(i).getVcConversation();
            if (c.getTag() != 1) {
                NIMClient.getService(MsgService.class).deleteRecentContact(c);
                cleaVcRemoteMsg(c.getContactId());
            }
            // The refresh is started only from the last index, so there is one query per call.
            if (i ==strangerList.size()-1 ){
                getRecentMsg();
            }

        }

    }


    /**
     * Same as delStrangerConversation but over closeList: tag-1 chats are kept, and one refresh
     * follows the loop.
     */
    public void delAllConversation() {

        if (closeList == null || closeList.size() == 0) {
            return;
        }
        for (int i = 0; i < closeList.size(); i++) {
            RecentContact c = closeList.get(i).getVcConversation();
            if (c.getTag() != 1) {
                NIMClient.getService(MsgService.class).deleteRecentContact(c);
                cleaVcRemoteMsg(c.getContactId());
            }
            if (i ==closeList.size()-1 ){
                getRecentMsg();
            }

        }
    }


    /**
     * Only the local copy of the P2P history is cleared; cleaVcRemoteMsg clears the server side.
     */
    public void cleaVcLocalMsg(String id) {
        NIMClient.getService(MsgService.class).clearChattingHistory(id, SessionTypeEnum.P2P);
    }


    public void cleaVcRemoteMsg(String accid) {
        NIMClient.getService(MsgService.class).clearServerHistory(accid, SessionTypeEnum.P2P);
    }


    public void deleteVcMsg(IMMessage message) {
        NIMClient.getService(MsgService.class).deleteChattingHistory(message);
    }


    /**
     * Clears the whole local message database; the flag is passed through to the SDK to decide
     * whether recent contacts go too.
     */
    public void deleteAllVcMsg(boolean removeRecentContact) {
        NIMClient.getService(MsgService.class).clearMsgDatabase(removeRecentContact);
    }


    /**
     * Saves a local placeholder at the revoked message's timestamp so it sorts where the original
     * was. The open chat is told only when the revoker is currentChatAccount.
     */
    public void insertRevokeMessage(RevokeMsgNotification n) {
        VcRevokeBean revokeBean = new VcRevokeBean();
        IMMessage message = MessageBuilder.createCustomMessage(n.getRevokeAccount(), SessionTypeEnum.P2P, "撤回一条消息", revokeBean);
        revokeBean.setContent("撤回一条消息");
        message.setConfig(VcMessageUtil.getCustomMsgConfig());

        NIMClient.getService(MsgService.class).saveMessageToLocalEx(message, false, n.getMessage().getTime()).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                if (!AccountConstants.currentChatAccount.equals(n.getRevokeAccount()))
                    return;

                // The event carries the placeholder as its app-level message together with the
                // uuid of the revoked message.
                EventBus.getDefault().post(new MessageEventBus("REVOKE_MSG", new RevokeUpdateBean(MessageFactory.getRealMessage(message), n.getMessage().getUuid())));

            }

            @Override
            public void onFailed(int i) {

            }

            @Override
            public void onException(Throwable throwable) {

            }
        });
    }


    public void readAllMsg() {



        // The system notice unread count is cleared even when closeList is empty.
        NIMClient.getService(MsgService.class).clearUnreadCount(AccountConstants.SYSTEM_NOTICE_ACCOUNT, SessionTypeEnum.P2P);
        if (closeList != null && closeList.size() != 0) {
            // In the isHuaWei() path, only closeList accounts are cleared, so stranger chats keep
            // their unread counts; otherwise clearAllUnreadCount clears every session.
            if (LoginInfoManager.getInstance().isHuaWei()) {
                for (NomalConversation m : closeList) {

                    NIMClient.getService(MsgService.class).clearUnreadCount(m.getIm_account(), SessionTypeEnum.P2P);
                }
            } else {

                NIMClient.getService(MsgService.class).clearAllUnreadCount();

            }


            getRecentMsg();
        }


    }


    public void readStrangerMsg() {
        if (strangerList == null || strangerList.size() == 0) {
            return;
        }
        for (NomalConversation m : strangerList) {
            NIMClient.getService(MsgService.class).clearUnreadCount(m.getIm_account(), SessionTypeEnum.P2P);
        }


        getRecentMsg();

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEvent(MessageEventBus messageEventBus) {
        // Only the SAY_HELLO_AUTO_EVENT tag triggers a refresh; all other tags are ignored.
        if ("SAY_HELLO_AUTO_EVENT".equals(messageEventBus.getTag())) {
            getRecentMsg();

        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageRefreshEvent(MessageRefreshEvent event) {
        getRecentMsg();

    }


    /**
     * Sorts the conversations into closeList, and into strangerList in the isHuaWei() path, then
     * hands the result to the view.
     */
    public void msgDistinguish(List<NomalConversation> conversationList) {
        closeList.clear();
        if (!LoginInfoManager.getInstance().isHuaWei()) {
            for (NomalConversation c : conversationList) {
                if (c.getVcConversation().getTag() == 1) {
                    // Inserting at index 0 reverses the order among tag-1 chats: input A, B, C
                    // with A and C tagged gives C, A, B.
                    closeList.add(0, c);
                } else {
                    closeList.add(c);
                }
            }


            // In this path there is no stranger split, so the unread count passed is 0 and
            // strangerList is not touched.
            view.refreshData(closeList, 0);

            return;// 如果不是华为，直接设置数据
        }


        strangerList.clear();
        spareList.clear();
        conversationMap.clear();
        StringBuilder builder = new StringBuilder();
        for (NomalConversation m : conversationList) {
            if (!TextUtils.isEmpty(m.getIm_account())) {
                builder.append(m.getIm_account()).append(",");
                conversationMap.put(m.getIm_account(), m);
            }
        }
        // A length above 1 means at least one account was appended.
        if (builder.length() > 1) {
            accountsParam = builder.substring(0, builder.length() - 1);

            OkGo.<LzyResponse<ChatMsgSortBean>>post(AccountConstants.CHAT_MSG_SORT_URL)
                    .params("im_accounts", accountsParam)
                    .tag(context)
                    .execute(new JsonCallback<LzyResponse<ChatMsgSortBean>>() {
                        @Override
                        public void onSuccess(Response<LzyResponse<ChatMsgSortBean>> response) {

                            if (context == null) {
                                return;
                            }
                            // The lists are refilled here, so a second refresh answered after
                            // this one replaces its rows instead of adding to them.
                            closeList.clear();
                            strangerList.clear();


                            // Frequent accounts keep the server's order, except that tag-1 ones
                            // are moved to the front. An account a newer refresh dropped from
                            // the map is skipped.
                            if (!response.body().data.getFrequent().isEmpty()) {

                                for (String s : response.body().data.getFrequent()) {

                                    if (conversationMap.get(s) == null) {
                                        continue;
                                    }
                                    if (conversationMap.get(s).getVcConversation().getTag() == 1) {
                                        closeList.add(0, conversationMap.get(s));
                                    } else {
                                        closeList.add(conversationMap.get(s));
                                    }


                                }


                            }

                            // Unread counts of the infrequent chats are summed for the view:
                            // strangers with 3 and 2 unread give 5.
                            int num = 0;
                            if (!response.body().data.getInfrequent().isEmpty()) {
                                for (String s : response.body().data.getInfrequent()) {

                                    if (conversationMap.get(s) != null) {
                                        // A conversation listed as neither frequent nor infrequent
                                        // ends up in neither list.
                                        strangerList.add(conversationMap.get(s));
                                        num += conversationMap.get(s).getUnreadNum();
                                    }
                                }
                            }


                            view.refreshData(closeList, num);

                            EventBus.getDefault().post(new StrangerMsgEvent(strangerList));

                        }

                        // On error the view is not refreshed, and closeList and strangerList stay
                        // empty from the clears at the start of this method.
                        @Override
                        public void onError(Response<LzyResponse<ChatMsgSortBean>> response) {

                            super.onError(response);
                        }


                        @Override
                        public void onFinish() {
                            super.onFinish();

                        }
                    });

        } else {
            // No chats left (the system notice alone): the emptied lists are shown at once.
            view.refreshData(closeList, 0);
            EventBus.getDefault().post(new StrangerMsgEvent(strangerList));
        }
    }


    @Override
    public void update(Observable o, Object arg) {


        // Only MessageEvent.MyObservable notifications are handled; a hand update or a
        // conversation update refreshes the list, and a revoke notice inserts a placeholder.
        if (o instanceof MessageEvent.MyObservable) {


            if (arg instanceof EventBean) {

                EventBean eventBean = (EventBean) arg;
                if (eventBean.isHandUpdate()) {


                    getRecentMsg();
                } else if (eventBean.isConversationUpdate()) {


                    getRecentMsg();
                } else if (eventBean.isOutLineMessage()) {


                } else if (eventBean.isOne_key_hi_finish()) {


                } else if (eventBean.isCall_over_notif()) {
                    //通话结束了


                }


            } else if (arg instanceof RevokeMsgNotification) {


                insertRevokeMessage((RevokeMsgNotification) arg);
            }
        }
    }
}
