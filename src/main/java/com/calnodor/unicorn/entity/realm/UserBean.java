/*
 * Keeps one user profile as a Realm-persisted object whose fields are all strings, and converts it
 * to and from the UserInfoResponse network model. updateUserBean merges a newly fetched profile
 * into a stored one, but only when both ids match, and it copies most fields only when the new
 * value is non-empty. userBeanConvertToUserInfoResponse parses the stored text into numbers, lists
 * and nested beans. userInfoBeanConvertToUserBean writes numbers back as decimal strings and
 * serialises the media list with Gson. Every public getter and setter goes through a
 * realmGet$/realmSet$ accessor, so a Realm-managed proxy subclass can redirect reads and writes to
 * the database.
 */
package com.calnodor.unicorn.entity.realm;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.entity.common.AboutMeBean;
import com.calnodor.unicorn.entity.common.ActiveBean;
import com.calnodor.unicorn.entity.common.LabelBean;
import com.calnodor.unicorn.entity.common.MediaBean;
import com.calnodor.unicorn.entity.common.PartnerBean;
import com.calnodor.unicorn.entity.response.UserInfoResponse;

import util.LogUtil;

import io.realm.RealmObject;
import io.realm.com_calnodor_unicorn_entity_realm_UserBeanRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.List;

/**
 * Implementing the generated proxy interface here is what gives the accessor pairs at the bottom
 * of the class something for the managed proxy to override. Every persisted column is a String, so
 * numbers such as height, age, latitude or status are stored as text. They are parsed again with
 * string2Int or string2Double whenever a response object is built.
 */
public class UserBean extends RealmObject implements com_calnodor_unicorn_entity_realm_UserBeanRealmProxyInterface {

    /**
     * The identity key: updateUserBean refuses to merge two beans whose ids differ, and each
     * conversion copies it straight across.
     */
    private String id;//用户id

    private String imId;//用户的 imId

    private String name;//用户昵称

    private String avatar;//用户头像
    private String accounts; //用户账号
    /**
     * A JSON array of MediaBean objects, as written by Gson in userInfoBeanConvertToUserBean. It
     * is turned back into a list by MediaBean.createMediaList. It is "" when there are no media or
     * serialisation failed.
     */
    private String medias; //用户所有照片

    private String birthday; //用户生日
    private String body_types; //用户体型
    private String city; //用户城市
    private String country; //用户国家
    /**
     * The partner's id taken from the response's PartnerBean, or "" when there is none. An empty
     * value makes the outgoing response report isUnicorn as 1.
     */
    private String connect_uid; //连接用户ID
    private String distance; //距离
    private String connectble_with;  //是否可连接用户
    private String show_my_age;  //按年设置 数字
    private String ethnicity; //种族
    private String gender; //性别
    private String height; //身高
    /**
     * Holds the ActiveBean code as text. It is "-1" when the response carried no active object,
     * and it becomes the ActiveBean code again through string2Int.
     */
    private String is_online; //活跃状态
    private String introduction; //自我介绍
    /**
     * userInfoBeanConvertToUserBean fills this from the same getShowMyAge value as show_my_age, so
     * after a conversion the two columns hold equal text.
     */
    private String is_age_visible;
    /**
     * A list of integers flattened into one string by UserSessionStore.joinIntegers and expanded
     * again by UserSessionStore.splitIntegers.
     */
    private String kinks; //性癖
    /**
     * Stored as the text form of a double, for example "31.2" or "0.0", and read back with
     * string2Double.
     */
    private String latitude;//纬度
    private String longitude;//经度
    private String notifications;
    private String relationships; //感情状态
    private String sexual_orientations; //性取向
    private String status; //交友预期
    private String visible_permission; //可见范围
    private String age;//年龄
    private String recent_online_at; //最近一次活跃时间

    /**
     * Only updateUserBean writes this column; neither conversion method reads or sets it, so it
     * keeps whatever a merge last put there.
     */
    private String couplue_status; //连接状态

    private String created_at;

    private String introduction_status; //自我介绍状态

    private String is_connected;

    private String is_location_visible;

    private String is_recommended;

    private String updated_at;

    private String relationshipsTag;

    private String verifyStatus;

    private String isVip;

    private String isVerify;

    private String genderExtend;

    /**
     * A JSON string produced by LabelBean.getJsonStr and parsed back into a label object by
     * LabelBean.createLabelBean.
     */
    private String nonBinaryGender; //非二进制性别标签，json字符串

