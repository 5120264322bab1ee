/*
 * Part of the API stand-in server (stubs/server): a small in-memory replacement of the app's own
 * backend, for tests and local runs. This file maps each path of the app's ApiStores (and the IM
 * relay of stubs/im) to the work it does on the Store, and wraps the result as the app expects.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.Store.*;

import static stubserver.Store.map;
import static stubserver.Store.str;

final class Api {
    /** An HTTP answer: status and JSON text. */
    static final class Result {
        final int http;
        final String json;
        Result(int http, String json) { this.http = http; this.json = json; }
    }

    /** A non-zero business code; data still goes out (the VIP-gated lists show it blurred). */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        final Object data;
        Fail(int code, String message, Object data) {
            super(message);
            this.code = code;
            this.data = data;
        }
    }

    /** A success that carries its own message. */
    static final class Said {
        final String message;
        final Object data;
        Said(String message, Object data) { this.message = message; this.data = data; }
    }

    /** One request: its JSON body (or multipart parts) and the token it came with. */
    static final class Req {
        JsonObject b = new JsonObject();
        Map<String, String> query = new HashMap<>();
        String token, contentType;
        byte[] raw;

        String s(String k) { return str(b, k); }

        /** The first of the given keys that the body carries. */
        String first(String... keys) {
            for (String k : keys) if (s(k) != null) return s(k);
            return null;
        }

        int i(String k, int def) {
            try {
                String v = s(k);
                return v == null || v.isEmpty() ? def : (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                throw fail(400, "参数 " + k + " 无效");
            }
        }

        Double d(String k) {
            try {
                return s(k) == null ? null : Double.valueOf(s(k));
            } catch (NumberFormatException e) {
                return null;
            }
        }

        boolean bool(String k) {
            String v = s(k);
            return "1".equals(v) || "true".equalsIgnoreCase(v) || "1.0".equals(v);
        }

        JsonArray a(String k) { return b.get(k) != null && b.get(k).isJsonArray() ? b.getAsJsonArray(k) : new JsonArray(); }
    }

    interface H { Object run(User me, Req q); }

    static Fail fail(int code, String message) { return new Fail(code, message, null); }

    /** The paths whose data the app reads as a list: a business-code reply there carries an empty list, not null. */
    static final Set<String> LISTS = Set.of("character/list", "character/category", "conversation/contractList",
            "conversation/giftList", "roleplay/contractList", "roleplay/messageHistory", "pay/cashDesk", "order/list",
            "asset/vipRule", "moment/list", "moment/myList", "user/recommendList", "user/scoreExchangeList",
            "user/viewMeList", "user/labelUserList", "user/mostIntimateList", "user/assetFlow", "user/followMeList",
            "user/userFollowList", "user/userBlockList", "user/photos", "userBehavior/complaintReason");

    final Store s;
    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, H> routes = new HashMap<>();
    private final Set<String> open = new HashSet<>();

    Api(Store s) {
        this.s = s;
        accounts();
        characters();
        people();
        moments();
        chat();
        money();
    }

    private void on(String method, String path, H h) { routes.put(method + " " + path, h); }

    private void open(String method, String path, H h) {
        on(method, path, h);
        open.add(method + " " + path);
    }

    // ---- dispatch ----

    Result call(String method, String path, Req q) {
        String p = path.replaceFirst("^/+", "");
        if (p.startsWith("api/v1/")) p = p.substring(7);
        String key = method + " " + p;
        H h = routes.get(key);
        if (h == null) return new Result(404, gson.toJson(map("code", 404, "success", false, "message", "Not found: " + path)));
        Object none = LISTS.contains(p) ? List.of() : null;
        synchronized (s) {
            User me = null;
            if (!open.contains(key)) {
                Integer id = q.token == null ? null : s.tokens.get(q.token.trim());
                me = id == null ? null : s.users.get(id);
                if (me == null) return new Result(401, gson.toJson(map("code", 401, "success", false, "message", "Unauthorized access")));
                me.lastActive = s.now();
                if (me.banned) return envelope(10003, "账号状态异常，请重新登录", none);
            }
            try {
                Object out = h.run(me, q);
                if (out instanceof Said) return envelope(0, ((Said) out).message, ((Said) out).data);
                return envelope(0, "success", out);
            } catch (Fail f) {
                return envelope(f.code, f.getMessage(), f.data != null ? f.data : none);
            } catch (NumberFormatException | IllegalStateException | UnsupportedOperationException | ClassCastException e) {
                return envelope(400, "参数无效: " + e.getMessage(), null);
            }
        }
    }

    private Result envelope(int code, String message, Object data) {
        return new Result(200, gson.toJson(map("code", code, "message", message, "success", code == 0, "data", data,
                "errCode", String.valueOf(code), "version", "1")));
    }

    static Req parse(Req q) {
        if (q.raw != null && q.raw.length > 0 && (q.contentType == null || !q.contentType.startsWith("multipart/"))) {
            try {
                JsonElement e = JsonParser.parseString(new String(q.raw, StandardCharsets.UTF_8));
                if (e.isJsonObject()) q.b = e.getAsJsonObject();
            } catch (RuntimeException e) {
                q.b = new JsonObject();
            }
        }
        return q;
    }

    static <T> List<T> page(List<T> all, Req q, int defaultSize) {
        int page = Math.max(1, q.i("page", 1)), size = q.i("pageSize", defaultSize);
        if (size <= 0) size = defaultSize;
        long from = (long) (page - 1) * size;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
    }

    private User target(Object key) {
        User u = s.user(key);
        if (u == null) throw fail(404, "用户不存在");
        return u;
    }

    private void vipGate(User me, int condition, String what) {
        if (condition == 2 && s.activeVip(me) < 1) throw fail(20002, "开通VIP后可" + what);
        if (condition >= 3 && s.activeVip(me) < 2) throw fail(20003, "开通SVIP后可" + what);
    }

    private static String num(double d) { return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d); }

    // ---- start and account ----

    private User byPhone(String phone) {
        for (User u : s.users.values()) if (phone.equals(u.phone)) return u;
        return null;
    }

    private String validPhone(Req q) {
        String phone = q.s("phone");
        if (phone == null || !phone.trim().matches("1\\d{10}")) throw fail(400, "请输入正确的手机号");
        return phone.trim();
    }

    private void checkSms(String phone, String code) {
        String want = s.smsPending.get(phone);
        if (want == null || code == null || !want.equals(code.trim().replaceFirst("\\.0$", ""))) throw fail(1, "验证码错误或已失效");
        s.smsPending.remove(phone);
    }

    private static boolean complete(User u) { return u.nickname != null && u.gender != 0; }

    private Map<String, Object> registerBean(User u, String token, boolean isNew) {
        return map("token", token, "nickname", u.nickname, "avatar", u.avatar, "isNew", isNew, "isRegister", !complete(u),
                "isPhoneBand", u.phone != null, "user", map("nickname", u.nickname, "avatar", u.avatar));
    }

    private void accounts() {
        open("POST", "whole/appInfo", (me, q) -> {
            JsonObject c = s.seed.getAsJsonObject("config").deepCopy();
            c.addProperty("environment", s.environment);
            return c;
        });
        open("POST", "whole/sendSmsCode", (me, q) -> {
            String phone = validPhone(q), code = String.valueOf(1000 + s.random.nextInt(9000));
            s.smsPending.put(phone, code);
            s.smsLast.put(phone, code);
            // The code is only printed to standard output and kept in smsPending and smsLast; no
            // text message is sent from here.
            System.out.println("[api-stub] SMS code for " + phone + ": " + code);
            return map("phone", phone);
        });
        open("POST", "auth/codeLogin", (me, q) -> {
            String phone = validPhone(q);
            checkSms(phone, q.s("smsCode"));
            User u = byPhone(phone);
            boolean isNew = u == null;
            if (isNew) (u = s.newUser()).phone = phone;
            return registerBean(u, s.newToken(u), isNew);
        });
        open("POST", "auth/appWxLogin", (me, q) -> {
            String code = q.s("code");
            if (code == null || code.isBlank()) throw fail(400, "微信授权失败");
            // The WeChat stand-in's codes are "wxcode-<account>-<nonce>": a fresh code each time for the same account.
            String account = code.replaceFirst("-[^-]*$", "");
            // No request goes to WeChat to trade the code for an openid, as a WeChat login does;
            // the account string cut from the code is taken as the identity.
            User u = null;
            for (User o : s.users.values()) if (account.equals(o.wxAccount)) u = o;
            boolean isNew = u == null;
            if (isNew) (u = s.newUser()).wxAccount = account;
            return registerBean(u, s.newToken(u), isNew);
        });
        on("POST", "user/bindPhone", (me, q) -> {
            String phone = validPhone(q);
            checkSms(phone, q.s("smsCode"));
            User other = byPhone(phone);
            if (other != null && other != me) throw fail(1, "该手机号已绑定其他账号");
            me.phone = phone;
            return registerBean(me, q.token, false);
        });
        on("GET", "user/me", (me, q) -> s.profile(me));
        on("POST", "user/modify", this::modify);
        on("POST", "whole/generateRandomInfo", (me, q) -> {
            int g = q.i("gender", 1) == 2 ? 2 : 1;
            JsonArray parts = s.rules.getAsJsonObject("nicknameParts").getAsJsonArray(String.valueOf(g));
            JsonArray a = parts.get(0).getAsJsonArray(), b = parts.get(1).getAsJsonArray();
            for (int tries = 0; ; tries++) {
                String name = a.get(s.random.nextInt(a.size())).getAsString() + b.get(s.random.nextInt(b.size())).getAsString()
                        + (tries > 20 ? String.valueOf(s.random.nextInt(100)) : "");
                boolean taken = false;
                for (User u : s.users.values()) taken |= name.equals(u.nickname);
                if (!taken) return map("nickname", name);
            }
        });
        on("POST", "whole/uploadImage", this::upload);
        on("POST", "user/updateSetting", (me, q) -> {
            if (q.s("autoPickupEnabled") == null) throw fail(400, "没有要更新的设置");
            me.autoPickup = q.bool("autoPickupEnabled");
            return new Said("设置已更新", null);
        });
        on("POST", "user/quit", (me, q) -> {
            s.users.remove(me.userId);
            s.tokens.values().removeIf(id -> id == me.userId);
            s.imTokens.values().removeIf(id -> id == me.userId);
            for (User o : s.users.values()) {
                o.following.remove(me.userId);
                o.blocked.remove(me.userId);
            }
            s.moments.values().removeIf(m -> m.userId == me.userId);
            s.comments.values().removeIf(c -> c.userId == me.userId);
            s.photos.values().removeIf(p -> p.userId == me.userId);
            s.rooms.values().removeIf(r -> r.userId == me.userId);
            s.views.values().removeIf(v -> v.viewer == me.userId || v.viewed == me.userId);
            return new Said("账号已注销", null);
        });
        on("POST", "whole/userInfoEnum", (me, q) -> s.seed.get("userInfoEnum"));
        on("POST", "user/labelUserList", (me, q) -> s.arr("userLabels"));
        on("POST", "whole/feedback", (me, q) -> {
            String content = q.s("content");
            if (content == null || content.isBlank()) throw fail(400, "请填写反馈内容");
            JsonObject f = q.b.deepCopy();
            f.addProperty("userId", me.userId);
            f.addProperty("time", s.fmt(s.now()));
            s.feedback.add(f);
            return new Said("感谢您的反馈", map("feedbackId", s.feedback.size()));
        });
        on("POST", "whole/trans", (me, q) -> {
            String text = q.s("text");
            if (text == null) throw fail(400, "缺少 text");
            // No translation service stands behind this server: the text comes back unchanged.
            return new Said("stand-in: text returned untranslated", map("text", text, "to", q.s("to")));
        });
        on("POST", "userBehavior/faceAuth", (me, q) -> {
            String url = q.s("faceImageUrl");
            if (url == null || url.isBlank()) throw fail(400, "请上传人脸照片");
            if (s.passed(me, "face")) throw fail(1, "已完成真人认证");
            // No face comparison runs here: the photo URL is only filed as an audit built by
            // Store.audit(0, null) under the face key.
            JsonObject a = Store.audit(0, null);
            a.addProperty("faceImageUrl", url);
            me.audits.put("face", a);
            return new Said("认证已提交，等待审核", null);
        });
        on("POST", "user/realNameAuth", (me, q) -> {
            String name = q.s("realName"), id = q.s("idCard"), img = q.s("imageUrl");
            if (name == null || name.isBlank()) throw fail(400, "请填写真实姓名");
            if (id == null || !id.trim().matches("\\d{17}[\\dXx]")) throw fail(400, "身份证号格式不正确");
            if (s.passed(me, "realName")) throw fail(1, "已完成实名认证");
            JsonObject a = Store.audit(0, null);
            a.addProperty("auditTime", s.fmt(s.now()));
            a.addProperty("realName", name.trim());
            if (img != null) a.addProperty("imageUrl", img);
            me.audits.put("realName", a);
            return new Said("认证已提交，等待审核", null);
        });
        on("POST", "user/bindAlipay", (me, q) -> {
            String name = q.s("realName"), account = q.s("account");
            if (name == null || name.isBlank() || account == null || account.isBlank()) throw fail(400, "请填写姓名和支付宝账号");
            JsonObject a = Store.audit(0, null);
            a.addProperty("account", account.trim());
            a.addProperty("realName", name.trim());
            me.audits.put("alipay", a);
            return new Said("信息已提交，等待审核", null);
        });
    }

    private Object modify(User me, Req q) {
        boolean wasDone = complete(me) && me.avatar != null;
        String v;
        if ((v = q.s("nickname")) != null) {
            if (v.trim().isEmpty() || v.trim().length() > 20) throw fail(400, "昵称需为1-20个字");
            me.nickname = v.trim();
        }
        if ((v = q.s("birthday")) != null) {
            try {
                LocalDate.parse(v.trim());
            } catch (RuntimeException e) {
                throw fail(400, "生日格式应为 yyyy-MM-dd");
            }
            me.birthday = v.trim();
        }
        if ((v = q.s("avatar")) != null && !v.isBlank()) {
            me.avatar = v.trim();
            me.audits.put("avatar", Store.audit(1, null));
        }
        int g = q.i("gender", 0);
        if (g == 1 || g == 2) {
            if (me.gender != 0 && me.gender != g) throw fail(400, "性别无法更改");
            me.gender = g;
        }
        String w = q.first("weight", "weight_kg"), h = q.first("height", "height_cm");
        if (w != null && !w.trim().matches("\\d{1,3}(\\.\\d+)?")) throw fail(400, "体重无效");
        if (h != null && !h.trim().matches("\\d{1,3}(\\.\\d+)?")) throw fail(400, "身高无效");
        if (w != null) me.weight = w.trim();
        if (h != null) me.height = h.trim();
        if ((v = q.first("intro", "introduce", "backgroundInfo")) != null) me.intro = v;
        if ((v = q.first("hometown", "homeTown", "nativePlace")) != null) me.hometown = v;
        if ((v = q.first("voiceIntro", "voiceIntroUrl", "voice_intro", "voiceUrl")) != null) me.voiceIntro = v;
        for (String k : new String[]{"voiceIntroDuration", "voiceDuration", "voice_duration"})
            if (q.s(k) != null) me.voiceIntroDuration = q.i(k, 0);
        String[][] enums = {{"profession", "occupation", "job"}, {"constellation", "starSign", "zodiac"},
                {"education", "educationLevel", "degree"}, {"datingIntention", "emotionStatus", "loveStatus", "relationshipStatus"}};
        for (String[] keys : enums) {
            if ((v = q.first(keys)) == null) continue;
            me.enums.put(keys[0], v);
            String text = q.s(keys[0] + "Text");
            if (text != null) me.enumTexts.put(keys[0], text);
        }
        if (q.b.has("labelIdList")) {
            me.labels.clear();
            for (JsonElement e : q.a("labelIdList")) {
                int id = (int) Double.parseDouble(e.getAsString());
                for (JsonElement l : s.arr("userLabels"))
                    if (l.getAsJsonObject().get("labelId").getAsInt() == id && !me.labels.contains(id)) me.labels.add(id);
            }
        }
        if (!wasDone && complete(me) && me.avatar != null) s.event(me, "profile");
        return new Said("资料已更新", null);
    }

    private Object upload(User me, Req q) {
        String type = q.contentType == null ? "" : q.contentType;
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (!type.startsWith("multipart/") || !bm.find()) throw fail(400, "需要 multipart/form-data");
        byte[] body = q.raw, delim = ("\r\n--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] file = null;
        String fileName = null;
        int pos = indexOf(body, Arrays.copyOfRange(delim, 2, delim.length), 0);
        while (pos >= 0 && pos + delim.length < body.length && body[pos + delim.length - 2] != '-') {
            int head = pos + delim.length, headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), head);
            if (headEnd < 0) break;
            String headers = new String(body, head, headEnd - head, StandardCharsets.UTF_8);
            int next = indexOf(body, delim, headEnd + 4);
            if (next < 0) break;
            Matcher n = Pattern.compile("name=\"([^\"]*)\"").matcher(headers), f = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (n.find() && n.group(1).equals("image")) {
                file = Arrays.copyOfRange(body, headEnd + 4, next);
                fileName = f.find() ? f.group(1) : "upload.bin";
            }
            pos = next + 2;
        }
        if (file == null) throw fail(400, "缺少名为 image 的文件");
        String clean = fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        String name = "up" + (s.nextFile++) + "_" + (clean.contains(".") ? clean : clean + ".bin");
        s.files.put(name, file);
        int[] wh = imageSize(file);
        return map("url", s.base + "files/" + name, "width", wh[0], "height", wh[1], "size", file.length);
    }

    static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** Width and height of a PNG or JPEG; 0 x 0 for anything else. */
    static int[] imageSize(byte[] d) {
        if (d.length > 24 && (d[0] & 0xff) == 0x89 && d[1] == 'P')
            return new int[]{be(d, 16, 4), be(d, 20, 4)};
        if (d.length > 4 && (d[0] & 0xff) == 0xFF && (d[1] & 0xff) == 0xD8) {
            int i = 2;
            while (i + 9 < d.length && (d[i] & 0xff) == 0xFF) {
                int marker = d[i + 1] & 0xff, len = be(d, i + 2, 2);
                if (marker >= 0xC0 && marker <= 0xCF && marker != 0xC4 && marker != 0xC8 && marker != 0xCC)
                    return new int[]{be(d, i + 7, 2), be(d, i + 5, 2)};
                i += 2 + len;
            }
        }
        return new int[]{0, 0};
    }

    private static int be(byte[] d, int at, int n) {
        int v = 0;
        for (int k = 0; k < n; k++) v = (v << 8) | (d[at + k] & 0xff);
        return v;
    }

    // ---- AI characters ----

    private JsonObject character(int id) {
        JsonObject c = s.chars.get(id);
        if (c == null) throw fail(404, "角色不存在");
        return c;
    }

    private Map<String, Object> characterRow(User me, JsonObject c) {
        int id = c.get("aiCharacterId").getAsInt(), fans = 0;
        for (User u : s.users.values()) if (u.followedChars.containsKey(id)) fans++;
        String category = "";
        for (JsonElement e : s.arr("categories"))
            if (e.getAsJsonObject().get("categoryId").equals(c.get("categoryId"))) category = str(e.getAsJsonObject(), "name");
        List<JsonElement> labels = new ArrayList<>();
        for (JsonElement l : s.arr("aiLabels")) if (c.getAsJsonArray("labels").contains(l.getAsJsonObject().get("id"))) labels.add(l);
        boolean follow = me != null && me.followedChars.containsKey(id);
        return map("aiCharacterId", id, "name", str(c, "name"), "age", c.get("age"), "gender", c.get("gender"),
                "genderText", Store.genderText(c.get("gender").getAsInt()), "categoryId", c.get("categoryId"),
                "categoryName", category, "chatCost", c.get("chatCost"), "collectCount", c.get("collectCount").getAsInt() + fans,
                "coverImage", str(c, "coverImage"), "desc", str(c, "desc"), "labelList", labels,
                "unlockCondition", c.get("unlockCondition"), "unlockValue", c.get("unlockValue"),
                "isFollow", follow, "isCollection", follow);
    }

    private Room room(User me, int charId) {
        for (Room r : s.rooms.values()) if (r.userId == me.userId && r.charId == charId) return r;
        Room r = new Room();
        r.id = s.nextConv++;
        r.userId = me.userId;
        r.charId = charId;
        r.time = s.now();
        s.rooms.put(r.id, r);
        return r;
    }

    private Room myRoom(User me, int convId) {
        Room r = s.rooms.get(convId);
        if (r == null || r.userId != me.userId) throw fail(404, "会话不存在");
        return r;
    }

    private int intimacy(User me, int charId) {
        for (Room r : s.rooms.values()) if (r.userId == me.userId && r.charId == charId) return r.intimacy;
        return 0;
    }

    private boolean photoUnlocked(User me, JsonObject ph) {
        int cond = ph.get("unlockCondition").getAsInt(), need = ph.get("intimacyUnlockValue").getAsInt();
        boolean levelOk = cond <= 1 || s.activeVip(me) >= cond - 1;
        return s.unlockedAiPhotos.contains(me.userId + ":" + ph.get("imageId").getAsInt())
                || (ph.get("unlockValue").getAsInt() == 0 && levelOk)
                || (need > 0 && intimacy(me, ph.get("characterId").getAsInt()) >= need);
    }

    private void pay(User me, int cost, int biz) {
        if (cost <= 0) return;
        if (me.chatTimes > 0) s.change(me, Store.CHAT_TIMES, -1, biz);
        else if (me.coins < cost) throw fail(20001, "金币不足，请先充值");
        else s.change(me, Store.COIN, -cost, biz);
    }

    private void characters() {
        on("POST", "character/category", (me, q) -> s.arr("categories"));
        on("POST", "character/list", (me, q) -> {
            int cat = q.i("categoryId", 0);
            String key = q.s("keyword");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject c : s.chars.values())
                if ((cat <= 0 || c.get("categoryId").getAsInt() == cat)
                        && (key == null || key.isBlank() || str(c, "name").toLowerCase().contains(key.trim().toLowerCase())))
                    rows.add(characterRow(me, c));
            return page(rows, q, 10);
        });
        on("GET", "character/list", (me, q) -> {
            String key = q.query.get("search_key");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject c : s.chars.values())
                if (key == null || key.isBlank() || str(c, "name").contains(key.trim())) rows.add(characterRow(me, c));
            return rows;
        });
        on("POST", "character/detail", (me, q) -> {
            JsonObject c = character(q.i("aiCharacterId", 0));
            List<Map<String, Object>> photos = new ArrayList<>();
            for (JsonElement e : c.getAsJsonArray("photos")) {
                JsonObject ph = s.aiPhotos.get(e.getAsJsonObject().get("imageId").getAsInt());
                photos.add(map("imageId", ph.get("imageId"), "url", str(ph, "url"), "width", ph.get("width"),
                        "height", ph.get("height"), "unlockCondition", ph.get("unlockCondition"), "unlockValue", ph.get("unlockValue"),
                        "intimacyUnlockValue", ph.get("intimacyUnlockValue"), "diaphaneity", ph.get("diaphaneity"),
                        "isUnlock", photoUnlocked(me, ph)));
            }
            Map<String, Object> d = characterRow(me, c);
            d.put("photo", photos);
            d.put("intimacy", intimacy(me, c.get("aiCharacterId").getAsInt()));
            return d;
        });
        on("POST", "character/unlockImage", (me, q) -> {
            JsonObject ph = s.aiPhotos.get(q.i("imageId", 0));
            if (ph == null) throw fail(404, "照片不存在");
            if (photoUnlocked(me, ph)) return new Said("已解锁", null);
            int cond = ph.get("unlockCondition").getAsInt();
            vipGate(me, cond > 1 ? cond : character(ph.get("characterId").getAsInt()).get("unlockCondition").getAsInt(), "解锁该照片");
            int cost = ph.get("unlockValue").getAsInt();
            if (me.coins < cost) throw fail(20001, "金币不足，请先充值");
            s.change(me, Store.COIN, -cost, Store.BIZ_UNLOCK_PHOTO);
            s.unlockedAiPhotos.add(me.userId + ":" + ph.get("imageId").getAsInt());
            return new Said("解锁成功", null);
        });
        on("POST", "roleplay/setBackground", (me, q) -> {
            JsonObject c = character(q.i("characterId", 0));
            String url = q.s("imageUrl");
            boolean ok = url != null && url.equals(str(c, "coverImage"));
            for (JsonElement e : c.getAsJsonArray("photos")) {
                JsonObject ph = s.aiPhotos.get(e.getAsJsonObject().get("imageId").getAsInt());
                ok |= str(ph, "url").equals(url) && photoUnlocked(me, ph);
            }
            if (!ok) throw fail(1, "请先解锁该照片");
            room(me, c.get("aiCharacterId").getAsInt()).bg = url;
            return new Said("设置成功", null);
        });
        on("POST", "roleplay/chatRoom", (me, q) -> {
            JsonObject c = character(q.i("toUserId", 0));
            vipGate(me, c.get("unlockCondition").getAsInt(), "与该角色聊天");
            Room r = room(me, c.get("aiCharacterId").getAsInt());
            return map("conversationId", r.id, "bgImageUrl", r.bg, "desc", str(c, "desc"), "firstMessage", str(c, "firstMessage"),
                    "isUnlock", true, "intimacy", r.intimacy, "intimacyTotal", s.nextLevelValue(r.intimacy),
                    "intimacyRule", s.intimacyRule(r.intimacy), "avatar", str(c, "coverImage"), "toUserAge", c.get("age"),
                    "toUserAvatar", str(c, "coverImage"), "toUserGender", c.get("gender"), "toUserId", r.charId,
                    "toUserName", str(c, "name"), "chatCost", str(c, "chatCost"));
        });
        on("POST", "roleplay/messageHistory", (me, q) -> {
            Room r = myRoom(me, q.i("conversationId", 0));
            JsonObject c = character(r.charId);
            int before = q.i("startMessageId", 0), size = q.i("size", 20);
            List<Map<String, Object>> out = new ArrayList<>();
            for (int i = r.msgs.size() - 1; i >= 0 && out.size() < (size > 0 ? size : 20); i--) {
                AiMsg m = r.msgs.get(i);
                if (before > 0 && m.id >= before) continue;
                out.add(map("isOwner", m.owner, "loading", false, "messageId", m.id, "payload", m.text, "sendTime", s.fmt(m.time),
                        "senderAvatar", m.owner ? String.valueOf(me.avatar == null ? "" : me.avatar) : str(c, "coverImage"),
                        "senderId", m.owner ? me.userId : r.charId, "senderName", m.owner ? String.valueOf(me.nickname) : str(c, "name"),
                        "senderType", m.owner ? 1 : 2));
            }
            return out;
        });
        on("POST", "roleplay/sendMessage", (me, q) -> {
            JsonElement content = q.b.get("messageContent");
            String text = content == null || content.isJsonNull() ? null
                    : content.isJsonObject() ? str(content.getAsJsonObject(), "content") : content.getAsString();
            if (text == null || text.isBlank()) throw fail(400, "消息不能为空");
            int conv = q.i("conversationId", 0);
            Room r = conv > 0 ? myRoom(me, conv) : room(me, character(q.i("toUserId", 0)).get("aiCharacterId").getAsInt());
            JsonObject c = character(r.charId);
            vipGate(me, c.get("unlockCondition").getAsInt(), "与该角色聊天");
            pay(me, c.get("chatCost").getAsInt(), Store.BIZ_MESSAGE);
            AiMsg mine = aiMsg(r, true, text.trim());
            // The reply is built at once from the user's own text; no model or character prompt
            // produces it here.
            AiMsg reply = aiMsg(r, false, "(stand-in reply) You said: " + text.trim());
            r.intimacy++;
            s.event(me, "message");
            return map("messageId", mine.id, "replyMessageId", reply.id, "intimacy", r.intimacy);
        });
        on("POST", "roleplay/resetChat", (me, q) -> {
            myRoom(me, q.i("conversationId", 0)).msgs.clear();
            return new Said("聊天记录已重置", null);
        });
        on("POST", "roleplay/contractList", (me, q) -> {
            List<Room> mine = new ArrayList<>();
            for (Room r : s.rooms.values()) if (r.userId == me.userId && !r.msgs.isEmpty()) mine.add(r);
            mine.sort((a, b) -> Long.compare(b.time, a.time));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Room r : page(mine, q, 10)) {
                JsonObject c = character(r.charId);
                String last = r.msgs.get(r.msgs.size() - 1).text;
                rows.add(map("chatScene", 1, "conversationId", r.id, "lastTime", s.fmt(r.time), "payload", last,
                        "payloadText", last, "msgType", "1", "toUserAge", c.get("age"), "toUserAvatar", str(c, "coverImage"),
                        "toUserGender", c.get("gender"), "toUserId", r.charId, "toUserName", str(c, "name"),
                        "toUserRongUid", "ai_" + r.charId, "unreadNumber", 0));
            }
            return rows;
        });
        on("POST", "roleplay/removeChat", (me, q) -> {
            s.rooms.remove(myRoom(me, q.i("conversationId", 0)).id);
            return new Said("聊天已删除", map("list", new ArrayList<>()));
        });
        on("POST", "user/followList", (me, q) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            int cat = q.i("categoryId", 0);
            String key = q.s("keyword");
            List<Map.Entry<Integer, Long>> follows = new ArrayList<>();
            for (Map.Entry<Integer, Long> e : me.followedChars.entrySet()) {
                JsonObject c = character(e.getKey());
                if ((cat <= 0 || c.get("categoryId").getAsInt() == cat) && (key == null || key.isBlank() || str(c, "name").contains(key.trim())))
                    follows.add(0, e);
            }
            for (Map.Entry<Integer, Long> e : page(follows, q, 10)) {
                Map<String, Object> c = characterRow(me, character(e.getKey()));
                c.keySet().retainAll(Arrays.asList("age", "aiCharacterId", "categoryId", "categoryName", "chatCost", "coverImage",
                        "gender", "genderText", "name", "unlockCondition", "unlockValue"));
                rows.add(map("characterId", e.getKey(), "handleTime", s.fmt(e.getValue()), "character", c));
            }
            return rows;
        });
    }

    private AiMsg aiMsg(Room r, boolean owner, String text) {
        AiMsg m = new AiMsg();
        m.id = s.nextAiMsg++;
        m.owner = owner;
        m.text = text;
        m.time = r.time = s.now();
        r.msgs.add(m);
        return m;
    }

    // ---- people ----

    private List<Map<String, Object>> userRows(Map<Integer, Long> idToTime, Req q) {
        List<Map.Entry<Integer, Long>> list = new ArrayList<>(idToTime.entrySet());
        list.removeIf(e -> !s.users.containsKey(e.getKey()));
        list.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map.Entry<Integer, Long> e : page(list, q, 20)) rows.add(s.userRow(s.users.get(e.getKey()), e.getValue()));
        return rows;
    }

    private void people() {
        on("POST", "user/recommendList", (me, q) -> {
            int scene = q.i("scene", 1);
            List<User> list = new ArrayList<>();
            for (User u : s.users.values())
                if (u != me && !s.blockedEither(me, u) && (me.gender == 0 || u.gender == 3 - me.gender)
                        && (scene != 2 || s.distanceKm(me, u) <= s.rule("nearbyKm"))
                        && (scene != 3 || s.now() - u.created <= s.rule("newUserDays") * 86_400_000L)) list.add(u);
            if (scene == 2) list.sort(Comparator.comparingDouble(u -> s.distanceKm(me, u)));
            else if (scene == 3) list.sort((a, b) -> Long.compare(b.created, a.created));
            else list.sort((a, b) -> Long.compare(b.lastActive, a.lastActive));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (User u : page(list, q, 10)) rows.add(s.recommendRow(me, u));
            if (scene == 2 && me.gender != 2 && s.activeVip(me) < 1 && !rows.isEmpty()) throw new Fail(20002, "开通VIP查看附近的人", rows);
            return rows;
        });
        on("POST", "user/info", (me, q) -> s.otherInfo(me, target(q.s("uuid") != null ? q.s("uuid") : q.s("userId"))));
        on("POST", "userBehavior/profileView", (me, q) -> {
            User u = target(q.first("uuid", "userId"));
            if (u != me) {
                View v = s.views.computeIfAbsent(me.userId + ":" + u.userId, k -> new View());
                v.viewer = me.userId;
                v.viewed = u.userId;
                v.count++;
                v.time = s.now();
            }
            return null;
        });
        on("POST", "user/photos", (me, q) -> {
            User u = q.s("userId") == null ? me : target(q.s("userId"));
            List<Photo> list = new ArrayList<>();
            for (Photo p : s.photos.values()) if (p.userId == u.userId) list.add(0, p);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Photo p : page(list, q, 20)) rows.add(map("photoId", p.id, "url", p.url, "type", p.type));
            return rows;
        });
        on("POST", "user/addPhoto", (me, q) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonElement e : q.a("resourceList")) {
                String url = str(e.getAsJsonObject(), "url");
                if (url == null || !url.startsWith("http")) throw fail(400, "照片地址无效");
            }
            for (JsonElement e : q.a("resourceList")) {
                JsonObject r = e.getAsJsonObject();
                Photo p = s.addPhoto(me, str(r, "url"), r.has("type") ? r.get("type").getAsInt() : 1);
                s.event(me, "photo");
                rows.add(map("photoId", p.id, "url", p.url, "type", p.type));
            }
            if (rows.isEmpty()) throw fail(400, "请选择照片");
            return rows;
        });
        on("POST", "user/deletePhoto", (me, q) -> {
            List<Integer> ids = new ArrayList<>();
            for (JsonElement e : q.a("photoIdList")) {
                Photo p = s.photos.get((int) e.getAsDouble());
                if (p == null || p.userId != me.userId) throw fail(404, "照片不存在");
                ids.add(p.id);
            }
            if (ids.isEmpty()) throw fail(400, "请选择要删除的照片");
            s.photos.keySet().removeAll(ids);
            return new Said("删除成功", null);
        });
        on("POST", "userBehavior/follow", (me, q) -> {
            if (q.i("businessType", 1) == 2) {
                int id = character(q.i("businessId", 0)).get("aiCharacterId").getAsInt();
                boolean now = me.followedChars.remove(id) == null;
                if (now) {
                    me.followedChars.put(id, s.now());
                    s.event(me, "follow");
                }
                return new Said(now ? "关注成功" : "已取消关注", map("isFollow", now));
            }
            User u = target(q.s("businessId"));
            if (u == me) throw fail(400, "不能关注自己");
            boolean now = me.following.remove(u.userId) == null;
            if (now) {
                me.following.put(u.userId, s.now());
                s.event(me, "follow");
            }
            return new Said(now ? "关注成功" : "已取消关注", map("isFollow", now));
        });
        on("POST", "userBehavior/block", (me, q) -> {
            User u = target(q.s("businessId"));
            if (u == me) throw fail(400, "不能拉黑自己");
            boolean now = me.blocked.remove(u.userId) == null;
            if (now) me.blocked.put(u.userId, s.now());
            return new Said(now ? "已拉黑" : "已取消拉黑", map("isBlock", now));
        });
        on("POST", "user/userBlockList", (me, q) -> userRows(me.blocked, q));
        on("POST", "user/userFollowList", (me, q) -> userRows(me.following, q));
        on("POST", "user/followMeList", (me, q) -> {
            Map<Integer, Long> fans = new HashMap<>();
            for (User u : s.users.values()) if (u.following.containsKey(me.userId)) fans.put(u.userId, u.following.get(me.userId));
            List<Map<String, Object>> rows = userRows(fans, q);
            if (s.activeVip(me) < 1 && !rows.isEmpty()) throw new Fail(20002, "开通VIP查看谁关注了你", rows);
            return rows;
        });
        on("POST", "user/viewMeList", (me, q) -> {
            List<View> list = new ArrayList<>();
            for (View v : s.views.values()) if (v.viewed == me.userId && s.users.containsKey(v.viewer)) list.add(v);
            list.sort((a, b) -> Long.compare(b.time, a.time));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (View v : page(list, q, 20)) {
                Map<String, Object> row = s.userRow(s.users.get(v.viewer), v.time);
                row.put("viewCount", v.count);
                rows.add(row);
            }
            if (s.activeVip(me) < 1 && !rows.isEmpty()) throw new Fail(20002, "开通VIP查看谁看过我", rows);
            return rows;
        });
        on("POST", "user/mostIntimateList", (me, q) -> {
            List<Pair> list = new ArrayList<>();
            for (Pair p : s.pairs.values())
                if ((p.a == me.userId || p.b == me.userId) && p.lastTime > 0 && s.users.containsKey(p.a + p.b - me.userId)) list.add(p);
            list.sort((a, b) -> a.intimacy != b.intimacy ? b.intimacy - a.intimacy : Long.compare(b.lastTime, a.lastTime));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Pair p : page(list, q, 20)) {
                User u = s.users.get(p.a + p.b - me.userId);
                rows.add(map("userId", u.userId, "uuid", u.uuid, "nickname", u.nickname, "avatar", u.avatar, "gender", u.gender,
                        "genderText", Store.genderText(u.gender), "age", s.age(u), "lastTime", s.fmt(p.lastTime),
                        "currentLevel", String.valueOf(s.level(p.intimacy)), "intimacy", p.intimacy));
            }
            return rows;
        });
        on("POST", "userBehavior/complaintReason", (me, q) -> s.arr("complaintReasons"));
        on("POST", "userBehavior/addComplaint", (me, q) -> {
            int scene = q.i("complaintScene", 0), id = q.i("complaintBusinessId", 0);
            boolean exists = scene == 1 ? s.user(id) != null : scene == 2 ? s.moments.containsKey(id) : scene == 3 && s.comments.containsKey(id);
            if (!exists) throw fail(404, "举报对象不存在");
            if (q.a("reasonKeyList").size() == 0) throw fail(400, "请选择举报原因");
            for (JsonElement k : q.a("reasonKeyList")) {
                boolean known = false;
                for (JsonElement r : s.arr("complaintReasons")) known |= r.getAsJsonObject().get("key").getAsString().equals(k.getAsString());
                if (!known) throw fail(400, "未知的举报原因: " + k.getAsString());
            }
            JsonObject c = q.b.deepCopy();
            c.addProperty("userId", me.userId);
            c.addProperty("time", s.fmt(s.now()));
            s.complaints.add(c);
            return new Said("举报已提交", map("complaintId", s.complaints.size()));
        });
    }

    // ---- moments ----

    private Moment moment(int id) {
        Moment m = s.moments.get(id);
        if (m == null || !s.users.containsKey(m.userId)) throw fail(404, "动态不存在或已删除");
        return m;
    }

    private void moments() {
        on("POST", "moment/list", (me, q) -> {
            List<Moment> list = new ArrayList<>();
            for (Moment m : s.moments.values()) {
                User u = s.users.get(m.userId);
                if (u != null && !s.blockedEither(me, u)) list.add(m);
            }
            list.sort((a, b) -> Long.compare(b.time, a.time));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Moment m : page(list, q, 10)) rows.add(s.momentRow(me, m));
            return rows;
        });
        on("POST", "moment/myList", (me, q) -> {
            User u = q.s("userId") == null ? me : target(q.s("userId"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Moment m : page(s.userMoments(u), q, 10)) rows.add(s.momentRow(me, m));
            return rows;
        });
        on("POST", "moment/detail", (me, q) -> s.momentRow(me, moment(q.i("momentId", 0))));
        on("POST", "moment/publish", (me, q) -> {
            List<Map<String, Object>> res = new ArrayList<>();
            for (JsonElement e : q.a("resources")) {
                JsonObject r = e.getAsJsonObject();
                String url = str(r, "url");
                if (url == null || !url.startsWith("http")) throw fail(400, "图片未上传完成");
                res.add(map("url", url, "type", r.has("type") ? r.get("type").getAsInt() : 1));
            }
            if (res.isEmpty() || res.size() > 9) throw fail(400, "请上传1-9张图片");
            Moment m = new Moment();
            m.id = s.nextMoment++;
            m.userId = me.userId;
            m.content = q.s("content") == null ? "" : q.s("content").trim();
            m.res = res;
            if (q.bool("enabled") && q.d("latitude") != null && q.d("longitude") != null) {
                me.lat = m.lat = q.d("latitude");
                me.lon = m.lon = q.d("longitude");
            }
            m.time = s.now();
            s.moments.put(m.id, m);
            s.event(me, "moment");
            return new Said("发布成功", map("momentId", m.id));
        });
        on("POST", "moment/delete", (me, q) -> {
            Moment m = moment(q.i("momentId", 0));
            if (m.userId != me.userId) throw fail(403, "只能删除自己的动态");
            s.moments.remove(m.id);
            s.comments.values().removeIf(c -> c.momentId == m.id);
            return new Said("删除成功", null);
        });
        on("POST", "moment/commentList", (me, q) -> {
            Moment m = moment(q.i("momentId", 0));
            List<Comment> list = new ArrayList<>();
            for (Comment c : s.comments.values()) if (c.momentId == m.id && s.users.containsKey(c.userId)) list.add(0, c);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Comment c : page(list, q, 20)) rows.add(s.commentRow(me, c));
            int size = q.i("pageSize", 20);
            return map("allMomentComment", rows, "page", Math.max(1, q.i("page", 1)), "pageSize", size > 0 ? size : 20, "total", list.size());
        });
        on("POST", "moment/commentCommit", (me, q) -> {
            Moment m = moment(q.i("momentId", 0));
            String content = q.s("content") == null ? "" : q.s("content").trim();
            if (content.isEmpty() || content.length() > 500) throw fail(400, "评论需为1-500个字");
            if (s.blockedEither(me, s.users.get(m.userId))) throw fail(403, "暂时无法评论该动态");
            Comment c = new Comment();
            c.id = s.nextComment++;
            c.momentId = m.id;
            c.userId = me.userId;
            c.content = content;
            c.time = s.now();
            s.comments.put(c.id, c);
            return new Said("评论成功", map("commentId", c.id));
        });
        on("POST", "userBehavior/praise", (me, q) -> {
            int type = q.i("businessType", 1), id = q.i("businessId", 0);
            Set<Integer> praises;
            if (type == 2) {
                Comment c = s.comments.get(id);
                if (c == null) throw fail(404, "评论不存在");
                praises = c.praises;
            } else praises = moment(id).praises;
            boolean now = praises.add(me.userId);
            if (!now) praises.remove(me.userId);
            else s.event(me, "praise");
            return new Said(now ? "点赞成功" : "已取消点赞", map("isPraise", now, "praiseCount", praises.size()));
        });
    }

    // ---- real-user chat and the IM relay ----

    private boolean unlocked(User me, User peer) {
        Pair p = s.pairs.get(Store.pairKey(me, peer));
        if (p != null && p.unlocked || peer.chatCost <= 0) return true;
        for (Msg m : s.msgs) if (m.senderUserId.equals(peer.uuid) && m.toUserId.equals(me.uuid)) return true;
        return false;
    }

    private void chat() {
        on("POST", "conversation/chatRoom", (me, q) -> {
            User peer = target(q.s("toUserId"));
            if (peer == me) throw fail(400, "不能和自己聊天");
            Pair p = s.pair(me, peer);
            return map("conversationId", p.convId, "isUnlock", unlocked(me, peer), "intimacy", p.intimacy,
                    "intimacyTotal", s.nextLevelValue(p.intimacy), "intimacyRule", s.intimacyRule(p.intimacy),
                    "avatar", peer.avatar, "desc", peer.intro, "toUserAge", s.age(peer), "toUserAvatar", peer.avatar,
                    "toUserGender", peer.gender, "toUserId", peer.userId, "toUserName", peer.nickname,
                    "chatCost", num(peer.chatCost), "quickMessages", s.rules.get("quickMessages"));
        });
        on("POST", "userBehavior/unlockChat", (me, q) -> {
            User peer = target(q.s("businessId"));
            if (peer == me) throw fail(400, "不能和自己聊天");
            Pair p = s.pair(me, peer);
            if (unlocked(me, peer)) return new Said("已解锁", map("conversationId", p.convId));
            int cost = s.rule("unlockChatCost");
            if (me.coins < cost) throw fail(20001, "金币不足，请先充值");
            s.change(me, Store.COIN, -cost, Store.BIZ_UNLOCK_CHAT);
            p.unlocked = true;
            return new Said("解锁成功", map("conversationId", p.convId));
        });
        on("POST", "conversation/giftList", (me, q) -> s.arr("gifts"));
        on("POST", "conversation/sendMessage", (me, q) -> {
            JsonElement c = q.b.get("messageContent");
            JsonObject content = c != null && c.isJsonObject() ? c.getAsJsonObject() : new JsonObject();
            if (c != null && c.isJsonPrimitive()) content.addProperty("content", c.getAsString());
            return send(me, target(q.s("toUserId")), q.i("messageType", 0), content, false);
        });
    }

    /** Checks, charges, stores and relays one message; hook = a test's own sendAs, which skips lock and charges. */
    Map<String, Object> send(User me, User peer, int type, JsonObject content, boolean hook) {
        if (peer == me) throw fail(400, "不能给自己发消息");
        if (!hook && s.blockedEither(me, peer))
            throw fail(403, me.blocked.containsKey(peer.userId) ? "你已拉黑对方" : "对方拒收了你的消息");
        if (!hook && !unlocked(me, peer)) throw fail(403, "请先解锁聊天");
        String[] names = {null, "RC:TxtMsg", "RC:ImgMsg", "RC:SightMsg", "Custom:Pickup", "RC:HQVCMsg", null, null, "Custom:Gift"};
        String[] need = {null, "content", "imageUri", "sightUrl", "content", "remoteUrl", null, null, null};
        if (type < 1 || type >= names.length || names[type] == null) throw fail(400, "不支持的消息类型");
        if (need[type] != null && (str(content, need[type]) == null || str(content, need[type]).isBlank()))
            throw fail(400, "消息缺少 " + need[type]);
        JsonObject payload = content.deepCopy(), gift = null;
        int cost = 0;
        if (type == 8) {
            for (JsonElement e : s.arr("gifts"))
                if (e.getAsJsonObject().get("giftId").getAsString().equals(str(content, "giftId"))) gift = e.getAsJsonObject();
            if (gift == null) throw fail(404, "礼物不存在");
            payload = new JsonObject();
            for (String k : new String[]{"giftId", "giftName", "giftIcon", "giftAnimation"}) payload.add(k, gift.get(k));
            cost = gift.get("giftCoin").getAsInt();
            if (!hook && me.coins < cost) throw fail(20001, "金币不足，请先充值");
            if (!hook) s.change(me, Store.COIN, -cost, Store.BIZ_GIFT);
        } else if (type != 4) {
            cost = (int) Math.round(peer.chatCost);
            if (!hook) pay(me, cost, Store.BIZ_MESSAGE);
        }
        if (!hook && cost > 0) s.change(peer, Store.SCORE, cost, type == 8 ? Store.BIZ_GIFT_IN : Store.BIZ_MESSAGE_IN);
        Pair p = s.pair(me, peer);
        p.intimacy += type == 8 ? cost : 1;
        JsonObject extra = new JsonObject();
        extra.addProperty("msgType", type);
        Msg m = relay(me, peer, names[type], gson.toJson(payload), gson.toJson(extra));
        p.lastTime = m.sentTime;
        if (!hook) s.event(me, "message");
        Map<String, Object> out = map("uid", m.uid, "seq", m.seq, "sentTime", m.sentTime, "conversationId", p.convId,
                "intimacy", p.intimacy, "gift", gift);
        return out;
    }

    Msg relay(User from, User to, String objectName, String content, String extra) {
        Msg m = new Msg();
        m.seq = ++s.msgSeq;
        m.uid = "SRV-" + m.seq + "-" + Long.toHexString(s.random.nextLong() & 0xffffffL);
        m.objectName = objectName;
        m.content = content;
        m.senderUserId = from.uuid;
        m.toUserId = to.uuid;
        m.sentTime = Math.max(s.now(), s.msgs.isEmpty() ? 0 : s.msgs.get(s.msgs.size() - 1).sentTime + 1);
        m.extra = extra;
        s.msgs.add(m);
        return m;
    }

    static Map<String, Object> msgJson(Msg m) {
        return map("seq", m.seq, "uid", m.uid, "objectName", m.objectName, "content", m.content, "senderUserId", m.senderUserId,
                "toUserId", m.toUserId, "sentTime", m.sentTime, "extra", m.extra);
    }

    /** The IM relay the IM stand-in (stubs/im) talks to: connect, pull, history, send. */
    Result im(String op, Req q) {
        synchronized (s) {
            Integer id = q.s("token") == null ? null : s.imTokens.get(q.s("token"));
            User me = id == null ? null : s.users.get(id);
            if (me == null) return new Result(401, gson.toJson(map("code", 401, "message", "Unauthorized access")));
            me.lastActive = s.now();
            List<Map<String, Object>> out = new ArrayList<>();
            switch (op) {
                case "connect":
                    return new Result(200, gson.toJson(map("userId", me.uuid)));
                case "pull": {
                    long after = (long) Double.parseDouble(q.s("after") == null ? "0" : q.s("after"));
                    for (Msg m : s.msgs)
                        if (m.seq > after && (m.senderUserId.equals(me.uuid) || m.toUserId.equals(me.uuid))) out.add(msgJson(m));
                    return new Result(200, gson.toJson(map("messages", out)));
                }
                case "history": {
                    String peer = q.s("peer");
                    long before = (long) Double.parseDouble(q.s("before") == null ? "0" : q.s("before"));
                    int count = q.i("count", 20);
                    for (int i = s.msgs.size() - 1; i >= 0 && out.size() < count; i--) {
                        Msg m = s.msgs.get(i);
                        boolean between = m.senderUserId.equals(me.uuid) && m.toUserId.equals(peer)
                                || m.senderUserId.equals(peer) && m.toUserId.equals(me.uuid);
                        if (between && (before <= 0 || m.sentTime < before)) out.add(msgJson(m));
                    }
                    return new Result(200, gson.toJson(map("messages", out)));
                }
                case "send": {
                    User to = s.user(q.s("toUserId"));
                    if (to == null || q.s("objectName") == null) return new Result(404, gson.toJson(map("code", 404, "message", "unknown receiver")));
                    Msg m = relay(me, to, q.s("objectName"), q.s("content"), null);
                    s.pair(me, to).lastTime = m.sentTime;
                    return new Result(200, gson.toJson(msgJson(m)));
                }
                default:
                    return new Result(404, gson.toJson(map("code", 404, "message", "unknown IM call")));
            }
        }
    }

    // ---- money, tasks and check-in ----

    private JsonObject product(int type, int id) {
        if (type == 1) for (JsonElement e : s.arr("gemSkus")) {
            JsonObject k = e.getAsJsonObject();
            if (k.get("gemSkuId").getAsInt() == id) {
                JsonObject p = k.deepCopy();
                p.addProperty("productName", k.get("denomination").getAsInt() + "金币");
                return p;
            }
        }
        if (type == 2) for (JsonElement r : s.arr("vipRules"))
            for (JsonElement e : r.getAsJsonObject().getAsJsonArray("product"))
                if (e.getAsJsonObject().get("productId").getAsInt() == id) return e.getAsJsonObject();
        throw fail(404, "商品不存在");
    }

    private static String channel(String c) {
        String u = c == null ? "" : c.trim().toUpperCase();
        return u.equals("WECHAT") ? "1" : u.equals("ALIPAY") ? "2" : u;
    }

    private String channelText(String c) {
        for (JsonElement e : s.arr("payChannels"))
            if (str(e.getAsJsonObject(), "payChannel").equals(channel(c))) return str(e.getAsJsonObject(), "payChannelText");
        return null;
    }

    private static String sha256(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private int inCycle(User u) {
        LocalDate today = LocalDate.parse(s.today());
        boolean done = u.checkIns.contains(today.toString());
        int streak = streak(u, done ? today : today.minusDays(1));
        int n = streak == 0 ? 0 : (streak - 1) % 7 + 1;
        return !done && n == 7 ? 0 : n;
    }

    private static int streak(User u, LocalDate day) {
        int n = 0;
        while (u.checkIns.contains(day.toString())) {
            n++;
            day = day.minusDays(1);
        }
        return n;
    }

    private JsonObject checkInReward(int day) {
        for (JsonElement e : s.arr("checkInRules"))
            if (e.getAsJsonObject().get("consecutiveDays").getAsInt() == day) return e.getAsJsonObject();
        throw new IllegalStateException("seed has no check-in rule for day " + day);
    }

    private Map<String, Object> taskRow(User me, JsonObject t) {
        String key = s.taskKey(t);
        int target = t.get("target").getAsInt(), done = me.progress.getOrDefault(key, 0);
        boolean complete = done >= target, received = me.claimed.contains(key);
        return map("code", str(t, "code"), "icon", str(t, "icon"), "name", str(t, "name"), "desc", str(t, "desc"),
                "progress", Math.min(done, target), "target", target, "rewardScore", t.get("rewardScore"), "rewardType", t.get("rewardType"),
                "status", received ? 2 : complete ? 1 : 0, "statusText", received ? "已领取" : complete ? "去领取" : "未完成",
                "isCompleted", complete, "isReceived", received);
    }

    private void money() {
        on("POST", "user/asset", (me, q) -> map("coin", me.coins, "score", me.score, "chatTimes", me.chatTimes));
        on("POST", "asset/gemsSku", (me, q) -> s.arr("gemSkus"));
        on("POST", "asset/vipRule", (me, q) -> s.arr("vipRules"));
        on("POST", "pay/cashDesk", (me, q) -> {
            JsonObject p = product(q.i("productType", 1), q.i("productId", 0));
            Set<String> installed = new HashSet<>(Collections.singleton("4"));
            for (JsonElement e : q.a("package"))
                if (e.getAsJsonObject().get("installed").getAsBoolean()) installed.add(str(e.getAsJsonObject(), "channel").replace(".0", ""));
            List<Map<String, Object>> rows = new ArrayList<>();
            double price = Double.parseDouble(str(p, "price")), origin = Double.parseDouble(str(p, "originPrice"));
            for (JsonElement e : s.arr("payChannels")) {
                String ch = str(e.getAsJsonObject(), "payChannel");
                if (!q.b.has("package") || installed.contains(ch))
                    rows.add(map("payChannel", ch, "payChannelText", str(e.getAsJsonObject(), "payChannelText"),
                            "price", str(p, "price"), "originPrice", str(p, "originPrice"), "discount", num(origin - price)));
            }
            return rows;
        });
        on("POST", "order/create", (me, q) -> {
            int type = q.i("productType", 1);
            JsonObject p = product(type, q.i("productId", 0));
            if (channelText(q.s("payChannel")) == null) throw fail(400, "不支持的支付方式");
            Order o = new Order();
            o.orderId = 900_000L + s.orders.size() + 1;
            o.orderCode = "SO" + s.today().replace("-", "") + o.orderId;
            o.userId = me.userId;
            o.productType = type;
            o.productId = q.i("productId", 0);
            o.productName = str(p, "productName");
            o.price = str(p, "price");
            o.originPrice = str(p, "originPrice");
            o.payChannel = channel(q.s("payChannel"));
            o.time = s.now();
            s.orders.add(o);
            return map("orderId", o.orderId, "orderCode", o.orderCode);
        });
        on("POST", "pay/getSign", (me, q) -> {
            Order o = null;
            for (Order x : s.orders) if (x.orderCode.equals(q.s("orderCode")) && x.userId == me.userId) o = x;
            if (o == null) throw fail(404, "订单不存在");
            if (o.status != 0) throw fail(1, "订单状态不可支付");
            String ts = String.valueOf(s.now() / 1000), nonce = Long.toHexString(s.random.nextLong());
            // The sign is a SHA-256 over order code, price, time and nonce with no merchant key;
            // WeChat Pay's app sign is made over the sorted fields with the merchant key, and
            // Alipay's order string carries an RSA2 signature, so neither provider would accept
            // these.
            String sign = sha256(o.orderCode + "|" + o.price + "|" + ts + "|" + nonce);
            if (o.payChannel.equals("1"))
                return map("appid", str(s.rules, "wechatAppId"), "partnerid", "stub-partner", "prepayid", "prepay_" + o.orderCode,
                        "timestamp", ts, "noncestr", nonce, "package", "Sign=WXPay", "sign", sign);
            if (o.payChannel.equals("2"))
                return map("sign", "app_id=" + str(s.rules, "alipayAppId") + "&out_trade_no=" + o.orderCode + "&total_amount=" + o.price
                        + "&timestamp=" + ts + "&sign=" + sign);
            return map("payUrl", s.base + "pages/pay?orderCode=" + o.orderCode, "sign", sign);
        });
        on("POST", "order/list", (me, q) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = s.orders.size() - 1; i >= 0; i--) {
                Order o = s.orders.get(i);
                if (o.userId == me.userId)
                    rows.add(map("orderId", o.orderId, "orderCode", o.orderCode, "productName", o.productName, "productType", o.productType,
                            "productTypeText", o.productType == 1 ? "金币" : "会员", "price", o.price, "originPrice", o.originPrice,
                            "payChannel", o.payChannel, "payChannelText", channelText(o.payChannel), "orderStatus", o.status,
                            "orderStatusText", o.status == 0 ? "待支付" : "已支付", "createTime", s.fmt(o.time)));
            }
            return page(rows, q, 20);
        });
        on("POST", "asset/checkInRule", (me, q) -> {
            int n = inCycle(me);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonElement e : s.arr("checkInRules")) {
                JsonObject r = e.getAsJsonObject();
                int d = r.get("consecutiveDays").getAsInt();
                rows.add(map("id", d, "consecutiveDays", d, "rewardAmount", r.get("rewardAmount"), "rewardType", r.get("rewardType"), "status", d <= n));
            }
            return map("rules", rows, "todaySignStatus", me.checkIns.contains(s.today()));
        });
        on("POST", "asset/checkIn", (me, q) -> {
            if (me.checkIns.contains(s.today())) throw fail(1, "今天已经签到过了");
            int day = streak(me, LocalDate.parse(s.today()).minusDays(1)) % 7 + 1;
            JsonObject r = checkInReward(day);
            me.checkIns.add(s.today());
            s.change(me, r.get("rewardType").getAsInt(), r.get("rewardAmount").getAsInt(), Store.BIZ_CHECKIN);
            s.event(me, "checkIn");
            return new Said("签到成功", map("consecutiveDays", day, "rewardAmount", r.get("rewardAmount"), "rewardType", r.get("rewardType")));
        });
        on("POST", "user/taskList", (me, q) -> {
            List<Map<String, Object>> daily = new ArrayList<>(), newbie = new ArrayList<>();
            for (JsonElement e : s.arr("tasks")) {
                JsonObject t = e.getAsJsonObject();
                (t.get("daily").getAsBoolean() ? daily : newbie).add(taskRow(me, t));
            }
            return map("dailyTasks", daily, "newbieTasks", newbie);
        });
        on("POST", "userBehavior/receiveTaskReward", (me, q) -> {
            for (JsonElement e : s.arr("tasks")) {
                JsonObject t = e.getAsJsonObject();
                if (!str(t, "code").equals(q.s("taskCode"))) continue;
                String key = s.taskKey(t);
                if (me.claimed.contains(key)) throw fail(1, "奖励已领取");
                if (me.progress.getOrDefault(key, 0) < t.get("target").getAsInt()) throw fail(1, "任务未完成");
                me.claimed.add(key);
                s.change(me, t.get("rewardType").getAsInt(), t.get("rewardScore").getAsInt(), Store.BIZ_TASK);
                return new Said("领取成功", map("rewardType", t.get("rewardType"), "rewardAmount", t.get("rewardScore")));
            }
            throw fail(404, "任务不存在");
        });
        on("POST", "user/scoreExchangeList", (me, q) -> s.arr("scoreExchange"));
        on("POST", "userBehavior/scoreExchange", (me, q) -> {
            for (JsonElement e : s.arr("scoreExchange")) {
                JsonObject x = e.getAsJsonObject();
                if (x.get("id").getAsInt() != q.i("exchangeId", 0)) continue;
                String type = str(x, "type");
                if (type.equals("cash")) {
                    if (!s.passed(me, "face")) throw fail(21001, "请先完成真人认证");
                    if (!s.passed(me, "realName")) throw fail(21002, "请先完成实名认证");
                    if (!s.passed(me, "alipay")) throw fail(21003, "请先绑定支付宝账号");
                }
                int cost = x.get("costScore").getAsInt(), amount = x.get("amount").getAsInt();
                if (me.score < cost) throw fail(1, "积分不足");
                s.change(me, Store.SCORE, -cost, Store.BIZ_EXCHANGE);
                if (type.equals("coin")) s.change(me, Store.COIN, amount, Store.BIZ_EXCHANGE);
                if (type.equals("chatTimes")) s.change(me, Store.CHAT_TIMES, amount, Store.BIZ_EXCHANGE);
                return new Said("兑换成功", map("exchangeId", x.get("id"), "type", type, "amount", amount));
            }
            throw fail(404, "兑换项不存在");
        });
        on("POST", "user/assetFlow", (me, q) -> {
            int journal = q.i("journalType", 0);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = s.flows.size() - 1; i >= 0; i--) {
                Flow f = s.flows.get(i);
                int j = f.amount > 0 ? 1 : 2;
                if (f.userId == me.userId && (journal <= 0 || journal == j))
                    rows.add(map("flowId", f.flowId, "businessType", f.businessType, "businessTypeText", Store.BIZ_TEXT[f.businessType],
                            "assetType", f.assetType, "assetTypeText", Store.ASSET_TEXT[f.assetType], "amount", String.valueOf(Math.abs(f.amount)),
                            "journalType", j, "tradeTime", s.fmt(f.time)));
            }
            return page(rows, q, 20);
        });
    }
}
