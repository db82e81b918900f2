/*
 * Carries an id and a list of recruit members between Android components as a Parcelable. The
 * member list is written and read as a typed list, and RecruitMembersBean's CREATOR rebuilds each
 * element.
 */
package com.calnodor.unicorn.entity.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RecruitBean implements Parcelable {

    private String id;

    private List<RecruitMembersBean> recruitMembers;

    public RecruitBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        // writeTypedList writes a -1 length marker for a null list, and createTypedArrayList then
        // returns null, so a null list comes back as null.
        dest.writeTypedList(recruitMembers);
    }

    protected RecruitBean(Parcel in) {
        id = in.readString();
        // Elements travel without class names, so each one is rebuilt through
        // RecruitMembersBean.CREATOR; a subclass instance would come back as the base type.
        recruitMembers = in.createTypedArrayList(RecruitMembersBean.CREATOR);
    }

    public static final Creator<RecruitBean> CREATOR = new Creator<RecruitBean>() {
        @Override
        public RecruitBean createFromParcel(Parcel in) {
            return new RecruitBean(in);
        }

        @Override
        public RecruitBean[] newArray(int size) {
            return new RecruitBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public List<RecruitMembersBean> getRecruitMembers() {
        return recruitMembers;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRecruitMembers(List<RecruitMembersBean> recruitMembers) {
        this.recruitMembers = recruitMembers;
    }
}
