/*
 * Builds the message tab. init() finds the views, sets up the conversation list, adds a
 * OneAccostPanel into its frame and wires the system, stranger, read-all and delete-all entries.
 * It also creates the ConversationPresenter and registers on EventBus, each only once. initData()
 * then asks the presenter for recent conversations and loads the greeting panel. The presenter
 * reports back through refreshData and UpdateSystemNotification, which fill the list, the empty
 * hint, the stranger entry and the badges, and rebuild MsgHelper's unread list. Deletions and
 * stranger actions arrive as main-thread EventBus events, and onDestroy detaches both the fragment
 * and the presenter.
 */
package com.mivedex.chat.ui.message.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivedex.chat.R;
import com.mivedex.chat.base.ApiConstants.AccountConstants;
import com.mivedex.chat.base.BaseFragment;
import com.mivedex.chat.bean.guide.ClearMsgBean;
import com.mivedex.chat.bean.main.MessageEvent;
import com.mivedex.chat.bean.message.MsgTopBean;
import com.mivedex.chat.bean.message.MsgTopEvent;
import com.mivedex.chat.bean.message.NomalConversation;
import com.mivedex.chat.bean.message.VcSystemUpdateBean;
import com.mivedex.chat.chat.presenter.ConversationPresenter;
import com.mivedex.chat.chat.view.SystemNotificationView;
import com.mivedex.chat.dialog.CommonDialog;
import com.mivedex.chat.event.MsgNoteEvent;
import com.mivedex.chat.event.MsgPopMoreEvent;
import com.mivedex.chat.event.RemoveMsgEvent;
import com.mivedex.chat.ui.login.LoginInfoManager;
import com.mivedex.chat.ui.me.activity.StrangerChatActivity;
import com.mivedex.chat.ui.message.OneAccostPanel;
import com.mivedex.chat.ui.message.activity.ChatActivity;
import com.mivedex.chat.ui.message.activity.notify.NotifyDetailActivity;
import com.mivedex.chat.ui.message.adapter.MessageStrangerAdapter;
import com.mivedex.chat.utils.MsgHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Message screen: the one-key greeting panel, the system notice entry, the stranger entry (HuaWei path)
 * and the conversations that ConversationPresenter hands over. The presenter itself reloads on
 * MessageRefreshEvent, SAY_HELLO_AUTO_EVENT and IM changes.
 */
