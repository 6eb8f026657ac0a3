/*
 * Posts status-bar notifications for incoming IM messages and incoming calls, and wakes the screen
 * after each one. PushNotify drops messages the user is already looking at or should not see, then
 * picks a title, summary and avatar. It posts at once, or, when an avatar URL exists, after Glide
 * loads it into the custom layout from getContentBigView. callNotify posts a full-screen call
 * alert only while the app is in the background, first clearing every notification via reset. The
 * single shared instance holds pushId, the counter both posting paths advance to give each
 * notification its own id.
 */
package com.mivedex.chat.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.PowerManager;
import android.text.Html;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.mivedex.chat.MyApplication;
import com.mivedex.chat.R;
import com.mivedex.chat.base.ApiConstants.AccountConstants;
import com.mivedex.chat.bean.db.ConversationBean;
import com.mivedex.chat.bean.message.MessageFactory;
import com.mivedex.chat.db.DbManager;
import com.mivedex.chat.ui.home.UserDetailNewActivity;
import com.mivedex.chat.ui.main.MainActivity;
import com.mivedex.chat.ui.message.activity.ChatActivity;
import com.mivedex.chat.ui.video.VideoCallActivity;
import com.mivedex.chat.ui.voice.SoundCallActivity;
import com.mivedex.chat.vcmessage.VcHiGiftMessage;
import com.mivedex.chat.vcmessage.VcMessageUtil;
import com.mivedex.chat.vcmessage.VcSystemMessage;
import com.mivedex.chat.vcmessage.VcTextMessage;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;

/**
 * 推送消息相关  通知栏/角标等设置
 */
public class PushUtil {
    private static final String TAG = "PushUtil";
    /**
     * Created eagerly when the class loads; getInstance always returns this object.
     */
    private static PushUtil instance = new PushUtil();
    /**
     * Advanced before every post, so the first notification gets id 2; message and call
     * notifications draw from this same counter.
     */
    private int pushId = 1;

    private PushUtil() {
    }

    public static PushUtil getInstance() {
        return instance;
    }

    /**
     * 消息通知栏通知
     */
    public void PushNotify(final IMMessage message) {
        // The app name serves both as the channel name and as the fallback title.
        final String name = MyApplication.getInstance().getResources().getString(R.string.app_name);

        if (message == null) {
            return;
        }
        // Messages from the ignored account never notify.
        if (message.getFromAccount() != null && message.getFromAccount().equals(AccountConstants.IGNORED_ACCOUNT)) {
            return;
        }
        //所有需要跳过的情况
        if (Foreground.get().isForeground()) {
            // While the app is in front, the message is skipped if the main screen is on its
            // message tab, if a chat with the sender is open, or if a profile, voice-call or
            // video-call screen is showing; any other foreground screen still gets a notification.
            if (Foreground.get().getCurActivity() instanceof MainActivity) {
                if (((MainActivity) Foreground.get().getCurActivity()).isMsgIndex()) {
                    return;
                }
            }
            else if (Foreground.get().getCurActivity() instanceof ChatActivity) {
                ChatActivity chatActivity = (ChatActivity) Foreground.get().getCurActivity();
                //正在和当前账号聊天中,不推送通知栏
                if (message.getFromAccount() != null && message.getFromAccount().equals(chatActivity.getIm_account())) {
                    return;
                }
            }else if(Foreground.get().getCurActivity() instanceof UserDetailNewActivity
                    || Foreground.get().getCurActivity() instanceof SoundCallActivity
                    || Foreground.get().getCurActivity() instanceof VideoCallActivity){
                return;
            }
        }


        // Uses the same channel id as CHANNEL_ID and callNotify, so both kinds of notification
        // share one channel.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(MyApplication.getInstance(), "com.mivedex.chat");
        // A tap always opens MainActivity; for ordinary messages, the sender's account is attached
        // below as the "identify" extra.
        final Intent notificationIntent = new Intent(MyApplication.getInstance(), MainActivity.class);
        final String CHANNEL_ID = "com.mivedex.chat";//通道渠道id 需定义唯一
        // A one-element array lets the Glide callback, an anonymous class, assign the
        // PendingIntent while the local stays final.
        final PendingIntent[] contentIntent = new PendingIntent[1];
        //通知栏主体
        final String Summary;
        //通知栏标题
        final String view_title;
        //头像地址
        String avatar = "";

        //需要弹出通知的情况
        if (AccountConstants.SYSTEM_ACCOUNT.equals(message.getFromAccount())) {
            // System-account messages and VcSystemMessage payloads get a fixed summary, the app
            // name as title and no avatar, so they always take the plain posting path without a
            // Glide load.
            Summary = "您有一条新的系统通知";
            view_title = name;
        } else if (MessageFactory.getRealMessage(message) instanceof VcSystemMessage) { //系统消息标识
            Summary = "您有一条新的缘分消息";
            view_title = name;
        } else {
            // Messages from the user's own account are dropped only when they are hi-gift messages
            // or text marked as automatic; everything else falls through and notifies. equals is
            // called on the sender here, so the sender account must be non-null on this branch.
            if (message.getFromAccount().equals(Shareds.getInstance().getImAccount())) {
                //如果是自己的消息 且不是 操作性消息 需要正常推送
                Object vcmsg = MessageFactory.getRealMessage(message);
                if (vcmsg instanceof VcHiGiftMessage) {
                    return;
                } else if (vcmsg instanceof VcTextMessage) {
                    Map<String, Object> extension = VcMessageUtil.getRemoteExtension(message);
                    // "auto_msg" 1 or 2 marks an automatic message; without it the message is an
                    // ordinary one and notifies.
                    if (extension.get("auto_msg") != null && (1 == (int) extension.get("auto_msg") || 2 == (int) extension.get("auto_msg"))) {
                        return;
                    }
                }
            }
            notificationIntent.putExtra("identify", message.getFromAccount());

            // Title and avatar come first from the stored conversation. Failing that, they come
            // from the "user_name" and "user_avatar" extensions, used only when both are present;
            // otherwise the title is the app name and there is no avatar.
            ConversationBean bean = DbManager.getInstance().getConversationDataDao().queryOne(message.getFromAccount());
            if (bean != null) {
                view_title = bean.getNick_name();
                avatar = bean.getAvatar();
            } else {
                Map extension = VcMessageUtil.getRemoteExtension(message);
                if (extension.get("user_name") != null && extension.get("user_avatar") != null) {
                    view_title = extension.get("user_name").toString();
                    avatar = extension.get("user_avatar").toString();
                } else {
                    avatar = "";
                    view_title = name;
                }
            }
            // The summary is built by IMUtil; getContentBigView passes it through Html.fromHtml,
            // while the plain path shows it as given.
            Summary=  IMUtil.getMsgSummary(message,false);
        }
        final NotificationManager mNotificationManager = (NotificationManager) MyApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);

