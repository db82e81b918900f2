/*
 * Profile-update request body holding the user's text, choice and location fields, most of them
 * nullable boxed numbers. Callers fill it through setters. Because it is Parcelable, writeToParcel
 * can put it into a Parcel and CREATOR rebuilds it through the protected Parcel constructor, which
 * must read the fields in exactly the order they were written. getSexualOrientationsExtend is the
 * only accessor with logic: it falls back to sexualOrientations when the extended value is unset.
 */
package com.calnodor.unicorn.entity.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.calnodor.unicorn.entity.common.LabelBean;
import com.calnodor.unicorn.entity.common.UserSettingBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title: 更新用户个人信息
 */
public class UpdateUserInfoRequest extends BaseRequest implements Parcelable {

    /**
     * Numeric fields are boxed (Integer, Float, Double) rather than primitive. A field that is
     * never set stays null instead of 0, and the parcel methods keep that null through writeValue
     * and readValue.
     */
    private String aboutMe; //个人简介
    private String birthday; //出生日期
    private Integer bodyTypes; //身体类型
    private String city;
    private Integer connectbleWith; // 你建議可以聯絡的對象類型
    private String country;
    private String countryCode;
    private String language;
    private Integer ethnicity; //族裔
    private Integer gender;
    private Integer genderExtend;// 扩展的条件字段 多选
    private Integer height;
    /**
     * Held as a Float while height is an Integer. Both are stored as given with no unit
     * conversion, and heightUnit is kept as a separate value.
     */
    private Float heightHP;
    private Integer heightUnit;
    private Double latitude;
    private Double longitude;
    private String name;
    private Integer notifications;
    private Integer relationships; // 個人的最佳情感状态
    private Integer relationshipsTag; // 个人的最佳情感状态的状态
    private Integer sexualOrientations; //I am interested in 性取向 多选
    private Integer sexualOrientationsExtend; //I am interested in 性取向 多选
    /**
     * May be null when a caller sets it, but after a parcel round trip it is never null, because
     * the Parcel constructor always creates a new list.
     */
    private List<Integer> kinks; // 你感兴趣做的事情 多选
    private LabelBean nonBinaryGender;//禁止修改
    private String dynamicLink; // 邀请链接
    /**
     * Written and read as a Parcelable, so UserSettingBean must implement Parcelable; a null value
     * is carried through as null.
     */
    private UserSettingBean setting;
    private Integer nonBinaryGenderForce;//禁止修改
    private Integer showMyAge;
    private Integer visiblePermission;

    /**
     * Returns the extended orientation value, or sexualOrientations when the extended one is null
     * or 0. For example, extend 0 with orientations 3 returns 3, and extend 5 returns 5.
     * writeToParcel writes the raw field, so this fallback is never stored.
     */
    public Integer getSexualOrientationsExtend() {
        // The null test must come first: comparing a null Integer with == 0 would unbox it and
        // throw NullPointerException.
        if (sexualOrientationsExtend == null || sexualOrientationsExtend == 0) {
            return sexualOrientations;
        }
        return sexualOrientationsExtend;
    }


