/*
 * Runs the one-to-one chat screen for the peer account passed in the "im_account" extra, acting as
 * the ChatView half of a ChatPresenter pair. The presenter loads history pages, fetches the peer's
 * ChatBean, sends and revokes messages, and calls back into the view methods here, which update
 * VcChatAdapter and scroll the list. Every user send path (text, image, voice, video pick) checks
 * the ChatBean's block and limit flags, builds an IMMessage for the peer and hands it to the
 * presenter; queued auto messages from the intent skip those checks. EventBus handlers, registered
 * in init and unregistered in onDestroy, bring in revokes, gift animations, context-menu actions,
 * dialogs and the unread banner list shared through MsgHelper.mList. Voice and video calls,
 * free-call coupons, VIP message counts and service help go through OkGo requests whose server
 * error codes are turned into tip dialogs.
 */
package com.mivedex.chat.ui.message.activity;

import android.Manifest;
import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.coorchice.library.SuperTextView;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.lcw.library.imagepicker.ImagePicker;
import com.mivedex.chat.MyApplication;
import com.mivedex.chat.R;
import com.mivedex.chat.base.ApiConstants;
import com.mivedex.chat.base.BaseActivity;
import com.mivedex.chat.bean.base.MessageEventBus;
import com.mivedex.chat.bean.base.httpbean.RevokeUpdateBean;
import com.mivedex.chat.bean.db.ConversationBean;
import com.mivedex.chat.bean.guide.DialogGuideWomanCallBean;
import com.mivedex.chat.bean.guide.GuideAuthorCallCacheBean;
import com.mivedex.chat.bean.guide.GuideCallCacheBean;
import com.mivedex.chat.bean.home.HasCallCouponBean;
import com.mivedex.chat.bean.home.VipMsgNumBean;
import com.mivedex.chat.bean.me.BaseEmptyBean;
import com.mivedex.chat.bean.message.CallBean;
import com.mivedex.chat.bean.message.ChatBean;
import com.mivedex.chat.bean.message.ChatCardBean;
import com.mivedex.chat.bean.message.ChatMenuBean;
import com.mivedex.chat.bean.message.EventBean;
import com.mivedex.chat.bean.message.MessageFactory;
import com.mivedex.chat.bean.message.MsgTopBean;
import com.mivedex.chat.bean.message.MsgTopEvent;
import com.mivedex.chat.bean.message.QuickTextBean;
import com.mivedex.chat.call.AccountManager;
import com.mivedex.chat.call.CallConstants;
import com.mivedex.chat.callback.JsonCallback;
import com.mivedex.chat.callback.LzyResponse;
import com.mivedex.chat.callback.MyServerException;
import com.mivedex.chat.db.DbManager;
import com.mivedex.chat.dialog.AuchorInviteCallDialog;
import com.mivedex.chat.dialog.BaseSysTipDialog;
import com.mivedex.chat.dialog.CallFreeDialog;
import com.mivedex.chat.dialog.CallNoteDialog;
import com.mivedex.chat.dialog.GuideCompleteCallDialog;
import com.mivedex.chat.dialog.OkCancelTipDialog;
import com.mivedex.chat.dialog.SingleButtonTipDialog;
import com.mivedex.chat.event.GuideWomanCallEvent;
import com.mivedex.chat.event.MsgNoteEvent;
import com.mivedex.chat.event.NewCallFreeEvent;
import com.mivedex.chat.event.QuickTextEvent;
import com.mivedex.chat.event.ReWardGiftEvent;
import com.mivedex.chat.event.RemoveMsgEvent;
import com.mivedex.chat.event.SystemTipEvent;
import com.mivedex.chat.eventbean.ChatAutoBean;
import com.mivedex.chat.chat.presenter.ChatPresenter;
import com.mivedex.chat.chat.view.ChatView;
import com.mivedex.chat.listener.CouponCallback;
import com.mivedex.chat.ui.gift.fragment.GiftDialog;
import com.mivedex.chat.ui.heart.HeartDetailActivity;
import com.mivedex.chat.ui.login.BindPhoneActivity;
import com.mivedex.chat.ui.me.activity.PayMoneyActivity;
import com.mivedex.chat.ui.message.topic.QuickTopicTextAdapter;
import com.mivedex.chat.utils.AppUtil;
import com.mivedex.chat.utils.AudioUtil;
import com.mivedex.chat.utils.ClickUtils;
import com.mivedex.chat.utils.DownLoadUtils;
import com.mivedex.chat.utils.GlideLoader;
import com.mivedex.chat.utils.IMUtil;
import com.mivedex.chat.utils.ImageLoadeUtils;
import com.mivedex.chat.utils.LoadingDialogUtil;
import com.mivedex.chat.utils.MsgHelper;
import com.mivedex.chat.utils.ObjectAnimatorUtils;
import com.mivedex.chat.utils.PermissionUtils;
import com.mivedex.chat.utils.PushUtil;
import com.mivedex.chat.utils.Shareds;
import com.mivedex.chat.utils.SpUtils;
import com.mivedex.chat.utils.StatusBarUtils;
import com.mivedex.chat.utils.SvgPlayUtils;
import com.mivedex.chat.utils.ToastUtil;
import com.mivedex.chat.utils.TxUserControl;
import com.mivedex.chat.utils.UmEvent;
import com.mivedex.chat.utils.rxpermission.RxPermissions;
import com.mivedex.chat.vcmessage.NewHSvgaBean;
import com.mivedex.chat.vcmessage.VcChatAdapter;
import com.mivedex.chat.vcmessage.VcCustomSvgaMessage;
import com.mivedex.chat.vcmessage.VcHiGiftMessage;
import com.mivedex.chat.vcmessage.VcMessage;
import com.mivedex.chat.vcmessage.VcMessageUtil;
import com.mivedex.chat.view.ChatInput;
import com.mivedex.chat.view.reward.RewardLayout;
import com.mivedex.chat.view.reward.adapter.RewardGiftAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.opensource.svgaplayer.SVGAImageView;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Fields bound by ButterKnife come first; the rest hold the peer account, the presenter, the two
 * chat data beans and small counters that steer when guide dialogs and the VIP strip are
 * refreshed.
 */
