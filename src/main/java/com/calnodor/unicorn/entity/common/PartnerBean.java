/*
 * Carries a partner's profile summary and moves it between Android components as a Parcelable. The
 * Parcel constructor reads the fields in the order writeToParcel writes them, with the nested
 * MediaBean avatar read through its own class loader. The gender and orientation getters prefer
 * the extended code when it is positive and fall back to the base code otherwise. getGenderStr
 * builds its label through UserSessionStore instead of returning either stored string.
 */
package com.calnodor.unicorn.entity.common;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.calnodor.unicorn.app.UserSessionStore;

public class PartnerBean implements Parcelable {

    private String id;


    private String name;
    private MediaBean avatar;
    private String city;
    private String country;
    private String genderStr;
    private String genderExtendStr;
    private float distance;
    private int status;
    private int userStatus;

    private int gender;
    private int genderExtend;
    private int age;
    private int sexualOrientations;
    private int sexualOrientationsExtend;
    private int isUnicorn;
    private int relationshipsTag;

    public PartnerBean() {
    }

    /**
     * Returns genderExtend only when it is greater than zero, else gender: with gender 1, a
     * genderExtend of 0 gives 1 and a genderExtend of 5 gives 5. setGender and setGenderExtend
     * write the two fields separately, so the result depends on both.
     */
    public int getGender() {
        return genderExtend > 0 ? genderExtend : gender;
    }

    /**
     * Picks the code to label by whether genderExtendStr is non-empty (TextUtils.isEmpty treats
     * null and "" alike), then returns the short label UserSessionStore gives for that code. The
     * stored genderStr and genderExtendStr text itself is never returned.
     */
    public String getGenderStr() {
        return !TextUtils.isEmpty(genderExtendStr) ? UserSessionStore.getGenderLabelShort(genderExtend)
                : UserSessionStore.getGenderLabelShort(gender);
    }

    /**
     * Applies the same positive-extend rule as getGender: sexualOrientationsExtend wins only when
     * it is above zero.
     */
    public int getSexualOrientations() {
        return sexualOrientationsExtend > 0 ? sexualOrientationsExtend : sexualOrientations;
    }


    /**
     * Reads in exactly the order writeToParcel writes. Adding, removing or reordering a field must
     * change both methods together, or every later value is read from the wrong slot.
     */
    protected PartnerBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        // readParcelable needs a class loader that can find MediaBean, and it yields null if a
        // null avatar was written.
        avatar = in.readParcelable(MediaBean.class.getClassLoader());
        city = in.readString();
        country = in.readString();
        genderStr = in.readString();
        genderExtendStr = in.readString();
        distance = in.readFloat();
        status = in.readInt();
        userStatus = in.readInt();
        gender = in.readInt();
        genderExtend = in.readInt();
        age = in.readInt();
        sexualOrientations = in.readInt();
        sexualOrientationsExtend = in.readInt();
        isUnicorn = in.readInt();
        relationshipsTag = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        // Written as a nested Parcelable together with its class name, so a null avatar is
        // allowed.
        dest.writeParcelable(avatar, flags);
        dest.writeString(city);
        dest.writeString(country);
        dest.writeString(genderStr);
        dest.writeString(genderExtendStr);
        dest.writeFloat(distance);
        dest.writeInt(status);
        dest.writeInt(userStatus);
        dest.writeInt(gender);
        dest.writeInt(genderExtend);
        dest.writeInt(age);
        dest.writeInt(sexualOrientations);
        dest.writeInt(sexualOrientationsExtend);
        dest.writeInt(isUnicorn);
        dest.writeInt(relationshipsTag);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    /**
     * The Android framework looks up this field by the name CREATOR to rebuild single instances
     * and arrays from a Parcel.
     */
    public static final Creator<PartnerBean> CREATOR = new Creator<PartnerBean>() {
        @Override
        public PartnerBean createFromParcel(Parcel in) {
            return new PartnerBean(in);
        }

        @Override
        public PartnerBean[] newArray(int size) {
            return new PartnerBean[size];
        }
    };

    public int getAge() {
        return age;
    }

    public MediaBean getAvatar() {
        return avatar;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public float getDistance() {
        return distance;
    }

    public int getGenderExtend() {
        return genderExtend;
    }

    public String getGenderExtendStr() {
        return genderExtendStr;
    }

    public String getId() {
        return id;
    }

    public int getIsUnicorn() {
        return isUnicorn;
    }

    public String getName() {
        return name;
    }

    public int getRelationshipsTag() {
        return relationshipsTag;
    }

    public int getSexualOrientationsExtend() {
        return sexualOrientationsExtend;
    }

    public int getStatus() {
        return status;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAvatar(MediaBean avatar) {
        this.avatar = avatar;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setGenderExtend(int genderExtend) {
        this.genderExtend = genderExtend;
    }

    public void setGenderExtendStr(String genderExtendStr) {
        this.genderExtendStr = genderExtendStr;
    }

    public void setGenderStr(String genderStr) {
        this.genderStr = genderStr;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsUnicorn(int isUnicorn) {
        this.isUnicorn = isUnicorn;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRelationshipsTag(int relationshipsTag) {
        this.relationshipsTag = relationshipsTag;
    }

    public void setSexualOrientations(int sexualOrientations) {
        this.sexualOrientations = sexualOrientations;
    }

    public void setSexualOrientationsExtend(int sexualOrientationsExtend) {
        this.sexualOrientationsExtend = sexualOrientationsExtend;
    }


    public void setStatus(int status) {
        this.status = status;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }


}
