/*
 * Builds the chat input bar from a layout and drives it as a small state machine: setInputMode
 * shows either the text box or the hold-to-talk button, at most one of the emoticon and quick
 * panels, and shows or hides the soft keyboard to match. Buttons forward their actions to a
 * ChatView set by the host and do nothing while none is set; quick phrases go out through EventBus
 * instead. Recording keeps a MediaRecorder, its output file and start time across the touch events
 * of one press, and release() ends any recording and drops the host references.
 */
package com.mivedex.chat.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.mivedex.chat.R;
import com.mivedex.chat.bean.message.ChatBean;
import com.mivedex.chat.bean.message.QuickTextBean;
import com.mivedex.chat.chat.view.ChatView;
import com.mivedex.chat.event.QuickTextEvent;
import com.mivedex.chat.ui.gift.fragment.GiftDialog;
import com.mivedex.chat.utils.PUtil;
import com.mivedex.chat.utils.ToastUtil;
import com.mivedex.chat.utils.rxpermission.RxPermissions;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Chat input area: text box and send, emoticons, hold to record (release to send, slide up to cancel), image, video, voice call, video call,
 * gift, quick phrases (tapping one posts QuickTextEvent, type 3). Input modes NONE / TEXT (keyboard) / VOICE (recording) /
 * EMOTICON (emoticon panel) / QUICK (quick phrase panel); sending and other actions go to ChatView
 */
public class ChatInput extends LinearLayout {
    /**
     * The current mode decides which of the text box, record button and two panels are visible;
     * the voice and emoticon buttons flip between their own mode and TEXT, while the quick button
     * falls back to NONE.
     */
    public enum InputMode {
        NONE, TEXT, VOICE, EMOTICON, QUICK
    }

    private static final String[] EMOJIS = {"😀", "😂", "😍", "😘", "😊", "😭", "😡", "😎", "😱", "🤔", "👍", "👏", "🙏", "❤", "🌹", "🎉"};

    private final EditText input;
    private final TextView btnVoice, btnRecord;
    private final View panelEmoticon, panelQuick;
    private final LinearLayout llQuick;
    private InputMode inputMode = InputMode.NONE;
    private ChatView chatView;
    private FragmentActivity activity;
    private FragmentManager fragmentManager;
    private String imAccount;
    private int chatUserId;
    private ChatBean chatBean;
    private GiftDialog giftDialog;
    /**
     * Non-null only between a successful startRecord and the matching stopRecord; stopRecord reads
     * null as nothing to finish.
     */
    private MediaRecorder recorder;
    private File recordFile;
    private long recordStart;

    public ChatInput(Context context) {
        this(context, null);
    }

