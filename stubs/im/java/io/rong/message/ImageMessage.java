// Stand-in for the IM SDK's ImageMessage, written from the app's calls; see README
package io.rong.message;

import android.net.Uri;

import org.json.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/** Payload {"imageUri": url, "content": base64 thumbnail?}; a local image is sent by its local uri. */
@MessageTag(value = "RC:ImgMsg", flag = 3)
public class ImageMessage extends MessageContent {
    /**
     * In the SDK, ImageMessage extends MediaMessageContent and also has a full-image flag; this
     * stub has neither and keeps its uris itself.
     */
    private Uri localUri;
    private Uri remoteUri;
    private Uri mediaUrl;
    private String thumbBase64;

    public ImageMessage() {
    }

    public ImageMessage(byte[] data) {
        super(data);
        JSONObject json = Payload.parse(data);
        remoteUri = Payload.uri(json, "imageUri");
        mediaUrl = remoteUri;
        thumbBase64 = Payload.text(json, "content");
    }

    public static ImageMessage obtain(Uri localUri) {
        ImageMessage message = new ImageMessage();
        message.localUri = localUri;
        return message;
    }

    public Uri getLocalUri() {
        return localUri;
    }

    public void setLocalUri(Uri localUri) {
        this.localUri = localUri;
    }

    public Uri getRemoteUri() {
        return remoteUri;
    }

    public void setRemoteUri(Uri remoteUri) {
        this.remoteUri = remoteUri;
    }

    public Uri getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(Uri mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getThumbBase64() {
        return thumbBase64;
    }

    @Override
    public byte[] encode() {
        return Payload.encode("imageUri", Payload.firstOf(remoteUri, mediaUrl, localUri), "content", thumbBase64);
    }
}
