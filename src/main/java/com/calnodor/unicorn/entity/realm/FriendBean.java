/*
 * Holds one friend record of the logged-in user as a Realm-stored object that can also be passed
 * inside an Android Parcel. New records come from a server user response through
 * userInfoBeanConvertToFriendBean, which flattens numbers, nested beans and the media list into
 * strings. Existing records are refreshed by updateFriendBean, which copies non-empty values from
 * a newer bean that has the same id. Every public getter and setter goes through the
 * realmGet$/realmSet$ pair, so the same calls work on plain instances and on Realm's proxy. A few
 * getters fill in defaults on read, such as imId falling back to id, and a few parse numeric text
 * into ints, while the Parcel constructor and writeToParcel must keep one shared field order.
 */
package com.calnodor.unicorn.entity.realm;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.entity.common.AboutMeBean;
import com.calnodor.unicorn.entity.common.ActiveBean;
import com.calnodor.unicorn.entity.common.MediaBean;
import com.calnodor.unicorn.entity.common.PartnerBean;
import com.calnodor.unicorn.entity.response.UserInfoResponse;

import util.LogUtil;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_calnodor_unicorn_entity_realm_FriendBeanRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.List;

/**
 * Every stored attribute is a String, including numbers, flags and coordinates. Callers that need
 * numbers use getDistanceInt, getAgeInt or getOnlineState, and each of these returns 0 on empty or
 * unparsable text instead of throwing.
 */
public class FriendBean extends RealmObject implements Parcelable, com_calnodor_unicorn_entity_realm_FriendBeanRealmProxyInterface {

