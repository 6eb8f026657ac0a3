/*
 * Backs a chat conversation list in a RecyclerView. Position 0 always holds a profile card built
 * from mChatCardBean, and positions 1 and up show mDatas shifted by one. Each message object draws
 * itself onto a shared row holder through showMessage, while the adapter resets per-row state and
 * wires long presses to a menu popup. The resend icon posts a ChatMenuBean on the default
 * EventBus, and the follow button calls TxUserControl. Every method that maps between rows and
 * data keeps the one-row offset: data index = adapter position − 1.
 */
package com.mivedex.chat.vcmessage;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivedex.chat.R;
import com.mivedex.chat.base.adapter.BaseRecyclerMoreAdapter;
import com.mivedex.chat.bean.message.ChatCardBean;
import com.mivedex.chat.bean.message.ChatMenuBean;
import com.mivedex.chat.popwindow.ChatMenuPopWindow;
import com.mivedex.chat.ui.home.CardLoveTagsAdapter;
import com.mivedex.chat.ui.home.UserDetailNewActivity;
import com.mivedex.chat.ui.home.adapter.HomeItemImageAdapter;
import com.mivedex.chat.utils.ClickUtils;
import com.mivedex.chat.utils.ImageLoadeUtils;
import com.mivedex.chat.utils.ToastUtil;
import com.mivedex.chat.utils.TxUserControl;
import com.mivedex.chat.view.CirImageView;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import com.lzy.okgo.model.Response;
import debug.log.util.LogPrinter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.ListIterator;

import org.greenrobot.eventbus.EventBus;

public class VcChatAdapter extends BaseRecyclerMoreAdapter<VcMessage> {

    /**
     * Row type for position 0, the profile card; onCreateViewHolder treats any type other than
     * VIEW_TYPE_NORMAL as this one.
     */
    private static int VIEW_TYPE_TOP = 0;
    private static int VIEW_TYPE_NORMAL = 1;

    /**
     * When true, the VIP badge shows on message rows except system and revoke messages, which hide
     * it after drawing.
     */
    private boolean isVip = false;

    /**
     * Card data for the top row; while null, the card is collapsed to a 1×1 frame.
     */
    private ChatCardBean mChatCardBean;

