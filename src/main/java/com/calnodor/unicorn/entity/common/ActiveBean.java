/*
 * Parcelable pair of a description string and an integer code, written and read in that order.
 */
package com.calnodor.unicorn.entity.common;

import android.os.Parcel;
import android.os.Parcelable;

public class ActiveBean implements Parcelable {

    private String des;
    private int code;

    public static final Creator<ActiveBean> CREATOR = new Creator<ActiveBean>() {
        @Override
        public ActiveBean createFromParcel(Parcel in) {
            return new ActiveBean(in);
        }

        @Override
        public ActiveBean[] newArray(int size) {
            return new ActiveBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match ActiveBean(Parcel): des first, then code.
        dest.writeString(this.des);
        dest.writeInt(this.code);
    }

    protected ActiveBean(Parcel in) {
        this.des = in.readString();
        this.code = in.readInt();
    }

    /**
     * Empty instance for setters; des starts null and code starts at 0.
     */
    public ActiveBean() {
    }

    public int getCode() {
        return code;
    }

    public String getDes() {
        return des;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDes(String des) {
        this.des = des;
    }
}
