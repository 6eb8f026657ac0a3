/*
 * Shows the system notification messages of one P2P session in a pull-to-refresh list. init picks
 * the session account from the "im" extra, falling back to the system notify account. It then
 * creates the presenter once and asks it for messages, using an empty anchor message stamped with
 * the current time, and clears the session's unread count. The presenter answers through
 * setNotificationList, which passes the list to refreshData to fill the adapter or show the empty
 * text. A pull to refresh repeats the same anchor request.
 */
package com.mivedex.chat.ui.message.activity.notify;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivedex.chat.R;
import com.mivedex.chat.base.BaseActivity;
import com.mivedex.chat.base.ApiConstants.AccountConstants;
import com.mivedex.chat.chat.presenter.SystemMessagePresenter;
import com.mivedex.chat.chat.view.NotificationListView;
import com.mivedex.chat.ui.message.adapter.OfficialPushAdapter;
import com.mivedex.chat.vcmessage.VcSystemNotificationMessage;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * 通知详情列表
 */
public class NotifyDetailActivity extends BaseActivity implements NotificationListView, SwipeRefreshLayout.OnRefreshListener {
    private String TAG = NotifyDetailActivity.class.getSimpleName() + "-->> ";

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.rv_chat_list)
    RecyclerView rv_chat_list;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.tv_null)
    TextView tv_null;

    private OfficialPushAdapter mAdapter;
    private LinearLayoutManager linearLayoutManager;
    private SystemMessagePresenter mPresenter;
    private String imAccount;

    /**
     * Builds a vertical list and registers this activity as the refresh listener, so a swipe calls
     * onRefresh.
     */
    private void initRecycleView() {
        mAdapter = new OfficialPushAdapter(mContext);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.mei_main));
        linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_chat_list.setLayoutManager(linearLayoutManager);
        rv_chat_list.setAdapter(mAdapter);
        refreshLayout.setOnRefreshListener(this);
    }

    /**
     * A non-empty list replaces the adapter items and hides tv_null. A null or empty list only
     * shows tv_null and leaves any earlier items in the adapter. Both paths stop the spinner,
     * which ends a swipe started in onRefresh.
     */
    private void refreshData(List<VcSystemNotificationMessage> list) {
        if (list != null && list.size() > 0) {
            tv_null.setVisibility(View.GONE);
            mAdapter.updateItems(list);
        } else {
            tv_null.setVisibility(View.VISIBLE);
        }
        refreshLayout.setRefreshing(false);
    }


    /**
     * 打开通知详情页
     *
     * @param context 上下文
     * @param im      会话的云信账号
     */
    public static void toActivity(Context context, String im) {
        Intent intent = new Intent(context, NotifyDetailActivity.class);
        // The key "im" must match the one init reads back.
        intent.putExtra("im", im);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        // A missing or empty extra falls back to the system notify account.
        if (TextUtils.isEmpty(getIntent().getStringExtra("im"))) {
            imAccount = AccountConstants.SYSTEM_NOTIFY_ACCOUNT;
        } else {
            imAccount = getIntent().getStringExtra("im");
        }
        // The null check makes presenter creation and the first load happen once per activity
        // instance.
        if (mPresenter == null) {
            mPresenter = new SystemMessagePresenter(mContext, this);
            // The empty message carries only the session account, type and current time, and
            // serves as the starting point of the query.
            IMMessage anchor = MessageBuilder.createEmptyMessage(imAccount, SessionTypeEnum.P2P, System.currentTimeMillis());
            mPresenter.getSysMessage(anchor);
        }
        // Opening the page marks the whole session as read.
        NIMClient.getService(MsgService.class).clearUnreadCount(imAccount, SessionTypeEnum.P2P);

    }

    @Override
    protected void initData() {
        super.initData();
        initRecycleView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notify_detail;
    }

    @Override
    public void onBackPressed() {
        finish();
    }


    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            onBackPressed();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Each refresh builds a new anchor at the current time, so the same newest range is
        // requested again.
        if (mPresenter != null) {
            IMMessage anchor = MessageBuilder.createEmptyMessage(imAccount, SessionTypeEnum.P2P, System.currentTimeMillis());
            mPresenter.getSysMessage(anchor);
        }
    }

    @Override
    public void setNotificationList(List<VcSystemNotificationMessage> notificationList) {
        // This is the presenter's callback, and it goes straight to refreshData.
        refreshData(notificationList);
    }
}
