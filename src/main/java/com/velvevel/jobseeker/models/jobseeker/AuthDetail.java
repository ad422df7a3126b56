/*
 * Parcelable result detail carrying an id, a list of AuthMessage entries, an elapsed count and a
 * cache flag. writeToParcel and the Parcel constructor must handle the fields in the same order,
 * id, messages, elapsed, fromCache, or the values shift.
 */
package com.velvevel.jobseeker.models.jobseeker;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AuthDetail implements Parcelable {

    private String id;
    private List<AuthMessage> messages;
    private int elapsed;
    private boolean fromCache;

    public String getId() {
        return id;
    }

    public List<AuthMessage> getMessages() {
        return messages;
    }

    public int getElapsed() {
        return elapsed;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeTypedList(this.messages);
        dest.writeInt(this.elapsed);
        // The flag travels as a byte, 1 for true and 0 for false, and the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.fromCache ? (byte) 1 : (byte) 0);
    }

    public AuthDetail() {
    }

    AuthDetail(Parcel in) {
        this.id = in.readString();
        // Each message is rebuilt through AuthMessage.CREATOR, which matches the writeTypedList
        // call in writeToParcel.
        this.messages = in.createTypedArrayList(AuthMessage.CREATOR);
        this.elapsed = in.readInt();
        this.fromCache = in.readByte() != 0;
    }

    public static final Creator<AuthDetail> CREATOR = new Creator<AuthDetail>() {
        public AuthDetail createFromParcel(Parcel source) {
            return new AuthDetail(source);
        }

        public AuthDetail[] newArray(int size) {
            return new AuthDetail[size];
        }
    };
}
