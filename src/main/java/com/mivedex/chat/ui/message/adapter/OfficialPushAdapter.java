/*
 * Shows system notification messages in a RecyclerView, replacing the whole list on each
 * updateItems call. Binding reads each message's OfficialMessageBean, which may be null; then the
 * title and text are blank and the picture and jump are hidden. When jump text is present, the
 * jump view acts as a button. A jump link opens WebViewActivity with the bean's title; otherwise a
 * jump type is posted on the default EventBus as a TaskActionEvent.
 */
package com.mivedex.chat.ui.message.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.mivedex.chat.R;
import com.mivedex.chat.bean.message.OfficialMessageBean;
import com.mivedex.chat.event.TaskActionEvent;
import com.mivedex.chat.ui.web.WebViewActivity;
import com.mivedex.chat.utils.ImageLoadeUtils;
import com.mivedex.chat.vcmessage.VcSystemNotificationMessage;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * System notification rows: time, title, text, optional picture and jump text. The jump opens its
 * link in WebViewActivity, or else posts its jump type as a TaskActionEvent.
 */
public class OfficialPushAdapter extends RecyclerView.Adapter<OfficialPushAdapter.Holder> {
    private final Context mContext;
    private final List<VcSystemNotificationMessage> mData = new ArrayList<>();

    public OfficialPushAdapter(Context context) {
        mContext = context;
    }

    public void updateItems(List<VcSystemNotificationMessage> list) {
        mData.clear();
        // The list must not be null, because addAll throws on null.
        mData.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_official_push, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder h, int position) {
        VcSystemNotificationMessage m = mData.get(position);
        // Shows the full date and time whatever the message's age, unlike the day-based format of
        // the conversation rows.
        h.tvTime.setText(TimeUtils.millis2String(m.getTime(), "yyyy-MM-dd HH:mm"));
        OfficialMessageBean b = m.getBean();
        h.tvTitle.setText(b == null ? "" : b.getTitle());
        h.tvContent.setText(b == null ? "" : b.getText());
        boolean hasPic = b != null && !TextUtils.isEmpty(b.getPic());
        h.ivPic.setVisibility(hasPic ? View.VISIBLE : View.GONE);
        // The picture is loaded only when it will be visible; for a recycled row without a picture
        // the old image stays but is hidden.
        if (hasPic) ImageLoadeUtils.loadImage(mContext, b.getPic(), h.ivPic);
        OfficialMessageBean.JumpInfo jump = b == null ? null : b.getJump_info();
        boolean hasJump = jump != null && !TextUtils.isEmpty(jump.getJump_text());
        h.tvJump.setVisibility(hasJump ? View.VISIBLE : View.GONE);
        // Rows without jump text stop here, with the jump view hidden.
        if (!hasJump) return;
        h.tvJump.setText(jump.getJump_text());
        h.tvJump.setOnClickListener(v -> {
            // The link wins over the jump type; if both are empty the tap does nothing.
            if (!TextUtils.isEmpty(jump.getJump_link())) {
                mContext.startActivity(new Intent(mContext, WebViewActivity.class)
                        .putExtra("url", jump.getJump_link()).putExtra("title", b.getTitle()));
            } else if (!TextUtils.isEmpty(jump.getJump_type())) {
                // The jump type travels as a TaskActionEvent to whichever EventBus subscriber
                // handles it.
                EventBus.getDefault().post(new TaskActionEvent(jump.getJump_type()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView tvTime, tvTitle, tvContent, tvJump;
        ImageView ivPic;

        Holder(View v) {
            super(v);
            tvTime = v.findViewById(R.id.tv_time);
            tvTitle = v.findViewById(R.id.tv_title);
            tvContent = v.findViewById(R.id.tv_content);
            tvJump = v.findViewById(R.id.tv_jump);
            ivPic = v.findViewById(R.id.iv_pic);
        }
    }
}
