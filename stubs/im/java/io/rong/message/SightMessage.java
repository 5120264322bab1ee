// Stand-in for the IM SDK's SightMessage, written from the app's calls; see README
package io.rong.message;

import android.net.Uri;

import org.json.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/** Short video. Payload {"sightUrl": url, "content": base64 thumbnail?, "duration": seconds}. */
@MessageTag(value = "RC:SightMsg", flag = 3)
public class SightMessage extends MessageContent {
    /**
     * In the SDK, SightMessage extends MediaMessageContent and also records the file's size and
     * name; this stub has neither.
     */
    private Uri localPath;
    private Uri mediaUrl;
    private int duration;
    private String thumbBase64;

    public SightMessage() {
    }

    public SightMessage(byte[] data) {
        super(data);
        JSONObject json = Payload.parse(data);
        mediaUrl = Payload.uri(json, "sightUrl");
        duration = json.optInt("duration");
        thumbBase64 = Payload.text(json, "content");
    }

    public static SightMessage obtain(Uri localPath, int duration) {
        SightMessage message = new SightMessage();
        message.localPath = localPath;
        message.duration = duration;
        return message;
    }

    public Uri getLocalPath() {
        return localPath;
    }

    public void setLocalPath(Uri localPath) {
        this.localPath = localPath;
    }

    public Uri getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(Uri mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public int getDuration() {
        return duration;
    }

    public String getThumbBase64() {
        return thumbBase64;
    }

    @Override
    public byte[] encode() {
        return Payload.encode("sightUrl", Payload.firstOf(mediaUrl, localPath), "content", thumbBase64, "duration", duration);
    }
}
