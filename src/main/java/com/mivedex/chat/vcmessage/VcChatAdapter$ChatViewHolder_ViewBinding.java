/*
 * Binds the fifteen views of a chat message row from the inflated row layout into the holder's
 * fields, and nulls them again on unbind. The adapter creates this binding through the holder's
 * constructor, so every field is set before any message draws itself onto the row. A binding can
 * be unbound once; a second unbind throws because target is already null.
 */
package com.mivedex.chat.vcmessage;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivedex.chat.R;

public class VcChatAdapter$ChatViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; non-null from construction until the first unbind.
   */
  private VcChatAdapter.ChatViewHolder target;

  @UiThread
  public VcChatAdapter$ChatViewHolder_ViewBinding(VcChatAdapter.ChatViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches source for the id and casts the result to the field's type, failing at
    // once if the view is absent or of another type.
    target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
    target.leftMessage = Utils.findRequiredViewAsType(source, R.id.leftMessage, "field 'leftMessage'", RelativeLayout.class);
    target.rightMessage = Utils.findRequiredViewAsType(source, R.id.rightMessage, "field 'rightMessage'", RelativeLayout.class);
    target.leftPanel = Utils.findRequiredViewAsType(source, R.id.leftPanel, "field 'leftPanel'", RelativeLayout.class);
    target.rightPanel = Utils.findRequiredViewAsType(source, R.id.rightPanel, "field 'rightPanel'", RelativeLayout.class);
    target.sending = Utils.findRequiredViewAsType(source, R.id.sending, "field 'sending'", ProgressBar.class);
    // The field is named error but is bound to the sendError id, so the quoted name in a failure
    // message names the field, not the id.
    target.error = Utils.findRequiredViewAsType(source, R.id.sendError, "field 'error'", ImageView.class);
    target.msgViolation = Utils.findRequiredViewAsType(source, R.id.msgViolation, "field 'msgViolation'", ImageView.class);
    target.systemMessage = Utils.findRequiredViewAsType(source, R.id.systemMessage, "field 'systemMessage'", TextView.class);
    target.rl_custom = Utils.findRequiredViewAsType(source, R.id.rl_custom, "field 'rl_custom'", RelativeLayout.class);
    target.tv_custom_text = Utils.findRequiredViewAsType(source, R.id.tv_custom_text, "field 'tv_custom_text'", TextView.class);
    target.tv_read = Utils.findRequiredViewAsType(source, R.id.tv_read, "field 'tv_read'", TextView.class);
    target.iv_head_right = Utils.findRequiredViewAsType(source, R.id.iv_head_right, "field 'iv_head_right'", ImageView.class);
    // The spelling iv_head_lelf must match both the layout id and the holder's field name.
    target.iv_head_lelf = Utils.findRequiredViewAsType(source, R.id.iv_head_lelf, "field 'iv_head_lelf'", ImageView.class);
    target.mIvVip = Utils.findRequiredViewAsType(source, R.id.mIvVip, "field 'mIvVip'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VcChatAdapter.ChatViewHolder target = this.target;
    // Clearing target before the views makes a repeated unbind throw instead of silently running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the row's views are no longer held
    // through the holder.
    target.rl_content = null;
    target.leftMessage = null;
    target.rightMessage = null;
    target.leftPanel = null;
    target.rightPanel = null;
    target.sending = null;
    target.error = null;
    target.msgViolation = null;
    target.systemMessage = null;
    target.rl_custom = null;
    target.tv_custom_text = null;
    target.tv_read = null;
    target.iv_head_right = null;
    target.iv_head_lelf = null;
    target.mIvVip = null;
  }
}
