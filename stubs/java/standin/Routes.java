// Stand-in for the app's server: the replies, one per URL path of ApiConstants, computed from the
// request params and the data store (see ChatServer), which they update.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

class Routes {

    static JsonObject answer(JsonObject s, String path, Map<String, String> p) {
        JsonObject users = s.getAsJsonObject("users"), accounts = s.getAsJsonObject("accounts");
        String me = s.get("signed_in").getAsString();
        String token = p.get("token");
        if (token != null) {
            me = null;
            for (Map.Entry<String, JsonElement> e : accounts.entrySet())
                if (token.equals(str(e.getValue().getAsJsonObject(), "token"))) me = e.getKey();
            if (me == null) return fail(100001, "登录已失效，请重新登录");
        }
        JsonObject user = users.getAsJsonObject(me), acc = accounts.getAsJsonObject(me);
        JsonObject d = new JsonObject();
        switch (path) {
            case "user/info":
                return ok(user);
            case "app/config":
                return ok(s.get("app_config"));
            case "app/back_notice":
                d.add("list", take(s.getAsJsonObject("notices"), me));
                return ok(d);
            case "call/leak":
                d.add("list", take(s.getAsJsonObject("leak_calls"), me));
                return ok(d);
            case "call/voice":
            case "call/video":
                return call(users, acc, path.endsWith("video"), p);
            case "call/coupon_num":
                d.addProperty("free_call_coupon", num(acc, "call_coupon"));
                return ok(d);
            case "chat/info": {
                JsonObject peer = users.getAsJsonObject(String.valueOf(p.get("chat_im_account")));
                if (peer == null) return fail(100013, "用户不存在");
                String peerAccount = str(peer, "im_account");
                d = chat(s, peerAccount).deepCopy();
                d.addProperty("chat_user_id", num(peer, "user_id"));
                d.addProperty("is_vip", num(user, "is_vip"));
                d.addProperty("is_blocked", accounts.has(peerAccount) && has(accounts.getAsJsonObject(peerAccount), "blocked", me) ? 1 : 0);
                d.add("user_info", peer);
                JsonObject card = peer.deepCopy();
                card.addProperty("followed", has(acc, "follows", peerAccount) ? 1 : 0);
                d.add("profile_card", card);
                return ok(d);
            }
            case "chat/topic":
                return ok(s.get("topics"));
            case "chat/check_message": {
                JsonObject peer = byId(users, p.get("chat_user_id"));
                if (peer == null) return fail(100013, "用户不存在");
                JsonObject c = chat(s, str(peer, "im_account"));
                d.addProperty("msg_price", 0);
                d.addProperty("extraMsg", "");
                d.addProperty("new_free_msg", "0");
                if (num(c, "chatCharge") != 1) return ok(d);
                if (num(c, "need_real_name") == 1 && num(acc, "real_name") == 0) return fail(400005, "请先完成实名认证");
                if (num(c, "need_real_avatar") == 1 && num(acc, "real_avatar") == 0) return fail(400011, "请先上传真实头像");
                if (num(acc, "free_msg") > 0) {
                    acc.addProperty("free_msg", num(acc, "free_msg") - 1);
                    acc.addProperty("free_msg_used", num(acc, "free_msg_used") + 1);
                    d.addProperty("new_free_msg", "1");
                    return ok(d);
                }
                int price = num(c, "msg_price");
                if (num(acc, "coins") < price && num(acc, "free_msg_used") > 0) return fail(100029, "今日免费消息已用完");
                if (num(acc, "coins") < price) return fail(100009, "金币不足，请充值后再聊天");
                acc.addProperty("coins", num(acc, "coins") - price);
                d.addProperty("msg_price", price);
                d.addProperty("extraMsg", str(c, "income"));
                return ok(d);
            }
            case "chat/vip_msg_num":
                d.addProperty("is_view", num(user, "is_vip"));
                d.addProperty("surplus_num", num(acc, "vip_msg_num"));
                return ok(d);
            case "chat/service_help":
                arr(acc, "service_help").add(p.get("index"));
                return ok(d);
            case "chat/filter": {
                JsonArray list = new JsonArray();
                for (JsonElement e : JsonParser.parseString(p.get("im_accounts_new")).getAsJsonArray())
                    if (!keep(s, acc, e.getAsString())) list.add(e);
                d.add("list", list);
                return ok(d);
            }
            case "chat/user_list": {
                JsonArray list = new JsonArray();
                for (String a : split(p.get("im_accounts")))
                    if (users.has(a)) list.add(users.get(a));
                d.add("list", list);
                return ok(d);
            }
            case "chat/msg_sort": {
                JsonArray frequent = new JsonArray(), infrequent = new JsonArray();
                for (String a : split(p.get("im_accounts"))) (keep(s, acc, a) ? frequent : infrequent).add(a);
                d.add("frequent", frequent);
                d.add("infrequent", infrequent);
                return ok(d);
            }
            case "accost/follow_info": {
                int n = 0;
                for (Map.Entry<String, JsonElement> e : accounts.entrySet())
                    if (has(e.getValue().getAsJsonObject(), "follows", me)) n++;
                d.addProperty("num", n);
                d.addProperty("tip", str(s.getAsJsonObject("accost"), "tip"));
                return ok(d);
            }
            case "accost/list": {
                JsonArray list = new JsonArray();
                for (Map.Entry<String, JsonElement> e : users.entrySet()) {
                    JsonObject u = e.getValue().getAsJsonObject();
                    if (e.getKey().equals(me) || num(u, "official") == 1 || num(u, "gender") == num(user, "gender")
                            || has(acc, "follows", e.getKey()) || has(acc, "greeted", e.getKey())) continue;
                    JsonObject r = new JsonObject();
                    r.add("user_id", u.get("user_id"));
                    r.add("nick_name", u.get("nick_name"));
                    r.add("avatar", u.get("avatar"));
                    list.add(r);
                }
                d.add("list", list);
                return ok(d);
            }
            case "accost/send": {
                JsonArray list = new JsonArray();
                for (String id : split(p.get("chat_userids"))) {
                    JsonObject u = byId(users, id);
                    if (u == null) continue;
                    list.add(str(u, "im_account"));
                    if (!has(acc, "greeted", str(u, "im_account"))) arr(acc, "greeted").add(str(u, "im_account"));
                }
                if (list.size() == 0) return fail(100013, "没有可以打招呼的人");
                d.add("list", list);
                d.add("auto_msgs", s.getAsJsonObject("accost").get("auto_msgs"));
                d.addProperty("fromMan", num(user, "gender") == 1);
                return ok(d);
            }
            case "user/follow": {
                JsonObject u = byId(users, p.get("user_id"));
                if (u == null) return fail(100013, "用户不存在");
                String a = str(u, "im_account");
                JsonArray f = arr(acc, "follows");
                f.remove(new com.google.gson.JsonPrimitive(a));
                if ("1".equals(p.get("followed"))) f.add(a);
                return ok(d);
            }
            case "invite/bind_info":
                return ok(acc.get("invite"));
            case "user/bind_other_info": {
                JsonArray list = new JsonArray();
                for (Map.Entry<String, JsonElement> e : acc.getAsJsonObject("binds").entrySet()) {
                    JsonObject b = new JsonObject();
                    b.addProperty("type", e.getKey());
                    b.add("is_bind", e.getValue());
                    list.add(b);
                }
                d.add("list", list);
                return ok(d);
            }
            case "user/set_sys_rec": {
                String t = p.get("show_type");
                if (t == null || !t.matches("sys_rec|sys_call") || p.get("op") == null) return fail(100002, "参数错误");
                user.addProperty("show_" + t, Integer.parseInt(p.get("op")));
                return ok(d);
            }
            case "user/logout":
                acc.addProperty("logged_in", false);
                return ok(d);
            default:
                return null;
        }
    }

