/*
 * Parcelable message with an int category and three strings. The only constructor is private and
 * there are no setters, so instances come only from a Parcel through CREATOR.
 */
package com.velvevel.jobseeker.models.jobseeker;

import android.os.Parcel;
import android.os.Parcelable;

public class AuthMessage implements Parcelable {

    private int categoryId;
    private String name;
    private String text;
    private String value;

    public int getCategoryId() {
        return categoryId;
    }

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }

    public String getValue() {
        return value;
    }

    /**
     * For example, categoryId 3 with name "a" and the other fields unset prints
     * AuthMessage{categoryId=3, name='a', text='null', value='null'}.
     */
    @Override
    public String toString() {
        return "AuthMessage{" +
                "categoryId=" + categoryId +
                ", name='" + name + '\'' +
                ", text='" + text + '\'' +
                ", value='" + value + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.categoryId);
        dest.writeString(this.name);
        dest.writeString(this.text);
        dest.writeString(this.value);
    }

    /**
     * Reads in the exact order writeToParcel writes, categoryId, name, text, value; changing one
     * side without the other mixes up the strings.
     */
    private AuthMessage(Parcel in) {
        this.categoryId = in.readInt();
        this.name = in.readString();
        this.text = in.readString();
        this.value = in.readString();
    }

    public static final Parcelable.Creator<AuthMessage> CREATOR = new Parcelable.Creator<AuthMessage>() {
        public AuthMessage createFromParcel(Parcel source) {
            return new AuthMessage(source);
        }

        public AuthMessage[] newArray(int size) {
            return new AuthMessage[size];
        }
    };

}
