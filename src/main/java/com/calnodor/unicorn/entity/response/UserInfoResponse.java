/*
 * Holds one user's profile as the server returns it, built from JSON by createUserInfoBean and
 * turned back into JSON by getJsonStr, both with Gson. It also moves between Android components as
 * a Parcelable: writeToParcel and the Parcel constructor must handle the fields in exactly the
 * same order. Most members store or return a field as it is. Several getters derive their result
 * from a preferred source and fall back to a base field: genderExtend over gender,
 * sexualOrientationsExtend over sexualOrientations, lastSubscription over isVip, aboutMe over
 * aboutMeContent, and imInfo over an empty imId.
 */
package com.calnodor.unicorn.entity.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.entity.common.AboutMeBean;
import com.calnodor.unicorn.entity.common.ActiveBean;
import com.calnodor.unicorn.entity.common.GroupInfoBean;
import com.calnodor.unicorn.entity.common.IAPBoostBean;
import com.calnodor.unicorn.entity.common.IAPGiftBean;
import com.calnodor.unicorn.entity.common.IAPInstantChatBean;
import com.calnodor.unicorn.entity.common.IAPLastSubscriptionBean;
import com.calnodor.unicorn.entity.common.IMInfoBean;
import com.calnodor.unicorn.entity.common.LabelBean;
import com.calnodor.unicorn.entity.common.MediaBean;
import com.calnodor.unicorn.entity.common.PartnerBean;
import com.calnodor.unicorn.entity.common.PopInfoBean;
import com.calnodor.unicorn.entity.common.ReceivedBean;
import com.calnodor.unicorn.entity.common.UserAccountBean;
import com.calnodor.unicorn.entity.common.UserSettingBean;
import com.calnodor.unicorn.entity.common.UserTokenBean;
import com.calnodor.unicorn.entity.common.ViewOperationBean;
import com.calnodor.unicorn.entity.common.WaitInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户信息返回接口
 */
public class UserInfoResponse implements Parcelable {

    /**
     * When this is non-null, getAboutMeContent and getAboutMeStatus read only from it, and the
     * plain aboutMeContent field is ignored.
     */
    private AboutMeBean aboutMe;
    /**
     * Returned by getAboutMeContent only while aboutMe is null.
     */
    private String aboutMeContent;
    /**
     * haveLinkPartner and havePartner test its id, and isPartnerStatusPass tests its status.
     */
    private PartnerBean partner;
    /**
     * Starts at -1 so that a JSON reply without this key does not count as 0. haveLinkPartner and
     * havePartner treat 0 as having a partner, so a default of 0 would make both return true.
     */
    private int isUnicorn = -1;
    private int age;
    /**
     * A type of 3 makes isVideoAvatar true and makes getAvatarOnlyUrl prefer the thumbnail.
     * setAvatar(String) sets type 3 for urls containing ".mp4".
     */
    private MediaBean avatar;
    private MediaBean verifyImg;
    private String birthday;
    private int bodyTypes;
    private String city;
    private int connectbleWith;
    private String country;
    private String email;
    private int ethnicity;
    private int gender;
    private int height;
    private String id;
    private double latitude;
    private double longitude;
    private String name;
    private int notifications;
    private int newUser;
    private int relationships;
    private int sexualOrientations;
    private int sexualOrientationsExtend; //如果存在以这个位置数据为准1: 男 2: 女 3: 异性恋 4: 同性恋 5: 双性恋
    private int showMyAge;
    private int status;
    private int statusV110;
    private int visiblePermission;
    /**
     * Joined into a string such as "3_7_12" by getKinksStr.
     */
    private List<Integer> kinks;
    /**
     * getProfileMedias filters this list by type, and getVerMedia and getVerMediaByRefuse search
     * it for type 4 entries.
     */
    private List<MediaBean> medias;
    private List<UserAccountBean> accounts;
    private long updatedAt;
    private int perfection;
    private int joinWay;
    private int pendingStatus;
    private List<Integer> pendingProcess;
    private ViewOperationBean viewOperation;
    private WaitInfoBean waitInfo;
    private UserSettingBean setting;
    private UserTokenBean token;
    private int isBlock = 0;//是否被对方拉黑 0： 否  1 ，是
    private boolean showCouple = false;
    private String dynamicLink;
    private String qrCode;
    private int isInstantChat = -1; //用户是否支持立即聊天 0: 不支持  1: 支持
    private int relationshipsTag;
    private int showEditRelationshipsTag;
    private int riskStatus; //用户风险状态  0：满足冷冻条件 ；1：从风险状态恢复 ；2：未冷冻
    private int isVip;
    private int isBoost;
    private int verifyStatus; //用户涉险的认证状态 1： 认证审核中 2：已认证 -1：认证被拒绝
    private int isVerify; //上传过照片（无论审核状态，已通过认证or不通过认证任何一个状态）
    private int isShowRewind; // 是否有反悔机会
    private LabelBean nonBinaryGender; //用于标注用户的性别为非二元性别时的”其他性别“的名称
    private int editGenderCount; // 用户修改性别次数
    private int maxEditGenderCount; // 用户最大可修改性别数
    private String travelCity; //用户在旅行状态下的城市
    private String travelCountry; //用户在旅行状态下的国家
    private ActiveBean active;// 用户在线状态
    /**
     * Gson and the parcel carry this field, but getGenderStr never reads it. That getter builds
     * its label from gender or genderExtend.
     */
    private String  genderStr;//用户性别的显示标签
    /**
     * When this is above 0, getGender returns it instead of gender.
     */
    private int genderExtend;
    private String genderExtendStr;//非二元性别，用户当前绑定关系，异性或同性
    private int friendStatus; //好友状态  1：-未申请  2-申请中 3，已添加  4，已拒绝 5，对方已添加 6，你已被对方拒绝 7,你被对方移除好友 8,你已移除对方好友
    /**
     * Stored as text. getDistanceInt parses it and truncates it to a whole number.
     */
    private String distance;//距离（km）
    private boolean isForGift; //小程序聊天场景下使用, ture 表示从个人资料页跳转聊天页
    private GroupInfoBean recruit;
    private float heightHP;
    private IMInfoBean imInfo;
    /**
     * getImId fills this from imInfo the first time it is asked while empty, and the value then
     * stays cached.
     */
    private String imId;

