/*
 * Holds an IM id and token as two strings and carries them between Android components as a
 * Parcelable. Values arrive either through the no-arg constructor and setters or through CREATOR,
 * which rebuilds an instance with the protected Parcel constructor.
 */
package com.calnodor.unicorn.entity.common;

import android.os.Parcel;
import android.os.Parcelable;

public class IMInfoBean implements Parcelable {

    private String imId;
    private String imToken;

    public static final Creator<IMInfoBean> CREATOR = new Creator<IMInfoBean>() {
        @Override
        public IMInfoBean createFromParcel(Parcel in) {
            return new IMInfoBean(in);
        }

        @Override
        public IMInfoBean[] newArray(int size) {
            return new IMInfoBean[size];
        }
    };

    public IMInfoBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imId);
        dest.writeString(imToken);
    }

    /**
     * Reads the two strings in the order writeToParcel wrote them, id then token, because Parcel
     * data carries no field names; swapping either side would exchange the values.
     */
    protected IMInfoBean(Parcel in) {
        imId = in.readString();
        imToken = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getImId() {
        return imId;
    }

    public String getImToken() {
        return imToken;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public void setImToken(String imToken) {
        this.imToken = imToken;
    }
}
