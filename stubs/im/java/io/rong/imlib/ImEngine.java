// Part of the IM SDK stand-in (no SDK class): the in-memory message store, the client of the
// API stand-in server's IM relay (/im/connect, /im/pull, /im/history, /im/send) and the receive pipeline; see README
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imlib.RongIMClient.ConnectionErrorCode;
import io.rong.imlib.RongIMClient.ConnectionStatusListener;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.RongIMClient.ErrorCode;
import io.rong.imlib.listener.OnReceiveMessageWrapperListener;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.ReceivedProfile;

public final class ImEngine {
    private static final ImEngine INSTANCE = new ImEngine();
    private static final Comparator<Message> BY_TIME = (a, b) -> a.getSentTime() != b.getSentTime()
            ? Long.compare(a.getSentTime(), b.getSentTime()) : Integer.compare(a.getMessageId(), b.getMessageId());

    /**
     * Unlike the SDK, which keeps messages in a local database, this store lives only in memory
     * and is lost with the process; reset, and a connect as a different user, also empty it.
     */
    private final Map<Integer, Message> byId = new LinkedHashMap<>();
    private int nextId = 1;
    /** Held while talking to the relay, so a pull never sees a sent message before its uid is set. */
    private final Object relayLock = new Object();
    private final List<ConnectionStatusListener> statusListeners = new CopyOnWriteArrayList<>();
    private String token;
    private String userId;
    private long lastSeq;
    private boolean firstPull;
    private int generation;
    private ConnectionStatus status = ConnectionStatus.UNCONNECTED;

    public interface SendResult {
        void done(Message message, ErrorCode error);
    }

    /** The kit's part of receiving (IMCenter): asked before a new message is stored, shown once it is. */
    public interface KitReceiver {
        boolean intercepted(Message message, int left, boolean offline);

        void show(Message message);
    }

    private volatile KitReceiver kitReceiver;

    public void setKitReceiver(KitReceiver receiver) {
        kitReceiver = receiver;
    }

    public static ImEngine get() {
        return INSTANCE;
    }

