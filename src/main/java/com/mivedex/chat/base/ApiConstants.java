/*
 * Builds every server endpoint by appending a path to one root address read from the chat.server
 * system property. Also holds the IM account ids and the mutable login and IM state flags that
 * other classes read and set at runtime. The root is read once when the class initializes, and the
 * AccountConstants URL strings are joined to it at that moment, so setting the property afterwards
 * changes nothing.
 */
package com.mivedex.chat.base;

/**
 * Server address and global account/state constants.
 * The server root address comes from the system property chat.server (by default the local server stand-in).
 */
public class ApiConstants {

    /** 服务器根地址，以 / 结尾 */
    public static final String BASE_URL = System.getProperty("chat.server", "http://127.0.0.1:8089/");

    /** 超过该分钟数未聊天的会话会被清理，来自 app 配置 clear_msg_minutes（0 = 不清理） */
    public static int CLEAR_MSG_MINUTES = 0;

    /**
     * Its status flags start false; MyApplication.onCreate is what turns IM_ENABLED and
     * receiveMsgEnabled on.
     */
    public static class AccountConstants {
        // ---------- 账号 ----------
        /** 系统通知账号 */
        public static final String SYSTEM_ACCOUNT = "10000";
        /**
         * Aliases of SYSTEM_ACCOUNT: comparing a sender against any of the three names matches the
         * same account.
         */
        public static final String SYSTEM_NOTICE_ACCOUNT = SYSTEM_ACCOUNT;
        public static final String SYSTEM_NOTIFY_ACCOUNT = SYSTEM_ACCOUNT;
        /** 客服账号 */
        public static final String SERVICE_ACCOUNT = "10005";
        /**
         * Alias of SERVICE_ACCOUNT, so either name identifies the same account.
         */
        public static final String CUSTOMER_SERVICE_ACCOUNT = SERVICE_ACCOUNT;
        /** 后台指令账号：它发来的消息不弹通知栏 */
        public static final String IGNORED_ACCOUNT = "10006";
        /** IM 登录用的 appKey（null = SDK 默认） */
        public static final String IM_LOGIN_SETTING = null;

        // ---------- 状态 ----------
        /** IM SDK 已初始化，可以登录 */
        public static boolean IM_ENABLED = false;
        /** 是否处理 IM 的自定义通知 */
        public static boolean receiveMsgEnabled = false;
        /** IM 登录后的数据同步已完成 */
        public static boolean IM_SYNC_DONE = false;
        /** 已登录 */
        public static boolean LOGIN_STATE = false;
        /** 当前前台聊天的账号，没有为 "" */
        public static String currentChatAccount = "";

        // ---------- 接口 ----------
        public static final String USER_INFO_URL = BASE_URL + "user/info";
        /**
         * Paths are appended with no separator, so they rely on BASE_URL ending in /; without it,
         * app/config would fuse onto the root's last path segment.
         */
        public static final String APP_CONFIG_URL = BASE_URL + "app/config";
        public static final String BACK_NOTICE_URL = BASE_URL + "app/back_notice";
        public static final String LEAK_CALL_URL = BASE_URL + "call/leak";
        public static final String INDEX_CALL_URL = BASE_URL + "call/voice";
        /**
         * Alias: VOICE_CALL and INDEX_CALL_URL are the same endpoint.
         */
        public static final String VOICE_CALL = INDEX_CALL_URL;
        public static final String VIDEO_CALL_URL = BASE_URL + "call/video";
        /**
         * Same endpoint as VIDEO_CALL_URL under a second name.
         */
        public static final String VIDEO_CALL = VIDEO_CALL_URL;
        public static final String CALL_COUPON_NUM = BASE_URL + "call/coupon_num";
        public static final String GET_CHAT_INFO = BASE_URL + "chat/info";
        public static final String GET_CHAT_TOPIC = BASE_URL + "chat/topic";
        public static final String CHECK_CHAT_MESSAGE = BASE_URL + "chat/check_message";
        public static final String VIP_MSG_NUM = BASE_URL + "chat/vip_msg_num";
        public static final String SERVICE_HELP = BASE_URL + "chat/service_help";
        public static final String CHAT_FILTER_URL = BASE_URL + "chat/filter";
        public static final String CHAT_USER_LIST_URL = BASE_URL + "chat/user_list";
        public static final String CHAT_MSG_SORT_URL = BASE_URL + "chat/msg_sort";
        public static final String GET_FOLLOW_INFO = BASE_URL + "accost/follow_info";
        public static final String GET_ONE_ACCOST_LIST = BASE_URL + "accost/list";
        public static final String ONE_ACCOST = BASE_URL + "accost/send";
        public static final String FOLLOW_URL = BASE_URL + "user/follow";
        public static final String INVITATION_BIND_INFO = BASE_URL + "invite/bind_info";
        public static final String BIND_OTHER_INFO = BASE_URL + "user/bind_other_info";
        public static final String SET_SYS_REC = BASE_URL + "user/set_sys_rec";
        public static final String LOGOUT = BASE_URL + "user/logout";
    }
}
