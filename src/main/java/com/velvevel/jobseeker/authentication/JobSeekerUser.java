package com.velvevel.jobseeker.authentication;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvevel.authentication.IUser;

public class JobSeekerUser implements IUser {
    private String mId;
    private String mAuthToken;
    private String mMemberId;
    private boolean mIsGuestUser;

    /**
     * Leaves the guest flag at its default of false.
     */
    public JobSeekerUser(String id, String memberId, String authToken) {
        this.mId = id;
        this.mMemberId = memberId;
        this.mAuthToken = authToken;
    }

    /**
     * The only constructor that sets the guest flag.
     */
    public JobSeekerUser(String id, String memberId, String authToken, boolean isGuestUser) {
        this.mId = id;
        this.mMemberId = memberId;
        this.mAuthToken = authToken;
        this.mIsGuestUser = isGuestUser;
    }

    @Override
    public String getId() {
        return mId;
    }

    @Override
    public String getAuthToken() {
        return mAuthToken;
    }

    public String getMemberId() {
        return mMemberId;
    }

    @Override
    public boolean isGuestUser() {
        return mIsGuestUser;
    }

    /**
     * The parcel holds only strings and a flag byte, so no special content flags apply.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the private Parcel constructor: id, member id, auth
        // token, then guest flag; changing one side alone swaps values between fields.
        dest.writeString(mId);
        dest.writeString(mMemberId);
        dest.writeString(mAuthToken);
        dest.writeByte((byte) (mIsGuestUser ? 1 : 0));
    }

    @Override
    public String toString() {
        return "JobSeekerUser{" +
                "mId='" + mId + '\'' +
                ", mMemberId='" + mMemberId + '\'' +
                ", mAuthToken='" + mAuthToken + '\'' +
                '}';
    }

    /**
     * Android uses this to rebuild users, and arrays of them, from a parcel.
     */
    public static final Parcelable.Creator<JobSeekerUser> CREATOR = new Parcelable.Creator<JobSeekerUser>() {
        @Override
        public JobSeekerUser createFromParcel(Parcel source) {
            return new JobSeekerUser(source);
        }

        @Override
        public JobSeekerUser[] newArray(int size) {
            // Slots start out null.
            return new JobSeekerUser[size];
        }
    };

    // Reads fields in the same order writeToParcel writes them
    private JobSeekerUser(Parcel in) {
        this.mId = in.readString();
        this.mMemberId = in.readString();
        this.mAuthToken = in.readString();
        this.mIsGuestUser = in.readByte() != 0;
    }
}
