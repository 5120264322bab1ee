// Stand-in for the IM SDK's TextMessage, written from the app's calls; see README
package io.rong.message;

import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/** Payload {"content": text, "extra"?}. */
@MessageTag(value = "RC:TxtMsg", flag = 3)
public class TextMessage extends MessageContent {
    private String content;
    private String extra;

    public TextMessage() {
    }

    public TextMessage(byte[] data) {
        super(data);
        JSONObject json = Payload.parse(data);
        content = Payload.text(json, "content");
        extra = Payload.text(json, "extra");
    }

    public static TextMessage obtain(String text) {
        TextMessage message = new TextMessage();
        message.content = text;
        return message;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public byte[] encode() {
        // The SDK's TextMessage also writes the attached user info and mention info into the
        // payload; this stub writes only content and extra.
        return Payload.encode("content", content, "extra", extra);
    }

    @Override
    public List<String> getSearchableWord() {
        return content == null ? Collections.emptyList() : Collections.singletonList(content);
    }
}