    public VcChatAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        // One more than the data size for the card row. With 3 messages there are 4 rows, and
        // positions 1–3 show indices 0–2. With no messages only the card row remains.
        return mDatas.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEW_TYPE_TOP;
        }
        return VIEW_TYPE_NORMAL;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Checking both position and holder class means a holder of the wrong kind is left unbound
        // rather than cast and crashing.
        if (position == 0 && holder instanceof ChatCardTopHolder) {
            initCardHolder(holder);
        } else if (position > 0 && holder instanceof ChatViewHolder) {
            initItemHolder(holder, position);
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_NORMAL) {
            return new ChatViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_message, parent, false));
        } else {
            return new ChatCardTopHolder(LayoutInflater.from(mContext).inflate(R.layout.item_message_card_view, parent, false));
        }
    }

    public class ChatCardTopHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cl_card)
        ConstraintLayout clCard;
        @BindView(R.id.fl_main)
        FrameLayout flMain;
        @BindView(R.id.rv_photo)
        RecyclerView rvPhoto;
        @BindView(R.id.rv_love_tags)
        RecyclerView rvLoveTags;
        @BindView(R.id.mIvHead)
        CirImageView mIvHead;
        @BindView(R.id.mTvText)
        TextView mTvText;
        @BindView(R.id.mTvSign)
        TextView mTvSign;
        @BindView(R.id.mTvFocus)
        TextView mTvFocus;
        @BindView(R.id.view_online)
        ImageView view_online;


        /**
         * Binding in the constructor fills the view fields before the first onBindViewHolder reads
         * them.
         */
        public ChatCardTopHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class ChatViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_content)
        public RelativeLayout rl_content;
        @BindView(R.id.leftMessage)
        public RelativeLayout leftMessage;
        @BindView(R.id.rightMessage)
        public RelativeLayout rightMessage;
        @BindView(R.id.leftPanel)
        public RelativeLayout leftPanel;
        @BindView(R.id.rightPanel)
        public RelativeLayout rightPanel;
        @BindView(R.id.sending)
        public ProgressBar sending;
        @BindView(R.id.sendError)
        public ImageView error;
        @BindView(R.id.msgViolation)
        ImageView msgViolation;
        @BindView(R.id.systemMessage)
        public TextView systemMessage;
        @BindView(R.id.rl_custom)
        public RelativeLayout rl_custom;
        @BindView(R.id.tv_custom_text)
        public TextView tv_custom_text;
        @BindView(R.id.tv_read)
        public TextView tv_read;
        @BindView(R.id.iv_head_right)
        public ImageView iv_head_right;
        @BindView(R.id.iv_head_lelf)
        public ImageView iv_head_lelf;
        @BindView(R.id.mIvVip)
        ImageView mIvVip;


        public ChatViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // item view Holder 绘制
    ///////////////////////////////////////////////////////////////////////////

    private void initCardHolder(RecyclerView.ViewHolder holder) {
        // A single card holder exists at position 0, so this cast matches what onCreateViewHolder
        // built for VIEW_TYPE_TOP.
        ChatCardTopHolder mHolder = (ChatCardTopHolder) holder;

        // Shrinking the frame to 1×1 instead of removing the row keeps position 0 reserved, so
        // message positions stay offset by one.
        if (mChatCardBean == null) {
            mHolder.flMain.setLayoutParams(new FrameLayout.LayoutParams(1, 1));
            return;
        }

        // -1 and -2 are the MATCH_PARENT and WRAP_CONTENT values, restoring full width and natural
        // height once data exists.
        mHolder.flMain.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));

        // Only an online_status of exactly 1 shows the online marker; any other value hides it.
        mHolder.view_online.setVisibility(mChatCardBean.getOnline_status() == 1 ? View.VISIBLE : View.GONE);

        ImageLoadeUtils.loadImage(mChatCardBean.getAvatar(), mHolder.mIvHead);
        // An empty or null city shows a fixed placeholder after the age, e.g. age 25 gives
        // "25岁·保密"; otherwise the city follows the separator.
        if (TextUtils.isEmpty(mChatCardBean.getCity())) {
            mHolder.mTvText.setText(mChatCardBean.getAge() + "岁·保密");
        } else {
            mHolder.mTvText.setText(mChatCardBean.getAge() + "岁·" + mChatCardBean.getCity());
        }
        if (TextUtils.isEmpty(mChatCardBean.getSelf_intro())) {
            mHolder.mTvSign.setText("有你的陪伴，生活更美好~");
        } else {
            mHolder.mTvSign.setText(mChatCardBean.getSelf_intro());
        }
        // A followed value of 1 hides the follow button; any other value shows it, though the
        // click handler below only acts on 0.
        if (mChatCardBean.getFollowed() == 1) {
            mHolder.mTvFocus.setVisibility(View.GONE);
        } else {
            mHolder.mTvFocus.setVisibility(View.VISIBLE);
        }
        if (mChatCardBean.getLove_tags() != null && mChatCardBean.getLove_tags().size() > 0) {
            mHolder.rvLoveTags.setVisibility(View.VISIBLE);
            // Shortens the bean's own list to the first three tags, e.g. 5 tags become 3. Later
            // binds therefore see the shortened list.
            if (mChatCardBean.getLove_tags().size() > 3) {
                mChatCardBean.setLove_tags(mChatCardBean.getLove_tags().subList(0, 3));
            }
            //rvLoveTags
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mHolder.rvLoveTags.setLayoutManager(manager);
            BaseRecyclerMoreAdapter<String> loveTagAdapter = new CardLoveTagsAdapter(mContext);
            mHolder.rvLoveTags.setAdapter(loveTagAdapter);
            loveTagAdapter.addItems(mChatCardBean.getLove_tags());
        } else {
            mHolder.rvLoveTags.setVisibility(View.GONE);
        }

        if (mChatCardBean.getPosters() != null && mChatCardBean.getPosters().size() > 0) {
            mHolder.rvPhoto.setVisibility(View.VISIBLE);
            List<String> photoList;
            // Unlike the tags, the posters are capped at three only in a local view, and the bean
            // keeps the full list.
            if (mChatCardBean.getPosters().size() > 3) {
                photoList = mChatCardBean.getPosters().subList(0, 3);
            } else {
                photoList = mChatCardBean.getPosters();
            }
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mHolder.rvPhoto.setLayoutManager(manager);
            BaseRecyclerMoreAdapter<String> photoAdapter = new HomeItemImageAdapter(mContext);
            mHolder.rvPhoto.setAdapter(photoAdapter);
            photoAdapter.updateItems(photoList);
        } else {
            mHolder.rvPhoto.setVisibility(View.GONE);
        }

        mHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere on the card opens the detail page for the card's user id.
                UserDetailNewActivity.toActivity(mContext, mChatCardBean.getUser_id());
            }
        });

        mHolder.mTvFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores the tap when ClickUtils.noClick() returns true.
                if (ClickUtils.noClick()) {
                    return;
                }
                // Follows only from the not-followed state and passes 1 as the new followed value;
                // the button is hidden on success by userAttention.
                if (mChatCardBean.getFollowed() == 0) {
                    userAttention("" + mChatCardBean.getUser_id(), 1, mHolder.mTvFocus, mChatCardBean);
                }
            }
        });
    }

    private void initItemHolder(RecyclerView.ViewHolder holder, int position) {

        // Converts the adapter position to a data index to skip the card row: position 1 reads
        // mDatas[0].
        int index = position - 1;
        VcMessage data = mDatas.get(index);

        ChatViewHolder mHolder = (ChatViewHolder) holder;

        //         错误视图
        mHolder.error.setVisibility(View.GONE);

        mHolder.iv_head_lelf.setVisibility(View.VISIBLE);

        // Set before the type dispatch so system and revoke messages can hide the badge again
        // after drawing.
        mHolder.mIvVip.setVisibility(isVip ? View.VISIBLE : View.GONE);

        // Text, image, audio, SVGA, call-hint and video-hint messages open the menu on long press.
        // System, hi-gift and revoke messages get a listener that does nothing.
        if (data instanceof VcTextMessage) {
            VcTextMessage message = (VcTextMessage) data;
            message.setOnLongClickListener(v -> {
                showMenu(mHolder, position);
                // Returning false leaves the long press unconsumed.
                return false;
            });
            message.showMessage(mHolder, mContext);
        } else if (data instanceof VcImageMessage) {
            VcImageMessage message = (VcImageMessage) data;
            message.setOnLongClickListener(v -> {
                showMenu(mHolder, position);
                return false;
            });
            message.showMessage(mHolder, mContext);
        } else if (data instanceof VcAudioMessage) {
            VcAudioMessage message = (VcAudioMessage) data;
            message.setOnLongClickListener(v -> {
                showMenu(mHolder, position);
                return false;
            });
            message.showMessage(mHolder, mContext);
        } else if (data instanceof VcCustomSvgaMessage) {
            VcCustomSvgaMessage message = (VcCustomSvgaMessage) data;
            message.setOnLongClickListener(v -> {
                showMenu(mHolder, position);
                return false;
            });
            message.showMessage(mHolder, mContext);

        } else if (data instanceof VcSystemMessage) {
            VcSystemMessage message = (VcSystemMessage) data;
            message.setOnLongClickListener(v -> false);
            message.showMessage(mHolder, mContext);
            mHolder.mIvVip.setVisibility(View.GONE);
        } else if (data instanceof VcHiGiftMessage) {
            VcHiGiftMessage message = (VcHiGiftMessage) data;
            message.setOnLongClickListener(v -> false);
            message.showMessage(mHolder, mContext);
        } else if (data instanceof VcRevokeMessage) {
            VcRevokeMessage message = (VcRevokeMessage) data;
            message.setOnLongClickListener(v -> false);
            message.showMessage(mHolder, mContext);
            mHolder.mIvVip.setVisibility(View.GONE);
        } else if (data instanceof VcTellHintMessage) {
            VcTellHintMessage message = (VcTellHintMessage) data;
            message.setOnLongClickListener(v -> {
                showMenu(mHolder, position);
                return false;
            });
            message.showMessage(mHolder, mContext);
        } else if (data instanceof VcVideoHintMessage) {
            VcVideoHintMessage message = (VcVideoHintMessage) data;
            message.setOnLongClickListener(v -> {
                showMenu(mHolder, position);
                return false;
            });
            message.showMessage(mHolder, mContext);
        }

        // These six views open the menu for every message type, separately from the per-message
        // listeners set above.
        View.OnLongClickListener listener = v -> {
            showMenu(mHolder, position);
            return false;
        };
        mHolder.rightMessage.setOnLongClickListener(listener);
        mHolder.leftMessage.setOnLongClickListener(listener);
        mHolder.leftPanel.setOnLongClickListener(listener);
        mHolder.rightPanel.setOnLongClickListener(listener);
        mHolder.iv_head_lelf.setOnLongClickListener(listener);
        mHolder.iv_head_right.setOnLongClickListener(listener);
        // menu type 3: resend
        mHolder.error.setOnClickListener(v ->
                EventBus.getDefault().post(new ChatMenuBean(3, mContext.getString(R.string.chat_resend), position - 1)));
        // Tapping the violation marker only shows a toast.
        mHolder.msgViolation.setOnClickListener(v ->
                ToastUtil.showToast("消息违规哦~"));

    }

    /**
     * Builds the long-press menu for the message at this adapter position and anchors it to the
     * head image on the sender's side.
     */
    private void showMenu(ChatViewHolder holder, int position) {
        List<ChatMenuBean> menuItems = new ArrayList<>();
        LogPrinter.d("  showMenu  layoutPos  = " + position + ",  getDataSize = " + getDataSize());
        int dataPosition = position - 1;
        // Position 0 is the card row and has no message, so no menu is shown.
        if (position <= 0) {
            return;
        }
        // Guards against a stale position after removals: with 3 messages, position 4 gives index
        // 3, which is out of range.
        if (getDataSize() <= dataPosition) {
            return;
        }
        VcMessage message = getDatas().get(dataPosition);
        if (message == null) {
            return;
        }
        // menu types: 0 copy, 1 delete, 2 pull back, 3 resend
        if (message instanceof VcTextMessage) {
            // Copy is offered only for text messages; delete is offered for every message.
            menuItems.add(new ChatMenuBean(0, mContext.getString(R.string.chat_copy), dataPosition));
        }
        menuItems.add(new ChatMenuBean(1, mContext.getString(R.string.chat_del), dataPosition));

        // A failed send offers resend instead of pull back, whether or not it is the user's own
        // message.
        if (message.isSendFail()) {
            menuItems.add(new ChatMenuBean(3, mContext.getString(R.string.chat_resend), dataPosition));
        } else {
            if (message.isSelf()) {
                // Pull back is offered only for the user's own messages younger than 60 000 ms. A
                // message sent 30 s ago qualifies; one sent 90 s ago does not.
                if (new Date().getTime() - message.getMessage().getTime() < 1000 * 60) {
                    menuItems.add(new ChatMenuBean(2, mContext.getString(R.string.chat_pullback), dataPosition));
                }
            }
        }
        ChatMenuPopWindow popWindow = new ChatMenuPopWindow(mContext);
        // Own messages anchor the popup to the right head image, and others to the left one.
        if (message.isSelf()) {
            popWindow.showPop(menuItems, holder.iv_head_right);
        } else {
            popWindow.showPop(menuItems, holder.iv_head_lelf);
        }
    }

    /**
     * position is a data index; the refreshed row is one further down because of the card row.
     */
    public void replaceItem(IMMessage message, int position) {
        mDatas.get(position).setMessage(message);
        notifyItemChanged(position + 1);
    }

    public void setChatCardBean(ChatCardBean chatCardBean) {
        mChatCardBean = chatCardBean;
        // Row 0 is always the card, so only that row is redrawn.
        notifyItemChanged(0);
    }

    /**
     * Rows are redrawn only when VIP turns on. Turning it off just stores the flag, and rows pick
     * it up when next bound.
     */
    public void setVip(Boolean vip) {
        isVip = vip;
        if (isVip) {
            int itemCount = getItemCount();
            for (int i = 0; i < itemCount; i++) {
                notifyItemChanged(i);
            }
        }
    }

    //////////////// 关注数据处理 //////////////////

    //     关注数据处理
    public void userAttention(String user_id, final int followed, TextView mTvCardAttention, ChatCardBean bean) {
        TxUserControl.getInstance().setListener(new TxUserControl.TxListener() {
            @Override
            public void onSuccess(Response result) {
                bean.setFollowed(followed);
                ToastUtil.showToast("关注成功");
                mTvCardAttention.setVisibility(View.GONE);
            }

            @Override
            public void onError(Response result) {
            }
        }).focusUser(user_id, followed);
    }

    @Override
    public void removeItem(VcMessage message) {
        if (message != null) {
            int index = 0;
            ListIterator<VcMessage> vcMessageListIterator = mDatas.listIterator();
            while (vcMessageListIterator.hasNext()) {
                VcMessage next = vcMessageListIterator.next();
                // Matches by reference, not equals, and removes only the first match; the removed
                // row sits at index + 1 because of the card row.
                if (next == message) {
                    vcMessageListIterator.remove();
                    notifyItemRemoved(index + 1);
                    break;
                }
                index++;
            }
            // Runs whether or not a match was found, so the whole list is redrawn after any call
            // with a non-null message.
            notifyDataSetChanged();
        }
    }

    /**
     * index is a data index; the redrawn row is index + 1.
     */
    public void replaceItem(VcMessage vcMessage, int index) {
        mDatas.set(index, vcMessage);
        mDatas.get(index).setMessage(vcMessage.getMessage());
        notifyItemChanged(index + 1);
    }
}
