/*
 * Stores a WebSocket push about a user or group action as a Realm record, identified by a
 * composite message_id built from send type, action type and an extra id.
 * webSocketMessageBeanConvertToNotifyMessage turns a push into a new unread record, or returns
 * null when no id can be built. updateNotifyMessageBean merges a new record into a stored one with
 * the same message_id, keeping the old read flag and dates when the new ones are unset. Records
 * sort with lower hasRead values first, and newest update_date first within equal read state.
 */
package com.calnodor.unicorn.entity.realm;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.entity.ws.WebSocketMessageBean;

import util.LogUtil;

import io.realm.RealmObject;

/**
 * ws 推送的通知消息，本地数据库对象
 */
public class NotifyMessageBean extends RealmObject implements Comparable<NotifyMessageBean>{


    private String message_id;// 消息id，格式：发送类型_动作类型_id，用于区分消息

    /**
     * Neither set by webSocketMessageBeanConvertToNotifyMessage nor copied by
     * updateNotifyMessageBean.
     */
    private String uid;

    private int type;// 2: 用户通知  3: 群组通知
    private int action_type;//动作类型:当前执行的动作
    private int action_result;//动作结果(当前执行的动作的结果)
    private String action_extra;//动作　extra 信息，json字符串


    /**
     * Values seen in this code are -1 (unset), 0 (set on conversion) and whatever callers pass to
     * setHasRead; compareTo sorts by it ascending.
     */
    private int hasRead;//本地字段是否阅读

    private long create_date;//创建时间（秒）
    private long update_date;//更新时间（秒）


    public NotifyMessageBean() {
        hasRead=-1;//-1 表示未设置，更新时不覆盖已有的阅读状态
    }


    /**
     * id不一致无法更新
      * @param old 原始被更新对象
     * @param sourceNotificationBean 提供新字段值的对象
     */
    public static void updateNotifyMessageBean(NotifyMessageBean old, NotifyMessageBean sourceNotificationBean){
        // Null arguments make this do nothing; the stored bean's message_id must be non-null,
        // because its equals runs first.
        if(null!=old && null!=sourceNotificationBean ){
            if(!old.getMessage_id().equals(sourceNotificationBean.getMessage_id())){
                LogUtil.logMessage("[DB]id不一致不能更新！");
                return ;
            }
            // type, action_type, action_result and action_extra are always overwritten, while
            // message_id and uid are never touched.
            int type=sourceNotificationBean.getType();
            int action_type=sourceNotificationBean.getAction_type();
            int action_result=sourceNotificationBean.getAction_result();
            int hasRead=sourceNotificationBean.getHasRead();
            String action_extra=sourceNotificationBean.getAction_extra();
            long update_date=sourceNotificationBean.getUpdate_date();
            long create_date=sourceNotificationBean.getCreate_date();
            old.setType(type);
            old.setAction_type(action_type);
            old.setAction_result(action_result);
            old.setAction_extra(action_extra);
            // A negative hasRead and non-positive dates count as unset in the source and leave the
            // stored values as they are.
            if (hasRead>=0)old.setHasRead(hasRead);//字段更新--具体更新防御操作
            if (update_date>0)old.setUpdate_date(update_date);//字段更新--具体更新防御操作
            if (create_date>0)old.setCreate_date(create_date);//字段更新--具体更新防御操作
        }
    }