        // On Android 8 and later a channel must exist before notify, so it is created here on
        // every call, with high importance, lights, badge, vibration and public lockscreen
        // visibility.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.setShowBadge(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            mNotificationManager.createNotificationChannel(notificationChannel);
        }
        // With an avatar, the notification is posted from onResourceReady after the bitmap loads,
        // or with the app icon in its place when the load fails, while wakeUpScreen below runs at
        // once.
        if (!TextUtils.isEmpty(avatar)) {
            // Circle-crops the avatar, which then becomes the head image in the custom layout.
            Glide.with(MyApplication.getInstance()).asBitmap().apply(RequestOptions.bitmapTransform(new CircleCrop())).load(avatar).into(new CustomTarget<Bitmap>() {
                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }
                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    // A failed load reuses the success path with the launcher icon as the head
                    // image, so a notification still appears.
                    onResourceReady(BitmapFactory.decodeResource(MyApplication.getInstance().getResources(), R.mipmap.ic_launcher_hy), null);
                }
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    // Each notification takes a new pushId as its id and request code, so each keeps
                    // its own PendingIntent with its own sender.
                    contentIntent[0] = PendingIntent.getActivity(MyApplication.getInstance(), ++pushId, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    // Unlike the plain path, this builder also sets a custom content view from
                    // getContentBigView.
                    mBuilder.setContentTitle(view_title)
                            .setContentText(Summary)
                            .setContentIntent(contentIntent[0])
                            .setTicker(view_title + ":" + Summary)
                            .setWhen(System.currentTimeMillis())
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setContent(getContentBigView(view_title, Summary, resource))  //这里设置内容view
                            .setSmallIcon(R.mipmap.ic_launcher_hy);//设置通知小ICON
                    final Notification notification = mBuilder.build();
                    notification.flags |= Notification.FLAG_AUTO_CANCEL; //点击后自动消失
                    mNotificationManager.notify(pushId, notification);
                }
            });
        } else {
            // A new pushId as request code and id, as in the avatar path.
            contentIntent[0] = PendingIntent.getActivity(MyApplication.getInstance(), ++pushId, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            // Without an avatar, the default system layout shows the title and summary as plain
            // text.
            mBuilder.setContentTitle(view_title)
                    .setContentText(Summary)
                    .setContentIntent(contentIntent[0])
                    .setTicker(view_title + ":" + Summary)
                    .setWhen(System.currentTimeMillis())
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setSmallIcon(R.mipmap.ic_launcher_hy);//设置通知小ICON
            final Notification notification = mBuilder.build();
            notification.flags |= Notification.FLAG_AUTO_CANCEL; //点击后自动消失
            mNotificationManager.notify(pushId, notification);
        }

        //唤醒屏幕
        wakeUpScreen(MyApplication.getInstance());
    }

    /**
     * Fills the view_baig_notify layout with the name, the summary parsed as HTML and the
     * circle-cropped avatar.
     */
    private RemoteViews getContentBigView(String tvName, String tvContent, Bitmap tvAvatar) {
        //创建一个RemoteViews 对象，参数1为当前应用的包名，参数2为使用该远程视图的布局文件
        RemoteViews remoteViews = new RemoteViews(MyApplication.getInstance().getPackageName(),
                R.layout.view_baig_notify);
        //为Remoteviews设置显示的图，文字
        remoteViews.setTextViewText(R.id.tv_name, tvName);
        // A null summary is shown as empty text instead of being passed to Html.fromHtml.
        if (tvContent != null) {
            remoteViews.setTextViewText(R.id.tv_content, Html.fromHtml(tvContent));
        } else {
            remoteViews.setTextViewText(R.id.tv_content, "");
        }
        remoteViews.setImageViewBitmap(R.id.iv_head, tvAvatar);

        return remoteViews;
    }

    /**
     * 唤醒屏幕
     */
    private void wakeUpScreen(Context context) {
        //获取电源管理器对象
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Acts only when the screen is not interactive; an awake screen is left alone.
        if (!pm.isInteractive()) {
            // ACQUIRE_CAUSES_WAKEUP turns the screen on as the lock is taken, and ON_AFTER_RELEASE
            // keeps it lit for a while after release.
            PowerManager.WakeLock wl = pm.newWakeLock(
                    PowerManager.FULL_WAKE_LOCK |
                            PowerManager.ACQUIRE_CAUSES_WAKEUP //这一句，可以唤醒屏幕
                            | PowerManager.ON_AFTER_RELEASE,
                    "bright");
            wl.acquire(10 * 60 * 1000L /*10 minutes*/); //参数为锁的超时时间
            // Released right after acquiring, so the ten-minute timeout is never reached; the
            // brief hold serves only to switch the screen on.
            wl.release();
        }
    }

    /**
     * 来电时弹出通知 全屏
     */
    public void callNotify(Class<?> clazz) {
        // Posts only while the app is in the background; when it is in front, nothing is posted
        // and the screen is not woken.
        if(Foreground.get().isForeground()){
            return;
        }
        // Clears every notification of the app, message notifications included, before the call
        // alert is posted.
        reset();
        NotificationManager mNotificationManager = (NotificationManager) MyApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("com.mivedex.chat", MyApplication.getInstance().getResources().getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.setShowBadge(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            mNotificationManager.createNotificationChannel(notificationChannel);
        }

        Intent intent = new Intent(MyApplication.getInstance(), clazz);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The same pending intent serves for both tap and full-screen launch. Request code 0 is
        // shared across calls, so with FLAG_UPDATE_CURRENT a matching pending intent for the same
        // activity is updated rather than duplicated.
        PendingIntent fullScreenPendingIntent = PendingIntent.getActivity(MyApplication.getInstance(), 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(MyApplication.getInstance(), "com.mivedex.chat")
                .setSmallIcon(R.mipmap.ic_launcher_hy)   //设置图标
                .setContentTitle(MyApplication.getInstance().getResources().getString(R.string.app_name))//设置标题
                .setContentText("你有新的来电了,点击立即接听~")//消息内容
                .setAutoCancel(true)   //点击后通知消失
                .setContentIntent(fullScreenPendingIntent)
                .setWhen(System.currentTimeMillis())
                .setDefaults(Notification.DEFAULT_ALL)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setFullScreenIntent(fullScreenPendingIntent, true);
        // Advances the same counter as PushNotify, so the call gets a fresh id.
        pushId++;
        Notification notification = mBuilder.build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        mNotificationManager.notify(pushId, notification);

        //唤醒屏幕
        wakeUpScreen(MyApplication.getInstance());
    }


    /**
     * Cancels all notifications this app has posted, whichever path created them; does nothing if
     * the service is unavailable.
     */
    public void reset() {
        NotificationManager mNotificationManager = (NotificationManager) MyApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        if (mNotificationManager != null) {
            mNotificationManager.cancelAll();
        }
    }

}
