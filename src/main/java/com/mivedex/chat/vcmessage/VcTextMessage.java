/*
 * Renders a text message in bubble slot 0. showMessage inflates the text layout, styles it by
 * sender, and reads the remote extension into extraMap for the free-message label and the
 * auto-reply check. It then shows either a list of tappable questions or plain text. The text
 * passes through emoji replacement in parse and then link rewriting in interceptHyperLink, in that
 * order. Taps on questions are posted on the default EventBus as ChatMenuBean events, and http
 * links open WebViewActivity inside the app.
 */
package com.mivedex.chat.vcmessage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivedex.chat.R;
import com.mivedex.chat.bean.message.ChatMenuBean;
import com.mivedex.chat.ui.web.WebViewActivity;
import com.mivedex.chat.utils.PUtil;
import com.mivedex.chat.utils.WrapContentLinearLayoutManager;
import com.mivedex.chat.view.BaseViewHolder;
import com.mivedex.chat.view.TxCommRecyclerAdapter;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.vanniktech.emoji.EmojiManager;

import debug.log.util.LogPrinter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class VcTextMessage extends VcMessage {

    private View.OnLongClickListener onLongClickListener;

    /**
     * Set at the start of each showMessage call from the message's remote extension; showFreeView
     * reads it.
     */
    private Map<String, Object> extraMap;

    public VcTextMessage(IMMessage message) {
        this.message = message;
    }

    private void interceptHyperLink(TextView messageView) {
        // The movement method is set before any early return, so clickable spans respond to taps
        // even when nothing below is rewritten.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = messageView.getText();
        if (!(text instanceof Spannable)) {
            return;
        }
        int end = text.length();
        Spannable spannable = (Spannable) messageView.getText();
        URLSpan[] urlSpans = spannable.getSpans(0, end, URLSpan.class);
        if (urlSpans.length == 0) {
            return;
        }
        // The builder copies the existing spans, so each http URLSpan is taken out where the new
        // span replaces it, and autoLink is turned off so setText does not add it back; only the
        // in-app web screen opens. Other links keep their copied URLSpan.
        SpannableStringBuilder ssBuilder = new SpannableStringBuilder(text);
        for (URLSpan urlSpan: urlSpans) {
            String url = urlSpan.getURL();
            if (url.indexOf("http://") == 0) {
                ssBuilder.removeSpan(urlSpan);
                CustomUrlSpan customSpan = new CustomUrlSpan(messageView.getContext(), url);
                ssBuilder.setSpan(customSpan, spannable.getSpanStart(urlSpan), spannable.getSpanEnd(urlSpan), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
        messageView.setAutoLinkMask(0);
        messageView.setText(ssBuilder);
    }

    /**
     * Opens the given url in WebViewActivity, passed as the url extra and started from the context
     * of the TextView the span was made for.
     */
    public class CustomUrlSpan extends ClickableSpan {

        private String url;
        private Context context;

        public CustomUrlSpan(Context context, String url) {
            this.context = context;
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("url", url);
            context.startActivity(intent);
        }

    }

    /**
     * Rebuilds the text from the trimmed plain string, which drops any existing spans, and then
     * lets EmojiManager turn emoji into image spans. That loss of spans is why interceptHyperLink
     * has to run after this.
     */
    private void parse(Context context, TextView view) {
        String content = view.getText().toString().trim();
        SpannableStringBuilder builder = new SpannableStringBuilder(content);

        //测量view的文字高度 方法是拿view的文字大小为标准
        Paint.FontMetrics fm = view.getPaint().getFontMetrics();
        // ascent is negative, so the difference is the full glyph height; for example, ascent -30
        // and descent 8 give 38 px.
        float textSize = fm.descent - fm.ascent;

        // The images are 20 dp, while textSize passes the measured line height to the emoji
        // manager.
        int imageSize = PUtil.dip2px(20);
        EmojiManager.getInstance()
                .replaceWithImages(context, builder, imageSize, textSize);

        view.setText(builder);
    }

    // 将spans转化成List
    private List<ImageSpan> sortByIndex(Editable editInput, ImageSpan[] spans) {
        List<ImageSpan> result = new ArrayList<>();
        for (ImageSpan span : spans) {
            result.add(span);
        }
        Collections.sort(result, new Comparator<ImageSpan>() {
            @Override
            public int compare(ImageSpan o1, ImageSpan o2) {
                return editInput.getSpanStart(o1) - editInput.getSpanStart(o2);
            }
        });
        return result;
    }

    public View.OnLongClickListener getOnLongClickListener() {
        return onLongClickListener;
    }

    public void setOnLongClickListener(View.OnLongClickListener listener) {
        onLongClickListener = listener;
    }

    /**
     * Shows the free label only when MSG_EXTRA_FREE is the text 1 and hides it for any other
     * value; when the key is absent, the visibility stays as set in the layout. Once the label
     * view is found, its selected state always follows isSendByMe.
     */
    public void showFreeView(View layout, boolean isSendByMe) {
        if (layout == null) return;
        TextView tv_free = layout.findViewById(R.id.tv_is_free_msg);
        if (tv_free == null) {
            LogPrinter.d(" showFreeView null ");
            return;
        }
        if (extraMap != null && message != null && extraMap.get("MSG_EXTRA_FREE") != null) {
            String free = extraMap.get("MSG_EXTRA_FREE").toString();
            if (!TextUtils.isEmpty(free) && free.equals("1")) {
                tv_free.setVisibility(View.VISIBLE);
            } else {
                tv_free.setVisibility(View.GONE);
            }

        }
        tv_free.setSelected(isSendByMe);


    }

    @Override
    public void showMessage(VcChatAdapter.ChatViewHolder holder, Context mContext) {
        clearView(holder);

        View layout =  LayoutInflater.from(mContext).inflate(R.layout.item_message_text,null);
        TextView tv_content = layout.findViewById(R.id.tv_content);
        tv_content.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        tv_content.setPadding(PUtil.dip2px(10),PUtil.dip2px(10),PUtil.dip2px(10),PUtil.dip2px(10));
        tv_content.setMaxWidth((int) (PUtil.getScreenW(mContext) * 0.66));
        if (isSelf()){
            tv_content.setLinkTextColor(Color.WHITE);
        }else {
            tv_content.setLinkTextColor(Color.BLACK);
        }
        // Read before showFreeView, which depends on extraMap.
        extraMap = VcMessageUtil.getRemoteExtension(message);
        showFreeView(layout, isSelf());
        tv_content.setClickable(true);
        tv_content.setTextColor(isSelf() ? Color.parseColor("#ffffff") : Color.parseColor("#212121"));
        // The auto-reply marker must be stored as an Integer for this cast; the value 5 switches
        // the bubble to the question list.
        if (extraMap != null && extraMap.get(VcMessageUtil.auto_msg) != null && (int) extraMap.get(VcMessageUtil.auto_msg) == 5) {
            if (TextUtils.isEmpty(message.getContent())) {
                return;
            }
            // Questions are separated by semicolons. For example, "A;;B" gives three rows whose
            // empty middle row ignores taps, and ";;" gives an empty list because split drops
            // trailing empty strings.
            List<String> list = Arrays.asList(message.getContent().split(";"));
            // Returning here, as with empty content, skips addView and showStatus, so no layout is
            // attached.
            if (list.isEmpty()) return;
            layout.findViewById(R.id.mLlText).setVisibility(View.GONE);
            layout.findViewById(R.id.mLlQuestion).setVisibility(View.VISIBLE);
            RecyclerView mRecycler = layout.findViewById(R.id.mRecycler);
            layout.findViewById(R.id.mLlQuestion).setPadding(PUtil.dip2px(10), PUtil.dip2px(10), PUtil.dip2px(10), PUtil.dip2px(10));
            mRecycler.setHasFixedSize(true);
            mRecycler.setLayoutManager(new WrapContentLinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
            mRecycler.setAdapter(new TxCommRecyclerAdapter() {
                @Override
                protected void onBindView(BaseViewHolder holder, int position) {
                    RelativeLayout mRl = holder.getView(R.id.mRl);
                    ViewGroup.LayoutParams layoutParams = mRl.getLayoutParams();
                    // Each row is 55% of the screen width; for example, a 1080 px screen gives 594
                    // px.
                    layoutParams.width = (int) (PUtil.getScreenW(mContext) * 0.55);
                    mRl.setLayoutParams(layoutParams);
                    TextView mTvQuestion = holder.getView(R.id.mTvQuestion);
                    mTvQuestion.setMaxWidth((int) (PUtil.getScreenW(mContext) * 0.55));
                    mTvQuestion.setText(list.get(position));
                    mTvQuestion.setOnClickListener(v -> {
                        if (TextUtils.isEmpty(list.get(position))) return;
                        // Posts the tapped question text and its row index with code 4.
                        EventBus.getDefault().post(new ChatMenuBean(4, list.get(position), position));
                    });
                }

                @Override
                protected int getLayoutID(int position) {
                    return R.layout.itemservice_question;
                }
                @Override
                public int getItemCount() {
                    return list.size();
                }
            });
        }
        // The text is set in both cases, even when its container is hidden for the question list.
        tv_content.setText(message.getContent());

        // Applied only when a listener was supplied before showMessage runs.
        if (onLongClickListener != null) {
            tv_content.setOnLongClickListener(onLongClickListener);
        }
        // 解析表情
        parse(mContext, tv_content);
        interceptHyperLink(tv_content);

        getBubbleView(holder, 0).addView(layout);

        showStatus(holder);
    }

    @Override
    public void save() {

    }
}
