/*
 * Holds one group record that Gson builds from JSON in createGroupInfoBean and turns back into
 * JSON in getJsonStr, and that Android passes between components as a Parcelable. The parcel path
 * is a pair: writeToParcel writes the fields in a fixed sequence, and the protected Parcel
 * constructor, reached through CREATOR, reads them back in that same sequence. Any field added to
 * one must therefore be added at the same position in the other. Two derived reads sit on top of
 * the raw fields: getDescriptionContent picks between the nested description and the flat text,
 * and getDisplayMembers filters members by join way.
 */
package com.calnodor.unicorn.entity.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.entity.request.BaseRequest;
import com.calnodor.unicorn.entity.response.UserInfoResponse;

import java.util.ArrayList;
import java.util.List;

public class GroupInfoBean extends BaseRequest implements Parcelable {

    private String city;
    private DescriptionBean description;
    private String descriptionContent;
    private int distance;
    private List<Integer> genders;
    private String id;
    private int joinStatus;
    private LookingForBean lookingFor;
    private int maxAge;
    private List<UserInfoResponse> members;
    private int minAge;
    private String realDistance;
    // -1表示准备删除
    private int localState;
    /**
     * Named form of the -1 localState value. Nothing in this class compares against it, so setting
     * and checking the state is left to callers.
     */
    public static final int GROUP_MEMBER_LOCAL_STATE_DELETING = -1;
    private List<UserInfoResponse> recruitMembers;
    private List<Integer> sexualPreferences;
    private int status;
    private int statusV110;

