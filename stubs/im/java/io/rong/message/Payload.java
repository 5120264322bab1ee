// Part of the IM SDK stand-in (no SDK class): JSON helpers of the built-in message types; see README
package io.rong.message;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

final class Payload {
    private Payload() {
    }

    static JSONObject parse(byte[] data) {
        if (data != null && data.length > 0) {
            try {
                return new JSONObject(new String(data, StandardCharsets.UTF_8));
            } catch (JSONException ignored) {
                // an unreadable payload decodes as empty
            }
        }
        return new JSONObject();
    }

    static String text(JSONObject json, String key) {
        return json.isNull(key) ? null : json.optString(key);
    }

    static Uri uri(JSONObject json, String key) {
        String s = text(json, key);
        return s == null || s.isEmpty() ? null : Uri.parse(s);
    }

    /** Writes the non-null values of key/value pairs and returns the UTF-8 bytes. */
    static byte[] encode(Object... pairs) {
        JSONObject json = new JSONObject();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            if (pairs[i + 1] != null) {
                try {
                    json.put((String) pairs[i], pairs[i + 1] instanceof Uri ? pairs[i + 1].toString() : pairs[i + 1]);
                } catch (JSONException ignored) {
                    // keys are plain strings
                }
            }
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    static Uri firstOf(Uri... uris) {
        for (Uri u : uris) {
            if (u != null) {
                return u;
            }
        }
        return null;
    }
}