    /**
     * Merges fromFriendBean into tagetFriendBean in place and returns nothing; a null in either
     * argument makes it a no-op. Values are read through the public getters rather than the raw
     * fields, so the source's fallbacks apply: getImId writes id into an empty source imId,
     * getGender prefers genderExtend, and getIsInstantChat turns null into "". id and hasRead are
     * never copied, so the target keeps its key and its read state. If the target is a managed
     * Realm object, the call must run inside a write transaction because every setter writes to
     * the database.
     */
    public static void updateFriendBean(FriendBean tagetFriendBean, FriendBean fromFriendBean) {
        if (tagetFriendBean != null && fromFriendBean != null) {
            //保证id是一样的
            if (!tagetFriendBean.getId().equals(fromFriendBean.getId())) {
                // The mismatch is only logged and the method returns normally. A caller that needs
                // to know whether the merge happened must compare the ids itself.
                LogUtil.logMessage("[DB]id不一致不能更新！");
                return;
            }
            // Because gender and genderExtend are read through their fallback getters, a source
            // with gender "1" and genderExtend "" yields "1" for both. The target then ends up
            // with "1" in both fields.
            String friend_uid = fromFriendBean.getFriend_uid();
            String imId = fromFriendBean.getImId();
            String name = fromFriendBean.getName();
            String gender = fromFriendBean.getGender();
            String height = fromFriendBean.getHeight();
            String birthday = fromFriendBean.getBirthday();
            String ethnicity = fromFriendBean.getEthnicity();
            String country = fromFriendBean.getCountry();
            String city = fromFriendBean.getCity();
            String distance = fromFriendBean.getDistance();
            String visible_permission = fromFriendBean.getVisible_permission();
            String longitude = fromFriendBean.getLongitude();
            String latitude = fromFriendBean.getLatitude();
            String introduction = fromFriendBean.getIntroduction();
            String connect_uid = fromFriendBean.getConnect_uid();
            String is_connected = fromFriendBean.getIs_connected();
            String couplue_status = fromFriendBean.getCouplue_status();
            String is_recommended = fromFriendBean.getIs_recommended();
            String connectble_with = fromFriendBean.getConnectble_with();
            String show_my_age = fromFriendBean.getShow_my_age();
            String is_online = fromFriendBean.getIs_online();
            String recent_online_at = fromFriendBean.getRecent_online_at();
            String is_age_visible = fromFriendBean.getIs_age_visible();
            String is_location_visible = fromFriendBean.getIs_location_visible();
            String sexual_orientations = fromFriendBean.getSexual_orientations();
            String relationships = fromFriendBean.getRelationships();
            String body_types = fromFriendBean.getBody_types();
            String kinks = fromFriendBean.getKinks();
            String notifications = fromFriendBean.getNotifications();
            String status = fromFriendBean.getStatus();
            String created_at = fromFriendBean.getCreated_at();
            String updated_at = fromFriendBean.getUpdated_at();
            String avatar = fromFriendBean.getAvatar();
            String medias = fromFriendBean.getMedias();
            String accounts = fromFriendBean.getAccounts();
            String genderExtend = fromFriendBean.getGenderExtend();
            String age = fromFriendBean.getAge();
            String relationshipsTag = fromFriendBean.getRelationshipsTag();
            String verifyStatus = fromFriendBean.getVerifyStatus();
            String isVip = fromFriendBean.getIsVip();
            String isVerify = fromFriendBean.getIsVerify();
            String isInstantChat = fromFriendBean.getIsInstantChat();
            // 只用非空值覆盖，头像和媒体为空时清空
            if (!TextUtils.isEmpty(imId)) {
                tagetFriendBean.setImId(imId);
            }
            if (!TextUtils.isEmpty(relationshipsTag)) {
                tagetFriendBean.setRelationshipsTag(relationshipsTag);
            }
            if (!TextUtils.isEmpty(verifyStatus)) {
                tagetFriendBean.setVerifyStatus(verifyStatus);
            }
            if (!TextUtils.isEmpty(friend_uid)) {
                tagetFriendBean.setFriend_uid(friend_uid);
            }
            if (!TextUtils.isEmpty(name)) {
                tagetFriendBean.setName(name);
            }
            if (!TextUtils.isEmpty(gender)) {
                tagetFriendBean.setGender(gender);
            }
            if (!TextUtils.isEmpty(height)) {
                tagetFriendBean.setHeight(height);
            }
            if (!TextUtils.isEmpty(birthday)) {
                tagetFriendBean.setBirthday(birthday);
            }
            if (!TextUtils.isEmpty(ethnicity)) {
                tagetFriendBean.setEthnicity(ethnicity);
            }
            if (!TextUtils.isEmpty(country)) {
                tagetFriendBean.setCountry(country);
            }
            if (!TextUtils.isEmpty(city)) {
                tagetFriendBean.setCity(city);
            }
            if (!TextUtils.isEmpty(distance)) {
                tagetFriendBean.setDistance(distance);
            }
            if (!TextUtils.isEmpty(visible_permission)) {
                tagetFriendBean.setVisible_permission(visible_permission);
            }
            if (!TextUtils.isEmpty(longitude)) {
                tagetFriendBean.setLongitude(longitude);
            }
            if (!TextUtils.isEmpty(latitude)) {
                tagetFriendBean.setLatitude(latitude);
            }
            if (!TextUtils.isEmpty(introduction)) {
                tagetFriendBean.setIntroduction(introduction);
            }
            if (!TextUtils.isEmpty(connect_uid)) {
                tagetFriendBean.setConnect_uid(connect_uid);
            }
            if (!TextUtils.isEmpty(is_connected)) {
                tagetFriendBean.setIs_connected(is_connected);
            }
            if (!TextUtils.isEmpty(couplue_status)) {
                tagetFriendBean.setCouplue_status(couplue_status);
            }
            if (!TextUtils.isEmpty(is_recommended)) {
                tagetFriendBean.setIs_recommended(is_recommended);
            }
            if (!TextUtils.isEmpty(connectble_with)) {
                tagetFriendBean.setConnectble_with(connectble_with);
            }
            if (!TextUtils.isEmpty(show_my_age)) {
                tagetFriendBean.setShow_my_age(show_my_age);
            }
            if (!TextUtils.isEmpty(is_online)) {
                tagetFriendBean.setIs_online(is_online);
            }
            if (!TextUtils.isEmpty(recent_online_at)) {
                tagetFriendBean.setRecent_online_at(recent_online_at);
            }
            if (!TextUtils.isEmpty(is_age_visible)) {
                tagetFriendBean.setIs_age_visible(is_age_visible);
            }
            if (!TextUtils.isEmpty(is_location_visible)) {
                tagetFriendBean.setIs_location_visible(is_location_visible);
            }
            if (!TextUtils.isEmpty(sexual_orientations)) {
                tagetFriendBean.setSexual_orientations(sexual_orientations);
            }
            if (!TextUtils.isEmpty(relationships)) {
                tagetFriendBean.setRelationships(relationships);
            }
            if (!TextUtils.isEmpty(body_types)) {
                tagetFriendBean.setBody_types(body_types);
            }
            if (!TextUtils.isEmpty(kinks)) {
                tagetFriendBean.setKinks(kinks);
            }
            if (!TextUtils.isEmpty(notifications)) {
                tagetFriendBean.setNotifications(notifications);
            }
            if (!TextUtils.isEmpty(status)) {
                tagetFriendBean.setStatus(status);
            }
            if (!TextUtils.isEmpty(created_at)) {
                tagetFriendBean.setCreated_at(created_at);
            }
            if (!TextUtils.isEmpty(updated_at)) {
                tagetFriendBean.setUpdated_at(updated_at);
            }
            // Avatar and medias are the two exceptions to the keep-on-empty rule: an empty source
            // value clears the target to "". With source avatar null and target avatar set, the
            // target avatar becomes "".
            if (!TextUtils.isEmpty(avatar)) {
                tagetFriendBean.setAvatar(avatar);
            } else {
                tagetFriendBean.setAvatar("");
            }
            if (!TextUtils.isEmpty(medias)) {
                tagetFriendBean.setMedias(medias);
            } else {
                tagetFriendBean.setMedias("");
            }
            if (!TextUtils.isEmpty(accounts)) {
                tagetFriendBean.setAccounts(accounts);
            }
            if (!TextUtils.isEmpty(age)) {
                tagetFriendBean.setAge(age);
            }
            // Because getGenderExtend falls back to gender, a source with only gender filled still
            // writes that value into the target's genderExtend. After that, the target's getGender
            // returns it as well.
            if (!TextUtils.isEmpty(genderExtend)) {
                tagetFriendBean.setGenderExtend(genderExtend);
            }

            if (!TextUtils.isEmpty(isVerify)) {
                tagetFriendBean.setIsVerify(isVerify);
            }
            if (!TextUtils.isEmpty(isVip)) {
                tagetFriendBean.setIsVip(isVip);
            }
            // The source's getIsInstantChat returns "" in place of null, so a source without this
            // flag leaves the target's flag as it was.
            if (!TextUtils.isEmpty(isInstantChat)) {
                tagetFriendBean.setIsInstantChat(isInstantChat);
            }
        }
    }