    /** Runs at once on the main thread, else posts to it. */
    public static void runOnMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }

    // ---- store (guarded by byId)

    /** Stores a message of a persisted type, giving it a new positive id if it has none. */
    public Message save(Message m) {
        if ((RongCoreClient.flagOf(m.getObjectName()) & 1) != 0) {
            synchronized (byId) {
                if (m.getMessageId() <= 0) {
                    m.setMessageId(nextId++);
                }
                byId.put(m.getMessageId(), m);
            }
        }
        return m;
    }

    public Message findById(int messageId) {
        synchronized (byId) {
            return byId.get(messageId);
        }
    }

    public Message findByUid(String uid) {
        synchronized (byId) {
            for (Message m : byId.values()) {
                if (uid != null && !uid.isEmpty() && uid.equals(m.getUId())) {
                    return m;
                }
            }
        }
        return null;
    }

    /** The conversation's messages, oldest first. */
    public List<Message> conversationMessages(Conversation.ConversationType type, String targetId) {
        List<Message> out = new ArrayList<>();
        for (Message m : sortedAll()) {
            if (m.getConversationType() == type && targetId != null && targetId.equals(m.getTargetId())) {
                out.add(m);
            }
        }
        return out;
    }

    /** Newest first: up to count messages older than the one with oldestMessageId (-1 = from the newest). */
    public List<Message> history(Conversation.ConversationType type, String targetId, int oldestMessageId, int count) {
        List<Message> older = new ArrayList<>();
        Message anchor = findById(oldestMessageId);
        for (Message m : conversationMessages(type, targetId)) {
            if (oldestMessageId <= 0 || (anchor != null ? BY_TIME.compare(m, anchor) < 0 : m.getMessageId() < oldestMessageId)) {
                older.add(m);
            }
        }
        List<Message> out = new ArrayList<>(older.subList(Math.max(0, older.size() - count), older.size()));
        Collections.reverse(out);
        return out;
    }

    public boolean updateSentStatus(int messageId, Message.SentStatus sentStatus) {
        Message stored = findById(messageId);
        if (stored != null) {
            stored.setSentStatus(sentStatus);
        }
        return stored != null;
    }

    public void delete(int[] messageIds) {
        synchronized (byId) {
            for (int id : messageIds) {
                byId.remove(id);
            }
        }
    }

    public void markRead(Conversation.ConversationType type, String targetId) {
        for (Message m : conversationMessages(type, targetId)) {
            m.setReceivedStatus(Message.ReceivedStatus.READ);
        }
    }

    /** One entry per conversation with its latest message and unread count, the most recent first. */
    public List<Conversation> conversations() {
        Map<String, Conversation> map = new LinkedHashMap<>();
        for (Message m : sortedAll()) {
            String key = m.getConversationType() + "|" + m.getTargetId();
            Conversation c = map.get(key);
            if (c == null) {
                map.put(key, c = new Conversation(m.getConversationType(), m.getTargetId()));
            }
            c.setLatestMessage(m.getContent());
            c.setSentTime(m.getSentTime());
            c.setUnreadMessageCount(c.getUnreadMessageCount() + (isUnread(m) ? 1 : 0));
        }
        List<Conversation> out = new ArrayList<>(map.values());
        out.sort((a, b) -> Long.compare(b.getSentTime(), a.getSentTime()));
        return out;
    }

    /** Unread received messages of counted types. */
    public int totalUnread() {
        int n = 0;
        for (Message m : sortedAll()) {
            n += isUnread(m) ? 1 : 0;
        }
        return n;
    }

    private static boolean isUnread(Message m) {
        return m.getMessageDirection() == Message.MessageDirection.RECEIVE
                && m.getReceivedStatus() != Message.ReceivedStatus.READ
                && (RongCoreClient.flagOf(m.getObjectName()) & 2) != 0;
    }

    private List<Message> sortedAll() {
        List<Message> all;
        synchronized (byId) {
            all = new ArrayList<>(byId.values());
        }
        all.sort(BY_TIME);
        return all;
    }

    // ---- connection (guarded by this); each connect or disconnect starts a new generation

    public synchronized String getUserId() {
        return userId;
    }

    public void addStatusListener(ConnectionStatusListener listener) {
        statusListeners.add(listener);
    }

    /** A fresh SDK: disconnected, empty store, no status listeners. Message ids keep counting up. */
    public void reset() {
        disconnect();
        synchronized (byId) {
            byId.clear();
        }
        synchronized (this) {
            userId = null;
            lastSeq = 0;
        }
        statusListeners.clear();
    }

    /**
     * Calls onDatabaseOpened, then onSuccess(userId) or onError on the main thread. The connect
     * thread then stays on as the poller of the relay (every 500 ms, backing off while it fails).
     */
    public void connect(String newToken, int timeLimit, RongIMClient.ConnectCallback callback) {
        int gen;
        boolean exists;
        synchronized (this) {
            exists = newToken != null && newToken.equals(token) && status != ConnectionStatus.UNCONNECTED;
            gen = exists ? generation : ++generation;
            token = newToken;
        }
        // DATABASE_OPEN_SUCCESS is reported on every call, because there is no database to open.
        runOnMain(() -> callback.onDatabaseOpened(RongIMClient.DatabaseOpenStatus.DATABASE_OPEN_SUCCESS));
        if (exists) {
            runOnMain(() -> callback.onError(ConnectionErrorCode.RC_CONNECTION_EXIST));
            return;
        }
        setStatus(ConnectionStatus.CONNECTING, gen);
        new Thread(() -> {
            ConnectionErrorCode error;
            try {
                String uid = post("im/connect", new JSONObject().put("token", newToken), timeLimit > 0 ? timeLimit * 1000 : 15000)
                        .getString("userId");
                synchronized (this) {
                    if (gen != generation) {
                        return;
                    }
                    if (userId != null && !userId.equals(uid)) {
                        synchronized (byId) {
                            byId.clear();
                        }
                        lastSeq = 0;
                    }
                    userId = uid;
                    firstPull = true;
                }
                setStatus(ConnectionStatus.CONNECTED, gen);
                runOnMain(() -> callback.onSuccess(uid));
                // Unlike the SDK, which has messages pushed over its own long-lived connection,
                // new messages arrive here only by polling. Failures stops at 4, so the waits
                // after failed pulls run 500 ms, 1 s, 2 s, 4 s and then stay at 8 s until a pull
                // succeeds.
                for (int failures = 0; isCurrent(gen); ) {
                    failures = pull(gen) < 0 ? Math.min(failures + 1, 4) : 0;
                    Thread.sleep(500L << failures);
                }
                return;
            } catch (HttpStatusException e) {
                error = e.code == 401 ? ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT : ConnectionErrorCode.RC_NET_UNAVAILABLE;
            } catch (SocketTimeoutException e) {
                error = ConnectionErrorCode.RC_CONNECT_TIMEOUT;
            } catch (IOException e) {
                error = ConnectionErrorCode.RC_NET_UNAVAILABLE;
            } catch (JSONException e) {
                error = ConnectionErrorCode.UNKNOWN;
            } catch (InterruptedException e) {
                return;
            }
            synchronized (this) {
                if (gen != generation) {
                    return;
                }
                token = null;
            }
            setStatus(ConnectionStatus.UNCONNECTED, gen);
            runOnMain(() -> callback.onError(error));
        }, "im-connect").start();
    }

    public void disconnect() {
        endConnection(-1, ConnectionStatus.UNCONNECTED);
    }

    /** Ends the connection of generation gen (-1 = any) and reports the status. */
    private void endConnection(int gen, ConnectionStatus next) {
        int now;
        synchronized (this) {
            if (gen >= 0 && gen != generation) {
                return;
            }
            now = ++generation;
            token = null;
        }
        setStatus(next, now);
    }

    private void setStatus(ConnectionStatus next, int gen) {
        synchronized (this) {
            if (gen != generation || status == next) {
                return;
            }
            status = next;
        }
        runOnMain(() -> {
            for (ConnectionStatusListener l : statusListeners) {
                l.onChanged(next);
            }
        });
    }

    private synchronized boolean isCurrent(int gen) {
        return gen == generation;
    }

    public int pullNow() {
        int gen;
        synchronized (this) {
            gen = generation;
        }
        return pull(gen);
    }

    /** Fetches the messages after the last seq and hands them to the main thread; -1 when it can't. */
    private int pull(int gen) {
        List<Message> got = new ArrayList<>();
        boolean offline;
        synchronized (relayLock) {
            String tok;
            String me;
            long seq;
            synchronized (this) {
                if (gen != generation || token == null || userId == null) {
                    return -1;
                }
                tok = token;
                me = userId;
                seq = lastSeq;
            }
            try {
                JSONArray list = post("im/pull", new JSONObject().put("token", tok).put("after", seq), 15000)
                        .optJSONArray("messages");
                for (int i = 0; list != null && i < list.length(); i++) {
                    seq = Math.max(seq, list.getJSONObject(i).optLong("seq"));
                    got.add(fromRelay(list.getJSONObject(i), me));
                }
            } catch (HttpStatusException e) {
                // a token the relay took before and refuses now was replaced by another login
                if (e.code == 401) {
                    endConnection(gen, ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
                } else {
                    setStatus(ConnectionStatus.NETWORK_UNAVAILABLE, gen);
                }
                return -1;
            } catch (IOException | JSONException e) {
                setStatus(ConnectionStatus.NETWORK_UNAVAILABLE, gen);
                return -1;
            }
            synchronized (this) {
                if (gen != generation) {
                    return -1;
                }
                lastSeq = seq;
                offline = firstPull;
                firstPull = false;
            }
        }
        setStatus(ConnectionStatus.CONNECTED, gen);
        runOnMain(() -> {
            for (int i = 0; i < got.size(); i++) {
                receive(got.get(i), got.size() - 1 - i, offline);
            }
        });
        return got.size();
    }

    /** Skips a known uid, consults the native interceptor and the kit, stores, then tells the listeners. */
    private void receive(Message m, int left, boolean offline) {
        if (findByUid(m.getUId()) != null) {
            return;
        }
        m.setOffline(offline);
        NativeClient.IPCMessageInterceptor interceptor = NativeClient.getInstance().getMessageInterceptor();
        if (interceptor != null && (m = interceptor.onReceiveMessageBeforeDB(m)) == null) {
            return;
        }
        KitReceiver kit = kitReceiver;
        boolean shown = kit != null && !kit.intercepted(m, left, offline);
        save(m);
        if (shown) {
            kit.show(m);
        }
        RongIMClient.OnReceiveMessageListener slot = RongIMClient.receiveListener;
        if (slot != null) {
            slot.onReceived(m, left);
        }
        ReceivedProfile profile = new ReceivedProfile(left, false, offline);
        for (OnReceiveMessageWrapperListener l : RongIMClient.WRAPPER_LISTENERS) {
            l.onReceivedMessage(m, profile);
        }
    }

    /** Sends a stored outgoing message through the relay, unless it was cancelled; the result comes on the main thread. */
    public void send(Message m, SendResult result) {
        new Thread(() -> {
            ErrorCode error = null;
            synchronized (relayLock) {
                // Only private conversations can be sent, and any other type gets PARAMETER_ERROR,
                // unlike the SDK, which also sends to groups. A cancelled message gets the empty
                // token, skips the relay and reports no error.
                String tok = m.getSentStatus() == Message.SentStatus.CANCELED ? "" : getToken();
                if (tok == null) {
                    error = ErrorCode.NOT_CONNECTED;
                } else if (m.getConversationType() != Conversation.ConversationType.PRIVATE || m.getContent() == null) {
                    error = ErrorCode.PARAMETER_ERROR;
                } else if (!tok.isEmpty()) {
                    try {
                        JSONObject sent = post("im/send", new JSONObject().put("token", tok).put("toUserId", m.getTargetId())
                                .put("objectName", m.getObjectName())
                                .put("content", new String(m.getContent().encode(), StandardCharsets.UTF_8)), 15000);
                        m.setUId(text(sent, "uid"));
                        m.setSentTime(sent.optLong("sentTime", m.getSentTime()));
                    } catch (IOException | JSONException e) {
                        error = ErrorCode.NETWORK_ERROR;
                    }
                }
            }
            ErrorCode code = error;
            runOnMain(() -> result.done(m, code));
        }, "im-send").start();
    }

    private synchronized String getToken() {
        return token;
    }

    /** Fetches history from the relay and stores it; messages already stored (same uid) come back as stored. */
    public void remoteHistory(Conversation.ConversationType type, String targetId, long before, int count,
                              RongIMClient.ResultCallback<List<Message>> callback) {
        String tok = getToken();
        String me = getUserId();
        // Remote history works only for private conversations, so any other type is answered with
        // PARAMETER_ERROR.
        if (tok == null || me == null || type != Conversation.ConversationType.PRIVATE) {
            runOnMain(() -> callback.onError(tok == null ? ErrorCode.NOT_CONNECTED : ErrorCode.PARAMETER_ERROR));
            return;
        }
        new Thread(() -> {
            try {
                JSONArray list = post("im/history", new JSONObject().put("token", tok).put("peer", targetId)
                        .put("before", before).put("count", count), 15000).optJSONArray("messages");
                List<Message> out = new ArrayList<>();
                for (int i = 0; list != null && i < list.length(); i++) {
                    Message m = fromRelay(list.getJSONObject(i), me);
                    m.setReceivedStatus(Message.ReceivedStatus.READ);
                    synchronized (byId) {
                        Message known = findByUid(m.getUId());
                        out.add(known != null ? known : save(m));
                    }
                }
                runOnMain(() -> callback.onSuccess(out));
            } catch (IOException | JSONException e) {
                runOnMain(() -> callback.onError(ErrorCode.NETWORK_ERROR));
            }
        }, "im-history").start();
    }

    /** A relay Msg: the sender's own copy is SEND to toUserId, any other is RECEIVE from the sender. */
    private static Message fromRelay(JSONObject o, String me) {
        String sender = text(o, "senderUserId");
        boolean mine = me.equals(sender);
        String objectName = text(o, "objectName");
        String content = text(o, "content");
        Message m = Message.obtain(mine ? text(o, "toUserId") : sender, Conversation.ConversationType.PRIVATE,
                RongCoreClient.decode(objectName, content == null ? new byte[0] : content.getBytes(StandardCharsets.UTF_8)));
        m.setObjectName(objectName);
        m.setMessageDirection(mine ? Message.MessageDirection.SEND : Message.MessageDirection.RECEIVE);
        m.setSenderUserId(sender);
        m.setUId(text(o, "uid"));
        m.setSentTime(o.optLong("sentTime"));
        m.setReceivedTime(System.currentTimeMillis());
        m.setSentStatus(Message.SentStatus.SENT);
        m.setReceivedStatus(mine ? Message.ReceivedStatus.READ : Message.ReceivedStatus.UNREAD);
        m.setExtra(text(o, "extra"));
        return m;
    }

    private static String text(JSONObject o, String key) {
        Object v = o.opt(key);
        return v == null || v == JSONObject.NULL ? null : v.toString();
    }

    /** POSTs JSON to the relay at the base URL of system property momo.api.base. */
    private static JSONObject post(String path, JSONObject body, int timeoutMs) throws IOException, JSONException {
        String base = System.getProperty("momo.api.base", "").trim();
        if (base.isEmpty()) {
            throw new IOException("momo.api.base is not set");
        }
        HttpURLConnection c = (HttpURLConnection) new URL(base + (base.endsWith("/") ? "" : "/") + path).openConnection();
        try {
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setConnectTimeout(timeoutMs);
            c.setReadTimeout(timeoutMs);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            if (c.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new HttpStatusException(c.getResponseCode());
            }
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                byte[] chunk = new byte[8192];
                for (int n; (n = in.read(chunk)) > 0; ) {
                    buf.write(chunk, 0, n);
                }
            }
            return new JSONObject(new String(buf.toByteArray(), StandardCharsets.UTF_8));
        } finally {
            c.disconnect();
        }
    }

    private static final class HttpStatusException extends IOException {
        final int code;

        HttpStatusException(int code) {
            super("HTTP " + code);
            this.code = code;
        }
    }
}
