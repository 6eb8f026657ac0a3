package com.mivedex.chat.dialog;

import android.content.Context;

import com.mivedex.chat.bean.BackNoticeBean;

import java.util.List;

/**
 * Admin notice: shows the notices one after another; the button goes to the next one, the last closes.
 */
public class BaseNoticeDialog extends MsgTipDialog {
    private final List<BackNoticeBean.ListBean> list;
    private int index;

    public BaseNoticeDialog(Context context, List<BackNoticeBean.ListBean> list) {
        super(context);
        this.list = list;
        tvOk.setOnClickListener(v -> {
            if (index + 1 < list.size()) showNotice(index + 1);
            else dismiss();
        });
        showNotice(0);
    }

    private void showNotice(int i) {
        index = i;
        text(tvTitle, list.get(i).getTitle());
        text(tvContent, list.get(i).getContent());
        text(tvContent2, list.size() > 1 ? (i + 1) + "/" + list.size() : "");
        text(tvOk, i + 1 < list.size() ? "下一条" : "我知道了");
    }
}
