// Stand-in for the IM SDK's HQVoiceMessage, written from the app's calls; see README
package io.rong.message;

import android.net.Uri;

import org.json.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/** High-quality voice (AAC file). Payload {"remoteUrl": url, "duration": seconds}. */
@MessageTag(value = "RC:HQVCMsg", flag = 3)
public class HQVoiceMessage extends MessageContent {
    /**
     * In the SDK, HQVoiceMessage extends MediaMessageContent, which holds the local and media
     * uris; this stub keeps them as its own fields on MessageContent.
     */
    private Uri localPath;
    private Uri fileUrl;
    private Uri mediaUrl;
    private int duration;

    public HQVoiceMessage() {
    }

    public HQVoiceMessage(byte[] data) {
        super(data);
        JSONObject json = Payload.parse(data);
        fileUrl = Payload.uri(json, "remoteUrl");
        mediaUrl = fileUrl;
        duration = json.optInt("duration");
    }

    public static HQVoiceMessage obtain(Uri localPath, int duration) {
        HQVoiceMessage message = new HQVoiceMessage();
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

    public Uri getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(Uri fileUrl) {
        this.fileUrl = fileUrl;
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

    @Override
    public byte[] encode() {
        return Payload.encode("remoteUrl", Payload.firstOf(fileUrl, mediaUrl, localPath), "duration", duration);
    }
}
