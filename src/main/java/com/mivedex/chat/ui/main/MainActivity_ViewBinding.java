/*
 * Binds MainActivity's views by id and routes clicks from four tab areas to target.onClick. The
 * constructor looks up each required view, failing if one is missing or of the wrong type, stores
 * it in the activity's fields and keeps the clickable ones so unbind can clear their listeners and
 * null every binding. unbind may run only once.
 */
package com.mivedex.chat.ui.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivedex.chat.R;
import com.mivedex.chat.view.MyViewPager;

/**
 * ButterKnife binding for MainActivity: the pager, the four tab texts, the unread badge, and the
 * four tab areas that call onClick.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Kept only so unbind can detach the click listeners.
   */
  private View flMessageView;
  private View llHomeView;
  private View llMeView;
  private View llDynamicView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.vpMain = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'vpMain'", MyViewPager.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMsg'", TextView.class);
    target.tvHome = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tvHome'", TextView.class);
    target.tvDynamic = Utils.findRequiredViewAsType(source, R.id.tv_dynamic, "field 'tvDynamic'", TextView.class);
    target.tvMe = Utils.findRequiredViewAsType(source, R.id.tv_me, "field 'tvMe'", TextView.class);
    target.tvMsgCount = Utils.findRequiredViewAsType(source, R.id.tv_chat_message_count, "field 'tvMsgCount'", TextView.class);
    // ll_dynamic is both a stored field and a click target; the other three click areas are kept
    // only in this class.
    view = Utils.findRequiredView(source, R.id.ll_dynamic, "field 'll_dynamic' and method 'onClick'");
    target.ll_dynamic = Utils.castView(view, R.id.ll_dynamic, "field 'll_dynamic'", LinearLayout.class);
    llDynamicView = view;
    // DebouncingOnClickListener ignores repeat taps until its posted reset runs, so a rapid double
    // tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_message, "method 'onClick'");
    flMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_home, "method 'onClick'");
    llHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_me, "method 'onClick'");
    llMeView = view;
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
    MainActivity target = this.target;
    // A second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpMain = null;
    target.tvMsg = null;
    target.tvHome = null;
    target.tvDynamic = null;
    target.tvMe = null;
    target.tvMsgCount = null;
    target.ll_dynamic = null;

    // Removing listeners drops the references to target held by the anonymous listeners.
    llDynamicView.setOnClickListener(null);
    llDynamicView = null;
    flMessageView.setOnClickListener(null);
    flMessageView = null;
    llHomeView.setOnClickListener(null);
    llHomeView = null;
    llMeView.setOnClickListener(null);
    llMeView = null;
  }
}
