/*
 * Runs the main screen: a bottom-tab pager of home, an optional dynamic page, messages and me,
 * plus the app-wide session work tied to this screen's lifetime. init() logs in to IM, registers
 * observers and EventBus, and builds the tabs. It then starts the config, user-info and wake-up
 * requests and schedules the delayed diy update and missed-call check; onNewIntent repeats the IM
 * login and does intent routing. EventBus events and MessageEvent observer updates then drive tab
 * switches, dialogs, user-info refreshes, unread badges and outgoing calls. Page indexes depend on
 * whether the dynamic page was built, so setMainIndex and isMsgIndex derive them from mFragment's
 * size. onDestroy releases the receiver, IM observers, pending greeting posts and EventBus
 * registration that init and loginIM set up.
 */
package com.mivedex.chat.ui.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.lcw.library.imagepicker.ImagePicker;
import com.mivedex.chat.MyApplication;
import com.mivedex.chat.R;
import com.mivedex.chat.base.BaseActivity;
import com.mivedex.chat.base.BaseFragment;
import com.mivedex.chat.base.ApiConstants.AccountConstants;
import com.mivedex.chat.base.ApiConstants;
import com.mivedex.chat.bean.BackNoticeBean;
import com.mivedex.chat.bean.base.MessageEventBus;
import com.mivedex.chat.bean.base.httpbean.AppConfigInfoBean;
import com.mivedex.chat.bean.db.ConversationBean;
import com.mivedex.chat.bean.guide.ClearMsgBean;
import com.mivedex.chat.bean.home.LeakCallBean;
import com.mivedex.chat.bean.login.LoginBean;
import com.mivedex.chat.bean.login.TaskProfileBean;
import com.mivedex.chat.bean.main.MessageEvent;
import com.mivedex.chat.bean.message.CallBean;
import com.mivedex.chat.bean.message.MaleOnline;
import com.mivedex.chat.bean.message.PowerRemindBean;
import com.mivedex.chat.call.AccountManager;
import com.mivedex.chat.call.CallConstants;
import com.mivedex.chat.call.CallParams;
import com.mivedex.chat.callback.JsonCallback;
import com.mivedex.chat.callback.LzyResponse;
import com.mivedex.chat.callback.MyServerException;
import com.mivedex.chat.dialog.BaseNoticeDialog;
import com.mivedex.chat.dialog.CallPowerDialog;
import com.mivedex.chat.dialog.LogOutDialog;
import com.mivedex.chat.dialog.MissCallDialog;
import com.mivedex.chat.dialog.OkCancelTipDialog;
import com.mivedex.chat.dialog.OnlineDialog;
import com.mivedex.chat.dialog.SingleButtonTipDialog;
import com.mivedex.chat.dialog.UnReadMsgDialog;
import com.mivedex.chat.event.AppConfigEvent;
import com.mivedex.chat.event.CompleteHeadEvent;
import com.mivedex.chat.event.CompressHeadEvent;
import com.mivedex.chat.event.ExitAppEvent;
import com.mivedex.chat.event.FastClickEvent;
import com.mivedex.chat.event.FirstCallPayEvent;
import com.mivedex.chat.event.GetUserInfoEvent;
import com.mivedex.chat.event.HomeTabEvent;
import com.mivedex.chat.event.LeakCallEvent;
import com.mivedex.chat.event.LoginOutEvent;
import com.mivedex.chat.event.MainTabEvent;
import com.mivedex.chat.event.MessageRefreshEvent;
import com.mivedex.chat.event.OpenWindowEvent;
import com.mivedex.chat.event.PopDialogEvent;
import com.mivedex.chat.event.ReadMsgEvent;
import com.mivedex.chat.event.ShowUnreadDialogEvent;
import com.mivedex.chat.event.TaskActionEvent;
import com.mivedex.chat.event.TaskRewardEvent;
import com.mivedex.chat.event.UndateUserInfoEvent;
import com.mivedex.chat.eventbean.ChatAutoBean;
import com.mivedex.chat.eventbean.EventBean;
import com.mivedex.chat.eventbean.QuickChatBean;
import com.mivedex.chat.helper.DiyManager;
import com.mivedex.chat.helper.WeakHandler;
import com.mivedex.chat.listener.CallStateListener;
import com.mivedex.chat.location.LocationManager;
import com.mivedex.chat.receiver.NetBroadcastReceiver;
import com.mivedex.chat.ui.account.activity.MyNewAccountActivity;
import com.mivedex.chat.ui.dynamic.fragment.DynamicHomeFragment;
import com.mivedex.chat.ui.entrance.SplashActivity;
import com.mivedex.chat.ui.home.UserEditInfoActivity;
import com.mivedex.chat.ui.home.fragment.HomeAllFragment;
import com.mivedex.chat.ui.identity.IdentityCardActivity;
import com.mivedex.chat.ui.identity.IdentityCenterActivity;
import com.mivedex.chat.ui.identity.IdentityHeadActivity;
import com.mivedex.chat.ui.login.BindPhoneActivity;
import com.mivedex.chat.ui.login.LoginActivity;
import com.mivedex.chat.ui.login.LoginInfoManager;
import com.mivedex.chat.ui.me.activity.PayMoneyActivity;
import com.mivedex.chat.ui.me.activity.TaskRewardActivity;
import com.mivedex.chat.ui.me.fragment.UserMeFragment;
import com.mivedex.chat.ui.message.activity.ChatActivity;
import com.mivedex.chat.ui.message.activity.VideoImitateActivity;
import com.mivedex.chat.ui.message.activity.notify.NotifyDetailActivity;
import com.mivedex.chat.ui.message.fragment.MessageNewFragment;
import com.mivedex.chat.ui.redPack.EveryRedPackActivity;
import com.mivedex.chat.ui.video.VideoCallActivity;
import com.mivedex.chat.ui.voice.SoundCallActivity;
import com.mivedex.chat.ui.voice.SoundPlayer;
import com.mivedex.chat.ui.web.WebViewActivity;
import com.mivedex.chat.utils.ActivityTask;
import com.mivedex.chat.utils.AppShortCutUtil;
import com.mivedex.chat.utils.AudioUtil;
import com.mivedex.chat.utils.ClickUtils;
import com.mivedex.chat.utils.DeviceUtil;
import com.mivedex.chat.utils.DownLoadUtils;
import com.mivedex.chat.utils.GlideLoader;
import com.mivedex.chat.utils.LoadingDialogUtil;
import com.mivedex.chat.utils.MyPermissionUtil;
import com.mivedex.chat.utils.PermissionInter;
import com.mivedex.chat.utils.PermissionUtils;
import com.mivedex.chat.utils.PersissionUtils;
import com.mivedex.chat.utils.Shareds;
import com.mivedex.chat.utils.SpUtils;
import com.mivedex.chat.utils.StatusBarUtils;
import com.mivedex.chat.utils.ToastUtil;
import com.mivedex.chat.utils.TxUserControl;
import com.mivedex.chat.utils.UmEvent;
import com.mivedex.chat.utils.rxpermission.RxPermissions;
import com.mivedex.chat.vcmessage.VcMessageUtil;
import com.mivedex.chat.view.MyViewPager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import com.fm.openinstall.model.AppData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import me.weyye.hipermission.PermissionItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements Observer {
    /**
     * Request code for the image picker started in getImage; onActivityResult matches it to turn
     * the picked paths into a CompressHeadEvent.
     */
    private static final int REQUEST_CODE_CHOOSE_IMAGE_MORE = 102;
    @BindView(R.id.vp_main)
    MyViewPager vpMain;
    @BindView(R.id.tv_message)
    TextView tvMsg;
    @BindView(R.id.tv_home)
    TextView tvHome;
    @BindView(R.id.tv_dynamic)
    TextView tvDynamic;
    @BindView(R.id.tv_me)
    TextView tvMe;
    @BindView(R.id.tv_chat_message_count)
    TextView tvMsgCount;
    @BindView(R.id.ll_dynamic)
    LinearLayout ll_dynamic;
    /**
     * Request code for the overlay-permission settings screen opened by openWindowEvent, matched
     * again in onActivityResult.
     */
    private final int OVERLAY_PERMISSION_REQUEST = 321;//悬浮窗权限Code
    /**
     * 防止快速点击
     */
    private long curClickTime; //记录当前点击时间；

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * 动态权限
     */
    private List<PermissionItem> permissions = new ArrayList<>();
    /**
     * Guards getUserInfo against overlapping requests: set before the request goes out, cleared in
     * onError and onFinish so the next call can run.
     */
    private boolean isLoadUserInfo;
    /**
     * Guards setLeakCallEvent the same way; cleared only in onFinish, which runs after both
     * success and error.
     */
    private boolean isLoadMissCall;

    //对话框
    private LogOutDialog mLogOutDialog;
    /**
     * Held so onDestroy can dismiss it if it is still showing; replaced each time a male-online
     * update arrives in update().
     */
    private OnlineDialog onlineDialog;
    /**
     * Held so a new ShowUnreadDialogEvent replaces the current dialog instead of stacking another
     * on top.
     */
    private UnReadMsgDialog readMsgDialog;
    //监听网络变化
    private NetBroadcastReceiver mNetBroadcastReceiver;

    /**
     * Message what 0, sent by init with a 1000 ms delay, triggers DiyManager.updateDiy; other
     * messages do nothing, and nothing runs once the activity is finishing. The same handler also
     * carries the delayed posts from showMissCallDialog, getAppConfigInfo and loginIM.
     */
    private WeakHandler weakHandler = new WeakHandler(msg -> {
        if (isFinishing()) return false;
        if (msg.what == 0) {
            DiyManager.updateDiy(mContext, 1);
        }
        return false;
    });

    /**
     * Pages in pager order: four with the dynamic page, three without. setMainIndex and isMsgIndex
     * read the size to map tab keys to page indexes.
     */
    private List<BaseFragment> mFragment = new ArrayList<>();
    /**
     * Built once on the first initMainTab call; later calls reuse it and only notify it of the
     * rebuilt list.
     */
    private MainTabNewAdapter mAdapter;
    /**
     * Main-thread handler holding the delayed greeting runnables queued by startAddChatBean;
     * onDestroy removes everything still pending.
     */
    private Handler mChatHandler = new Handler();

    /**
     * 添加网络变化监听
     */
    private void addNetReceiver() {
        // The receiver is only registered on Android N and above; below that mNetBroadcastReceiver
        // stays null, which onDestroy checks before unregistering.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            mNetBroadcastReceiver = new NetBroadcastReceiver();
            registerReceiver(mNetBroadcastReceiver, intentFilter);
        }
    }

    /**
     * 初始化主界面
     */
    private void initMainTab() {
        // Clearing first lets this method run again without duplicating pages in the shared list
        // the adapter holds.
        mFragment.clear();
        mFragment.add(new HomeAllFragment());
        // The dynamic page is decided from whatever config TxUserControl holds right now; the
        // config request in init only starts after this method returns.
        if (!isHideDynamic())
            mFragment.add(new DynamicHomeFragment());
        mFragment.add(new MessageNewFragment());
        mFragment.add(new UserMeFragment());
        // The adapter is created only once, so a later rebuild keeps the same adapter and relies
        // on notifyDataSetChanged to pick up the new list.
        if (mAdapter == null) {
            mAdapter = new MainTabNewAdapter(getSupportFragmentManager(), mFragment);
            vpMain.setAdapter(mAdapter);
        }
        mAdapter.notifyDataSetChanged();
        // Keeping as many offscreen pages as there are pages keeps every tab alive, so switching
        // tabs does not recreate fragments.
        vpMain.setOffscreenPageLimit(mFragment.size());
        // Every page selection resets the status bar to full-screen with dark icons, whichever tab
        // was chosen.
        vpMain.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                StatusBarUtils.setWindowStatusFullWithBlackFont(MainActivity.this);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The initial selection goes through the same path as a tap, so it also shows or hides the
        // dynamic tab and posts MainTabEvent("main").
        setMainIndex("main");
        curClickTime = 0; // 启动时的默认选中不算点击，紧接着的跳转(通知、深链)照常切换
    }

    /**
     * Maps the four bottom tab containers to the tab keys that setMainIndex understands.
     */
    @OnClick({R.id.fl_message, R.id.ll_home, R.id.ll_me, R.id.ll_dynamic})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_home:
                setMainIndex("main");
                break;
            case R.id.ll_dynamic:
                setMainIndex("dynamic");
                break;
            case R.id.ll_me:
                setMainIndex("me");
                break;
            case R.id.fl_message:
                setMainIndex("msg");
                break;
        }
    }

    /**
     * 跳转页面
     */
    public void setMainIndex(String index) {
        // The tabs and page offsets follow the pages initMainTab built, not a config that came later.
        boolean hideDynamic = mFragment.size() == 3;
        // Tab visibility is refreshed on every call, even when the fast-click check below then
        // drops the switch.
        ll_dynamic.setVisibility(hideDynamic ? View.GONE : View.VISIBLE);
        // A call within 500 ms of the last accepted switch is turned into a FastClickEvent
        // carrying the requested key. For taps at 1000, 1300 and 1600 ms, the second becomes a
        // FastClickEvent and curClickTime stays 1000, so the third passes (600 ms).
        if ((System.currentTimeMillis() - curClickTime) < 500) {//防止快速点击
            EventBus.getDefault().post(new FastClickEvent(index));
            return;
        }
        // Before the views are bound, this returns without stamping curClickTime, so the next call
        // is not treated as a fast click.
        if (tvHome == null || tvDynamic == null || tvMsg == null || tvMe == null)
            return;
        curClickTime = System.currentTimeMillis();
        tvHome.setSelected(false);
        tvDynamic.setSelected(false);
        tvMsg.setSelected(false);
        tvMe.setSelected(false);
        // MainTabEvent is posted before the pager moves and for any key. An unknown key clears all
        // tab selections and leaves the current page as it is.
        EventBus.getDefault().post(new MainTabEvent(index));

        switch (index) {
            //语聊
            case "main":
                vpMain.setCurrentItem(0);
                UmEvent.onEventObject("nav_talk", "底部-语聊", "语聊");
                tvHome.setSelected(true);
                break;
            //动态
            case "dynamic":
                vpMain.setCurrentItem(1);
                UmEvent.onEventObject("nav_moments", "底部-动态", "动态");
                tvDynamic.setSelected(true);
                break;
            //消息
            case "msg":
                // The message page is index 1 with three pages (home, message, me) and index 2
                // with four.
                if (hideDynamic)
                    vpMain.setCurrentItem(1);
                else
                    vpMain.setCurrentItem(2);
                UmEvent.onEventObject("nav_message", "底部-消息", "消息");
                tvMsg.setSelected(true);
                break;
            //我的
            case "me":
                // "me" is always the last page: index 2 with three pages, 3 with four.
                if (hideDynamic)
                    vpMain.setCurrentItem(2);
                else
                    vpMain.setCurrentItem(3);
                UmEvent.onEventObject("nav_me", "底部-我的", "我的");
                tvMe.setSelected(true);
                break;
        }
    }


    /**
     * 切换Tab
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabEvent(HomeTabEvent event) {
        // Lets other screens switch tabs through EventBus, but only while this activity is still
        // alive.
        if (mContext != null && !isFinishing() && !isDestroyed())
            setMainIndex(event.getTab());
    }


    /**
     * 选择头像图片
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCompleteHeadEvent(CompleteHeadEvent event) {
        // A CompleteHeadEvent starts the permission request and image picker; the picked paths
        // come back through onActivityResult.
        if (mContext != null && !mContext.isFinishing() && !mContext.isDestroyed())
            getImage();
    }

    /**
     * 清除通知
     */
    private void clearNotify() {
        // Cancels only notification id 1 through the application-level NotificationManager; other
        // notification ids are left in place.
        NotificationManager notificationManager = (NotificationManager) MyApplication.getInstance().getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancel(1);
    }

    /**
     * Order matters: IM login registers the status observers first. EventBus must be registered
     * before showMissCallDialog, whose delayed LeakCallEvent is handled by setLeakCallEvent in
     * this class. initMainTab must run before doNotificationAction, which switches to the message
     * tab for notification links.
     */
    @Override
    protected void init() {
        //初始化网易云信
        initIM();
        SpUtils.put("AGREE_REGISTER_XY", true);
        //订阅事件
        EventBus.getDefault().register(this);
        //设置状态栏白色字体
        StatusBarUtils.setWindowStatusFullWithWhiteFont(mContext);
        //初始化Tab
        initMainTab();
        //延迟更新diy
        weakHandler.sendEmptyMessageDelayed(0, 1000);
        //获取地址
        getCityData();
        //动态权限获取
        if (!LoginInfoManager.getInstance().isHuaWei())
            checkPermissions();
        //获取网络变化--7.0才能用
        addNetReceiver();
        //获取配置
        getAppConfigInfo();
        //获取用户信息
        getUserInfo();

        //获取唤醒参数
        getOpenWakeUp();
        //清除通知
        clearNotify();
        //延迟弹窗
        showMissCallDialog();
        //跳转详情
        doNotificationAction();
    }

    /**
     * After three seconds, posts a LeakCallEvent that setLeakCallEvent in this class answers by
     * fetching missed calls; nothing is scheduled if weakHandler is null.
     */
    private void showMissCallDialog() {
        if (weakHandler != null)
            weakHandler.postDelayed(() -> {
                if (mContext != null && !mContext.isFinishing()) {
                    EventBus.getDefault().post(new LeakCallEvent());
                }
            }, 3000);
    }

    /**
     * 获取唤醒参数
     */
    private void getOpenWakeUp() {
        // Hands the launching intent to OpenInstall; appWakeUpAdapter receives the wake-up data
        // and may add a channel parameter to later requests.
        com.fm.openinstall.OpenInstall.getWakeUp(getIntent(), appWakeUpAdapter);
    }

    /**
     * 地址
     */
    private void getCityData() {
        // Location only starts here when permission is already granted; otherwise checkPermissions
        // starts it after its own request completes.
        if (MyPermissionUtil.checkLocationPermission(this)) {
            getLocationInfo();

        }
    }

    /**
     * Asks for camera and storage together; the picker opens only when the request reports true,
     * configured for images only with a camera entry and no video. Its result returns to
     * onActivityResult under REQUEST_CODE_CHOOSE_IMAGE_MORE.
     */
    @SuppressLint("CheckResult")
    private void getImage() {
        //动态权限申请
        RxPermissions permissions = new RxPermissions(MainActivity.this);

        permissions.request(Manifest.permission.CAMERA
                , Manifest.permission.READ_EXTERNAL_STORAGE
                , Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).subscribe(aBoolean -> {
            if (aBoolean)
                ImagePicker.getInstance()
                        .setTitle("图片")
                        .showCamera(true)
                        .showImage(true)
                        .showVideo(false)
                        .setSingleType(true)
                        .setMaxCount(0)
                        .setShowOriginal(false)
                        .setImageLoader(new GlideLoader())
                        .start(mContext, REQUEST_CODE_CHOOSE_IMAGE_MORE);
        });

    }

    /**
     * 动态权限
     */
    @SuppressLint("CheckResult")
    private void checkPermissions() {
        // Requests background and foreground location plus storage. Whatever the result, it calls
        // checkStorePermission and starts location. Any exception from building the request is
        // caught so init carries on.
        if (mContext == null || isDestroyed() || isFinishing())
            return;
        try {
            RxPermissions permissions = new RxPermissions(MainActivity.this);
            permissions.request(Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION
                    , Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
            ).subscribe(aBoolean -> {
                MyPermissionUtil.checkStorePermission(getBaseContext());
                getLocationInfo();
            });
        } catch (Exception e) {

        }
    }

    /**
     * 获取公告接口
     */
    private boolean showNotice;

    /**
     * A successful response with data sets showNotice, so onResume stops asking. A non-empty list
     * opens BaseNoticeDialog, while an empty one posts PopDialogEvent(2). On error or null data
     * showNotice stays false, so the next onResume asks again.
     */
    private void getBackNotice() {
        com.lzy.okgo.request.PostRequest request = com.lzy.okgo.OkGo.post(AccountConstants.BACK_NOTICE_URL).cacheMode(com.lzy.okgo.cache.CacheMode.NO_CACHE).tag(this);
        request.execute(new JsonCallback<LzyResponse<BackNoticeBean>>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<LzyResponse<BackNoticeBean>> response) {
                if (response != null && response.body().data != null) {
                    showNotice = true;
                    if (!response.body().data.getList().isEmpty()) {
                        new BaseNoticeDialog(MainActivity.this, response.body().data.getList()).show();
                    } else {
                        EventBus.getDefault().post(new PopDialogEvent(2));
                    }
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<LzyResponse<BackNoticeBean>> response) {
                super.onError(response);
            }
        });
    }

    /**
     * 获取系统配置接口
     */
    private void getAppConfigInfo() {

        // Runs once from init. It shares the config through Shareds, TxUserControl and an
        // AppConfigEvent, stores the clear-message minutes, saves the asset host URLs under the
        // keys image, voice and video, and may sign out a rooted device.
        com.lzy.okgo.request.PostRequest request = com.lzy.okgo.OkGo.post(AccountConstants.APP_CONFIG_URL).cacheMode(com.lzy.okgo.cache.CacheMode.NO_CACHE).tag(this);

        request.execute(new JsonCallback<LzyResponse<AppConfigInfoBean>>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<LzyResponse<AppConfigInfoBean>> response) {

                if (response != null && response.body().data != null) {
                    AppConfigInfoBean appConfig = response.body().data;
                    Shareds.getInstance().setAPP_INFO(appConfig);
                    TxUserControl.getInstance().setAppConfig(appConfig);
                    EventBus.getDefault().post(new AppConfigEvent(appConfig));

                    // CLEAR_MSG_MINUTES is a shared static that loginSyncObserver also reads when
                    // IM sync completes.
                    ApiConstants.CLEAR_MSG_MINUTES = appConfig.getClear_msg_minutes();

                    //如果登录刷新完，转发清除消息过期时间的消息
                    if (AccountConstants.IM_SYNC_DONE && ApiConstants.CLEAR_MSG_MINUTES > 0) {
                        EventBus.getDefault().post(new ClearMsgBean(ApiConstants.CLEAR_MSG_MINUTES));
                    }

                    // With no asset host in the config, fixed default URLs are written under the
                    // same three keys; onError writes the same defaults, so the keys are set on
                    // every response that reaches onSuccess with data or onError.
                    if (response.body().data == null || response.body().data.getAsset_host() == null) {
                        SpUtils.put("image", "http://photo.cdn.example/");
                        SpUtils.put("voice", "http://voice.cdn.example/");
                        SpUtils.put("video", "http://voice.cdn.example/");
                    } else {
                        SpUtils.put("image", response.body().data.getAsset_host().getImage());
                        SpUtils.put("voice", response.body().data.getAsset_host().getVoice());
                        SpUtils.put("video", response.body().data.getAsset_host().getVideo());
                    }

                    // Sign-out is scheduled only when white_device is 0 and DeviceUtil reports
                    // root; any other white_device value skips the root check entirely.
                    if (appConfig.getWhite_device() == 0 && DeviceUtil.hasRoot()) {
                        if (weakHandler != null) {
                            weakHandler.postDelayed(() -> userRootOut(), 1000);
                        }
                    }
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<LzyResponse<AppConfigInfoBean>> response) {
                super.onError(response);
                SpUtils.put("image", "http://photo.cdn.example/");
                SpUtils.put("voice", "http://voice.cdn.example/");
                SpUtils.put("video", "http://voice.cdn.example/");
            }
        });
    }

    /**
     * Root设备强制退出登录
     */
    public void userRootOut() {
        // Follows the same logout sequence as finishToLogin, with a toast first and the removal of
        // two UMShareAPI social-login authorisations, then opens LoginActivity and finishes every
        // other activity.
        ToastUtil.showToast("应用禁止Root设备使用");
        NIMClient.getService(AuthService.class).logout();
        AccountManager.getInstance().logout();
        UMShareAPI.get(mContext).deleteOauth(mContext, SHARE_MEDIA.QQ, null);
        UMShareAPI.get(mContext).deleteOauth(mContext, SHARE_MEDIA.WEIXIN, null);
        Shareds.getInstance().clear();
        startActivity(new Intent(this, LoginActivity.class));
        ActivityTask.getInstance().finishOther(LoginActivity.class.getSimpleName());
    }

    /**
     * 获取用户信息接口
     */
    private void getUserInfo() {
        // If a request is already in flight, the call is dropped rather than queued.
        if (isLoadUserInfo)return;
        isLoadUserInfo=true;
        com.lzy.okgo.request.PostRequest request = com.lzy.okgo.OkGo.post(AccountConstants.USER_INFO_URL).cacheMode(com.lzy.okgo.cache.CacheMode.NO_CACHE).tag(this);

        request.execute(new JsonCallback<LzyResponse<LoginBean.UserInfoBean>>() {

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<LzyResponse<LoginBean.UserInfoBean>> response) {
                // Null data returns early; onFinish still clears isLoadUserInfo.
                if (response.body().data == null) return;
                // The profile is stored in both Shareds and TxUserControl before
                // UndateUserInfoEvent is posted, so subscribers reading either one see the new
                // data.
                Shareds.getInstance().setMyInfo(response.body().data);
                TxUserControl.getInstance().setUserInfo(response.body().data);
                EventBus.getDefault().post(new UndateUserInfoEvent());
                // The task profile is posted as an event object itself; an empty TaskProfileBean
                // is posted when it is absent, so subscribers always get one after a successful
                // load.
                if (response.body().data.getTask_profile() != null)
                    EventBus.getDefault().post(response.body().data.getTask_profile());
                else
                    EventBus.getDefault().post(new TaskProfileBean());
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<LzyResponse<LoginBean.UserInfoBean>> response) {
                super.onError(response);
                isLoadUserInfo=false;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                isLoadUserInfo=false;
            }
        });
    }

    /**
     * A non-empty channel from the wake-up data is added to OkGo's common params, so every later
     * request carries "channel"; an empty channel leaves the params untouched. onDestroy nulls
     * this field.
     */
    com.fm.openinstall.listener.AppWakeUpAdapter appWakeUpAdapter = new com.fm.openinstall.listener.AppWakeUpAdapter() {
        @Override
        public void onWakeUp(AppData wakeUpData) {
            String channel = wakeUpData.getChannel();
            String channelData = wakeUpData.getData();

            if (!TextUtils.isEmpty(channel)) {
                com.lzy.okgo.model.HttpParams parem = new com.lzy.okgo.model.HttpParams();
                parem.put("channel", channel);
                com.lzy.okgo.OkGo.getInstance().addCommonParams(parem);
            }
        }
    };

    /**
     * 登录网易云信
     */
    private void initIM() {

        // Subscribes this activity to MessageEvent so update() receives pushed EventBean messages;
        // onDestroy removes it.
        MessageEvent.getInstance();
        MessageEvent.getInstance().addObserver(this);
        // IM login runs first, then AccountManager logs in with the same IM account read from
        // Shareds.
        loginIM();
        AccountManager.getInstance().login(Shareds.getInstance().getImAccount());

        // The video processing setup runs only while MyApplication has no video manager, so
        // repeated initIM calls from onNewIntent do not redo it.
        if (MyApplication.getInstance().videoManager() == null) {
            //初始化视频处理
            MyApplication.getInstance().initFU();
        }
    }

    /**
     * 定位信息
     */
    private void getLocationInfo() {
        LocationManager.getInstance().startLocaltion();
    }

    /** IM connection status, registered by loginIM and released in onDestroy. */
    private final com.netease.nimlib.sdk.Observer<StatusCode> onlineStatusObserver = code -> {
        if (code == StatusCode.KICKOUT) {
            kickedOffline(0);
            return;
        }
        if (code.wontAutoLogin()) {
            ToastUtil.showToast("账号异常，请重新登录~");
            finishToLogin();
        }
    };

    /**
     * On SYNC_COMPLETED it sets IM_SYNC_DONE, which getMessageCount requires before reading unread
     * counts. It then posts ClearMsgBean if the config already set a positive minute count,
     * otherwise MessageRefreshEvent.
     */
    private final com.netease.nimlib.sdk.Observer<LoginSyncStatus> loginSyncObserver = status -> {
        if (status == LoginSyncStatus.SYNC_COMPLETED) {
            // 数据同步完成
            AccountConstants.IM_SYNC_DONE = true;
            //设置消息数
            getMessageCount();
            //如果登录刷新完，转发清除消息过期时间的消息
            if (ApiConstants.CLEAR_MSG_MINUTES > 0) {
                EventBus.getDefault().post(new ClearMsgBean(ApiConstants.CLEAR_MSG_MINUTES));
            } else {
                EventBus.getDefault().post(new MessageRefreshEvent());
            }
        }
    };

    /**
     * 登陆网易云信
     */
    public void loginIM() {
        // When IM is not enabled yet, it waits one second and checks again. If still disabled it
        // resets to the splash screen, so there is at most one delayed retry per call.
        if (AccountConstants.IM_ENABLED) {
            // 登录
            LoginInfo info = new LoginInfo(Shareds.getInstance().getImAccount(), Shareds.getInstance().getIm_Token(), AccountConstants.IM_LOGIN_SETTING);
            RequestCallback<LoginInfo> callback =
                    new RequestCallback<LoginInfo>() {
                        @Override
                        public void onSuccess(LoginInfo param) {
                        }

                        @Override
                        public void onFailed(int code) {
                            ToastUtil.showToast("账号异常，请重新登录~");
                            finishToLogin();
                        }

                        @Override
                        public void onException(Throwable exception) {
                            ToastUtil.showToast("账号异常，请重新登录~");
                            finishToLogin();
                        }
                    };
            NIMClient.getService(AuthService.class).login(info)
                    .setCallback(callback);

            //持续监听IM是否断开连接；再次登录时先撤下上次的注册，每个界面只注册一次
            NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, false);
            NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, true);


            // Same remove-then-add pattern as the online-status observer, so repeated loginIM
            // calls leave a single sync observer.
            NIMClient.getService(AuthServiceObserver.class).observeLoginSyncDataStatus(loginSyncObserver, false);
            NIMClient.getService(AuthServiceObserver.class).observeLoginSyncDataStatus(loginSyncObserver, true);
        } else {
            if (weakHandler != null) {
                // The retry re-enters loginIM, so if IM became enabled in that second the normal
                // login path runs; without weakHandler it resets immediately.
                weakHandler.postDelayed(() -> {
                    if (AccountConstants.IM_ENABLED) {
                        loginIM();
                    } else {
                        resetToLogin();
                    }
                }, 1000);
            } else {
                resetToLogin();
            }
        }
    }

    /**
     * 跳转到登录
     */

    public void finishToLogin() {
        // Logs out of IM and AccountManager, clears stored user data, then opens LoginActivity and
        // finishes every other activity so no screen keeps the old session.
        NIMClient.getService(AuthService.class).logout();
        AccountManager.getInstance().logout();
        Shareds.getInstance().clear();
        startActivity(new Intent(this, LoginActivity.class));
        ActivityTask.getInstance().finishOther(LoginActivity.class.getSimpleName());
    }

    /**
     * 被踢下线
     */
    public void kickedOffline(int type) {
        // The type is passed to LogOutDialog: 0 comes from an IM kick in onlineStatusObserver, 1
        // from a LoginOutEvent.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        mLogOutDialog = new LogOutDialog(this, type);
        mLogOutDialog.show();
    }

    /**
     * 获取未读消息数
     */
    public void getMessageCount() {
        // Until IM sync completes, neither the badge nor the launcher count is touched.
        if (!AccountConstants.IM_SYNC_DONE) {
            return;
        }
        int count = NIMClient.getService(MsgService.class).getTotalUnreadCount();
        // The launcher icon count gets the raw total even when the tab badge view is missing.
        setRedNum(count);
        if (count > 0) {

            if (tvMsgCount != null) {
                tvMsgCount.setVisibility(View.VISIBLE);
                //消息数大于99则显示省略号
                if (count > 99) {
                    tvMsgCount.setText("···");
                } else {
                    tvMsgCount.setText("" + count);
                }
            }
        } else {

            if (tvMsgCount != null)
                tvMsgCount.setVisibility(View.GONE);
        }
    }

    public void doNotificationAction() {
        // Reads query parameters from the launching intent's data URI in priority order.
        // im_account opens that chat and the message tab; otherwise type opens the notification
        // detail and the message tab; otherwise url opens a web view. Only the first matching
        // branch runs.
        if (getIntent().getData() != null) {
            if (!TextUtils.isEmpty(getIntent().getData().getQueryParameter("im_account"))) {
                Intent intent = new Intent(this, ChatActivity.class);
                intent.putExtra("im_account", getIntent().getData().getQueryParameter("im_account"));
                startActivity(intent);
                setMainIndex("msg");
            } else if (!TextUtils.isEmpty(getIntent().getData().getQueryParameter("type"))) {
                //跳转到通知详情的页面
                startActivity(new Intent(this, NotifyDetailActivity.class));
                setMainIndex("msg");
            } else if (!TextUtils.isEmpty(getIntent().getData().getQueryParameter("url"))) {
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", getIntent().getData().getQueryParameter("url"));
                intent.putExtra("title", "隐私政策");
                startActivity(intent);
            }
        }
    }

    /**
     * 接收消息提醒
     */
    @Override
    public void update(Observable o, Object arg) {
        // Only EventBean arguments from MessageEvent.MyObservable are handled; the flags are
        // checked in order and only the first true one acts.
        if (o instanceof MessageEvent.MyObservable && arg instanceof EventBean) {
            EventBean msg = (EventBean) arg;
            if (msg.isOutLineMessage()) {// 离线消息
                // 更新未读总数
                getMessageCount();
            } else if (msg.isUpdate_user_info()) {// 需要重新拉取自己的信息
                // 刷新个人信息
                getUserInfo();
            } else if (msg.isMsg_call_over()) {
                getMessageCount();
                //男神在线的推送消息
            } else if (msg.isMaleOnline()) {
                // The dialog is built before the lifecycle check below, so a finishing activity
                // creates it but never shows it; the field keeps it for onDestroy.
                if (mContext == null) return;
                MaleOnline maleOnline = msg.getMaleOnline();
                onlineDialog = new OnlineDialog(mContext, maleOnline);
                if (mContext == null || mContext.isDestroyed() || isFinishing())
                    return;
                onlineDialog.show();
            } else if (msg.getIndex()) {
                setMainIndex("main");
            }
        }
    }

    /**
     * 选图与悬浮窗权限返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A successful pick posts CompressHeadEvent with the selected paths; cancellation,
            // null data or an empty list post nothing.
            case REQUEST_CODE_CHOOSE_IMAGE_MORE:
                if (resultCode == RESULT_OK) {
                    if (data == null)
                        return;
                    List<String> itemList = data.getStringArrayListExtra("selectItems");
                    if (itemList == null || itemList.size() == 0)
                        return;
                    EventBus.getDefault().post(new CompressHeadEvent(itemList));
                }
                break;
            case OVERLAY_PERMISSION_REQUEST:
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    boolean canOpenWindow = Settings.canDrawOverlays(this);
                }
        }
    }

    /**
     * 请求语音通话
     */
    public void index_call() {
        // Asks the server whether a voice call to CallParams.hostUserId is allowed. Only permit ==
        // 1 starts the call; any other permit value does nothing.
        com.lzy.okgo.OkGo.<LzyResponse<CallBean>>post(AccountConstants.INDEX_CALL_URL)
                .params("host_user_id", "" + CallParams.hostUserId)
                .tag(this)
                .execute(new JsonCallback<LzyResponse<CallBean>>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<LzyResponse<CallBean>> response) {
                if (response.body().data != null && response.body().data.getPermit() == 1) {
                    AccountManager.getInstance().sendSoundCall(response.body().data.getUser_info(), CallConstants.FROM_MAIN);
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<LzyResponse<CallBean>> response) {
                // Known server codes map to dialogs: 100010 offers a phone-binding screen; 100007,
                // 100008 and 100009 offer the recharge screen; 100013 and 100014 show a
                // single-button notice. Any other server code, and any non-server error, falls
                // back to JsonCallback's default onError.
                if (response.getException() instanceof MyServerException) {
                    MyServerException myException = (MyServerException) response.getException();
                    if (myException.getCode() == 100010) {
                        OkCancelTipDialog okDialog = new OkCancelTipDialog(mContext, "温馨提示");
                        okDialog.setShowHint(myException.getMsg());
                        okDialog.setOkText("去绑定");
                        okDialog.setCancelText("取消");
                        okDialog.setOnSureListener(new OkCancelTipDialog.OnSureListener() {
                            @Override
                            public void onClickOk() {
                                Intent intent = new Intent(MainActivity.this, BindPhoneActivity.class);
                                mContext.startActivity(intent);
                            }
                        });
                        okDialog.show();
                    } else if (myException.getCode() == 100007) {
                        OkCancelTipDialog okDialog = new OkCancelTipDialog(mContext, "温馨提示");
                        okDialog.setShowHint(myException.getMsg());
                        okDialog.setOkText("去充值");
                        okDialog.setCancelText("取消");
                        okDialog.setOnSureListener(new OkCancelTipDialog.OnSureListener() {
                            @Override
                            public void onClickOk() {
                                Intent intent = new Intent(mContext, PayMoneyActivity.class);
                                mContext.startActivity(intent);
                            }
                        });
                        okDialog.show();
                    } else if (myException.getCode() == 100008) {

                        OkCancelTipDialog okDialog = new OkCancelTipDialog(mContext, "温馨提示");
                        okDialog.setShowHint(myException.getMsg());
                        okDialog.setOkText("去充值");
                        okDialog.setCancelText("取消");
                        okDialog.setOnSureListener(new OkCancelTipDialog.OnSureListener() {
                            @Override
                            public void onClickOk() {
                                Intent intent = new Intent(mContext, PayMoneyActivity.class);
                                mContext.startActivity(intent);
                            }
                        });
                        okDialog.show();
                    } else if (myException.getCode() == 100013) {
                        SingleButtonTipDialog singleDialog = new SingleButtonTipDialog(mContext, "温馨提示");
                        singleDialog.setShowHint(myException.getMsg());
                        singleDialog.setCancalText("确定");
                        singleDialog.show();
                    } else if (myException.getCode() == 100009) {
                        OkCancelTipDialog okDialog = new OkCancelTipDialog(mContext, "温馨提示");
                        okDialog.setShowHint(myException.getMsg());
                        okDialog.setOkText("去充值");
                        okDialog.setCancelText("取消");
                        okDialog.setOnSureListener(new OkCancelTipDialog.OnSureListener() {
                            @Override
                            public void onClickOk() {
                                Intent intent = new Intent(mContext, PayMoneyActivity.class);
                                mContext.startActivity(intent);
                            }
                        });
                        okDialog.show();
                    } else if (myException.getCode() == 100014) {

                        SingleButtonTipDialog singleDialog = new SingleButtonTipDialog(mContext, "温馨提示");
                        singleDialog.setShowHint(myException.getMsg());
                        singleDialog.show();
                    } else {
                        super.onError(response);
                    }
                    return;
                }
                super.onError(response);
            }


        });
    }


    /**
     * 通话结束后提示回拨
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEvent(MessageEventBus event) {
        // Only the PAY_DG_SUCCESS_EVENT tag is handled. The call-back prompt appears when no call
        // is active (state -1), CallParams.showCallBack is set, a host user id exists and no call
        // screen is on top.
        if (mContext == null) return;
        if ("PAY_DG_SUCCESS_EVENT".equals(event.getTag())) {
            if (AccountManager.getInstance().getCallState() == -1 && CallParams.showCallBack && CallParams.hostUserId != 0
                    && !(ActivityUtils.getTopActivity() instanceof VideoCallActivity)
                    && !(ActivityUtils.getTopActivity() instanceof SoundCallActivity)) {
                showCallBackDialog();
                // Clearing the flag means one prompt per time CallParams.showCallBack is set
                // elsewhere, however many matching events follow.
                CallParams.showCallBack = false;
            }
        }
    }

    /**
     * 重置登陆信息
     */
    public void resetToLogin() {
        // Unlike finishToLogin, it does not log out of IM; it clears LOGIN_STATE and returns to
        // SplashActivity, finishing every other activity.
        ToastUtil.showToast("账号异常，请重新登录~");
        Shareds.getInstance().clear();
        AccountManager.getInstance().logout();
        AccountConstants.LOGIN_STATE = false;
        startActivity(new Intent(this, SplashActivity.class));
        ActivityTask.getInstance().finishOther(SplashActivity.class.getSimpleName());

    }

    /**
     * 启动主页面
     */
    public static void toActivity() {
        // Starts from the application context, which requires FLAG_ACTIVITY_NEW_TASK because there
        // is no calling activity.
        Intent intent = new Intent(MyApplication.getInstance(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.getInstance().startActivity(intent);
    }

    public boolean isHideDynamic() {
        // True only when a config exists and hide_dynamic equals 1; with no config yet, the
        // dynamic page is shown.
        return TxUserControl.getInstance().getAppConfig() != null && TxUserControl.getInstance().getAppConfig().getHide_dynamic() == 1;
    }

    /**
     * 是否在消息界面了
     */
    public boolean isMsgIndex() {
        // The message page is second to last in both layouts: index 2 of four pages, index 1 of
        // three, so size minus 2 covers both.
        return mFragment != null && vpMain != null && vpMain.getCurrentItem() == mFragment.size() - 2;
    }

    /**
     * Prompts a call back to CallParams.hostUserId. OK is ignored on a repeated click, otherwise
     * it checks the line is not busy and asks for sound or video permission according to
     * CallParams.callType. Only then does it start index_call or callVideo; any type other than
     * sound goes down the video path.
     */
    private void showCallBackDialog() {
        OkCancelTipDialog dialog = new OkCancelTipDialog(mContext, "温馨提示");
        dialog.setShowHint("对方已挂断,是否立即回拨?");
        dialog.setCancelText("取消");
        dialog.setOkText("确定");
        dialog.setOnCancelListener(new OkCancelTipDialog.OnCancelListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
            }
        });
        dialog.setOnSureListener(new OkCancelTipDialog.OnSureListener() {
            @Override
            public void onClickOk() {
                if (ClickUtils.noClick()) return;
                if (CallParams.callType == CallConstants.TYPE_SOUND) {
                    AccountManager.getInstance().checkCallState(new CallStateListener() {
                        @Override
                        public void onState(boolean isBusy) {
                            if (isBusy) return;
                            PermissionUtils.checkSoundPermission(MainActivity.this, granted -> {
                                if (granted) {
                                    index_call();
                                } else {
                                    ToastUtil.showToast(CallConstants.SOUND_PERMISSION_TIP);
                                }
                            });
                        }
                    });

                } else {
                    AccountManager.getInstance().checkCallState(new CallStateListener() {
                        @Override
                        public void onState(boolean isBusy) {
                            if (isBusy) return;
                            PermissionUtils.checkVideoPermission(MainActivity.this, granted -> {
                                if (granted) {
                                    callVideo();
                                } else {
                                    ToastUtil.showToast(CallConstants.VIDEO_PERMISSION_TIP);
                                }
                            });
                        }
                    });

                }
                // The dialog closes right after the busy check is started, without waiting for its
                // asynchronous result or the permission prompt.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 通话权限提醒弹窗，同一用户只提醒一次
     */
    private void showCallPowerDialog() {
        // Shows the call-power dialog once per user. The stored JSON holds the last user reminded,
        // and a match skips the dialog. Otherwise the current user and time overwrite it before
        // showing. So users A, B, then A again each see it, because B's entry replaced A's.
        String noRemind = SPUtils.getInstance().getString("call_power_no_remind", "");
        if (!TextUtils.isEmpty(noRemind)) {
            PowerRemindBean remindBean = new Gson().fromJson(noRemind, PowerRemindBean.class);
            if (remindBean != null && remindBean.getUserId() == Shareds.getInstance().getUserId()) {
                debug.log.util.LogPrinter.d("showCallPowerDialog   no show ");
                return;
            }
        }
        PowerRemindBean remindBean = new PowerRemindBean(Shareds.getInstance().getUserId(), System.currentTimeMillis());
        SPUtils.getInstance().put("call_power_no_remind", new Gson().toJson(remindBean));
        new CallPowerDialog(this).show();
    }

    private void callVideo() {
        // The loading dialog is closed in both onSuccess and onError. A call starts only when the
        // response carries user_info; support_face and check_break are set on AccountManager
        // before sendVideoCall reads them.
        LoadingDialogUtil.getInstance().showLoadingDialog(mContext, "加载中");

        com.lzy.okgo.OkGo.<LzyResponse<CallBean>>post(AccountConstants.VIDEO_CALL_URL)
                .params("host_user_id", "" + CallParams.hostUserId)
                .tag(MyApplication.getInstance())
                .execute(new JsonCallback<LzyResponse<CallBean>>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<LzyResponse<CallBean>> response) {
                if (mContext == null) return;
                LoadingDialogUtil.getInstance().closeLoadingDialog();
                if (response != null && response.body().data != null && response.body().data.getUser_info() != null) {//视频
                    AccountManager.getInstance().setSupportFace(response.body().data.getSupport_face() == 1);
                    //判断是否检测自动挂断
                    AccountManager.getInstance().setCheck_break(response.body().data.getCheck_break());
                    AccountManager.getInstance().sendVideoCall(response.body().data.getUser_info(), CallConstants.FROM_MAIN);
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<LzyResponse<CallBean>> response) {

                LoadingDialogUtil.getInstance().closeLoadingDialog();
                if (response.getException() instanceof MyServerException) {
                    MyServerException myException = (MyServerException) response.getException();
                    if (myException.getCode() == 100010) {
                        OkCancelTipDialog okDialog = new OkCancelTipDialog(mContext, "温馨提示");
                        okDialog.setShowHint(myException.getMsg());
                        okDialog.setOkText("去绑定");
                        okDialog.setCancelText("取消");
                        okDialog.setOnSureListener(new OkCancelTipDialog.OnSureListener() {
                            @Override
                            public void onClickOk() {
                                Intent intent = new Intent(mContext, BindPhoneActivity.class);
                                mContext.startActivity(intent);
                            }
                        });
                        okDialog.show();
                    } else if (myException.getCode() == 100007) {
                        OkCancelTipDialog okDialog = new OkCancelTipDialog(mContext, "温馨提示");
                        okDialog.setShowHint(myException.getMsg());
                        okDialog.setOkText("去充值");
                        okDialog.setCancelText("取消");
                        okDialog.setOnSureListener(new OkCancelTipDialog.OnSureListener() {
                            @Override
                            public void onClickOk() {
                                Intent intent = new Intent(mContext, PayMoneyActivity.class);
                                mContext.startActivity(intent);
                            }
                        });
                        okDialog.show();
                    } else if (myException.getCode() == 100008) {

                        OkCancelTipDialog okDialog = new OkCancelTipDialog(mContext, "温馨提示");
                        okDialog.setShowHint(myException.getMsg());
                        okDialog.setOkText("去充值");
                        okDialog.setCancelText("取消");
                        okDialog.setOnSureListener(new OkCancelTipDialog.OnSureListener() {
                            @Override
                            public void onClickOk() {
                                Intent intent = new Intent(mContext, PayMoneyActivity.class);
                                mContext.startActivity(intent);
                            }
                        });
                        okDialog.show();
                    } else if (myException.getCode() == 100013) {
                        SingleButtonTipDialog singleDialog = new SingleButtonTipDialog(mContext, "温馨提示");
                        singleDialog.setShowHint(myException.getMsg());
                        singleDialog.setCancalText("确定");
                        singleDialog.show();
                    } else if (myException.getCode() == 100009) {
                        OkCancelTipDialog okDialog = new OkCancelTipDialog(mContext, "温馨提示");
                        okDialog.setShowHint(myException.getMsg());
                        okDialog.setOkText("去充值");
                        okDialog.setCancelText("取消");
                        okDialog.setOnSureListener(new OkCancelTipDialog.OnSureListener() {
                            @Override
                            public void onClickOk() {
                                Intent intent = new Intent(mContext, PayMoneyActivity.class);
                                mContext.startActivity(intent);
                            }
                        });
                        okDialog.show();
                    } else if (myException.getCode() == 100014) {
                        // For 100014 the video path also opens VideoImitateActivity with the
                        // server message and host id, then shows the notice dialog on top.
                        VideoImitateActivity.launch(MainActivity.this, myException.getMsg(), "" + CallParams.hostUserId);
                        SingleButtonTipDialog singleDialog = new SingleButtonTipDialog(mContext, "温馨提示");
                        singleDialog.setShowHint(myException.getMsg());
                        singleDialog.show();
                    } else {
                        super.onError(response);
                    }
                    return;
                }
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void FirstCallToPayEvent(FirstCallPayEvent event) {

        // Starts a video call to the conversation's user without a server request. After the busy
        // check and camera permission, it fills AccountManager with the target, system origin and
        // call state 0 before opening VideoCallActivity.
        if (event != null && event.getBean() != null) {
            if (mContext == null) return;
            if (isDestroyed() || isFinishing()) return;
            ConversationBean conversation = event.getBean();
            AccountManager.getInstance().checkCallState(new CallStateListener() {
                @Override
                public void onState(boolean isBusy) {
                    if (isBusy) return;
                    PermissionUtils.checkVideoPermission(MainActivity.this, granted -> {
                        if (granted) {
                            AccountManager.getInstance().setSupportFace(true);
                            AccountManager.getInstance().setToUserId(conversation.getUser_id());
                            AccountManager.getInstance().setFormSystem(1);
                            AccountManager.getInstance().setCallState(0);
                            AccountManager.getInstance().setToNick(conversation.getNick_name());
                            ActivityUtils.startActivity(VideoCallActivity.class);
                        } else {
                            ToastUtil.showToast(CallConstants.VIDEO_PERMISSION_TIP);
                        }
                    });
                }
            });

        }
    }


    /**
     * 快速群聊打招呼
     *
     * @param quickChatBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void QuickChatEvent(QuickChatBean quickChatBean) {
        // Rebuilds the shared permissions list with the two storage items on each event. Only the
        // PersissionUtils onFinish callback acts, sending the greetings through startAddChatBean;
        // grant, deny and close do nothing here.
        if (mContext == null) return;
        if (isDestroyed() || isFinishing()) return;
        permissions.clear();
        permissions.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "写", R.drawable.permission_ic_storage));
        permissions.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "读", R.drawable.permission_ic_storage));
        PersissionUtils.setOnPermissionInter(new PermissionInter() {
            @Override
            public void onGuarantee() {

            }

            @Override
            public void onDeny() {

            }

            @Override
            public void onClose() {

            }

            @Override
            public void onFinish() {
                startAddChatBean(quickChatBean);
            }
        });
        PersissionUtils.setPermissionList(mContext, permissions);
        UmEvent.onEventObject(UmEvent.PD_OCSH, UmEvent.PUSH_DIALOG_NAME, UmEvent.PD_OCSH_NAME);

    }

    /**
     * 退出登录
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginOutEvent(ExitAppEvent event) {
        // ExitAppEvent takes the same full logout path as an IM login failure.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (mContext == null) return;
        finishToLogin();
    }

    /**
     * 处理任务跳转
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskEvent(TaskActionEvent event) {
        if (mContext == null || isFinishing() || isDestroyed()) return;
        // Maps a task action to a tab or screen; "main" and unknown actions do nothing.
        switch (event.getAction()) {
            case "main":
                break;
            case "moment":
                setMainIndex("dynamic");
                break;
            case "task":
                startActivity(new Intent(this, EveryRedPackActivity.class));
                break;
            case "msg_back":
            case "say_hi":
                setMainIndex("msg");
                break;
            case "service":
                // Any open ChatActivity is finished first, so the customer-service chat opens
                // fresh instead of stacking on another chat.
                ActivityUtils.finishActivity(ChatActivity.class);
                startActivity(new Intent(this, ChatActivity.class).putExtra("im_account", AccountConstants.CUSTOMER_SERVICE_ACCOUNT));
                break;
            case "invite":
                Intent invite = new Intent(mContext, WebViewActivity.class);
                // The invite link comes from the profile cached in TxUserControl, filled by
                // getUserInfo.
                invite.putExtra("url", TxUserControl.getInstance().getUserInfo().getInvite_link());
                invite.putExtra("title", "邀请有奖");
                mContext.startActivity(invite);
                break;
            case "account":
                startActivity(new Intent(this, MyNewAccountActivity.class));
                break;
            case "fix_profile":
            case "profile":
                UserEditInfoActivity.toActivity(mContext);
                break;
            case "recharge":
                Intent recharge = new Intent(mContext, PayMoneyActivity.class);
                mContext.startActivity(recharge);
                break;
            case "verify":
                Intent verify = new Intent(mContext, IdentityCenterActivity.class);
                mContext.startActivity(verify);
                break;
            case "real_person":
                toBindCardActivity();
                break;
            case "real_avatar":
                IdentityHeadActivity.toActivity(mContext);
                break;
        }
    }

    private void toBindCardActivity() {
        startActivity(new Intent(this, IdentityCardActivity.class));
    }


    /**
     * 按账号依次延迟发送自动打招呼消息
     *
     * @param quickChatBean
     */
    private void startAddChatBean(QuickChatBean quickChatBean) {
        // Each account in the list gets one runnable delayed j * 1000 ms, so three accounts fire
        // at 0, 1000 and 2000 ms. Each runnable sends every auto message in order. Entries with an
        // empty or unknown type are skipped, and isFromMan selects the auto_msg value 2, otherwise
        // 1.
        if (quickChatBean == null) return;
        if (isDestroyed() || isFinishing()) return;
        if (quickChatBean.getList() == null || quickChatBean.getAuto_msgs() == null)
            return;
        List<ChatAutoBean> autoMsgs = quickChatBean.getAuto_msgs();
        for (int j = 0; j < quickChatBean.getList().size(); j++) {
            String account = quickChatBean.getList().get(j);
            mChatHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    for (ChatAutoBean bean : autoMsgs) {
                        if (TextUtils.isEmpty(bean.getMsg_type()))
                            continue;
                        switch (bean.getMsg_type()) {
                            case "text":
                                sendTextMessage(account, bean, quickChatBean.isFromMan() ? 2 : 1);
                                break;
                            case "image":
                                sendImageMessage(account, bean, quickChatBean.isFromMan() ? 2 : 1);
                                break;
                            case "voice":
                                sendSoundMessage(account, bean, quickChatBean.isFromMan() ? 2 : 1);
                                break;
                        }
                    }
                }
            }, j * 1000);

        }

    }

    private void sendSoundMessage(String account, ChatAutoBean bean, int isFrom) {

        // Downloads the clip first. The duration is in seconds and becomes milliseconds, so 5
        // gives 5000. A failed download still posts the same MessageEventBus that a successful
        // send posts.
        DownLoadFile(bean.getContent(), new DownLoadUtils.onCallBack() {

            @Override
            public void onError(com.lzy.okgo.model.Response<File> response) {
                EventBus.getDefault().post(new MessageEventBus("SAY_HELLO_AUTO_EVENT", "PAY_DG_SUCCESS_EVENT"));
            }

            @Override
            public void onSuccess(File file) {
                IMMessage imMessage = MessageBuilder.createAudioMessage(account, SessionTypeEnum.P2P, file, bean.getDuration() * 1000);
                imMessage.setConfig(VcMessageUtil.getCustomMsgConfig());
                sendVcMsg(imMessage, isFrom);
            }
        });

    }

    private void sendImageMessage(String account, ChatAutoBean bean, int isFrom) {
        // Downloads the image first; a failed download sends nothing and posts nothing.
        DownLoadFile(bean.getContent(), new DownLoadUtils.onCallBack() {
            @Override
            public void onError(com.lzy.okgo.model.Response<File> response) {
            }

            @Override
            public void onSuccess(File file) {
                IMMessage imageMessage = MessageBuilder.createImageMessage(account, SessionTypeEnum.P2P, file, null);
                imageMessage.setConfig(VcMessageUtil.getCustomMsgConfig());
                sendVcMsg(imageMessage, isFrom);
            }
        });

    }


    private void DownLoadFile(String url, DownLoadUtils.onCallBack callBack) {

        // Forwards the DownLoadUtils result unchanged to the caller's callback.
        DownLoadUtils.downFile(url, new DownLoadUtils.onCallBack() {
            @Override
            public void onSuccess(File file) {
                callBack.onSuccess(file);
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<File> response) {
                callBack.onError(response);
            }
        });
    }

    private void sendTextMessage(String account, ChatAutoBean bean, int isFrom) {

        // Text needs no download, so it is built and sent at once with the same custom message
        // config as the media messages.
        IMMessage textMessage = MessageBuilder.createTextMessage(account, SessionTypeEnum.P2P, bean.getContent());
        textMessage.setConfig(VcMessageUtil.getCustomMsgConfig());
        sendVcMsg(textMessage, isFrom);
    }

    /**
     * 普通消息扩展字段
     *
     * @param message
     * @param isFrom  男神发起为 2，否则为 1
     */
    private void sendVcMsg(IMMessage message, int isFrom) {
        // The extension map gains auto_msg (2 or 1), the sender's nickname and avatar from
        // TxUserControl, then goes back on the message. The false argument to sendMessage marks a
        // new send rather than a resend. Success posts MessageEventBus, and failures are ignored.
        Map<String, Object> map = VcMessageUtil.getRemoteExtension(message);
        map.put("auto_msg", isFrom);
        map.put("user_name", TxUserControl.getInstance().getUserInfo().getNick_name());
        map.put("user_avatar", TxUserControl.getInstance().getUserInfo().getAvatar());
        message.setRemoteExtension(map);
        //开始发送给IM服务器
        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                EventBus.getDefault().post(new MessageEventBus("SAY_HELLO_AUTO_EVENT", "PAY_DG_SUCCESS_EVENT"));
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back needs two presses within 2000 ms. With exitTime at 0 the first press always shows
        // the toast; a press at 10000 stamps it, 11500 exits (1500 ms), and 12500 would toast
        // again (2500 ms). Exiting logs out of IM and finishes this activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//双击退出程序
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastUtil.showToast("再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                NIMClient.getService(AuthService.class).logout();
                finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 设置桌面图标角标
     */
    public void setRedNum(int unReadCount) {
        // Puts the unread count on the launcher icon through AppShortCutUtil.
        AppShortCutUtil.setCount(unReadCount, this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setReadStatus(ReadMsgEvent event) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        getMessageCount();
    }

    /**
     * 男神来电漏接提醒弹窗
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setLeakCallEvent(LeakCallEvent event) {

        // One request at a time; every returned missed call opens its own MissCallDialog, so
        // several entries stack several dialogs.
        if (mContext == null || mContext.isFinishing() || mContext.isDestroyed()) return;
        if (isLoadMissCall)return;
        isLoadMissCall=true;
        com.lzy.okgo.request.PostRequest request = com.lzy.okgo.OkGo.post(AccountConstants.LEAK_CALL_URL).tag(this);

        request.execute(new JsonCallback<LzyResponse<LeakCallBean>>() {

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<LzyResponse<LeakCallBean>> response) {
                if (mContext == null || isDestroyed() || isFinishing())
                    return;
                if (response != null && response.body().data != null && response.body().data.getList() != null && response.body().data.getList().size() != 0) {
                    for (LeakCallBean.ListBean bean : response.body().data.getList()) {
                        new MissCallDialog(MainActivity.this, bean).show();
                    }
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<LzyResponse<LeakCallBean>> response) {
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                isLoadMissCall=false;
            }
        });
    }

    /**
     * 显示未读消息弹窗
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowUnreadDialogEvent(ShowUnreadDialogEvent event) {
        // Ignored unless the conversation exists and has an avatar; any existing dialog is
        // dismissed before the new one is shown.
        if (mContext == null || isFinishing() || isDestroyed()) return;
        if (event.getConversation() == null || TextUtils.isEmpty(event.getConversation().getAvatar()))
            return;
        if (readMsgDialog != null) {
            if (readMsgDialog.isShowing())
                readMsgDialog.dismiss();
            readMsgDialog = null;
        }
        readMsgDialog = new UnReadMsgDialog(mContext, event.getConversation());
        readMsgDialog.show();
    }

    /**
     * 任务奖励通知
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskReward(TaskRewardEvent event) {

        // Opens the reward screen only when the event carries both a task id and a title.
        if (isFinishing() || isDestroyed())
            return;
        if (TextUtils.isEmpty(event.getTask_id()) || TextUtils.isEmpty(event.getTitle()))
            return;
        TaskRewardActivity.launch(this, event);
    }

    /**
     * 申请悬浮窗权限
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openWindowEvent(OpenWindowEvent event) {
        // Opens the system overlay-permission screen for this package; the return lands in
        // onActivityResult under OVERLAY_PERMISSION_REQUEST.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, OVERLAY_PERMISSION_REQUEST);
    }

    /**
     * 更新用户信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUserInfo(GetUserInfoEvent event) {
        // Reloads the profile; getUserInfo drops the call if a load is already running.
        if (isFinishing() || isDestroyed())
            return;
        getUserInfo();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Re-runs the IM login and observer registration, clears notification 1, and feeds the new
        // intent to OpenInstall. While call state is 1 it moves to the home tab and reopens the
        // sound or video call screen when the line is busy and an invitation exists.
        super.onNewIntent(intent);
        //重新登录IM
        initIM();
        //清除通知
        clearNotify();
        com.fm.openinstall.OpenInstall.getWakeUp(intent, appWakeUpAdapter);
        if (AccountManager.getInstance().getCallState() == 1) {
            setMainIndex("main");
            AccountManager.getInstance().checkCallState(new CallStateListener() {
                @Override
                public void onState(boolean isBusy) {
                    if (mContext == null || isDestroyed() || isFinishing()) return;
                    if (isBusy
                            && (AccountManager.getInstance().getRemoteInvitation() != null || AccountManager.getInstance().getLocalInvitation() != null)) {
                        if (AccountManager.getInstance().getCallType() == CallConstants.TYPE_SOUND) {
                            ActivityUtils.startActivity(SoundCallActivity.class);
                        } else {
                            ActivityUtils.startActivity(VideoCallActivity.class);
                        }
                    }
                }
            });
        }
        // An extra named identify opens that chat on top of the message tab; intents without
        // extras stop here.
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        if (!TextUtils.isEmpty(bundle.getString("identify"))) {
            setMainIndex("msg");
            intent = new Intent(mContext, ChatActivity.class);
            intent.putExtra("im_account", bundle.getString("identify"));
            startActivity(intent);
        }
    }

    @Override
    protected void onPause() {
        // Audio stops when leaving the screen unless SoundPlayer reports that it is showing.
        super.onPause();
        // 停止声音播放
        if (!SoundPlayer.getInstance().getIsShown())
            AudioUtil.getInstance().stop();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The badge is refreshed on every resume, and the notice is requested again until one
        // successful response sets showNotice.
        getMessageCount();
        if (!showNotice) {
            getBackNotice();
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes the registrations from init and loginIM: receiver, MessageEvent observer, both IM
        // observers, pending greetings, EventBus and location updates.
        super.onDestroy();
        appWakeUpAdapter = null;
        if (mLogOutDialog != null && mLogOutDialog.isShowing())
            mLogOutDialog.dismiss();
        if (onlineDialog != null && onlineDialog.isShowing())
            onlineDialog.dismiss();
        if (mNetBroadcastReceiver != null) {
            unregisterReceiver(mNetBroadcastReceiver);
        }
        MessageEvent.getInstance().deleteObserver(this);
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, false);
        NIMClient.getService(AuthServiceObserver.class).observeLoginSyncDataStatus(loginSyncObserver, false);
        // 待发的打招呼消息随界面一起取消
        mChatHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        LocationManager.getInstance().stopLocaltion();

        // Writes the profile held by TxUserControl back into Shareds as the last step.
        Shareds.getInstance().setMyInfo(TxUserControl.getInstance().getUserInfo());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginOutEvent(LoginOutEvent event) {
        if (isFinishing() || isDestroyed() || mContext == null) {
            return;
        }
        kickedOffline(1);
    }
}