    /**
     * Returns null in two cases: when the session store's isNullPlaceholder check rejects the
     * string, and when Gson throws JsonSyntaxException. Callers therefore get the same null for
     * missing and malformed input. Any other exception from parsing is not caught here.
     */
    public static GroupInfoBean createGroupInfoBean(String jsonStr) {
        if (UserSessionStore.isNullPlaceholder(jsonStr)) {
            return null;
        }
        try {
            return new Gson().fromJson(jsonStr, GroupInfoBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Always returns a string. The result is empty for a null bean and also empty if serialization
     * throws, so an empty result does not tell a caller which of the two happened.
     */
    public static String getJsonStr(GroupInfoBean bean) {
        if (bean == null) {
            return "";
        }
        String result = "";
        try {
            result = new Gson().toJson(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The nested description wins whenever it is non-null, even if its content is null. The flat
     * descriptionContent field is returned only when description itself is null.
     */
    public String getDescriptionContent() {
        if(description!=null){
            return description.getContent();
        }
        return descriptionContent;
    }

    /**
     * Keeps members whose join way is 0, 4 or -1, skips null entries and preserves order. For
     * example, join ways [0, 2, null entry, -1] yield the first and last member. A null members
     * list gives null, while an empty or fully filtered one gives an empty list, so callers must
     * handle both.
     */
    public List<UserInfoResponse> getDisplayMembers() {
        if(members == null){
            return null;
        }
        List<UserInfoResponse> list = new ArrayList<>();
        for(UserInfoResponse userInfoResponse:members){
            if(userInfoResponse==null){
                continue;
            }
            int joinWay = userInfoResponse.getJoinWay();
            if(joinWay == 0
                    ||joinWay == 4
                    ||joinWay == -1){
                list.add(userInfoResponse);
            }
        }
        return list;
    }

    /**
     * No-argument constructor for Gson and for building a group by hand; every field starts at its
     * Java default, 0 or null, until set.
     */
    public GroupInfoBean(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This sequence is the wire format: the Parcel constructor must read all seventeen fields in
     * exactly this order. A parcel carries no field names, so one shifted read garbles every later
     * value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.description, flags);
        dest.writeString(this.descriptionContent);
        dest.writeInt(this.distance);
        dest.writeString(this.id);
        dest.writeInt(this.maxAge);
        dest.writeInt(this.minAge);
        dest.writeInt(this.status);
        dest.writeInt(this.statusV110);
        dest.writeInt(this.joinStatus);
        dest.writeString(this.city);
        dest.writeTypedList(this.members);
        dest.writeTypedList(this.recruitMembers);
        dest.writeList(this.sexualPreferences);
        dest.writeList(this.genders);
        dest.writeString(this.realDistance);
        dest.writeInt(this.localState);
        dest.writeParcelable(this.lookingFor,flags);
    }

    /**
     * Mirrors writeToParcel step for step. The class loaders passed to readParcelable and readList
     * let the parcel instantiate the nested DescriptionBean, LookingForBean and Integer values.
     */
    protected GroupInfoBean(Parcel in) {
        this.description = in.readParcelable(DescriptionBean.class.getClassLoader());
        this.descriptionContent = in.readString();
        this.distance = in.readInt();
        this.id = in.readString();
        this.maxAge = in.readInt();
        this.minAge = in.readInt();
        this.status = in.readInt();
        this.statusV110 = in.readInt();
        this.joinStatus = in.readInt();
        this.city = in.readString();
        this.members = in.createTypedArrayList(UserInfoResponse.CREATOR);
        this.recruitMembers = in.createTypedArrayList(UserInfoResponse.CREATOR);
        // Both integer lists are created here before readList fills them, so after unparceling
        // sexualPreferences and genders are lists, not null.
        this.sexualPreferences = new ArrayList<>();
        in.readList(this.sexualPreferences, Integer.class.getClassLoader());
        this.genders = new ArrayList<>();
        in.readList(this.genders, Integer.class.getClassLoader());
        this.realDistance = in.readString();
        this.localState = in.readInt();
        this.lookingFor = in.readParcelable(LookingForBean.class.getClassLoader());
    }

    /**
     * Android finds this static field by its name when unparceling; it only forwards to the
     * protected Parcel constructor.
     */
    public static final Parcelable.Creator<GroupInfoBean> CREATOR = new Parcelable.Creator<GroupInfoBean>() {
        @Override
        public GroupInfoBean createFromParcel(Parcel source) {
            return new GroupInfoBean(source);
        }

        @Override
        public GroupInfoBean[] newArray(int size) {
            return new GroupInfoBean[size];
        }
    };

    public String getCity() {
        return city;
    }

    public DescriptionBean getDescription() {
        return description;
    }

    public int getDistance() {
        return distance;
    }

    /**
     * The getter and setter are named getGender and setGender while the field is genders; Gson
     * maps JSON by the field name genders.
     */
    public List<Integer> getGender() {
        return genders;
    }

    public String getId() {
        return id;
    }

    public int getJoinStatus() {
        return joinStatus;
    }

    public int getLocalState() {
        return localState;
    }

    public LookingForBean getLookingFor() {
        return lookingFor;
    }

    public int getMaxAge() {
        return maxAge;
    }

    public List<UserInfoResponse> getMembers() {
        return members;
    }

    public int getMinAge() {
        return minAge;
    }

    public String getRealDistance() {
        return realDistance;
    }

    public List<UserInfoResponse> getRecruitMembers() {
        return recruitMembers;
    }

    public List<Integer> getSexualPreferences() {
        return sexualPreferences;
    }

    public int getStatus() {
        return status;
    }

    public int getStatusV110() {
        return statusV110;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDescription(DescriptionBean description) {
        this.description = description;
    }

    public void setDescriptionContent(String descriptionContent) {
        this.descriptionContent = descriptionContent;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setGender(List<Integer> genders) {
        this.genders = genders;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJoinStatus(int joinStatus) {
        this.joinStatus = joinStatus;
    }

    public void setLocalState(int localState) {
        this.localState = localState;
    }

    public void setLookingFor(LookingForBean lookingFor) {
        this.lookingFor = lookingFor;
    }

    public void setMaxAge(int maxAge) {
        this.maxAge = maxAge;
    }

    public void setMembers(List<UserInfoResponse> members) {
        this.members = members;
    }

    public void setMinAge(int minAge) {
        this.minAge = minAge;
    }

    public void setRealDistance(String realDistance) {
        this.realDistance = realDistance;
    }

    public void setRecruitMembers(List<UserInfoResponse> recruitMembers) {
        this.recruitMembers = recruitMembers;
    }

    public void setSexualPreferences(List<Integer> sexualPreferences) {
        this.sexualPreferences = sexualPreferences;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusV110(int statusV110) {
        this.statusV110 = statusV110;
    }
}
