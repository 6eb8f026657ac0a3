/*
 * Shows the account settings screen and sends its server calls through OkGo. init reads the cached
 * user from TxUserControl, sets the two switch icons and wires the row clicks. onResume refetches
 * the invitation binding every time the screen returns. Toggling system recommend or system call
 * posts the flipped value; only after the server accepts it does the icon change and the updated
 * user get written back to TxUserControl. Logout starts from a confirm dialog, is guarded by
 * isLogout, and on success ends the IM session, account, QQ and WeChat auth and shared storage
 * before opening LoginActivity.
 */
package com.mivedex.chat.ui.me.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.mivedex.chat.R;
import com.mivedex.chat.base.ApiConstants;
import com.mivedex.chat.base.BaseActivity;
import com.mivedex.chat.bean.invitationMan.InvitationBindInfoBean;
import com.mivedex.chat.bean.login.BindOtherInfoBean;
import com.mivedex.chat.bean.login.GirlSysRecBean;
import com.mivedex.chat.bean.login.LoginBean;
import com.mivedex.chat.callback.JsonCallback;
import com.mivedex.chat.callback.LzyResponse;
import com.mivedex.chat.dialog.CommonDialog;
import com.mivedex.chat.call.AccountManager;
import com.mivedex.chat.ui.login.BindOtherAccountActivity;
import com.mivedex.chat.ui.login.LoginActivity;
import com.mivedex.chat.utils.ActivityTask;
import com.mivedex.chat.utils.ClickUtils;
import com.mivedex.chat.utils.LoadingDialogUtil;
import com.mivedex.chat.utils.Shareds;
import com.mivedex.chat.utils.ToastUtil;
import com.mivedex.chat.utils.TxUserControl;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import debug.log.util.LogPrinter;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.tv_logout)
    TextView tv_logout;

    @BindView(R.id.tv_sys_setting)
    TextView tv_sys_setting;

    @BindView(R.id.tv_black)
    TextView tv_black;

    @BindView(R.id.iv_back)
    ImageView iv_back;

    /**
     * Row for the invitation binding; getBindInvitaionInfo hides it when the binding is expired
     * and shows it otherwise.
     */
    @BindView(R.id.ll_invitation)
    LinearLayout llInvitation;
    @BindView(R.id.tv_invitation_id)
    TextView tvInvitationInfo;

    /**
     * Last invitation binding from the server; it is null until the first response arrives, and
     * the row click treats null as not loaded yet and still opens InvitationManActivity.
     */
    private InvitationBindInfoBean bindInfoBean;
    @BindView(R.id.rl_bind_account)
    RelativeLayout rlBindAccount;

    /**
     * Row for the system recommend switch; init shows it only when the cached user's gender is 0,
     * and its click goes through onViewClick.
     */
    @BindView(R.id.mLlSystem)
    LinearLayout mLlSystem;

    @BindView(R.id.iv_ml_on)
    ImageView iv_ml_on;

    @BindView(R.id.iv_call_on)
    ImageView iv_call_on;

    /**
     * Cached user info read in init; the toggle handlers read the current switch values from it,
     * and setSysRec changes it and stores it back after a successful request.
     */
    private LoginBean.UserInfoBean mData;

    /**
     * True while a logout request is in flight, so a second confirm does nothing; it is cleared on
     * error or at the end of the success path.
     */
    private boolean isLogout;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }



    @Override
    protected void init() {
        mData = TxUserControl.getInstance().getUserInfo();
        mLlSystem.setVisibility(TxUserControl.getInstance().getUserInfo().getGender() == 0 ? View.VISIBLE : View.GONE);
        setSystemRecommend(mData.getShow_sys_rec());
        setSystemCall(mData.getShow_sys_call());
        tv_logout.setOnClickListener(view -> {
            if (ClickUtils.noClick()) return;
            // No request is sent here; the confirm dialog is shown with a LogoutListener built
            // from this activity.
            CommonDialog.newInstance(this).setTitle("确认退出当前账号？").setClickListen(new LogoutListener(this)).showDialog();
        });
        rlBindAccount.setOnClickListener(view -> {
            if (ClickUtils.noClick()) return;
            BindOtherAccountActivity.toActivity();
        });
        tv_black.setOnClickListener(view -> {
            if (ClickUtils.noClick()) return;
            startActivity(new Intent(mContext, BlackListActivity.class));
        });
        iv_back.setOnClickListener(view -> finish());

        tv_sys_setting.setOnClickListener(view -> {
            if (ClickUtils.noClick()) return;
            ActivityUtils.startActivity(SystemSettingActivity.class);
        });

        llInvitation.setOnClickListener(view -> {
            if (ClickUtils.noClick()) return;
            // Opens InvitationManActivity when no binding has loaded yet, or when the loaded
            // binding has no invite code and getExpired() is not 1; a row that already shows a
            // code does nothing. Example: with bindInfoBean null, both checks pass and the screen
            // opens with null.
            if (bindInfoBean == null || TextUtils.isEmpty(bindInfoBean.getInvite_code())) {
                if (bindInfoBean == null || bindInfoBean.getExpired() != 1)
                    InvitationManActivity.toActivity(mContext, bindInfoBean);
            }
        });
    }

    /**
     * Sends the logout request once; isLogout blocks re-entry until the call fails or the success
     * path finishes, and the loading dialog stays up until either callback closes it.
     */
    final void auth_logout() {
        if(isLogout) return;
        isLogout = true;
        LoadingDialogUtil.getInstance().showLoadingDialog(this);
        OkGo.<LzyResponse>post(ApiConstants.AccountConstants.LOGOUT)
                .cacheMode(CacheMode.NO_CACHE)
                .tag(this)
                .execute(new JsonCallback<LzyResponse>() {
                    @Override
                    public void onError(Response<LzyResponse> response) {
                        super.onError(response);
                        // Clearing the flag lets the user try logout again after a failed request.
                        isLogout = false;
                        LoadingDialogUtil.getInstance().closeCallMsgDialog();
                    }

                    @Override
                    public void onSuccess(Response<LzyResponse> response) {
                        LoadingDialogUtil.getInstance().closeCallMsgDialog();

                        // Skips the local teardown if the screen went away while the request ran;
                        // the loading dialog has already been closed above.
                        if (mContext == null || (SettingActivity.this.isDestroyed() || SettingActivity.this.isFinishing()))
                            return;

                        // 退出IM
                        NIMClient.getService(AuthService.class).logout();
                        // 退出账号
                        AccountManager.getInstance().logout();
                        /**解绑QQ*/
                        UMShareAPI.get(mContext).deleteOauth(mContext, SHARE_MEDIA.QQ, null);
                        /**解绑微信*/
                        UMShareAPI.get(mContext).deleteOauth(mContext, SHARE_MEDIA.WEIXIN, null);

                        // 清空缓存
                        Shareds.getInstance().clear();
                        // The login screen is started first, then ActivityTask.finishOther is
                        // called with LoginActivity's simple name, which matches the screen just
                        // started.
                        startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                        ActivityTask.getInstance().finishOther(LoginActivity.class.getSimpleName());
                        isLogout = false;
                    }
                });

    }

    /**
     * Builds an intent for the system's application details settings page of this package;
     * FLAG_ACTIVITY_NEW_TASK lets it start from a non-activity context too.
     */
    private Intent getAppDetailSettingIntent() {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        localIntent.setData(Uri.fromParts("package", getPackageName(), null));
        return localIntent;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests run on every resume, so coming back from the invitation or bind-account
        // screens shows fresh data.
        getBindInvitaionInfo();
        initBindData();
    }

    private void getBindInvitaionInfo() {
        OkGo.<LzyResponse<InvitationBindInfoBean>>post(ApiConstants.AccountConstants.INVITATION_BIND_INFO)
                .tag(this)
                .execute(new JsonCallback<LzyResponse<InvitationBindInfoBean>>() {
                    @Override
                    public void onError(Response<LzyResponse<InvitationBindInfoBean>> response) {
                        super.onError(response);
                        LogPrinter.d(" onError ");
                    }

                    @Override
                    public void onSuccess(Response<LzyResponse<InvitationBindInfoBean>> response) {
                        LogPrinter.d(" onSuccess ");
                        // Late responses after the activity is destroyed, and responses without
                        // data, leave the row unchanged.
                        if (mContext == null || mContext.isDestroyed() || response == null || response.body().data == null)
                            return;
                        bindInfoBean = response.body().data;
                        // An expiry of 1 hides the row with the expired label; otherwise an empty
                        // invite code shows the bind prompt, and a present code is shown as the
                        // text.
                        if (bindInfoBean.getExpired() == 1) {
                            tvInvitationInfo.setText("已失效");
                            llInvitation.setVisibility(View.GONE);
                        } else {
                            if (TextUtils.isEmpty(bindInfoBean.getInvite_code())) {
                                tvInvitationInfo.setText("去绑定");
                                llInvitation.setVisibility(View.VISIBLE);
                            } else {
                                llInvitation.setVisibility(View.VISIBLE);
                                tvInvitationInfo.setText(bindInfoBean.getInvite_code() + "");
                            }
                        }
                    }
                });
    }

    private void initBindData() {
        OkGo.<LzyResponse<BindOtherInfoBean>>post(ApiConstants.AccountConstants.BIND_OTHER_INFO)
                .tag(this)
                .execute(new JsonCallback<LzyResponse<BindOtherInfoBean>>() {
                    @Override
                    public void onError(Response<LzyResponse<BindOtherInfoBean>> response) {
                        super.onError(response);
                        LogPrinter.d(" onError ");
                    }

                    @Override
                    public void onSuccess(Response<LzyResponse<BindOtherInfoBean>> response) {
                        if (mContext != null && !mContext.isFinishing()) {
                            mContext.isDestroyed();
                        }
                        if (response != null && response.body().data != null && response.body().data.getList() == null) {

                        }
                    }
                });
    }

    /**
     * Handles the taps that SettingActivity_ViewBinding forwards with a debounced listener, after
     * the same noClick guard used by the other rows.
     */
    @OnClick({R.id.mLlSystem, R.id.mLlCall, R.id.tvaboutapp})
    public void onViewClick(View view) {
        if (ClickUtils.noClick()) return;
        switch (view.getId()) {
            case R.id.mLlSystem:
                // Flips the cached value: a show_sys_rec of 1 sends op 0, and any other value
                // sends op 1.
                setSysRec(mData.getShow_sys_rec() == 1 ? 0 : 1, "sys_rec");
                break;
            case R.id.mLlCall:
                setSysRec(mData.getShow_sys_call() == 1 ? 0 : 1, "sys_call");
                break;
            case R.id.tvaboutapp:
                ActivityUtils.startActivity(AboutAppActivity.class);
                break;
        }
    }


    /**
     * 设置系统推荐 / 系统来电开关
     */
    public void setSysRec(int op,String showType) {
        // The icon and cached user change only in onSuccess, so a failed request leaves the switch
        // as it was and shows a retry toast.
        OkGo.<LzyResponse<GirlSysRecBean>>post(ApiConstants.AccountConstants.SET_SYS_REC)
                .params("show_type", showType)
                .params("op", op)
                .tag(this).execute(new JsonCallback<LzyResponse<GirlSysRecBean>>() {
            @Override
            public void onError(Response<LzyResponse<GirlSysRecBean>> response) {
                super.onError(response);
                ToastUtil.showToast("设置失败，请重试~");
            }

            @Override
            public void onSuccess(Response<LzyResponse<GirlSysRecBean>> response) {
                // Reloads the cached user if mData is null, so the save below has an object to
                // write.
                if (mData == null)
                    mData = TxUserControl.getInstance().getUserInfo();
                if(showType.equals("sys_rec")){
                    setSystemRecommend(op);
                    mData.setShow_sys_rec(op);
                }else  if(showType.equals("sys_call")){
                    setSystemCall(op);
                    mData.setShow_sys_call(op);
                }
                // Stores the updated object through TxUserControl, the same source init reads
                // from.
                TxUserControl.getInstance().setUserInfo(mData);
            }
        });
    }

    private void setSystemRecommend(int op) {
        // SettingActivity_ViewBinding.unbind sets these views to null, so a network callback
        // arriving after that returns here without touching the view.
        if (iv_ml_on == null)
            return;
        // 1 means on and any other value shows the off icon; both switches use the same pair of
        // images.
        iv_ml_on.setImageResource(op == 1 ? R.mipmap.yuying_on : R.mipmap.yuying_off);
    }

    private void setSystemCall(int op) {
        if (iv_call_on == null)
            return;
        iv_call_on.setImageResource(op == 1 ? R.mipmap.yuying_on : R.mipmap.yuying_off);
    }
}
