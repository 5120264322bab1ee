/*
 * Part of the API stand-in server (stubs/server): a small in-memory replacement of the app's own
 * backend, for tests and local runs. This file holds the server's state (accounts, content, chats,
 * money) and the helpers that turn it into the reply shapes the app's beans parse.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.*;

/**
 * Keeps the backend's whole mutable state in plain collections and turns it into the reply maps
 * the app parses. The constructor reads seed.json from the class path, puts the server base URL in
 * place of ${base}, and builds characters, AI photos, users, their photos and moments from it.
 * State added later takes its ids from the next* counters. Clock-dependent values (today's date,
 * online status, VIP expiry, daily task keys) read now(), which adds the test-controlled shift, so
 * moving the clock moves them together. The class takes no lock of its own; ApiStubServer's hooks
 * wrap their access in synchronized (store).
 */
final class Store {
    /**
     * Asset type codes for change() and Flow.assetType; each value is also the index of its label
     * in ASSET_TEXT, whose slot 0 is a blank.
     */
    static final int COIN = 1, SCORE = 2, CHAT_TIMES = 3;
    static final String[] ASSET_TEXT = {"", "金币", "积分", "聊天次数"};
    /**
     * Labels indexed by business type, so BIZ_ADJUST = 11 picks the last entry; index 1 has no
     * constant in this class.
     */
    static final String[] BIZ_TEXT = {"", "充值", "签到", "任务奖励", "积分兑换", "送礼", "收到礼物", "聊天消息",
            "消息收益", "解锁聊天", "解锁照片", "系统调整"};
    /**
     * Business type codes stored in Flow.businessType; a new one must take the position of its
     * label in BIZ_TEXT.
     */
    static final int BIZ_CHECKIN = 2, BIZ_TASK = 3, BIZ_EXCHANGE = 4, BIZ_GIFT = 5, BIZ_GIFT_IN = 6,
            BIZ_MESSAGE = 7, BIZ_MESSAGE_IN = 8, BIZ_UNLOCK_CHAT = 9, BIZ_UNLOCK_PHOTO = 10, BIZ_ADJUST = 11;

    /**
     * One account; balances are plain ints, and change() moves them together with a Flow row.
     */
    static final class User {
        int userId, gender, coins, score, chatTimes, voiceIntroDuration;
        String uuid, phone, wxAccount, rongToken, nickname, avatar, birthday, intro, weight, height, hometown,
                city, voiceIntro;
        double chatCost, lat, lon;
        long created, lastActive;
        boolean autoPickup, banned, canScreenShot;
        final Map<String, String> enums = new HashMap<>();      // profession, constellation, ... -> value
        final Map<String, String> enumTexts = new HashMap<>();  // same keys -> text the client sent
        final List<Integer> labels = new ArrayList<>();
        /**
         * A TreeMap, so levels iterate in ascending order; expired entries stay here and activeVip
         * skips them by comparing with now().
         */
        final Map<Integer, Long> vip = new TreeMap<>();          // level -> expiry (ms)
        /**
         * Each value carries auditStatus, where passed() treats 1 as passed, plus an optional
         * reason.
         */
        final Map<String, JsonObject> audits = new HashMap<>();  // face, realName, alipay, avatar
        final Map<Integer, Long> following = new LinkedHashMap<>(), blocked = new LinkedHashMap<>(),
                followedChars = new LinkedHashMap<>();           // id -> time
        /**
         * Lexical order of yyyy-MM-dd strings equals date order, so the set iterates from the
         * earliest check-in to the latest.
         */
        final TreeSet<String> checkIns = new TreeSet<>();        // yyyy-MM-dd
        final Map<String, Integer> progress = new HashMap<>();   // task key -> count
        final Set<String> claimed = new HashSet<>();
    }

