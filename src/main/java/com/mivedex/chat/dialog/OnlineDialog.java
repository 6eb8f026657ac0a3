/*
 * Fills the shared tip layout with the user's avatar, name and age to announce that they are
 * online. The ok button opens the user's profile.
 */
package com.mivedex.chat.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.mivedex.chat.bean.message.MaleOnline;
import com.mivedex.chat.ui.home.UserDetailNewActivity;
import com.mivedex.chat.utils.ImageLoadeUtils;

/**
 * Heartthrob online: his avatar, name and age; the button opens his profile.
 */
public class OnlineDialog extends MsgTipDialog {

    public OnlineDialog(Context context, MaleOnline online) {
        super(context);
        text(tvTitle, "有人上线啦");
        ImageLoadeUtils.loadOvalImage(context, online.getAvatar(), ivHead);
        ivHead.setVisibility(View.VISIBLE);
        text(tvContent, online.getNick_name() + " 上线了");
        // An age of 0 or less gives empty text, which hides the second line.
        text(tvContent2, online.getAge() > 0 ? online.getAge() + "岁" : "");
        text(tvCancel, "忽略");
        text(tvOk, "去看看");
        tvOk.setOnClickListener(v -> {
            dismiss();
            // user_id is a string. "123" opens profile 123, while "" or "u12" only closes the
            // dialog.
            if (!TextUtils.isEmpty(online.getUser_id()) && TextUtils.isDigitsOnly(online.getUser_id()))
                UserDetailNewActivity.toActivity(context, Integer.parseInt(online.getUser_id()));
        });
    }
}
