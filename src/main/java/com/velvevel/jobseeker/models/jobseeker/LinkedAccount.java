/*
 * Wraps one account id and makes it Parcelable so it can be passed in Intents and Bundles.
 * writeToParcel writes the id string, and CREATOR rebuilds the account from it with readString.
 */
package com.velvevel.jobseeker.models.jobseeker;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A social account linked to the job seeker; the account id is the social network's user id.
 */
public class LinkedAccount implements Parcelable {

    private String accountId;

    public LinkedAccount(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountId() {
        return accountId;
    }

    @Override
    public int describeContents() {
        // Holds no file descriptors, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // This is the only value written. Any added field needs a matching read in
        // createFromParcel, in the same order.
        parcel.writeString(accountId);
    }

    /**
     * Android looks up this static field, named CREATOR, to rebuild instances from a Parcel.
     */
    public static final Creator<LinkedAccount> CREATOR = new Creator<LinkedAccount>() {
        @Override
        public LinkedAccount createFromParcel(Parcel parcel) {
            return new LinkedAccount(parcel.readString());
        }

        @Override
        public LinkedAccount[] newArray(int size) {
            return new LinkedAccount[size];
        }
    };
}
