// Stand-in for the IM SDK's MessageContent, written from the app's calls; see README
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Collections;
import java.util.List;

/** Payload of a message; subclasses encode to and decode from their JSON bytes. */
public abstract class MessageContent implements Parcelable {
    private byte[] rawJsonData;

    protected MessageContent() {
    }

    protected MessageContent(byte[] data) {
        rawJsonData = data;
    }

    public abstract byte[] encode();

    public byte[] getRawJsonData() {
        return rawJsonData;
    }

    public void setRawJsonData(byte[] data) {
        rawJsonData = data;
    }

    public List<String> getSearchableWord() {
        return Collections.emptyList();
    }

    public void writeToBaseInfoParcel(Parcel dest) {
        dest.writeByteArray(rawJsonData);
    }

    public void readFromBaseInfoParcel(Parcel in) {
        rawJsonData = in.createByteArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeToBaseInfoParcel(dest);
        dest.writeByteArray(encode());
    }
}
