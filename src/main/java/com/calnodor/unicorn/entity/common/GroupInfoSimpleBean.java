/*
 * Holds a lighter group record, with a flat string description and looking-for text, that Android
 * passes between components as a Parcelable. Three member queries scan the same members list by
 * join way. getDisplayMembers keeps 0, 4 and -1, getDisplayMembersWithoutCurUser keeps only 0 and
 * 4, and hasCurUser reports whether any member has -1. writeToParcel and the protected Parcel
 * constructor must keep the same field order.
 */
package com.calnodor.unicorn.entity.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.calnodor.unicorn.entity.request.BaseRequest;
import com.calnodor.unicorn.entity.response.UserInfoResponse;

import java.util.ArrayList;
import java.util.List;

public class GroupInfoSimpleBean extends BaseRequest implements Parcelable {

    private String city;
    private String description;
    private List<Integer> genders;
    private String id;
    private String lookingFor;
    private float lookingForDistance;
    private int maxAge;
    private List<UserInfoResponse> members;
    private int minAge;
    private String ownerId;
    private int viewInstantChat;

    /**
     * Same filter as GroupInfoBean.getDisplayMembers: a null members list gives null, null entries
     * are skipped, and members with join way 0, 4 or -1 are kept in their original order.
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
     * Drops -1 along with every value other than 0 and 4. For join ways [0, -1, 4] it returns two
     * members where getDisplayMembers returns three. A null members list still yields null rather
     * than an empty list.
     */
    public List<UserInfoResponse> getDisplayMembersWithoutCurUser() {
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
                    ||joinWay == 4){
                list.add(userInfoResponse);
            }
        }
        return list;
    }

    /**
     * 判断是否包含当前用户
     */
    public boolean hasCurUser(){
        // Stops at the first member with join way -1. A null list, an empty one or one holding
        // only null entries gives false, whereas the two display-member methods return null for a
        // null list.
        if(members!= null){
            for(UserInfoResponse userInfoResponse:members){
                if(userInfoResponse==null){
                    continue;
                }
                int joinWay = userInfoResponse.getJoinWay();
                if(joinWay == -1){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Declared apart from the other fields but serialized and parceled like them. It is a float
     * here, whereas GroupInfoBean keeps distance as an int.
     */
    private float distance;


    public GroupInfoSimpleBean(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fixes the parcel layout of all twelve fields. members sits between the lookingForDistance
     * float and the maxAge int, so the reader must take the typed list at that same point.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.description);
        dest.writeString(this.ownerId);
        dest.writeString(this.id);
        dest.writeString(this.city);
        dest.writeFloat(this.distance);
        dest.writeString(this.lookingFor);
        dest.writeFloat(this.lookingForDistance);
        dest.writeTypedList(this.members);
        dest.writeInt(this.maxAge);
        dest.writeInt(this.minAge);
        dest.writeInt(this.viewInstantChat);
        dest.writeList(this.genders);
    }

    /**
     * Rebuilds member entries through UserInfoResponse.CREATOR. genders gets a fresh list before
     * readList fills it, so it is a list, not null, after unparceling.
     */
    protected GroupInfoSimpleBean(Parcel in) {
        this.description = in.readString();
        this.ownerId = in.readString();
        this.id = in.readString();
        this.city = in.readString();
        this.distance = in.readFloat();
        this.lookingFor = in.readString();
        this.lookingForDistance = in.readFloat();
        // read in the same order as writeToParcel
        this.members = in.createTypedArrayList(UserInfoResponse.CREATOR);
        this.maxAge = in.readInt();
        this.minAge = in.readInt();
        this.viewInstantChat = in.readInt();
        this.genders = new ArrayList<>();
        in.readList(this.genders, Integer.class.getClassLoader());
    }

    /**
     * Android looks this field up by name; it forwards to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<GroupInfoSimpleBean> CREATOR = new Parcelable.Creator<GroupInfoSimpleBean>() {
        @Override
        public GroupInfoSimpleBean createFromParcel(Parcel source) {
            return new GroupInfoSimpleBean(source);
        }

        @Override
        public GroupInfoSimpleBean[] newArray(int size) {
            return new GroupInfoSimpleBean[size];
        }
    };

    public String getCity() {
        return city;
    }

    public String getDescription() {
        return description;
    }

    public float getDistance() {
        return distance;
    }

    public List<Integer> getGenders() {
        return genders;
    }

    public String getId() {
        return id;
    }

    public String getLookingFor() {
        return lookingFor;
    }

    public float getLookingForDistance() {
        return lookingForDistance;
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

    public String getOwnerId() {
        return ownerId;
    }

    public int getViewInstantChat() {
        return viewInstantChat;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setGenders(List<Integer> genders) {
        this.genders = genders;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLookingFor(String lookingFor) {
        this.lookingFor = lookingFor;
    }

    public void setLookingForDistance(float lookingForDistance) {
        this.lookingForDistance = lookingForDistance;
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

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setViewInstantChat(int viewInstantChat) {
        this.viewInstantChat = viewInstantChat;
    }

}
