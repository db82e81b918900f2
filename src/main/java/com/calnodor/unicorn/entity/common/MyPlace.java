/*
 * Parcelable place record that starts empty, is filled with setters and is then passed between
 * Android components. writeToParcel sends the two doubles first and the three strings after them,
 * and the protected Parcel constructor, reached through CREATOR, reads them back in that same
 * order. Parcel.writeString and readString carry null through, so unset strings arrive as null.
 */
package com.calnodor.unicorn.entity.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A place picked in the travel-mode search: coordinates, city, address and country code.
 */
public class MyPlace implements Parcelable {
    private double lat;
    private double lng;
    private String city;
    private String address;
    private String countryCode;

    public MyPlace() {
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

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format: lat, lng, city, address, countryCode. A new field must be
        // written here and read at the same position in the constructor.
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lng);
        dest.writeString(this.city);
        dest.writeString(this.address);
        dest.writeString(this.countryCode);
    }

    /**
     * Each read consumes the next value written; reading a string where a double was written would
     * misalign every later field.
     */
    protected MyPlace(Parcel in) {
        this.lat = in.readDouble();
        this.lng = in.readDouble();
        this.city = in.readString();
        this.address = in.readString();
        this.countryCode = in.readString();
    }

    public static final Creator<MyPlace> CREATOR = new Creator<MyPlace>() {
        @Override
        public MyPlace createFromParcel(Parcel source) {
            return new MyPlace(source);
        }

        @Override
        public MyPlace[] newArray(int size) {
            return new MyPlace[size];
        }
    };
}