    /**
     * The same constructor serves plain instances created with new and the Realm-generated proxy
     * subclass; only the proxy takes the branch below.
     */
    public UserBean() {
        // A proxy must have its Realm object context injected before its accessors are used. For
        // an unmanaged bean, such as the one built in userInfoBeanConvertToUserBean, the check is
        // false and nothing happens.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Parses a stored numeric string and falls back to 0. This happens for null, "" or text that
     * is not a number, for example "12.5" gives 12.5 and "abc" gives 0. A real "0" also gives 0,
     * so callers cannot tell a missing value from zero.
     */
    public static double string2Double(String content) {
        if (!TextUtils.isEmpty(content)) {
            try {
                // A malformed value raises NumberFormatException here; it is caught below and the
                // method falls through to the zero default instead of propagating.
                return Double.parseDouble(content);
            } catch (NumberFormatException e) {
                // The stack trace is printed but not rethrown, so the conversion that called this
                // keeps going with 0 for this one field.
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Same contract as string2Double but for ints. "175" gives 175, while "175.0", "abc" or a
     * value outside the int range such as "3000000000" make parseInt throw, so they all give 0.
     */
    public static int string2Int(String content) {
        if (!TextUtils.isEmpty(content)) {
            try {
                // Integer.parseInt accepts only an optional sign followed by digits. Text written
                // by userInfoBeanConvertToUserBean through int + "" always parses, but a stored
                // double such as "0.0" would not.
                return Integer.parseInt(content);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * 把代理后得到的对象数据，存入数据的对象中
     *
     * @param targetBean 之前原有的数据
     * @param serverBean 通过代理得到的
     */
    public static void updateUserBean(UserBean targetBean, UserBean serverBean) {
        // A merge needs both beans, so a null on either side leaves the target as it was.
        if (null == targetBean || null == serverBean) {
            return;
        }
        // The target's id must be non-null, since equals is called on it. A null id on the server
        // bean just fails the comparison and ends up on the log-and-return path.
        if (!targetBean.getId().equals(serverBean.getId())) {
            // On an id mismatch nothing is written, so a profile from another user can never
            // overwrite this one.
            LogUtil.logMessage("[DB]id不一致不能更新！");
            return;
        }
        // All server values are read into locals first, and then each is written to the target
        // under its own emptiness rule below.
        String imId = serverBean.getImId();
        String name = serverBean.getName();
        String gender = serverBean.getGender();
        String height = serverBean.getHeight();
        String birthday = serverBean.getBirthday();
        String ethnicity = serverBean.getEthnicity();
        String country = serverBean.getCountry();
        String city = serverBean.getCity();
        String distance = serverBean.getDistance();
        String visibleRange = serverBean.getVisible_permission();
        String longitude = serverBean.getLongitude();
        String latitude = serverBean.getLatitude();
        String introduction = serverBean.getIntroduction();
        String introductionStatus = serverBean.getIntroduction_status();
        String connect_uid = serverBean.getConnect_uid();
        String is_connected = serverBean.getIs_connected();
        String couplue_status = serverBean.getCouplue_status();
        String is_recommended = serverBean.getIs_recommended();
        String connectble_with = serverBean.getConnectble_with();
        String show_my_age = serverBean.getShow_my_age();
        String is_online = serverBean.getIs_online();
        String recent_online_at = serverBean.getRecent_online_at();
        String is_age_visible = serverBean.getIs_age_visible();
        String is_location_visible = serverBean.getIs_location_visible();
        String sexual_orientations = serverBean.getSexual_orientations();
        String relationships = serverBean.getRelationships();
        String body_types = serverBean.getBody_types();
        String kinks = serverBean.getKinks();
        String notifications = serverBean.getNotifications();
        String status = serverBean.getStatus();
        String created_at = serverBean.getCreated_at();
        String updated_at = serverBean.getUpdated_at();
        String avatar = serverBean.getAvatar();
        String medias = serverBean.getMedias();
        String accounts = serverBean.getAccounts();
        String genderExtend = serverBean.getGenderExtend();
        String nonBinaryGender = serverBean.getNonBinaryGender();
        String age = serverBean.getAge();
        String relationshipsTag = serverBean.getRelationshipsTag();
        String verifyStatus = serverBean.getVerifyStatus();
        String isVip = serverBean.getIsVip();
        String isVerify = serverBean.getIsVerify();

        /*做不为null的操作*/
        if (!TextUtils.isEmpty(imId)) {
            targetBean.setImId(imId);
        }
        // relationshipsTag and verifyStatus take part in the same non-empty rule. A converted
        // response sets them to at least "0", so they are replaced on every merge from such a
        // bean.
        if (!TextUtils.isEmpty(relationshipsTag)) {
            targetBean.setRelationshipsTag(relationshipsTag);
        }
        if (!TextUtils.isEmpty(verifyStatus)) {
            targetBean.setVerifyStatus(verifyStatus);
        }
        if (!TextUtils.isEmpty(name)) {
            targetBean.setName(name);
        }
        if (!TextUtils.isEmpty(gender)) {
            targetBean.setGender(gender);
        }
        if (!TextUtils.isEmpty(height)) {
            targetBean.setHeight(height);
        }
        if (!TextUtils.isEmpty(birthday)) {
            targetBean.setBirthday(birthday);
        }
        if (!TextUtils.isEmpty(ethnicity)) {
            targetBean.setEthnicity(ethnicity);
        }
        if (!TextUtils.isEmpty(country)) {
            targetBean.setCountry(country);
        }
        if (!TextUtils.isEmpty(city)) {
            targetBean.setCity(city);
        }
        if (!TextUtils.isEmpty(distance)) {
            targetBean.setDistance(distance);
        }
        // The local is named visibleRange but maps to the visible_permission column.
        if (!TextUtils.isEmpty(visibleRange)) {
            targetBean.setVisible_permission(visibleRange);
        }
        if (!TextUtils.isEmpty(longitude)) {
            targetBean.setLongitude(longitude);
        }

        if (!TextUtils.isEmpty(latitude)) {
            targetBean.setLatitude(latitude);
        }
        // Unlike its neighbours, the introduction is always copied, even when null or empty, so a
        // user clearing their self-introduction on the server clears it here too.
        targetBean.setIntroduction(introduction);  //自我介绍允许清空，不做非空判断

        if (!TextUtils.isEmpty(introductionStatus)) {
            targetBean.setIntroduction_status(introductionStatus);
        }
        if (!TextUtils.isEmpty(connect_uid)) {
            targetBean.setConnect_uid(connect_uid);
        }

        if (!TextUtils.isEmpty(is_connected)) {
            targetBean.setIs_connected(is_connected);
        }
        if (!TextUtils.isEmpty(age)) {
            targetBean.setAge(age);
        }
        // couplue_status, is_recommended and is_connected are only changed here. The conversion
        // from UserInfoResponse never sets them, so merging a converted bean leaves them as they
        // were.
        if (!TextUtils.isEmpty(couplue_status)) {
            targetBean.setCouplue_status(couplue_status);
        }
        if (!TextUtils.isEmpty(is_recommended)) {
            targetBean.setIs_recommended(is_recommended);
        }
        if (!TextUtils.isEmpty(connectble_with)) {
            targetBean.setConnectble_with(connectble_with);
        }
        if (!TextUtils.isEmpty(show_my_age)) {
            targetBean.setShow_my_age(show_my_age);
        }
        if (!TextUtils.isEmpty(is_online)) {
            targetBean.setIs_online(is_online);
        }
        if (!TextUtils.isEmpty(recent_online_at)) {
            targetBean.setRecent_online_at(recent_online_at);
        }
        if (!TextUtils.isEmpty(is_age_visible)) {
            targetBean.setIs_age_visible(is_age_visible);
        }
        if (!TextUtils.isEmpty(is_location_visible)) {
            targetBean.setIs_location_visible(is_location_visible);
        }
        if (!TextUtils.isEmpty(sexual_orientations)) {
            targetBean.setSexual_orientations(sexual_orientations);
        }
        if (!TextUtils.isEmpty(relationships)) {
            targetBean.setRelationships(relationships);
        }
        if (!TextUtils.isEmpty(body_types)) {
            targetBean.setBody_types(body_types);
        }
        if (!TextUtils.isEmpty(kinks)) {
            targetBean.setKinks(kinks);
        }
        if (!TextUtils.isEmpty(notifications)) {
            targetBean.setNotifications(notifications);
        }
        if (!TextUtils.isEmpty(status)) {
            targetBean.setStatus(status);
        }
        if (!TextUtils.isEmpty(created_at)) {
            targetBean.setCreated_at(created_at);
        }
        if (!TextUtils.isEmpty(is_online)) {
            targetBean.setIs_online(is_online);
        }
        if (!TextUtils.isEmpty(updated_at)) {
            targetBean.setUpdated_at(updated_at);
        }

        // The avatar is always replaced. An empty server value is stored as "" rather than keeping
        // the old picture, so a removed avatar disappears locally and the column never holds null
        // after a merge.
        if (!TextUtils.isEmpty(avatar)) {
            targetBean.setAvatar(avatar);
        } else {
            targetBean.setAvatar("");
        }

        // Media follow the avatar's rule: an empty server list clears the stored JSON to ""
        // instead of keeping stale photos.
        if (!TextUtils.isEmpty(medias)) {
            targetBean.setMedias(medias);
        } else {
            targetBean.setMedias("");
        }

        // Accounts keep the old value when the server value is empty.
        // userInfoBeanConvertToUserBean always sets accounts to "", so merging a converted bean
        // never touches the stored accounts.
        if (!TextUtils.isEmpty(accounts)) {
            targetBean.setAccounts(accounts);
        }
        if (!TextUtils.isEmpty(genderExtend)) {
            targetBean.setGenderExtend(genderExtend);
        }
        if (!TextUtils.isEmpty(nonBinaryGender)) {
            targetBean.setNonBinaryGender(nonBinaryGender);
        }
        if (!TextUtils.isEmpty(isVerify)) {
            targetBean.setIsVerify(isVerify);
        }
        if (!TextUtils.isEmpty(isVip)) {
            targetBean.setIsVip(isVip);
        }
    }

    //转换UserBean为UserInfoResponse
    public static UserInfoResponse userBeanConvertToUserInfoResponse(UserBean bean) {
        // A null bean yields a null response rather than an empty one.
        if (null != bean) {
            String id = bean.getId();
            String name = bean.getName();
            String imId = bean.getImId();
            String gender = bean.getGender();
            String height = bean.getHeight();
            String birthday = bean.getBirthday();
            String ethnicity = bean.getEthnicity();
            String country = bean.getCountry();
            String city = bean.getCity();
            String distance = bean.getDistance();
            String visibleRange = bean.getVisible_permission();
            String longitude = bean.getLongitude();
            String latitude = bean.getLatitude();
            String introduction = bean.getIntroduction();
            String connect_uid = bean.getConnect_uid();
            String show_my_age = bean.getShow_my_age();
            String is_online = bean.getIs_online();
            String sexual_orientations = bean.getSexual_orientations();
            String relationships = bean.getRelationships();
            String body_types = bean.getBody_types();
            String kinks = bean.getKinks();
            bean.getNotifications();
            String status = bean.getStatus();
            String avatar = bean.getAvatar();
            String medias = bean.getMedias();
            String genderExtend = bean.getGenderExtend();
            String nonBinaryGender = bean.getNonBinaryGender();
            String relationshipsTag = bean.getRelationshipsTag();
            String verifyStatus = bean.getVerifyStatus();
            String isVerify = bean.getIsVerify();
            String isVip = bean.getIsVip();


            UserInfoResponse response = new UserInfoResponse();
            response.setId(id);
            response.setImId(imId);
            response.setName(name);
            response.setAvatar(avatar);
            // isUnicorn is 1 when connect_uid is null or empty and 0 otherwise. For example, ""
            // gives 1 and a partner id such as "u42" gives 0.
            response.setIsUnicorn(TextUtils.isEmpty(connect_uid) ? 1 : 0);

            // The stored JSON text is turned back into the media list that
            // userInfoBeanConvertToUserBean serialised with Gson.
            List<MediaBean> mediaBeans = MediaBean.createMediaList(medias);
            response.setMedias(mediaBeans);
            response.setBirthday(birthday);
            // Each numeric column goes through string2Int, so any missing or malformed column
            // arrives in the response as 0.
            response.setBodyTypes(string2Int(body_types));
            response.setCity(city);
            response.setCountry(country);
            // A fresh ActiveBean carries the is_online code; the stored "-1" used when no active
            // object existed becomes -1 here.
            ActiveBean activeBean = new ActiveBean();
            activeBean.setCode(string2Int(is_online));
            response.setActive(activeBean);

            response.setShowMyAge(string2Int(show_my_age));

            response.setEthnicity(string2Int(ethnicity));
            response.setGender(string2Int(gender));
            response.setHeight(string2Int(height));
            // The introduction is wrapped in a new AboutMeBean. The reverse conversion reads it
            // back from getAboutMeContent or from this bean's content.
            AboutMeBean aboutMeBean = new AboutMeBean();
            aboutMeBean.setContent(introduction);
            response.setAboutMe(aboutMeBean);
            // Expands the joined kinks string back into its integer list, reversing
            // UserSessionStore.joinIntegers.
            response.setKinks(UserSessionStore.splitIntegers(kinks));
            // Coordinates parse as doubles. A stored "31.2" gives 31.2, while a missing value
            // gives 0.0, the same as a real zero coordinate.
            response.setLatitude(string2Double(latitude));
            response.setLongitude(string2Double(longitude));
            response.setRelationships(string2Int(relationships));
            response.setSexualOrientations(string2Int(sexual_orientations));
            response.setStatus(string2Int(status));

            response.setVisiblePermission(string2Int(visibleRange));
            response.setAge(string2Int(bean.getAge()));
            response.setDistance(distance);
            response.setGenderExtend(string2Int(genderExtend));
            // Parses the stored label JSON back into the response's label object.
            response.setNonBinaryGender(LabelBean.createLabelBean(nonBinaryGender));

            // Unlike the fields above, these four are set only when the stored text is non-empty,
            // so an empty column leaves the response's own value in place instead of forcing 0.
            if(!TextUtils.isEmpty(relationshipsTag)){
                response.setRelationshipsTag(string2Int(relationshipsTag));
            }
            if(!TextUtils.isEmpty(verifyStatus)){
                response.setVerifyStatus(string2Int(verifyStatus));
            }
            if(!TextUtils.isEmpty(isVerify)){
                response.setIsVerify(string2Int(isVerify));
            }
            if(!TextUtils.isEmpty(isVip)){
                response.setIsVip(string2Int(isVip));
            }
            return response;
        }
        return null;
    }

    //转换UserInfoResponse为UserBean
    public static UserBean userInfoBeanConvertToUserBean(UserInfoResponse response) {
        // A null response yields a null bean.
        if (null != response) {
            // A plain unmanaged bean; it is not yet attached to any Realm, so its setters write
            // the fields directly.
            UserBean bean = new UserBean();
            String id = response.getId();
            String name = response.getName();
            String imId = response.getImId();
            int gender = response.getGender();
            int height = response.getHeight();
            String birthday = response.getBirthday();
            int ethnicity = response.getEthnicity();
            String country = response.getCountry();
            String city = response.getCity();
            String distance = response.getDistance();
            int visibleRange = response.getVisiblePermission();
            double longitude = response.getLongitude();
            double latitude = response.getLatitude();

            // The introduction comes from getAboutMeContent first, then from the AboutMe object's
            // content, and finally "" when neither exists. If that content is itself null, the
            // introduction is stored as null.
            String aboutMeContent = response.getAboutMeContent();
            if (TextUtils.isEmpty(aboutMeContent)) {
                AboutMeBean aboutMeBean = response.getAboutMe();
                if (null != aboutMeBean) {
                    aboutMeContent = aboutMeBean.getContent();
                } else {
                    aboutMeContent = "";
                }
            }
            PartnerBean partnerBean = response.getPartner();
            // It defaults to "" so that a profile without a partner stores an empty connect_uid,
            // which the reverse conversion reports as isUnicorn 1.
            String partnerId = "";
            if (null != partnerBean) {
                partnerId = partnerBean.getId();
            }
            int connectbleWith = response.getConnectbleWith();
            int showMyAge = response.getShowMyAge();
            int age = response.getAge();
            ActiveBean active = response.getActive();
            // -1 marks a response without an active object, so a missing status is kept apart from
            // any code the server actually sent.
            int code = -1;
            if (null != active) {
                code = active.getCode();
            }
            // The value comes from the same getShowMyAge call as showMyAge, which is why
            // is_age_visible and show_my_age end up identical.
            int isRealAge = response.getShowMyAge();
            int sexualOrientations = response.getSexualOrientations();
            int relationships = response.getRelationships();
            int bodyTypes = response.getBodyTypes();
            int genderExtend = response.getGenderExtend();
            // The label object is flattened to JSON text, because the Realm column can only hold a
            // String.
            String nonBinaryGender = LabelBean.getJsonStr(response.getNonBinaryGender());
            int isVip = response.getIsVip();
            int isVerify = response.getIsVerify();

            // Flattens the integer list into one string for the single kinks column.
            String kinks = UserSessionStore.joinIntegers(response.getKinks());
            response.getIsUnicorn();
            int notifications = response.getNotifications();
            int status = response.getStatus();
            // Only the avatar's URL is kept; with no avatar object the column becomes "".
            MediaBean avatarBean = response.getAvatar();
            String avatar = "";
            if (null != avatarBean) {
                avatar = avatarBean.getUrl();
            }
            List<MediaBean> medias = response.getMedias();
            String mediasContent = "";
            // A null media list stays "". An empty list serialises to "[]". Any exception from
            // Gson is printed and also falls back to "", so a bad list never aborts the
            // conversion.
            if (null != medias) {
                try {
                    mediasContent = new Gson().toJson(medias);
                } catch (Exception e) {
                    e.printStackTrace();
                    mediasContent = "";
                }
            }
            int relationshipsTag = response.getRelationshipsTag();
            int verifyStatus = response.getVerifyStatus();

            bean.setId(id);
            bean.setImId(imId);
            bean.setName(name);
            bean.setAvatar(avatar);
            // Accounts are always blanked here. Because updateUserBean ignores an empty accounts
            // value, merging this bean keeps whatever accounts the stored profile already had.
            bean.setAccounts("");
            bean.setMedias(mediasContent);
            bean.setBirthday(birthday);
            // Ints become text through string concatenation, for example 3 gives "3" and 0 gives
            // "0". Such values are never empty, so they always win in updateUserBean.
            bean.setBody_types(bodyTypes + "");
            bean.setCity(city);
            bean.setCountry(country);
            bean.setConnect_uid(partnerId);
            bean.setDistance(distance);
            bean.setConnectble_with(connectbleWith + "");
            bean.setShow_my_age(showMyAge + "");
            bean.setEthnicity(ethnicity + "");
            bean.setGender(gender + "");
            bean.setHeight(height + "");
            // Stores the active code, so -1 is written as "-1" when there was no active object.
            bean.setIs_online(code + "");
            bean.setIntroduction(aboutMeContent);
            bean.setIs_age_visible(isRealAge + "");
            bean.setKinks(kinks + "");
            // Doubles use Java's default text form, for example 31.2 gives "31.2" and 0 gives
            // "0.0". string2Double reads both back unchanged, but string2Int would reject them.
            bean.setLatitude(latitude + "");
            bean.setLongitude(longitude + "");
            bean.setNotifications(notifications + "");
            bean.setRelationships(relationships + "");
            bean.setSexual_orientations(sexualOrientations + "");
            bean.setStatus(status + "");
            bean.setVisible_permission(visibleRange + "");
            bean.setAge(age + "");
            bean.setNonBinaryGender(nonBinaryGender);
            bean.setGenderExtend(genderExtend + "");
            // These four always receive a digit string, even when the response held 0. The reverse
            // conversion's non-empty checks therefore pass, and it sets them to their parsed
            // values.
            bean.setRelationshipsTag(relationshipsTag + "");
            bean.setVerifyStatus(verifyStatus + "");
            bean.setIsVip(isVip + "");
            bean.setIsVerify(isVerify + "");
            return bean;
        }
        return null;
    }

    /**
     * Each public accessor delegates to its realmGet$/realmSet$ counterpart rather than touching
     * the field. On a managed proxy this sends the call to the database, while on a plain bean it
     * reads or writes the field itself.
     */
    public String getAccounts() {
        return realmGet$accounts();
    }

    public void setAccounts(String accounts) {
        realmSet$accounts(accounts);
    }

    public String getMedias() {
        return realmGet$medias();
    }

    public void setMedias(String medias) {
        realmSet$medias(medias);
    }

    public String getAvatar() {
        return realmGet$avatar();
    }

    public void setAvatar(String avatar) {
        realmSet$avatar(avatar);
    }

    /**
     * updateUserBean reads this id on both beans to decide whether a merge is allowed.
     */
    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String getImId() {
        return realmGet$imId();
    }

    public void setImId(String imId) {
        realmSet$imId(imId);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String getBirthday() {
        return realmGet$birthday();
    }

    public void setBirthday(String birthday) {
        realmSet$birthday(birthday);
    }

    public String getBody_types() {
        return realmGet$body_types();
    }

    public void setBody_types(String body_types) {
        realmSet$body_types(body_types);
    }

    public String getCity() {
        return realmGet$city();
    }

    public void setCity(String city) {
        realmSet$city(city);
    }

    public String getCountry() {
        return realmGet$country();
    }

    public void setCountry(String country) {
        realmSet$country(country);
    }

    public String getConnect_uid() {
        return realmGet$connect_uid();
    }

    public void setConnect_uid(String connect_uid) {
        realmSet$connect_uid(connect_uid);
    }

    public String getDistance() {
        return realmGet$distance();
    }

    public void setDistance(String distance) {
        realmSet$distance(distance);
    }

    public String getConnectble_with() {
        return realmGet$connectble_with();
    }

    public void setConnectble_with(String connectble_with) {
        realmSet$connectble_with(connectble_with);
    }

    public String getShow_my_age() {
        return realmGet$show_my_age();
    }

    public void setShow_my_age(String show_my_age) {
        realmSet$show_my_age(show_my_age);
    }

    public String getEthnicity() {
        return realmGet$ethnicity();
    }

    public void setEthnicity(String ethnicity) {
        realmSet$ethnicity(ethnicity);
    }

    public String getGender() {
        return realmGet$gender();
    }

    public void setGender(String gender) {
        realmSet$gender(gender);
    }

    public String getHeight() {
        return realmGet$height();
    }

    public void setHeight(String height) {
        realmSet$height(height);
    }

    public String getIs_online() {
        return realmGet$is_online();
    }

    public void setIs_online(String is_online) {
        realmSet$is_online(is_online);
    }

    /**
     * The only string column that updateUserBean overwrites even with an empty value.
     */
    public String getIntroduction() {
        return realmGet$introduction();
    }

    public void setIntroduction(String introduction) {
        realmSet$introduction(introduction);
    }

    public String getIs_age_visible() {
        return realmGet$is_age_visible();
    }

    public void setIs_age_visible(String is_age_visible) {
        realmSet$is_age_visible(is_age_visible);
    }

    public String getKinks() {
        return realmGet$kinks();
    }

    public void setKinks(String kinks) {
        realmSet$kinks(kinks);
    }

    public String getLatitude() {
        return realmGet$latitude();
    }

    public void setLatitude(String latitude) {
        realmSet$latitude(latitude);
    }

    public String getLongitude() {
        return realmGet$longitude();
    }

    public void setLongitude(String longitude) {
        realmSet$longitude(longitude);
    }

    public String getNotifications() {
        return realmGet$notifications();
    }

    public void setNotifications(String notifications) {
        realmSet$notifications(notifications);
    }

    public String getRelationships() {
        return realmGet$relationships();
    }

    public void setRelationships(String relationships) {
        realmSet$relationships(relationships);
    }

    public String getSexual_orientations() {
        return realmGet$sexual_orientations();
    }

    public void setSexual_orientations(String sexual_orientations) {
        realmSet$sexual_orientations(sexual_orientations);
    }

    public String getStatus() {
        return realmGet$status();
    }

    public void setStatus(String status) {
        realmSet$status(status);
    }

    public String getVisible_permission() {
        return realmGet$visible_permission();
    }

    public void setVisible_permission(String visible_permission) {
        realmSet$visible_permission(visible_permission);
    }

    public String getAge() {
        return realmGet$age();
    }

    public void setAge(String age) {
        realmSet$age(age);
    }

    public String getRecent_online_at() {
        return realmGet$recent_online_at();
    }

    public void setRecent_online_at(String recent_online_at) {
        realmSet$recent_online_at(recent_online_at);
    }

    public String getCouplue_status() {
        return realmGet$couplue_status();
    }

    public void setCouplue_status(String couplue_status) {
        realmSet$couplue_status(couplue_status);
    }

    public String getCreated_at() {
        return realmGet$created_at();
    }

    public void setCreated_at(String created_at) {
        realmSet$created_at(created_at);
    }

    public String getIntroduction_status() {
        return realmGet$introduction_status();
    }

    public void setIntroduction_status(String introduction_status) {
        realmSet$introduction_status(introduction_status);
    }

    public String getIs_connected() {
        return realmGet$is_connected();
    }

    public void setIs_connected(String is_connected) {
        realmSet$is_connected(is_connected);
    }

    public String getIs_location_visible() {
        return realmGet$is_location_visible();
    }

    public void setIs_location_visible(String is_location_visible) {
        realmSet$is_location_visible(is_location_visible);
    }

    public String getIs_recommended() {
        return realmGet$is_recommended();
    }

    public void setIs_recommended(String is_recommended) {
        realmSet$is_recommended(is_recommended);
    }

    public String getUpdated_at() {
        return realmGet$updated_at();
    }

    public void setUpdated_at(String updated_at) {
        realmSet$updated_at(updated_at);
    }

    public String getRelationshipsTag() {
        return realmGet$relationshipsTag();
    }

    public void setRelationshipsTag(String relationshipsTag) {
        realmSet$relationshipsTag(relationshipsTag);
    }

    public String getVerifyStatus() {
        return realmGet$verifyStatus();
    }

    public void setVerifyStatus(String verifyStatus) {
        realmSet$verifyStatus(verifyStatus);
    }

    public String getGenderExtend() {
        return realmGet$genderExtend();
    }

    public void setGenderExtend(String genderExtend) {
        realmSet$genderExtend(genderExtend);
    }

    public String getNonBinaryGender() {
        return realmGet$nonBinaryGender();
    }

    public void setNonBinaryGender(String nonBinaryGender) {
        realmSet$nonBinaryGender(nonBinaryGender);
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
     * These realmGet$/realmSet$ methods are the interface implementations that plain, unmanaged
     * instances use. A managed proxy overrides them, which is why callers should use the public
     * getters and setters rather than the fields.
     */
    @Override
    public String realmGet$introduction() {
        return introduction;
    }

    @Override
    public void realmSet$introduction(String introduction) {
        this.introduction = introduction;
    }

    @Override
    public String realmGet$show_my_age() {
        return show_my_age;
    }

    @Override
    public void realmSet$show_my_age(String show_my_age) {
        this.show_my_age = show_my_age;
    }

    @Override
    public String realmGet$is_age_visible() {
        return is_age_visible;
    }

    @Override
    public void realmSet$is_age_visible(String is_age_visible) {
        this.is_age_visible = is_age_visible;
    }

    /**
     * Backs getId; the id read here decides whether updateUserBean may merge two beans.
     */
    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public String realmGet$imId() {
        return imId;
    }

    @Override
    public void realmSet$imId(String imId) {
        this.imId = imId;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public String realmGet$avatar() {
        return avatar;
    }

    @Override
    public void realmSet$avatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Holds the raw media JSON; decoding into MediaBean objects happens only in
     * userBeanConvertToUserInfoResponse.
     */
    @Override
    public String realmGet$medias() {
        return medias;
    }

    @Override
    public void realmSet$medias(String medias) {
        this.medias = medias;
    }

    @Override
    public String realmGet$accounts() {
        return accounts;
    }

    @Override
    public void realmSet$accounts(String accounts) {
        this.accounts = accounts;
    }

    @Override
    public String realmGet$gender() {
        return gender;
    }

    @Override
    public void realmSet$gender(String gender) {
        this.gender = gender;
    }

    @Override
    public String realmGet$height() {
        return height;
    }

    @Override
    public void realmSet$height(String height) {
        this.height = height;
    }

    @Override
    public String realmGet$birthday() {
        return birthday;
    }

    @Override
    public void realmSet$birthday(String birthday) {
        this.birthday = birthday;
    }

    @Override
    public String realmGet$ethnicity() {
        return ethnicity;
    }

    @Override
    public void realmSet$ethnicity(String ethnicity) {
        this.ethnicity = ethnicity;
    }

    @Override
    public String realmGet$country() {
        return country;
    }

    @Override
    public void realmSet$country(String country) {
        this.country = country;
    }

    @Override
    public String realmGet$city() {
        return city;
    }

    @Override
    public void realmSet$city(String city) {
        this.city = city;
    }

    @Override
    public String realmGet$distance() {
        return distance;
    }

    @Override
    public void realmSet$distance(String distance) {
        this.distance = distance;
    }

    @Override
    public String realmGet$visible_permission() {
        return visible_permission;
    }

    @Override
    public void realmSet$visible_permission(String visible_permission) {
        this.visible_permission = visible_permission;
    }

    @Override
    public String realmGet$longitude() {
        return longitude;
    }

    @Override
    public void realmSet$longitude(String longitude) {
        this.longitude = longitude;
    }

    @Override
    public String realmGet$latitude() {
        return latitude;
    }

    @Override
    public void realmSet$latitude(String latitude) {
        this.latitude = latitude;
    }

    @Override
    public String realmGet$introduction_status() {
        return introduction_status;
    }

    @Override
    public void realmSet$introduction_status(String introduction_status) {
        this.introduction_status = introduction_status;
    }

    @Override
    public String realmGet$connect_uid() {
        return connect_uid;
    }

    @Override
    public void realmSet$connect_uid(String connect_uid) {
        this.connect_uid = connect_uid;
    }

    @Override
    public String realmGet$is_connected() {
        return is_connected;
    }

    @Override
    public void realmSet$is_connected(String is_connected) {
        this.is_connected = is_connected;
    }

    @Override
    public String realmGet$age() {
        return age;
    }

    @Override
    public void realmSet$age(String age) {
        this.age = age;
    }

    @Override
    public String realmGet$couplue_status() {
        return couplue_status;
    }

    @Override
    public void realmSet$couplue_status(String couplue_status) {
        this.couplue_status = couplue_status;
    }

    @Override
    public String realmGet$created_at() {
        return created_at;
    }

    @Override
    public void realmSet$created_at(String created_at) {
        this.created_at = created_at;
    }

    @Override
    public String realmGet$is_recommended() {
        return is_recommended;
    }

    @Override
    public void realmSet$is_recommended(String is_recommended) {
        this.is_recommended = is_recommended;
    }

    @Override
    public String realmGet$connectble_with() {
        return connectble_with;
    }

    @Override
    public void realmSet$connectble_with(String connectble_with) {
        this.connectble_with = connectble_with;
    }

    /**
     * Backs is_online, which holds the ActiveBean code as text, including "-1" for a response
     * without an active object.
     */
    @Override
    public String realmGet$is_online() {
        return is_online;
    }

    @Override
    public void realmSet$is_online(String is_online) {
        this.is_online = is_online;
    }

    @Override
    public String realmGet$recent_online_at() {
        return recent_online_at;
    }

    @Override
    public void realmSet$recent_online_at(String recent_online_at) {
        this.recent_online_at = recent_online_at;
    }

    @Override
    public String realmGet$is_location_visible() {
        return is_location_visible;
    }

    @Override
    public void realmSet$is_location_visible(String is_location_visible) {
        this.is_location_visible = is_location_visible;
    }

    @Override
    public String realmGet$sexual_orientations() {
        return sexual_orientations;
    }

    @Override
    public void realmSet$sexual_orientations(String sexual_orientations) {
        this.sexual_orientations = sexual_orientations;
    }

    @Override
    public String realmGet$relationships() {
        return relationships;
    }

    @Override
    public void realmSet$relationships(String relationships) {
        this.relationships = relationships;
    }

    @Override
    public String realmGet$body_types() {
        return body_types;
    }

    @Override
    public void realmSet$body_types(String body_types) {
        this.body_types = body_types;
    }

    @Override
    public String realmGet$kinks() {
        return kinks;
    }

    @Override
    public void realmSet$kinks(String kinks) {
        this.kinks = kinks;
    }

    @Override
    public String realmGet$notifications() {
        return notifications;
    }

    @Override
    public void realmSet$notifications(String notifications) {
        this.notifications = notifications;
    }

    @Override
    public String realmGet$status() {
        return status;
    }

    @Override
    public void realmSet$status(String status) {
        this.status = status;
    }

    @Override
    public String realmGet$updated_at() {
        return updated_at;
    }

    @Override
    public void realmSet$updated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    @Override
    public String realmGet$relationshipsTag() {
        return relationshipsTag;
    }

    @Override
    public void realmSet$relationshipsTag(String relationshipsTag) {
        this.relationshipsTag = relationshipsTag;
    }

    @Override
    public String realmGet$verifyStatus() {
        return verifyStatus;
    }

    @Override
    public void realmSet$verifyStatus(String verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    @Override
    public String realmGet$genderExtend() {
        return genderExtend;
    }

    @Override
    public void realmSet$genderExtend(String genderExtend) {
        this.genderExtend = genderExtend;
    }

    /**
     * Returns the raw label JSON text; LabelBean.createLabelBean parses it only when a response is
     * built.
     */
    @Override
    public String realmGet$nonBinaryGender() {
        return nonBinaryGender;
    }

    @Override
    public void realmSet$nonBinaryGender(String nonBinaryGender) {
        this.nonBinaryGender = nonBinaryGender;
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
    public String realmGet$isVip() {
        return isVip;
    }

    @Override
    public void realmSet$isVip(String isVip) {
        this.isVip = isVip;
    }

}
