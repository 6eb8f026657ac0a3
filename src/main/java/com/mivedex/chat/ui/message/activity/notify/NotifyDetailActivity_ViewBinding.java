/*
 * Connects NotifyDetailActivity's view fields to views found under a source view and routes
 * back-button clicks to the activity's onClick. unbind undoes this. The constructor must run
 * before the activity touches those fields, and unbind may run only once.
 */
package com.mivedex.chat.ui.message.activity.notify;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivedex.chat.R;

public class NotifyDetailActivity_ViewBinding implements Unbinder {
  private NotifyDetailActivity activity;

  /**
   * The back view is kept so unbind can detach its click listener.
   */
  private View backView;

  @UiThread
  public NotifyDetailActivity_ViewBinding(NotifyDetailActivity activity) {
    // Uses the window's decor view as the root, so the ids are searched in the whole activity
    // layout.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public NotifyDetailActivity_ViewBinding(final NotifyDetailActivity activity, View source) {
    this.activity = activity;

    View view;
    // The description text is used in the error that is thrown if the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    activity.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    backView = view;
    // The debouncing listener drops a click that comes too soon after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onClick(clicked);
      }
    });
    activity.rv_chat_list = Utils.findRequiredViewAsType(source, R.id.rv_chat_list, "field 'rv_chat_list'", RecyclerView.class);
    activity.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    activity.tv_null = Utils.findRequiredViewAsType(source, R.id.tv_null, "field 'tv_null'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotifyDetailActivity activity = this.activity;
    // A second unbind finds activity already null and throws.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.iv_back = null;
    activity.rv_chat_list = null;
    activity.refreshLayout = null;
    activity.tv_null = null;

    // Detaching the listener drops the reference from the back view to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