    private ReceivedBean receivedGift;
    private ReceivedBean receivedFriendRequest;
    private IAPBoostBean boost;
    private IAPGiftBean gift;
    private IAPInstantChatBean instantChat;
    /**
     * When non-null, getIsVip returns its isVip and ignores the plain isVip field.
     */
    private IAPLastSubscriptionBean lastSubscription;
    private PopInfoBean popUps;

    public AboutMeBean getAboutMe() {
        return aboutMe;
    }

    public List<UserAccountBean> getAccounts() {
        return accounts;
    }

    public ActiveBean getActive() {
        return active;
    }

    /**
     * Once aboutMe is set, its content is returned even if that content is null or empty. For
     * example, if aboutMe has content null and aboutMeContent is "hi", this returns null.
     */
    public String getAboutMeContent() {
        if(aboutMe != null) {
            return aboutMe.getContent();
        }
        return aboutMeContent;
    }

    /**
     * Returns 0 when no aboutMe object is present, so callers cannot tell a missing object from a
     * status of 0.
     */
    public int getAboutMeStatus() {
        if(aboutMe != null){
            return aboutMe.getStatus();
        }
        return 0;
    }

    public int getAge() {
        return age;
    }

    public MediaBean getAvatar() {
        return avatar;
    }
    /* 只获取图片url  .
     * */
    public String getAvatarOnlyUrl(){
        // For a type 3 avatar, the thumbnail is used and the full url is the fallback when the
        // thumbnail is empty. Any other type goes straight to the url. Returns "" when there is no
        // avatar.
        if(avatar != null){
            String url ="";

            if(avatar.getType() == 3){
                url = avatar.getThumbnailUrl();
            }

            if(TextUtils.isEmpty(url)){
                url = avatar.getUrl();
            }

            return url;
        }
        return "";

    }

    /**
     * Returns the full url whatever the type. For a type 3 avatar set through setAvatar(String),
     * this is the ".mp4" address itself.
     */
    public String getAvatarUrl(){

        if(avatar != null){
            return avatar.getUrl();
        }
        return "";

    }

    public String getBirthday() {
        return birthday;
    }

    public int getBodyTypes() {
        return bodyTypes;
    }

    public IAPBoostBean getBoost() {
        return boost;
    }

    public String getCity() {
        return city;
    }

    public int getConnectbleWith() {
        return connectbleWith;
    }

    public String getCountry() {
        return country;
    }

    public String getDistance() {
        return distance;
    }

