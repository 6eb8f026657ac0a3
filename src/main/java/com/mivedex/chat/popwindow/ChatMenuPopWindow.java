/*
 * Builds a popup row of text buttons from a list of ChatMenuBean and shows it above an anchor
 * view. The constructor sets up a reusable LinearLayout as the content; each showPop call clears
 * it, adds one white centred TextView per bean, measures the row and places it. Tapping a button
 * dismisses the popup and posts that bean on the default EventBus.
 */
package com.mivedex.chat.popwindow;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivedex.chat.R;
import com.mivedex.chat.bean.message.ChatMenuBean;
import com.mivedex.chat.utils.PUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Message long-press menu: a row of buttons (copy, delete, recall, resend); tapping one closes it and posts that ChatMenuBean to EventBus
 */
public class ChatMenuPopWindow extends PopupWindow {
    private final Context mContext;
    private final LinearLayout mLlMenu;

    public ChatMenuPopWindow(Context context) {
        super(context);
        mContext = context;
        mLlMenu = new LinearLayout(context);
        mLlMenu.setBackgroundResource(R.drawable.bg_chat_menu_pop);
        setContentView(mLlMenu);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets a tap outside or a back press close the popup.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void showPop(List<ChatMenuBean> list, View anchor) {
        // Clears the previous buttons so a reused window does not stack them; an empty list still
        // shows an empty row.
        mLlMenu.removeAllViews();
        for (ChatMenuBean bean : list) {
            TextView item = new TextView(mContext);
            item.setText(bean.getContent());
            item.setTextColor(Color.WHITE);
            item.setGravity(Gravity.CENTER);
            item.setPadding(PUtil.dip2px(14), PUtil.dip2px(8), PUtil.dip2px(14), PUtil.dip2px(8));
            item.setOnClickListener(v -> {
                dismiss();
                EventBus.getDefault().post(bean);
            });
            mLlMenu.addView(item);
        }
        // 显示在头像上方
        mLlMenu.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Example: anchor 40 px tall, menu 30 px gives y = -70, placing the menu just above the
        // anchor instead of below it.
        showAsDropDown(anchor, 0, -anchor.getHeight() - mLlMenu.getMeasuredHeight());
    }
}