public class MessageNewFragment extends BaseFragment implements SystemNotificationView {
    /**
     * Kept across view rebuilds; init() creates it only while it is still null.
     */
    private ConversationPresenter presenter;
    private MessageStrangerAdapter adapter;
    private OneAccostPanel accostPanel;
    private TextView tvSystemContent, tvSystemUnread, tvStrangerUnread, tvNull;
    private View llStranger;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message_new;
    }

    @Override
    protected void init() {
        tvSystemContent = mRootView.findViewById(R.id.tv_system_content);
        tvSystemUnread = mRootView.findViewById(R.id.tv_system_unread);
        tvStrangerUnread = mRootView.findViewById(R.id.tv_stranger_unread);
        tvNull = mRootView.findViewById(R.id.tv_null);
        llStranger = mRootView.findViewById(R.id.ll_stranger);
        RecyclerView rv = mRootView.findViewById(R.id.rv_conversation);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MessageStrangerAdapter(mContext);
        // Long-pressing a row opens the one-item delete menu for that conversation.
        adapter.setsubClickListener(this::showDeleteDialog);
        rv.setAdapter(adapter);
        accostPanel = new OneAccostPanel(mContext);
        ((FrameLayout) mRootView.findViewById(R.id.fl_accost)).addView(accostPanel);

        mRootView.findViewById(R.id.ll_system).setOnClickListener(v ->
                NotifyDetailActivity.toActivity(mContext, AccountConstants.SYSTEM_NOTICE_ACCOUNT));
        // A copy: the screen empties and refills its list, which must not be the presenter's own.
        llStranger.setOnClickListener(v -> StrangerChatActivity.launch(mContext, new CopyOnWriteArrayList<>(presenter.getStrangerList())));
        // Marks every conversation read through the presenter, with no confirmation.
        mRootView.findViewById(R.id.tv_read_all).setOnClickListener(v -> presenter.readAllMsg());
        // Clearing all conversations asks first; only the right button deletes, and the left
        // button does nothing.
        mRootView.findViewById(R.id.tv_del_all).setOnClickListener(v -> CommonDialog.newInstance(mContext)
                .setTitle("清空消息列表？").setContent("确认删除所有消息？").setLeftText("考虑一下")
                .setClickListen(new CommonDialog.DialogClickListener() {
                    @Override
                    public void rightClick() {
                        presenter.delAllConversation();
                    }

                    @Override
                    public void leftClick() {
                    }
                }).showDialog());

        // The view may be built again while the fragment lives on: one presenter, one registration.
        if (presenter == null) presenter = new ConversationPresenter(mContext, this);
        // The isRegistered check matters because EventBus throws when the same subscriber
        // registers twice, which would happen on a second init().
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        // Depends on init() having run, since both the presenter and the panel are created there.
        presenter.getRecentMsg();
        accostPanel.load();
    }

    @Override
    public void refreshData(List<NomalConversation> result, int totalCount) {
        // Results that arrive before init() has built the adapter are dropped.
        if (adapter == null) return;
        adapter.updateItems(result);
        tvNull.setVisibility(result.isEmpty() ? View.VISIBLE : View.GONE);
        // The stranger entry shows only on the HuaWei path and only when the presenter holds at
        // least one stranger conversation; its badge shows totalCount.
        boolean stranger = LoginInfoManager.getInstance().isHuaWei() && !presenter.getStrangerList().isEmpty();
        llStranger.setVisibility(stranger ? View.VISIBLE : View.GONE);
        setCount(tvStrangerUnread, totalCount);
        // The unread conversations, in list order, for ChatActivity's next-unread bar.
        MsgHelper.mList.clear();
        for (NomalConversation c : result) {
            // Read conversations are skipped. For example, rows A (0 unread), B (3) and C (120)
            // give the list B then C, and C keeps its real count of 120 rather than 99+.
            if (c.getUnreadNum() <= 0) continue;
            MsgTopBean b = new MsgTopBean();
            b.setName(MessageStrangerAdapter.showName(c));
            b.setImg(c.getAvatar());
            b.setTargetId(c.getIm_account());
            b.setUnReadCount(c.getUnreadNum());
            MsgHelper.mList.add(b);
        }
        // An open chat redraws its next-unread bar.
        EventBus.getDefault().post(new MsgTopEvent());
    }

    @Override
    public void UpdateSystemNotification(VcSystemUpdateBean bean) {
        // tvSystemUnread is null until init() runs, so notifications that arrive earlier are
        // ignored.
        if (tvSystemUnread == null) return;
        setCount(tvSystemUnread, bean.getUnReadCount());
        tvSystemContent.setText(bean.getmConversation().getLastMessageSummary());
    }

    private void setCount(TextView tv, int count) {
        tv.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        tv.setText(count > 99 ? "99+" : String.valueOf(count));
    }

    private void showDeleteDialog(NomalConversation conversation, int position) {
        new AlertDialog.Builder(mContext).setItems(new String[]{"删除"}, (dialog, which) -> {
            // The row is removed from the adapter at once; the reload started by
            // removeConversation later replaces the whole list.
            adapter.removeItem(position);
            removeConversation(conversation.getIm_account());
        }).show();
    }

    /** Deletes the recent entry and its history, then reloads the list. */
    private void removeConversation(String account) {
        // The reload is issued after the delete request, so the list is fetched again once the
        // conversation is gone.
        presenter.delConversation(account);
        presenter.getRecentMsg();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClearMsg(ClearMsgBean bean) {
        presenter.clearNotChatMsg();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgPopMore(MsgPopMoreEvent event) {
        // Event types other than these three are ignored.
        switch (event.getType()) {
            case MsgPopMoreEvent.TYPE_READ_STRANGER:
                presenter.readStrangerMsg();
                break;
            case MsgPopMoreEvent.TYPE_DEL_STRANGER:
                presenter.delStrangerConversation();
                break;
            case MsgPopMoreEvent.TYPE_DEL_ONE_STRANGER:
                removeConversation(event.getAccount());
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoveMsg(RemoveMsgEvent event) {
        removeConversation(event.getIm_account());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgNote(MsgNoteEvent event) {
        // Opens the chat for the account that the note event names.
        startActivity(new Intent(mContext, ChatActivity.class).putExtra("im_account", event.getTargetId()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The fragment unregisters itself, then detaches the presenter from EventBus and from
        // MessageEvent's observers, so no reload triggers reach it after the fragment is
        // destroyed.
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            EventBus.getDefault().unregister(presenter);
            MessageEvent.getInstance().deleteObserver(presenter);
        }
    }
}
