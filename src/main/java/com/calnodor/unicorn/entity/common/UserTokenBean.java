/*
 * Holds a token and a refToken and carries them across Android Parcel boundaries, written and read
 * in the order refToken then token. The only constructor reads from a Parcel, so instances come
 * from CREATOR or a subclass.
 */
package com.calnodor.unicorn.entity.common;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class UserTokenBean implements Parcelable {
    private String refToken;
    private String token;

    protected UserTokenBean(Parcel in) {
        refToken = in.readString();
        token = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Swapping these two writes without swapping the two reads would exchange the token values
        // on the receiving side.
        dest.writeString(refToken);
        dest.writeString(token);
    }

    public static final Creator<UserTokenBean> CREATOR = new Creator<UserTokenBean>() {
        @Override
        public UserTokenBean createFromParcel(Parcel in) {
            return new UserTokenBean(in);
        }

        @Override
        public UserTokenBean[] newArray(int size) {
            return new UserTokenBean[size];
        }
    };

    public String getRefToken() {
        return refToken;
    }

    public void setRefToken(String refToken) {
        this.refToken = refToken;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