    public UpdateUserInfoRequest() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.aboutMe);
        dest.writeString(this.birthday);
        // writeValue records a type tag before the value, so a null Integer is written as null and
        // comes back null.
        dest.writeValue(this.bodyTypes);
        dest.writeString(this.city);
        dest.writeValue(this.connectbleWith);
        dest.writeString(this.country);
        dest.writeString(this.countryCode);
        dest.writeString(this.language);
        dest.writeValue(this.ethnicity);
        dest.writeValue(this.gender);
        dest.writeValue(this.genderExtend);
        dest.writeValue(this.height);
        dest.writeValue(this.heightHP);
        dest.writeValue(this.heightUnit);
        dest.writeValue(this.latitude);
        dest.writeValue(this.longitude);
        dest.writeString(this.name);
        dest.writeValue(this.notifications);
        dest.writeValue(this.relationships);
        dest.writeValue(this.sexualOrientations);
        dest.writeValue(this.sexualOrientationsExtend);
        dest.writeValue(this.showMyAge);
        dest.writeValue(this.visiblePermission);
        // writeList writes the size and then each element. A null list is written with a negative
        // size, which readList turns into an empty list rather than null.
        dest.writeList(this.kinks);
        // writeParcelable writes the class name and contents, or a null marker, and passes flags
        // on to the nested bean.
        dest.writeParcelable(this.nonBinaryGender, flags);
        dest.writeParcelable(this.setting, flags);
        dest.writeValue(this.nonBinaryGenderForce);
        dest.writeString(this.dynamicLink);
        dest.writeValue(this.relationshipsTag);
    }

    /**
     * Reads back in writeToParcel's order and casts each readValue result to the boxed type it was
     * written as. An order mismatch would throw ClassCastException, or would swap values between
     * fields of the same type.
     */
    protected UpdateUserInfoRequest(Parcel in) {
        this.aboutMe = in.readString();
        this.birthday = in.readString();
        this.bodyTypes = (Integer) in.readValue(Integer.class.getClassLoader());
        this.city = in.readString();
        this.connectbleWith = (Integer) in.readValue(Integer.class.getClassLoader());
        this.country = in.readString();
        this.countryCode = in.readString();
        this.language = in.readString();
        this.ethnicity = (Integer) in.readValue(Integer.class.getClassLoader());
        this.gender = (Integer) in.readValue(Integer.class.getClassLoader());
        this.genderExtend = (Integer) in.readValue(Integer.class.getClassLoader());
        this.height = (Integer) in.readValue(Integer.class.getClassLoader());
        // heightHP and the coordinates come back as Float and Double, matching the types written;
        // casting them to Integer would fail.
        this.heightHP = (Float) in.readValue(Float.class.getClassLoader());
        this.heightUnit = (Integer) in.readValue(Integer.class.getClassLoader());
        this.latitude = (Double) in.readValue(Double.class.getClassLoader());
        this.longitude = (Double) in.readValue(Double.class.getClassLoader());
        this.name = in.readString();
        this.notifications = (Integer) in.readValue(Integer.class.getClassLoader());
        this.relationships = (Integer) in.readValue(Integer.class.getClassLoader());
        this.sexualOrientations = (Integer) in.readValue(Integer.class.getClassLoader());
        this.sexualOrientationsExtend = (Integer) in.readValue(Integer.class.getClassLoader());
        this.showMyAge = (Integer) in.readValue(Integer.class.getClassLoader());
        this.visiblePermission = (Integer) in.readValue(Integer.class.getClassLoader());
        // The list is created before readList is called, because readList only appends into the
        // list it is given.
        this.kinks = new ArrayList<Integer>();
        in.readList(this.kinks, Integer.class.getClassLoader());
        // Rebuilds the nested bean through LabelBean's own creator, or returns null if null was
        // written.
        this.nonBinaryGender = in.readParcelable(LabelBean.class.getClassLoader());
        this.setting = in.readParcelable(UserSettingBean.class.getClassLoader());
        this.nonBinaryGenderForce = (Integer) in.readValue(Integer.class.getClassLoader());
        this.dynamicLink = in.readString();
        this.relationshipsTag = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Android finds this public static CREATOR by name to rebuild instances and arrays;
     * createFromParcel delegates to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<UpdateUserInfoRequest> CREATOR = new Parcelable.Creator<UpdateUserInfoRequest>() {
        @Override
        public UpdateUserInfoRequest createFromParcel(Parcel source) {
            return new UpdateUserInfoRequest(source);
        }

        @Override
        public UpdateUserInfoRequest[] newArray(int size) {
            return new UpdateUserInfoRequest[size];
        }
    };

    public String getAboutMe() {
        return aboutMe;
    }

    public String getBirthday() {
        return birthday;
    }

    public Integer getBodyTypes() {
        return bodyTypes;
    }

    public String getCity() {
        return city;
    }

    public Integer getConnectbleWith() {
        return connectbleWith;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getDynamicLink() {
        return dynamicLink;
    }

    public Integer getEthnicity() {
        return ethnicity;
    }

    public Integer getGender() {
        return gender;
    }

    public Integer getGenderExtend() {
        return genderExtend;
    }

    public Integer getHeight() {
        return height;
    }

    public Float getHeightHP() {
        return heightHP;
    }

    public Integer getHeightUnit() {
        return heightUnit;
    }

    public List<Integer> getKinks() {
        return kinks;
    }

    public String getLanguage() {
        return language;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public LabelBean getNonBinaryGender() {
        return nonBinaryGender;
    }

    public Integer getNonBinaryGenderForce() {
        return nonBinaryGenderForce;
    }

    public Integer getNotifications() {
        return notifications;
    }

    public Integer getRelationships() {
        return relationships;
    }

    public Integer getRelationshipsTag() {
        return relationshipsTag;
    }


    public UserSettingBean getSetting() {
        return setting;
    }

    public Integer getSexualOrientations() {
        return sexualOrientations;
    }

    public Integer getShowMyAge() {
        return showMyAge;
    }

    public Integer getVisiblePermission() {
        return visiblePermission;
    }

    public void setAboutMe(String aboutMe) {
        this.aboutMe = aboutMe;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setBodyTypes(Integer bodyTypes) {
        this.bodyTypes = bodyTypes;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setConnectbleWith(Integer connectbleWith) {
        this.connectbleWith = connectbleWith;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setDynamicLink(String dynamicLink) {
        this.dynamicLink = dynamicLink;
    }

    public void setEthnicity(Integer ethnicity) {
        this.ethnicity = ethnicity;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public void setGenderExtend(Integer genderExtend) {
        this.genderExtend = genderExtend;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public void setHeightHP(Float heightHP) {
        this.heightHP = heightHP;
    }

    public void setHeightUnit(Integer heightUnit) {
        this.heightUnit = heightUnit;
    }

    public void setKinks(List<Integer> kinks) {
        this.kinks = kinks;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNonBinaryGender(LabelBean nonBinaryGender) {
        this.nonBinaryGender = nonBinaryGender;
    }

    public void setNonBinaryGenderForce(Integer nonBinaryGenderForce) {
        this.nonBinaryGenderForce = nonBinaryGenderForce;
    }

    public void setNotifications(Integer notifications) {
        this.notifications = notifications;
    }

    public void setRelationships(Integer relationships) {
        this.relationships = relationships;
    }

    public void setRelationshipsTag(Integer relationshipsTag) {
        this.relationshipsTag = relationshipsTag;
    }

    public void setSetting(UserSettingBean setting) {
        this.setting = setting;
    }

    public void setSexualOrientations(Integer sexualOrientations) {
        this.sexualOrientations = sexualOrientations;
    }

    /**
     * Stores the value as given, including 0; a stored 0 still makes getSexualOrientationsExtend
     * return sexualOrientations.
     */
    public void setSexualOrientationsExtend(Integer sexualOrientationsExtend) {
        this.sexualOrientationsExtend = sexualOrientationsExtend;
    }

    public void setShowMyAge(Integer showMyAge) {
        this.showMyAge = showMyAge;
    }

    public void setVisiblePermission(Integer visiblePermission) {
        this.visiblePermission = visiblePermission;
    }
}
