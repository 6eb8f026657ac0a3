/*
 * Binds SettingActivity's views. The constructor looks up each annotated view by id in the given
 * root, assigns it to the matching activity field, and attaches debounced click listeners that
 * forward to onViewClick for the system, call and about rows. unbind reverses this: it sets the
 * activity's fields to null and detaches those listeners, and a second call throws.
 */
package com.mivedex.chat.ui.me.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivedex.chat.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Kept only so unbind can remove the click listeners; mLlCall and tvaboutapp have no field on
   * the activity.
   */
  private View mLlSystemView;
  private View mLlCallView;
  private View tvAboutAppView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Binds against the window's decor view, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field when the id is missing or has the
    // wrong type, so the layout and the fields must stay in step.
    target.tv_logout = Utils.findRequiredViewAsType(source, R.id.tv_logout, "field 'tv_logout'", TextView.class);
    target.tv_sys_setting = Utils.findRequiredViewAsType(source, R.id.tv_sys_setting, "field 'tv_sys_setting'", TextView.class);
    target.tv_black = Utils.findRequiredViewAsType(source, R.id.tv_black, "field 'tv_black'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.llInvitation = Utils.findRequiredViewAsType(source, R.id.ll_invitation, "field 'llInvitation'", LinearLayout.class);
    target.tvInvitationInfo = Utils.findRequiredViewAsType(source, R.id.tv_invitation_id, "field 'tvInvitationInfo'", TextView.class);
    target.rlBindAccount = Utils.findRequiredViewAsType(source, R.id.rl_bind_account, "field 'rlBindAccount'", RelativeLayout.class);
    // mLlSystem is both a field and a click target, so the view is found once, cast for the field,
    // and kept for listener removal.
    view = Utils.findRequiredView(source, R.id.mLlSystem, "field 'mLlSystem' and method 'onViewClick'");
    target.mLlSystem = Utils.castView(view, R.id.mLlSystem, "field 'mLlSystem'", LinearLayout.class);
    mLlSystemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.iv_ml_on = Utils.findRequiredViewAsType(source, R.id.iv_ml_on, "field 'iv_ml_on'", ImageView.class);
    target.iv_call_on = Utils.findRequiredViewAsType(source, R.id.iv_call_on, "field 'iv_call_on'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mLlCall, "method 'onViewClick'");
    mLlCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvaboutapp, "method 'onViewClick'");
    tvAboutAppView = view;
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
    SettingActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_logout = null;
    target.tv_sys_setting = null;
    target.tv_black = null;
    target.iv_back = null;
    target.llInvitation = null;
    target.tvInvitationInfo = null;
    target.rlBindAccount = null;
    target.mLlSystem = null;
    target.iv_ml_on = null;
    target.iv_call_on = null;

    // Detaching the listeners drops their hold on the activity, since each anonymous listener
    // captures target.
    mLlSystemView.setOnClickListener(null);
    mLlSystemView = null;
    mLlCallView.setOnClickListener(null);
    mLlCallView = null;
    tvAboutAppView.setOnClickListener(null);
    tvAboutAppView = null;


  }
}
