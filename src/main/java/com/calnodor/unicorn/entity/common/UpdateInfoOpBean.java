/*
 * Describes one profile-update operation: type picks upload, delete, location or birthday,
 * mediaType is a separate int, and data carries the payload as a string. It is Parcelable so an
 * operation can be handed between Android components. Fields are written in the order mediaType,
 * type, data and read back in that same order.
 */
package com.calnodor.unicorn.entity.common;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateInfoOpBean implements Parcelable {
    /**
     * Codes for type start at 1, so a fresh bean, whose type is 0, matches none of them.
     */
    public static final int UPDATE_INFO_OP_TYPE_UPLOAD = 1;
    public static final int UPDATE_INFO_OP_TYPE_DEL = 2;
    public static final int UPDATE_INFO_OP_TYPE_LOCATION = 3;
    public static final int UPDATE_INFO_OP_TYPE_BIRTHDAY = 4;

    private int mediaType;
    private int type;
    private String data;

    public UpdateInfoOpBean() {
    }

    public String getData() {
        return data;
    }

    public int getMediaType() {
        return mediaType;
    }

    public int getType() {
        return type;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mediaType);
        dest.writeInt(this.type);
        dest.writeString(this.data);
    }

    protected UpdateInfoOpBean(Parcel in) {
        this.mediaType = in.readInt();
        this.type = in.readInt();
        this.data = in.readString();
    }

    public static final Creator<UpdateInfoOpBean> CREATOR = new Creator<UpdateInfoOpBean>() {
        @Override
        public UpdateInfoOpBean createFromParcel(Parcel source) {
            return new UpdateInfoOpBean(source);
        }

        @Override
        public UpdateInfoOpBean[] newArray(int size) {
            return new UpdateInfoOpBean[size];
        }
    };

    @Override
    public String toString() {
        return "op{" +
                "type=" + type +
                ", data='" + data + '\'' +
                '}';
    }
}