    /**
     * A post; lat and lon are boxed so a post without a location keeps null, and momentRow then
     * leaves distance out.
     */
    static final class Moment {
        int id, userId;
        String content;
        /**
         * Resource entries exactly as sent in resourceList; seeded photos become {url, type: 1}.
         */
        List<Map<String, Object>> res = new ArrayList<>();
        Double lat, lon;
        long time;
        /**
         * userIds that praised; a Set, so a repeated praise by one user counts once, and insertion
         * order is kept.
         */
        final Set<Integer> praises = new LinkedHashSet<>();
    }

    static final class Comment {
        int id, momentId, userId;
        String content;
        long time;
        final Set<Integer> praises = new LinkedHashSet<>();
    }

    static final class Photo { int id, userId, type; String url; long time; }

    static final class Room { int id, userId, charId, intimacy; String bg; long time; final List<AiMsg> msgs = new ArrayList<>(); }

    static final class AiMsg { int id; boolean owner; String text; long time; }

    /**
     * A conversation between two users, found through pairKey so the calls pair(a, b) and pair(b,
     * a) share one; a and b keep the order of the first call.
     */
    static final class Pair { int convId, intimacy, a, b; boolean unlocked; long lastTime; }

    static final class Msg {
        long seq, sentTime;
        String uid, objectName, content, senderUserId, toUserId, extra;
    }

    static final class Order {
        long orderId, time;
        String orderCode, productName, price, originPrice, payChannel;
        int userId, productType, productId, status;
    }

    static final class Flow { int flowId, userId, businessType, assetType, amount; long time; }

    static final class View { int viewer, viewed, count; long time; }

    final Gson gson = new Gson();
    final String base;
    /**
     * rules is the seed's rules object; rule(), levels(), intimacyRule() and newUser() read it.
     */
    final JsonObject seed, rules;
    final Map<Integer, User> users = new LinkedHashMap<>();
    /**
     * tokens maps API token to userId, filled by newToken; a user may hold several. imTokens maps
     * each user's rongToken to userId.
     */
    final Map<String, Integer> tokens = new HashMap<>(), imTokens = new HashMap<>();
    final Map<String, String> smsPending = new HashMap<>(), smsLast = new HashMap<>();
    /**
     * chars holds each seed character object under its aiCharacterId; aiPhotos holds copies of
     * their photos under imageId, each with characterId added.
     */
    final Map<Integer, JsonObject> chars = new LinkedHashMap<>(), aiPhotos = new HashMap<>();
    final Map<Integer, Moment> moments = new LinkedHashMap<>();
    final Map<Integer, Comment> comments = new LinkedHashMap<>();
    final Map<Integer, Photo> photos = new LinkedHashMap<>();
    final Map<Integer, Room> rooms = new LinkedHashMap<>();
    /**
     * Keyed by pairKey, "min:max" of the two userIds.
     */
    final Map<String, Pair> pairs = new HashMap<>();
    final Set<String> unlockedAiPhotos = new HashSet<>();
    final Map<String, View> views = new LinkedHashMap<>();
    /**
     * File bytes by name under /files/; a name missing here falls back to a generated PNG or WAV
     * in ApiStubServer when its extension matches.
     */
    final Map<String, byte[]> files = new HashMap<>();
    final List<Msg> msgs = new ArrayList<>();
    final List<Order> orders = new ArrayList<>();
    final List<Flow> flows = new ArrayList<>();
    final List<JsonObject> complaints = new ArrayList<>(), feedback = new ArrayList<>();
    final Random random = new Random();
    String environment;
    /**
     * shift is added to the wall clock by now(); shiftDays moves it by whole days.
     */
    long shift, msgSeq;
    /**
     * Each counter is read then incremented, so the first new user gets userId 3001 and uuid
     * 20001001, and seeded moments take ids from 1.
     */
    int nextUserId = 3001, nextUuid = 20001001, nextConv = 5001, nextPhoto = 1, nextMoment = 1, nextComment = 1, nextAiMsg = 1, nextFile = 1;

