/*
 * Binds StrangerChatActivity's views and clicks through ButterKnife. The constructor looks up each
 * required view by id, stores it in the activity's field and attaches debounced listeners that
 * forward clicks to onViewClick. unbind() then nulls those fields and detaches the listeners.
 * Binding fails at once if an id is missing from the layout, and the binding is one-shot: a second
 * unbind() throws.
 */
package com.mivedex.chat.ui.me.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivedex.chat.R;

/**
 * ButterKnife binding for StrangerChatActivity: the list, the empty hint, and the back and more
 * buttons wired to onViewClick. unbind() reverses both.
 */
public class StrangerChatActivity_ViewBinding implements Unbinder {
  private StrangerChatActivity target;

  private View ivMsgMoreView;
  private View ivBackView;

  @UiThread
  public StrangerChatActivity_ViewBinding(StrangerChatActivity target) {
    // With no source view given, the window's decor view is searched, so the activity's content
    // view has to be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StrangerChatActivity_ViewBinding(final StrangerChatActivity target, View source) {
    this.target = target;

    View view;
    target.rv_message = Utils.findRequiredViewAsType(source, R.id.rv_message, "field 'rv_message'", RecyclerView.class);
    target.tv_null = Utils.findRequiredViewAsType(source, R.id.tv_null, "field 'tv_null'", TextView.class);
    // iv_msg_more is both a field and a click target, so its raw view is found once, cast into the
    // field and kept for unbind().
    view = Utils.findRequiredView(source, R.id.iv_msg_more, "field 'iv_msg_more' and method 'onViewClick'");
    target.iv_msg_more = Utils.castView(view, R.id.iv_msg_more, "field 'iv_msg_more'", AppCompatImageButton.class);
    ivMsgMoreView = view;
    // The debouncing listener ignores further clicks until the first one has been handled and the
    // main loop has moved on, so a fast double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // iv_back is a click target only; its view is kept so unbind() can detach the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StrangerChatActivity target = this.target;
    // A null target means unbind() already ran; throwing stops a second call from touching views
    // that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_message = null;
    target.tv_null = null;
    target.iv_msg_more = null;

    // Clearing the listeners breaks the reference that each anonymous listener holds from the view
    // back to the activity.
    ivMsgMoreView.setOnClickListener(null);
    ivMsgMoreView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
