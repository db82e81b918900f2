/*
 * Holds one created GroupInfoBean and a list of joined ones, and implements Parcelable so the pair
 * can be passed between Android components. writeToParcel writes created first and joined second,
 * and the Parcel constructor reads them back in that same order.
 */
package com.calnodor.unicorn.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.calnodor.unicorn.entity.common.GroupInfoBean;

import java.util.List;

/**
 * 可创建或加入的群列表响应结果
 *
 */
public class GroupListForCreateOrJoinResponse implements Parcelable {
    public GroupListForCreateOrJoinResponse() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.created, flags);
        dest.writeTypedList(this.joined);
    }

    protected GroupListForCreateOrJoinResponse(Parcel in) {
        // The class loader lets readParcelable find GroupInfoBean's CREATOR; a created that was
        // null when written reads back as null.
        this.created = in.readParcelable(GroupInfoBean.class.getClassLoader());
        // Pairs with writeTypedList above: a joined list written as null comes back null, and an
        // empty one comes back as an empty list.
        this.joined = in.createTypedArrayList(GroupInfoBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GroupListForCreateOrJoinResponse> CREATOR = new Creator<GroupListForCreateOrJoinResponse>() {
        @Override
        public GroupListForCreateOrJoinResponse createFromParcel(Parcel source) {
            return new GroupListForCreateOrJoinResponse(source);
        }

        @Override
        public GroupListForCreateOrJoinResponse[] newArray(int size) {
            return new GroupListForCreateOrJoinResponse[size];
        }
    };

    private GroupInfoBean created;
    private List<GroupInfoBean> joined;

    public GroupInfoBean getCreated() {
        return created;
    }

    public List<GroupInfoBean> getJoined() {
        return joined;
    }

    public void setCreated(GroupInfoBean created) {
        this.created = created;
    }

    public void setJoined(List<GroupInfoBean> joined) {
        this.joined = joined;
    }

}
