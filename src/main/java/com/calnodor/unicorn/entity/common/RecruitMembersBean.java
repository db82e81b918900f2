/*
 * Carries one recruit member's avatar, status, id and joinWay as a Parcelable, and serves as the
 * element type of RecruitBean's typed list. The Parcel constructor must read the four fields in
 * the order writeToParcel writes them.
 */
package com.calnodor.unicorn.entity.common;

import android.os.Parcel;
import android.os.Parcelable;

public class RecruitMembersBean implements Parcelable {

    private MediaBean avatar;
    private int status;
    private String id;
    private int joinWay;

    public RecruitMembersBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The avatar comes first as a nested Parcelable, written with its class name so null is
        // allowed, and the constructor reads it back with MediaBean's class loader.
        dest.writeParcelable(avatar, flags);
        dest.writeInt(status);
        dest.writeString(id);
        dest.writeInt(joinWay);
    }

    /**
     * Reads avatar, status, id and joinWay in that order. A mismatch with writeToParcel would read
     * int data as a string and corrupt every field after it.
     */
    protected RecruitMembersBean(Parcel in) {
        avatar = in.readParcelable(MediaBean.class.getClassLoader());
        status = in.readInt();
        id = in.readString();
        joinWay = in.readInt();
    }

    /**
     * RecruitBean passes this creator to createTypedArrayList, and the framework also finds it by
     * the name CREATOR.
     */
    public static final Creator<RecruitMembersBean> CREATOR = new Creator<RecruitMembersBean>() {
        @Override
        public RecruitMembersBean createFromParcel(Parcel in) {
            return new RecruitMembersBean(in);
        }

        @Override
        public RecruitMembersBean[] newArray(int size) {
            return new RecruitMembersBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public MediaBean getAvatar() {
        return avatar;
    }

    public String getId() {
        return id;
    }

    public int getJoinWay() {
        return joinWay;
    }

    public int getStatus() {
        return status;
    }

    public void setAvatar(MediaBean avatar) {
        this.avatar = avatar;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJoinWay(int joinWay) {
        this.joinWay = joinWay;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
