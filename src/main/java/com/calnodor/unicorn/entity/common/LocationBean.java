/*
 * Mutable holder filled field by field through setters. The coordinates can be set but have no
 * getters, so toString is the only shown way they come back out. toString lists all seven fields
 * and quotes each string, so a null string prints as 'null' inside quotes.
 */
package com.calnodor.unicorn.entity.common;

/**
 * A location fix with its reverse-geocoded address parts.
 */
public class LocationBean {
    /**
     * Latitude and longitude stay 0.0 until setLat and setLng are called, so an unset fix reads as
     * 0,0.
     */
    private double lat;
    private double lng;
    private String country;
    private String countryCode;
    private String region;
    private String city;
    private String addressB;

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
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

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddressB() {
        return addressB;
    }

    public void setAddressB(String addressB) {
        this.addressB = addressB;
    }

    @Override
    public String toString() {
        // With only lat 1.5 and city "X" set, this yields LocationBean{lat=1.5, lng=0.0,
        // country='null', countryCode='null', region='null', city='X', addressB='null'}.
        return "LocationBean{" +
                "lat=" + lat +
                ", lng=" + lng +
                ", country='" + country + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", region='" + region + '\'' +
                ", city='" + city + '\'' +
                ", addressB='" + addressB + '\'' +
                '}';
    }
}
