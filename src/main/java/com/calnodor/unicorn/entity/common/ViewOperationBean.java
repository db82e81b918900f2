/*
 * Records the state of several view operations as int codes, one field per operation, plus a
 * friend IM id string, and carries them across Android Parcel boundaries. The constant groups name
 * codes for the group, friend, hide, gift, instant chat and not-interested fields; viewBlock and
 * viewLink have no named codes here. writeToParcel and the Parcel constructor use the same field
 * order, ending with friendImId.
 */
package com.calnodor.unicorn.entity.common;

import android.os.Parcel;
import android.os.Parcelable;

public class ViewOperationBean implements Parcelable {
    /**
     * Each group restarts at 0, so a code means something only for its own field. For example, 1
     * is INVITE for viewGroup but PENDING for viewFriend.
     */
    public static final int VIEW_GROUP_OP_TYPE_CREATE = 0;
    public static final int VIEW_GROUP_OP_TYPE_INVITE = 1;
    public static final int VIEW_GROUP_OP_TYPE_INVITE_PENDING = 2;

    public static final int VIEW_FRIEND_OP_TYPE_ADD = 0;
    public static final int VIEW_FRIEND_OP_TYPE_PENDING = 1;
    public static final int VIEW_FRIEND_OP_TYPE_CHAT = 2;
    public static final int VIEW_FRIEND_OP_TYPE_RECEIVE_REQUEST = 3;

    public static final int VIEW_HIDE_OP_TYPE_DISABLE = 0;
    public static final int VIEW_HIDE_OP_TYPE_SHOW = 1;
    public static final int VIEW_HIDE_OP_TYPE_CANCEL = 2;

    public static final int VIEW_GIFT_OP_TYPE_SHOW = 0;
    public static final int VIEW_GIFT_OP_TYPE_RECEIVE = 1;
    public static final int VIEW_GIFT_OP_TYPE_HAS_GIVE = 2;
    public static final int VIEW_GIFT_OP_TYPE_DISABLE = 3;

    public static final int VIEW_INSTANT_CHAT_OP_TYPE_NOT_EXIST = 0;
    public static final int VIEW_INSTANT_CHAT_OP_TYPE_EXIST = 1;

    public static final int VIEW_NOT_INTERESTED_OP_TYPE_SHOW = 0;
    public static final int VIEW_NOT_INTERESTED_OP_TYPE_REWIND = 1;


    /**
     * A new bean leaves these ints at 0. That value already matches CREATE, ADD, DISABLE, SHOW and
     * NOT_EXIST for viewGroup, viewFriend, viewHide, viewGift and viewInstantChat.
     */
    private int viewGroup;
    private int viewFriend;
    private int viewBlock;
    private int viewGift;
    private int viewLink;
    private int viewInstantChat;
    private int viewHide;
    /**
     * Unlike the other fields, this one starts at -1, outside both named codes 0 and 1, so an
     * unset field can be told apart from SHOW. It is parceled as a plain int, so -1 comes back as
     * -1.
     */
    private int viewNotInterested = -1;// -1 when not set
    private String friendImId;

    public ViewOperationBean() {
    }

    public int getViewGroup() {
        return viewGroup;
    }

    public void setViewGroup(int viewGroup) {
        this.viewGroup = viewGroup;
    }

    public int getViewFriend() {
        return viewFriend;
    }

    public void setViewFriend(int viewFriend) {
        this.viewFriend = viewFriend;
    }

    public void setViewBlock(int viewBlock) {
        this.viewBlock = viewBlock;
    }

    public int getViewGift() {
        return viewGift;
    }

    public void setViewGift(int viewGift) {
        this.viewGift = viewGift;
    }


    public void setFriendImId(String friendImId) {
        this.friendImId = friendImId;
    }

    public String getFriendImId() {
        return friendImId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.viewGroup);
        dest.writeInt(this.viewFriend);
        dest.writeInt(this.viewBlock);
        dest.writeInt(this.viewGift);
        dest.writeInt(this.viewLink);
        dest.writeInt(this.viewInstantChat);
        dest.writeInt(this.viewHide);
        dest.writeInt(this.viewNotInterested);
        dest.writeString(this.friendImId);
    }

    /**
     * Reads the eight ints and then the string in write order. A mismatch would put one field's
     * code into another field.
     */
    protected ViewOperationBean(Parcel in) {
        this.viewGroup = in.readInt();
        this.viewFriend = in.readInt();
        this.viewBlock = in.readInt();
        this.viewGift = in.readInt();
        this.viewLink = in.readInt();
        this.viewInstantChat = in.readInt();
        this.viewHide = in.readInt();
        this.viewNotInterested = in.readInt();
        this.friendImId = in.readString();
    }

    /**
     * Rebuilds beans through the protected constructor. The -1 initializer for viewNotInterested
     * runs first and is then overwritten by the parceled value.
     */
    public static final Creator<ViewOperationBean> CREATOR = new Creator<ViewOperationBean>() {
        @Override
        public ViewOperationBean createFromParcel(Parcel source) {
            return new ViewOperationBean(source);
        }

        @Override
        public ViewOperationBean[] newArray(int size) {
            return new ViewOperationBean[size];
        }
    };

    public int getViewHide() {
        return viewHide;
    }

    public void setViewHide(int viewHide) {
        this.viewHide = viewHide;
    }

    public int getViewInstantChat() {
        return viewInstantChat;
    }

    public void setViewInstantChat(int viewInstantChat) {
        this.viewInstantChat = viewInstantChat;
    }

    public int getViewNotInterested() {
        return viewNotInterested;
    }

    public void setViewNotInterested(int viewNotInterested) {
        this.viewNotInterested = viewNotInterested;
    }

    public void setViewLink(int viewLink) {
        this.viewLink = viewLink;
    }

    public int getViewLink() {
        return viewLink;
    }

    public int getViewBlock() {
        return viewBlock;
    }
}
