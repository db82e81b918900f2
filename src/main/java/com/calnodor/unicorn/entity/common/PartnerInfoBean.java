/*
 * Maps a partner's detailed profile to and from JSON with Gson. The fields carry snake_case names
 * and no @SerializedName, so Gson matches JSON keys to the field names as written, and renaming a
 * field changes the wire key. createPartnerBean parses, getJsonStr serializes, and the rest are
 * plain accessors.
 */
package com.calnodor.unicorn.entity.common;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.calnodor.unicorn.app.UserSessionStore;

public class PartnerInfoBean {


    private int age;
    private String avatar;
    private String birthday;
    private int body_types;
    private String city;
    private String connect_uid;
    private String country;
    private int ethnicity;
    private int gender;
    private int height;
    private String id;
    private String introduction;
    /**
     * Stored as ints so numeric JSON values map directly; no code here interprets their values.
     */
    private int is_connected;
    private int is_online;
    private int kinks;
    /**
     * Absent JSON keys leave latitude and longitude at 0.0, which this class cannot tell apart
     * from a real coordinate of zero.
     */
    private double latitude;
    private double longitude;
    private String name;
    /**
     * Kept as a raw string, like birthday; nothing here parses either value as a date.
     */
    private String recent_online_at;
    private int relationships;
    private int sexual_orientations;
    private int show_my_age;
    private int status;

    /**
     * Returns null for input that isNullPlaceholder accepts, or for malformed JSON after printing
     * the stack trace. A plain Class is enough for Gson here because the type has no generic
     * parameters.
     */
    public static PartnerInfoBean createPartnerBean(String response) {
        PartnerInfoBean partnerBean = null;
        if (UserSessionStore.isNullPlaceholder(response)) {
            return partnerBean;
        }

        Gson gson = new Gson();
        try {
            partnerBean = gson.fromJson(response, PartnerInfoBean.class);

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }


        return partnerBean;
    }

    /**
     * Returns "" rather than null for a null bean, and also "" if serialization throws, because
     * response keeps its initial value. Callers get the same result in both cases.
     */
    public static String getJsonStr(PartnerInfoBean partnerInfoBean) {
        String response = "";
        if (partnerInfoBean == null) {
            return response;
        }
        Gson gson = new Gson();
        try {
            // By default Gson leaves out null fields, so unset strings produce no keys, while int
            // and double fields always appear, as 0 when unset.
            response = gson.toJson(partnerInfoBean);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return response;
    }


    public int getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getBody_types() {
        return body_types;
    }

    public String getCity() {
        return city;
    }

    public String getConnect_uid() {
        return connect_uid;
    }

    public String getCountry() {
        return country;
    }

    public int getEthnicity() {
        return ethnicity;
    }

    public int getGender() {
        return gender;
    }

    public int getHeight() {
        return height;
    }

    public String getId() {
        return id;
    }

    public String getIntroduction() {
        return introduction;
    }

    public int getIs_connected() {
        return is_connected;
    }

    public int getIs_online() {
        return is_online;
    }

    public int getKinks() {
        return kinks;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public String getRecent_online_at() {
        return recent_online_at;
    }

    public int getRelationships() {
        return relationships;
    }

    public int getSexual_orientations() {
        return sexual_orientations;
    }

    public int getShow_my_age() {
        return show_my_age;
    }

    public int getStatus() {
        return status;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setBody_types(int body_types) {
        this.body_types = body_types;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setConnect_uid(String connect_uid) {
        this.connect_uid = connect_uid;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setEthnicity(int ethnicity) {
        this.ethnicity = ethnicity;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setIs_connected(int is_connected) {
        this.is_connected = is_connected;
    }

    public void setIs_online(int is_online) {
        this.is_online = is_online;
    }

    public void setKinks(int kinks) {
        this.kinks = kinks;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRecent_online_at(String recent_online_at) {
        this.recent_online_at = recent_online_at;
    }

    public void setRelationships(int relationships) {
        this.relationships = relationships;
    }

    public void setSexual_orientations(int sexual_orientations) {
        this.sexual_orientations = sexual_orientations;
    }

    public void setShow_my_age(int show_my_age) {
        this.show_my_age = show_my_age;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
