/*
 * Callbacks for a conversation list screen: another page of conversations and an integer
 * connection state.
 */
package com.mivedex.chat.chat.view;

import com.mivedex.chat.bean.message.NomalConversation;

import java.util.List;

public interface ConversationListView {

    public void getMoreData(List<NomalConversation> result);

    public void getRongCloudState(int connectionStatus);
}