    /**
     * Parses the text as a float and truncates it toward zero. For example, "12.7" gives 12 and
     * "-3.9" gives -3. Null, empty or unparsable text such as "abc" gives 0. "NaN" also gives 0
     * through the int cast. A value past the int range, such as "1e12", clamps to
     * Integer.MAX_VALUE.
     */
    public int getDistanceInt(){
        if(!TextUtils.isEmpty(distance)){
            try {
            float distanceF = Float.parseFloat(distance);
                return (int) distanceF;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

        }
        return 0;
    }

    public String getDynamicLink() {
        return dynamicLink;
    }

    public int getEditGenderCount() {
        return editGenderCount;
    }

    public String getEmail() {
        return email;
    }

    public int getEthnicity() {
        return ethnicity;
    }

    public int getFriendStatus() {
        return friendStatus;
    }

    public int getGender() {
        // Any positive genderExtend wins. With genderExtend 0 and gender 2 the result is 2, and
        // with genderExtend 5 it is 5. A negative genderExtend also falls back to gender.
        if(genderExtend > 0){
            return genderExtend;
        }
        return gender;
    }

    public String getGenderStr() {
        // The branch depends on genderExtendStr being non-empty, not on genderExtend being
        // positive. An empty genderExtendStr therefore labels the base gender even when
        // genderExtend is set.
        if(!TextUtils.isEmpty(genderExtendStr)){
            return UserSessionStore.getGenderLabelShort(genderExtend);
        }

        return UserSessionStore.getGenderLabelShort(gender);
    }

    public int getGenderExtend() {
        return genderExtend;
    }

    public String getGenderExtendStr() {
        return genderExtendStr;
    }

    public IAPGiftBean getGift() {
        return gift;
    }

    public int getHeight() {
        return height;
    }

    public float getHeightHP() {
        return heightHP;
    }

    public String getId() {
        return id;
    }

    public IMInfoBean getImInfo() {
        return imInfo;
    }

    public String getImId(){
        // This getter writes to the field. After the first fill from imInfo, later changes to
        // imInfo are not seen, and the cached value is included by getJsonStr and writeToParcel.
        if(TextUtils.isEmpty(imId) && imInfo != null){
            imId = imInfo.getImId();
        }
        return imId;
    }

    public IAPInstantChatBean getInstantChat() {
        return instantChat;
    }

    public int getIsBlock() {
        return isBlock;
    }

    public int getIsBoost() {
        return isBoost;
    }

    public int getIsInstantChat() {
        return isInstantChat;
    }

    public int getIsShowRewind() {
        return isShowRewind;
    }

    public int getIsUnicorn() {
        return isUnicorn;
    }

    public int getIsVerify() {
        return isVerify;
    }

    /**
     * A non-null lastSubscription always decides the result, even when it reports 0 and the plain
     * isVip field is 1. While it is present, setIsVip has no visible effect here.
     */
    public int getIsVip() {
        //以服务器返回内存里的获取，没有则用登录接口的
        if(lastSubscription != null){
            return lastSubscription.getIsVip();
        }
        return isVip;
    }

    public int getJoinWay() {
        return joinWay;
    }

    public List<Integer> getKinks() {
        return kinks;
    }

    public String getKinksStr(){
        // The separator is added only when the buffer already holds text, so it goes between items
        // and never in front. For example, [3, 7, 12] gives "3_7_12", and a null or empty list
        // gives "". A null element appends the text "null".
        StringBuffer sb = new StringBuffer();
        if(kinks != null){
            for(Integer kink : kinks){
                if(!TextUtils.isEmpty(sb.toString())){
                    sb.append("_");


                }
                sb.append(kink);

            }
        }
        return sb.toString();
    }

    public IAPLastSubscriptionBean getLastSubscription() {
        return lastSubscription;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getMaxEditGenderCount() {
        return maxEditGenderCount;
    }

    public List<MediaBean> getMedias() {
        return medias;
    }

    public String getName() {
        return name;
    }

    public int getNewUser() {
        return newUser;
    }

    public LabelBean getNonBinaryGender() {
        return nonBinaryGender;
    }

    public int getNotifications() {
        return notifications;
    }

    /**
     * Returns 0 when active is null, the same as an active code of 0.
     */
    public int getOnlineStatus(){
        if(active != null){
            return active.getCode();
        }
        return 0;
    }
    public PartnerBean getPartner() {
        return partner;
    }

    /**
     * Returns "" rather than null when there is no partner object.
     */
    public String getPartnerUid(){
        if(partner != null){
            return partner.getId();
        }
        return  "";
    }

    public List<Integer> getPendingProcess() {
        return pendingProcess;
    }

    public int getPendingStatus() {
        return pendingStatus;
    }

    public int getPerfection() {
        return perfection;
    }

    public PopInfoBean getPopUps() {
        return popUps;
    }

    public String getQrCode() {
        return qrCode;
    }

    public List<MediaBean> getProfileMedias(){
        // Always returns a new non-null list, so callers may change it without touching medias.
        // Null entries are skipped and the original order is kept. For example, entries of types
        // [1, 4, 3, 2] yield the first and third.
        List<MediaBean> profile = new ArrayList<>();
        if(medias != null){
            for(MediaBean medie : medias){
                if(medie != null){
                    int type = medie.getType();
                    if(type == 1 || type == 3){
                        profile.add(medie);
                    }
                }
            }
        }

        return profile;
    }

    public ReceivedBean getReceivedFriendRequest() {
        return receivedFriendRequest;
    }

    public ReceivedBean getReceivedGift() {
        return receivedGift;
    }

    public GroupInfoBean getRecruit() {
        return recruit;
    }

    public int getRelationships() {
        return relationships;
    }

    public int getRelationshipsTag() {
        return relationshipsTag;
    }

    public int getRiskStatus() {
        return riskStatus;
    }

    public UserSettingBean getSetting() {
        return setting;
    }

    public int getSexualOrientations() {
        if(sexualOrientationsExtend > 0){
            return sexualOrientationsExtend;
        }
        return sexualOrientations;
    }

    public int getSexualOrientationsExtend() {
        return sexualOrientationsExtend;
    }

    public int getShowEditRelationshipsTag() {
        return showEditRelationshipsTag;
    }

    public int getShowMyAge() {
        return showMyAge;
    }

    public int getStatus() {
        return status;
    }

    public int getStatusV110() {
        return statusV110;
    }
    public UserTokenBean getToken() {
        return token;
    }

    public String getTravelCity() {
        return travelCity;
    }

    public String getTravelCountry() {
        return travelCountry;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }
    public MediaBean getVerifyImg() {
        return verifyImg;
    }

    public int getVerifyStatus() {
        return verifyStatus;
    }

    public ViewOperationBean getViewOperation() {
        return viewOperation;
    }

    public int getVisiblePermission() {
        return visiblePermission;
    }

    public WaitInfoBean getWaitInfo() {
        return waitInfo;
    }

    public boolean haveLinkPartner(){
        // Because && binds tighter than ||, this reads as (partner with a non-empty id) or
        // isUnicorn == 0. With no partner and the default isUnicorn of -1, the result is false.
        if(partner != null && !TextUtils.isEmpty(partner.getId()) || isUnicorn == 0){
            return true;
        }
        return false;
    }

    public boolean havePartner(){
        // A positive relationshipsTag decides on its own, ignoring partner and isUnicorn. A tag of
        // 2 gives true, and tags 1 or 3 give false even when a partner id is present. Only a tag
        // of 0 or below falls through to the same test as haveLinkPartner.
        if(relationshipsTag > 0 ){
            if(relationshipsTag == 2){
                return true;
            }
            return false;
        }

        if(partner != null && !TextUtils.isEmpty(partner.getId()) || isUnicorn == 0){
            return true;
        }
        return false;
    }

    public boolean isForGift() {
        return isForGift;
    }

    /**
     * False when partner is null or its status is anything other than 1.
     */
    public boolean isPartnerStatusPass() {
        boolean isPass = false;
        if(partner != null){
            if(partner.getStatus() == 1){
                isPass = true;
            }
        }

        return isPass;
    }

    public boolean isShowCouple() {
        return showCouple;
    }

    /**
     * Only avatar type 3 counts. A null avatar or any other type gives false.
     */
    public boolean isVideoAvatar(){
        if(avatar != null){
            if(avatar.getType() == 3) {
                return true;
            }
        }
        return false;
    }

    public void setAboutMe(AboutMeBean aboutMe) {
        this.aboutMe = aboutMe;
    }

    public void setAboutMeContent(String aboutMeContent) {
        this.aboutMeContent = aboutMeContent;
    }

    public void setAccounts(List<UserAccountBean> accounts) {
        this.accounts = accounts;
    }

    public void setActive(ActiveBean active) {
        this.active = active;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAvatar(MediaBean avatar) {
        this.avatar = avatar;
    }
    public void setAvatar(String url){
        // Always replaces the whole avatar object, so any thumbnail or status held by the old one
        // is dropped. This method does not set a thumbnail.
        MediaBean avatar = new MediaBean();
        avatar.setUrl(url);
        // The match is a case-sensitive substring test anywhere in the url. "a.mp4?x=1" gives type
        // 3, while "A.MP4", null and "" all give type 1.
        if(!TextUtils.isEmpty(url) && url.contains(".mp4")){
            avatar.setType(3);
        }else {
            avatar.setType(1);
        }
        this.avatar = avatar;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setBodyTypes(int bodyTypes) {
        this.bodyTypes = bodyTypes;
    }

    public void setBoost(IAPBoostBean boost) {
        this.boost = boost;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setConnectbleWith(int connectbleWith) {
        this.connectbleWith = connectbleWith;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setDynamicLink(String dynamicLink) {
        this.dynamicLink = dynamicLink;
    }

    public void setEditGenderCount(int editGenderCount) {
        this.editGenderCount = editGenderCount;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEthnicity(int ethnicity) {
        this.ethnicity = ethnicity;
    }

    public void setForGift(boolean forGift) {
        isForGift = forGift;
    }

    public void setFriendStatus(int friendStatus) {
        this.friendStatus = friendStatus;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setGenderExtend(int genderExtend) {
        this.genderExtend = genderExtend;
    }

    public void setGenderExtendStr(String genderExtendStr) {
        this.genderExtendStr = genderExtendStr;
    }

    public void setGenderStr(String genderStr) {
        this.genderStr = genderStr;
    }

    public void setGift(IAPGiftBean gift) {
        this.gift = gift;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setHeightHP(float heightHP) {
        this.heightHP = heightHP;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }
    public void setImInfo(IMInfoBean imInfo) {
        this.imInfo = imInfo;
    }

    public void setInstantChat(IAPInstantChatBean instantChat) {
        this.instantChat = instantChat;
    }

    public void setIsBlock(int isBlock) {
        this.isBlock = isBlock;
    }

    public void setIsBoost(int isBoost) {
        this.isBoost = isBoost;
    }

    public void setIsInstantChat(int isInstantChat) {
        this.isInstantChat = isInstantChat;
    }

    public void setIsShowRewind(int isShowRewind) {
        this.isShowRewind = isShowRewind;
    }

    public void setIsUnicorn(int isUnicorn) {
        this.isUnicorn = isUnicorn;
    }

    public void setIsVerify(int isVerify) {
        this.isVerify = isVerify;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public void setJoinWay(int joinWay) {
        this.joinWay = joinWay;
    }

    public void setKinks(List<Integer> kinks) {
        this.kinks = kinks;
    }

    public void setLastSubscription(IAPLastSubscriptionBean lastSubscription) {
        this.lastSubscription = lastSubscription;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setMaxEditGenderCount(int maxEditGenderCount) {
        this.maxEditGenderCount = maxEditGenderCount;
    }

    public void setMedias(List<MediaBean> medias) {
        this.medias = medias;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewUser(int newUser) {
        this.newUser = newUser;
    }

    public void setNonBinaryGender(LabelBean nonBinaryGender) {
        this.nonBinaryGender = nonBinaryGender;
    }

    public void setNotifications(int notifications) {
        this.notifications = notifications;
    }

    public void setPartner(PartnerBean partner) {
        this.partner = partner;
    }

    public void setPendingProcess(List<Integer> pendingProcess) {
        this.pendingProcess = pendingProcess;
    }

    public void setPendingStatus(int pendingStatus) {
        this.pendingStatus = pendingStatus;
    }

    public void setPerfection(int perfection) {
        this.perfection = perfection;
    }

    public void setPopUps(PopInfoBean popUps) {
        this.popUps = popUps;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public void setReceivedFriendRequest(ReceivedBean receivedFriendRequest) {
        this.receivedFriendRequest = receivedFriendRequest;
    }

    public void setReceivedGift(ReceivedBean receivedGift) {
        this.receivedGift = receivedGift;
    }

    public void setRecruit(GroupInfoBean recruit) {
        this.recruit = recruit;
    }

    public void setRelationships(int relationships) {
        this.relationships = relationships;
    }

    public void setRelationshipsTag(int relationshipsTag) {
        this.relationshipsTag = relationshipsTag;
    }

    public void setRiskStatus(int riskStatus) {
        this.riskStatus = riskStatus;
    }

    public void setSetting(UserSettingBean setting) {
        this.setting = setting;
    }

    public void setSexualOrientations(int sexualOrientations) {
        this.sexualOrientations = sexualOrientations;
    }

    public void setSexualOrientationsExtend(int sexualOrientationsExtend) {
        this.sexualOrientationsExtend = sexualOrientationsExtend;
    }

    public void setShowCouple(boolean showCouple) {
        this.showCouple = showCouple;
    }

    public void setShowEditRelationshipsTag(int showEditRelationshipsTag) {
        this.showEditRelationshipsTag = showEditRelationshipsTag;
    }

    public void setShowMyAge(int showMyAge) {
        this.showMyAge = showMyAge;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusV110(int statusV110) {
        this.statusV110 = statusV110;
    }

    public void setToken(UserTokenBean token) {
        this.token = token;
    }

    public void setTravelCity(String travelCity) {
        this.travelCity = travelCity;
    }

    public void setTravelCountry(String travelCountry) {
        this.travelCountry = travelCountry;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setVerifyImg(MediaBean verifyImg) {
        this.verifyImg = verifyImg;
    }

    public void setVerifyStatus(int verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    public void setViewOperation(ViewOperationBean viewOperation) {
        this.viewOperation = viewOperation;
    }

    public void setVisiblePermission(int visiblePermission) {
        this.visiblePermission = visiblePermission;
    }

    public void setWaitInfo(WaitInfoBean waitInfo) {
        this.waitInfo = waitInfo;
    }

    // 类型为 4 的媒体：优先返回第二个起状态不为 10 的，否则返回第一个
    public MediaBean getVerMedia(){
        // Worked trace: entries [A type 4 status 10, B type 1, C type 4 status 10, D type 4 status
        // 2] return D. Entries [A type 4 status 2, B type 4 status 5] return B, because the first
        // match's status is never checked. A single type 4 entry is returned whatever its status.
        // If there are no type 4 entries, the result is null.
        MediaBean verMedia = null;
            if(medias != null){
                for(MediaBean media : medias){
                    if(media != null && media.getType() == 4){
                        if(verMedia == null){
                            verMedia = media;
                        }else {
                            if(media.getStatus() != 10){
                                return media;
                            }
                        }
                    }
                }
            }

            return verMedia;
    }

    /**
     * Unlike getVerMedia, this also checks the first type 4 entry's status and never falls back to
     * a status 10 entry. For [A type 4 status 10, B type 4 status 10], this returns null while
     * getVerMedia returns A.
     */
    public MediaBean getVerMediaByRefuse(){
        // 返回第一个类型为 4 且状态不为 10 的媒体
        if(medias != null){
            for(MediaBean media : medias){
                if(media != null && media.getType() == 4){
                    if(media.getStatus() != 10){
                        return media;
                    }
                }
            }
        }

        return null;
    }




    /**
     * Gson uses this no-argument constructor, so field initializers such as isUnicorn = -1 and
     * isInstantChat = -1 stay in place for keys missing from the JSON.
     */
    public UserInfoResponse() {
    }

    public static UserInfoResponse createUserInfoBean(String content){
        // The placeholder check runs before parsing, so such content gives null without reaching
        // Gson.
        if(UserSessionStore.isNullPlaceholder(content)){
            return null;
        }
        UserInfoResponse userInfoBean = null;
        Gson gson = new Gson();
        try {
            // Only JsonSyntaxException is caught. For malformed JSON the method returns null after
            // printing the stack trace, so callers must handle a null result.
            userInfoBean = gson.fromJson(content, UserInfoResponse.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return userInfoBean;
    }


    /**
     * Returns "" for a null argument or when serialization throws, so an empty string means there
     * was nothing to write. Gson skips static members such as CREATOR. Its default settings also
     * leave out null object fields, so createUserInfoBean on the output gives those fields back as
     * null.
     */
    public static String getJsonStr(UserInfoResponse userInfoBean){
        if(userInfoBean == null){
            return "";
        }
        String jsonStr = "";
        try {
            Gson gsonCode = new Gson();
            jsonStr = gsonCode.toJson(userInfoBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  jsonStr;
    }

    /**
     * Android calls this factory to rebuild instances from a Parcel through the protected
     * constructor. It also uses it to allocate typed arrays.
     */
    public static final Creator<UserInfoResponse> CREATOR = new Creator<UserInfoResponse>() {
        @Override
        public UserInfoResponse createFromParcel(Parcel in) {
            return new UserInfoResponse(in);
        }

        @Override
        public UserInfoResponse[] newArray(int size) {
            return new UserInfoResponse[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the wire format. The constructor below reads in the same
        // sequence, so a field added, removed or moved here must change in the same place there,
        // or every later read shifts. Null nested Parcelables are written as a null marker and
        // read back as null.
        dest.writeParcelable(this.aboutMe, flags);
        dest.writeParcelable(this.token, flags);
        dest.writeString(this.aboutMeContent);
        dest.writeParcelable(this.active, flags);
        dest.writeParcelable(this.partner, flags);
        dest.writeInt(this.isUnicorn);
        dest.writeInt(this.isBlock);
        dest.writeParcelable(this.recruit, flags);
        dest.writeInt(this.age);
        dest.writeParcelable(this.avatar, flags);
        dest.writeParcelable(this.verifyImg, flags);
        dest.writeString(this.birthday);
        dest.writeInt(this.bodyTypes);
        dest.writeString(this.city);
        dest.writeInt(this.connectbleWith);
        dest.writeString(this.distance);
        dest.writeString(this.country);
        dest.writeString(this.email);
        dest.writeInt(this.ethnicity);
        dest.writeInt(this.gender);
        dest.writeString(this.genderStr);
        dest.writeInt(this.genderExtend);
        dest.writeString(this.genderExtendStr);
        dest.writeParcelable(this.nonBinaryGender, flags);
        dest.writeInt(this.editGenderCount);
        dest.writeInt(this.maxEditGenderCount);
        dest.writeInt(this.height);
        dest.writeInt(this.isInstantChat);
        dest.writeFloat(this.heightHP);
        dest.writeString(this.id);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeString(this.name);
        dest.writeInt(this.notifications);
        dest.writeInt(this.newUser);
        dest.writeInt(this.relationships);
        dest.writeInt(this.sexualOrientations);
        dest.writeInt(this.sexualOrientationsExtend);
        dest.writeInt(this.showMyAge);
        dest.writeInt(this.status);
        dest.writeInt(this.statusV110);
        dest.writeInt(this.visiblePermission);
        dest.writeInt(this.friendStatus);
        // A null list is written as a length of -1. Parcel.readList then adds nothing to the fresh
        // ArrayList made by the constructor, so a null kinks comes back as an empty list.
        dest.writeList(this.kinks);
        // With typed lists, null survives the trip: createTypedArrayList returns null for a null
        // medias or accounts.
        dest.writeTypedList(this.medias);
        dest.writeTypedList(this.accounts);
        dest.writeLong(this.updatedAt);
        dest.writeInt(this.perfection);
        dest.writeInt(this.joinWay);
        dest.writeInt(this.pendingStatus);
        dest.writeList(this.pendingProcess);
        dest.writeParcelable(this.viewOperation, flags);
        dest.writeParcelable(this.waitInfo, flags);
        dest.writeParcelable(this.setting, flags);
        dest.writeString(this.dynamicLink);
        dest.writeString(this.qrCode);
        dest.writeInt(this.relationshipsTag);
        dest.writeInt(this.riskStatus);
        dest.writeInt(this.showEditRelationshipsTag);
        dest.writeInt(this.verifyStatus);
        dest.writeInt(this.isVip);
        dest.writeInt(this.isVerify);
        dest.writeInt(this.isBoost);
        dest.writeInt(this.isShowRewind);
        dest.writeString(this.travelCity);
        dest.writeString(this.travelCountry);
        // Booleans travel as one byte, 1 for true and 0 for false. The reader treats any non-zero
        // byte as true.
        dest.writeByte(this.isForGift ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.imInfo, flags);
        dest.writeString(this.imId);
        dest.writeParcelable(this.receivedGift, flags);
        dest.writeParcelable(this.receivedFriendRequest, flags);
        dest.writeParcelable(this.boost, flags);
        dest.writeParcelable(this.gift, flags);
        dest.writeParcelable(this.instantChat, flags);
        dest.writeParcelable(this.lastSubscription, flags);
        dest.writeParcelable(this.popUps, flags);
        dest.writeByte(this.showCouple ? (byte) 1 : (byte) 0);
    }


    /**
     * Reads the fields in the order writeToParcel wrote them. Values come back as written, apart
     * from the null lists noted below.
     */
    protected UserInfoResponse(Parcel in) {
        this.aboutMe = in.readParcelable(AboutMeBean.class.getClassLoader());
        this.token = in.readParcelable(UserTokenBean.class.getClassLoader());
        this.aboutMeContent = in.readString();
        this.active = in.readParcelable(ActiveBean.class.getClassLoader());
        this.partner = in.readParcelable(PartnerBean.class.getClassLoader());
        this.isUnicorn = in.readInt();
        this.isBlock = in.readInt();
        this.recruit = in.readParcelable(GroupInfoBean.class.getClassLoader());
        this.age = in.readInt();
        this.avatar = in.readParcelable(MediaBean.class.getClassLoader());
        this.verifyImg = in.readParcelable(MediaBean.class.getClassLoader());
        this.birthday = in.readString();
        this.bodyTypes = in.readInt();
        this.city = in.readString();
        this.connectbleWith = in.readInt();
        this.distance = in.readString();
        this.country = in.readString();
        this.email = in.readString();
        this.ethnicity = in.readInt();
        this.gender = in.readInt();
        this.genderStr = in.readString();
        this.genderExtend = in.readInt();
        this.genderExtendStr = in.readString();
        this.nonBinaryGender = in.readParcelable(LabelBean.class.getClassLoader());
        this.editGenderCount = in.readInt();
        this.maxEditGenderCount = in.readInt();
        this.height = in.readInt();
        this.isInstantChat = in.readInt();
        this.heightHP = in.readFloat();
        this.id = in.readString();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.name = in.readString();
        this.notifications = in.readInt();
        this.newUser = in.readInt();
        this.relationships = in.readInt();
        this.sexualOrientations = in.readInt();
        this.sexualOrientationsExtend = in.readInt();
        this.showMyAge = in.readInt();
        this.status = in.readInt();
        this.statusV110 = in.readInt();
        this.visiblePermission = in.readInt();
        this.friendStatus = in.readInt();
        // The list is created before readList because readList fills an existing list. As a
        // result, kinks is never null after unparceling, even when it was null when written.
        this.kinks = new ArrayList<Integer>();
        in.readList(this.kinks, Integer.class.getClassLoader());
        this.medias = in.createTypedArrayList(MediaBean.CREATOR);
        this.accounts = in.createTypedArrayList(UserAccountBean.CREATOR);
        this.updatedAt = in.readLong();
        this.perfection = in.readInt();
        this.joinWay = in.readInt();
        this.pendingStatus = in.readInt();
        // For the same reason as kinks, pendingProcess always comes back as a list, which is empty
        // when it was null when written.
        this.pendingProcess = new ArrayList<Integer>();
        in.readList(this.pendingProcess, Integer.class.getClassLoader());
        this.viewOperation = in.readParcelable(ViewOperationBean.class.getClassLoader());
        this.waitInfo = in.readParcelable(WaitInfoBean.class.getClassLoader());
        this.setting = in.readParcelable(UserSettingBean.class.getClassLoader());
        this.dynamicLink = in.readString();
        this.qrCode = in.readString();
        this.relationshipsTag = in.readInt();
        this.riskStatus = in.readInt();
        this.showEditRelationshipsTag = in.readInt();
        this.verifyStatus = in.readInt();
        this.isVip = in.readInt();
        this.isVerify = in.readInt();
        this.isBoost = in.readInt();
        this.isShowRewind = in.readInt();
        this.travelCity = in.readString();
        this.travelCountry = in.readString();
        // The byte order here matches the writer: isForGift is read before the nested objects that
        // follow, and showCouple is read last.
        this.isForGift = in.readByte() != 0;
        this.imInfo = in.readParcelable(IMInfoBean.class.getClassLoader());
        this.imId = in.readString();
        this.receivedGift = in.readParcelable(ReceivedBean.class.getClassLoader());
        this.receivedFriendRequest = in.readParcelable(ReceivedBean.class.getClassLoader());
        this.boost = in.readParcelable(IAPBoostBean.class.getClassLoader());
        this.gift = in.readParcelable(IAPGiftBean.class.getClassLoader());
        this.instantChat = in.readParcelable(IAPInstantChatBean.class.getClassLoader());
        this.lastSubscription = in.readParcelable(IAPLastSubscriptionBean.class.getClassLoader());
        this.popUps = in.readParcelable(PopInfoBean.class.getClassLoader());
        this.showCouple = in.readByte() != 0;
    }
}
