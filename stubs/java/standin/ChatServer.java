// Stand-in for the app's server: a small HTTP server (JDK HttpServer on 127.0.0.1) that answers every
// URL of com.mivedex.chat.base.ApiConstants from a data store seeded from /server_seed.json, which it
// reads and updates. Replies are {"res_code":200,"res_info":"success","data":{...}}; an error has its
// own res_code and res_info. It is also the billing side: the signed-in user starts without coins,
// call coupons or VIP; only test code may give any, through store().
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class ChatServer {
    private static HttpServer server;
    private static JsonObject store;
    private static final Map<String, byte[]> files = new HashMap<>();

    /** Starts the server on 127.0.0.1:port with a fresh store read from the seed. */
    public static synchronized void start(int port) throws java.io.IOException {
        stop();
        try (InputStream in = ChatServer.class.getResourceAsStream("/server_seed.json")) {
            store = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        files.clear();
        for (Map.Entry<String, JsonElement> e : store.getAsJsonObject("files").entrySet()) {
            JsonArray a = e.getValue().getAsJsonArray();
            files.put(e.getKey(), e.getKey().endsWith(".wav") ? Media.wav(a.get(0).getAsInt())
                    : Media.png(a.get(0).getAsInt(), a.get(1).getAsInt(), a.get(2).getAsInt()));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ChatServer::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /** The live data store (test hook: e.g. store().getAsJsonObject("accounts").getAsJsonObject("10001").addProperty("coins", 100)). */
    public static JsonObject store() {
        return store;
    }

    private static void handle(HttpExchange ex) throws java.io.IOException {
        byte[] out;
        String type = "application/json; charset=utf-8";
        int status = 200;
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            String host = "http://" + ex.getRequestHeaders().getFirst("Host");
            if (path.startsWith("files/")) {
                out = files.get(path.substring(6));
                type = path.endsWith(".wav") ? "audio/wav" : "image/png";
                if (out == null) {
                    out = new byte[0];
                    status = 404;
                }
            } else {
                Map<String, String> p = new HashMap<>();
                parse(ex.getRequestURI().getRawQuery(), p);
                try (InputStream in = ex.getRequestBody()) {
                    parse(new String(in.readAllBytes(), StandardCharsets.UTF_8), p);
                }
                JsonObject reply;
                synchronized (ChatServer.class) {
                    reply = Routes.answer(store, path, p);
                }
                if (reply == null) {
                    status = 404;
                    reply = Routes.fail(404, "not found: " + path);
                }
                out = reply.toString().replace("{host}", host).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            out = Routes.fail(500, String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8);
            status = 500;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        if (out.length > 0) try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
        ex.close();
    }

    private static void parse(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i <= 0) continue;
            into.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }
}
