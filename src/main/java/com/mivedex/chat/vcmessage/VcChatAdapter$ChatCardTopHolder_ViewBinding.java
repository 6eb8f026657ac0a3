/*
 * Binds the nine views of the adapter's top card holder from the inflated card layout into the
 * holder's fields, and nulls those fields again on unbind. The constructor fills every field at
 * once, so the holder can use its views as soon as it is built. unbind works only once: it clears
 * target first, so a second call finds it null and throws.
 */
package com.mivedex.chat.vcmessage;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivedex.chat.R;
import com.mivedex.chat.view.CirImageView;

public class VcChatAdapter$ChatCardTopHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; unbind sets it to null to mark the binding as
   * released.
   */
  private VcChatAdapter.ChatCardTopHolder target;

  @UiThread
  public VcChatAdapter$ChatCardTopHolder_ViewBinding(VcChatAdapter.ChatCardTopHolder target,
      View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the field's type, and it fails
    // at once if the id is missing or the type differs. The quoted field name is used in that
    // failure message.
    target.clCard = Utils.findRequiredViewAsType(source, R.id.cl_card, "field 'clCard'", ConstraintLayout.class);
    target.flMain = Utils.findRequiredViewAsType(source, R.id.fl_main, "field 'flMain'", FrameLayout.class);
    target.rvPhoto = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'rvPhoto'", RecyclerView.class);
    target.rvLoveTags = Utils.findRequiredViewAsType(source, R.id.rv_love_tags, "field 'rvLoveTags'", RecyclerView.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.mIvHead, "field 'mIvHead'", CirImageView.class);
    target.mTvText = Utils.findRequiredViewAsType(source, R.id.mTvText, "field 'mTvText'", TextView.class);
    target.mTvSign = Utils.findRequiredViewAsType(source, R.id.mTvSign, "field 'mTvSign'", TextView.class);
    target.mTvFocus = Utils.findRequiredViewAsType(source, R.id.mTvFocus, "field 'mTvFocus'", TextView.class);
    target.view_online = Utils.findRequiredViewAsType(source, R.id.view_online, "field 'view_online'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VcChatAdapter.ChatCardTopHolder target = this.target;
    // Reading target into a local and clearing the field before nulling the views makes a repeated
    // unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be collected while the holder object itself may
    // still be reachable.
    target.clCard = null;
    target.flMain = null;
    target.rvPhoto = null;
    target.rvLoveTags = null;
    target.mIvHead = null;
    target.mTvText = null;
    target.mTvSign = null;
    target.mTvFocus = null;
    target.view_online = null;
  }
}
