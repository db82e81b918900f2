/*
 * Carries a place between Android components as a Parcelable. writeToParcel writes name, address,
 * lat, lng and check in that order, and the protected Parcel constructor, called by CREATOR, reads
 * them back in the same order. name has a getter but no setter, so it is non-null only after
 * parcel restoration of a name that was already set.
 */
package com.calnodor.unicorn.entity.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A place shown or sent in a chat: name, address, coordinates and whether it is picked in a list.
 */
public class LocationChatBean implements Parcelable {
    private String name;
    private String address;
    private double lat;
    private double lng;
    private boolean check;

    public LocationChatBean() {
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.address);
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lng);
        // The boolean is sent as one byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.check ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads must mirror writeToParcel exactly; swapping the two readDouble calls, for example,
     * would exchange latitude and longitude.
     */
    protected LocationChatBean(Parcel in) {
        this.name = in.readString();
        this.address = in.readString();
        this.lat = in.readDouble();
        this.lng = in.readDouble();
        this.check = in.readByte() != 0;
    }

    public static final Creator<LocationChatBean> CREATOR = new Creator<LocationChatBean>() {
        @Override
        public LocationChatBean createFromParcel(Parcel source) {
            return new LocationChatBean(source);
        }

        @Override
        public LocationChatBean[] newArray(int size) {
            return new LocationChatBean[size];
        }
    };
}
