/*
 * Binds ChatActivity's views through ButterKnife. The constructor finds every required view by id
 * in the source view and casts it into the matching activity field. For each clickable view it
 * also keeps the raw view and attaches a DebouncingOnClickListener that forwards to the activity's
 * single onClick(View). unbind() undoes this in two passes: it nulls the activity's fields, then
 * clears the listener on each kept view. The binding is one-shot, since a second unbind() throws.
 */
package com.mivedex.chat.ui.message.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.mivedex.chat.R;
import com.mivedex.chat.view.ChatInput;
import com.mivedex.chat.view.reward.RewardLayout;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * ButterKnife binding for ChatActivity: assigns the required views by id and wires the eight
 * onClick targets; unbind() reverses both.
 */
public class ChatActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind(); its null value is what marks the binding as cleared.
   */
  private ChatActivity target;
  /**
   * Raw views of the eight click targets, kept only so unbind() can remove their listeners.
   * mTvReportView has no matching activity field.
   */
  private View mIvCloseView;
  private View ivBackView;
  private View tvVideoView;
  private View tvTellView;
  private View ivMoreView;
  private View tvHeartValueView;
  private View mTvReportView;
  private View llNextMsgReadView;

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set when
    // the binding is made.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout. The description string names
    // the field and method, and it appears only in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    // Repeat clicks that arrive before the first one has been handled and the main loop has moved
    // on are dropped, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tell, "field 'tv_tell' and method 'onClick'");
    target.tv_tell = Utils.castView(view, R.id.tv_tell, "field 'tv_tell'", TextView.class);
    tvTellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_video, "field 'tv_video' and method 'onClick'");
    target.tv_video = Utils.castView(view, R.id.tv_video, "field 'tv_video'", TextView.class);
    tvVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'iv_more' and method 'onClick'");
    target.iv_more = Utils.castView(view, R.id.iv_more, "field 'iv_more'", ImageView.class);
    ivMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Fields that take no clicks are found and type-checked in one call, with no listener and no
    // kept view.
    target.mRlTop = Utils.findRequiredViewAsType(source, R.id.mRlTop, "field 'mRlTop'", LinearLayout.class);
    target.rvTopic = Utils.findRequiredViewAsType(source, R.id.rv_topic, "field 'rvTopic'", RecyclerView.class);
    target.input_panel = Utils.findRequiredViewAsType(source, R.id.input_panel, "field 'input_panel'", ChatInput.class);
    target.rv_chat_list = Utils.findRequiredViewAsType(source, R.id.rv_chat_list, "field 'rv_chat_list'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.tvChatHint = Utils.findRequiredViewAsType(source, R.id.tv_chat_hint, "field 'tvChatHint'", TextView.class);
    // The close button is handled like the other click targets: field, kept view and debounced
    // forward to onClick.
    view = Utils.findRequiredView(source, R.id.mIvClose, "field 'mIvClose' and method 'onClick'");
    target.mIvClose = Utils.castView(view, R.id.mIvClose, "field 'mIvClose'", ImageView.class);
    mIvCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRewardLayout = Utils.findRequiredViewAsType(source, R.id.layout_reward, "field 'mRewardLayout'", RewardLayout.class);
    // The id tv_heart_value is bound to a field named mTvHeartValue; the error description uses
    // the field name, not the id.
    view = Utils.findRequiredView(source, R.id.tv_heart_value, "field 'mTvHeartValue' and method 'onClick'");
    target.mTvHeartValue = Utils.castView(view, R.id.tv_heart_value, "field 'mTvHeartValue'", TextView.class);
    tvHeartValueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvService = Utils.findRequiredViewAsType(source, R.id.mTvService, "field 'mTvService'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_next_msg_read, "field 'llNextMsgRead' and method 'onClick'");
    target.llNextMsgRead = Utils.castView(view, R.id.ll_next_msg_read, "field 'llNextMsgRead'", LinearLayout.class);
    llNextMsgReadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This and the remaining display-only views are plain required lookups; any missing id makes
    // the whole binding fail.
    target.mSVGAImageView = Utils.findRequiredViewAsType(source, R.id.svga_image_for_chat_rview, "field 'mSVGAImageView'", SVGAImageView.class);
    target.ivGIft = Utils.findRequiredViewAsType(source, R.id.ivgifanim, "field 'ivGIft'", ImageView.class);
    target.mRlVipMsg = Utils.findRequiredViewAsType(source, R.id.mRlVipMsg, "field 'mRlVipMsg'", RelativeLayout.class);
    target.mIvMineAva = Utils.findRequiredViewAsType(source, R.id.mIvMineAva, "field 'mIvMineAva'", ImageView.class);
    target.mIvYourAva = Utils.findRequiredViewAsType(source, R.id.mIvYourAva, "field 'mIvYourAva'", ImageView.class);
    target.mTvVipCount = Utils.findRequiredViewAsType(source, R.id.mTvVipCount, "field 'mTvVipCount'", SuperTextView.class);
    // mTvReport is a click target only; its view is kept solely so unbind() can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.mTvReport, "method 'onClick'");
    mTvReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatActivity target = this.target;
    // A cleared target means the bindings were already released, so a second unbind() fails here
    // before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so the binding counts as unbound from this point on.
    this.target = null;

    // Nulling every bound field drops the activity's references to its views.
    target.iv_back = null;
    target.tv_tell = null;
    target.tv_video = null;
    target.iv_more = null;
    target.mRlTop = null;
    target.rvTopic = null;
    target.input_panel = null;
    target.rv_chat_list = null;
    target.refreshLayout = null;
    target.tvChatHint = null;
    target.mIvClose = null;
    target.mRewardLayout = null;
    target.mTvHeartValue = null;
    target.mTvService = null;
    target.llNextMsgRead = null;
    target.mSVGAImageView = null;
    target.ivGIft = null;
    target.mRlVipMsg = null;
    target.mIvMineAva = null;
    target.mIvYourAva = null;
    target.mTvVipCount = null;

    // Each anonymous listener holds the activity, so removing it from the kept view ends that
    // reference.
    mIvCloseView.setOnClickListener(null);
    mIvCloseView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvVideoView.setOnClickListener(null);
    tvVideoView = null;
    tvTellView.setOnClickListener(null);
    tvTellView = null;
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
    tvHeartValueView.setOnClickListener(null);
    tvHeartValueView = null;
    mTvReportView.setOnClickListener(null);
    mTvReportView = null;
    llNextMsgReadView.setOnClickListener(null);
    llNextMsgReadView = null;
  }
}
