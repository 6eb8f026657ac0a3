/*
 * Builds the single bar view RewardLayout shows for one ReWardBean. It inflates item_reward_gift
 * against the parent without attaching it, loads the avatar and gift icon through ImageLoadeUtils,
 * and sets the text line.
 */
package com.mivedex.chat.view.reward.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivedex.chat.R;
import com.mivedex.chat.bean.gift.ReWardBean;
import com.mivedex.chat.utils.ImageLoadeUtils;

/**
 * Reward gift bar: avatar, "<nickname> 送出 <gift> xN", gift icon
 */
public class RewardGiftAdapter {
    private final Context mContext;

    public RewardGiftAdapter(Context context) {
        mContext = context;
    }

    /**
     * Each call inflates a new view and keeps no reference to it, so the caller owns it. A
     * gift_num of zero or below is shown as "x1" because of Math.max.
     */
    public View getView(ViewGroup parent, ReWardBean bean) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_reward_gift, parent, false);
        ImageLoadeUtils.loadImage(mContext, bean.getAvatar(), view.findViewById(R.id.iv_reward_avatar));
        ImageLoadeUtils.loadImage(mContext, bean.getGift_icon(), view.findViewById(R.id.iv_reward_gift));
        ((TextView) view.findViewById(R.id.tv_reward_text)).setText(bean.getNick_name() + " 送出 " + bean.getGift_name() + " x" + Math.max(bean.getGift_num(), 1));
        return view;
    }
}
