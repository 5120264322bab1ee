// Stand-in for the IM SDK's UnknownMessage, written from the app's calls; see README
package io.rong.imlib.model;

/** Content of an object name that no registered type claims; keeps the raw payload. */
public class UnknownMessage extends MessageContent {
    public UnknownMessage() {
    }

    public UnknownMessage(byte[] data) {
        super(data);
    }

    @Override
    public byte[] encode() {
        byte[] data = getRawJsonData();
        return data == null ? new byte[0] : data;
    }
}
