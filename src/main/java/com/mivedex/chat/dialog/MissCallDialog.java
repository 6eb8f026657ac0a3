package com.mivedex.chat.dialog;

import android.content.Context;
import android.view.View;

import com.mivedex.chat.bean.home.LeakCallBean;
import com.mivedex.chat.ui.home.UserDetailNewActivity;
import com.mivedex.chat.utils.ImageLoadeUtils;

/**
 * Missed call: who called and how (call_type 1 = video, else voice); the button opens the caller's
 * profile, where the call can be returned.
 */
public class MissCallDialog extends MsgTipDialog {

    public MissCallDialog(Context context, LeakCallBean.ListBean bean) {
        super(context);
        text(tvTitle, "未接来电");
        ImageLoadeUtils.loadOvalImage(context, bean.getAvatar(), ivHead);
        ivHead.setVisibility(View.VISIBLE);
        text(tvContent, bean.getNick_name() + (bean.getCall_type() == 1 ? " 给你打过视频电话" : " 给你打过语音电话"));
        text(tvCancel, "知道了");
        text(tvOk, "去回拨");
        tvOk.setOnClickListener(v -> {
            dismiss();
            UserDetailNewActivity.toActivity(context, bean.getUser_id());
        });
    }
}
