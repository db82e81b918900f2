/*
 * Holds one server notification as a Realm record keyed by id and tagged with the signed-in user's
 * member id, keeping its user list as a Gson JSON string that is parsed back on demand.
 * notificationResponseConvertToNotificationBean builds a fresh record from a NotificationResponse,
 * and updateNotificationBean copies content fields from such a fresh record into a stored one with
 * the same id. Records can also move between Android components through Parcel. They sort with
 * pending (status 0) entries first, then newest updateTime first.
 */
package com.calnodor.unicorn.entity.realm;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.entity.response.NotificationResponse;
import com.calnodor.unicorn.entity.response.UserInfoResponse;

import util.LogUtil;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.List;

public   class NotificationBean  extends RealmObject implements Parcelable,Comparable<NotificationBean>{

    /**
     * Realm primary key copied from the server id, so two records with the same id are the same
     * row; updateNotificationBean refuses to merge records whose ids differ.
     */
    @PrimaryKey
    private String id;

    /**
     * Member id of the signed-in user at conversion time, so notifications of different accounts
     * can be told apart; updateNotificationBean never changes it.
     */
    private String uid;
    private String originalId;
    private int type;
    private int source;
    private int status;
    private String subTitle;
    private String timeDes;
    private String title;
    private String usersList;//重要：格式是：一个String字符转json串---》List<UserInfoResponse> json 字符串格式
    //更新时间，参与排序
    private long updateTime;

    /**
     * Realm needs a public no-argument constructor to create its own instances of this class.
     */
    public NotificationBean() {
    }



    /**
     * 根据 usersList json字符串解析出用户信息集合
     */
    public static  List<UserInfoResponse> createUserInfoResponseList(String usersList){
        // Starts as an empty list, so a placeholder input or a JSON syntax error gives an empty
        // list rather than an exception.
        List<UserInfoResponse> userInfoResponses=new ArrayList<UserInfoResponse>();
        if(UserSessionStore.isNullPlaceholder(usersList)){
            return userInfoResponses;
        }
        Gson gson = new Gson();
        try{
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // UserInfoResponse objects instead of generic maps.
            userInfoResponses = gson.fromJson(usersList, new TypeToken<List<UserInfoResponse>>() {}.getType());
        }catch (JsonSyntaxException e){
            e.printStackTrace();
        }
        return userInfoResponses;
    }

