// Stand-in for the NetEase IM SDK's NIMClient: entry point of a small in-memory IM (local store in
// msg.MsgService, cloud side in RemotePeer). Callbacks and observer events always arrive later on the main looper.
package com.netease.nimlib.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.msg.MsgService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NIMClient {
    private static final Map<Class<?>, Object> services = new HashMap<>();
    private static final Map<String, List<Observer<?>>> observers = new HashMap<>();
    private static String account;

    /** Starts the stand-in: clean state, then the seed (stubs/data/im_seed.json) is loaded. */
    public static void init(Context context) {
        reset();
        RemotePeer.load(NIMClient.class.getResourceAsStream("/im_seed.json"));
    }

    /** Drops every account, message, contact and observer (static state outlives a Robolectric test). */
    public static void reset() {
        account = null;
        observers.clear();
        MsgService.clearStore();
        RemotePeer.clear();
    }

    public static <T> T getService(Class<T> clazz) {
        Object s = services.get(clazz);
        if (s == null) {
            try {
                s = clazz.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException(clazz.getName(), e);
            }
            services.put(clazz, s);
        }
        return clazz.cast(s);
    }

    /** The signed-in account, null when signed out. */
    public static String getCurrentAccount() {
        return account;
    }

    // ---- stand-in internals, used by the SDK classes and RemotePeer ----

    public static void setCurrentAccount(String acc) {
        account = acc;
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static void observe(String event, Observer<?> o, boolean register) {
        List<Observer<?>> l = observers.get(event);
        if (l == null) observers.put(event, l = new ArrayList<>());
        if (register) l.add(o);
        else l.remove(o);
    }

    /** Hands the event to the observers of that name, later on the main looper. */
    @SuppressWarnings("unchecked")
    public static <T> void emit(String event, T data) {
        post(() -> {
            List<Observer<?>> l = observers.get(event);
            if (l == null) return;
            for (Observer<?> o : new ArrayList<>(l)) ((Observer<T>) o).onEvent(data);
        });
    }
}
