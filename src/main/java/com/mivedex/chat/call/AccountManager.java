/*
 * Keeps one process-wide record of the call account and the current outgoing call, and copies the
 * peer and call type into CallParams for a later call-back prompt. Sending a voice or video call
 * goes through startCall, which moves the state from idle (-1) to calling (0) before the call
 * screen opens. userLeaveChannel sets the state back to idle, clears both invitations and closes
 * both call screens; logout runs it before dropping the account. checkCallState reports busy for
 * any state other than -1.
 */
package com.mivedex.chat.call;

import com.blankj.utilcode.util.ActivityUtils;
import com.mivedex.chat.bean.db.ConversationBean;
import com.mivedex.chat.listener.CallStateListener;
import com.mivedex.chat.ui.video.VideoCallActivity;
import com.mivedex.chat.ui.voice.SoundCallActivity;
import com.mivedex.chat.ui.voice.SoundPlayer;

/**
 * Call account and call state. The real-time audio/video service is not rebuilt: starting a call only records the other party and opens the call screen.
 */
public class AccountManager {
    /**
     * Created eagerly as the single instance; every getter and setter works on this shared state
     * without any locking.
     */
    private static final AccountManager instance = new AccountManager();

    private String account;          // 登录通话服务的账号
    private int callState = -1;      // -1 空闲，0 呼叫中，1 通话中
    private int callType = CallConstants.TYPE_VIDEO;
    private ConversationBean localInvitation;   // 发出的邀请（对方）
    private ConversationBean remoteInvitation;  // 收到的邀请（对方）
    private boolean supportFace;
    private int check_break;
    private int toUserId;
    private String toNick;
    private int formSystem;

    public static AccountManager getInstance() {
        return instance;
    }

    public void login(String account) {
        this.account = account;
    }

    public void logout() {
        userLeaveChannel();
        account = null;
    }

    public void sendSoundCall(ConversationBean user, int from) {
        startCall(CallConstants.TYPE_SOUND, user, from);
        // The sound player is marked as shown before the voice screen opens; userLeaveChannel sets
        // it back to false.
        SoundPlayer.getInstance().setIsShown(true);
        ActivityUtils.startActivity(SoundCallActivity.class);
    }

    public void sendVideoCall(ConversationBean user, int from) {
        startCall(CallConstants.TYPE_VIDEO, user, from);
        ActivityUtils.startActivity(VideoCallActivity.class);
    }

    /**
     * Shared by both senders. It overwrites any earlier peer, resets formSystem to 0 and clears
     * showCallBack, so a prompt left over from the last call does not carry over. user must be
     * non-null because its id and nickname are read here.
     */
    private void startCall(int type, ConversationBean user, int from) {
        callType = type;
        callState = 0;
        localInvitation = user;
        toUserId = user.getUser_id();
        toNick = user.getNick_name();
        formSystem = 0;
        CallParams.hostUserId = toUserId;
        CallParams.callType = type;
        CallParams.showCallBack = false;
    }

    /**
     * 离开通话：对方或服务端挂断，关闭通话页面；之后可提示回拨
     */
    public void userLeaveChannel() {
        // Only a call that had started (state 0 or 1) turns on the call-back prompt. Leaving while
        // already idle, as logout may do, leaves the earlier flag unchanged.
        if (callState != -1)
            CallParams.showCallBack = true;
        callState = -1;
        localInvitation = null;
        remoteInvitation = null;
        SoundPlayer.getInstance().setIsShown(false);
        // Both call screens are closed whatever callType was.
        ActivityUtils.finishActivity(SoundCallActivity.class);
        ActivityUtils.finishActivity(VideoCallActivity.class);
    }

    /**
     * 查询是否正在通话（呼叫中或通话中）
     */
    public void checkCallState(CallStateListener listener) {
        // Busy means calling or in a call. The listener runs synchronously on the caller's thread.
        listener.onState(callState != -1);
    }

    public int getCallState() {
        return callState;
    }

    /**
     * Sets the state directly and leaves CallParams and the invitations alone. Setting -1 here
     * therefore neither closes the call screens nor arms the call-back prompt, as userLeaveChannel
     * does.
     */
    public void setCallState(int callState) {
        this.callState = callState;
    }

    public int getCallType() {
        return callType;
    }

    public ConversationBean getLocalInvitation() {
        return localInvitation;
    }

    public ConversationBean getRemoteInvitation() {
        return remoteInvitation;
    }

    public void setSupportFace(boolean supportFace) {
        this.supportFace = supportFace;
    }

    public void setCheck_break(int check_break) {
        this.check_break = check_break;
    }

    public int getToUserId() {
        return toUserId;
    }

    public void setToUserId(int toUserId) {
        this.toUserId = toUserId;
    }

    public String getToNick() {
        return toNick;
    }

    public void setToNick(String toNick) {
        this.toNick = toNick;
    }

    public void setFormSystem(int formSystem) {
        this.formSystem = formSystem;
    }
}
