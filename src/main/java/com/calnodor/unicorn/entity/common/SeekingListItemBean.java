/*
 * Carries one item of a seeking list, marked by type as a description, media or looking-for entry,
 * and plugs into a banner view through SimpleBannerInfo. Getters and setters hold the fields.
 * writeToParcel and the Parcel constructor flatten and rebuild all fourteen fields so the item can
 * cross Android Parcel boundaries, and CREATOR is the entry point the platform calls. Write order
 * and read order are identical and must stay so, because a Parcel carries no field names.
 */
package com.calnodor.unicorn.entity.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.stx.xhb.androidx.entity.SimpleBannerInfo;

import com.calnodor.unicorn.entity.response.UserInfoResponse;

public class SeekingListItemBean extends SimpleBannerInfo implements Parcelable {
    /**
     * Codes for type. setType accepts any int, and nothing here checks it against these three.
     */
    public static final int SEEKING_ITEM_TYPE_DES = 0;
    public static final int SEEKING_ITEM_TYPE_MEDIA = 1;
    public static final int SEEKING_ITEM_TYPE_LOOKING_FOR = 2;

    private int type;
    private String desc;//描述
    private String location;
    private String avatar1;//用户头像
    private String avatar2;//用户头像
    private String name1;//用户姓名
    private String name2;//用户姓名
    private String lookingFor;
    private String mediaUrl;
    private float distance;
    private UserInfoResponse userBean1;//用户基础信息
    private UserInfoResponse userBean2;//用户2的基础信息
    private int index;

    private boolean isCover2;//默认 false

    public String getName1() {
        return name1;
    }

    public void setName1(String name1) {
        this.name1 = name1;
    }

    public String getName2() {
        return name2;
    }

    public void setName2(String name2) {
        this.name2 = name2;
    }

    public boolean isCover2() {
        return isCover2;
    }

    public void setCover2(boolean cover2) {
        isCover2 = cover2;
    }

    public SeekingListItemBean() {
    }

    public UserInfoResponse getUserBean1() {
        return userBean1;
    }

    public void setUserBean1(UserInfoResponse userBean1) {
        this.userBean1 = userBean1;
    }

    public UserInfoResponse getUserBean2() {
        return userBean2;
    }

    public void setUserBean2(UserInfoResponse userBean2) {
        this.userBean2 = userBean2;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public String getAvatar1() {
        return avatar1;
    }

    public void setAvatar1(String avatar1) {
        this.avatar1 = avatar1;
    }

    public String getAvatar2() {
        return avatar2;
    }

    public void setAvatar2(String avatar2) {
        this.avatar2 = avatar2;
    }

    public String getLookingFor() {
        return lookingFor;
    }

    public void setLookingFor(String lookingFor) {
        this.lookingFor = lookingFor;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    /**
     * Returns null, so the item exposes no URL through the SimpleBannerInfo contract; its own URL
     * and avatar fields are not routed through it.
     */
    @Override
    public Object getXBannerUrl() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.desc);
        dest.writeString(this.location);
        dest.writeString(this.avatar1);
        dest.writeString(this.avatar2);
        dest.writeString(this.name1);
        dest.writeString(this.name2);
        dest.writeString(this.lookingFor);
        dest.writeString(this.mediaUrl);
        dest.writeFloat(this.distance);
        // Both nested users are written with the caller's flags. writeParcelable also records the
        // class name, so a null user is written as null and reads back as null.
        dest.writeParcelable(this.userBean1, flags);
        dest.writeParcelable(this.userBean2, flags);
        dest.writeInt(this.index);
        // The flag is stored as a single byte: true becomes 1 and false becomes 0.
        dest.writeByte(this.isCover2 ? (byte) 1 : (byte) 0);
    }

    protected SeekingListItemBean(Parcel in) {
        this.type = in.readInt();
        this.desc = in.readString();
        this.location = in.readString();
        this.avatar1 = in.readString();
        this.avatar2 = in.readString();
        this.name1 = in.readString();
        this.name2 = in.readString();
        this.lookingFor = in.readString();
        this.mediaUrl = in.readString();
        this.distance = in.readFloat();
        // The UserInfoResponse class loader is passed so the parcel can instantiate that type
        // while unflattening.
        this.userBean1 = in.readParcelable(UserInfoResponse.class.getClassLoader());
        this.userBean2 = in.readParcelable(UserInfoResponse.class.getClassLoader());
        this.index = in.readInt();
        // Any nonzero byte reads as true, which matches the 1/0 written above.
        this.isCover2 = in.readByte() != 0;
    }

    /**
     * The platform looks up this exact field name to rebuild items from a Parcel. newArray only
     * allocates, so every slot starts null.
     */
    public static final Creator<SeekingListItemBean> CREATOR = new Creator<SeekingListItemBean>() {
        @Override
        public SeekingListItemBean createFromParcel(Parcel source) {
            return new SeekingListItemBean(source);
        }

        @Override
        public SeekingListItemBean[] newArray(int size) {
            return new SeekingListItemBean[size];
        }
    };
}