    /**
     * 将 ws 推送消息转换为本地通知消息，无法生成消息id时返回null
     */
    public static NotifyMessageBean webSocketMessageBeanConvertToNotifyMessage(WebSocketMessageBean messageBean){
        // A null bean or a null action both end in the null return at the bottom.
        if (messageBean!=null){
            int messageType = messageBean.getType();// 2: 用户 3: 群组
            WebSocketMessageBean.ActionBean actionBean = messageBean.getAction();
            NotifyMessageBean notifyMessageBean=new NotifyMessageBean();
            notifyMessageBean.setType(messageType);
            if (actionBean!=null){

                int action_type=actionBean.getType();//动作属性:当前执行的动作
                int action_result=actionBean.getResult();//动作结果(当前执行的动作的结果)
                String action_extra="";//动作 extra 信息，json字符串
                String message_id ="";
                // Only type 2 with a non-null extra user builds a message_id; type 3 and any other
                // type leave it empty and return null below.
                switch (messageType){
                    case 2:{
                        UserInfoResponse userInfoResponse = actionBean.getExtraUser();
                        if (userInfoResponse!=null){
                            action_extra=UserInfoResponse.getJsonStr(userInfoResponse);
                            //部分动作归并为同一动作类型
                            if (action_type==2002) {
                                action_type=2001;
                            }else if(action_type==2004) {
                                action_type = 2003;
                            }
                            message_id=createUserMessageId(action_type, userInfoResponse.getId());

                        }
                        break;
                    }
                    case 3:{
                        //群组消息暂不生成消息id
                        actionBean.getExtraGroup();
                        break;
                    }
                    default:
                        break;
                }
                if (TextUtils.isEmpty(message_id)){// 就不处理了
                    return null;
                }
                notifyMessageBean.setAction_type(action_type);
                notifyMessageBean.setAction_result(action_result);
                notifyMessageBean.setAction_extra(action_extra);
                notifyMessageBean.setMessage_id(message_id);
                // New pushes start at 0, not -1, so merging one into a stored record through
                // updateNotifyMessageBean resets that record to 0.
                notifyMessageBean.setHasRead(0);
                // Integer division truncates the milliseconds, so 5,999 ms gives 5 seconds; create
                // and update dates start equal.
                long create_date=System.currentTimeMillis()/1000;//时间戳单位为秒
                notifyMessageBean.setCreate_date(create_date);
                notifyMessageBean.setUpdate_date(create_date);

                LogUtil.logMessage("[ws][notify]create notify:"+notifyMessageBean.toString());

                return notifyMessageBean;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        // Leaves out both dates; it supplies the text for the creation log line in the converter.
        return "NotifyMessageBean{" +
                "message_id='" + message_id + '\'' +
                ", uid='" + uid + '\'' +
                ", type=" + type +
                ", action_type=" + action_type +
                ", action_result=" + action_result +
                ", action_extra='" + action_extra + '\'' +
                ", hasRead=" + hasRead +
                '}';
    }

    /**
     * 生成消息id，格式：发送类型_动作类型_extraId
     */
    public static String createMessageId(int send_type,int action_type,String extraId){
        // String concatenation writes a null extraId as "null", e.g. createUserMessageId(2001,
        // null) gives "2_2001_null", which is not empty, so the converter still returns a bean for
        // it.
        return send_type+"_"+action_type+"_"+extraId;
    }

    public static String createUserMessageId(int action_type,String extraId){
        return createMessageId(2,action_type,extraId);
    }

    public static String createGroupMessageId(int action_type,String extraId){
        return createMessageId(3,action_type,extraId);
    }
    /**
     * Ascending by hasRead, so -1 sorts before 0, which sorts before 1, then descending by
     * update_date; e.g. two beans with hasRead 0 updated at 10 and 20 seconds order as 20, then
     * 10.
     */
    @Override
    public int compareTo(@NonNull NotifyMessageBean that) {
        if (that.getHasRead() > this.getHasRead()) return -1;
        if (that.getHasRead() < this.getHasRead()) return  1;
        if (that.getUpdate_date() > this.getUpdate_date()) return  1;
        if (that.getUpdate_date() < this.getUpdate_date()) return -1;
        return 0;
    }

    public String getMessage_id() {
        return message_id;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAction_type() {
        return action_type;
    }

    public void setAction_type(int action_type) {
        this.action_type = action_type;
    }

    public int getAction_result() {
        return action_result;
    }

    public void setAction_result(int action_result) {
        this.action_result = action_result;
    }

    public String getAction_extra() {
        return action_extra;
    }

    public void setAction_extra(String action_extra) {
        this.action_extra = action_extra;
    }

    public int getHasRead() {
        return hasRead;
    }

    public void setHasRead(int hasRead) {
        this.hasRead = hasRead;
    }

    public long getCreate_date() {
        return create_date;
    }

    public void setCreate_date(long create_date) {
        this.create_date = create_date;
    }

    public long getUpdate_date() {
        return update_date;
    }

    public void setUpdate_date(long update_date) {
        this.update_date = update_date;
    }



}