    /** voice or video call: permit, or the error code of the missing means */
    private static JsonObject call(JsonObject users, JsonObject acc, boolean video, Map<String, String> p) {
        JsonObject callee = byId(users, p.get("host_user_id"));
        if (callee == null) return fail(100013, "对方不存在");
        if (str(acc, "phone").isEmpty()) return fail(100010, "为了您的账号安全，请先绑定手机号");
        if (num(callee, "status") != 0 || num(callee, "online_status") != 1)
            return fail(100013, "对方暂时无法接听，请稍后再试");
        if (video && num(callee, "video_enabled") == 0) return fail(100014, "对方暂未开启视频通话");
        int price = num(callee, video ? "video_price" : "voice_price");
        if (video && "1".equals(p.get("use_free"))) {
            if (num(acc, "call_coupon") <= 0) return fail(100007, "您没有免费通话券了，请充值");
            acc.addProperty("call_coupon", num(acc, "call_coupon") - 1);
        } else if (num(acc, "coins") <= 0) {
            return fail(100009, "余额不足，请充值后再通话");
        } else if (num(acc, "coins") < price) {
            return fail(100008, "金币不足一分钟通话（" + price + "金币/分钟），请充值");
        }
        JsonObject d = new JsonObject();
        d.addProperty("permit", 1);
        d.add("user_info", callee);
        d.addProperty("support_face", num(callee, "support_face"));
        d.addProperty("check_break", 1);
        return ok(d);
    }

    /** a chat worth keeping: followed, with close value, or an official account */
    private static boolean keep(JsonObject s, JsonObject acc, String a) {
        JsonObject u = s.getAsJsonObject("users").getAsJsonObject(a);
        return has(acc, "follows", a) || (u != null && num(u, "official") == 1)
                || chat(s, a).get("close_value").getAsDouble() > 0;
    }

    /** the chat settings with a peer: "default" overlaid with the peer's own */
    private static JsonObject chat(JsonObject s, String a) {
        JsonObject chats = s.getAsJsonObject("chats"), c = chats.getAsJsonObject("default").deepCopy();
        if (chats.has(a)) for (Map.Entry<String, JsonElement> e : chats.getAsJsonObject(a).entrySet()) c.add(e.getKey(), e.getValue());
        return c;
    }

    /** returns the account's list and leaves it empty (delivered once) */
    private static JsonArray take(JsonObject byAccount, String me) {
        JsonArray a = byAccount.has(me) ? byAccount.getAsJsonArray(me) : new JsonArray();
        byAccount.add(me, new JsonArray());
        return a;
    }

    private static JsonObject byId(JsonObject users, String id) {
        if (id == null) return null;
        for (Map.Entry<String, JsonElement> e : users.entrySet()) {
            JsonObject u = e.getValue().getAsJsonObject();
            if (id.equals(u.get("user_id").getAsString()) || id.equals(e.getKey())) return u;
        }
        return null;
    }

    private static String[] split(String s) {
        return s == null || s.isEmpty() ? new String[0] : s.split(",");
    }

    private static JsonArray arr(JsonObject o, String k) {
        if (!o.has(k)) o.add(k, new JsonArray());
        return o.getAsJsonArray(k);
    }

    private static boolean has(JsonObject o, String k, String v) {
        return o.has(k) && o.getAsJsonArray(k).contains(new com.google.gson.JsonPrimitive(v));
    }

    private static int num(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsInt() : 0;
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    static JsonObject ok(JsonElement data) {
        JsonObject r = fail(200, "success");
        r.add("data", data);
        return r;
    }

    static JsonObject fail(int code, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("res_code", code);
        r.addProperty("res_info", msg);
        return r;
    }
}
