/*
 * Holds one feedback message as a Realm-stored object that can also be passed between Android
 * components as a Parcelable. The static CREATOR and the Parcel constructor rebuild an instance
 * from the exact field order that writeToParcel writes, so those two places must change together.
 * updateTeamFBBean merges a newer copy into an existing bean with the same id. It overwrites the
 * numeric fields but keeps existing text wherever the newer copy is empty.
 */
package com.calnodor.unicorn.entity.realm;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import util.LogUtil;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class TeamFBBean extends RealmObject implements Parcelable {
    /**
     * Realm uses id as the primary key, so two stored beans can't share it, and updateTeamFBBean
     * refuses to merge beans whose ids differ.
     */
    @PrimaryKey
    private String id; //唯一数据库id，非服务器id
    private String user_id; //反馈者id
    private long root_id;
    private long rid; //反馈客服id
    private long uid; //关联用户id
    private int type;
    private int tag;
    /**
     * Defaults to true for new beans; a merge always copies the newer bean's value, so a newer
     * bean left at the default sets it back to true.
     */
    private boolean isTeamMsg = true;

    /**
     * Android looks up this static CREATOR to rebuild beans from a Parcel, and createFromParcel
     * hands the work to the Parcel constructor.
     */
    public static final Creator<TeamFBBean> CREATOR = new Creator<TeamFBBean>() {
        @Override
        public TeamFBBean createFromParcel(Parcel source) {
            return new TeamFBBean(source);
        }

        @Override
        public TeamFBBean[] newArray(int size) {
            return new TeamFBBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the fields in a fixed order that the Parcel constructor reads back one for one; a
        // new field must go at the same position in both places, or every later value lands in the
        // wrong field.
        dest.writeString(this.id);
        dest.writeString(this.user_id);
        dest.writeLong(this.root_id);
        dest.writeLong(this.rid);
        dest.writeLong(this.uid);
        dest.writeInt(this.type);
        dest.writeInt(this.tag);
        dest.writeString(this.content);
        dest.writeString(this.attachment);
        dest.writeString(this.device);
        dest.writeString(this.version);
        dest.writeString(this.channel);
        dest.writeInt(this.status);
        dest.writeString(this.created_at);
        dest.writeString(this.updated_at);
        dest.writeString(this.avatar);
        dest.writeString(this.name);
        dest.writeInt(this.hasRead);
        // Booleans go out as one byte, 1 for true and 0 for false, and the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.isTeamMsg ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isReply ? (byte) 1 : (byte) 0);
    }

    public void setReply(boolean reply) {
        isReply = reply;
    }

    private String content;
    private String version;
    private String device;
    private String channel;
    private int status;
    private String created_at;
    private String updated_at;
    private String attachment;
    private String avatar;
    private String name;
    /**
     * Starts at -1 so a bean that was never given a read state can be told apart from 0 (unread);
     * updateTeamFBBean copies only values above zero.
     */
    private int hasRead = -1;// 0-未读 1-已读
    private boolean isReply;

    public TeamFBBean() {
    }

    // Reads the rid but keeps the existing id unchanged
    public static void setDBId(TeamFBBean bean) {
        if (bean != null) {
            String id = bean.getId();
            bean.getRid();
            bean.setId(id);
        }
    }

    // Copies the values of newBean into bean; only beans with the same id are merged
    public static void updateTeamFBBean(TeamFBBean bean, TeamFBBean newBean) {
        // A null in either argument makes this do nothing. If bean is a managed Realm object, the
        // setters below need an open write transaction, which the caller must provide.
        if (bean != null && newBean != null) {
            // A mismatched id is only logged, and bean is left untouched.
            if (!bean.getId().equals(newBean.getId())) {
                LogUtil.logMessage("[DB]id\u4e0d\u4e00\u81f4\u4e0d\u80fd\u66f4\u65b0\uff01");
                return;
            }
            String user_id = newBean.getUser_id();
            long root_id = newBean.getRoot_id();
            long rid = newBean.getRid();
            long uid = newBean.getUid();
            int type = newBean.getType();
            int tag = newBean.getTag();
            String avatar = newBean.getAvatar();
            String name = newBean.getName();
            String content = newBean.getContent();
            String attachment = newBean.getAttachment();
            String updated_at = newBean.getUpdated_at();
            String created_at = newBean.getCreated_at();
            int hasRead = newBean.getHasRead();
            boolean teamMsg = newBean.isTeamMsg();
            boolean reply = newBean.isReply();
            // user_id is filled in only when bean has none yet, so an existing sender id is never
            // replaced.
            if (TextUtils.isEmpty(bean.getUser_id())) {
                bean.setUser_id(user_id);
            }
            bean.setTeamMsg(teamMsg);
            // reply can only be switched on here: a newer bean with reply false leaves an earlier
            // true in place.
            if (reply) {
                bean.setReply(reply);
            }
            // These numeric fields are overwritten unconditionally, so a newer bean holding 0
            // replaces a stored non-zero value.
            bean.setRoot_id(root_id);
            bean.setRid(rid);
            bean.setUid(uid);
            bean.setTag(tag);
            bean.setType(type);
            // Only a positive read state is copied: with bean at 1 and newBean at 0 or -1, bean
            // stays 1.
            if (hasRead > 0) {
                bean.setHasRead(hasRead);
            }
            // Text fields are replaced only by non-empty values; device, version, channel and
            // status are never copied by this merge.
            if (!TextUtils.isEmpty(avatar)) {
                bean.setAvatar(avatar);
            }
            if (!TextUtils.isEmpty(name)) {
                bean.setName(name);
            }
            if (!TextUtils.isEmpty(content)) {
                bean.setContent(content);
            }
            if (!TextUtils.isEmpty(attachment)) {
                bean.setAttachment(attachment);
            }
            if (!TextUtils.isEmpty(updated_at)) {
                bean.setUpdated_at(updated_at);
            }
            if (!TextUtils.isEmpty(created_at)) {
                bean.setCreated_at(created_at);
            }
        }
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them.
     */
    protected TeamFBBean(Parcel in) {
        hasRead = -1;
        isTeamMsg = true;
        isReply = false;
        this.id = in.readString();
        this.user_id = in.readString();
        this.root_id = in.readLong();
        this.rid = in.readLong();
        this.uid = in.readLong();
        this.type = in.readInt();
        this.tag = in.readInt();
        this.content = in.readString();
        this.attachment = in.readString();
        this.device = in.readString();
        this.version = in.readString();
        this.channel = in.readString();
        this.status = in.readInt();
        this.created_at = in.readString();
        this.updated_at = in.readString();
        this.avatar = in.readString();
        this.name = in.readString();
        this.hasRead = in.readInt();
        this.isTeamMsg = in.readByte() != 0;
        this.isReply = in.readByte() != 0;
    }

    public String getId() {
        return id;
    }

    public long getRid() {
        return rid;
    }

    public void setRid(long rid) {
        this.rid = rid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public long getRoot_id() {
        return root_id;
    }

    public void setRoot_id(long root_id) {
        this.root_id = root_id;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getHasRead() {
        return hasRead;
    }

    public void setHasRead(int hasRead) {
        this.hasRead = hasRead;
    }

    public boolean isTeamMsg() {
        return isTeamMsg;
    }

    public void setTeamMsg(boolean teamMsg) {
        isTeamMsg = teamMsg;
    }

    public boolean isReply() {
        return isReply;
    }
}