    /**
     * 根据list<>返回可以保存数据库的 usersList json字符串
     */
    public static  String getUserInfoBeanListJsonStr(List<UserInfoResponse> usersList){
        String usersJson = "";
        // A null or empty list gives "" instead of "[]", and any Gson failure also leaves "".
        if (!(usersList == null) && !(usersList.size() == 0)){
            Gson gson = new Gson();
            try{
                usersJson = gson.toJson(usersList);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return usersJson;
    }

    /**
     * 将接口返回的通知转换为数据库通知对象
     */
    public static NotificationBean notificationResponseConvertToNotificationBean(NotificationResponse notificationResponse){
        NotificationBean notificationBean=new NotificationBean();
        // A null response yields a new bean whose fields are all null or zero, including a null
        // id.
        if(null!=notificationResponse){
            String id=notificationResponse.getId();
            int source=notificationResponse.getSource();
            String subTitle=notificationResponse.getSubTitle();
            String timeDes=notificationResponse.getTimeDes();
            String title=notificationResponse.getTitle();
            int type=notificationResponse.getType();
            int status=notificationResponse.getStatus();
            String originalId=notificationResponse.getOriginalId();
            long updateTime=notificationResponse.getCreatedAt();
            List<UserInfoResponse> listUsers=notificationResponse.getUsers();
            String usersJson="";
            // Only a null list stays ""; an empty list serializes to "[]", unlike
            // getUserInfoBeanListJsonStr, which returns "" for it.
            if (!(listUsers == null)){
                try{
                    Gson gson = new Gson();
                    usersJson = gson.toJson(listUsers);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            notificationBean.setId(id);
            notificationBean.setUid(UserSessionStore.getUserMemberId());//重要：必须根据当前用户信息设置uid
            notificationBean.setOriginalId(originalId);
            notificationBean.setType(type);
            notificationBean.setSource(source);
            notificationBean.setStatus(status);
            notificationBean.setSubTitle(subTitle);
            notificationBean.setTitle(title);
            notificationBean.setTimeDes(timeDes);
            notificationBean.setUsersList(usersJson);
            notificationBean.setUpdateTime(updateTime);
        }
        return notificationBean;
    }

    /**
     * 更新对象:必须保证id相同！    notificationBean 被 sourceNotificationBean 中的字段更新，
     */
    public static void updateNotificationBean(NotificationBean notificationBean, NotificationBean sourceNotificationBean){
        // Either argument being null makes this do nothing. The target's id must be non-null,
        // since its equals is called before anything else.
        if(null!=notificationBean && null!=sourceNotificationBean ){
            if(!notificationBean.getId().equals(sourceNotificationBean.getId())){
                LogUtil.logMessage("[DB]id不一致不能更新！");
                return ;
            }
            int type=sourceNotificationBean.getType();
            int source=sourceNotificationBean.getSource();
            String subTitle=sourceNotificationBean.getSubTitle();
            String timeDes=sourceNotificationBean.getTimeDes();
            String title=sourceNotificationBean.getTitle();
            int status=sourceNotificationBean.getStatus();
            String usersList = sourceNotificationBean.getUsersList();
            String originalId=sourceNotificationBean.getOriginalId();
            long updateTime=sourceNotificationBean.getUpdateTime();
            // id and uid are left untouched, so the stored row keeps its key and owner; every
            // other field, including usersList and updateTime, is replaced even when the source
            // value is null or empty.
            notificationBean.setOriginalId(originalId);
            notificationBean.setType(type);
            notificationBean.setSource(source);
            notificationBean.setStatus(status);
            notificationBean.setSubTitle(subTitle);
            notificationBean.setTitle(title);
            notificationBean.setTimeDes(timeDes);
            notificationBean.setUsersList(usersList);
            notificationBean.setUpdateTime(updateTime);
        }
    }

    public static NotificationResponse notificationBeanConvertToNotificationResponse(NotificationBean notificationBean){

        NotificationResponse notificationResponse=new NotificationResponse();

        return notificationResponse;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them (id, uid, originalId, source,
     * subTitle, timeDes, title, type, status, usersList, updateTime); changing one side without
     * the other shifts every later value into the wrong field.
     */
    protected NotificationBean(Parcel in) {
        this.id = in.readString();
        this.uid = in.readString();
        this.originalId = in.readString();
        this.source = in.readInt();
        this.subTitle = in.readString();
        this.timeDes = in.readString();
        this.title = in.readString();
        this.type = in.readInt();
        this.status = in.readInt();
        this.usersList = in.readString();
        this.updateTime = in.readLong();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild beans and bean arrays from a
     * Parcel.
     */
    public static final Creator<NotificationBean> CREATOR = new Creator<NotificationBean>() {
        @Override
        public NotificationBean createFromParcel(Parcel in) {
            return new NotificationBean(in);
        }

        @Override
        public NotificationBean[] newArray(int size) {
            return new NotificationBean[size];
        }
    };


    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.uid);
        dest.writeString(this.originalId);
        dest.writeInt(source);
        dest.writeString(subTitle);
        dest.writeString(timeDes);
        dest.writeString(title);
        dest.writeInt(type);
        dest.writeInt(status);
        dest.writeString(this.usersList);
        dest.writeLong(updateTime);
    }



    /**
     * Ascending by hasRead, so pending (0) sorts before everything else (1), then descending by
     * updateTime; e.g. a pending bean at time 100 sorts before a non-pending one at 500, and of
     * two pending beans the one at 500 comes first.
     */
    @Override
    public int compareTo(NotificationBean that) {
        if (that.hasRead() > this.hasRead()) return -1;
        if (that.hasRead() < this.hasRead()) return  1;
        if (that.getUpdateTime() > this.getUpdateTime()) return  1;
        if (that.getUpdateTime() < this.getUpdateTime()) return -1;
        return 0;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getOriginalId() {
        return originalId;
    }

    public void setOriginalId(String originalId) {
        this.originalId = originalId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getTimeDes() {
        return timeDes;
    }

    public void setTimeDes(String timeDes) {
        this.timeDes = timeDes;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUsersList() {
        return usersList;
    }

    public void setUsersList(String usersList) {
        this.usersList = usersList;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    /**
     * Status 0 alone counts as pending; any other value, including negatives, counts as read in
     * hasRead and so in sorting.
     */
    public boolean isPending() {
        return status == 0;
    }

    public int hasRead() {
        return isPending() ? 0 : 1;
    }

    /**
     * 获取缓存中对象的用户信息集合
     */
    public List<UserInfoResponse> getUserInfoResponseList(){
        // Parses the JSON again on every call, so each call returns a new list, and changes to it
        // do not write back to usersList.
        return   NotificationBean.createUserInfoResponseList(this.getUsersList());
    }
}
