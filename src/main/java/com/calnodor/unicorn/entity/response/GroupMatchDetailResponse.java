/*
 * Holds channelUrl, title, yxTid and two UserInfoResponse lists, topUsers and bottomUsers, and
 * implements Parcelable. The parcel order is title, channelUrl, yxTid, bottomUsers, topUsers,
 * which differs from declaration order. That is harmless as long as writeToParcel and the Parcel
 * constructor keep the same sequence.
 */
package com.calnodor.unicorn.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GroupMatchDetailResponse implements Parcelable {
    private String channelUrl;
    private String title;
    private String yxTid;
    private List<UserInfoResponse> topUsers;
    private List<UserInfoResponse> bottomUsers;

    /**
     * Leaves both lists null, so getters can return null before the setters run.
     */
    public GroupMatchDetailResponse() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.channelUrl);
        dest.writeString(this.yxTid);
        // bottomUsers is written before topUsers and is read back first. Changing the order on one
        // side only would swap the two lists without any error, since both have the same element
        // type.
        dest.writeTypedList(this.bottomUsers);
        dest.writeTypedList(this.topUsers);
    }

    protected GroupMatchDetailResponse(Parcel in) {
        this.title = in.readString();
        this.channelUrl = in.readString();
        this.yxTid = in.readString();
        // Both lists are rebuilt with UserInfoResponse.CREATOR; a list written as null reads back
        // as null.
        this.bottomUsers = in.createTypedArrayList(UserInfoResponse.CREATOR);
        this.topUsers = in.createTypedArrayList(UserInfoResponse.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GroupMatchDetailResponse> CREATOR = new Creator<GroupMatchDetailResponse>() {
        @Override
        public GroupMatchDetailResponse createFromParcel(Parcel source) {
            return new GroupMatchDetailResponse(source);
        }

        @Override
        public GroupMatchDetailResponse[] newArray(int size) {
            return new GroupMatchDetailResponse[size];
        }
    };

    public List<UserInfoResponse> getBottomUsers() {
        return bottomUsers;
    }

    public String getChannelUrl() {
        return channelUrl;
    }

    public String getTitle() {
        return title;
    }

    public List<UserInfoResponse> getTopUsers() {
        return topUsers;
    }

    public String getYxTid() {
        return yxTid;
    }

    public void setBottomUsers(List<UserInfoResponse> bottomUsers) {
        this.bottomUsers = bottomUsers;
    }

    public void setChannelUrl(String channelUrl) {
        this.channelUrl = channelUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopUsers(List<UserInfoResponse> topUsers) {
        this.topUsers = topUsers;
    }

    public void setYxTid(String yxTid) {
        this.yxTid = yxTid;
    }
}
