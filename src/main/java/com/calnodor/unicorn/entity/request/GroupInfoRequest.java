/*
 * Holds a group's description, distance, age bounds, member list and two Integer code lists, and
 * can travel between Android components as a Parcelable. Every field starts null. writeToParcel
 * writes the fields in a fixed order, and the protected constructor, reached through CREATOR,
 * reads them back in that same order. Null strings, null Integers and a null member list survive
 * the round trip, while the two Integer lists come back as empty lists when null.
 */
package com.calnodor.unicorn.entity.request;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 群信息请求
 */
public class GroupInfoRequest extends BaseRequest implements Parcelable {

    /**
     * description 群简介
     * distance 距离
     * maxAge 最大年龄
     * minAge 最小年龄
     * otherMembers 群成员
     */

    private String description = null;
    private Integer distance = null;
    private Integer maxAge = null;
    private Integer minAge = null;
    private List<Integer> genders = null;
    private List<String> otherMembers = null;
    private List<Integer> sexualPreferences = null;

    public GroupInfoRequest() {
    }

    /**
     * The read order must match writeToParcel exactly: description, distance, maxAge, minAge,
     * otherMembers, sexualPreferences, genders. Moving one line in either method misreads every
     * later field.
     */
    protected GroupInfoRequest(Parcel in) {
        description = in.readString();
        distance = (Integer) in.readValue(Integer.class.getClassLoader());
        maxAge = (Integer) in.readValue(Integer.class.getClassLoader());
        minAge = (Integer) in.readValue(Integer.class.getClassLoader());
        // createStringArrayList returns null when a null list was written. The two readList calls
        // below differ: each fills a fresh ArrayList, which stays empty in that case.
        otherMembers = in.createStringArrayList();
        sexualPreferences = new ArrayList<Integer>();
        in.readList(sexualPreferences, Integer.class.getClassLoader());
        genders = new ArrayList<Integer>();
        in.readList(genders, Integer.class.getClassLoader());
    }

    public static final Creator<GroupInfoRequest> CREATOR = new Creator<GroupInfoRequest>() {
        @Override
        public GroupInfoRequest createFromParcel(Parcel in) {
            return new GroupInfoRequest(in);
        }

        @Override
        public GroupInfoRequest[] newArray(int size) {
            return new GroupInfoRequest[size];
        }
    };

    public String getDescription() {
        return description;
    }

    public Integer getDistance() {
        return distance;
    }

    /**
     * getGender and setGender are the only accessors for the genders list.
     */
    public List<Integer> getGender() {
        return genders;
    }

    public Integer getMaxAge() {
        return maxAge;
    }

    public Integer getMinAge() {
        return minAge;
    }

    public List<String> getOtherMembers() {
        return otherMembers;
    }

    public List<Integer> getSexualPreferences() {
        return sexualPreferences;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDistance(Integer distance) {
        this.distance = distance;
    }

    public void setGender(List<Integer> genders) {
        this.genders = genders;
    }

    public void setMaxAge(Integer maxAge) {
        this.maxAge = maxAge;
    }

    public void setMinAge(Integer minAge) {
        this.minAge = minAge;
    }

    public void setOtherMembers(List<String> otherMembers) {
        this.otherMembers = otherMembers;
    }

    public void setSexualPreferences(List<Integer> sexualPreferences) {
        this.sexualPreferences = sexualPreferences;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(description);
        dest.writeValue(distance);
        dest.writeValue(maxAge);
        dest.writeValue(minAge);
        // writeStringList pairs with createStringArrayList in the constructor; the two formats
        // differ from writeList/readList, so changing one side alone would break the read.
        dest.writeStringList(otherMembers);
        dest.writeList(sexualPreferences);
        dest.writeList(genders);
    }
}
