/*
 * Holds a city, region and country split out of one comma-separated string, and joins them back
 * for display with each part trimmed.
 */
package com.calnodor.unicorn.entity.common;

import android.text.TextUtils;

public class AddressBean {

    
    private String city;
    private String country;
    private String region;

    

    /**
     * Null or empty input returns a bean with all three fields null. Three parts map to city,
     * region and country; two parts map to city and country; one part maps to country only; any
     * other count leaves all three as empty strings. Parts are not trimmed here, so "Paris,
     * France" stores country " France".
     */
    public static AddressBean createAddress(String address){
        AddressBean addressBean = new AddressBean();
        if (!TextUtils.isEmpty(address)){
            // String.split drops trailing empty parts, so "Paris,," yields one part and stores
            // "Paris" as the country.
            String[] array = address.split(",");
            String city="";
            String region="";
            String country="";
            if (array.length == 3){
               city = array[0];
               region = array[1];
               country = array[2];
            }else if (array.length ==2){
                city = array[0];
                region = "";
                country = array[1];
            }else if (array.length ==1){
                region = "";
                country = array[0];
            }
            addressBean.setCity(city);
            addressBean.setRegion(region);
            addressBean.setCountry(country);
        }
        return addressBean;
    }
    
    /**
     * Each non-empty part is trimmed, and city and region are each followed by ", ", so city
     * "Paris" with no region or country gives "Paris, ".
     */
    public String getAddress(){
        StringBuffer stringBuffer = new StringBuffer();
        if (!TextUtils.isEmpty(city)){
            stringBuffer.append(city.trim());
            stringBuffer.append(", ");
        }
        if (!TextUtils.isEmpty(region)){
            stringBuffer.append(region.trim());
            stringBuffer.append(", ");
        }
        if (!TextUtils.isEmpty(country)){
            stringBuffer.append(country.trim());
        }
        
        return stringBuffer.toString();
    }
    
    public String getRegionAndCountry(){
        StringBuffer stringBuffer = new StringBuffer();
        if (!TextUtils.isEmpty(region)){
            stringBuffer.append(region.trim());
        }
        if (!TextUtils.isEmpty(country)){
            // The separator is added only after a region was written, so a lone country has no
            // leading comma.
            boolean empty = TextUtils.isEmpty(stringBuffer.toString());
            if (!empty){
                stringBuffer.append(", ");
            }
            stringBuffer.append(country.trim());
        }

        return stringBuffer.toString();
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getRegion() {
        return region;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
