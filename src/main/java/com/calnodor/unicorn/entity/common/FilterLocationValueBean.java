/*
 * Holds a filter location (country, country code, city, coordinates and an on/off switch) and can
 * render itself as key=value pairs joined with '&'. The coordinates are boxed Doubles so they can
 * be absent, while the accessors take and return plain doubles. Parceling writes longitude before
 * latitude, and the Parcel constructor reads them in that same order.
 */
package com.calnodor.unicorn.entity.common;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class FilterLocationValueBean implements Parcelable {
    private String country;//国家名称
    private String countryCode;//简写
    private String city;//城市名称
    /**
     * Null means no coordinate was given, and toString then leaves the key out.
     */
    private Double latitude;
    private Double longitude;
    private int turnOn;//是否打开开关,0关闭，1打开

    public FilterLocationValueBean() {
    }

    /**
     * Builds the pairs in the order city, country, latitude, longitude, turnOn, adding '&' only
     * between pairs. countryCode is never included and turnOn is always included. For city Paris,
     * no country, latitude 0, longitude 2.35 and turnOn 1, the result is
     * city=Paris&longitude=2.35&turnOn=1.
     */
    @Override
    public String toString() {
        StringBuffer sb=new StringBuffer();
        if(!TextUtils.isEmpty(city)){
            sb.append("city="+city);
        }
        if(!TextUtils.isEmpty(country)){
            if(!TextUtils.isEmpty(sb.toString())){
                sb.append("&");
            }
            sb.append("country="+country);
        }
        // A latitude or longitude equal to 0 or 360 is treated like null and left out of the text.
        if(latitude!=null&&latitude!=0&&latitude!=360){
            if(!TextUtils.isEmpty(sb.toString())){
                sb.append("&");
            }
            sb.append("latitude="+latitude);
        }
        if(longitude!=null&&longitude!=0&&longitude!=360){
            if(!TextUtils.isEmpty(sb.toString())){
                sb.append("&");
            }
            sb.append("longitude="+longitude);
        }
        if(!TextUtils.isEmpty(sb.toString())){
            sb.append("&");
        }
        sb.append("turnOn="+turnOn);
        return sb.toString();
    }
    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getTurnOn() {
        return turnOn;
    }

    public void setTurnOn(int turnOn) {
        this.turnOn = turnOn;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.country);
        dest.writeString(this.countryCode);
        dest.writeString(this.city);
        // writeValue tags each value with its type, so a null Double survives the round trip; the
        // read side must also take longitude first.
        dest.writeValue(this.longitude);
        dest.writeValue(this.latitude);
        dest.writeInt(this.turnOn);
    }

    protected FilterLocationValueBean(Parcel in) {
        this.country = in.readString();
        this.countryCode = in.readString();
        this.city = in.readString();
        this.longitude = (Double) in.readValue(Double.class.getClassLoader());
        this.latitude = (Double) in.readValue(Double.class.getClassLoader());
        this.turnOn = in.readInt();
    }

    public static final Creator<FilterLocationValueBean> CREATOR = new Creator<FilterLocationValueBean>() {
        @Override
        public FilterLocationValueBean createFromParcel(Parcel source) {
            return new FilterLocationValueBean(source);
        }

        @Override
        public FilterLocationValueBean[] newArray(int size) {
            return new FilterLocationValueBean[size];
        }
    };
}