    /**
     * Throws IllegalStateException when seed.json is absent or unreadable; a seed lacking a field
     * read below makes construction fail inside Gson's getters.
     */
    Store(String base) {
        this.base = base;
        String text;
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            if (in == null) throw new IllegalStateException("stubserver/seed.json is not on the class path");
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        // The placeholder is replaced in the raw text before parsing, so every seeded URL points
        // at this server's own port.
        seed = JsonParser.parseString(text.replace("${base}", base)).getAsJsonObject();
        rules = seed.getAsJsonObject("rules");
        environment = seed.getAsJsonObject("config").get("environment").getAsString();
        for (JsonElement e : seed.getAsJsonArray("characters")) {
            JsonObject c = e.getAsJsonObject();
            chars.put(c.get("aiCharacterId").getAsInt(), c);
            for (JsonElement p : c.getAsJsonArray("photos")) {
                // A deep copy, so adding characterId leaves the photos array inside the character
                // object untouched.
                JsonObject ph = p.getAsJsonObject().deepCopy();
                ph.addProperty("characterId", c.get("aiCharacterId").getAsInt());
                aiPhotos.put(ph.get("imageId").getAsInt(), ph);
            }
        }
        // One instant for all seeded users, so the relative ages below share a reference point.
        long now = now();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject s = e.getAsJsonObject();
            User u = new User();
            u.userId = s.get("userId").getAsInt();
            u.uuid = s.get("uuid").getAsString();
            u.phone = str(s, "phone");
            u.nickname = str(s, "nickname");
            u.gender = s.get("gender").getAsInt();
            u.birthday = str(s, "birthday");
            u.city = str(s, "city");
            u.lat = s.get("lat").getAsDouble();
            u.lon = s.get("lon").getAsDouble();
            // registeredDaysAgo 2 gives created = now - 172,800,000 ms.
            u.created = now - s.get("registeredDaysAgo").getAsLong() * 86_400_000L;
            u.lastActive = now - s.get("onlineMinutesAgo").getAsLong() * 60_000L;
            u.intro = str(s, "intro");
            u.weight = str(s, "weight");
            u.height = str(s, "height");
            u.hometown = str(s, "hometown");
            // Missing seed keys store null, which text() and the reply maps then pass through or
            // drop.
            for (String k : new String[]{"profession", "constellation", "education", "datingIntention"}) u.enums.put(k, str(s, k));
            for (JsonElement l : s.getAsJsonArray("labels")) u.labels.add(l.getAsInt());
            u.chatCost = s.get("chatCost").getAsDouble();
            // faceAuth 1 seeds a passed face audit; any other value leaves no face audit at all.
            if (s.get("faceAuth").getAsInt() == 1) u.audits.put("face", audit(1, null));
            u.coins = s.get("coins").getAsInt();
            u.score = s.get("score").getAsInt();
            int vip = s.get("vipLevel").getAsInt();
            // A seeded VIP level runs one year from start; vipLevel 0 adds no entry.
            if (vip > 0) u.vip.put(vip, now + 365L * 86_400_000L);
            u.avatar = str(s, "avatar");
            u.voiceIntro = str(s, "voiceIntro");
            u.voiceIntroDuration = s.get("voiceIntroDuration").getAsInt();
            // The key is optional and defaults to false.
            u.canScreenShot = s.has("isCanScreenShot") && s.get("isCanScreenShot").getAsBoolean();
            // A random suffix keeps IM tokens apart across users and server runs.
            u.rongToken = "im-" + u.uuid + "-" + Long.toHexString(random.nextLong());
            users.put(u.userId, u);
            imTokens.put(u.rongToken, u.userId);
            // Seeded photos are type 1 and get ids from the shared nextPhoto counter.
            for (JsonElement p : s.getAsJsonArray("photos")) addPhoto(u, p.getAsString(), 1);
            for (JsonElement me : s.getAsJsonArray("moments")) {
                JsonObject mo = me.getAsJsonObject();
                Moment m = new Moment();
                m.id = nextMoment++;
                m.userId = u.userId;
                m.content = str(mo, "content");
                for (JsonElement p : mo.getAsJsonArray("photos")) m.res.add(map("url", p.getAsString(), "type", 1));
                // hoursAgo 3 places the moment 10,800,000 ms before the seed instant.
                m.time = now - mo.get("hoursAgo").getAsLong() * 3_600_000L;
                moments.put(m.id, m);
            }
        }
    }

    // ---- small helpers ----

    static Map<String, Object> map(Object... kv) {
        // Arguments alternate key, value; a null value drops the pair, so map("a", 1, "b", null)
        // gives {a=1} and absent fields vanish from the JSON. An odd count throws
        // ArrayIndexOutOfBoundsException, and a non-String key throws ClassCastException.
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        // A null object, a missing key or JSON null give null; a primitive gives its text, so 25
        // yields "25"; an object or array gives its JSON text.
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonObject audit(int status, String reason) {
        JsonObject a = new JsonObject();
        a.addProperty("auditStatus", status);
        if (reason != null) a.addProperty("reason", reason);
        return a;
    }

    JsonArray arr(String seedKey) { return seed.getAsJsonArray(seedKey); }

    /**
     * Every clock-dependent value here goes through this, so shiftDays moves them together.
     */
    long now() { return System.currentTimeMillis() + shift; }

    /**
     * A new formatter each call, in the JVM's default time zone.
     */
    String fmt(long t) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t)); }

    /**
     * The shifted clock's date as yyyy-MM-dd in the system default zone; taskKey and age use it.
     */
    String today() { return LocalDate.ofInstant(Instant.ofEpochMilli(now()), ZoneId.systemDefault()).toString(); }

    /**
     * Throws NullPointerException when the rules object lacks the key.
     */
    int rule(String k) { return rules.get(k).getAsInt(); }

    /** A user by numeric userId, uuid or phone; null when there is none. */
    User user(Object key) {
        // The first match in insertion order wins, scanning every user. A trailing ".0" is cut so
        // a number that arrived as a double, such as 3001.0 from Gson, matches userId 3001. userId
        // text, uuid and phone are compared in one pass, so a value equal to one user's userId and
        // another's phone returns whichever user comes first.
        if (key == null) return null;
        String k = String.valueOf(key).trim();
        if (k.endsWith(".0")) k = k.substring(0, k.length() - 2);
        for (User u : users.values())
            if (k.equals(String.valueOf(u.userId)) || k.equals(u.uuid) || k.equals(u.phone)) return u;
        return null;
    }

    /**
     * The account starts at the seed's default location with freeChatTimes chats and has no phone,
     * nickname or API token; newToken supplies the token.
     */
    User newUser() {
        User u = new User();
        u.userId = nextUserId++;
        u.uuid = String.valueOf(nextUuid++);
        u.created = u.lastActive = now();
        JsonObject loc = rules.getAsJsonObject("defaultLocation");
        u.city = loc.get("city").getAsString();
        u.lat = loc.get("lat").getAsDouble();
        u.lon = loc.get("lon").getAsDouble();
        u.chatTimes = rule("freeChatTimes");
        u.rongToken = "im-" + u.uuid + "-" + Long.toHexString(random.nextLong());
        users.put(u.userId, u);
        // Registering the IM token here lets the relay resolve this user from rongToken.
        imTokens.put(u.rongToken, u.userId);
        return u;
    }

    String newToken(User u) {
        // Random UUID text with dashes removed, 32 hex characters; nothing here removes the user's
        // earlier tokens.
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, u.userId);
        return t;
    }

    Photo addPhoto(User u, String url, int type) {
        Photo p = new Photo();
        p.id = nextPhoto++;
        p.userId = u.userId;
        p.url = url;
        p.type = type;
        p.time = now();
        photos.put(p.id, p);
        return p;
    }

    /**
     * The highest level whose expiry is after now(), capped at 2; 0 when none is live. Entries {1:
     * future, 3: future} give 2, and {1: past} gives 0.
     */
    int activeVip(User u) {
        int level = 0;
        for (Map.Entry<Integer, Long> e : u.vip.entrySet()) if (e.getValue() > now()) level = Math.max(level, e.getKey());
        return Math.min(level, 2);
    }

    /**
     * Whole calendar years only: a birthday in year Y gives today's year minus Y whatever the
     * month and day. A null, short or non-numeric birthday throws inside and yields 0; a future
     * year is floored at 0.
     */
    int age(User u) {
        try {
            return Math.max(0, LocalDate.parse(today()).getYear() - Integer.parseInt(u.birthday.substring(0, 4)));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static String genderText(int g) { return g == 1 ? "男" : g == 2 ? "女" : "未知"; }

    /**
     * Online while lastActive lies within rule onlineMinutes of now(); shifting the clock forward
     * makes users go offline.
     */
    boolean online(User u) { return now() - u.lastActive < rule("onlineMinutes") * 60_000L; }

    /**
     * Only auditStatus 1 counts; a reviewing (0) or rejected (2) audit, or none, gives false.
     */
    boolean passed(User u, String kind) {
        JsonObject a = u.audits.get(kind);
        return a != null && a.get("auditStatus").getAsInt() == 1;
    }

    /**
     * Haversine distance on a 6371 km sphere, rounded to one decimal: 12.34 km becomes 12.3.
     */
    double distanceKm(User a, User b) {
        double r = Math.PI / 180, dLat = (b.lat - a.lat) * r, dLon = (b.lon - a.lon) * r;
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(a.lat * r) * Math.cos(b.lat * r) * Math.pow(Math.sin(dLon / 2), 2);
        return Math.round(2 * 6371 * Math.asin(Math.sqrt(h)) * 10) / 10.0;
    }

    /**
     * True when either side has blocked the other, so callers can hide a user in both directions.
     */
    boolean blockedEither(User a, User b) { return a.blocked.containsKey(b.userId) || b.blocked.containsKey(a.userId); }

    /** The text of an enum value from the seed's userInfoEnum (kind: profession, education, ...). */
    String enumText(String kind, String value) {
        if (value == null) return null;
        for (JsonElement e : seed.getAsJsonObject("userInfoEnum").getAsJsonArray(kind)) {
            JsonObject o = e.getAsJsonObject();
            if (value.equals(str(o, "value")) || value.equals(str(o, "text"))) return str(o, "text");
        }
        return null;
    }

    /**
     * Falls back to the text the client sent when the value is not in the seed's enum list.
     */
    String text(User u, String kind) {
        String t = enumText(kind, u.enums.get(kind));
        return t != null ? t : u.enumTexts.get(kind);
    }

    /** Changes a balance and writes the asset flow row for it. */
    void change(User u, int assetType, int delta, int businessType) {
        if (delta == 0) return;
        if (assetType == COIN) u.coins += delta;
        else if (assetType == SCORE) u.score += delta;
        else u.chatTimes += delta;
        Flow f = new Flow();
        // flowIds run 1, 2, 3 while rows are only appended.
        f.flowId = flows.size() + 1;
        f.userId = u.userId;
        f.businessType = businessType;
        f.assetType = assetType;
        f.amount = delta;
        f.time = now();
        flows.add(f);
    }

    /** Counts one occurrence of a task event (checkIn, message, praise, profile, moment, photo, follow). */
    void event(User u, String event) {
        for (JsonElement e : arr("tasks")) {
            JsonObject t = e.getAsJsonObject();
            if (event.equals(str(t, "event"))) u.progress.merge(taskKey(t), 1, Integer::sum);
        }
    }

    /**
     * A daily task keys as code@yyyy-MM-dd of the shifted today; other tasks use the bare code and
     * never reset.
     */
    String taskKey(JsonObject t) { return str(t, "code") + (t.get("daily").getAsBoolean() ? "@" + today() : ""); }

    JsonArray levels() { return rules.getAsJsonArray("intimacyLevels"); }

    /**
     * The last entry whose value the intimacy reaches wins, so the seed must list thresholds in
     * ascending order. With values 0, 100 and 300, intimacy 150 gives the number of the 100 entry;
     * below every threshold it stays 1.
     */
    int level(int intimacy) {
        int level = 1;
        for (JsonElement e : levels())
            if (intimacy >= e.getAsJsonObject().get("value").getAsInt()) level = e.getAsJsonObject().get("number").getAsInt();
        return level;
    }

    /**
     * The first threshold above intimacy; past the top it returns intimacy itself, so the gap
     * shown is 0.
     */
    int nextLevelValue(int intimacy) {
        for (JsonElement e : levels()) {
            int v = e.getAsJsonObject().get("value").getAsInt();
            if (v > intimacy) return v;
        }
        return intimacy;
    }

    static String pairKey(User a, User b) { return Math.min(a.userId, b.userId) + ":" + Math.max(a.userId, b.userId); }

    Pair pair(User a, User b) {
        // The first call for a pair creates it with the next convId; later calls in either order
        // return the same object.
        return pairs.computeIfAbsent(pairKey(a, b), k -> {
            Pair p = new Pair();
            p.convId = nextConv++;
            p.a = a.userId;
            p.b = b.userId;
            return p;
        });
    }

    /**
     * A linear scan of all pairs; null when no conversation has this id.
     */
    Pair pairByConv(int convId) {
        for (Pair p : pairs.values()) if (p.convId == convId) return p;
        return null;
    }

    // ---- reply shapes ----

    List<Map<String, Object>> labelList(User u, boolean withIcon) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : arr("userLabels")) {
            JsonObject l = e.getAsJsonObject();
            int id = l.get("labelId").getAsInt();
            if (u.labels.contains(id))
                out.add(withIcon ? map("id", id, "labelId", id, "name", str(l, "name"), "icon", base + "files/label_u" + id + ".png")
                        : map("id", id, "labelId", id, "name", str(l, "name")));
        }
        return out;
    }

    /** The signed-in user's own profile (ProfileData). */
    Map<String, Object> profile(User u) {
        // member lists every VIP entry, expired ones with isActive false, while vipLevel carries
        // only activeVip.
        List<Map<String, Object>> member = new ArrayList<>();
        for (Map.Entry<Integer, Long> e : u.vip.entrySet())
            member.add(map("vipLevel", e.getKey(), "isActive", e.getValue() > now(), "expireTime", fmt(e.getValue())));
        List<String> labelIds = new ArrayList<>();
        for (Integer id : u.labels) labelIds.add(String.valueOf(id));
        // Fans are users whose following map contains this user, counted by a scan over everyone.
        int fans = 0;
        for (User o : users.values()) if (o.following.containsKey(u.userId)) fans++;
        JsonObject face = u.audits.get("face"), real = u.audits.get("realName"), ali = u.audits.get("alipay");
        // map() drops null values, so fields such as avatarAudit or an unset avatar are absent
        // rather than null; fansCount and followCount go out as strings.
        return map("userId", u.userId, "uuid", u.uuid, "nickname", u.nickname, "avatar", u.avatar, "birthday", u.birthday,
                "gender", u.gender, "genderText", genderText(u.gender), "weight", u.weight, "height", u.height,
                "isAuth", passed(u, "face"), "vipLevel", activeVip(u), "member", member, "intro", u.intro, "introduce", u.intro,
                "rongToken", u.rongToken, "labelIdList", labelIds, "labelList", labelList(u, false),
                "profession", u.enums.get("profession"), "professionText", text(u, "profession"),
                "constellation", u.enums.get("constellation"), "constellationText", text(u, "constellation"),
                "education", u.enums.get("education"), "educationText", text(u, "education"),
                "datingIntention", u.enums.get("datingIntention"), "datingIntentionText", text(u, "datingIntention"),
                "hometown", u.hometown, "city", u.city, "fansCount", String.valueOf(fans),
                "followCount", String.valueOf(u.following.size()),
                "voiceIntro", u.voiceIntro, "voiceIntroDuration", u.voiceIntroDuration, "chatCost", u.chatCost,
                "phone", u.phone, "isPhoneBand", u.phone != null,
                "faceAuth", map("isNeedFaceAuth", u.gender == 2 && !passed(u, "face"), "status", passed(u, "face"),
                        "auditStatus", face == null ? null : face.get("auditStatus"), "reason", str(face, "reason")),
                "realNameAuth", map("isNeedRealNameAuth", false, "status", passed(u, "realName"),
                        "auditStatus", real == null ? null : real.get("auditStatus"), "reason", str(real, "reason"),
                        "auditTime", str(real, "auditTime")),
                "avatarAudit", u.audits.containsKey("avatar") ? map("status", u.audits.get("avatar").get("auditStatus"),
                        "reason", str(u.audits.get("avatar"), "reason")) : null,
                "alipayAccount", map("status", passed(u, "alipay"), "auditStatus", ali == null ? null : ali.get("auditStatus"),
                        "reason", str(ali, "reason"), "account", str(ali, "account")),
                "autoPickupEnabled", u.autoPickup, "canSetAutoPickup", u.gender == 2, "showExchangeButton", true,
                "isCanScreenShot", u.canScreenShot);
    }

    /** Another user as user/info shows it (OtherUserInfo). */
    Map<String, Object> otherInfo(User me, User u) {
        // At most six moments, newest first, each with its first resource URL as cover or "" when
        // it has none.
        List<Map<String, Object>> ms = new ArrayList<>();
        for (Moment m : userMoments(u))
            if (ms.size() < 6) ms.add(map("id", m.id, "name", m.content == null ? "" : m.content,
                    "coverUrl", m.res.isEmpty() ? "" : m.res.get(0).get("url")));
        int fans = 0;
        for (User o : users.values()) if (o.following.containsKey(u.userId)) fans++;
        // Viewing oneself skips the pair lookup and gives distance 0 and intimacy 0; pairs.get
        // never creates a pair, unlike pair().
        Pair p = me == u ? null : pairs.get(pairKey(me, u));
        return map("userId", u.userId, "uuid", u.uuid, "nickname", u.nickname, "avatar", u.avatar, "birthday", u.birthday,
                "age", age(u), "gender", u.gender, "genderText", genderText(u.gender), "city", u.city,
                "distance", me == u ? 0.0 : distanceKm(me, u), "intro", u.intro, "intimacy", p == null ? 0 : p.intimacy,
                "isAuth", passed(u, "face"), "momentList", ms, "labelList", labelList(u, false),
                "onlineStatus", online(u), "onlineTime", fmt(u.lastActive), "chatCost", u.chatCost,
                "weight", u.weight, "height", u.height, "isFollow", me.following.containsKey(u.userId),
                "vipLevel", activeVip(u), "occupation", u.enums.get("profession"), "professionText", text(u, "profession"),
                "constellation", u.enums.get("constellation"), "constellationText", text(u, "constellation"),
                "education", u.enums.get("education"), "educationText", text(u, "education"),
                "emotionStatus", u.enums.get("datingIntention"), "datingIntentionText", text(u, "datingIntention"),
                "hometown", u.hometown, "fansCount", fans, "voiceIntro", u.voiceIntro,
                "voiceIntroDuration", u.voiceIntroDuration, "showAddWechatButton", false);
    }

    /** A user row of the recommend list (RecommendData). */
    Map<String, Object> recommendRow(User me, User u) {
        // The avatar becomes "" rather than being dropped, so the field is always present; labels
        // here carry icons.
        return map("userId", u.userId, "uuid", u.uuid, "nickname", u.nickname, "avatar", u.avatar == null ? "" : u.avatar,
                "age", age(u), "gender", u.gender, "genderText", genderText(u.gender), "city", u.city,
                "distance", distanceKm(me, u), "intro", u.intro, "isAuth", passed(u, "face"),
                "labelList", labelList(u, true), "onlineStatus", online(u), "onlineTime", fmt(u.lastActive),
                "weight", u.weight, "height", u.height, "profession", u.enums.get("profession"),
                "professionText", text(u, "profession"), "datingIntention", u.enums.get("datingIntention"),
                "datingIntentionText", text(u, "datingIntention"), "vipLevel", activeVip(u));
    }

    /** A user row of the follow, fans, block and visitor lists (UserFollowItem, ViewMeUser). */
    Map<String, Object> userRow(User u, long handleTime) {
        // handleTime is the follow, block or view time the caller passes, formatted in local time.
        return map("userId", u.userId, "uuid", u.uuid, "nickname", u.nickname, "avatar", u.avatar, "gender", u.gender,
                "genderText", genderText(u.gender), "age", age(u), "city", u.city, "handleTime", fmt(handleTime),
                "occupation", text(u, "profession"), "isAuth", passed(u, "face"));
    }

    List<Moment> userMoments(User u) {
        List<Moment> out = new ArrayList<>();
        for (Moment m : moments.values()) if (m.userId == u.userId) out.add(m);
        // Newest first; moments with equal time keep insertion order, since List.sort is stable.
        out.sort((a, b) -> Long.compare(b.time, a.time));
        return out;
    }

    Map<String, Object> momentRow(User me, Moment m) {
        // The author must still be in users, else the u fields below throw NullPointerException.
        User u = users.get(m.userId);
        int count = 0;
        // Comments whose author is no longer in users are left out of the count.
        for (Comment c : comments.values()) if (c.momentId == m.id && users.containsKey(c.userId)) count++;
        String distance = null;
        if (m.lat != null && m.lon != null) {
            // A throwaway User carries the post's coordinates so distanceKm can be reused; 3.2
            // becomes "3.2km".
            User at = new User();
            at.lat = m.lat;
            at.lon = m.lon;
            distance = distanceKm(me, at) + "km";
        }
        // userId and age go out as strings here, unlike the other rows.
        return map("id", m.id, "userId", String.valueOf(u.userId), "uuid", u.uuid, "nickname", u.nickname,
                "avatar", u.avatar, "age", String.valueOf(age(u)), "gender", u.gender, "genderText", genderText(u.gender),
                "city", u.city, "distance", distance, "isAuth", passed(u, "face"), "onlineStatus", online(u),
                "onlineTime", fmt(u.lastActive), "content", m.content, "resourceList", m.res, "publishTime", fmt(m.time),
                "praiseCount", m.praises.size(), "isPraise", m.praises.contains(me.userId),
                "isFollow", me.following.containsKey(u.userId), "commentCount", count);
    }

    Map<String, Object> commentRow(User me, Comment c) {
        // As in momentRow, the author must still exist.
        User u = users.get(c.userId);
        return map("id", c.id, "userId", u.userId, "uuid", u.uuid, "content", c.content, "nickname", u.nickname,
                "avatar", u.avatar, "age", age(u), "city", u.city, "isAuth", passed(u, "face"), "gender", u.gender,
                "genderText", genderText(u.gender), "publishTime", fmt(c.time), "isPraise", c.praises.contains(me.userId),
                "praiseCount", c.praises.size(), "commentCount", 0);
    }

    Map<String, Object> intimacyRule(int intimacy) {
        // Returns the full threshold list, the level reached and the seed's rule texts in one map.
        return map("level", levels(), "currentLevel", level(intimacy), "rule", rules.getAsJsonArray("intimacyRules"));
    }
}
