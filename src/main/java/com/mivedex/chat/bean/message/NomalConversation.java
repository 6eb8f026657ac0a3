/*
 * Extends the stored ConversationBean with a NIM RecentContact and a selection flag, so one object
 * holds both the peer's profile and the latest conversation state. setVcConversation must be
 * called before the summary, time and unread getters, because they use the contact without a null
 * check; isGiftMsg and isSelf do guard against a null contact. The summary and gift checks each
 * fetch the last message by uuid through a blocking SDK query. As a Parcelable, it writes the
 * superclass fields first and then the contact and the flag, in the order the Parcel constructor
 * reads them.
 */
package com.mivedex.chat.bean.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.mivedex.chat.bean.db.ConversationBean;
import com.mivedex.chat.utils.IMUtil;
import com.mivedex.chat.utils.Shareds;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

public class NomalConversation extends ConversationBean implements Parcelable {
    private RecentContact msg;
    private boolean isSelect;

    public NomalConversation() {
    }

    public String getLastMessageSummary() {
        // Looks up the contact's most recent message; if the local store no longer has it, a fixed
        // placeholder text is returned instead.
        IMMessage lastMsg = getLastMsg(msg.getRecentMessageId());

        if (lastMsg != null) {
            // Passes whether the current user sent the contact's last message, as isSelf()
            // computes it.
            return IMUtil.getMsgSummary(lastMsg, isSelf());
        } else {
            return "[新消息]";
        }
    }

    public long getLastMessageTime() {
        return msg.getTime();
    }

    public IMMessage getLastMsg(String messageUuid) {
        List<String> uuids = new ArrayList<String>();
        uuids.add(messageUuid);
        // Blocking lookup by uuid; an empty result means the message is not stored locally, and
        // otherwise only the first match is used.
        List<IMMessage> msgs = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuids);
        if (msgs.isEmpty()) {
            return null;
        }
        return msgs.get(0);
    }

    public int getUnreadNum() {
        return msg.getUnreadCount();
    }

    public RecentContact getVcConversation() {
        return msg;
    }

    public boolean isGiftMsg() {
        if (msg != null) {
            IMMessage lastMsg = getLastMsg(msg.getRecentMessageId());
            // Subtype 1 is the same value that MessageFactory maps to VcHiGiftMessage.
            return (lastMsg != null && lastMsg.getSubtype() == 1);
        }
        return false;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public boolean isSelf() {
        if (msg != null) {
            // Compares the sender with the account cached in Shareds; TextUtils.equals treats two
            // nulls as equal.
            return TextUtils.equals(msg.getFromAccount(), Shareds.getInstance().getImAccount());
        } else {
            return false;
        }
    }

    /**
     * Copies the listed profile fields one by one; im_account is not among them, because
     * setVcConversation sets it from the contact id.
     */
    public void setConversationBean(ConversationBean conversationBean) {
        setNick_name(conversationBean.getNick_name());
        setAvatar(conversationBean.getAvatar());
        setAge(conversationBean.getAge());
        setUser_id(conversationBean.getUser_id());
        setSelf_intro(conversationBean.getSelf_intro());
        setRich_value(conversationBean.getRich_value());
        setGender(conversationBean.getGender());
        setCity(conversationBean.getCity());
        setUser_tag(conversationBean.getUser_tag());
        setUser_remark(conversationBean.getUser_remark());
        setIs_vip(conversationBean.getIs_vip());
        setOnline_status(conversationBean.getOnline_status());
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setVcConversation(RecentContact msg) {
        this.msg = msg;
        // The contact id is stored as the IM account, so setting the contact keeps the two in
        // step.
        setIm_account(msg.getContactId());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor: superclass data first, then the
        // contact, then the flag as one byte.
        super.writeToParcel(dest, flags);
        dest.writeSerializable(this.msg);
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
    }

    protected NomalConversation(Parcel in) {
        super(in);
        this.msg = (RecentContact) in.readSerializable();
        // Any non-zero byte reads back as selected; writeToParcel writes only 1 or 0.
        this.isSelect = in.readByte() != 0;
    }

    public static final Creator<NomalConversation> CREATOR = new Creator<NomalConversation>() {
        @Override
        public NomalConversation createFromParcel(Parcel source) {
            return new NomalConversation(source);
        }

        @Override
        public NomalConversation[] newArray(int size) {
            return new NomalConversation[size];
        }
    };

    /**
     * Unlike isSelf(), checks the given contact against the SDK's current login account rather
     * than the account cached in Shareds.
     */
    public boolean isSelf(RecentContact recent) {
        if (recent != null) {
            return recent.getFromAccount()
                    .equals(NIMClient.getCurrentAccount());
        }
        return false;
    }
}
