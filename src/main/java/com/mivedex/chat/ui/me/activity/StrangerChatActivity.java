/*
 * Lists stranger conversations passed in through the launch intent and keeps the list current
 * through EventBus. A StrangerMsgEvent replaces the whole list, and user actions are posted as
 * MsgPopMoreEvent. The delete entry in the more popup posts TYPE_DEL, which this activity receives
 * itself in msgPopEvent and turns into a confirm dialog that posts TYPE_DEL_STRANGER. Registration
 * happens in init and is undone in onDestroy. updateItems pushes mData to the adapter and switches
 * between the list and the empty text.
 */
package com.mivedex.chat.ui.me.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.mivedex.chat.R;
import com.mivedex.chat.base.BaseActivity;
import com.mivedex.chat.bean.main.MessageEvent;
import com.mivedex.chat.bean.message.NomalConversation;
import com.mivedex.chat.dialog.CommonDialog;
import com.mivedex.chat.event.MsgPopMoreEvent;
import com.mivedex.chat.event.StrangerMsgEvent;
import com.mivedex.chat.ui.message.adapter.MessageStrangerAdapter;
import com.mivedex.chat.utils.ClickUtils;
import com.mivedex.chat.utils.ToastUtil;
import com.mivedex.chat.utils.WrapContentLinearLayoutManager;
import com.mivedex.chat.view.TipPopup;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StrangerChatActivity extends BaseActivity  {
    @BindView(R.id.rv_message)
    RecyclerView rv_message;
    @BindView(R.id.tv_null)
    TextView tv_null;
    @BindView(R.id.iv_msg_more)
    AppCompatImageButton iv_msg_more;

    private MessageStrangerAdapter messageAdapter;
    private TipPopup mFunPop;
    /**
     * Starts empty, but init replaces it with the list read from the intent; onUpdate then clears
     * and refills that same list.
     */
    private List<NomalConversation> mData = new ArrayList<>();
    /**
     * Items for the per-conversation dialog; the single entry is the delete choice at index 0.
     */
    private String[] item = {"删除"};
    /**
     * Kept in a field so the item click handler can dismiss the dialog that is created after the
     * handler.
     */
    AlertDialog alertDialog = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_stranger_chat;
    }

    /**
     * Puts the list into the bundle as a Serializable extra under "data", the key init reads back.
     */
    public static void launch(Context context, CopyOnWriteArrayList<NomalConversation> data) {
        Bundle bundle = new Bundle() ;
        bundle.putSerializable("data", data);
         context.startActivity(new Intent(context, StrangerChatActivity.class).putExtras(bundle));
    }


    @Override
    protected void init() {
        // Registered here and unregistered in onDestroy; EventBus throws if the same subscriber is
        // registered twice.
        EventBus.getDefault().register(this);
        messageAdapter = new MessageStrangerAdapter(this);
        rv_message.setLayoutManager(new WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rv_message.setHasFixedSize(true);
        rv_message.setAdapter(messageAdapter);
        mData.clear();
        // The cast list becomes mData itself, so the clear and addAll in onUpdate change this
        // object.
        mData = (List<NomalConversation>) getIntent().getExtras().getSerializable("data");
        setData();
        messageAdapter.setsubClickListener((conversation, position) -> {
            showDeleteDialog(conversation, position);
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void msgPopEvent(MsgPopMoreEvent event) {
        // Only TYPE_DEL is handled here; an empty list gets a toast instead of the clear-all
        // confirm.
        if (event.getType() == MsgPopMoreEvent.TYPE_DEL) {
            if(mData.isEmpty()) {
                ToastUtil.showToast("暂无消息哦~");
                return;
            }
            showDelSureDialog();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the normal back handling, asks MessageEvent to refresh conversations; the back
        // arrow in onViewClick goes through here too.
        MessageEvent.getInstance().handUpdateConversation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdate(StrangerMsgEvent event) {
        // Replaces the contents rather than the reference, so mData stays the same list object.
        if (null != event && messageAdapter != null) {
            mData.clear();
            mData.addAll(event.getData());
            updateItems();
        }
    }

    private void dismissFunPopTip() {
        // Any error while dismissing is swallowed, and the reference is dropped so showFunPop
        // starts fresh.
        try {
            if (mFunPop != null) {
                mFunPop.dismissTip();
                mFunPop = null;
            }
        } catch (Exception e) {

        }
    }

    @OnClick({R.id.iv_back, R.id.iv_msg_more})
    public void onViewClick(View view) {
        if (ClickUtils.noClick()) return;
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;

            case R.id.iv_msg_more:
                showFunPop(view);
                break;
        }
    }

    public void setData() {

        updateItems();
    }

    public void showDeleteDialog(NomalConversation conversation, int position) {
        if (conversation != null && conversation.getVcConversation() != null) {
            item = new String[]{"删除"};
        }
        // Built on the top activity reported by ActivityUtils rather than on this activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityUtils.getTopActivity());
        builder.setTitle("小助手");
        builder.setItems(item, (dialog, which) -> {
            // The position check skips removal when the list has shrunk since the row was shown;
            // for example, position 3 with mData size 3 removes nothing. The dialog is dismissed
            // either way.
            if (which == 0 && position < mData.size()) {
                messageAdapter.removeItem(position);
                // Posts the removed conversation's IM account with TYPE_DEL_ONE_STRANGER.
                EventBus.getDefault().post(new MsgPopMoreEvent(MsgPopMoreEvent.TYPE_DEL_ONE_STRANGER, conversation.getIm_account()));
            }

            alertDialog.dismiss();
        });
        alertDialog = builder.create();
        alertDialog.show();
    }



    private void showDelSureDialog() {
        CommonDialog.newInstance(this)
                .setTitle("清空消息列表？").setContent("确认删除所有消息？").setLeftText("考虑一下")
                .setClickListen(new CommonDialog.DialogClickListener() {
                    @Override
                    public void rightClick() {
                        // Only the right button acts; the left button just closes the dialog.
                        EventBus.getDefault().post(new MsgPopMoreEvent(MsgPopMoreEvent.TYPE_DEL_STRANGER));
                    }

                    @Override
                    public void leftClick() {
                    }
                })
                .showDialog();
    }

    private synchronized void showFunPop(View anchor) {
        // Closes any open popup first, so a second tap replaces the popup instead of stacking
        // another one.
        dismissFunPopTip();
        mFunPop = new TipPopup(anchor, R.layout.pop_msg_more) {
            @Override
            protected void initContentView(View v) {
                v.findViewById(R.id.tv_read).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new MsgPopMoreEvent(MsgPopMoreEvent.TYPE_READ_STRANGER));
                        dismissFunPopTip();
                    }
                });

                LinearLayout deleteButton = v.findViewById(R.id.mLlDelete);
                deleteButton.setVisibility(View.VISIBLE);
                deleteButton.setOnClickListener(view -> {
                    // TYPE_DEL comes back to msgPopEvent in this activity, which checks for an
                    // empty list before asking to confirm.
                    EventBus.getDefault().post(new MsgPopMoreEvent(MsgPopMoreEvent.TYPE_DEL));
                    dismissFunPopTip();
                });
            }
        }.setBgColor(ContextCompat.getColor(this, R.color.color_pop_window))
                .setShadowColor(Color.parseColor("#2f000000"))
                .setShadowSizeDp(0)
                .setArrowHeightDp(4)
                .setRadiusDp(6)
                .setTipGravity(272)
                .setTipOffsetXDp(-20)
                .setTipOffsetYDp(6)
                .setArrowOffsetXDp(0)
                .setArrowOffsetYDp(0)
                .setArrowGravity(257)
                .setBackgroundDimEnabled(false)
                .setDismissOnTouchOutside(true)
                .show();
    }

    public void updateItems() {
        if (messageAdapter != null) messageAdapter.updateItems(mData);
        // An empty list hides the RecyclerView and shows tv_null; otherwise the reverse.
        rv_message.setVisibility(mData.isEmpty() ? View.GONE : View.VISIBLE);
        tv_null.setVisibility(mData.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
