/*
 * API stand-in server (stubs/server): a small working replacement of the app's own backend
 * (ApiStores, base https://api.example), for tests and local runs. It does the real work in memory,
 * starting from the catalogue in stubserver/seed.json, and also serves the IM relay that the IM
 * stand-in (stubs/im) uses, the files it hands out (uploads, generated placeholder PNGs and WAVs)
 * and plain agreement pages. It listens on loopback only.
 *
 *   ApiStubServer server = ApiStubServer.start(0);   // 0 = a free port
 *   System.setProperty("momo.api.base", server.baseUrl());
 *   ...
 *   server.stop();
 *
 * Run alone: java -cp <classes>:stubs/server/resources:<gson.jar> stubserver.ApiStubServer 8080
 * Nothing is ever credited by paying: only a test's own call of addCoins / setVip adds coins or VIP.
 */
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class ApiStubServer {
    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final Api api;

    private ApiStubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        store = new Store("http://127.0.0.1:" + http.getAddress().getPort() + "/");
        api = new Api(store);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a fresh server (seed state) on 127.0.0.1:port; 0 picks a free port. */
    public static ApiStubServer start(int port) {
        try {
            return new ApiStubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the API stand-in server", e);
        }
    }

    /** "http://127.0.0.1:PORT/" */
    public String baseUrl() { return store.base; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        ApiStubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[api-stub] listening at " + server.baseUrl());
        Thread.currentThread().join();
    }

    // ---- test hooks (only tests call these) ----

    /** The last SMS code sent to this phone (also printed on the server's log), or null. */
    public String lastSmsCode(String phone) {
        synchronized (store) {
            return store.smsLast.get(phone);
        }
    }

    /** Adds (or with a negative n takes) coins, with an asset flow row. Key: uuid, userId or phone. */
    public void addCoins(Object userKey, int n) {
        synchronized (store) {
            store.change(user(userKey), Store.COIN, n, Store.BIZ_ADJUST);
        }
    }

    public void addScore(Object userKey, int n) {
        synchronized (store) {
            store.change(user(userKey), Store.SCORE, n, Store.BIZ_ADJUST);
        }
    }

    public int coins(Object userKey) {
        synchronized (store) {
            return user(userKey).coins;
        }
    }

    public int score(Object userKey) {
        synchronized (store) {
            return user(userKey).score;
        }
    }

    /** Makes level 1 (VIP) or 2 (SVIP) active for the given days; days <= 0 ends it. */
    public void setVip(Object userKey, int level, int days) {
        synchronized (store) {
            Store.User u = user(userKey);
            if (days <= 0) u.vip.remove(level);
            else u.vip.put(level, store.now() + days * 86_400_000L);
        }
    }

    /**
     * Sends a chat message from one user to another as conversation/sendMessage would (same relay,
     * stored once, echoed to the sender), without the unlock and coin rules. messageType as the app:
     * 1 text {content}, 2 image {imageUri}, 3 video {sightUrl}, 4 pickup {content, ...}, 5 voice
     * {remoteUrl, duration}, 8 gift {giftId}. Returns {uid, seq, sentTime, conversationId, ...}.
     */
    public Map<String, Object> sendAs(String fromUuid, String toUuid, int messageType, Map<String, ?> content) {
        synchronized (store) {
            JsonObject c = store.gson.toJsonTree(content).getAsJsonObject();
            return api.send(user(fromUuid), user(toUuid), messageType, c, true);
        }
    }

    /** Relays a text over IM from an AI character's IM id ("ai_" + id, the toUserRongUid roleplay/contractList gives) to a user. */
    public Map<String, Object> sendAsCharacter(int characterId, Object toUserKey, String text) {
        synchronized (store) {
            if (!store.chars.containsKey(characterId)) throw new IllegalArgumentException("no character " + characterId);
            Store.User ai = new Store.User();
            ai.uuid = "ai_" + characterId;
            JsonObject c = new JsonObject();
            c.addProperty("content", text);
            return Api.msgJson(api.relay(ai, user(toUserKey), "RC:TxtMsg", c.toString(), null));
        }
    }

    /** The complaints kept so far (userBehavior/addComplaint bodies with userId and time), as JSON texts. */
    public java.util.List<String> complaints() {
        synchronized (store) {
            java.util.List<String> out = new java.util.ArrayList<>();
            for (JsonObject c : store.complaints) out.add(c.toString());
            return out;
        }
    }

    /** "audit" shows WeChat login and hides the wallet; the seed says "normal". */
    public void setEnvironment(String environment) {
        synchronized (store) {
            store.environment = environment;
        }
    }

    /** Moves the server's clock (check-in days, daily tasks, VIP expiry) by whole days. */
    public void shiftDays(int days) {
        synchronized (store) {
            store.shift += days * 86_400_000L;
        }
    }

    /** Review outcome of a verification: kind face, realName, alipay or avatar; status 0 reviewing, 1 passed, 2 rejected. */
    public void setAudit(Object userKey, String kind, int status, String reason) {
        synchronized (store) {
            Store.User u = user(userKey);
            JsonObject a = u.audits.containsKey(kind) ? u.audits.get(kind) : new JsonObject();
            a.addProperty("auditStatus", status);
            if (reason != null) a.addProperty("reason", reason);
            u.audits.put(kind, a);
        }
    }

    /** The feedback kept so far (whole/feedback bodies with userId and time), as JSON texts. */
    public java.util.List<String> feedback() {
        synchronized (store) {
            java.util.List<String> out = new java.util.ArrayList<>();
            for (JsonObject f : store.feedback) out.add(f.toString());
            return out;
        }
    }

    /** A user whose every API call then answers code 10003 (account status abnormal). */
    public void setBanned(Object userKey, boolean banned) {
        synchronized (store) {
            user(userKey).banned = banned;
        }
    }

    /** A fresh API token for an existing user, e.g. a seeded one, so a second client can act as them. */
    public String tokenFor(Object userKey) {
        synchronized (store) {
            return store.newToken(user(userKey));
        }
    }

    public String uuidOf(Object userKey) {
        synchronized (store) {
            return user(userKey).uuid;
        }
    }

    public int userIdOf(Object userKey) {
        synchronized (store) {
            return user(userKey).userId;
        }
    }

    private Store.User user(Object key) {
        Store.User u = store.user(key);
        if (u == null) throw new IllegalArgumentException("no user " + key);
        return u;
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod();
            Api.Req q = new Api.Req();
            q.raw = ex.getRequestBody().readAllBytes();
            q.contentType = ex.getRequestHeaders().getFirst("Content-Type");
            q.token = ex.getRequestHeaders().getFirst("Authorization");
            String query = ex.getRequestURI().getRawQuery();
            if (query != null)
                for (String kv : query.split("&")) {
                    int i = kv.indexOf('=');
                    if (i > 0) q.query.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
                            URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
                }
            if (method.equals("GET") && path.startsWith("/files/")) {
                String name = path.substring(7);
                byte[] data;
                synchronized (store) {
                    data = store.files.get(name);
                }
                if (data == null && name.endsWith(".png")) data = png(name);
                if (data == null && name.endsWith(".wav")) data = wav();
                if (data == null) send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, contentType(name), data);
            } else if (method.equals("GET") && path.startsWith("/pages/")) {
                page(ex, path.substring(7), q.query.get("orderCode"));
            } else if (path.startsWith("/im/")) {
                reply(ex, api.im(path.substring(4), Api.parse(q)));
            } else {
                reply(ex, api.call(method, path, Api.parse(q)));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8",
                    ("{\"code\":500,\"success\":false,\"message\":\"stand-in server error: " + e + "\"}").replace("\n", " ")
                            .getBytes(StandardCharsets.UTF_8));
        }
    }

    private void reply(HttpExchange ex, Api.Result r) throws IOException {
        send(ex, r.http, "application/json; charset=utf-8", r.json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private void page(HttpExchange ex, String key, String orderCode) throws IOException {
        String title, body;
        synchronized (store) {
            JsonObject p = store.seed.getAsJsonObject("pages").getAsJsonObject(key);
            if (key.equals("pay")) {
                title = "支付（替身）";
                body = "订单 " + orderCode + " 未支付：这是测试用的 API 替身服务器，不处理任何付款。";
            } else if (p != null) {
                title = Store.str(p, "title");
                body = Store.str(p, "body");
            } else {
                send(ex, 404, "text/plain", "no such page".getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + body + "</p></body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String contentType(String name) {
        String n = name.toLowerCase();
        return n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg"
                : n.endsWith(".gif") ? "image/gif" : n.endsWith(".webp") ? "image/webp" : n.endsWith(".mp4") ? "video/mp4"
                : n.endsWith(".wav") ? "audio/wav" : n.endsWith(".aac") || n.endsWith(".m4a") ? "audio/aac"
                : n.endsWith(".mp3") ? "audio/mpeg" : "application/octet-stream";
    }

    /** A 96 x 96 solid placeholder PNG whose colour follows the file name, so pictures tell apart. */
    static byte[] png(String name) {
        int w = 96, h = 96, hash = name.hashCode();
        byte r = (byte) (70 + (hash & 0x9f)), g = (byte) (70 + ((hash >> 8) & 0x9f)), b = (byte) (70 + ((hash >> 16) & 0x9f));
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            byte[] row = new byte[1 + w * 3];
            for (int x = 0; x < w; x++) {
                row[1 + x * 3] = r;
                row[2 + x * 3] = g;
                row[3 + x * 3] = b;
            }
            for (int y = 0; y < h; y++) d.write(row);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(int4(data.length));
        out.writeBytes(t);
        out.writeBytes(data);
        out.writeBytes(int4((int) crc.getValue()));
    }

    private static byte[] int4(int v) { return new byte[]{(byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v}; }

    /** Three seconds of a quiet 440 Hz tone (8 kHz, 8-bit mono WAV), for voice intros. */
    static byte[] wav() {
        int rate = 8000, n = rate * 3;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes("RIFF".getBytes(StandardCharsets.ISO_8859_1));
        out.writeBytes(le(36 + n, 4));
        out.writeBytes("WAVEfmt ".getBytes(StandardCharsets.ISO_8859_1));
        out.writeBytes(le(16, 4));
        out.writeBytes(le(1, 2));
        out.writeBytes(le(1, 2));
        out.writeBytes(le(rate, 4));
        out.writeBytes(le(rate, 4));
        out.writeBytes(le(1, 2));
        out.writeBytes(le(8, 2));
        out.writeBytes("data".getBytes(StandardCharsets.ISO_8859_1));
        out.writeBytes(le(n, 4));
        for (int i = 0; i < n; i++) out.write(128 + (int) (40 * Math.sin(2 * Math.PI * 440 * i / rate)));
        return out.toByteArray();
    }

    private static byte[] le(int v, int bytes) {
        byte[] b = new byte[bytes];
        for (int i = 0; i < bytes; i++) b[i] = (byte) (v >>> (8 * i));
        return b;
    }
}