    @SuppressLint("ClickableViewAccessibility")
    public ChatInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_chat_input, this);
        input = findViewById(R.id.input);
        btnVoice = findViewById(R.id.btn_voice);
        btnRecord = findViewById(R.id.btn_record);
        panelEmoticon = findViewById(R.id.panel_emoticon);
        panelQuick = findViewById(R.id.panel_quick);
        llQuick = findViewById(R.id.ll_quick);

        // Gaining focus by any means, not only a tap, switches to TEXT mode and raises the
        // keyboard.
        input.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) setInputMode(InputMode.TEXT);
        });
        input.setOnClickListener(v -> setInputMode(InputMode.TEXT));
        findViewById(R.id.btn_send).setOnClickListener(v -> {
            if (chatView != null) chatView.sendText();
        });
        // Toggling voice or emoticon off returns to TEXT, so the keyboard comes back when the
        // panel closes.
        btnVoice.setOnClickListener(v -> setInputMode(inputMode == InputMode.VOICE ? InputMode.TEXT : InputMode.VOICE));
        findViewById(R.id.btn_emoticon).setOnClickListener(v -> setInputMode(inputMode == InputMode.EMOTICON ? InputMode.TEXT : InputMode.EMOTICON));
        findViewById(R.id.btn_quick).setOnClickListener(v -> setInputMode(inputMode == InputMode.QUICK ? InputMode.NONE : InputMode.QUICK));
        findViewById(R.id.btn_image).setOnClickListener(v -> {
            if (chatView != null) chatView.sendImage();
        });
        findViewById(R.id.btn_video).setOnClickListener(v -> {
            if (chatView != null) chatView.sendVideo();
        });
        findViewById(R.id.btn_voice_call).setOnClickListener(v -> {
            if (chatView != null) chatView.startVoiceChat();
        });
        findViewById(R.id.btn_video_call).setOnClickListener(v -> {
            if (chatView != null) chatView.startVideoChat();
        });
        findViewById(R.id.btn_gift).setOnClickListener(v -> showGIftsPop());
        // Returning true for every action keeps the whole gesture on this button, so the UP or
        // CANCEL that ends the press always arrives here.
        btnRecord.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A refused permission or a recorder failure leaves the label unchanged, and
                    // the later UP finds no recorder and only resets the label.
                    if (startRecord()) btnRecord.setText(R.string.chat_release_send);
                    return true;
                // Y is relative to the button's top, so a release at y = -5 cancels while y = 10
                // sends; a release below or beside the button still sends.
                case MotionEvent.ACTION_UP:
                    // 手指移出按钮上方松开为取消
                    stopRecord(event.getY() >= 0);
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    stopRecord(false);
                    return true;
            }
            return true;
        });
        LinearLayout llEmoticon = findViewById(R.id.ll_emoticon);
        for (String emoji : EMOJIS) {
            TextView tv = new TextView(context);
            tv.setText(emoji);
            tv.setTextSize(24);
            tv.setPadding(PUtil.dip2px(8), 0, PUtil.dip2px(8), 0);
            // The emoji replaces the selection or lands at the cursor; a negative selection (no
            // cursor yet) becomes 0, inserting at the start.
            tv.setOnClickListener(v -> input.getText().replace(Math.max(input.getSelectionStart(), 0), Math.max(input.getSelectionEnd(), 0), emoji));
            llEmoticon.addView(tv);
        }
    }

    public void setChatView(ChatView chatView) {
        this.chatView = chatView;
    }

    public void setImAccount(String imAccount) {
        this.imAccount = imAccount;
    }

    /**
     * 保留给礼物面板等需要 Fragment 的弹层
     */
    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setchatUserID(int chatUserId) {
        this.chatUserId = chatUserId;
    }

    public void setChatBean(ChatBean chatBean) {
        this.chatBean = chatBean;
    }

    /**
     * 快捷语面板：系统快捷语和自己设置的快捷语，点一条即发出
     */
    public void setQuickBean(QuickTextBean bean) {
        // The row is rebuilt on each call: old phrases are removed, then system phrases are added
        // before the user's own, and either list may be null.
        llQuick.removeAllViews();
        List<String> all = new ArrayList<>();
        if (bean.getSys_list() != null) all.addAll(bean.getSys_list());
        if (bean.getSet_list() != null) all.addAll(bean.getSet_list());
        for (String text : all) {
            TextView tv = new TextView(getContext());
            tv.setText(text);
            tv.setPadding(PUtil.dip2px(16), PUtil.dip2px(10), PUtil.dip2px(16), PUtil.dip2px(10));
            tv.setOnClickListener(v -> {
                // The event carries the text with type 3 to its EventBus subscribers, and the
                // panel closes after one pick.
                EventBus.getDefault().post(new QuickTextEvent(text, 3));
                setInputMode(InputMode.NONE);
            });
            llQuick.addView(tv);
        }
    }

    public Editable getText() {
        return input.getText();
    }

    public void setText(String text) {
        input.setText(text);
    }

    public InputMode getInputMode() {
        return inputMode;
    }

    /**
     * True only in TEXT mode while the box holds focus; EMOTICON mode can keep focus but reports
     * false.
     */
    public boolean isKeyboardActive() {
        return inputMode == InputMode.TEXT && input.hasFocus();
    }

    public void setInputMode(InputMode mode) {
        inputMode = mode;
        input.setVisibility(mode == InputMode.VOICE ? GONE : VISIBLE);
        btnRecord.setVisibility(mode == InputMode.VOICE ? VISIBLE : GONE);
        btnVoice.setText(mode == InputMode.VOICE ? "键盘" : "语音");
        panelEmoticon.setVisibility(mode == InputMode.EMOTICON ? VISIBLE : GONE);
        panelQuick.setVisibility(mode == InputMode.QUICK ? VISIBLE : GONE);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mode == InputMode.TEXT) {
            input.requestFocus();
            imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
            if (chatView != null) chatView.showKeyboard();
        } else {
            imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
            // EMOTICON keeps focus so the cursor stays where emoji are inserted; the other modes
            // drop it.
            if (mode != InputMode.EMOTICON) input.clearFocus();
        }
    }

    /**
     * 礼物面板：送给当前聊天对象
     */
    public void showGIftsPop() {
        // Needs the Activity from setActivity. The dialog is built once and reused, and it is
        // given the peer's nickname, or null when chatBean lacks user info.
        if (activity == null) return;
        if (giftDialog == null) giftDialog = new GiftDialog(activity);
        giftDialog.showDialog(imAccount, chatUserId, chatBean != null && chatBean.getUser_info() != null ? chatBean.getUser_info().getNick_name() : null);
    }

    private boolean startRecord() {
        // Without the record permission this press only starts a request and records nothing; the
        // result is ignored, so the user must press again after granting.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            if (activity != null) new RxPermissions(activity).request(Manifest.permission.RECORD_AUDIO).subscribe(granted -> {
            });
            return false;
        }
        // Each recording gets a fresh timestamped AAC file in the cache directory.
        recordFile = new File(getContext().getCacheDir(), "voice_" + System.currentTimeMillis() + ".aac");
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(recordFile.getPath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            // A setup failure releases the recorder, so stopRecord sees null and returns without
            // touching the file.
            releaseRecorder();
            return false;
        }
        recordStart = SystemClock.elapsedRealtime();
        return true;
    }

    /**
     * 停止录音；send 为 true 且满 1 秒时交给 ChatView.sendVoice(文件, 秒数)，否则删掉录音
     */
    private void stopRecord(boolean send) {
        btnRecord.setText(R.string.chat_press_talk);
        if (recorder == null) return;
        // Whole seconds, truncated: 1.9 s gives 1, while 0.8 s gives 0 and is then rejected as too
        // short.
        int seconds = (int) ((SystemClock.elapsedRealtime() - recordStart) / 1000);
        try {
            // MediaRecorder.stop throws when no valid audio was captured, such as on a very short
            // press; that recording is then discarded.
            recorder.stop();
        } catch (RuntimeException e) {
            send = false;
        }
        releaseRecorder();
        if (send && seconds < 1) {
            ToastUtil.showToast(R.string.chat_record_short);
            send = false;
        }
        if (send && chatView != null) {
            chatView.sendVoice(recordFile.getPath(), seconds);
        } else {
            // Unsent recordings, including ones with no ChatView to receive them, are deleted.
            recordFile.delete();
        }
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    public void release() {
        // Ends any recording in progress without sending, then clears the host references so the
        // view no longer holds the Activity.
        stopRecord(false);
        if (giftDialog != null && giftDialog.isShowing()) giftDialog.dismiss();
        chatView = null;
        activity = null;
    }
}
