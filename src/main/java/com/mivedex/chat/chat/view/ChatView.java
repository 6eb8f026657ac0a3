/*
 * Callbacks the chat screen implements for ChatPresenter: partner info, quick-reply topics, a
 * forced exit, each stage of an outgoing message, incoming messages, history pages and a
 * guide-call prompt, plus send, media and keyboard actions.
 */
package com.mivedex.chat.chat.view;

import com.mivedex.chat.bean.db.ConversationBean;
import com.mivedex.chat.bean.guide.DialogGuideWomanCallBean;
import com.mivedex.chat.bean.message.ChatBean;
import com.mivedex.chat.bean.message.QuickTextBean;
import com.mivedex.chat.vcmessage.VcMessage;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public interface ChatView {

    void getChatTopicSuccess(QuickTextBean topicBean);

    void goExit();

    void getUserInfoSuccess(ConversationBean conversationBean);

    void getUserInfoSuccess(ChatBean chatBean);

    void showSendMessage(IMMessage message);

    /**
     * code is the SDK failure code, or -1 when sending threw.
     */
    void onSendMessageFail(int code,String uuid);//发送失败

    void onSendMessageSuccess(IMMessage message);//发送成功

    void startVideoChat();

    void startVoiceChat();

    void showReceiveMessage(IMMessage message);//收到信息

    void showGifsView();

    void showKeyboard();

    void sendText();

    void sendImage();

    void sendVoice(String seconds, int time);

    void sendVideo();

    void showSendMessageListNew(List<VcMessage> data);

    void showGuideCallEvent(DialogGuideWomanCallBean bean);
}