public class ChatActivity extends BaseActivity implements ChatView {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_tell)
    TextView tv_tell;
    @BindView(R.id.tv_video)
    TextView tv_video;
    @BindView(R.id.iv_more)
    ImageView iv_more;
    @BindView(R.id.mRlTop)
    LinearLayout mRlTop;
    @BindView(R.id.rv_topic)
    RecyclerView rvTopic;
    @BindView(R.id.input_panel)
    ChatInput input_panel;
    @BindView(R.id.rv_chat_list)
    RecyclerView rv_chat_list;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.tv_chat_hint)
    TextView tvChatHint;
    @BindView(R.id.mIvClose)
    ImageView mIvClose;
    @BindView(R.id.layout_reward)
    RewardLayout mRewardLayout;
    @BindView(R.id.tv_heart_value)
    TextView mTvHeartValue;
    @BindView(R.id.mTvService)
    TextView mTvService;
    @BindView(R.id.ll_next_msg_read)
    LinearLayout llNextMsgRead;
    @BindView(R.id.svga_image_for_chat_rview)
    SVGAImageView mSVGAImageView;
    @BindView(R.id.ivgifanim)
    ImageView ivGIft;
    @BindView(R.id.mRlVipMsg)
    RelativeLayout mRlVipMsg;
    @BindView(R.id.mIvMineAva)
    ImageView mIvMineAva;
    @BindView(R.id.mIvYourAva)
    ImageView mIvYourAva;
    @BindView(R.id.mTvVipCount)
    SuperTextView mTvVipCount;

    /**
     * Request code for the video picker started in choiceVideo; onActivityResult matches it and
     * reads the first path from "selectItems".
     */
    private static final int REQUEST_CODE_CHOOSE_VIDEO = 70;
    /**
     * Request code for the single-image picker started in sendImage; its result becomes an image
     * message sent through the presenter.
     */
    private static final int REQUEST_CODE_CHOOSE_MORE = 69;
    /**
     * Request code whose result carries the "isOri" and "path" extras read in onActivityResult
     * before any compression step.
     */
    private static final int IMAGE_PREVIEW = 400;
    /**
     * Peer account read from the intent in init; it is the session id for every MessageBuilder
     * call, unread clearing, the local conversation row and
     * ApiConstants.AccountConstants.currentChatAccount.
     */
    private String im_account;
    /**
     * Created in init; initData and every send path rely on it existing, and onDestroy stops it.
     */
    private ChatPresenter mPresenter;
    /**
     * Re-entry guard for showMsgTop; set while the shared MsgHelper.mList is being edited and
     * cleared again on each exit path.
     */
    private boolean isAddTop;
    //消息
    private VcChatAdapter vcChatAdapter;

    /**
     * Kept as a field so showSendMessageListNew can scroll with a pixel offset after older
     * messages are prepended.
     */
    private LinearLayoutManager linearLayoutManager;

    /**
     * Peer row from the local database, or null when no row exists; it supplies user_id for calls,
     * gifts, reports and the heart page, and is written back on back press.
     */
    private ConversationBean mConversationBean;

    /**
     * Built on the first "send_gift" event and reused for later ones.
     */
    private GiftDialog mGiftDialog;

    /**
     * Server chat info set by getUserInfoSuccess(ChatBean); null until that arrives, so each send
     * path treats a null value in its own way (retry, drop or pass through).
     */
    private ChatBean mChatBean;

    /**
     * Counts successful calls of sendText's send step; only the exact third one opens the
     * video-call guide, and it is reset only when the account is empty in
     * showGuideVideoCallDialog.
     */
    private int sendCount;

    /**
     * Peer user id from the ChatBean, passed to the input panel and compared with the cached guide
     * entry in showGuideVideoCallDialog.
     */
    private int chat_user_id;


    /**
     * 控制未读消息提示
     */
    private List<MsgTopBean> beanList = new ArrayList<>();
    /**
     * Starts true and becomes false once the VIP count endpoint answers with is_view other than 1;
     * after that onResume and text sends stop calling setVipMsg.
     */
    private boolean mUpdate = true;

    /**
     * Duration of the last "voice" entry in the auto-send list, read by autoSendMessage's voice
     * branch.
     */
    private int mAutoTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    /**
     * Sets up the screen in a fixed order: event registration, status bar, the account, presenter,
     * input panel, adapter, then the local conversation row and the reward layout.
     */
    @Override
    protected void init() {
        // Needed for every @Subscribe handler in this class; the matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);
        StatusBarUtils.setWindowStatusFullWithWhiteFont(mContext);
        setStatusBar();
        im_account = getIntent().getStringExtra("im_account");
        // The service account gets no top bar and shows the mTvService view instead; any other
        // account shows the top bar and hides mTvService.
        mRlTop.setVisibility(ApiConstants.AccountConstants.SERVICE_ACCOUNT.equals(im_account) ? View.GONE : View.VISIBLE);
        if (ApiConstants.AccountConstants.SERVICE_ACCOUNT.equals(im_account)) {
            mTvService.setVisibility(View.VISIBLE);
        } else {
            mTvService.setVisibility(View.GONE);
        }
        //init presenter
        mPresenter = new ChatPresenter(mContext, this, im_account);
        // The presenter is started before initAdapter and before initData, whose history request
        // and chat-info fetch go through it.
        mPresenter.start();

        //init ChatInput
        input_panel.setChatView(this);
        input_panel.setImAccount(im_account);
        input_panel.setFragmentManager(getSupportFragmentManager());
        input_panel.setActivity(this);

        ((ViewGroup) findViewById(R.id.root)).getLayoutTransition().enableTransitionType(LayoutTransition.CHANGE_APPEARING);

        // The adapter has to exist before the presenter delivers history, because
        // showSendMessageListNew and the refresh listener read it.
        initAdapter();
        //清除该会话的未读条数
        NIMClient.getService(MsgService.class).clearUnreadCount(im_account, SessionTypeEnum.P2P);
        //从本地数据库读取会话信息
        ConversationBean conversationBean = DbManager.getInstance().getConversationDataDao().queryOne(im_account);
        // Passing the row through getUserInfoSuccess means a missing row leaves mConversationBean
        // null, which disables calls, gifts and reporting until a row is supplied.
        getUserInfoSuccess(conversationBean);
        initReward();
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // 清空系统剪贴板。
        cm.setText("");
    }

    /**
     * Stores the peer row, stamps the current account into it and writes it back to the database,
     * then loads the user's own avatar and the peer's avatar into the VIP strip; a null row skips
     * both steps.
     */
    @Override
    public void getUserInfoSuccess(final ConversationBean conversationBean) {
        mConversationBean = conversationBean;
        if (mConversationBean != null) {
            mConversationBean.setIm_account(im_account);
            DbManager.getInstance().getConversationDataDao().update(mConversationBean);
        }
        if (mConversationBean != null) {
            ImageLoadeUtils.loadImage(mContext, TxUserControl.getInstance().getUserInfo().getAvatar(), mIvMineAva);
            ImageLoadeUtils.loadImage(mContext, mConversationBean.getAvatar(), mIvYourAva);

        }
    }

    /**
     * 下拉刷新 Recyclerview
     */
    private void initAdapter() {
        vcChatAdapter = new VcChatAdapter(mContext);
        //刷新控件
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.mei_main));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With rows present the first row's message is the anchor; with none, an empty
                // message stamped with the current time asks for everything before now, the same
                // anchor initData uses.
                if (vcChatAdapter.getDataSize() > 0) {
                    mPresenter.getWyMessage(vcChatAdapter.getDatas().get(0).getMessage());
                } else {
                    mPresenter.getWyMessage(MessageBuilder.createEmptyMessage(im_account, SessionTypeEnum.P2P, System.currentTimeMillis()));
                }
            }
        });

        // Vertical layout with the default top-down order, so the newest message is the last
        // position and bottom scrolls use getItemCount() - 1.
        linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_chat_list.setLayoutManager(linearLayoutManager);
        rv_chat_list.setAdapter(vcChatAdapter);
        vcChatAdapter.notifyDataSetChanged();
        // Registers the list so long presses can raise a context menu; menu choices come back as
        // ChatMenuBean events to onMenuClickEvent.
        registerForContextMenu(rv_chat_list);
    }


    /**
     * Gives the reward layout its adapter once; onPause, onResume and onDestroy forward the
     * lifecycle to it.
     */
    private void initReward() {
        mRewardLayout.setGiftAdapter(new RewardGiftAdapter(mContext));
    }


    /**
     * Runs after init, since it uses mPresenter: it loads the newest history page, asks for the
     * peer's chat info and then replays the optional "auto_bean" list of queued messages.
     */
    @Override
    protected void initData() {
        //加载历史消息并获取聊天信息
        mPresenter.getWyMessage(MessageBuilder.createEmptyMessage(im_account, SessionTypeEnum.P2P, System.currentTimeMillis()));
        // The answer to this call sets mChatBean, which the user send paths below need.
        mPresenter.getChatInfo();

        if (getIntent().hasExtra("auto_bean")) {
            // The extra is read back as a List of ChatAutoBean without type checking, so the
            // sender must put exactly that list type.
            List<ChatAutoBean> list = (List<ChatAutoBean>) getIntent().getExtras().get("auto_bean");
            // Entries are sent in list order, but image and voice entries wait for a download, so
            // they can go out after text entries listed later.
            if(list !=null){
            for (ChatAutoBean chatAutoBean : list) {
                // mAutoTime must be set before autoSendMessage, because the voice branch reads it
                // for the audio length.
                if (chatAutoBean.getMsg_type().equals("voice")) {
                    mAutoTime = chatAutoBean.getDuration();
                }
                autoSendMessage(chatAutoBean.getMsg_type(), chatAutoBean.getContent());
            }
            }
        }
    }


    /**
     * 发送图片
     */
    @SuppressLint("CheckResult")
    @Override
    public void sendImage() {
        // Checks run in order: a blocked peer gives a toast, pic_limit 1 offers a recharge dialog,
        // msg_limit 1 shows the server tip, and only then does the image picker open. With
        // mChatBean still null all checks pass and the picker opens, but the result is dropped in
        // onActivityResult.
        if(mChatBean!=null && mChatBean.getIs_blocked() == 1){
            ToastUtil.showToast("对方已把你拉黑，暂无法互动！");
            return;
        }

        // Both dialogs show server-provided text from the ChatBean; only the pic_limit one offers
        // a button that opens PayMoneyActivity.
        if (mChatBean!=null &&mChatBean.getPic_limit() == 1){
            OkCancelTipDialog okCancelTipDialog = new OkCancelTipDialog(mContext, "温馨提示");
            okCancelTipDialog.setShowHint(mChatBean.getPic_limit_tip());
            okCancelTipDialog.setOkText("去充值");
            okCancelTipDialog.setCancelText("取消");
            okCancelTipDialog.setOnSureListener(new OkCancelTipDialog.OnSureListener() {
                @Override
                public void onClickOk() {
                    Intent intent = new Intent(mContext, PayMoneyActivity.class);
                    startActivity(intent);
                }
            });
            okCancelTipDialog.show();
        }else if (mChatBean!=null &&mChatBean.getMsg_limit() == 1){
            SingleButtonTipDialog singleButtonTipDialog = new SingleButtonTipDialog(mContext, "温馨提示");
            singleButtonTipDialog.setShowHint(mChatBean.getMsg_limit_tip());
            singleButtonTipDialog.setCancalText("确定");
            singleButtonTipDialog.show();
        }else {
            // RxPermissions emits a single boolean for the whole request, true only when camera
            // and both storage permissions are granted; on false nothing is shown.
            new RxPermissions(ChatActivity.this).request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) {
                    if (aBoolean) {
                        ImagePicker.getInstance()
                                .setTitle("图片")
                                .showCamera(false)
                                .showImage(true)
                                .showVideo(false)
                                .setSingleType(true)
                                .setShowOriginal(true)
                                .setMaxCount(1)
                                .setImageLoader(new GlideLoader())
                                .start(ChatActivity.this, REQUEST_CODE_CHOOSE_MORE);

                    }
                }
            });
        }
    }

    /**
     * Opens the picker for one video between 3000 and 180000 ms long, with images and the camera
     * turned off, after the same three permissions as the image picker.
     */
    @SuppressLint("CheckResult")
    private void choiceVideo() {
        new RxPermissions(ChatActivity.this).request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                if (aBoolean) {
                    ImagePicker.getInstance()
                            .setTitle("视频")
                            .showCamera(false)
                            .showImage(false)
                            .showVideo(true)
                            .setVideoMinDuration(3000)
                            .setVideoMaxDuration(180000)
                            .setSingleType(true)
                            .setMaxCount(0)
                            .setImageLoader(new GlideLoader())
                            .start(mContext, REQUEST_CODE_CHOOSE_VIDEO);
                }
            }
        });
    }

    /**
     * Handles the three picker request codes; any result other than RESULT_OK is ignored for each
     * of them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This branch checks that the file exists and is non-empty, then compresses non-original
        // images and reads only their bounds.
        if (requestCode == IMAGE_PREVIEW) {
            if (resultCode == RESULT_OK) {
                boolean isOri = data.getBooleanExtra("isOri", false);
                String path = data.getStringExtra("path");
                File file = new File(path);
                if (!file.exists()) {
                    Toast.makeText(ChatActivity.this, getString(R.string.chat_file_not_exist), Toast.LENGTH_SHORT).show();
                    return;
                }
                final BitmapFactory.Options options = new BitmapFactory.Options();
                // With inJustDecodeBounds set, decodeFile fills in the width and height without
                // allocating pixel memory.
                options.inJustDecodeBounds = true;
                final long size = file.length();
                if (size == 0) {
                    Toast.makeText(ChatActivity.this, getString(R.string.chat_file_not_exist), Toast.LENGTH_SHORT).show();
                } else {
                    // When "isOri" is true the user asked for the original image, so compression
                    // is skipped.
                    if (!isOri) {
                        // ignoreBy(100) leaves files under 100 KB uncompressed.
                        Luban.with(ChatActivity.this)
                                .load(path)
                                .ignoreBy(100)
                                .filter(new CompressionPredicate() {
                                    @Override
                                    public boolean apply(String path) {
                                        // Returns false for empty paths and for .gif files, so
                                        // those are passed through uncompressed.
                                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                                    }
                                })
                                .setCompressListener(new OnCompressListener() {
                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onSuccess(File file) {
                                        BitmapFactory.decodeFile(file.getPath(), options);
                                        debug.log.util.LogPrinter.i("一键搭讪", file.getPath());
                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                    }
                                }).launch();
                    }
                }
            }
        } else if (requestCode == REQUEST_CODE_CHOOSE_MORE) { //图片
            // Takes the first selected path; the picker was started with a maximum of one item.
            if (resultCode == RESULT_OK) {
                List<String> selected = data.getStringArrayListExtra("selectItems");
                String path = selected.get(0);
                File file = new File(path);
                // A zero-length file, which is also what File.length() returns for a missing file,
                // shows the not-exist toast.
                if (file.length() == 0) {
                    Toast.makeText(ChatActivity.this, getString(R.string.chat_file_not_exist), Toast.LENGTH_SHORT).show();
                    return;
                }
                // No ChatBean means the charge flag is unknown, so the picked image is dropped
                // without a message.
                if (mChatBean == null) {
                    return;
                }
                IMMessage imageMessage = MessageBuilder.createImageMessage(im_account, SessionTypeEnum.P2P, file, null);
                imageMessage.setConfig(VcMessageUtil.getCustomMsgConfig());
                // Charged when chatCharge is 1; the last argument is false here and only the
                // resend menu action passes true.
                mPresenter.sendMessage(imageMessage, mChatBean.getChatCharge() == 1, false);
            }
        } else if (requestCode == REQUEST_CODE_CHOOSE_VIDEO) {
            if (resultCode == RESULT_OK) {
                if (data == null) {
                    return;
                }
                List<String> list = data.getStringArrayListExtra("selectItems");
                if (list != null && list.size() > 0) {
                    String path = list.get(0);
                    debug.log.util.LogPrinter.i("onImagePickComplete", list.get(0));

                }
            }
        }
    }


    //发送文字信息
    @Override
    public void sendText() {
        // Returns quietly when the panel is gone, has no text, or has only whitespace; the
        // untrimmed text is what gets sent.
        if (input_panel == null) {
            return;
        }
        if (input_panel.getText() == null) {
            return;
        }
        if (TextUtils.isEmpty(input_panel.getText().toString().trim())) {
            return;
        }
        // Type 0 means no auto_msg marker; sendTextMessage may still refuse the text on its own
        // checks, yet the panel is cleared and the counter bumped here.
        sendTextMessage(input_panel.getText().toString(), 0);
        input_panel.setText("");
        sendCount += 1;
        // An equality test, so the guide is considered on the third send only and never on later
        // ones.
        if (sendCount == 3) {
            showGuideVideoCallDialog();
        }
    }

    /**
     * Applies the same block and limit checks as sendImage, in the same order, before opening the
     * video picker.
     */
    @Override
    public void sendVideo() {
        if(mChatBean!=null && mChatBean.getIs_blocked() == 1){
            ToastUtil.showToast("对方已把你拉黑，暂无法互动！");
            return;
        }
        if (mChatBean!=null &&mChatBean.getPic_limit() == 1){
            OkCancelTipDialog okCancelTipDialog = new OkCancelTipDialog(mContext, "温馨提示");
            okCancelTipDialog.setShowHint(mChatBean.getPic_limit_tip());
            okCancelTipDialog.setOkText("去充值");
            okCancelTipDialog.setCancelText("取消");
            okCancelTipDialog.setOnSureListener(new OkCancelTipDialog.OnSureListener() {
                @Override
                public void onClickOk() {
                    Intent intent = new Intent(mContext, PayMoneyActivity.class);
                    startActivity(intent);
                }
            });
            okCancelTipDialog.show();
        }else if (mChatBean!=null &&mChatBean.getMsg_limit() == 1){
            SingleButtonTipDialog singleButtonTipDialog = new SingleButtonTipDialog(mContext, "温馨提示");
            singleButtonTipDialog.setShowHint(mChatBean.getMsg_limit_tip());
            singleButtonTipDialog.setCancalText("确定");
            singleButtonTipDialog.show();
        }else {
            choiceVideo();
        }

    }

    /**
     * @param file_path     文件路径
     * @param audioDuration 录音时长
     */
    @Override
    public void sendVoice(String file_path, final int audioDuration) {
        // Unlike sendImage, a missing presenter or ChatBean drops the recording silently; the
        // blocked and msg_limit checks follow, with no pic_limit check for voice.
        if (mPresenter == null || mChatBean == null) {
            return;
        }
        if (TextUtils.isEmpty(file_path)) {
            return;
        }
        if (mChatBean!=null &&mChatBean.getIs_blocked() == 1){
            ToastUtil.showToast("对方已把你拉黑，暂无法互动！");
            return;
        }
        if (mChatBean != null && mChatBean.getMsg_limit() == 1) {
            SingleButtonTipDialog singleButtonTipDialog = new SingleButtonTipDialog(mContext, "温馨提示");
            singleButtonTipDialog.setShowHint(mChatBean.getMsg_limit_tip());
            singleButtonTipDialog.setCancalText("确定");
            singleButtonTipDialog.show();
            return;
        }
        // audioDuration is in seconds and the SDK wants milliseconds, so a 12 second clip is
        // created with 12000.
        IMMessage audioMessage = MessageBuilder.createAudioMessage(im_account, SessionTypeEnum.P2P, new File(file_path), audioDuration * 1000);
        audioMessage.setConfig(VcMessageUtil.getCustomMsgConfig());
        mPresenter.sendMessage(audioMessage, mChatBean.getChatCharge() == 1, false);
    }

    /**
     * Sends one queued message without any block or limit checks and never charged. "text" goes
     * out at once; "image" and "voice" are downloaded first and sent from the download callback
     * with an auto_msg marker; other types and failed downloads are dropped.
     */
    public void autoSendMessage(String type, String content) {
        //发送消息
        if (type.equals("text")) {
            // Text auto messages get the custom config but no auto_msg marker in their remote
            // extension.
            IMMessage textMessage = MessageBuilder.createTextMessage(im_account, SessionTypeEnum.P2P, content);
            textMessage.setConfig(VcMessageUtil.getCustomMsgConfig());
            mPresenter.sendMessage(textMessage, false, false);
        } else if (type.equals("image")) {
            DownLoadUtils.downFile(content, new DownLoadUtils.onCallBack() {
                @Override
                public void onSuccess(File file) {
                    IMMessage imageMessage = MessageBuilder.createImageMessage(im_account, SessionTypeEnum.P2P, file, null);
                    imageMessage.setConfig(VcMessageUtil.getCustomMsgConfig());
                    Map<String, Object> remoteExtension = VcMessageUtil.getRemoteExtension(imageMessage);
                    // The marker is 1 when the current user's gender is 0 and 2 otherwise.
                    if (TxUserControl.getInstance().getUserInfo().getGender() == 0) {
                        remoteExtension.put("auto_msg", 1);
                    } else {
                        remoteExtension.put("auto_msg", 2);
                    }
                    imageMessage.setRemoteExtension(remoteExtension);
                    mPresenter.sendMessage(imageMessage, false, false);
                }

                @Override
                public void onError(Response<File> response) {

                }
            });
        } else if (type.equals("voice")) {
            // Taken now: the download ends after later entries have set mAutoTime.
            final int duration = mAutoTime;
            DownLoadUtils.downFile(content, new DownLoadUtils.onCallBack() {
                @Override
                public void onSuccess(File file) {
                    // The duration is in seconds and the SDK takes milliseconds. Example: 5 gives
                    // 5000.
                    IMMessage audioMessage = MessageBuilder.createAudioMessage(im_account, SessionTypeEnum.P2P, file, duration * 1000);
                    audioMessage.setConfig(VcMessageUtil.getCustomMsgConfig());
                    Map<String, Object> remoteExtension = VcMessageUtil.getRemoteExtension(audioMessage);
                    if (TxUserControl.getInstance().getUserInfo().getGender() == 0) {
                        remoteExtension.put("auto_msg", 1);
                    } else {
                        remoteExtension.put("auto_msg", 2);
                    }
                    audioMessage.setRemoteExtension(remoteExtension);
                    mPresenter.sendMessage(audioMessage, false, false);
                }

                @Override
                public void onError(Response<File> response) {

                }
            });
        }
    }


    @Override
    public void showGifsView() {

    }

    /**
     * 显示历史消息列表
     */
    @Override
    public void showSendMessageListNew(List<VcMessage> messageList) {
        // Stops the refresh spinner first so a pull that returns nothing still ends; an empty page
        // then leaves the list as it is.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        refreshLayout.setRefreshing(false);
        if (messageList.isEmpty()) {
            return;
        }

        // A non-empty list means this is an older page from pull-to-refresh, so it is prepended.
        // Scrolling to messageList.size() + 1 keeps the row that used to be on top in view, 100 px
        // from the top. Example: after 20 older messages are added, position 21 is the former
        // first row, as row 0 is the card header.
        if (vcChatAdapter.getDatas().size() != 0) {
            // Example for the first-page branch below: with an empty adapter, updateItems sets the
            // 20 loaded messages and the list jumps to the last position, the newest message.
            vcChatAdapter.addTopItems(messageList);
            linearLayoutManager.scrollToPositionWithOffset(messageList.size() + 1, 100);
            refreshLayout.setRefreshing(false);
        } else {
            vcChatAdapter.updateItems(messageList);
            rv_chat_list.scrollToPosition(vcChatAdapter.getItemCount() - 1);
        }
    }

    /**
     * 接收消息的回调
     */
    @Override
    public void showReceiveMessage(IMMessage message) {
        // Turns the SDK message into a row, decides whether it shows a time header, appends it and
        // scrolls to the bottom; messages MessageFactory cannot map are not shown.
        if (isFinishing()) {
            return;
        }
        if (message != null) {
            // getRealMessage returns null for messages it cannot map, and those are skipped
            // without touching the list.
            VcMessage vcMessage = MessageFactory.getRealMessage(message);
            if (vcMessage != null) {
                Map<String, Object> remoteExtension = VcMessageUtil.getRemoteExtension(message);
                // The first row in an empty list always shows its time; later rows ask
                // IMUtil.isHasTime using the previous last row's message.
                if (vcChatAdapter.getDataSize() == 0) {
                    remoteExtension.put("showTime", "1");
                } else {
                    remoteExtension.put("showTime", IMUtil.isHasTime(message, vcChatAdapter.getDatas().get(vcChatAdapter.getDataSize() - 1).getMessage()));
                }
                message.setRemoteExtension(remoteExtension);
                vcChatAdapter.addEndItem(vcMessage);
                if (vcChatAdapter != null && rv_chat_list != null) {
                    rv_chat_list.scrollToPosition(vcChatAdapter.getItemCount() - 1);
                }
                // 大SVGA直接播放
                if (vcMessage instanceof VcCustomSvgaMessage) {
                    playSvga(message);
                }

            }
        }
        // Runs for every callback, even when the message was null or not shown, so the session
        // never counts as unread while this screen receives it.
        NIMClient.getService(MsgService.class).clearUnreadCount(im_account, SessionTypeEnum.P2P);
    }

    /**
     * Transparent status bar with light icons, content drawn under it, and keyboardEnable so the
     * layout shifts when the soft keyboard opens.
     */
    private void setStatusBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarColor(R.color.transparent)
                .keyboardEnable(true)
                .statusBarDarkFont(false)
                .init();
    }


    /**
     * Unregisters events, tears down the reward layout, stops the presenter and any playing audio,
     * then releases the input panel and nulls it so later code sees it gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mRewardLayout != null) {
            mRewardLayout.onDestroy();
        }
        if (mPresenter != null) {
            mPresenter.stop();
        }
        AudioUtil.getInstance().stop();
        if (input_panel != null) {
            input_panel.release();//释放资源
            input_panel = null;
        }
    }

    /**
     * Clears the shared current chat account while this screen is not in front; onResume sets it
     * back.
     */
    @Override
    protected void onPause() {
        super.onPause();
        ApiConstants.AccountConstants.currentChatAccount = "";
        if (mRewardLayout != null) {
            mRewardLayout.onPause();
        }
    }

    /**
     * Puts the peer back as the current chat account, resets PushUtil, rebuilds the unread banner
     * and refreshes the VIP strip while mUpdate is still true.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ApiConstants.AccountConstants.currentChatAccount = im_account;
        if (mRewardLayout != null) {
            mRewardLayout.onResume();
        }
        PushUtil.getInstance().reset();
        showMsgTop();
        if (mUpdate) {
            setVipMsg();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Only ACTION_DOWN is examined: result 2 collapses the voice or emoji panel, result 1 hides
     * the soft keyboard of the focused view; the event is always passed on, so the touch still
     * reaches its target.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isShouldHideKeyboard(view, ev) == 2) {
                input_panel.setInputMode(ChatInput.InputMode.NONE);
            } else if (isShouldHideKeyboard(view, ev) == 1) {
                if (view != null) {
                    hideKeyboard(view.getWindowToken());
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns 0 when nothing should change, 1 to hide the soft keyboard, 2 to switch the panel to
     * InputMode.NONE. Only an active keyboard or the VOICE or EMOTICON mode can give a non-zero
     * answer.
     */
    private int isShouldHideKeyboard(View v, MotionEvent event) {
        if (input_panel == null) {
            return 0;
        }
        if (input_panel.isKeyboardActive() || input_panel.getInputMode() == ChatInput.InputMode.VOICE || input_panel.getInputMode() == ChatInput.InputMode.EMOTICON) {//点击输入框或者录音按钮或者emoji按钮弹出软键盘
            // Bounds come from the panel's window location. Example: panel at y 1500 with height
            // 200 spans 1500 to 1700; a tap at y 1600 returns 0, a tap at y 800 returns 1 when the
            // keyboard is up and 2 when the emoji panel is open.
            int[] location = {0, 0};
            input_panel.getLocationInWindow(location);
            int left = location[0], top = location[1], bottom = top + input_panel.getHeight(), right = left + input_panel.getWidth();
            // The comparisons are strict, so a tap exactly on an edge counts as outside the panel.
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                // 点击输入区域，忽略。
                return 0;
            } else {
                if (input_panel.isKeyboardActive()) {
                    return 1; //只收回键盘
                } else {
                    return 2;//将输入模式置为none
                }
            }
        }
        return 0;
    }

    /**
     * 收起键盘
     */
    private void hideKeyboard(IBinder token) {
        // A null token means nothing has focus, so there is no keyboard window to hide.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (im != null) {
                // HIDE_NOT_ALWAYS keeps a keyboard that was opened explicitly with SHOW_FORCED.
                im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Quick texts from other views arrive here; empty texts are ignored and the event's type is
     * passed on, so types 3 and 4 become the auto_msg marker in sendTextMessage.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendQuickEvent(QuickTextEvent textEvent) {
        if (mContext == null || isFinishing() || isDestroyed()) {
            return;
        }
        if (TextUtils.isEmpty(textEvent.getText())) {
            return;
        }
        sendTextMessage(textEvent.getText(), textEvent.getType());
    }


    /**
     * Shows a message the presenter is sending. A message whose extension holds the "msg_re_send"
     * marker already has a row, so the list is only redrawn; any other message gets its showTime
     * written back and is appended.
     */
    @Override
    public void showSendMessage(IMMessage message) {
        if (message == null || vcChatAdapter == null || rv_chat_list == null) {
            return;
        }
        //判断是否需要显示时间
        Map<String, Object> remoteExtension = VcMessageUtil.getRemoteExtension(message);
        // Same time header rule as showReceiveMessage: the first row shows its time, later ones
        // compare with the current last row.
        if (vcChatAdapter.getDataSize() == 0) {
            remoteExtension.put("showTime", "1");
        } else {
            remoteExtension.put("showTime", IMUtil.isHasTime(message, vcChatAdapter.getDatas().get(vcChatAdapter.getDataSize() - 1).getMessage()));
        }
        if ("msg_re_send".equals(remoteExtension.get("msg_re_send"))) {
            vcChatAdapter.notifyDataSetChanged();
        } else {
            message.setRemoteExtension(remoteExtension);
            vcChatAdapter.addEndItem(MessageFactory.getRealMessage(message));
        }
        rv_chat_list.scrollToPosition(vcChatAdapter.getItemCount() - 1);
    }

    /**
     * Swaps the pending row for a row rebuilt from the sent message so its new status shows; the
     * search runs from the end, where new messages sit, and stops at the first uuid match.
     */
    @Override
    public void onSendMessageSuccess(IMMessage message) {
        /**
         * 把发送的消息状态换了
         */
        for (int i = vcChatAdapter.getDataSize() - 1; i >= 0; i--) {
            if (message.getUuid().equals(vcChatAdapter.getDatas().get(i).getMessage().getUuid())) {
                VcMessage vcMessage = MessageFactory.getRealMessage(message);
                vcChatAdapter.replaceItem(vcMessage, i);
                break;
            }
        }
        if (rv_chat_list != null) {
            rv_chat_list.scrollToPosition(vcChatAdapter.getItemCount() - 1);
        }
        // While the VIP strip is still active, each sent text refreshes the remaining message
        // count.
        if (mUpdate) {
            if (message.getMsgType().equals(MsgTypeEnum.text)) {
                setVipMsg();
            }
        }
    }


    /**
     * Marks every row with the failed uuid as failed and rebuilds it; the loop does not stop at
     * the first match, so the toast appears once per matching row.
     */
    @Override
    public void onSendMessageFail(int code, String uuid) {
        for (int i = vcChatAdapter.getDataSize() - 1; i >= 0; i--) {
            if (uuid.equals(vcChatAdapter.getDatas().get(i).getMessage().getUuid())) {
                IMMessage imMessage = vcChatAdapter.getDatas().get(i).getMessage();
                imMessage.setStatus(MsgStatusEnum.fail);
                VcMessage vcMessage = MessageFactory.getRealMessage(imMessage);
                vcChatAdapter.replaceItem(vcMessage, i);
                ToastUtil.showToast("消息发送失败");
            }
        }
    }

    /**
     * Asks the server for a voice call to the peer's user_id. Known error codes open a dialog with
     * the server message: 100010 offers a button to BindPhoneActivity, 100007, 100008 and 100009
     * offer PayMoneyActivity, 100013 and 100014 show a single-button tip; anything else falls back
     * to JsonCallback's own handling.
     */
    public void index_call() {
        if (mConversationBean == null) {
            debug.log.util.LogPrinter.d("获取用户信息失败");
            return;
        }
        OkGo.<LzyResponse<CallBean>>post(ApiConstants.AccountConstants.VOICE_CALL).params("host_user_id", mConversationBean.getUser_id()).tag(this).execute(new JsonCallback<LzyResponse<CallBean>>() {
            @Override
            public void onError(Response<LzyResponse<CallBean>> response) {
                // Only MyServerException carries a server code; network and parse errors go
                // straight to the default handling.
                if (response.getException() instanceof MyServerException) {
                    MyServerException myServerException = (MyServerException) response.getException();
                    if (myServerException.getCode() == 100010) {
                        OkCancelTipDialog okCancelTipDialog = new OkCancelTipDialog(mContext, "温馨提示");
                        okCancelTipDialog.setShowHint(myServerException.getMsg());
                        okCancelTipDialog.setOkText("去绑定");
                        okCancelTipDialog.setCancelText("取消");
                        okCancelTipDialog.setOnSureListener(new OkCancelTipDialog.OnSureListener() {
                            @Override
                            public void onClickOk() {
                                Intent intent = new Intent(mContext, BindPhoneActivity.class);
                                mContext.startActivity(intent);
                            }
                        });
                        okCancelTipDialog.show();
                    } else if (myServerException.getCode() == 100007) {
                        OkCancelTipDialog okCancelTipDialog = new OkCancelTipDialog(mContext, "温馨提示");
                        okCancelTipDialog.setShowHint(myServerException.getMsg());
                        okCancelTipDialog.setOkText("去充值");
                        okCancelTipDialog.setCancelText("取消");
                        okCancelTipDialog.setOnSureListener(new OkCancelTipDialog.OnSureListener() {
                            @Override
                            public void onClickOk() {
                                Intent intent = new Intent(mContext, PayMoneyActivity.class);
                                mContext.startActivity(intent);
                            }
                        });
                        okCancelTipDialog.show();
                    } else if (myServerException.getCode() == 100008) {
                        OkCancelTipDialog okCancelTipDialog = new OkCancelTipDialog(mContext, "温馨提示");
                        okCancelTipDialog.setShowHint(myServerException.getMsg());
                        okCancelTipDialog.setOkText("去充值");
                        okCancelTipDialog.setCancelText("取消");
                        okCancelTipDialog.setOnSureListener(new OkCancelTipDialog.OnSureListener() {
                            @Override
                            public void onClickOk() {
                                Intent intent = new Intent(mContext, PayMoneyActivity.class);
                                mContext.startActivity(intent);
                            }
                        });
                        okCancelTipDialog.show();
                    } else if (myServerException.getCode() == 100013) {
                        SingleButtonTipDialog singleButtonTipDialog = new SingleButtonTipDialog(mContext, "温馨提示");
                        singleButtonTipDialog.setShowHint(myServerException.getMsg());
                        singleButtonTipDialog.setCancalText("确定");
                        singleButtonTipDialog.show();
                    } else if (myServerException.getCode() == 100009) {
                        OkCancelTipDialog okCancelTipDialog = new OkCancelTipDialog(mContext, "温馨提示");
                        okCancelTipDialog.setShowHint(myServerException.getMsg());
                        okCancelTipDialog.setOkText("去充值");
                        okCancelTipDialog.setCancelText("取消");
                        okCancelTipDialog.setOnSureListener(new OkCancelTipDialog.OnSureListener() {
                            @Override
                            public void onClickOk() {
                                Intent intent = new Intent(mContext, PayMoneyActivity.class);
                                mContext.startActivity(intent);
                            }
                        });
                        okCancelTipDialog.show();
                    } else if (myServerException.getCode() == 100014) {
                        SingleButtonTipDialog singleButtonTipDialog = new SingleButtonTipDialog(mContext, "温馨提示");
                        singleButtonTipDialog.setShowHint(myServerException.getMsg());
                        singleButtonTipDialog.show();
                    } else {
                        super.onError(response);
                    }
                } else {
                    super.onError(response);
                }
            }

            @Override
            public void onSuccess(Response<LzyResponse<CallBean>> response) {
                if (response.body().data != null) {
                    // The call is placed only when data is present and permit is 1; any other
                    // answer does nothing.
                    if (response.body().data.getPermit() == 1) {
                        UmEvent.onEventObject(UmEvent.MESSAGE_CHAT_DETI_CALL_VOICE, UmEvent.MESSAGE_FRAGMENT_NAME, UmEvent.MESSAGE_CHAT_DETI_CALL_VOICE_NAME);
                        AccountManager.getInstance().sendSoundCall(response.body().data.getUser_info(), CallConstants.SOURCE_CHAT);
                    }
                }
            }
        });
    }

    /**
     * Runs index_call once RECORD_AUDIO is granted, otherwise toasts the audio permission tip; the
     * tv_tell click does the same.
     */
    @Override
    @SuppressLint("CheckResult")
    public void startVoiceChat() {
        new RxPermissions(this).request(Manifest.permission.RECORD_AUDIO).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                if (aBoolean) {
                    index_call();
                } else {
                    ToastUtil.showToast(CallConstants.AUDIO_PERMISSION_TIP);
                }
            }
        });
    }

    /**
     * After the video permission check, the free-call coupon count decides the path: one or more
     * coupons opens CallNoteDialog, zero coupons or a failed lookup place a paid call right away.
     */
    @Override
    public void startVideoChat() {
        PermissionUtils.checkVideoPermission(this, new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    getCouponNum(new CouponCallback() {
                        @Override
                        public void onSuccess(int num) {
                            if (num > 0) {
                                showCallNoteDialog(true);
                            } else {
                                callVideo(false);
                            }
                        }

                        @Override
                        public void onError() {
                            callVideo(false);
                        }
                    });
                } else {
                    ToastUtil.showToast(CallConstants.VIDEO_PERMISSION_TIP);
                }
            }
        });
    }

    /**
     * 显示通话提示
     *
     * @param useFree
     */
    final void showCallNoteDialog(boolean useFree) {
        // Choice 0 keeps the useFree value passed in; any other choice places the call with
        // use_free 0. Example: with a coupon, picking type 1 still starts a paid call.
        CallNoteDialog callNoteDialog = new CallNoteDialog(mContext);
        callNoteDialog.show();
        callNoteDialog.setOnChoiceListener(new CallNoteDialog.OnChoiceListener() {
            @Override
            public void onSelect(int type) {
                if (type == 0) {
                    callVideo(useFree);
                } else {
                    callVideo(false);
                }
            }
        });

    }

    /**
     * 视频通话
     *
     * @param useFree
     */
    final void callVideo(boolean useFree) {
        // Places a video call to the peer with use_free 1 or 0 behind a loading dialog that both
        // callbacks close. The error codes map to the same dialogs as index_call, except 100014,
        // which opens VideoImitateActivity with the server message and peer id.
        if (mConversationBean == null) {
            return;
        }
        LoadingDialogUtil.getInstance().showLoadingDialog(this, "加载中");
        // Tagged with the application rather than the activity, unlike the other requests here
        // that use tag(this).
        OkGo.<LzyResponse<CallBean>>post(ApiConstants.AccountConstants.VIDEO_CALL).params("host_user_id", String.valueOf(mConversationBean.getUser_id())).params("use_free", useFree ? 1 : 0).tag(MyApplication.getInstance()).execute(new JsonCallback<LzyResponse<CallBean>>() {
            @Override
            public void onError(Response<LzyResponse<CallBean>> response) {
                LoadingDialogUtil.getInstance().closeLoadingDialog();
                if (response.getException() instanceof MyServerException) {
                    MyServerException myServerException = (MyServerException) response.getException();
                    if (myServerException.getCode() == 100010) {
                        OkCancelTipDialog okCancelTipDialog = new OkCancelTipDialog(mContext, "温馨提示");
                        okCancelTipDialog.setShowHint(myServerException.getMsg());
                        okCancelTipDialog.setOkText("去绑定");
                        okCancelTipDialog.setCancelText("取消");
                        okCancelTipDialog.setOnSureListener(new OkCancelTipDialog.OnSureListener() {
                            @Override
                            public void onClickOk() {
                                Intent intent = new Intent(mContext, BindPhoneActivity.class);
                                mContext.startActivity(intent);
                            }
                        });
                        okCancelTipDialog.show();
                    } else if (myServerException.getCode() == 100007) {
                        OkCancelTipDialog okCancelTipDialog = new OkCancelTipDialog(mContext, "温馨提示");
                        okCancelTipDialog.setShowHint(myServerException.getMsg());
                        okCancelTipDialog.setOkText("去充值");
                        okCancelTipDialog.setCancelText("取消");
                        okCancelTipDialog.setOnSureListener(new OkCancelTipDialog.OnSureListener() {
                            @Override
                            public void onClickOk() {
                                Intent intent = new Intent(mContext, PayMoneyActivity.class);
                                mContext.startActivity(intent);
                            }
                        });
                        okCancelTipDialog.show();
                    } else if (myServerException.getCode() == 100008) {
                        OkCancelTipDialog okCancelTipDialog = new OkCancelTipDialog(mContext, "温馨提示");
                        okCancelTipDialog.setShowHint(myServerException.getMsg());
                        okCancelTipDialog.setOkText("去充值");
                        okCancelTipDialog.setCancelText("取消");
                        okCancelTipDialog.setOnSureListener(new OkCancelTipDialog.OnSureListener() {
                            @Override
                            public void onClickOk() {
                                Intent intent = new Intent(mContext, PayMoneyActivity.class);
                                mContext.startActivity(intent);
                            }
                        });
                        okCancelTipDialog.show();
                    } else if (myServerException.getCode() == 100013) {
                        SingleButtonTipDialog singleButtonTipDialog = new SingleButtonTipDialog(mContext, "温馨提示");
                        singleButtonTipDialog.setShowHint(myServerException.getMsg());
                        singleButtonTipDialog.setCancalText("确定");
                        singleButtonTipDialog.show();
                    } else if (myServerException.getCode() == 100009) {
                        OkCancelTipDialog okCancelTipDialog = new OkCancelTipDialog(mContext, "温馨提示");
                        okCancelTipDialog.setShowHint(myServerException.getMsg());
                        okCancelTipDialog.setOkText("去充值");
                        okCancelTipDialog.setCancelText("取消");
                        okCancelTipDialog.setOnSureListener(new OkCancelTipDialog.OnSureListener() {
                            @Override
                            public void onClickOk() {
                                Intent intent = new Intent(mContext, PayMoneyActivity.class);
                                mContext.startActivity(intent);
                            }
                        });
                        okCancelTipDialog.show();
                    } else if (myServerException.getCode() == 100014) {
                        VideoImitateActivity.launch(ChatActivity.this, myServerException.getMsg(), String.valueOf(mConversationBean.getUser_id()));
                    } else {
                        super.onError(response);
                    }
                } else {
                    super.onError(response);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(Response<LzyResponse<CallBean>> response) {
                if (mContext == null) {
                    return;
                }
                LoadingDialogUtil.getInstance().closeLoadingDialog();
                // Face support and the check_break value are stored on AccountManager before
                // sendVideoCall is invoked.
                AccountManager.getInstance().setSupportFace(response.body().data.getSupport_face() == 1);
                AccountManager.getInstance().setCheck_break(response.body().data.getCheck_break());
                AccountManager.getInstance().sendVideoCall(response.body().data.getUser_info(), CallConstants.SOURCE_CHAT);
                UmEvent.onEventObject(UmEvent.MESSAGE_CHAT_DETI_CALL_VIDEO, UmEvent.MESSAGE_FRAGMENT_NAME, UmEvent.MESSAGE_CHAT_DETI_CALL_VIDEO_NAME);
            }
        });

    }

    /**
     * 获取免费通话卡券
     *
     * @param callback
     */
    private void getCouponNum(final CouponCallback callback) {
        // Posts for the free-call coupon count and reports it through the callback; a null body or
        // null data counts as an error, and a finishing activity drops the result without calling
        // back.
        OkGo.<LzyResponse<HasCallCouponBean>>post(ApiConstants.AccountConstants.CALL_COUPON_NUM).tag(this).execute(new JsonCallback<LzyResponse<HasCallCouponBean>>() {
            @Override
            public void onError(Response<LzyResponse<HasCallCouponBean>> response) {
                super.onError(response);
                if (mContext == null || mContext.isFinishing()) {
                    return;
                }
                if (callback != null) {
                    callback.onError();
                }
            }

            @Override
            public void onSuccess(Response<LzyResponse<HasCallCouponBean>> response) {
                if (response == null || response.body().data == null) {
                    if (callback != null) {
                        callback.onError();
                    }
                    return;
                }
                // The success path checks the data before the activity state, so a missing payload
                // is reported even while the screen is finishing.
                if (mContext == null || mContext.isFinishing()) {
                    return;
                }
                int couponNum = response.body().data.getFree_call_coupon();
                if (callback != null) {
                    callback.onSuccess(couponNum);
                }
            }
        });

    }

    /**
     * 虚拟礼物 大的svg动画
     */
    public void playSvga(IMMessage imMessage) {
        // Plays a gift animation once per received gift message: it returns for an empty joined
        // URL, for messages the user sent, and for messages already played. A .svga file goes to
        // the SVGA view; anything else animates the icon image.
        final NewHSvgaBean svgaBean = ((VcCustomSvgaMessage) MessageFactory.getRealMessage(imMessage)).getmMyCustomBean();
        if ((TextUtils.isEmpty(svgaBean.getImage_host() + svgaBean.getShow_image()))) {
            return;
        }
        // The sender's own gift is skipped here.
        if (Shareds.getInstance().getImAccount().equals(imMessage.getFromAccount())) {
            return;
        }
        // The stored value is the message time as a string. Example: uuid "u1" for user 42 is
        // stored under "IM_USER_ID" + "u1" + "42"; when that key already holds the same time, the
        // animation is skipped.
        if ((imMessage.getTime() + "").equals(SpUtils.getString("IM_USER_ID" + imMessage.getUuid() + Shareds.getInstance().getUserId(), ""))) {
            return;
        }
        if (!TextUtils.isEmpty(svgaBean.getShow_image()) && svgaBean.getShow_image().endsWith(".svga")) {
            SvgPlayUtils.playAnimation(svgaBean.getImage_host() + svgaBean.getShow_image(), mSVGAImageView, "0", ActivityUtils.getTopActivity());
        } else {
            ObjectAnimatorUtils.starGiftLargeAnimation(mContext, ivGIft, svgaBean.getImage_host() + svgaBean.getIcon());
        }
        // Recorded after playing starts, so scrolling back, reopening the chat or a repeated
        // callback does not replay it.
        SpUtils.put("IM_USER_ID" + imMessage.getUuid() + Shareds.getInstance().getUserId(), imMessage.getTime());
    }

    /**
     * 发送文本消息
     */
    private void sendTextMessage(String text, int msgType) {
        // Checks run in order before anything is sent: presenter present, ChatBean loaded (else a
        // retry toast and a new chat-info request), tip_code "300001" (recharge dialog with
        // msg_limit_tip), blocked peer, msg_limit 1, empty text, and loaded user info.
        if (mPresenter == null) {
            ToastUtil.showToast(R.string.msg_error_is_loading_data);
            return;
        }
        if (mChatBean == null) {
            ToastUtil.showToast("正在获取数据,请重试~");
            mPresenter.getChatInfo();
            return;
        }
        // This tip code takes priority over the block and limit checks below and shows
        // msg_limit_tip with a recharge button.
        if (!TextUtils.isEmpty(mChatBean.getTip_code()) && mChatBean.getTip_code().equals("300001")) {
            OkCancelTipDialog okCancelTipDialog = new OkCancelTipDialog(mContext, "温馨提示");
            okCancelTipDialog.setShowHint(mChatBean.getMsg_limit_tip());
            okCancelTipDialog.setOkText("去充值");
            okCancelTipDialog.setCancelText("取消");
            okCancelTipDialog.setOnSureListener(new OkCancelTipDialog.OnSureListener() {
                @Override
                public void onClickOk() {
                    Intent intent = new Intent(mContext, PayMoneyActivity.class);
                    mContext.startActivity(intent);
                }
            });
            okCancelTipDialog.show();
            return;
        }

        if (mChatBean!=null && mChatBean.getIs_blocked() == 1){
            ToastUtil.showToast("对方已把你拉黑，暂无法互动！");
            return;
        }

        if (mChatBean != null && mChatBean.getMsg_limit() == 1) {
            SingleButtonTipDialog singleButtonTipDialog = new SingleButtonTipDialog(mContext, "温馨提示");
            singleButtonTipDialog.setShowHint(mChatBean.getMsg_limit_tip());
            singleButtonTipDialog.setCancalText("确定");
            singleButtonTipDialog.show();
            return;
        }

        if (TextUtils.isEmpty(text)) {
            ToastUtil.showToast("输入为空");
            return;
        }
        if (TxUserControl.getInstance().getUserInfo() == null) {
            ToastUtil.showToast(R.string.msg_error_is_loading_data);
            return;
        }
        IMMessage message = MessageBuilder.createTextMessage(im_account, SessionTypeEnum.P2P, text);
        Map<String, Object> map = VcMessageUtil.getRemoteExtension(message);
        // Only 3 and 4 are stored as auto_msg; 0 from typed text and topics, or any other type,
        // sends a plain text.
        if (msgType == 3 || msgType == 4) {
            map.put("auto_msg", msgType);
        }
        message.setRemoteExtension(map);
        // Charged when chatCharge is 1, and never marked as a resend.
        mPresenter.sendMessage(message, mChatBean.getChatCharge() == 1, false);
    }

    /**
     * Tells subscribers to remove this account's conversation.
     */
    @Override
    public void goExit() {
        EventBus.getDefault().post(new RemoveMsgEvent(im_account));
    }

    /**
     * The conversation row, including a remark set by a "remark_user" event, is saved only when
     * both the presenter and the row exist.
     */
    @Override
    public void onBackPressed() {
        if (mPresenter != null && mConversationBean != null) {
            DbManager.getInstance().getConversationDataDao().update(mConversationBean);
        }
        finish();
    }

    /**
     * Handles the header and banner clicks after the ClickUtils.noClick check; the video and voice
     * buttons follow the same paths as startVideoChat and startVoiceChat.
     */
    @OnClick({R.id.mIvClose, R.id.iv_back, R.id.tv_video, R.id.tv_tell, R.id.iv_more, R.id.tv_heart_value, R.id.mTvReport, R.id.ll_next_msg_read})
    public void onClick(View view) {
        if (ClickUtils.noClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.mIvClose:
                mRlTop.setVisibility(View.GONE);
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_video:
                // Asks for camera and microphone together through RxPermissions instead of
                // PermissionUtils, then follows the same coupon choice as startVideoChat.
                new RxPermissions(this).request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        if (aBoolean) {
                            getCouponNum(new CouponCallback() {
                                @Override
                                public void onSuccess(int num) {
                                    if (num > 0) {
                                        showCallNoteDialog(true);
                                    } else {
                                        callVideo(false);
                                    }
                                }

                                @Override
                                public void onError() {
                                    callVideo(false);
                                }
                            });
                        } else {
                            ToastUtil.showToast(CallConstants.VIDEO_PERMISSION_TIP);
                        }
                    }
                });
                break;
            case R.id.tv_tell:
                new RxPermissions(this).request(Manifest.permission.RECORD_AUDIO).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        if (aBoolean) {
                            index_call();
                        } else {
                            ToastUtil.showToast(CallConstants.AUDIO_PERMISSION_TIP);
                        }
                    }
                });
                break;
            case R.id.iv_more:
                if (TextUtils.isEmpty(im_account)) {
                    return;
                }
                ChatSettingActivity.launch(this, im_account);
                break;
            case R.id.tv_heart_value:
                if (mConversationBean != null) {
                    HeartDetailActivity.toActivity(mConversationBean.getUser_id());
                }
                break;
            case R.id.mTvReport:
                if (mConversationBean == null) {
                    return;
                }
                Intent intent = new Intent(mContext, UserReportActivity.class);
                intent.putExtra("userId", mConversationBean.getUser_id());
                mContext.startActivity(intent);
                break;
            case R.id.ll_next_msg_read:
                // beanList holds at most one entry, the next unread conversation chosen by
                // showMsgTop.
                if (beanList == null || beanList.isEmpty()) {
                    return;
                }
                // This chat closes and the next conversation's target id is posted for a
                // subscriber to open.
                finish();
                EventBus.getDefault().post(new MsgNoteEvent(beanList.get(0).getTargetId()));
                break;
        }
    }

    /**
     * Each tag is tested on its own: "REVOKE_MSG" swaps in the revoked row, the two send tags show
     * a message like showSendMessage, "PLAY_SVGA_G_EVENT" plays the URL in the event, and
     * "SHOW_GIFTS_POP_EVENT" opens the gift pop on the input panel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setOneTab(MessageEventBus messageEventBus) {
        if ("REVOKE_MSG".equals(messageEventBus.getTag())) {
            RevokeUpdateBean revokeBean = (RevokeUpdateBean) messageEventBus.getMessage();
            // A position of -1 means the caller did not know the row, so it is found by uuid; any
            // other position is replaced directly.
            if (revokeBean.getPosition() == -1) {
                for (VcMessage message : vcChatAdapter.getDatas()) {
                    if (message.getMessage().getUuid().equals(revokeBean.getUuid())) {
                        int where = vcChatAdapter.getDatas().indexOf(message);
                        vcChatAdapter.replaceItem(revokeBean.getMessage(), where);
                    }
                }
            } else {
                vcChatAdapter.replaceItem(revokeBean.getMessage(), revokeBean.getPosition());
            }
        }

        if ("SEND_G_EVENT".equals(messageEventBus.getTag())) {
            IMMessage message = (IMMessage) messageEventBus.getMessage();
            showSendMessage(message);
        }
        if ("SEND_CALL_MSG".equals(messageEventBus.getTag())) {
            IMMessage message = (IMMessage) messageEventBus.getMessage();
            showSendMessage(message);
        }
        // The payload is the full animation URL: a string ending in "svga" goes to the SVGA
        // player, anything else animates as a large image.
        if ("PLAY_SVGA_G_EVENT".equals(messageEventBus.getTag())) {
            if (messageEventBus.getMessage().toString().endsWith("svga")) {
                SvgPlayUtils.playAnimation(messageEventBus.getMessage().toString(), mSVGAImageView, "0", ActivityUtils.getTopActivity());
            } else {
                ObjectAnimatorUtils.starGiftLargeAnimation(mContext, ivGIft, messageEventBus.getMessage().toString());
            }
        }

        if ("SHOW_GIFTS_POP_EVENT".equals(messageEventBus.getTag())) {
            input_panel.showGIftsPop();
        }

    }


    /**
     * Carries out a long-press menu action on the row at the event's position: 0 copies the text,
     * 1 deletes it from the SDK history and the list, 2 revokes it through the presenter, 3
     * resends it, 4 sends a service question and reports its index.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMenuClickEvent(ChatMenuBean bean) {

        if (mContext == null || mContext.isFinishing() || mContext.isDestroyed()) {
            return;
        }
        if (bean == null) {
            return;
        }
        // A stale menu position beyond the list is ignored.
        // Type 4's position is the tapped question's index, not a row.
        if (bean.getType() != 4 && vcChatAdapter.getDataSize() <= bean.getPosition()) {
            return;
        }
        // Type 4 does not refer to a row, so message stays null for it and is never read in that
        // branch.
        VcMessage message = bean.getType() == 4 ? null : vcChatAdapter.getDatas().get(bean.getPosition());
        switch (bean.getType()) {
            case 0:// 复制
                // 得到剪贴板管理器
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(message.getMessage().getContent());
                ToastUtil.showToast("复制成功");
                break;
            case 1:// 删除
                // Deleted from the SDK's local history first, then the row is removed from the
                // adapter.
                NIMClient.getService(MsgService.class).deleteChattingHistory(message.getMessage());
                vcChatAdapter.removeItem(message);
                break;
            case 2: // 撤回
                mPresenter.revokeVcMessage(message.getMessage(), bean.getPosition());
                break;
            case 3: // 再次发送
                if (mChatBean == null) {
                    return;
                }
                // true marks this send as a resend, which lines up with the "msg_re_send" check in
                // showSendMessage.
                mPresenter.sendMessage(message.getMessage(), mChatBean.getChatCharge() == 1, true);
                break;
            case 4:
                if (!TextUtils.isEmpty(bean.getContent())) {
                    IMMessage textMessage = MessageBuilder.createTextMessage(im_account, SessionTypeEnum.P2P, bean.getContent());
                    mPresenter.sendMessage(textMessage, false, false);
                }
                // The index is reported even when the question text was empty and nothing was
                // sent.
                serviceHelp(bean.getPosition());
                break;
            default:

                break;
        }
    }


    @Override
    public void finish() {
        super.finish();
    }


    /**
     * Shows the inviting user's call dialog unless a cached entry names that user.
     */
    @Override
    public void showGuideCallEvent(final DialogGuideWomanCallBean bean) {
        if (mContext == null || mContext.isFinishing() || mContext.isDestroyed()) {
            return;
        }
        if (bean == null) {
            return;
        }
        // A cached entry suppresses the invite dialog only when it was for this inviting user.
        String cache = SPUtils.getInstance().getString("guide_author_video_call", "");
        if (!TextUtils.isEmpty(cache)) {
            // The cache holds JSON for a GuideAuthorCallCacheBean, and the ids are compared as
            // strings.
            GuideAuthorCallCacheBean callCacheBean = new Gson().fromJson(cache, GuideAuthorCallCacheBean.class);
            if (callCacheBean != null) {
                if (String.valueOf(bean.getUser_id()).equals(callCacheBean.getToUserId())) {
                    return;
                }
            }
        }
        AuchorInviteCallDialog authorCallDialog = new AuchorInviteCallDialog(this, bean);
        authorCallDialog.show();
    }

    /**
     * Shows a system tip dialog only when both the title and the description are non-empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskReward(SystemTipEvent event) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (TextUtils.isEmpty(event.getTitle())) {
            return;
        }
        if (TextUtils.isEmpty(event.getDescribe())) {
            return;
        }
        BaseSysTipDialog tipDialog = new BaseSysTipDialog(this, event);
        // Tapping outside does not close the dialog, so the user has to use its own buttons.
        tipDialog.setCanceledOnTouchOutside(false);
        tipDialog.show();
    }

    /**
     * Only VIP users query the server; everyone else just has the strip hidden. A request error
     * hides the strip but keeps mUpdate true, so a later resume or text send asks again.
     */
    public void setVipMsg() {
        if (TxUserControl.getInstance().getUserInfo().getIs_vip() == 1) {
            OkGo.<LzyResponse<VipMsgNumBean>>post(ApiConstants.AccountConstants.VIP_MSG_NUM).tag(this).execute(new JsonCallback<LzyResponse<VipMsgNumBean>>() {
                @Override
                public void onSuccess(Response<LzyResponse<VipMsgNumBean>> response) {
                    if (mRlVipMsg == null || mTvVipCount == null) {
                        return;
                    }
                    // is_view 1 shows the remaining count with the unit "条", so 12 shows "12条".
                    if (response.body().data.getIs_view() == 1) {
                        mRlVipMsg.setVisibility(View.VISIBLE);
                        mTvVipCount.setText(response.body().data.getSurplus_num() + "条");
                    } else {
                        mRlVipMsg.setVisibility(View.GONE);
                        // Turning mUpdate off stops onResume and onSendMessageSuccess from asking
                        // again while this screen lives.
                        mUpdate = false;
                    }
                }

                @Override
                public void onError(Response<LzyResponse<VipMsgNumBean>> response) {
                    if (mRlVipMsg == null) {
                        return;
                    }
                    mRlVipMsg.setVisibility(View.GONE);
                }
            });
        } else {
            if (mRlVipMsg == null) {
                return;
            }
            mRlVipMsg.setVisibility(View.GONE);
        }
    }


    /**
     * Posts a help index to the service endpoint and ignores the success body; getUserInfoSuccess
     * sends -1 for the service account, and menu type 4 sends the tapped question's index.
     */
    public void serviceHelp(int index) {
        OkGo.<LzyResponse<BaseEmptyBean>>post(ApiConstants.AccountConstants.SERVICE_HELP).params("index", index).tag(this).execute(new JsonCallback<LzyResponse<BaseEmptyBean>>() {
            @Override
            public void onSuccess(Response<LzyResponse<BaseEmptyBean>> response) {

            }

            @Override
            public void onError(Response<LzyResponse<BaseEmptyBean>> response) {
                super.onError(response);
            }
        });
    }

    /**
     * Unlike showGuideCallEvent, this shows the invite dialog with no cache check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGuideWomanCallEvent(GuideWomanCallEvent event) {
        if (mContext == null || isDestroyed() || isFinishing()) {
            return;
        }
        if (event == null || event.getBean() == null) {
            return;
        }
        AuchorInviteCallDialog authorCallDialog = new AuchorInviteCallDialog(this, event.getBean());
        authorCallDialog.show();
    }

    /**
     * Keeps the newest message in view when the keyboard opens.
     */
    @Override
    public void showKeyboard() {
        rv_chat_list.scrollToPosition(vcChatAdapter.getItemCount() - 1);
    }

    /**
     * Rebuilds the unread banner whenever the shared message list changes, as long as the screen
     * is not finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(MsgTopEvent event) {
        if (mContext == null || mContext.isFinishing()) {
            return;
        }
        showMsgTop();
    }

    /**
     * Removes this conversation from the shared MsgHelper.mList, shows the banner while others
     * remain and keeps the first remaining entry in beanList. Example: list [A, B, C] with this
     * chat B becomes [A, C], the banner shows and tapping it opens A.
     */
    private void showMsgTop() {
        if (isAddTop) {
            return;
        }
        isAddTop = true;
        // An empty or missing list hides the banner and releases the guard before returning.
        if (MsgHelper.mList == null || MsgHelper.mList.size() == 0) {
            llNextMsgRead.setVisibility(View.GONE);
            isAddTop = false;
            return;
        }
        beanList.clear();
        int nowPosition = -1;
        // Only the first entry for this account is found and removed.
        for (int i = 0; i < MsgHelper.mList.size(); i++) {
            MsgTopBean bean = MsgHelper.mList.get(i);
            if (bean != null && !TextUtils.isEmpty(im_account)) {
                if (im_account.equals(bean.getTargetId())) {
                    nowPosition = i;
                    break;
                }
            }
        }
        if (nowPosition >= 0 && nowPosition < MsgHelper.mList.size()) {
            // The shared list itself is edited, so this conversation is gone from it for every
            // other reader too.
            MsgHelper.mList.remove(nowPosition);
        }
        llNextMsgRead.setVisibility(MsgHelper.mList.isEmpty() ? View.GONE : View.VISIBLE);
        // The loop stops after one entry, so beanList never holds more than the next conversation.
        for (MsgTopBean beandata : MsgHelper.mList) {
            beanList.add(beandata);
            if (beanList.size() == 1) {
                break;
            }
        }
        isAddTop = false;
    }


    /**
     * Shows the free-call dialog; its call action places a video call to the event's user id with
     * the free-call source, while close does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewCallFree(NewCallFreeEvent event) {
        if (isFinishing()) {
            return;
        }
        if (isDestroyed()) {
            return;
        }
        if (mContext == null) {
            return;
        }
        if (event == null) {
            return;
        }
        CallFreeDialog dialog = new CallFreeDialog(this, event);
        dialog.setCloseListener(new CallFreeDialog.CloseListener() {
            @Override
            public void call() {
                if (TextUtils.isEmpty(event.getUser_id())) {
                    return;
                }
                LoadingDialogUtil.getInstance().showLoadingDialog(ChatActivity.this, "加载中");
                // Sends "from" as the free-call source instead of use_free; any failure only shows
                // a generic retry toast.
                OkGo.<LzyResponse<CallBean>>post(ApiConstants.AccountConstants.VIDEO_CALL).params("host_user_id", event.getUser_id()).params("from", CallConstants.SOURCE_CALL_FREE).tag(MyApplication.getInstance()).execute(new JsonCallback<LzyResponse<CallBean>>() {
                    @Override
                    public void onError(Response<LzyResponse<CallBean>> response) {
                        LoadingDialogUtil.getInstance().closeLoadingDialog();
                        ToastUtil.showToast("视频通话失败，请重试~");
                    }

                    @Override
                    public void onSuccess(Response<LzyResponse<CallBean>> response) {
                        if (mContext == null) {
                            return;
                        }
                        LoadingDialogUtil.getInstance().closeLoadingDialog();
                        AccountManager.getInstance().setSupportFace(response.body().data.getSupport_face() == 1);
                        AccountManager.getInstance().setCheck_break(response.body().data.getCheck_break());
                        AccountManager.getInstance().sendVideoCall(response.body().data.getUser_info(), CallConstants.SOURCE_CALL_FREE);
                        UmEvent.onEventObject(UmEvent.MESSAGE_CHAT_DETI_CALL_VIDEO, UmEvent.MESSAGE_FRAGMENT_NAME, UmEvent.MESSAGE_CHAT_DETI_CALL_VIDEO_NAME);
                    }
                });
            }

            @Override
            public void close() {
            }
        });
        dialog.show();
    }

    /**
     * Queues the reward animation only while this chat is the top activity and the event carries a
     * reward bean.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRewardGiftEvent(ReWardGiftEvent event) {
        if (mContext == null || isDestroyed() || isFinishing()) {
            return;
        }
        if (event.getReWardBean() == null) {
            return;
        }
        // Without this check a chat screen lower in the back stack would also queue the reward.
        if (!AppUtil.isActivityTop(mContext, ChatActivity.class)) {
            return;
        }
        if (mRewardLayout != null) {
            mRewardLayout.put(event.getReWardBean());
        }
    }

    /**
     * Dispatches on the event code: "refresh_message" marks hi-gift rows as received, "send_gift"
     * opens the gift dialog for the peer, "remark_user" stores a remark; "refresh_out_time" and
     * unknown codes do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBean event) {
        switch (event.getCode()) {
            case "refresh_out_time":
                break;
            case "refresh_message":
                // Every hi-gift row is set to the received text, not only the one a given event
                // refers to, and the whole list is redrawn once.
                for (VcMessage message : vcChatAdapter.getDatas()) {
                    if (message instanceof VcHiGiftMessage) {
                        ((VcHiGiftMessage) message).getBean().setGift_status_text("已领取");
                    }

                }
                vcChatAdapter.notifyDataSetChanged();
                break;
            case "send_gift":
                if (mConversationBean == null) {
                    return;
                }
                // Needs the conversation row, because the dialog is opened with its account, user
                // id and nickname.
                if (mGiftDialog == null) {
                    mGiftDialog = new GiftDialog(this);
                }
                mGiftDialog.showDialog(mConversationBean.getIm_account(), mConversationBean.getUser_id(), mConversationBean.getNick_name());
                break;
            case "remark_user":
                if (mConversationBean == null) {
                    return;
                }
                // The remark comes from the event's call id field and only changes the in-memory
                // row; onBackPressed writes it to the database.
                mConversationBean.setUser_remark(event.getCallId());
                break;
        }
    }

    /**
     * Passes the quick-text data to the input panel and builds the topic bar only when the auto
     * list has entries.
     */
    @Override
    public void getChatTopicSuccess(QuickTextBean bean) {
        if (bean == null) {
            return;
        }
        if (mContext == null || isDestroyed() || isFinishing()) {
            return;
        }
        if (input_panel != null) {
            input_panel.setQuickBean(bean);
        }


        // With no auto topics the bar is never set up and keeps its layout defaults.
        List<String> list = bean.getAuto_list();
        if (list != null && list.size() > 0) {
            initTopic(list);
        }
    }

    /**
     * Shows the topics as a horizontal list; tapping one removes it from the list, refreshes the
     * adapter and sends it as plain text.
     */
    private void initTopic(final List<String> list) {
        if (mContext == null || mContext.isFinishing() || mContext.isDestroyed()) {
            return;
        }
        QuickTopicTextAdapter adapter = new QuickTopicTextAdapter(mContext);
        LinearLayoutManager linearLayoutManager_list = new LinearLayoutManager(mContext);
        linearLayoutManager_list.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTopic.setLayoutManager(linearLayoutManager_list);
        rvTopic.setAdapter(adapter);
        adapter.addItems(list);
        adapter.setOnClickItemListener(postion -> {
            // The bounds check drops taps whose position is past the shrinking list.
            if (postion < list.size()) {
                String topic = list.get(postion);
                if (TextUtils.isEmpty(topic)) {
                    return;
                }
                // The topic is removed from the bean's own list, so a sent topic cannot be tapped
                // again while this screen stays open.
                list.remove(postion);
                adapter.updateItems(list);
                sendTextMessage(topic, 0);
            }
        });
    }


    /**
     * Shows the top tip text and hides the close icon when is_close is 1; without tip text the bar
     * keeps its previous contents.
     */
    private void showSaveTipInfo(ChatBean userInfoBean) {
        if (userInfoBean == null || userInfoBean.getTop_tip() == null || TextUtils.isEmpty(userInfoBean.getTop_tip().getText())) {
            return;
        }
        tvChatHint.setText(userInfoBean.getTop_tip().getText());
        mIvClose.setVisibility(userInfoBean.getTop_tip().getIs_close() == 1 ? View.GONE : View.VISIBLE);
    }

    /**
     * 获取用户信息的成功回调
     */
    @Override
    public void getUserInfoSuccess(ChatBean userInfoBean) {
        // Stores the ChatBean the send paths depend on, then passes VIP state, user id and the
        // bean to the adapter and input panel before filling the tip bar, title and profile card.
        if (mContext == null || isDestroyed() || isFinishing()) {
            return;
        }
        if (userInfoBean == null) {
            return;
        }
        // From here on the null-ChatBean branches in the send paths stop applying.
        mChatBean = userInfoBean;
        if (vcChatAdapter != null) {
            vcChatAdapter.setVip(userInfoBean.getIs_vip() == 1);
        }
        chat_user_id = userInfoBean.chat_user_id;
        input_panel.setchatUserID(chat_user_id);
        input_panel.setChatBean(userInfoBean);
        showSaveTipInfo(userInfoBean);
        initTitleView(userInfoBean);
        initCardView(userInfoBean);
        // The service account asks for the help content with index -1 once the chat info has
        // arrived.
        if(ApiConstants.AccountConstants.SERVICE_ACCOUNT.equals(im_account)){
            serviceHelp(-1);
        }

    }

    /**
     * 初始化名牌页
     */
    private void initCardView(ChatBean userInfoBean) {
        // A profile_card_show of 0 or a missing card leaves the adapter without a card header.
        if (userInfoBean.getProfile_card_show() == 0) {
            return;
        }

        if (userInfoBean.getProfile_card() == null) {
            return;
        }
        ChatCardBean bean = userInfoBean.getProfile_card();
        if (vcChatAdapter != null) {
            vcChatAdapter.setChatCardBean(bean);
        }

    }

    /**
     * Formats close_value for the heart label. 0 shows "0C°", values above 999 show "999+C°",
     * others use one decimal place, so 36.78 shows "36.8C°" and 0.04 shows "0.0C°".
     */
    private void initTitleView(ChatBean userInfoBean) {
        if (userInfoBean == null) {
            return;
        }
        if (userInfoBean.getUser_info() != null) {
            // The value is read only when user_info is present; otherwise the label keeps its
            // layout text.
            double closeValue = userInfoBean.getClose_value();
            if (closeValue == 0) {
                mTvHeartValue.setText("0C°");
            } else {
                DecimalFormat decimalFormat = new DecimalFormat("0.0");
                String valueText = decimalFormat.format(closeValue);//format 返回的是字符串
                if (closeValue > 999) {
                    mTvHeartValue.setText("999+C°");
                } else {
                    mTvHeartValue.setText(valueText + "C°");
                }
            }
        }

    }

    public String getIm_account() {
        return im_account;
    }


    /**
     * Opens the video-call guide after the third text, but never when the current user's gender is
     * 0 or when the cached entry is for this peer with isShow set.
     */
    private void showGuideVideoCallDialog() {
        if (TxUserControl.getInstance().getUserInfo().getGender() == 0) {
            return;
        }
        if (TextUtils.isEmpty(im_account)) {
            // With no peer account the counter starts over.
            sendCount = 0;
            return;
        }
        // The cache holds JSON for a GuideCallCacheBean; a toUserId of 0 is treated as no entry.
        String cache = SpUtils.getString("guide_chat_video_call", "");
        if (!TextUtils.isEmpty(cache)) {
            GuideCallCacheBean bean = new Gson().fromJson(cache, GuideCallCacheBean.class);
            if (bean != null) {
                if (bean.getToUserId() != 0) {
                    if (bean.getToUserId() == chat_user_id && bean.isShow()) {
                        return;
                    }
                }
            }
        }
        GuideCompleteCallDialog dialog = new GuideCompleteCallDialog(this, chat_user_id);
        dialog.show();
    }
}
