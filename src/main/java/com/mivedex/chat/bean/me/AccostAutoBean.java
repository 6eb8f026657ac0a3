package com.mivedex.chat.bean.me;

/**
 * msg_hit_loop's msg_obj; nothing reads its fields.
 */
public class AccostAutoBean {
}
