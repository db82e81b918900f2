/*
 * Parcelable holder for an account string and an integer account type, written and read in that
 * same order so instances can cross Android parcels.
 */
package com.calnodor.unicorn.entity.common;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountBean implements Parcelable {

    private String account;
    private int account_type;

    public static final Creator<AccountBean> CREATOR = new Creator<AccountBean>() {
        @Override
        public AccountBean createFromParcel(Parcel in) {
            return new AccountBean(in);
        }

        @Override
        public AccountBean[] newArray(int size) {
            return new AccountBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must keep the same order as the reads in AccountBean(Parcel), because the parcel stores
        // no field names.
        dest.writeString(this.account);
        dest.writeInt(this.account_type);
    }

    protected AccountBean(Parcel in) {
        this.account = in.readString();
        this.account_type = in.readInt();
    }

    /**
     * Used to build instances filled through setters; fields start as null and 0.
     */
    public AccountBean() {
    }

    public String getAccount() {
        return account;
    }

    public int getAccount_type() {
        return account_type;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAccount_type(int account_type) {
        this.account_type = account_type;
    }
}
