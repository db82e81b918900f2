/*
 * Holds one notification with ids, titles, counters, flags, a createdAt time and a
 * UserInfoResponse list, and implements both Parcelable and Comparable. Parceling moves thirteen
 * fields in one fixed order. status feeds isPending and hasRead, and compareTo orders by hasRead
 * and then by createdAt, putting unread before read and newer before older.
 */
package com.calnodor.unicorn.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 通知列表响应参数
 *
 */
public class NotificationResponse implements Comparable<NotificationResponse>, Parcelable {
    private String id;                  // 通知id
    private String originalId;          // 流通id
    private int source;                 // 来源 2： vip
    private int status;                 // 状态
    private String subTitle;            // 通知子标题
    private String timeDes;             // 时间描述
    private String title;               // 通知标题
    private int type;                   // 通知类型
    private long createdAt;                // 通知时间
    private List<UserInfoResponse> users;                // 用户
    /**
     * The explicit 0 matches the int default; in the parcel this field comes right after source.
     */
    private int pendingCount = 0;          // 待处理数量
    private int instantChat;            // 即撩 0: 默认通知 1: 优质用户
    private int giveGift;               // 赠送礼物 0无 1有

    public NotificationResponse() {
    }

    /**
     * Reads the thirteen fields in exactly the order writeToParcel writes them, which is not
     * declaration order: pendingCount follows source, and status follows type. Editing either
     * method alone shifts every later value.
     */
    protected NotificationResponse(Parcel in) {
        id = in.readString();
        originalId = in.readString();
        source = in.readInt();
        pendingCount = in.readInt();
        subTitle = in.readString();
        timeDes = in.readString();
        title = in.readString();
        type = in.readInt();
        status = in.readInt();
        createdAt = in.readLong();
        // UserInfoResponse.CREATOR rebuilds the list written by writeTypedList; a null users list
        // reads back as null.
        users = in.createTypedArrayList(UserInfoResponse.CREATOR);
        instantChat = in.readInt();
        giveGift = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(originalId);
        dest.writeInt(source);
        dest.writeInt(pendingCount);
        dest.writeString(subTitle);
        dest.writeString(timeDes);
        dest.writeString(title);
        dest.writeInt(type);
        dest.writeInt(status);
        dest.writeLong(createdAt);
        dest.writeTypedList(users);
        dest.writeInt(instantChat);
        dest.writeInt(giveGift);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static CREATOR by name to unparcel single instances and arrays.
     */
    public static final Creator<NotificationResponse> CREATOR = new Creator<NotificationResponse>() {
        @Override
        public NotificationResponse createFromParcel(Parcel in) {
            return new NotificationResponse(in);
        }

        @Override
        public NotificationResponse[] newArray(int size) {
            return new NotificationResponse[size];
        }
    };

    public long getCreatedAt() {
        return createdAt;
    }

    public int getGiveGift() {
        return giveGift;
    }

    public String getId() {
        return id;
    }

    public int getInstantChat() {
        return instantChat;
    }

    public String getOriginalId() {
        return originalId;
    }

    public int getPendingCount() {
        return pendingCount;
    }

    public int getSource() {
        return source;
    }

    public int getStatus() {
        return status;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTimeDes() {
        return timeDes;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public List<UserInfoResponse> getUsers() {
        return users;
    }

    /**
     * Turns status into 0 when pending and 1 for anything else, so status 1 or 2 both count as
     * read; compareTo sorts on this value.
     */
    public int hasRead() {
        return isPending() ? 0 : 1;
    }

    /**
     * Only status 0 is pending; other status values are not told apart here.
     */
    public boolean isPending() {
        return 0 == status;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setGiveGift(int giveGift) {
        this.giveGift = giveGift;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInstantChat(int instantChat) {
        this.instantChat = instantChat;
    }

    public void setOriginalId(String originalId) {
        this.originalId = originalId;
    }

    public void setPendingCount(int pendingCount) {
        this.pendingCount = pendingCount;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTimeDes(String timeDes) {
        this.timeDes = timeDes;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUsers(List<UserInfoResponse> users) {
        this.users = users;
    }

    /**
     * 根据状态和时间排序
     */
    @Override
    public int compareTo(NotificationResponse arg0) {
        // br is the other item's read value and hr is this one's. If the other is read (1) and
        // this one is unread (0), the result is -1, so this sorts first: unread notifications come
        // before read ones.
        int br = arg0.hasRead();
        int hr = hasRead();
        if (br > hr) {
            return -1;
        } else if (br < hr) {
            return 1;
        } else {
            // When both have the same read state, newer createdAt comes first. With this at 200
            // and the other at 100, ac < c, so -1 puts this first; equal times give 0. Comparing
            // with < and > instead of subtracting avoids the overflow that casting a long
            // difference to int could cause.
            long ac = arg0.getCreatedAt();
            long c = getCreatedAt();
            if (ac > c) {
                return 1;
            } else if (ac < c) {
                return -1;
            }
            return 0;
        }

    }
}
