// Stand-in for the IM SDK's VoiceMessage, written from the app's calls; see README
package io.rong.message;

import android.net.Uri;

import org.json.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/** Ordinary voice. Payload {"uri": url, "duration": seconds}. */
@MessageTag(value = "RC:VcMsg", flag = 3)
public class VoiceMessage extends MessageContent {
    private Uri uri;
    private int duration;

    public VoiceMessage() {
    }

    public VoiceMessage(byte[] data) {
        super(data);
        JSONObject json = Payload.parse(data);
        uri = Payload.uri(json, "uri");
        duration = json.optInt("duration");
    }

    public static VoiceMessage obtain(Uri uri, int duration) {
        VoiceMessage message = new VoiceMessage();
        message.uri = uri;
        message.duration = duration;
        return message;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public byte[] encode() {
        // The SDK's VoiceMessage sends the audio itself, base64 under a "content" key; this stub
        // writes only the uri and duration.
        return Payload.encode("uri", uri, "duration", duration);
    }
}
