/*
 * A non-guest test user holding an id and an auth token that can travel through an Android Parcel.
 * CREATOR rebuilds a copy through the private constructor.
 */
package com.velvevel.di;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvevel.authentication.IUser;

public class MockUser implements IUser {

    private String mId;
    private String mAuthToken;

    public MockUser(String id, String token) {
        mId = id;
        mAuthToken = token;
    }

    @Override
    public String getId() {
        return mId;
    }

    @Override
    public String getAuthToken() {
        return mAuthToken;
    }

    @Override
    public boolean isGuestUser() {
        // Always false, so guest-only paths are never taken with this user.
        return false;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mAuthToken);
    }

    public static final Parcelable.Creator<MockUser> CREATOR = new Parcelable.Creator<MockUser>() {
        @Override
        public MockUser createFromParcel(Parcel in) {
            return new MockUser(in);
        }

        @Override
        public MockUser[] newArray(int size) {
            return new MockUser[size];
        }
    };

    /**
     * Reads follow the write order in writeToParcel, id then token; changing either order alone
     * would swap the two values.
     */
    private MockUser(Parcel in) {
        mId = in.readString();
        mAuthToken = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