    /**
     * 转换模式，用来获取新的朋友
     */
    public static FriendBean userInfoBeanConvertToFriendBean(UserInfoResponse info) {
        // Builds a new plain FriendBean owned by the logged-in user from a server
        // UserInfoResponse. Nested beans are reduced to single strings, and ints and doubles
        // become decimal text.
        if (info != null) {
            String uId = info.getId();
            String nickName = info.getName();
            String sImId = info.getImId();
            // Numeric response fields are held here as ints or doubles and turned into text only
            // when they are set below.
            int gender = info.getGender();
            int height = info.getHeight();
            String birthDay = info.getBirthday();
            int ethnicity = info.getEthnicity();
            String nation = info.getCountry();
            String city = info.getCity();
            String distance = info.getDistance();
            int visible_permission = info.getVisiblePermission();
            double longitude = info.getLongitude();
            double latitude = info.getLatitude();
            AboutMeBean aboutMeBean = info.getAboutMe();
            // aboutme stays "" when the response has no AboutMe bean; when the bean is present,
            // its content is used as is.
            String aboutme = "";
            if (aboutMeBean != null) {
                aboutme = aboutMeBean.getContent();
            }
            PartnerBean partnerBean = info.getPartner();
            // connect_uid takes the partner's id when a PartnerBean exists. Without one, it
            // becomes the fixed value "2050" when getIsUnicorn() returns 0, and "" for any other
            // value. havePartner later reads this field.
            String connect_uid = "";
            if (partnerBean != null) {
                connect_uid = partnerBean.getId();
            } else {
                if (info.getIsUnicorn() == 0) {
                    connect_uid = "2050";
                }
            }
            int connect_with = info.getConnectbleWith();
            int show_my_age = info.getShowMyAge();
            int age = info.getAge();
            ActiveBean activeBean = info.getActive();
            // code stays 0 when the response has no active bean. It ends up in is_online and is
            // what getOnlineState parses back into an int.
            int code = 0;
            if (activeBean != null) {
                code = activeBean.getCode();
                activeBean.getDes();
            }
            int is_vip = info.getIsVip();
            int is_verify = info.getIsVerify();
            // is_age_visible is taken from getShowMyAge, the same source as show_my_age, so both
            // fields end up holding the same number.
            int is_age_visible = info.getShowMyAge();
            int sexual_orientations = info.getSexualOrientationsExtend();
            int relationship = info.getRelationships();
            int body_type = info.getBodyTypes();
            String kinks = info.getKinksStr();
            int notification = info.getNotifications();
            int status = info.getStatus();
            // Concatenating with "" turns these values into text, matching how every other numeric
            // field is stored.
            String updated_at = info.getUpdatedAt() + "";
            String genExtend = info.getGenderExtend() + "";

            // Only the avatar URL is kept; a missing avatar bean yields "".
            MediaBean avatar = info.getAvatar();
            String sAvatar = "";
            if (avatar != null) {
                sAvatar = avatar.getUrl();
            }
            // The media list is stored as a single Gson JSON string. A null list or a
            // serialization failure leaves "", and an empty list gives "[]". Code that reads
            // getMedias must parse this JSON back into a list.
            List<MediaBean> medias = info.getMedias();
            String mediasString = "";
            if (medias != null) {
                try {
                    Gson gson = new Gson();
                    mediasString = gson.toJson(medias);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            int relationship_tag = info.getRelationshipsTag();
            int verifyStatus = info.getVerifyStatus();
            // The new bean is not managed by Realm. It only reaches the database if the caller
            // copies it into a Realm.
            FriendBean newFriendBean = new FriendBean();
            // friend_uid records which logged-in user owns this friend, so friend records of
            // different accounts on one device can be told apart.
            newFriendBean.setFriend_uid(UserSessionStore.getUserMemberId());
            newFriendBean.setId(uId);
            // sImId may be null or empty; in that case getImId falls back to the id on first read.
            newFriendBean.setImId(sImId);
            newFriendBean.setName(nickName);
            newFriendBean.setAvatar(sAvatar);
            // accounts is always blank here, and updateFriendBean skips empty values. A later
            // merge from a converted bean therefore never clears a stored accounts value.
            newFriendBean.setAccounts("");
            newFriendBean.setMedias(mediasString);
            newFriendBean.setBirthday(birthDay);
            newFriendBean.setBody_types(body_type + "");
            newFriendBean.setCity(city);
            newFriendBean.setDistance(distance);
            newFriendBean.setCountry(nation);
            newFriendBean.setConnect_uid(connect_uid); //PartnerBean
            newFriendBean.setConnectble_with(connect_with + "");// ConnectbleWith
            newFriendBean.setShow_my_age(show_my_age + "");
            newFriendBean.setEthnicity(ethnicity + "");// Ethnicity
            // Both gender and genderExtend are filled in. getGender returns genderExtend whenever
            // that is non-empty, so genExtend is what readers see.
            newFriendBean.setGender(gender + "");//Gender
            newFriendBean.setHeight(height + "");//Height
            newFriendBean.setIntroduction(aboutme);// AboutMe 用ABOutMe 的Content
            newFriendBean.setIs_age_visible(is_age_visible + "");// Show_my_age
            newFriendBean.setIs_online(code + "");// Active//code
            newFriendBean.setKinks(kinks + "");// KinksStr
            // Doubles use Java's default text form with no rounding, so a latitude of 31.25
            // becomes "31.25" and 0.0 becomes "0.0".
            newFriendBean.setLatitude(latitude + "");// Latitude
            newFriendBean.setLongitude(longitude + "");// Longitude
            newFriendBean.setNotifications(notification + "");//Notifications
            newFriendBean.setRelationships(relationship + "");//Relationships
            newFriendBean.setSexual_orientations(sexual_orientations + "");// SexualOrientationsExtend
            newFriendBean.setStatus(status + "");//Status
            newFriendBean.setUpdated_at(updated_at);//UpdatedAt
            newFriendBean.setVisible_permission(visible_permission + "");//VisiblePermission
            newFriendBean.setAge(age + "");// Age
            newFriendBean.setGenderExtend(genExtend);
            newFriendBean.setRelationshipsTag(relationship_tag + "");// RelationshipsTag
            newFriendBean.setVerifyStatus(verifyStatus + "");// verifyStatus
            newFriendBean.setIsVip(is_vip + "");
            newFriendBean.setIsVerify(is_verify + "");
            // A freshly converted friend starts with the read flag "0". updateFriendBean never
            // copies this field, so a merge into a stored record keeps its read state.
            newFriendBean.setRead("0");
            // A value of -1 from getIsInstantChat is skipped, leaving the field null, which
            // getIsInstantChat later turns into "". When a view operation object is present, its
            // value overrides this because it is applied second; swapping the two blocks would
            // change which source wins.
            if (info.getIsInstantChat() != -1) {
                newFriendBean.setIsInstantChat(info.getIsInstantChat() + "");
            }
            if (info.getViewOperation() != null) {
                newFriendBean.setIsInstantChat(info.getViewOperation().getViewInstantChat() + "");
            }
            return newFriendBean;
        }
        // Null input yields null, so callers must check the result before storing it.
        return null;
    }

    /**
     * Reports whether connect_uid is a positive number, as judged by
     * UserSessionStore.parseLongOrZero. A connect_uid of "2050" set by the converter counts as a
     * partner if that helper returns 2050 for it.
     */
    public boolean havePartner() {
        long iPartnerId = UserSessionStore.parseLongOrZero(getConnect_uid());
        if (iPartnerId > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * This is the Realm primary key: a second object with the same id cannot be inserted, and
     * Realm's insert-or-update calls replace the stored object that has this id.
     */
    @PrimaryKey
    private String id;// 用户id
    /**
     * May be empty; getImId substitutes id on read.
     */
    private String imId;//IM id
    private String friend_uid;// 当前用户的id，用以区分属于哪个用户的好友
    private String name;// Name
    private String gender;
    /**
     * When non-empty, this is preferred over gender by both gender getters.
     */
    private String genderExtend;// 扩展
    private String height;
    private String birthday;
    private String ethnicity;
    private String country;
    private String city;
    /**
     * Text form of a number; getDistanceInt parses it as a float and truncates it.
     */
    private String distance;
    private String visible_permission;
    private String longitude;
    private String latitude;
    private String introduction;
    /**
     * Set to "" by the converter when there is no partner and getIsUnicorn is not 0.
     */
    private String connect_uid;// Partner
    private String is_connected;
    private String couplue_status;
    private String is_recommended;
    private String connectble_with;//connectbleWith
    private String show_my_age;//Show_my_age
    /**
     * Decimal text that getAgeInt parses with strict integer rules.
     */
    private String age;//age
    /**
     * Holds the active code from the converter and is read back as an int by getOnlineState.
     */
    private String is_online;//Active
    private String recent_online_at;
    private String is_age_visible;//ShowMyAge
    private String is_location_visible;
    private String sexual_orientations;//SexualOrientations
    private String relationships;//Relationships
    private String body_types;//BodyTypes
    private String kinks;//KinksStr
    private String notifications;//Notifications
    private String status;//Status
    private String created_at;
    private String updated_at;//UpdatedAt
    private String avatar;// 头像
    /**
     * Gson JSON of the MediaBean list, or "" when there is none.
     */
    private String medias;
    private String accounts;
    private String relationshipsTag;// 标签
    private String verifyStatus;
    private String isVip;
    private String isVerify;
    /**
     * Read flag as text, set to "0" for newly converted friends. It is reached only through isRead
     * and setRead and is never merged by updateFriendBean.
     */
    private String hasRead;
    /**
     * Null until set; getIsInstantChat replaces null with "" on its first call.
     */
    private String isInstantChat;

    /**
     * When Realm creates its proxy subclass, this check is true and the object context is attached
     * before any field is touched. A plain new FriendBean() skips it and stays unmanaged.
     */
    public FriendBean() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Rebuilds a plain copy from a Parcel. The strings must be read in exactly the order
     * writeToParcel writes them, because a Parcel carries no field names. Adding or moving a field
     * in one method and not the other shifts every later value into the wrong field.
     */
    protected FriendBean(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Raw realmSet$ calls are used instead of the public setters, so the copy keeps the stored
        // values exactly, including an empty imId or a null isInstantChat.
        realmSet$id(in.readString());
        realmSet$imId(in.readString());
        realmSet$friend_uid(in.readString());
        realmSet$name(in.readString());
        realmSet$gender(in.readString());
        realmSet$genderExtend(in.readString());
        realmSet$height(in.readString());
        realmSet$birthday(in.readString());
        realmSet$ethnicity(in.readString());
        realmSet$country(in.readString());
        realmSet$city(in.readString());
        realmSet$distance(in.readString());
        realmSet$visible_permission(in.readString());
        realmSet$longitude(in.readString());
        realmSet$latitude(in.readString());
        realmSet$introduction(in.readString());
        realmSet$connect_uid(in.readString());
        realmSet$is_connected(in.readString());
        realmSet$couplue_status(in.readString());
        realmSet$is_recommended(in.readString());
        realmSet$connectble_with(in.readString());
        realmSet$show_my_age(in.readString());
        realmSet$age(in.readString());
        realmSet$is_online(in.readString());
        realmSet$recent_online_at(in.readString());
        realmSet$is_age_visible(in.readString());
        realmSet$is_location_visible(in.readString());
        realmSet$sexual_orientations(in.readString());
        realmSet$relationships(in.readString());
        realmSet$body_types(in.readString());
        realmSet$kinks(in.readString());
        realmSet$notifications(in.readString());
        realmSet$status(in.readString());
        realmSet$created_at(in.readString());
        realmSet$updated_at(in.readString());
        realmSet$avatar(in.readString());
        realmSet$medias(in.readString());
        realmSet$accounts(in.readString());
        realmSet$relationshipsTag(in.readString());
        realmSet$verifyStatus(in.readString());
        realmSet$isVip(in.readString());
        realmSet$isVerify(in.readString());
        realmSet$hasRead(in.readString());
        realmSet$isInstantChat(in.readString());
    }

    /**
     * Android calls this to rebuild FriendBean instances and arrays when reading them out of a
     * Parcel, for example from an Intent extra.
     */
    public static final Creator<FriendBean> CREATOR = new Creator<FriendBean>() {
        @Override
        public FriendBean createFromParcel(Parcel in) {
            return new FriendBean(in);
        }

        @Override
        public FriendBean[] newArray(int size) {
            return new FriendBean[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parses distance as a float and truncates toward zero, so "3.8" gives 3 and "-0.5" gives 0.
     * Empty or null text gives 0, and unparsable text such as "abc" gives 0 after printing the
     * stack trace. Values beyond the int range saturate, so "1e10" gives 2147483647.
     */
    public int getDistanceInt() {
        int intDistance = 0;
        if (!TextUtils.isEmpty(getDistance())) {
            try {
                float v = Float.parseFloat(getDistance());
                intDistance = (int) v;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return intDistance;
    }

    /**
     * Unlike most getters, this one writes: an empty imId is replaced by the id and stored, so
     * later reads, parceling and toString see the id too. With imId "" and id "42", it stores and
     * returns "42". On a managed object, this write needs an open write transaction.
     */
    public String getImId() {
        if (TextUtils.isEmpty(realmGet$imId())) {
            realmSet$imId(realmGet$id());
        }
        return realmGet$imId();
    }

    /**
     * Falls back to gender only when genderExtend is empty, so with genderExtend "" and gender "2"
     * it returns "2".
     */
    public String getGenderExtend() {
        if (TextUtils.isEmpty(realmGet$genderExtend())) {
            return realmGet$gender();
        }
        return realmGet$genderExtend();
    }

    /**
     * Integer parsing is strict: "25" gives 25, "" gives 0, and "25.0" gives 0 after printing the
     * stack trace.
     */
    public int getAgeInt() {
        if (!TextUtils.isEmpty(getAge())) {
            try {
                return Integer.parseInt(getAge());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Mirrors getGenderExtend with the opposite preference. While genderExtend is non-empty, both
     * getters return the same value and the stored gender cannot be seen; with gender "1" and
     * genderExtend "7", both return "7".
     */
    public String getGender() {
        if (!TextUtils.isEmpty(realmGet$genderExtend())) {
            return realmGet$genderExtend();
        }
        return realmGet$gender();
    }

    /**
     * From here on, the plain getters and setters only forward to the realmGet$ and realmSet$
     * pair. This lets Realm's proxy send them to the database for managed objects.
     */
    public String getAccounts() {
        return realmGet$accounts();
    }

    public String getAge() {
        return realmGet$age();
    }

    public String getAvatar() {
        return realmGet$avatar();
    }

    public String getBirthday() {
        return realmGet$birthday();
    }

    public String getBody_types() {
        return realmGet$body_types();
    }

    public String getCity() {
        return realmGet$city();
    }

    public String getConnect_uid() {
        return realmGet$connect_uid();
    }

    public String getConnectble_with() {
        return realmGet$connectble_with();
    }

    public String getCountry() {
        return realmGet$country();
    }

    public String getCouplue_status() {
        return realmGet$couplue_status();
    }

    public String getCreated_at() {
        return realmGet$created_at();
    }

    public String getDistance() {
        return realmGet$distance();
    }

    public String getEthnicity() {
        return realmGet$ethnicity();
    }

    public String getFriend_uid() {
        return realmGet$friend_uid();
    }

    public String getHeight() {
        return realmGet$height();
    }

    public String getId() {
        return realmGet$id();
    }

    public String getIntroduction() {
        return realmGet$introduction();
    }

    public String getIs_age_visible() {
        return realmGet$is_age_visible();
    }

    public String getIs_connected() {
        return realmGet$is_connected();
    }

    public String getIs_location_visible() {
        return realmGet$is_location_visible();
    }

    public String getIs_online() {
        return realmGet$is_online();
    }

    public String getIs_recommended() {
        return realmGet$is_recommended();
    }

    public String getKinks() {
        return realmGet$kinks();
    }

    public String getLatitude() {
        return realmGet$latitude();
    }

    public String getLongitude() {
        return realmGet$longitude();
    }

    public String getMedias() {
        return realmGet$medias();
    }

    public String getName() {
        return realmGet$name();
    }

    public String getNotifications() {
        return realmGet$notifications();
    }

    public String getRecent_online_at() {
        return realmGet$recent_online_at();
    }

    /**
     * Returns "" instead of null for a friend whose read flag was never set, so callers can
     * compare strings without a null check.
     */
    public String isRead() {
        if (realmGet$hasRead() == null) {
            return "";
        }
        return realmGet$hasRead();
    }

    public void setRead(String read) {
        realmSet$hasRead(read);
    }

    public String getRelationships() {
        return realmGet$relationships();
    }

    public String getRelationshipsTag() {
        return realmGet$relationshipsTag();
    }

    public String getSexual_orientations() {
        return realmGet$sexual_orientations();
    }

    public String getShow_my_age() {
        return realmGet$show_my_age();
    }

    public String getStatus() {
        return realmGet$status();
    }

    public String getUpdated_at() {
        return realmGet$updated_at();
    }

    public String getVerifyStatus() {
        return realmGet$verifyStatus();
    }

    public String getVisible_permission() {
        return realmGet$visible_permission();
    }

    public void setAccounts(String accounts) {
        realmSet$accounts(accounts);
    }

    public void setAge(String age) {
        realmSet$age(age);
    }

    public void setAvatar(String avatar) {
        realmSet$avatar(avatar);
    }

    public void setBirthday(String birthday) {
        realmSet$birthday(birthday);
    }

    public void setBody_types(String body_types) {
        realmSet$body_types(body_types);
    }

    public void setCity(String city) {
        realmSet$city(city);
    }

    public void setConnect_uid(String connect_uid) {
        realmSet$connect_uid(connect_uid);
    }

    public void setConnectble_with(String connectble_with) {
        realmSet$connectble_with(connectble_with);
    }

    public void setCountry(String country) {
        realmSet$country(country);
    }

    public void setCouplue_status(String couplue_status) {
        realmSet$couplue_status(couplue_status);
    }

    public void setCreated_at(String created_at) {
        realmSet$created_at(created_at);
    }

    public void setDistance(String distance) {
        realmSet$distance(distance);
    }

    public void setEthnicity(String ethnicity) {
        realmSet$ethnicity(ethnicity);
    }

    public void setFriend_uid(String friend_uid) {
        realmSet$friend_uid(friend_uid);
    }

    public void setGender(String gender) {
        realmSet$gender(gender);
    }

    public void setGenderExtend(String genderExtend) {
        realmSet$genderExtend(genderExtend);
    }

    public void setHeight(String height) {
        realmSet$height(height);
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public void setImId(String imId) {
        realmSet$imId(imId);
    }

    public void setIntroduction(String introduction) {
        realmSet$introduction(introduction);
    }

    public void setIs_age_visible(String is_age_visible) {
        realmSet$is_age_visible(is_age_visible);
    }

    public void setIs_connected(String is_connected) {
        realmSet$is_connected(is_connected);
    }

    public void setIs_location_visible(String is_location_visible) {
        realmSet$is_location_visible(is_location_visible);
    }

    public void setIs_online(String is_online) {
        realmSet$is_online(is_online);
    }

    public void setIs_recommended(String is_recommended) {
        realmSet$is_recommended(is_recommended);
    }

    public void setKinks(String kinks) {
        realmSet$kinks(kinks);
    }

    public void setLatitude(String latitude) {
        realmSet$latitude(latitude);
    }

    public void setLongitude(String longitude) {
        realmSet$longitude(longitude);
    }

    public void setMedias(String medias) {
        realmSet$medias(medias);
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public void setNotifications(String notifications) {
        realmSet$notifications(notifications);
    }

    public void setRecent_online_at(String recent_online_at) {
        realmSet$recent_online_at(recent_online_at);
    }

    public void setRelationships(String relationships) {
        realmSet$relationships(relationships);
    }

    public void setRelationshipsTag(String relationshipsTag) {
        realmSet$relationshipsTag(relationshipsTag);
    }

    public void setSexual_orientations(String sexual_orientations) {
        realmSet$sexual_orientations(sexual_orientations);
    }

    public void setShow_my_age(String show_my_age) {
        realmSet$show_my_age(show_my_age);
    }

    public void setStatus(String status) {
        realmSet$status(status);
    }

    public void setUpdated_at(String updated_at) {
        realmSet$updated_at(updated_at);
    }

    public void setVerifyStatus(String verifyStatus) {
        realmSet$verifyStatus(verifyStatus);
    }

    public void setVisible_permission(String visible_permission) {
        realmSet$visible_permission(visible_permission);
    }

    public String getIsVerify() {
        return realmGet$isVerify();
    }

    public void setIsVerify(String isVerify) {
        realmSet$isVerify(isVerify);
    }

    public String getIsVip() {
        return realmGet$isVip();
    }

    public void setIsVip(String isVip) {
        realmSet$isVip(isVip);
    }

    /**
     * Turns a null flag into "" by storing it before returning, so after the first call the field
     * is never null. Like getImId, this getter writes on read.
     */
    public String getIsInstantChat() {
        if (realmGet$isInstantChat() == null) {
            realmSet$isInstantChat("");
        }
        return realmGet$isInstantChat();
    }

    public void setIsInstantChat(String isInstantChat) {
        realmSet$isInstantChat(isInstantChat);
    }

    /**
     * Parses is_online as an int: "1" gives 1, empty or null gives 0, and "online" gives 0 after
     * printing the stack trace.
     */
    public int getOnlineState() {
        int state = 0;
        try {
            if (!TextUtils.isEmpty(realmGet$is_online())) {
                state = Integer.parseInt(realmGet$is_online());
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return state;
    }

    /**
     * Writes the raw field values in the fixed order the Parcel constructor reads. Nulls are
     * allowed, since Parcel.writeString records them and readString returns null again. Getter
     * fallbacks are bypassed, so an empty imId is passed along as it is.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(realmGet$id());
        dest.writeString(realmGet$imId());
        dest.writeString(realmGet$friend_uid());
        dest.writeString(realmGet$name());
        dest.writeString(realmGet$gender());
        dest.writeString(realmGet$genderExtend());
        dest.writeString(realmGet$height());
        dest.writeString(realmGet$birthday());
        dest.writeString(realmGet$ethnicity());
        dest.writeString(realmGet$country());
        dest.writeString(realmGet$city());
        dest.writeString(realmGet$distance());
        dest.writeString(realmGet$visible_permission());
        dest.writeString(realmGet$longitude());
        dest.writeString(realmGet$latitude());
        dest.writeString(realmGet$introduction());
        dest.writeString(realmGet$connect_uid());
        dest.writeString(realmGet$is_connected());
        dest.writeString(realmGet$couplue_status());
        dest.writeString(realmGet$is_recommended());
        dest.writeString(realmGet$connectble_with());
        dest.writeString(realmGet$show_my_age());
        dest.writeString(realmGet$age());
        dest.writeString(realmGet$is_online());
        dest.writeString(realmGet$recent_online_at());
        dest.writeString(realmGet$is_age_visible());
        dest.writeString(realmGet$is_location_visible());
        dest.writeString(realmGet$sexual_orientations());
        dest.writeString(realmGet$relationships());
        dest.writeString(realmGet$body_types());
        dest.writeString(realmGet$kinks());
        dest.writeString(realmGet$notifications());
        dest.writeString(realmGet$status());
        dest.writeString(realmGet$created_at());
        dest.writeString(realmGet$updated_at());
        dest.writeString(realmGet$avatar());
        dest.writeString(realmGet$medias());
        dest.writeString(realmGet$accounts());
        dest.writeString(realmGet$relationshipsTag());
        dest.writeString(realmGet$verifyStatus());
        dest.writeString(realmGet$isVip());
        dest.writeString(realmGet$isVerify());
        dest.writeString(realmGet$hasRead());
        dest.writeString(realmGet$isInstantChat());
    }

    /**
     * Uses the raw realmGet$ values, so it never triggers the writes in getImId or
     * getIsInstantChat and shows missing values as null.
     */
    @Override
    public String toString() {
        return "FriendBean{" +
                "id='" + realmGet$id() + '\'' +
                ", imId='" + realmGet$imId() + '\'' +
                ", friend_uid='" + realmGet$friend_uid() + '\'' +
                ", name='" + realmGet$name() + '\'' +
                ", gender='" + realmGet$gender() + '\'' +
                ", genderExtend='" + realmGet$genderExtend() + '\'' +
                ", height='" + realmGet$height() + '\'' +
                ", birthday='" + realmGet$birthday() + '\'' +
                ", ethnicity='" + realmGet$ethnicity() + '\'' +
                ", country='" + realmGet$country() + '\'' +
                ", city='" + realmGet$city() + '\'' +
                ", distance='" + realmGet$distance() + '\'' +
                ", visible_permission='" + realmGet$visible_permission() + '\'' +
                ", longitude='" + realmGet$longitude() + '\'' +
                ", latitude='" + realmGet$latitude() + '\'' +
                ", introduction='" + realmGet$introduction() + '\'' +
                ", connect_uid='" + realmGet$connect_uid() + '\'' +
                ", is_connected='" + realmGet$is_connected() + '\'' +
                ", couplue_status='" + realmGet$couplue_status() + '\'' +
                ", is_recommended='" + realmGet$is_recommended() + '\'' +
                ", connectble_with='" + realmGet$connectble_with() + '\'' +
                ", show_my_age='" + realmGet$show_my_age() + '\'' +
                ", age='" + realmGet$age() + '\'' +
                ", is_online='" + realmGet$is_online() + '\'' +
                ", recent_online_at='" + realmGet$recent_online_at() + '\'' +
                ", is_age_visible='" + realmGet$is_age_visible() + '\'' +
                ", is_location_visible='" + realmGet$is_location_visible() + '\'' +
                ", sexual_orientations='" + realmGet$sexual_orientations() + '\'' +
                ", relationships='" + realmGet$relationships() + '\'' +
                ", body_types='" + realmGet$body_types() + '\'' +
                ", kinks='" + realmGet$kinks() + '\'' +
                ", notifications='" + realmGet$notifications() + '\'' +
                ", status='" + realmGet$status() + '\'' +
                ", created_at='" + realmGet$created_at() + '\'' +
                ", updated_at='" + realmGet$updated_at() + '\'' +
                ", avatar='" + realmGet$avatar() + '\'' +
                ", medias='" + realmGet$medias() + '\'' +
                ", accounts='" + realmGet$accounts() + '\'' +
                ", relationshipsTag='" + realmGet$relationshipsTag() + '\'' +
                ", verifyStatus='" + realmGet$verifyStatus() + '\'' +
                ", isVip='" + realmGet$isVip() + '\'' +
                ", isVerify='" + realmGet$isVerify() + '\'' +
                ", hasRead='" + realmGet$hasRead() + '\'' +
                ", isInstantChat='" + realmGet$isInstantChat() + '\'' +
                '}';
    }

    /**
     * The realmGet$ and realmSet$ methods implement Realm's proxy interface. On a plain object
     * they touch the Java fields directly, while Realm's proxy subclass overrides them to read and
     * write the stored object. The public accessors call only these methods, so they work for both
     * kinds of object.
     */
    @Override
    public String realmGet$accounts() {
        return accounts;
    }

    @Override
    public String realmGet$age() {
        return age;
    }

    @Override
    public String realmGet$avatar() {
        return avatar;
    }

    @Override
    public String realmGet$birthday() {
        return birthday;
    }

    @Override
    public String realmGet$body_types() {
        return body_types;
    }

    @Override
    public String realmGet$city() {
        return city;
    }

    @Override
    public String realmGet$connect_uid() {
        return connect_uid;
    }

    @Override
    public String realmGet$connectble_with() {
        return connectble_with;
    }

    @Override
    public String realmGet$country() {
        return country;
    }

    @Override
    public String realmGet$couplue_status() {
        return couplue_status;
    }

    @Override
    public String realmGet$created_at() {
        return created_at;
    }

    @Override
    public String realmGet$distance() {
        return distance;
    }

    @Override
    public String realmGet$ethnicity() {
        return ethnicity;
    }

    @Override
    public String realmGet$friend_uid() {
        return friend_uid;
    }

    @Override
    public String realmGet$gender() {
        return gender;
    }

    @Override
    public String realmGet$genderExtend() {
        return genderExtend;
    }

    @Override
    public String realmGet$height() {
        return height;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$imId() {
        return imId;
    }

    @Override
    public String realmGet$introduction() {
        return introduction;
    }

    @Override
    public String realmGet$is_age_visible() {
        return is_age_visible;
    }

    @Override
    public String realmGet$is_connected() {
        return is_connected;
    }

    @Override
    public String realmGet$is_location_visible() {
        return is_location_visible;
    }

    @Override
    public String realmGet$is_online() {
        return is_online;
    }

    @Override
    public String realmGet$is_recommended() {
        return is_recommended;
    }

    @Override
    public String realmGet$kinks() {
        return kinks;
    }

    @Override
    public String realmGet$latitude() {
        return latitude;
    }

    @Override
    public String realmGet$longitude() {
        return longitude;
    }

    @Override
    public String realmGet$medias() {
        return medias;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$notifications() {
        return notifications;
    }

    @Override
    public String realmGet$recent_online_at() {
        return recent_online_at;
    }

    @Override
    public String realmGet$relationships() {
        return relationships;
    }

    @Override
    public String realmGet$relationshipsTag() {
        return relationshipsTag;
    }

    @Override
    public String realmGet$sexual_orientations() {
        return sexual_orientations;
    }

    @Override
    public String realmGet$show_my_age() {
        return show_my_age;
    }

    @Override
    public String realmGet$status() {
        return status;
    }

    @Override
    public String realmGet$updated_at() {
        return updated_at;
    }

    @Override
    public String realmGet$verifyStatus() {
        return verifyStatus;
    }

    @Override
    public String realmGet$visible_permission() {
        return visible_permission;
    }

    /**
     * Setters store the given reference unchanged, null included; no trimming or validation
     * happens at this level.
     */
    @Override
    public void realmSet$accounts(String accounts) {
        this.accounts = accounts;
    }

    @Override
    public void realmSet$age(String age) {
        this.age = age;
    }

    @Override
    public void realmSet$avatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public void realmSet$birthday(String birthday) {
        this.birthday = birthday;
    }

    @Override
    public void realmSet$body_types(String body_types) {
        this.body_types = body_types;
    }

    @Override
    public void realmSet$city(String city) {
        this.city = city;
    }

    @Override
    public void realmSet$connect_uid(String connect_uid) {
        this.connect_uid = connect_uid;
    }

    @Override
    public void realmSet$connectble_with(String connectble_with) {
        this.connectble_with = connectble_with;
    }

    @Override
    public void realmSet$country(String country) {
        this.country = country;
    }

    @Override
    public void realmSet$couplue_status(String couplue_status) {
        this.couplue_status = couplue_status;
    }

    @Override
    public void realmSet$created_at(String created_at) {
        this.created_at = created_at;
    }

    @Override
    public void realmSet$distance(String distance) {
        this.distance = distance;
    }

    @Override
    public void realmSet$ethnicity(String ethnicity) {
        this.ethnicity = ethnicity;
    }

    @Override
    public void realmSet$friend_uid(String friend_uid) {
        this.friend_uid = friend_uid;
    }

    @Override
    public void realmSet$gender(String gender) {
        this.gender = gender;
    }

    @Override
    public void realmSet$genderExtend(String genderExtend) {
        this.genderExtend = genderExtend;
    }

    @Override
    public void realmSet$height(String height) {
        this.height = height;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$imId(String imId) {
        this.imId = imId;
    }

    @Override
    public void realmSet$introduction(String introduction) {
        this.introduction = introduction;
    }

    @Override
    public void realmSet$is_age_visible(String is_age_visible) {
        this.is_age_visible = is_age_visible;
    }

    @Override
    public void realmSet$is_connected(String is_connected) {
        this.is_connected = is_connected;
    }

    @Override
    public void realmSet$is_location_visible(String is_location_visible) {
        this.is_location_visible = is_location_visible;
    }

    @Override
    public void realmSet$is_online(String is_online) {
        this.is_online = is_online;
    }

    @Override
    public void realmSet$is_recommended(String is_recommended) {
        this.is_recommended = is_recommended;
    }

    @Override
    public void realmSet$kinks(String kinks) {
        this.kinks = kinks;
    }

    @Override
    public void realmSet$latitude(String latitude) {
        this.latitude = latitude;
    }

    @Override
    public void realmSet$longitude(String longitude) {
        this.longitude = longitude;
    }

    @Override
    public void realmSet$medias(String medias) {
        this.medias = medias;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$notifications(String notifications) {
        this.notifications = notifications;
    }

    @Override
    public void realmSet$recent_online_at(String recent_online_at) {
        this.recent_online_at = recent_online_at;
    }

    @Override
    public void realmSet$relationships(String relationships) {
        this.relationships = relationships;
    }

    @Override
    public void realmSet$relationshipsTag(String relationshipsTag) {
        this.relationshipsTag = relationshipsTag;
    }

    @Override
    public void realmSet$sexual_orientations(String sexual_orientations) {
        this.sexual_orientations = sexual_orientations;
    }

    @Override
    public void realmSet$show_my_age(String show_my_age) {
        this.show_my_age = show_my_age;
    }

    @Override
    public void realmSet$status(String status) {
        this.status = status;
    }

    @Override
    public void realmSet$updated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    @Override
    public void realmSet$verifyStatus(String verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    @Override
    public void realmSet$visible_permission(String visible_permission) {
        this.visible_permission = visible_permission;
    }

    /**
     * The accessors for isVip, isVerify, hasRead and isInstantChat follow the same pattern. These
     * fields also take part in the Parcel order and toString, so a change to one of them must be
     * made in those places too.
     */
    @Override
    public String realmGet$isVip() {
        return isVip;
    }

    @Override
    public void realmSet$isVip(String isVip) {
        this.isVip = isVip;
    }

    @Override
    public String realmGet$isVerify() {
        return isVerify;
    }

    @Override
    public void realmSet$isVerify(String isVerify) {
        this.isVerify = isVerify;
    }

    @Override
    public String realmGet$hasRead() {
        return hasRead;
    }

    @Override
    public void realmSet$hasRead(String hasRead) {
        this.hasRead = hasRead;
    }

    @Override
    public String realmGet$isInstantChat() {
        return isInstantChat;
    }

    @Override
    public void realmSet$isInstantChat(String isInstantChat) {
        this.isInstantChat = isInstantChat;
    }

}
