/*
 * Keeps the signed-in user's session, settings and cached server data as static state. Each value
 * is persisted under a PrefsUtil key and mirrored in a static field. Many getters read prefs only
 * while their field is empty or holds a sentinel, and setters write prefs before updating the
 * field. The stored user-info JSON, parsed afresh by getUserInfoResponse, drives the approval
 * checks, the profile-step and onboarding-page lists and the completion scores. The sync methods
 * merge a server media list with a local one. Keys prefixed with getUserMemberId() follow the
 * current member, so setUserMemberId must run before them.
 */
package com.calnodor.unicorn.app;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.NIMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.calnodor.unicorn.entity.common.AboutMeBean;
import com.calnodor.unicorn.entity.common.AppConfigBean;
import com.calnodor.unicorn.entity.common.AttributionInfoBean;
import com.calnodor.unicorn.entity.common.BanInfoBean;
import com.calnodor.unicorn.entity.common.DescriptionBean;
import com.calnodor.unicorn.entity.common.FilterInfoBean;
import com.calnodor.unicorn.entity.common.GroupInfoBean;
import com.calnodor.unicorn.entity.common.IAPBoostBean;
import com.calnodor.unicorn.entity.common.IAPGiftBean;
import com.calnodor.unicorn.entity.common.IAPInstantChatBean;
import com.calnodor.unicorn.entity.common.IAPLastSubscriptionBean;
import com.calnodor.unicorn.entity.common.LocationChatBean;
import com.calnodor.unicorn.entity.common.MediaBean;
import com.calnodor.unicorn.entity.common.RechargeEntity;
import com.calnodor.unicorn.entity.common.RechargeListEntity;
import com.calnodor.unicorn.entity.common.SkuListBean;
import com.calnodor.unicorn.entity.realm.AvatarAndNameBean;
import com.calnodor.unicorn.entity.realm.UserBean;
import com.calnodor.unicorn.entity.request.GroupInfoRequest;
import com.calnodor.unicorn.entity.request.UpdateUserInfoRequest;
import com.calnodor.unicorn.entity.response.NotificationResponse;
import com.calnodor.unicorn.entity.response.NotificationUnreadResponse;
import com.calnodor.unicorn.entity.response.UserInfoResponse;

import config.AppConstants;
import app.data.RealmStore;
import datingorhookup.theunicorn.threesomechat.R;
import storage.PrefsUtil;
import util.ApiUtils;
import util.DateUtil;
import util.DeviceUtil;
import util.DistanceUtils;
import util.LogUtil;
import util.ResourceUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every field and method is static, so the class holds no instance state. Implementing
 * AppConstants lets its constants be used here without qualification.
 */
public class UserSessionStore implements AppConstants {

    /**
     * In-memory copy of "im_account". getImAccount reloads prefs while it is empty, so an empty
     * value costs a prefs read on each call.
     */
    private static String imAccount = "";
    private static boolean sentMsgInitiative;
    private static String imToken = "";
    /**
     * getLaunchSwitchCount rereads prefs only while this is 0 or less, so a stored 0 is reread on
     * each call.
     */
    private static int launchSwitchCount;
    private static int lastVersionCache;
    private static boolean hasUploadedAssisted;
    private static String verifyInfo = "";
    /**
     * Uids of lucky cards already shown. It may be null, and clearLuckyCardsShown clears it only
     * when it exists.
     */
    public static List<String> shownCardsUidList;
    private static int themeMode;
    private static int themeModeSet;
    /**
     * Set to 1 when isDarkModeEnabled last found the system in night mode, else 0. It stays 0
     * until that method runs. getThemeMode uses it as the default for "theme_mode" and in place of
     * a stored -1.
     */
    private static int darkModeFlag;
    /**
     * Map from uid to bean, created lazily by cacheAvatarAndName or updateAvatarAndName. It lives
     * only in memory, so each process starts empty and the lookups refill it from Realm.
     */
    private static Map<String, AvatarAndNameBean> avatarAndNameCache;
    public static UpdateUserInfoRequest pendingUserInfoRequest;
    /**
     * deep_link_sub1 of a QR-code install referrer, stored by the splash screen.
     */
    public static String qrCodeDeepLinkData;
    /**
     * Last NIM online status code (StatusCode.getValue()), updated by BaseActivity's observer.
     */
    public static int imStatusCode;
    private static boolean showWaitPage;
    /**
     * Completion points while the profile-completion steps run; each step adds its share.
     */
    public static int profileCompleteProgress;
    private static boolean showApprovedPage;
    private static boolean showConnectPartnerPage;
    private static boolean showRegLocationPage;
    private static long verCodeTime;
    private static boolean showSeekingInviteTip;
    private static long waitingReviewTimestamp;
    private static boolean showNotificationPage;
    private static int guidePageVersion;
    private static boolean showNormalVerRejectedPage;
    /**
     * -1 until setRegisterStep stores a value; clearAll writes 0 rather than -1.
     */
    private static int registerStep = -1;
    private static boolean showProfileInviteTip;
    private static String locationCity = "";
    private static boolean showProfileAddFriendTip;
    private static String locationRegion = "";
    private static boolean showProfileRequestSentTip;
    private static String locationCountry = "";
    private static boolean showProfileRewindTip;
    private static String locationCityCache = "";
    private static boolean showJoinTip;
    private static String locationRegionCache = "";
    private static boolean showBoostTip;
    private static String locationCountryCache = "";
    /**
     * 仅保存在内存中
     */
    private static boolean sessionFlag;
    private static String locationLatStr = "";
    private static String createGroupStr;
    private static String locationLngStr = "";
    private static boolean showTeamFbNotify;
    public static int screenWidth;
    private static String locationLatCacheStr = "";
    private static boolean handleGroupNotify;
    private static String clientId = "";
    private static String locationLngCacheStr = "";
    private static String shareUid;
    private static String clientIdTemp = "";
    /**
     * 当前用户最后一次保存的地址名称
     */
    private static String locationAddressSave = "";
    private static String firebaseToken = "";
    private static String locationAddressSaveCache = "";
    public static String lastPlaceLikelihoodList;
    private static boolean needRefreshFirebaseToken;
    /**
     * 所有媒体信息
     */
    private static String userAvatar = "";
    /**
     * "message" extra of the push notification that opened the app.
     */
    public static String pushMessage;
    private static String seekingDeclinedPartnerId = "";
    private static String defaultColor = "";
    /**
     * Channel of the group chat on screen; set to "" when that screen closes.
     */
    public static String currentChannelUrl;
    private static String userInfo = "";
    /**
     * 本地媒体信息
     */
    private static String userAvatarLocal = "";
    public static boolean profileIncomplete;
    /**
     * -1 means not yet loaded. getDistanceUnitType reads prefs, with a locale-based default, only
     * while this is negative.
     */
    private static int distanceUnitType = -1;
    /**
     * True while a seeking-group update or delete sent from GroupActivity waits for GroupService.
     */
    public static boolean groupUpdating;
    /**
     * 0 or below means not yet loaded. getHeightUnitType then fills it from prefs or from the
     * locale.
     */
    private static int heightUnitType = -1;
    /**
     * Completion points when the profile-completion steps began; the finish page animates from
     * here to profileCompleteProgress.
     */
    public static int lastProfileCompleteProgress;
    private static String filterDiscoverStr;
    private static String userAccount = "";
    private static String filterGroupStr;
    /**
     * -1 is also the value clearAll stores for a signed-out session.
     */
    private static int userAccountType = -1;
    private static int userHeightCmCache;
    public static NotificationResponse notificationResponse;
    private static int boostCount;
    private static boolean hasFetchedFriendList;
    public static NotificationUnreadResponse notificationUnreadResponse;
    private static String userName = "";
    private static String friendLastId;
    private static String userMemberId = "";
    private static String notificationLastId;
    private static String purchaseToken;
    public static String invitationLink = "";
    /**
     * getLastServerTimestamp loads this from "last_unix_server_timestamp" while it is 0 or less.
     */
    private static long lastServerTimestamp;
    public static String shareLink = "";
    private static long lastSystemTimestamp;
    private static int userGender;
    private static String luckyCardsGroupShowed = "";
    private static int userSexualOrientation;
    private static String appConfig;
    private static String userStatus;
    private static int bannedType;
    private static String userToken = "";
    private static String bannedTypeListStr;
    private static long tokenExpireTime;
    private static String bannedInfo;
    private static String userIdToken = "";
    private static int unreadMsgCount;
    private static String appLocaleLanguage;
    private static String firebaseUid = "";
    private static long firstLaunchTime;
    public static boolean discoverHasData;
    private static String userRefreshToken = "";
    private static boolean rateAndReview;
    private static String partnerInfo = "";
    /**
     * 1：评分>=4星   0：评分3星及以下 -1：还未评分
     */
    private static int rateValue = -1;
    /**
     * Uids recorded by addUidToHistory, in insertion order and without duplicates. The list is
     * held in memory only.
     */
    public static List<String> uidHistory = new ArrayList<>();
    public static boolean skipOwnGroupFetch = false;
    public static boolean sIsFetchFilterGroup = false;
    /**
     * getLastLoginWay rereads prefs on each call and overwrites this field, so a direct assignment
     * lasts only until the next read.
     */
    public static int lastLoginWay = -1;
    private static long verifyLaterTimestamp = 0L;
    public static int sendFriendRequestCount = 0;
    public static boolean sIsFetchFilterDiscover = false;
    private static String rechargeListStr = "";
    private static String skuListStr = "";
    private static String spareCacheStr = "";
    private static String skuInappBoostList = "";
    private static String skuInappGiftList = "";
    private static String skuInappInstantChatList = "";
    private static int spareCounter = 0;
    private static String spareNoteStr = "";
    private static long waitForCheckTime = 0L;
    private static boolean hasCheckedOnce = false;
    private static long spareTimestamp = 0L;
    private static long spareInterval = 0L;
    private static int spareTotal = 0;
    /**
     * Used by joinIntegers and splitIntegers. splitIntegers passes it to String.split as a regular
     * expression, so a separator such as "." or "|" would need escaping there.
     */
    public static String listSeparator = "_";
    /**
     * 30 days × 86,400 seconds per day = 2,592,000 seconds.
     */
    public static long thirtyDaySeconds = 2592000L;
    private static List<Integer> cachedProfileSteps = null;
    /**
     * Read by getStringMapValue; nothing in this class puts entries into it.
     */
    public static HashMap<String, String> stringValueCache = new HashMap<>();
    /**
     * Whether the verification screen goes on to the next sign-up step instead of closing.
     */
    public static boolean toNextStep = false;
    /**
     * Set when the profile-approved screen has been shown in this process.
     */
    public static boolean justApproved = false;
    /**
     * Set once the user has invited a partner from the seeking preview.
     */
    public static boolean isPartnerInviting = false;

    public static String getLocationAddressCache() {
        // Rereads prefs on each call and ignores the static copy. The key carries the current
        // member id, so the value belongs to whichever member getUserMemberId returns at call
        // time.
        String keyPrefix = getUserMemberId();
        locationAddressSaveCache = PrefsUtil.getString(AppApplication.getInstance(), keyPrefix + "_location_address_save_cache", "");
        return locationAddressSaveCache;
    }

    public static String getInviteLinkUrl() {
        String keyPrefix = getUserMemberId();
        // The static copy is shared by all members and reloaded only while empty. After a member
        // switch it keeps the old link until setInvitationLink replaces it, which is how clearAll
        // empties it.
        if (TextUtils.isEmpty(invitationLink)) {
            invitationLink = PrefsUtil.getString(AppApplication.getInstance(), keyPrefix + "_invitation_link_0", "");
        }
        return invitationLink;
    }

    /**
     * 判断当前json字符串是否有效
     */
    public static boolean isJsonValid(String jsonStr) {
        // Valid means Gson's JsonParser accepted the text without throwing; no object or array
        // shape is required. Null or empty input is rejected before parsing.
        if (TextUtils.isEmpty(jsonStr)) {
            return false;
        }
        try {
            JsonParser parser = new JsonParser();
            parser.parse(jsonStr);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public static void setDistanceUnitType(int unitType) {
        // Prefs are written first, then the field. getDistanceUnitType returns the field once it
        // is 0 or more, so the next formatting call uses the new unit without a prefs read.
        PrefsUtil.putInt(AppApplication.getInstance(), "distance_unit_type", unitType);
        distanceUnitType = unitType;
    }

    public static void setInvitationLinkQr(String invLink) {
        // Stored under a member-scoped key with no static copy; getInvitationLinkQr reads prefs on
        // each call.
        String keyPrefix = getUserMemberId();
        PrefsUtil.putString(AppApplication.getInstance(), keyPrefix + "_invitation_link_QR", invLink);
    }

    public static String getAppConfigJson() {
        // Lazy load: prefs are read only while the field is empty.
        if (TextUtils.isEmpty(appConfig)) {
            appConfig = PrefsUtil.getString(AppApplication.getInstance(), "app_config", "");
            // The built-in fallback below is kept only in the static field and is not written
            // back. Prefs therefore stay empty until setAppConfigStr stores a server config, and a
            // new process reads prefs first again.
            if (TextUtils.isEmpty(appConfig)) {
                appConfig = "{\"SEE_MY_AGE\":[{\"key\":\"1\",\"value\":\"Everyone\"},{\"key\":\"2\",\"value\":\"My friends\"},{\"key\":\"4\",\"value\":\"Hide my age\"}],\"NON_BINARY_GENDER\":[{\"key\":\"1\",\"value\":\"Agender\"},{\"key\":\"2\",\"value\":\"Androgynous\"},{\"key\":\"3\",\"value\":\"Bigender\"},{\"key\":\"4\",\"value\":\"Gender Fluid\"},{\"key\":\"5\",\"value\":\"Gender Nonconforming\"},{\"key\":\"6\",\"value\":\"Genderqueer\"},{\"key\":\"7\",\"value\":\"Gender Questioning\"},{\"key\":\"8\",\"value\":\"Intersex\"},{\"key\":\"9\",\"value\":\"Pangender\"},{\"key\":\"10\",\"value\":\"Trans Human\"},{\"key\":\"11\",\"value\":\"Trans Man\"},{\"key\":\"12\",\"value\":\"Trans Woman\"},{\"key\":\"13\",\"value\":\"Transfeminie\"},{\"key\":\"14\",\"value\":\"Transmasculine\"},{\"key\":\"15\",\"value\":\"Two-Spirit\"}],\"MARITAL\":[{\"key\":\"1\",\"value\":\"Single\"},{\"key\":\"2\",\"value\":\"Married\"},{\"key\":\"4\",\"value\":\"In a relationship\"},{\"key\":\"8\",\"value\":\"Divorced\"},{\"key\":\"16\",\"value\":\"It’s complicated\"},{\"key\":\"32\",\"value\":\"I’d rather not say\"}],\"LINK_YOUR_PROFILE\":[{\"key\":\"1\",\"value\":\"Everyone\"},{\"key\":\"2\",\"value\":\"My friends\"},{\"key\":\"4\",\"value\":\"None\"}],\"GROUP_CHANNEL_ICE_BREAKING\":[],\"ETHNICITY\":[{\"key\":\"1\",\"value\":\"Asian\"},{\"key\":\"2\",\"value\":\"Black\"},{\"key\":\"4\",\"value\":\"Hispanic / Latin\"},{\"key\":\"8\",\"value\":\"Indian\"},{\"key\":\"16\",\"value\":\"Middle Eastern\"},{\"key\":\"32\",\"value\":\"Native American\"},{\"key\":\"64\",\"value\":\"Pacific Islander\"},{\"key\":\"128\",\"value\":\"White\"},{\"key\":\"256\",\"value\":\"Other\"},{\"key\":\"512\",\"value\":\"I’d rather not say\"}],\"SEEKING_GENDER\":[{\"key\":\"1\",\"value\":\"Woman\"},{\"key\":\"2\",\"value\":\"Man\"},{\"key\":\"4\",\"value\":\"Non-Binary\"}],\"REPORTS\":[{\"key\":\"1\",\"value\":\"Seeking\"},{\"key\":\"2\",\"value\":\"Discover\"},{\"key\":\"4\",\"value\":\"Profile\"},{\"key\":\"8\",\"value\":\"Settings\"},{\"key\":\"16\",\"value\":\"Chats\"},{\"key\":\"32\",\"value\":\"Connections\"},{\"key\":\"64\",\"value\":\"Other\"}],\"SEXUAL_ORIENTATION\":[{\"key\":\"1\",\"value\":\"Straight\"},{\"key\":\"2\",\"value\":\"Bisexual\"},{\"key\":\"4\",\"value\":\"Gay\"},{\"key\":\"8\",\"value\":\"Lesbian\"},{\"key\":\"16\",\"value\":\"Queer\"},{\"key\":\"32\",\"value\":\"Asexual\"},{\"key\":\"64\",\"value\":\"Demisexual\"},{\"key\":\"128\",\"value\":\"Pansexual\"},{\"key\":\"256\",\"value\":\"Questioning\"}],\"GENDER\":[{\"key\":\"1\",\"value\":\"Woman\"},{\"key\":\"2\",\"value\":\"Man\"},{\"key\":\"4\",\"value\":\"Non-Binary\"}],\"KINDS\":[{\"key\":\"1\",\"value\":\"BDSM\"},{\"key\":\"64\",\"value\":\"Dominant\"},{\"key\":\"128\",\"value\":\"Submissive\"},{\"key\":\"256\",\"value\":\"Flogger\"},{\"key\":\"2\",\"value\":\"Fetish\"},{\"key\":\"512\",\"value\":\"Polyamory\"},{\"key\":\"4\",\"value\":\"Role play\"},{\"key\":\"16\",\"value\":\"Switch\"},{\"key\":\"8\",\"value\":\"Watch others\"},{\"key\":\"32\",\"value\":\"Too kinky to put here\"}],\"BODY_TYPE\":[{\"key\":\"1\",\"value\":\"Thin\"},{\"key\":\"2\",\"value\":\"Average\"},{\"key\":\"4\",\"value\":\"Athletic\"},{\"key\":\"8\",\"value\":\"Jacked\"},{\"key\":\"16\",\"value\":\"Curvy\"},{\"key\":\"32\",\"value\":\"Full figured\"},{\"key\":\"64\",\"value\":\"A little extra\"},{\"key\":\"128\",\"value\":\"A lot extra\"},{\"key\":\"256\",\"value\":\"I’d rather not say\"}],\"VIEW_MY_PROFILE\":[{\"key\":\"1\",\"value\":\"Everyone\"},{\"key\":\"2\",\"value\":\"My friends\"},{\"key\":\"4\",\"value\":\"Hide my profile\"}]}\n";
            }
        }
        // Logs the whole config JSON on each call, cache hits included.
        LogUtil.logMessage("[AppConfig][Config]:" + appConfig);
        return appConfig;
    }

    public static String getKinkLabel(int kinkEnum) {
        // Accepts a single kink bit. A combined mask such as 1 | 2 = 3, or any unknown value,
        // falls to the default and yields "". Callers holding a mask must split it into bits
        // first, for example with hasFlag.
        switch (kinkEnum) {
            case 1:
                return ResourceUtil.getStringById(R.string.kinks_bdsm);
            case 2:
                return ResourceUtil.getStringById(R.string.kinks_fetish);
            case 4:
                return ResourceUtil.getStringById(R.string.kinks_role_play);
            case 8:
                return ResourceUtil.getStringById(R.string.kinks_watch_others);
            case 16:
                return ResourceUtil.getStringById(R.string.kinks_switch);
            case 32:
                return ResourceUtil.getStringById(R.string.kinks_too_kinky_to_put_here);
            case 64:
                return ResourceUtil.getStringById(R.string.kinks_dominant);
            case 128:
                return ResourceUtil.getStringById(R.string.kinks_submissive);
            case 256:
                return ResourceUtil.getStringById(R.string.kinks_flogger);
            case 512:
                return ResourceUtil.getStringById(R.string.kinks_polyamory);
            default:
                return "";
        }
    }

    public static String getShareLinkUrl() {
        // Same lazy pattern as getInviteLinkUrl: the static copy is shared by all members and
        // reloaded only while empty.
        String keyPrefix = getUserMemberId();
        if (TextUtils.isEmpty(shareLink)) {
            shareLink = PrefsUtil.getString(AppApplication.getInstance(), keyPrefix + "_share_link_0", "");
        }
        return shareLink;
    }

    public static boolean isLocalPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        if (path.startsWith("http")) {
            return false;
        }
        return true;
    }

    public static String getShareUid() {
        // Reads prefs on each call and overwrites the static copy, so the field only records the
        // last read.
        shareUid = PrefsUtil.getString(AppApplication.getInstance(), "share_uid", "");
        LogUtil.logMessage("[Share]getShareUid=" + shareUid);
        return shareUid;
    }

    public static void setFilterDiscoverStr(String filter) {
        // Storing "" makes getFilterDiscoverStr fall back to its built-in default JSON, which is
        // how clearAll resets the filter.
        PrefsUtil.putString(AppApplication.getInstance(), "filter_discover", filter);
        filterDiscoverStr = filter;
        LogUtil.logMessage("[Filter]setFilterDiscoverStr=" + filterDiscoverStr);
    }

    public static void setRechargeListStr(String rechargeList) {
        PrefsUtil.putString(AppApplication.getInstance(), "recharge_list", rechargeList);
        rechargeListStr = rechargeList;
    }

    public static String getAppLocaleLanguage() {
        // Keyed by the user account, not the member id, with "system" as the default. It rereads
        // prefs each call, so changing the account through setUserAccount changes which value
        // comes back.
        String uid = getUserAccount();
        appLocaleLanguage = PrefsUtil.getString(AppApplication.getInstance(), uid + "_locale_language", "system");
        LogUtil.logDebug("[Language]", "getAppLocaleLanguage:uid=" + uid + ",sAppLocaleLanguage=" + appLocaleLanguage);
        return appLocaleLanguage;
    }

    public static String getLastSignedInLabel() {
        String label = "";
        // Maps getLastLoginWay: 1 gives the email label and 0 the Google label. Any other value
        // gives "", including the -1 default on a device with no recorded login.
        int loginWay = getLastLoginWay();
        switch (loginWay) {
            case 1:
                label = ResourceUtil.getStringById(R.string.landing_last_signed_in_with_email);
                break;
            case 0:
                label = ResourceUtil.getStringById(R.string.landing_last_signed_in_with_google);
                break;
        }
        return label;
    }

    public static String getExploreLabel(int relationshipsTag) {
        // Only 2 and 4 map to labels; any other value, 0 included, gives "".
        String label = "";
        switch (relationshipsTag) {
            case 2:
                label = ResourceUtil.getStringById(R.string.explore_as_a_single);
                break;
            case 4:
                label = ResourceUtil.getStringById(R.string.explore_as_a_couple);
                break;
        }
        return label;
    }

    public static boolean hasPendingProfileSteps() {
        // Rebuilds the whole step list through getPendingProfileSteps, which parses the stored
        // user-info JSON. Calling this just before getNextProfileStep therefore parses it twice.
        List<Integer> profileSteps = getPendingProfileSteps();
        boolean hasTodo = profileSteps.size() > 0;
        return hasTodo;
    }

    public static void setUserRefreshToken(String userRefreshToken) {
        // Write-through: prefs first, then the static copy that getUserRefreshToken returns.
        PrefsUtil.putString(AppApplication.getInstance(), "user_refresh_token", userRefreshToken);
        UserSessionStore.userRefreshToken = userRefreshToken;
    }

    public static AttributionInfoBean getAttributionInfo() {
        // Reads prefs on each call. Handling of the stored text, an empty value included, is left
        // to AttributionInfoBean.createBean.
        String attributionInfo = PrefsUtil.getString(AppApplication.getInstance(), "attribution_info", "");
        LogUtil.logDebug("[Appsflyer]", "getAttributionInfo info=" + attributionInfo);
        return AttributionInfoBean.createBean(attributionInfo);
    }

    public static String getLastPlaceLikelihoodStr() {
        // Loads from the member-scoped key only while the public field is empty. After a member
        // switch the field stays cached until setLastPlaceLikelihoodStr writes again.
        if (TextUtils.isEmpty(lastPlaceLikelihoodList)) {
            String keyPrefix = getUserMemberId();
            lastPlaceLikelihoodList = PrefsUtil.getString(AppApplication.getInstance(), keyPrefix + "_last_place_likelihood_list", "");
        }
        return lastPlaceLikelihoodList;
    }

    public static boolean isShowPassTips() {
        // No static copy: each call reads prefs, defaulting to false.
        boolean showPassTips = PrefsUtil.getBoolean(AppApplication.getInstance(), "is_show_pass_tips", false);
        return showPassTips;
    }

    public static void setFilterGroupStr(String filter) {
        PrefsUtil.putString(AppApplication.getInstance(), "filter_group", filter);
        filterGroupStr = filter;
        LogUtil.logMessage("[Filter]setFilterGroupStr=" + filterGroupStr);
    }

    public static void setRegisterStep(int step) {
        // Write-through: prefs first, then the static copy.
        PrefsUtil.putInt(AppApplication.getInstance(), "register_step", step);
        registerStep = step;
    }

    public static AvatarAndNameBean getCachedAvatarAndName(String uid) {
        // Lookup order is the in-memory map, then Realm by uid, with no network fetch. Returns
        // null for an empty uid or when neither source has the user.
        AvatarAndNameBean avatarAndNameBean = null;
        if (!TextUtils.isEmpty(uid)) {
            if (avatarAndNameCache != null) {
                avatarAndNameBean = avatarAndNameCache.get(uid);
                if (avatarAndNameBean != null) {
                    String avatar = avatarAndNameBean.getAvatar();
                    // An entry whose avatar is empty or the "UNICORN_NULL_AVATAR_STR" placeholder
                    // counts as a miss, so a Realm row can supply a real avatar. The stale entry
                    // stays in the map until a Realm result replaces it.
                    if (TextUtils.isEmpty(avatar) || "UNICORN_NULL_AVATAR_STR".equals(avatar)) {
                        avatarAndNameBean = null;
                    }
                }
            }

            /*如果获取不到，可以尝试从本地数据库获取*/
            if (avatarAndNameBean == null) {
                // On a Realm hit a fresh bean is built and put into the map, replacing the skipped
                // entry. On a miss the method returns null and leaves the map unchanged.
                LogUtil.logDebug("okhttp", "[AvatarAndName]没有获取到的话就从本地数据库获取 uid=" + uid);
                UserBean userBean = RealmStore.findUserByIdStatic(AppApplication.getInstance(), uid);
                if (userBean != null) {
                    avatarAndNameBean = new AvatarAndNameBean();
                    avatarAndNameBean.setUid(uid);
                    avatarAndNameBean.setImId(userBean.getImId());
                    avatarAndNameBean.setName(userBean.getName());
                    avatarAndNameBean.setAvatar(userBean.getAvatar());
                    String userGender = userBean.getGender();
                    if (!TextUtils.isEmpty(userGender)) {
                        try {
                            // Realm holds gender as text. A non-numeric value leaves the bean's
                            // gender at its default instead of failing the lookup.
                            avatarAndNameBean.setGender(Integer.parseInt(userGender));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    // view_friend is not copied from the Realm row; -1 is written in its place.
                    avatarAndNameBean.setView_friend(-1);
                    /*使用本地数据库数据，需要刷新下cache*/
                    cacheAvatarAndName(uid, avatarAndNameBean);
                } else {
                    LogUtil.logDebug("okhttp", "[AvatarAndName]本地不存在！暂时不异步获取 uid=" + uid);
                }
            } else {
                LogUtil.logDebug("okhttp", "[AvatarAndName]avatarAndNameBean=" + avatarAndNameBean.toString());
            }
        }
        return avatarAndNameBean;
    }

    public static boolean hasApprovedMediaOrAbout() {
        /*是否有完成审核的媒体或者关于我*/
        boolean hasApproved = false;
        UserInfoResponse userInfoResponse = getUserInfoResponse();
        if (userInfoResponse != null) {
            List<MediaBean> medias = userInfoResponse.getMedias();
            if (medias != null && medias.size() > 0) {
                for (MediaBean media : medias) {
                    if (media != null) {
                        if (media.getType() == 1 || media.getType() == 3 || media.getType() == 4) {
                            if (media.getStatus() == 10) {
                                hasApproved = true;
                                break;
                            }
                        }
                    }
                }
            }
            if (!hasApproved) {
                if (userInfoResponse.getAboutMe() != null && userInfoResponse.getAboutMe().getStatus() == 10) {
                    hasApproved = true;
                }
            }
        }
        return hasApproved;
    }

    /**
     * True when any of the user's server media is at status 10 (rejected by review), which the
     * profile screen marks on the avatar.
     */
    public static boolean hasAvatarWarning() {
        // Reads the server list from getUserAvatarMedias, not the local list. A null list gives
        // level 0 and so false.
        return getMediaApprovalLevel(getUserAvatarMedias()) > 0;
    }

    public static void setFirebaseToken(String fbToken) {
        // Write-through; getFirebaseToken reloads prefs while the static copy is empty.
        PrefsUtil.putString(AppApplication.getInstance(), "firebase_token", fbToken);
        firebaseToken = fbToken;
    }

    public static void setScreenWidth(int sWidth) {
        PrefsUtil.putInt(AppApplication.getInstance(), "screen_w", sWidth);
        screenWidth = sWidth;
    }

    public static AvatarAndNameBean getAvatarAndNameByImId(String imId) {
        // The imId is first tried as a uid, both as a map key and as a Realm id. Realm is searched
        // by imId only when that misses.
        AvatarAndNameBean cachedBean = getCachedAvatarAndName(imId);
        if (cachedBean == null) {
            LogUtil.logMessage("[AvatarAndName]没有获取到的话就从本地数据库获取 imId=" + imId);
            /*如果缓存里面没有，就从realm里面读取*/
            UserBean userBean = RealmStore.findUserByImIdStatic(AppApplication.getInstance(), imId);
            if (userBean != null) {
                LogUtil.logMessage("[AvatarAndName]本地存在 imId=" + imId);
                cachedBean = new AvatarAndNameBean();
                // The new bean is cached under the Realm row's uid, not the imId. A later call
                // with the same imId therefore misses the map, unless the two ids are equal, and
                // reaches Realm again.
                cachedBean.setUid(userBean.getId());
                cachedBean.setImId(userBean.getImId());
                cachedBean.setName(userBean.getName());
                cachedBean.setAvatar(userBean.getAvatar());
                String userGender = userBean.getGender();
                if (!TextUtils.isEmpty(userGender)) {
                    try {
                        cachedBean.setGender(Integer.parseInt(userGender));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                cachedBean.setView_friend(-1);
                /*使用本地数据库数据，需要刷新下cache*/
                cacheAvatarAndName(userBean.getId(), cachedBean);
            } else {
                LogUtil.logMessage("[AvatarAndName]本地不存在！暂时不异步获取 imId=" + imId);
            }
        } else {
            LogUtil.logMessage("[AvatarAndName]avatarAndNameBean=" + cachedBean.toString());
        }
        return cachedBean;
    }

    public static long getLastServerTimestamp() {
        // Lazy: prefs are read only while the value is 0 or less, so a positive value is not
        // reread in this process.
        if (lastServerTimestamp <= 0) {
            lastServerTimestamp = PrefsUtil.getLong(AppApplication.getInstance(), "last_unix_server_timestamp", 0L);
        }
        return lastServerTimestamp;
    }

    public static String getSkuInappBoostStr() {
        // Lazy load of the raw SKU JSON; an empty stored value makes each call read prefs again.
        if (TextUtils.isEmpty(skuInappBoostList)) {
            skuInappBoostList = PrefsUtil.getString(AppApplication.getInstance(), "sku_inapp_boost_list", "");
        }
        return skuInappBoostList;
    }

    /**
     * 指定的uid是否在线
     */
    public static boolean isUidOnline(String uid) {
        // Reads and parses the whole "online_uid_list" JSON on each call. A parse failure yields
        // an empty list, and so false.
        boolean isUidOnline = false;
        ArrayList<String> onlineUidList = getOnlineUidList();
        if (onlineUidList.contains(uid)) {
            isUidOnline = true;
        }
        return isUidOnline;
    }

    public static void setFirstLaunchTime(long fLaunchTime) {
        PrefsUtil.putLong(AppApplication.getInstance(), "first_launch_time", fLaunchTime);
        firstLaunchTime = fLaunchTime;
    }

    public static void setSeekingDeclinedPartnerId(String declinedPartnerId) {
        PrefsUtil.putString(AppApplication.getInstance(), "seeking_declined_partner_id", declinedPartnerId);
        seekingDeclinedPartnerId = declinedPartnerId;
    }

    public static List<MediaBean> getUserAvatarMedias() {
        // Server-side media list, lazily loaded from "user_avatar".
        if (TextUtils.isEmpty(userAvatar)) {
            userAvatar = PrefsUtil.getString(AppApplication.getInstance(), "user_avatar", "");
        }
        // Returns null when nothing is stored. Otherwise a new list is built on each call, so
        // callers may reorder or remove entries without touching the stored JSON.
        List<MediaBean> userMedias = null;

        if (!TextUtils.isEmpty(userAvatar)) {
            userMedias = new ArrayList<>();

            List<MediaBean> mediaDatas = MediaBean.createMediaList(userAvatar);
            // When createMediaList returns null, the caller gets an empty list rather than null.
            if (mediaDatas != null) {
                userMedias.addAll(mediaDatas);
            }
        }
        return userMedias;
    }

    public static long getLastSystemTimestamp() {
        if (lastSystemTimestamp <= 0) {
            lastSystemTimestamp = PrefsUtil.getLong(AppApplication.getInstance(), "last_unix_system_timestamp", 0L);
        }
        return lastSystemTimestamp;
    }

    public static String getSkuInappGiftStr() {
        if (TextUtils.isEmpty(skuInappGiftList)) {
            skuInappGiftList = PrefsUtil.getString(AppApplication.getInstance(), "sku_inapp_gift_list", "");
        }
        return skuInappGiftList;
    }

    public static void setFriendLastId(String fId) {
        PrefsUtil.putString(AppApplication.getInstance(), "friend_last_id", fId);
        friendLastId = fId;
    }

    /**
     * 发送好友邀请成功数量
     */
    public static void setSendFriendRequestCount(int rCount) {
        // Write-through; getSendFriendRequestCount rereads prefs while its copy is 0 or less.
        PrefsUtil.putInt(AppApplication.getInstance(), "send_friend_request_success_count", rCount);
        sendFriendRequestCount = rCount;
    }

    public static String getUserAvatarUrl() {
        // Only index 0 of the server list is checked, so a null first entry yields "" even when
        // later entries exist.
        List<MediaBean> userMedias = getUserAvatarMedias();
        if (userMedias != null && userMedias.size() > 0) {
            MediaBean mediaBean = userMedias.get(0);
            if (mediaBean != null) {
                return mediaBean.getFullUrl();
            }
        }
        return "";
    }

    public static int getLastVersion() {
        // Reloaded only while 0 or less.
        if (lastVersionCache <= 0) {
            lastVersionCache = PrefsUtil.getInt(AppApplication.getInstance(), "last_version", 0);
        }
        return lastVersionCache;
    }

    public static String getSkuInappInstantChatStr() {
        if (TextUtils.isEmpty(skuInappInstantChatList)) {
            skuInappInstantChatList = PrefsUtil.getString(AppApplication.getInstance(), "sku_inapp_instant_chat_list", "");
        }
        return skuInappInstantChatList;
    }

    public static boolean isShowApprovedPage() {
        // The member-scoped flag (default true) is read first; only when it is false is the global
        // flag read, also default true. The result is false only when both are false, so member
        // false with global true gives true. setShowApprovedPage writes both keys.
        String keyPrefix = getUserMemberId();
        showApprovedPage = PrefsUtil.getBoolean(AppApplication.getInstance(), keyPrefix + "_is_show_approved_page", true);
        if (!showApprovedPage) {
            showApprovedPage = PrefsUtil.getBoolean(AppApplication.getInstance(), "is_show_approved_page", true);
        }
        return showApprovedPage;
    }

    public static void setGuidePageVersion(int version) {
        // Write-through; clearAll stores 0.
        PrefsUtil.putInt(AppApplication.getInstance(), "guide_page_has_show_version", version);
        guidePageVersion = version;
    }

    public static void setShareLink(String sLink) {
        String keyPrefix = getUserMemberId();
        PrefsUtil.putString(AppApplication.getInstance(), keyPrefix + "_share_link_0", sLink);
        shareLink = sLink;
    }

    public static String getFirstPhotoPath() {
        // Reads the local list, whose positions getUserAvatarLocalMedias has just renumbered to
        // list indexes, and scans at most its first four entries.
        List<MediaBean> photoDatas = getUserAvatarMediaList();
        if (photoDatas != null) {
            int size = photoDatas.size();
            if (size > 4) {
                size = 4;
            }
            for (int i = 0; i < size; i++) {
                MediaBean mediaBean = photoDatas.get(i);
                if (mediaBean != null) {
                    mediaBean.getId();
                    int position = mediaBean.getPosition();
                    mediaBean.getStatus();
                    mediaBean.getType();
                    String url = mediaBean.getUrl();
                    String localPath = mediaBean.getLocalPath();
                    if (position >= 0 && position < 4) {
                        // The first non-null entry with position 0 to 3 wins, and a non-empty
                        // local path is returned in preference to its url. Returns "" when no
                        // entry qualifies.
                        return !TextUtils.isEmpty(localPath) ? localPath : url;
                    }
                }
            }
        }
        return "";
    }

    /**
     * 纬度（四舍五入保留6位小数）
     */
    public static double getLocationLat() {
        // Reads the value stored by setLocationLatCache, not the "location_lat_d" key written by
        // setLocationLat. The string "0" is treated as unset and triggers a reload.
        if (TextUtils.isEmpty(locationLatCacheStr) || "0".equals(locationLatCacheStr)) {
            locationLatCacheStr = PrefsUtil.getString(AppApplication.getInstance(), "location_lat_d_cache", "0");
        }
        double locationLat = 0;
        try {
            locationLat = Double.parseDouble(locationLatCacheStr);
            // Rounded half up to six decimals, so "12.3456789" becomes 12.345679. An unparsable
            // string leaves the result at 0.
            locationLat = roundCoordinate(locationLat);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return locationLat;
    }

    public static SkuListBean getSkuInappBoostList() {
        // Parses the cached JSON into a fresh bean on each call. Changes to it are not stored
        // until setSkuInappBoostList runs.
        return SkuListBean.createSkuListBean(getSkuInappBoostStr());
    }

    public static void setHasCheckedOnce(boolean hasCheckedOnce) {
        // Write-through; clearAll resets it to false.
        PrefsUtil.putBoolean(AppApplication.getInstance(), "has_check_once", hasCheckedOnce);
        UserSessionStore.hasCheckedOnce = hasCheckedOnce;
    }

    public static void setShareUid(String shareUid) {
        PrefsUtil.putString(AppApplication.getInstance(), "share_uid", shareUid);
        UserSessionStore.shareUid = shareUid;
        LogUtil.logMessage("[Share]setShareUid=" + shareUid);
    }

    public static List<MediaBean> getUserAvatarLocalMedias() {
        // Local media list, lazily loaded from "user_avatar_local".
        if (TextUtils.isEmpty(userAvatarLocal)) {
            userAvatarLocal = PrefsUtil.getString(AppApplication.getInstance(), "user_avatar_local", "");
        }
        List<MediaBean> userMedias = null;
        if (!TextUtils.isEmpty(userAvatarLocal)) {
            userMedias = new ArrayList<>();

            List<MediaBean> mediaDatas = MediaBean.createMediaList(userAvatarLocal);
            if (mediaDatas != null) {
                // Entries for which hasMedia() is false are dropped before positions are assigned.
                mediaDatas = filterValidMedia(mediaDatas);
                for (int i = 0; i < mediaDatas.size(); i++) {
                    MediaBean mediaBean = mediaDatas.get(i);
                    if (mediaBean != null) {
                        // Positions are renumbered to the list index on each read, so stored
                        // positions do not survive a load: stored [a at 3, b at 1] comes back as
                        // [a at 0, b at 1]. The renumbering is not written back.
                        mediaBean.setPosition(i);
                    }
                }
                userMedias.addAll(mediaDatas);
            }
        }
        return userMedias;
    }

    public static int getLaunchSwitchCount() {
        // Reloaded only while 0 or less.
        if (launchSwitchCount <= 0) {
            launchSwitchCount = PrefsUtil.getInt(AppApplication.getInstance(), "launch_and_foreground_switch_count", 0);
        }
        return launchSwitchCount;
    }

    public static SkuListBean getSkuInappGiftList() {
        return SkuListBean.createSkuListBean(getSkuInappGiftStr());
    }

    public static boolean isShowConnectPartnerPage() {
        // Member-scoped flag, default true, reread from prefs on each call.
        String keyPrefix = getUserMemberId();
        showConnectPartnerPage = PrefsUtil.getBoolean(AppApplication.getInstance(), keyPrefix + "_is_show_connect_partner_page", true);
        return showConnectPartnerPage;
    }

    public static void setShowApprovedPage(boolean show) {
        // Writes both the member-scoped key and the global key, matching the fallback order in
        // isShowApprovedPage.
        String uid = getUserMemberId();
        PrefsUtil.putBoolean(AppApplication.getInstance(), uid + "_is_show_approved_page", show);
        PrefsUtil.putBoolean(AppApplication.getInstance(), "is_show_approved_page", show);
        showApprovedPage = show;
    }

    public static List<MediaBean> getValidLocalMedias() {
        // Keeps the non-null local entries that have a non-empty url. It always returns a new
        // list, empty when nothing is stored.
        List<MediaBean> userMedias = getUserAvatarLocalMedias();
        List<MediaBean> mediaBeans = new ArrayList<>();
        if (userMedias != null) {
            for (MediaBean mediaBean : userMedias) {
                if (mediaBean != null) {
                    String url = mediaBean.getUrl();
                    mediaBean.getStatus();
                    mediaBean.getLocalStatus();
                    if (!TextUtils.isEmpty(url)) {
                        mediaBeans.add(mediaBean);
                    }
                }
            }
        }
        return mediaBeans;
    }

    public static String getWhoCanLinkLabel(int linkTag) {
        // 1, 2 and 4 map to labels; other values give "".
        String label = "";
        switch (linkTag) {
            case 1:
                label = ResourceUtil.getStringById(R.string.who_can_link_my_profile_everyone);
                break;
            case 2:
                label = ResourceUtil.getStringById(R.string.who_can_link_my_profile_my_friends);
                break;
            case 4:
                label = ResourceUtil.getStringById(R.string.who_can_link_my_profile_none);
                break;
        }
        return label;
    }

    public static SkuListBean getSkuInappInstantChatList() {
        return SkuListBean.createSkuListBean(getSkuInappInstantChatStr());
    }

    public static void setHasFetchedFriendList(boolean hasFetchedFriendList) {
        // Write-through; clearAll resets it to false.
        PrefsUtil.putBoolean(AppApplication.getInstance(), "has_fetch_friend_list", hasFetchedFriendList);
        UserSessionStore.hasFetchedFriendList = hasFetchedFriendList;
    }

    public static void setShowConnectPartnerPage(boolean show) {
        String keyPrefix = getUserMemberId();
        PrefsUtil.putBoolean(AppApplication.getInstance(), keyPrefix + "_is_show_connect_partner_page", show);
        showConnectPartnerPage = show;
    }

    public static BanInfoBean getBanInfo() {
        // Parses the cached ban JSON on each call.
        return BanInfoBean.createBanInfoBean(getBannedInfoStr());
    }

    /**
     * 经度（四舍五入保留6位小数）
     */
    public static double getLocationLng() {
        // Same as getLocationLat: reads the cache key written by setLocationLngCache and rounds to
        // six decimals.
        if (TextUtils.isEmpty(locationLngCacheStr) || "0".equals(locationLngCacheStr)) {
            locationLngCacheStr = PrefsUtil.getString(AppApplication.getInstance(), "location_lng_d_cache", "0");
        }
        double locationLng = 0;
        try {
            locationLng = Double.parseDouble(locationLngCacheStr);
            locationLng = roundCoordinate(locationLng);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return locationLng;
    }

    public static String getSkuListStr() {
        // Lazy load; an empty stored value is reread on each call.
        if (TextUtils.isEmpty(skuListStr)) {
            skuListStr = PrefsUtil.getString(AppApplication.getInstance(), "sku_list", "");
        }
        return skuListStr;
    }

    public static boolean isShowNormalVerRejectedPage() {
        // Member-scoped, default false, reread each call. getPendingPageList uses it to decide
        // whether page 14 is still due.
        String keyPrefix = getUserMemberId();
        showNormalVerRejectedPage = PrefsUtil.getBoolean(AppApplication.getInstance(), keyPrefix + "_is_show_normal_ver_rejected_page", false);
        return showNormalVerRejectedPage;
    }

    public static void setHasUploadedAssisted(boolean hasUploadedAssisted) {
        // Write-through of the assisted-upload flag.
        PrefsUtil.putBoolean(AppApplication.getInstance(), "has_upload_assisted", hasUploadedAssisted);
        UserSessionStore.hasUploadedAssisted = hasUploadedAssisted;
    }

    public static void setShowNotificationPage(boolean show) {
        // Write-through; isShowNotificationPage rereads prefs rather than using this field.
        PrefsUtil.putBoolean(AppApplication.getInstance(), "is_show_notification_page", show);
        showNotificationPage = show;
    }

    public static String getBannedInfoStr() {
        // Lazy load of the raw ban JSON that getBanInfo parses.
        if (TextUtils.isEmpty(bannedInfo)) {
            bannedInfo = PrefsUtil.getString(AppApplication.getInstance(), "banned_info", "");
        }
        return bannedInfo;
    }

    public static SkuListBean getSkuList() {
        // Returns a freshly parsed bean on each call.
        return SkuListBean.createSkuListBean(getSkuListStr());
    }

    public static void setHeightUnitType(int hUnitType) {
        // Write-through; getHeightUnitType returns the field as soon as it is above 0.
        PrefsUtil.putInt(AppApplication.getInstance(), "height_unit_type", hUnitType);
        heightUnitType = hUnitType;
    }

    public static String getBannedTypeList() {
        // The list is a string of concatenated type digits, for example "21" after
        // addBannedType(2) then addBannedType(1).
        if (TextUtils.isEmpty(bannedTypeListStr)) {
            bannedTypeListStr = PrefsUtil.getString(AppApplication.getInstance(), "banned_type_list", "");
        }
        return bannedTypeListStr;
    }

    public static String getLocationCity() {
        // Lazy load; an empty city is reread on each call.
        if (TextUtils.isEmpty(locationCity)) {
            locationCity = PrefsUtil.getString(AppApplication.getInstance(), "location_city", "");
        }
        return locationCity;
    }

    public static int getThemeMode() {
        // A stored -1 or a missing value falls back to darkModeFlag. The value is then overwritten
        // a few lines below, so the stored choice only reaches the log.
        themeMode = PrefsUtil.getInt(AppApplication.getInstance(), "theme_mode", darkModeFlag);
        if (themeMode == -1) {
            themeMode = darkModeFlag;
        }
        themeMode = 1;//固定为1
        LogUtil.logMessage("[THEME]getThemeMode themeMode => " + themeMode);
        return themeMode;
    }

    /**
     * True when the dark theme is active (getThemeMode() == 1, which it always is).
     */
    public static boolean isAlwaysAllowed() {
        return getThemeMode() == 1;
    }

    public static void setImAccount(String imAccount) {
        // Write-through; clearAll stores "".
        PrefsUtil.putString(AppApplication.getInstance(), "im_account", imAccount);
        UserSessionStore.imAccount = imAccount;
    }

    public static void setShowRegLocationPage(boolean show) {
        // Member-scoped write-through; isShowRegLocationPage rereads this key with default false.
        String keyPrefix = getUserMemberId();
        PrefsUtil.putBoolean(AppApplication.getInstance(), keyPrefix + "_is_show_reg_location_page", show);
        showRegLocationPage = show;
    }

    public static String getBodyTypeLabel(int bodyTypeEnum) {
        // Maps a single body-type bit to its label. 256 reuses the shared "rather not say" string,
        // which ethnicity 512 and relationship 32 also use. Other values give "".
        String label = "";
        switch (bodyTypeEnum) {
            case 1:
                label = ResourceUtil.getStringById(R.string.body_type_thin);
                break;
            case 2:
                label = ResourceUtil.getStringById(R.string.body_type_average);
                break;
            case 4:
                label = ResourceUtil.getStringById(R.string.body_type_athletic);
                break;
            case 8:
                label = ResourceUtil.getStringById(R.string.body_type_jacked);
                break;
            case 16:
                label = ResourceUtil.getStringById(R.string.body_type_curvy);
                break;
            case 32:
                label = ResourceUtil.getStringById(R.string.body_type_full_figured);
                break;
            case 64:
                label = ResourceUtil.getStringById(R.string.body_type_a_little_extra);
                break;
            case 128:
                label = ResourceUtil.getStringById(R.string.body_type_a_lot_extra);
                break;
            case 256:
                label = ResourceUtil.getStringById(R.string.basics_common_i_d_rather_not_say);
                break;
        }
        return label;
    }

    public static String getLocationCityCache() {
        // Lazy load of the cached city.
        if (TextUtils.isEmpty(locationCityCache)) {
            locationCityCache = PrefsUtil.getString(AppApplication.getInstance(), "location_city_cache", "");
        }
        return locationCityCache;
    }

    public static void setImToken(String imToken) {
        // Write-through; clearAll stores "".
        PrefsUtil.putString(AppApplication.getInstance(), "im_token", imToken);
        UserSessionStore.imToken = imToken;
    }

    public static void setSkuInappBoostList(SkuListBean skuListBean) {
        // An empty JSON string from getJsonStr leaves both prefs and the field unchanged, so the
        // previous list is kept.
        String skuListBeanStr = SkuListBean.getJsonStr(skuListBean);
        if (!TextUtils.isEmpty(skuListBeanStr)) {
            PrefsUtil.putString(AppApplication.getInstance(), "sku_inapp_boost_list", skuListBeanStr);
            skuInappBoostList = skuListBeanStr;
        }
    }

    public static int getBoostCount() {
        // Reloaded while 0, so a stored count of 0 is reread on each call.
        if (boostCount == 0) {
            boostCount = PrefsUtil.getInt(AppApplication.getInstance(), "get_boost_count", 0);
        }
        return boostCount;
    }

    public static String getLocationCountry() {
        // Lazy load.
        if (TextUtils.isEmpty(locationCountry)) {
            locationCountry = PrefsUtil.getString(AppApplication.getInstance(), "location_country", "");
        }
        return locationCountry;
    }

    public static String getUserToken() {
        // Lazy load; isLoggedIn treats any non-empty token as signed in.
        if (TextUtils.isEmpty(userToken)) {
            userToken = PrefsUtil.getString(AppApplication.getInstance(), "user_token", "");
        }
        return userToken;
    }

    public static void setInvitationLink(String iLink) {
        // Writes the member-scoped key and the shared static copy that getInviteLinkUrl returns.
        String keyPrefix = getUserMemberId();
        PrefsUtil.putString(AppApplication.getInstance(), keyPrefix + "_invitation_link_0", iLink);
        invitationLink = iLink;
    }

    public static void setSkuInappGiftList(SkuListBean skuListBean) {
        // Same guard as setSkuInappBoostList: an empty JSON keeps the old list.
        String skuListBeanStr = SkuListBean.getJsonStr(skuListBean);
        if (!TextUtils.isEmpty(skuListBeanStr)) {
            PrefsUtil.putString(AppApplication.getInstance(), "sku_inapp_gift_list", skuListBeanStr);
            skuInappGiftList = skuListBeanStr;
        }
    }

    public static String getClientId() {
        // The permanent id is tried first. While it is empty the temporary id is returned instead,
        // without being copied into clientId, so a later setClientId takes over.
        if (TextUtils.isEmpty(clientId)) {
            clientId = PrefsUtil.getString(AppApplication.getInstance(), "client_id", "");
        }
        if (TextUtils.isEmpty(clientId)) {
            return getClientIdTemp();
        }
        return clientId;
    }

    public static String getLocationCountryCache() {
        // Lazy load.
        if (TextUtils.isEmpty(locationCountryCache)) {
            locationCountryCache = PrefsUtil.getString(AppApplication.getInstance(), "location_country_cache", "");
        }
        return locationCountryCache;
    }

    public static void setHandleGroupNotify(boolean flag) {
        // Write-through; shouldHandleGroupNotify rereads prefs.
        PrefsUtil.putBoolean(AppApplication.getInstance(), "is_handle_group_notify", flag);
        handleGroupNotify = flag;
    }

    public static void setSkuInappInstantChatList(SkuListBean skuListBean) {
        // An empty JSON keeps the old list.
        String skuListBeanStr = SkuListBean.getJsonStr(skuListBean);
        if (!TextUtils.isEmpty(skuListBeanStr)) {
            PrefsUtil.putString(AppApplication.getInstance(), "sku_inapp_instant_chat_list", skuListBeanStr);
            skuInappInstantChatList = skuListBeanStr;
        }
    }

    public static boolean isShowRegLocationPage() {
        // Member-scoped, default false, reread each call.
        String keyPrefix = getUserMemberId();
        showRegLocationPage = PrefsUtil.getBoolean(AppApplication.getInstance(), keyPrefix + "_is_show_reg_location_page", false);
        return showRegLocationPage;
    }

    public static void setRateAndReview(boolean rated) {
        // Write-through; isRateAndReview rereads prefs.
        PrefsUtil.putBoolean(AppApplication.getInstance(), "is_rate_and_review", rated);
        rateAndReview = rated;
    }

    public static void setSkuList(SkuListBean skuListBean) {
        // An empty JSON keeps the old list.
        String skuListBeanStr = SkuListBean.getJsonStr(skuListBean);
        if (!TextUtils.isEmpty(skuListBeanStr)) {
            PrefsUtil.putString(AppApplication.getInstance(), "sku_list", skuListBeanStr);
            skuListStr = skuListBeanStr;
        }
    }

    public static String getClientIdTemp() {
        // Lazy load; getClientId falls back to this while the permanent id is empty.
        if (TextUtils.isEmpty(clientIdTemp)) {
            clientIdTemp = PrefsUtil.getString(AppApplication.getInstance(), "client_id_temp", "");
        }
        return clientIdTemp;
    }

    public static String getLocationRegion() {
        // Lazy load.
        if (TextUtils.isEmpty(locationRegion)) {
            locationRegion = PrefsUtil.getString(AppApplication.getInstance(), "location_region", "");
        }
        return locationRegion;
    }

    public static boolean isShowWaitPage() {
        // Prefs are read only while the field is false. Once true, it stays true in memory until
        // setShowWaitPage(false).
        if (!showWaitPage) {
            showWaitPage = PrefsUtil.getBoolean(AppApplication.getInstance(), "is_show_wait_page", false);
        }
        return showWaitPage;
    }

    public static void setThemeMode(int mode) {
        // Stores the choice, but getThemeMode returns 1 whatever is stored here.
        PrefsUtil.putInt(AppApplication.getInstance(), "theme_mode", mode);
        LogUtil.logMessage("[THEME]setThemeMode themeMode => " + mode);
        themeMode = mode;
    }

    public static String getLocationRegionCache() {
        // Lazy load.
        if (TextUtils.isEmpty(locationRegionCache)) {
            locationRegionCache = PrefsUtil.getString(AppApplication.getInstance(), "location_region_cache", "");
        }
        return locationRegionCache;
    }

    public static String getUserAccount() {
        // Lazy load; the account string also prefixes the locale-language key.
        if (TextUtils.isEmpty(userAccount)) {
            userAccount = PrefsUtil.getString(AppApplication.getInstance(), "user_account", "");
        }
        return userAccount;
    }

    public static void setShowBoostTip(boolean show) {
        // Write-through; shouldShowBoostTip rereads prefs.
        PrefsUtil.putBoolean(AppApplication.getInstance(), "is_show_boost_tip", show);
        showBoostTip = show;
    }

    public static void setThemeModeSet(int modeSet) {
        // Write-through; getThemeModeSet rereads prefs with default -1.
        PrefsUtil.putInt(AppApplication.getInstance(), "theme_mode_set", modeSet);
        themeModeSet = modeSet;
    }

    /**
     * 距离大于50时直接使用disStr，否则按单位格式化距离
     */
    public static String formatDistanceLabel(String disStr, int distance) {
        // distance is in miles. Above 50 the caller's preformatted disStr is used as is, and
        // nothing is appended if it is empty. Otherwise a metric setting converts it with
        // DistanceUtils.milesToKm, giving "N unit", or "<1 unit" when the value is below 1.
        StringBuffer disWithUnitStr = new StringBuffer();
        if (distance > 50) {
            if (!TextUtils.isEmpty(disStr)) {
                disWithUnitStr.append(disStr);
            }
        } else {
            String singleMileStr = ResourceUtil.getStringById(R.string.settings_mi);
            String mileStr = ResourceUtil.getStringById(R.string.settings_mi);
            if (!isImperialUnits()) {
                singleMileStr = ResourceUtil.getStringById(R.string.settings_km);
                mileStr = ResourceUtil.getStringById(R.string.settings_km);
                // The cast truncates rather than rounds: if milesToKm(3) returned 4.83, distance
                // becomes 4. The threshold below then tests the converted value.
                distance = (int) (float) DistanceUtils.milesToKm(distance);
            }

            String disStrLabel = "";
            // 0 in either unit gives "<1 " plus the unit string, and 4 gives "4 " plus the unit
            // string.
            if (distance >= 1) {
                disStrLabel = distance + " " + mileStr;
            } else {
                disStrLabel = "<1 " + singleMileStr;
            }
            disWithUnitStr.append(disStrLabel);
        }
        return (disWithUnitStr.toString());
    }

    public static IAPBoostBean getBoostBean() {
        // Returns null when no user info is stored or it holds no boost. The bean comes from a
        // fresh parse, so edits persist only through setBoostBean.
        IAPBoostBean boostBean = null;
        UserInfoResponse userInfoResponse = getUserInfoResponse();
        if (userInfoResponse != null) {
            boostBean = userInfoResponse.getBoost();
        }
        return boostBean;
    }

    public static boolean isUserApproved() {
        // Decided from the status in the stored user-info JSON; the separately stored userStatus
        // string is only logged. Status 1 gives true, and any other status, or no stored info,
        // gives false.
        LogUtil.logDebug("[CHECK]isUserApproved", "userStatus=" + getUserStatus());
        boolean isApproved = false;
        UserInfoResponse userInfoResponse = getUserInfoResponse();
        if (userInfoResponse != null) {
            String status = "" + userInfoResponse.getStatus();
            if ("1".equals(status)) {
                isApproved = true;
            }
        }
        return isApproved;
    }

    public static void setShowJoinTip(boolean show) {
        PrefsUtil.putBoolean(AppApplication.getInstance(), "is_show_join_tip", show);
        showJoinTip = show;
    }

    public static void setUserToken(String token) {
        // Writing a non-empty token makes isLoggedIn true; clearAll writes "" to sign out.
        LogUtil.logMessage("[TOKEN]：setToken");
        PrefsUtil.putString(AppApplication.getInstance(), "user_token", token);
        userToken = token;
    }

    public static String getCreateGroupStr() {
        // Lazy load of the stored group JSON that getGroupInfoBean parses.
        if (TextUtils.isEmpty(createGroupStr)) {
            createGroupStr = PrefsUtil.getString(AppApplication.getInstance(), "create_group", "");
        }
        return createGroupStr;
    }

    /**
     * 获取本地的media 审核等级
     */
    public static int getMediaApprovalLevelOfUser() {
        // Scores the local list from getUserAvatarMediaList, whereas hasAvatarWarning scores the
        // server list.
        List<MediaBean> userMedias = getUserAvatarMediaList();
        return getMediaApprovalLevel(userMedias);
    }

    public static int getProfileCompletionScore() {
        // Counts completed items, one point each: height of at least 36, a set ethnicity,
        // relationships and body types, any kink, a non-empty about-me at status 0 or 1, and a
        // verify status outside 1, 8, 16 and 128. Each non-type-4 media not at status 10 adds one
        // more. Example: height 64, ethnicity 2, body 4, about status 1 with text, verify 0 and
        // two photos at status 1 gives 1+1+1+1+1+2 = 7.
        int num = 0;
        UserInfoResponse rspBean = getUserInfoResponse();
        if (rspBean != null) {
            int height = rspBean.getHeight();
            if (height >= 36) {
                num++;
            }
            int ethnicity = rspBean.getEthnicity();
            if (ethnicity > 0) {
                num++;
            }
            int relationships = rspBean.getRelationships();
            if (relationships > 0) {
                num++;
            }
            int bodyTypes = rspBean.getBodyTypes();
            if (bodyTypes > 0) {
                num++;
            }
            List<Integer> kinks = rspBean.getKinks();
            if (kinks != null && kinks.size() > 0) {
                num++;
            }
            AboutMeBean aboutMe = rspBean.getAboutMe();
            if (aboutMe != null) {
                int aboutStatus = aboutMe.getStatus();
                String content = aboutMe.getContent();
                if (aboutStatus == 1 || aboutStatus == 0) {
                    if (!TextUtils.isEmpty(content)) {
                        num++;
                    }
                }
            }
            int verifyStatus = rspBean.getVerifyStatus();
            // Verify status 0 also earns the point, since only 1, 8, 16 and 128 are excluded.
            if (verifyStatus != 1
                    && verifyStatus != 8
                    && verifyStatus != 16
                    && verifyStatus != 128) {
                num++;
            }

            List<MediaBean> medias = rspBean.getMedias();
            if (medias != null && medias.size() > 0) {
                for (MediaBean media : medias) {
                    // Type 4 media are excluded and there is no cap, so each extra photo raises
                    // the count.
                    if (media != null && media.getType() != 4) {
                        if (media.getStatus() != 10) {
                            num++;
                        }
                    }
                }
            }
        }
        LogUtil.logDebug("okhttp", "num=" + num);
        return num;
    }

    /**
     * The profile completion percentage (0 to 100) the server last reported for this user, kept
     * as perfection in the stored user info; 0 when no user info is stored.
     */
    public static int getProfileCompletionPoints() {
        UserInfoResponse rspBean = getUserInfoResponse();
        return rspBean != null ? rspBean.getPerfection() : 0;
    }

    public static boolean isUserPending() {
        // Pending when the stored status is 0, or when it is anything else and the verify status
        // is 16, 32 or 128. So status 1 with verify 32 still counts as pending. No stored info
        // gives false.
        LogUtil.logDebug("[CHECK]isUserPending", "userStatus=" + getUserStatus());
        boolean isPending = false;
        UserInfoResponse userInfoResponse = getUserInfoResponse();
        if (userInfoResponse != null) {
            String status = "" + userInfoResponse.getStatus();
            if ("0".equals(status)) {
                isPending = true;
            } else {
                int verifyStatus = userInfoResponse.getVerifyStatus();
                if (verifyStatus == 16
                        || verifyStatus == 32
                        || verifyStatus == 128) {
                    isPending = true;
                }
            }
        }
        return isPending;
    }

    public static void setShowNormalVerRejectedPage(boolean show) {
        // Member-scoped write-through.
        String keyPrefix = getUserMemberId();
        PrefsUtil.putBoolean(AppApplication.getInstance(), keyPrefix + "_is_show_normal_ver_rejected_page", show);
        showNormalVerRejectedPage = show;
    }

    public static void setTokenExpireTime(long tokenExpireTime) {
        // needTokenRefresh compares this value with DateUtil.getCurrentServerTime() plus 3600, so
        // it must use that clock's unit. A value of 0, as clearAll writes, makes needTokenRefresh
        // return false.
        LogUtil.logMessage("[TOKEN]：setTokenExpireTime：" + tokenExpireTime);
        PrefsUtil.putLong(AppApplication.getInstance(), "user_token_expire_time", tokenExpireTime);
        UserSessionStore.tokenExpireTime = tokenExpireTime;
    }

    public static boolean isDarkModeEnabled(Context context) {
        // Reads the night-mode bits of the current configuration. As a side effect it sets
        // darkModeFlag, which getThemeMode reads as its default.
        boolean isDark = false;

        LogUtil.logMessage("[THEME][检查当前系统是否已开启暗黑模式]");
        Configuration mConfiguration = context.getResources().getConfiguration();
        int currentNightMode = mConfiguration.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        isDark = currentNightMode == Configuration.UI_MODE_NIGHT_YES;
        LogUtil.logMessage("[THEME][检查当前系统是否已开启暗黑模式] mode = " + currentNightMode + "[" + isDark + "]");

        darkModeFlag = isDark ? 1 : 0;
        return isDark;
    }

    /**
     * 0：没有通过审核的媒体 1：部分通过 2：全部通过
     */
    public static int getMediaApprovalLevel(List<MediaBean> userMedias) {
        // Null entries count toward the total but never as approved, so a list containing a null
        // cannot reach level 2. Three entries with one at status 10 give 1, all three give 2, and
        // an empty or null list gives 0.
        int allCount = 0;
        int approvedCount = 0;
        if (userMedias != null) {
            allCount = userMedias.size();
            for (MediaBean mediaBean : userMedias) {
                if (mediaBean != null && mediaBean.getStatus() == 10) {
                    approvedCount++;
                }
            }
        }
        int mediaLevel = 0;
        if (allCount > 0) {
            if (approvedCount == allCount) {
                mediaLevel = 2;
            } else {
                if (approvedCount > 0) {
                    mediaLevel = 1;
                }
            }
        }
        return mediaLevel;
    }

    public static boolean isVerifyLaterDue() {
        // Due when more than 86,400,000 ms (24 hours) have passed since the member-scoped
        // verify-later timestamp. With no timestamp stored it reads 0, so the check is due at
        // once.
        long currentTimestamp = System.currentTimeMillis();
        long lastTimestamp = getVerifyLaterTimestamp();
        long delDist = currentTimestamp - lastTimestamp;
        return delDist > 86400000L;
    }

    public static void setShowProfileAddFriendTip(boolean show) {
        // Write-through; isShowProfileAddFriendTip rereads prefs.
        PrefsUtil.putBoolean(AppApplication.getInstance(), "is_show_profile_add_friend_tip", show);
        showProfileAddFriendTip = show;
    }

    public static void setUnreadMsgCount(int msgCount) {
        // Write-through; clearAll stores 0.
        PrefsUtil.putInt(AppApplication.getInstance(), "unread_msg_count", msgCount);
        unreadMsgCount = msgCount;
    }

    public static String getDefaultColor() {
        // Lazy load.
        if (TextUtils.isEmpty(defaultColor)) {
            defaultColor = PrefsUtil.getString(AppApplication.getInstance(), "def_color", "");
        }
        return defaultColor;
    }

    public static String getStringMapValue(String key) {
        // Returns null for an empty key or for a key not present in stringValueCache.
        String value = null;
        if (!TextUtils.isEmpty(key)) {
            if (stringValueCache != null) {
                value = stringValueCache.get(key);
            }
        }
        return value;
    }

    public static String buildProfileSubtitle(int height, int ethnicityEnum, boolean isCouple, String disStr, int distance, String bodyTypeLabel, boolean needCode) {
        // Builds the text part by part: an optional leading part, the body-type label, the single
        // or couple label, then distance text. Each part after the first is preceded by ", " only
        // when text already exists.
        StringBuffer profileSubTitle = new StringBuffer();
        if (ethnicityEnum > 0) {
            profileSubTitle.append(ethnicityEnum);
        }

        if (!TextUtils.isEmpty(bodyTypeLabel)) {
            if (!TextUtils.isEmpty(profileSubTitle.toString())) {
                profileSubTitle.append(", ");
            }
            profileSubTitle.append(bodyTypeLabel);
        }

        if (!TextUtils.isEmpty(profileSubTitle.toString())) {
            profileSubTitle.append(", ");
        }

        String coupleDataLabel = "";
        if (isCouple) {
            coupleDataLabel = ResourceUtil.getStringById(R.string.explore_as_a_couple);
        } else {
            coupleDataLabel = ResourceUtil.getStringById(R.string.explore_as_a_single);
        }
        profileSubTitle.append(coupleDataLabel);

        // Above 50 the caller's preformatted disStr is appended, or nothing if it is empty. At 50
        // or less the value is taken as miles and formatted here.
        if (distance > 50) {
            if (!TextUtils.isEmpty(disStr)) {
                profileSubTitle.append(", ").append(disStr);
            }
        } else {
            profileSubTitle.append(", ");
            String singleMileStr = ResourceUtil.getStringById(R.string.common_zero_or_one_mile_away);
            String mileStr = ResourceUtil.getStringById(R.string.common_multiple_miles_away);
            if (!isImperialUnits()) {
                // In metric with needCode, the localized kilometre phrases are used. Without
                // needCode the bare km unit is used, giving "N " plus the unit even for 0.
                if (needCode) {
                    singleMileStr = ResourceUtil.getStringById(R.string.common_zero_or_one_kilometer);
                    mileStr = ResourceUtil.getStringById(R.string.common_multiple_kilometers_away);
                } else {
                    singleMileStr = ResourceUtil.getStringById(R.string.settings_km);
                    mileStr = ResourceUtil.getStringById(R.string.settings_km);
                }
                distance = (int) (float) DistanceUtils.milesToKm(distance);
            }

            String disStrLabel = "";
            if (!isImperialUnits()) {
                if (!needCode) {
                    disStrLabel = distance + " " + singleMileStr;
                } else {
                    if (distance > 1) {
                        disStrLabel = String.format(mileStr, "" + distance);
                    } else {
                        disStrLabel = String.format(singleMileStr, "1");
                    }
                }
            } else {
                // Imperial uses the plural phrase above 1 and otherwise formats the singular
                // phrase with "1", so distances 0 and 1 read the same. A distance of 7 gives
                // mileStr formatted with "7".
                if (distance > 1) {
                    disStrLabel = String.format(mileStr, "" + distance);
                } else {
                    disStrLabel = String.format(singleMileStr, "1");
                }
            }
            profileSubTitle.append(disStrLabel);
        }
        return (profileSubTitle.toString());
    }

    /**
     * Short profile line for list rows: gender, age, single or couple, city and distance, joined
     * with ", ". An unknown gender, an age of 0 or less (hidden age), an empty city and a
     * distance of 0 or less (own profile) are left out, e.g. "Woman, 28, Couple, Austin, 5 mi".
     */
    public static String buildProfileSubtitleShort(int gender, int age, boolean havePartner, String city, int distance) {
        // The distance part comes from formatDistanceWithUnitFlag with needCode true, so it is
        // truncated and follows the unit setting.
        List<String> parts = new ArrayList<>();
        String genderLabel = getGenderLabelShort(gender);
        if (!TextUtils.isEmpty(genderLabel)) {
            parts.add(genderLabel);
        }
        if (age > 0) {
            parts.add(String.valueOf(age));
        }
        parts.add(ResourceUtil.getStringById(havePartner ? R.string.explore_as_a_couple : R.string.explore_as_a_single));
        if (!TextUtils.isEmpty(city)) {
            parts.add(city);
        }
        if (distance > 0) {
            parts.add(formatDistanceWithUnitFlag(distance, true));
        }
        return TextUtils.join(", ", parts);
    }

    public static boolean isVip() {
        // Returns false when no user info is stored; otherwise isVipFlag decides, so only the
        // value 1 counts.
        boolean isVip = false;
        UserInfoResponse userInfoResponse = getUserInfoResponse();
        if (userInfoResponse != null) {
            int vipStatus = userInfoResponse.getIsVip();
            isVip = isVipFlag(vipStatus);
        }
        return isVip;
    }

    public static void setRewindTipShown(boolean show) {
        // Write-through; isShowProfileRewindTip rereads prefs.
        PrefsUtil.putBoolean(AppApplication.getInstance(), "is_show_profile_rewind_tip", show);
        showProfileRewindTip = show;
    }

    public static void setUserHeight(int userHeight, float userHeightHP) {
        // Updates the height fields inside the stored user-info JSON and writes the whole JSON
        // back. With no stored info nothing happens.
        UserInfoResponse userInfoResponse = getUserInfoResponse();
        if (userInfoResponse != null) {
            userInfoResponse.setHeight(userHeight);
            // A non-positive precise height falls back to the integer height, so setUserHeight(70,
            // 0f) stores heightHP 70.0.
            if (userHeightHP <= 0) {
                userHeightHP = userHeight;
            }
            userInfoResponse.setHeightHP(userHeightHP);
            String userInfoStr = UserInfoResponse.getJsonStr(userInfoResponse);
            setUserInfoStr(userInfoStr);
            LogUtil.logDebug("[Height]", "setUseHeight height=" + userHeight + ",heightHP=" + userHeightHP);
        }
    }

    public static String formatDistanceFromString(String disStr) {
        // Parses disStr as miles, treating empty or unparsable text as 0. The value is truncated
        // and no space precedes the unit: in imperial "12.9" gives "12" plus the unit, and "0.4"
        // gives "<1" plus the unit.
        String disStrLabel = "";
        float distance = 0;
        try {
            if (!TextUtils.isEmpty(disStr)) {
                distance = Float.parseFloat(disStr);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        String mileStr = ResourceUtil.getStringById(R.string.settings_mi);
        if (!isImperialUnits()) {
            mileStr = ResourceUtil.getStringById(R.string.settings_km);
            distance = DistanceUtils.milesToKm(distance);
        }

        int distanceMiles = (int) distance;
        disStrLabel = distanceMiles >= 1 ? distanceMiles + mileStr : "<1" + mileStr;
        return disStrLabel;
    }

    public static IAPGiftBean getGiftBean() {
        // Returns null when no user info is stored; edits persist only through setGiftBean.
        IAPGiftBean giftBean = null;
        UserInfoResponse userInfoResponse = getUserInfoResponse();
        if (userInfoResponse != null) {
            giftBean = userInfoResponse.getGift();
        }
        return giftBean;
    }

    public static void updateProfileStatusFlags(UserInfoResponse profileBean) {
        // Keeps the banned-type digit string in step with a profile. Type 2 follows an about-me at
        // status 10, and type 1 follows the media level.
        if (profileBean != null) {
            int aboutStatus = profileBean.getAboutMeStatus();
            if (aboutStatus == 10) {
                addBannedType(2);
            } else {
                removeBannedType(2);
            }

            List<MediaBean> profileMedias = profileBean.getProfileMedias();
            int mediaLevel = getMediaApprovalLevel(profileMedias);

            // Levels 1 and 2 add type 1 and level 0 removes it. Adding twice has no extra effect,
            // because addBannedType skips a digit already present.
            switch (mediaLevel) {
                case 2:
                    addBannedType(1);
                    addBannedType(1);
                    break;
                case 1:
                    addBannedType(1);
                    break;
                case 0:
                    removeBannedType(1);
                    break;
            }
        }
    }

    public static void setShowSeekingInviteTip(boolean show) {
        // Write-through.
        PrefsUtil.putBoolean(AppApplication.getInstance(), "is_show_seeking_invite_tip", show);
        showSeekingInviteTip = show;
    }

    public static void cacheAvatarAndName(String uid, AvatarAndNameBean bean) {
        // Replaces any existing entry wholesale, unlike updateAvatarAndName, which merges into it.
        // An empty uid or a null bean is ignored.
        if (!TextUtils.isEmpty(uid) && bean != null) {
            if (avatarAndNameCache == null) {
                avatarAndNameCache = new HashMap<>();
            }
            LogUtil.logDebug("okhttp", "[AvatarAndName]addAvatarAndNameMap ==================");
            LogUtil.logDebug("okhttp", "[AvatarAndName]addAvatarAndNameMap uid=" + uid);
            LogUtil.logDebug("okhttp", "[AvatarAndName]addAvatarAndNameMap name=" + bean.getName());
            LogUtil.logDebug("okhttp", "[AvatarAndName]addAvatarAndNameMap avatar=" + bean.getAvatar());
            LogUtil.logDebug("okhttp", "[AvatarAndName]addAvatarAndNameMap ==================");
            // This uid only adds one more log line; the put below is the same for every uid.
            if (uid.equals("100000000000000001")) {
                LogUtil.logMessage("[AvatarAndName]addAvatarAndNameMap ==================");
            }
            avatarAndNameCache.put(uid, bean);
        }
    }

    public static String formatDistanceReplace(float distance, String replaceUrl) {
        // Replaces each "{distance}" in replaceUrl with a distance phrase. An empty replaceUrl is
        // returned unchanged.
        if (!TextUtils.isEmpty(replaceUrl)) {
            String singleMileStr = ResourceUtil.getStringById(R.string.common_zero_or_one_mile);
            String mileStr = ResourceUtil.getStringById(R.string.common_multiple_miles);
            // Values below 0.01 are raised to 0.01 before conversion, so zero or negative input
            // still yields the "<1" phrase.
            if (distance < 0.01f) {
                distance = 0.01f;
            }

            String disStrLabel = "";
            if (!isImperialUnits()) {
                singleMileStr = ResourceUtil.getStringById(R.string.common_zero_or_one_kilometer);
                mileStr = ResourceUtil.getStringById(R.string.common_multiple_kilometers_away);
                distance = DistanceUtils.milesToKm(distance);
                disStrLabel = "" + (int) distance;
            } else {
                disStrLabel = "" + (int) distance;
            }
            // The plural format applies above 1 in the chosen unit. In imperial, 3.7 gives mileStr
            // formatted with "3", and 0.6 gives singleMileStr formatted with "<1".
            if (distance > 1) {
                disStrLabel = String.format(mileStr, disStrLabel);
            } else {
                disStrLabel = String.format(singleMileStr, "<1");
            }
            replaceUrl = replaceUrl.replace("{distance}", disStrLabel);
        }
        return replaceUrl;
    }

    public static String getQrCode() {
        // Returns "" when no user info is stored; otherwise it returns the parsed response's QR
        // code.
        String qrCode = "";
        UserInfoResponse userInfoResponse = getUserInfoResponse();
        if (userInfoResponse != null) {
            qrCode = userInfoResponse.getQrCode();
        }
        return qrCode;
    }

    public static String getUserMemberId() {
        // Lazy load. Many keys are prefixed with this id, so it must be set before the
        // member-scoped setters and getters run, which is why clearAll clears it last.
        if (TextUtils.isEmpty(userMemberId)) {
            userMemberId = PrefsUtil.getString(AppApplication.getInstance(), "user_member_id", "");
        }
        return userMemberId;
    }

    public static void clearUidHistory() {
        // Clears the in-memory history only; prefs are not touched.
        if (uidHistory != null) {
            uidHistory.clear();
            LogUtil.logMessage("[History]removeAllUidHistory=>" + uidHistory.toString());
        }
    }

    public static void setShowTeamFbNotify(boolean show) {
        // Write-through; clearAll stores false.
        PrefsUtil.putBoolean(AppApplication.getInstance(), "is_show_team_fb_notify", show);
        showTeamFbNotify = show;
    }

    public static void setUserAccount(String uAccount) {
        // Write-through; the account also scopes the locale-language key.
        PrefsUtil.putString(AppApplication.getInstance(), "user_account", uAccount);
        userAccount = uAccount;
    }

    /**
     * 格式化距离数据
     */
    public static String formatDistanceText(float disNum) {
        // Values below 0.01 are raised to 0.01. In imperial, 0.5 gives singleMileStr formatted
        // with "<1" and 12.3 gives mileStr formatted with "12". Metric first converts with
        // milesToKm, then applies the same test.
        String singleMileStr = ResourceUtil.getStringById(R.string.common_zero_or_one_mile);
        String mileStr = ResourceUtil.getStringById(R.string.common_multiple_miles);
        if (disNum < 0.01f) {
            disNum = 0.01f;
        }

        String disIntStr = "";
        String disStrLabel = "";
        if (!isImperialUnits()) {
            singleMileStr = ResourceUtil.getStringById(R.string.common_zero_or_one_kilometer);
            mileStr = ResourceUtil.getStringById(R.string.common_zero_or_one_kilometer);
            disNum = DistanceUtils.milesToKm(disNum);
            disIntStr = "" + (int) disNum;
        } else {
            disIntStr = "" + (int) disNum;
        }
        if (disNum > 1) {
            disStrLabel = String.format(mileStr, disIntStr);
        } else {
            disStrLabel = String.format(singleMileStr, "<1");
        }
        LogUtil.logDebug("okhttp", "disWithUnitStr=" + disStrLabel);
        return disStrLabel;
    }

    public static int getNextProfileStep(int currentStep) {
        // Returns the step that follows currentStep in getPendingProfileSteps; a currentStep below
        // 1 gives the first step. For [2, 4, 5], current 4 gives 5, current 5 gives 0, and current
        // 3, which is absent, gives 0. An empty list gives 0.
        int nextStep = 0;
        List<Integer> profileStepList = getPendingProfileSteps();
        int listSize = profileStepList.size();
        if (listSize > 0) {
            if (currentStep >= 1) {
                for (int i = 0; i < listSize; i++) {
                    int profileStep = profileStepList.get(i);
                    if (profileStep == currentStep) {
                        if (i < listSize - 1) {
                            nextStep = profileStepList.get(i + 1);
                        }
                        break;
                    }
                }
            } else {
                nextStep = profileStepList.get(0);
            }
        }
        return nextStep;
    }

    public static long getUserMemberIdAsLong() {
        // A non-numeric or empty member id gives 0.
        String userId = getUserMemberId();
        long userIdLong = 0;
        try {
            userIdLong = Long.parseLong(userId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return userIdLong;
    }

    public static List<MediaBean> removeAvatarMedia(String url) {
        // Works on a fresh list from getValidLocalMedias and does not save it; persisting the
        // result is up to the caller.
        List<MediaBean> avatarMedias = getValidLocalMedias();
        LogUtil.logDebug("[UMS]", "开始移除avatar:" + url);
        if (!TextUtils.isEmpty(url)) {
            for (MediaBean mediaBean : avatarMedias) {
                if (mediaBean != null) {
                    String mediaUrl = mediaBean.getUrl();
                    if (!TextUtils.isEmpty(mediaUrl)) {
                        // Matching is by substring, so a short fragment can match a longer media
                        // url. Only the first match is removed, and the method returns at once
                        // instead of continuing the for-each over the changed list.
                        if (mediaUrl.contains(url)) {
                            LogUtil.logDebug("[UMS]", "成功移除avatar:" + url);
                            avatarMedias.remove(mediaBean);
                            return avatarMedias;
                        }
                    }
                }
            }
        }
        return avatarMedias;
    }

    public static void setShowWaitPage(boolean show) {
        // Write-through.
        PrefsUtil.putBoolean(AppApplication.getInstance(), "is_show_wait_page", show);
        showWaitPage = show;
    }

    public static void setUserAccountType(int uAccount) {
        // Write-through; clearAll stores -1.
        PrefsUtil.putInt(AppApplication.getInstance(), "user_account_type", uAccount);
        userAccountType = uAccount;
    }

    public static void updateAvatarAndName(String uid, AvatarAndNameBean bean) {
        // Merges into an existing entry through updateAvatarAndNameBean, or stores the bean as a
        // new entry.
        if (!TextUtils.isEmpty(uid) && bean != null) {
            if (avatarAndNameCache == null) {
                avatarAndNameCache = new HashMap<>();
            }

            // getCachedAvatarAndName may itself load the user from Realm and cache it, so the
            // merge can land on a freshly built entry. An entry with an empty or placeholder
            // avatar and no Realm row reads as absent, and the new bean replaces it.
            AvatarAndNameBean avatarAndNameBean = getCachedAvatarAndName(uid);
            if (avatarAndNameBean != null) {
                AvatarAndNameBean.updateAvatarAndNameBean(avatarAndNameBean, bean);
            } else {
                avatarAndNameCache.put(uid, bean);
            }
        }
    }

    /**
     * 距离单位 1：英里 0：千米
     */
    public static int getDistanceUnitType() {
        // The locale default applies only when prefs hold no value. After the first read the field
        // stays at that value until setDistanceUnitType changes it.
        if (distanceUnitType < 0) {
            int defUnitType = DeviceUtil.isImperialLocale() ? 1 : 0;
            distanceUnitType = PrefsUtil.getInt(AppApplication.getInstance(), "distance_unit_type", defUnitType);
        }
        return distanceUnitType;
    }

    public static String getGenderLabel(int gender) {
        // Takes the consecutive codes 1 to 15, the same keys as NON_BINARY_GENDER in the built-in
        // config, not the 1, 2 and 4 codes of getGenderName. Other values give "".
        String genderLabel = "";
        switch (gender) {
            case 1:
                genderLabel = ResourceUtil.getStringById(R.string.more_gender_agender);
                break;
            case 2:
                genderLabel = ResourceUtil.getStringById(R.string.more_gender_androgynous);
                break;
            case 3:
                genderLabel = ResourceUtil.getStringById(R.string.more_gender_bigender);
                break;
            case 4:
                genderLabel = ResourceUtil.getStringById(R.string.more_gender_gender_fluid);
                break;
            case 5:
                genderLabel = ResourceUtil.getStringById(R.string.more_gender_gender_nonconforming);
                break;
            case 6:
                genderLabel = ResourceUtil.getStringById(R.string.more_gender_genderqueer);
                break;
            case 7:
                genderLabel = ResourceUtil.getStringById(R.string.more_gender_gender_questioning);
                break;
            case 8:
                genderLabel = ResourceUtil.getStringById(R.string.more_gender_intersex);
                break;
            case 9:
                genderLabel = ResourceUtil.getStringById(R.string.more_gender_pangender);
                break;
            case 10:
                genderLabel = ResourceUtil.getStringById(R.string.more_gender_trans_human);
                break;
            case 11:
                genderLabel = ResourceUtil.getStringById(R.string.more_gender_trans_man);
                break;
            case 12:
                genderLabel = ResourceUtil.getStringById(R.string.more_gender_trans_woman);
                break;
            case 13:
                genderLabel = ResourceUtil.getStringById(R.string.more_gender_transfeminie);
                break;
            case 14:
                genderLabel = ResourceUtil.getStringById(R.string.more_gender_transmasculine);
                break;
            case 15:
                genderLabel = ResourceUtil.getStringById(R.string.more_gender_two_spirit);
                break;
        }
        return genderLabel;
    }

    public static String getUserInfoStr() {
        // Lazy load of the raw user-info JSON that getUserInfoResponse parses on each call.
        if (TextUtils.isEmpty(userInfo)) {
            userInfo = PrefsUtil.getString(AppApplication.getInstance(), "user_info", "");
        }
        return userInfo;
    }

    public static void setLastLoginWay(int loginWay) {
        // Write-through; getLastLoginWay rereads prefs.
        PrefsUtil.putInt(AppApplication.getInstance(), "last_login_way", loginWay);
        lastLoginWay = loginWay;
    }

    public static void setBoostBean(IAPBoostBean boostBean) {
        // Parse, modify and write back: the boost is set on a fresh parse and the whole user-info
        // JSON is rewritten. With no stored info the bean is dropped.
        UserInfoResponse userInfoResponse = getUserInfoResponse();
        if (userInfoResponse != null) {
            userInfoResponse.setBoost(boostBean);
            String userInfoStr = UserInfoResponse.getJsonStr(userInfoResponse);
            setUserInfoStr(userInfoStr);
        }
    }

    public static void addReadUid(String toUserId) {
        // Kept as a JSON array under a member-scoped key, which fastjson parses into a raw
        // ArrayList. A uid already present is not added again, and prefs are written only when the
        // list grows.
        String uid = getUserMemberId();
        String resultJsonStr = PrefsUtil.getString(AppApplication.getInstance(), uid + "_read_uid_list", "");
        List<String> resultList = null;
        if (resultJsonStr.isEmpty()) {
            resultList = new ArrayList<>();
        } else {
            resultList = JSON.parseObject(resultJsonStr, ArrayList.class);
        }
        if (!resultList.contains(toUserId)) {
            resultList.add(toUserId);
            resultJsonStr = JSON.toJSONString(resultList);
            PrefsUtil.putString(AppApplication.getInstance(), uid + "_read_uid_list", resultJsonStr);
        }
    }

    public static String formatDistanceWithUnitFlag(float distance, boolean needCode) {
        // The int cast truncates, and the "<1" test uses the mile value before conversion. In
        // metric, 0.9 miles therefore prints "<1 " plus the km unit whatever milesToKm returns.
        // Both needCode branches build the same text.
        String disStr = "";
        String unitStr = ResourceUtil.getStringById(R.string.settings_mi);
        if (!isImperialUnits()) {
            disStr = "" + (int) DistanceUtils.milesToKm(distance);
            unitStr = ResourceUtil.getStringById(R.string.settings_km);
        } else {
            disStr = "" + (int) distance;
        }

        if (needCode) {
            if (distance >= 1) {
                disStr = disStr + " " + unitStr;
            } else {
                disStr = "<1 " + unitStr;
            }
        } else {
            if (distance >= 1) {
                disStr = disStr + " " + unitStr;
            } else {
                disStr = "<1 " + unitStr;
            }
        }
        return disStr;
    }

    public static String getNotificationLastId() {
        // Lazy load; clearAll stores "".
        if (TextUtils.isEmpty(notificationLastId)) {
            notificationLastId = PrefsUtil.getString(AppApplication.getInstance(), "notification_last_id", "");
        }
        return notificationLastId;
    }

    public static void removeAvatarAndName(String uid) {
        // A missing map or uid is ignored.
        if (avatarAndNameCache != null) {
            if (avatarAndNameCache.containsKey(uid)) {
                avatarAndNameCache.remove(uid);
            }
        }
    }

    public static void setLastPlaceLikelihoodStr(String likelihoodList) {
        // Member-scoped write-through of the raw JSON.
        String keyPrefix = getUserMemberId();
        PrefsUtil.putString(AppApplication.getInstance(), keyPrefix + "_last_place_likelihood_list", likelihoodList);
        lastPlaceLikelihoodList = likelihoodList;
    }

    public static void setUserGender(int uGender) {
        // Write-through; clearAll stores -1.
        PrefsUtil.putInt(AppApplication.getInstance(), "user_gender", uGender);
        userGender = uGender;
    }

    public static void addBannedType(int type) {
        // The list is a string of type digits, and presence is tested by substring, which suits
        // single-digit types. Starting from "", adding 2 gives "2", then adding 1 gives "21", and
        // adding 1 again changes nothing.
        String bannedTypeStr = getBannedTypeList();
        if (!TextUtils.isEmpty(bannedTypeStr)) {
            if (!bannedTypeStr.contains("" + type)) {
                bannedTypeStr = bannedTypeStr + type;
                setBannedTypeList(bannedTypeStr);
            }
        } else {
            setBannedTypeList("" + type);
        }
    }

    public static String formatDistanceCompact(float distance, boolean needCode) {
        // Like formatDistanceWithUnitFlag but with no "<1" case: the value is truncated, so 0.4
        // miles gives "0" with the unit. needCode adds a space before the unit.
        String disStr = "";
        String unitStr = ResourceUtil.getStringById(R.string.settings_mi);
        if (!isImperialUnits()) {
            disStr = "" + (int) DistanceUtils.milesToKm(distance);
            unitStr = ResourceUtil.getStringById(R.string.settings_km);
        } else {
            disStr = "" + (int) distance;
        }

        if (needCode) {
            disStr = disStr + " " + unitStr;
        } else {
            disStr = disStr + unitStr;
        }
        return disStr;
    }

    /**
     * 将LocationChatBean的list集合转为一个Json格式字符串
     */
    public static String toLikelihoodJson(List<LocationChatBean> placeLikelihoodList) {
        // Returns "" for a null or empty list and also when Gson throws, so callers cannot tell an
        // empty list from a failure.
        String jsonStr = "";
        if (placeLikelihoodList != null && placeLikelihoodList.size() != 0) {
            Gson gson = new Gson();
            LogUtil.logDebug("PlaceLikelihood", "PlaceLikelihood list转Json字符串 原始数据list：" + placeLikelihoodList.toString());
            try {
                jsonStr = gson.toJson(placeLikelihoodList);
            } catch (Exception e) {
                e.printStackTrace();
            }
            LogUtil.logDebug("PlaceLikelihood", "PlaceLikelihood list转Json字符串 jsonStr：" + jsonStr);
        }
        return jsonStr;
    }

    public static IAPInstantChatBean getInstantChatBean() {
        // Returns null when no user info is stored.
        IAPInstantChatBean instantChatBean = null;
        UserInfoResponse userInfoResponse = getUserInfoResponse();
        if (userInfoResponse != null) {
            instantChatBean = userInfoResponse.getInstantChat();
        }
        return instantChatBean;
    }

    public static void removeBannedType(int type) {
        // String.replace removes every occurrence of the digit, and prefs are written only when
        // the digit was present.
        String bannedTypeStr = getBannedTypeList();
        if (!TextUtils.isEmpty(bannedTypeStr)) {
            if (bannedTypeStr.contains("" + type)) {
                bannedTypeStr = bannedTypeStr.replace("" + type, "");
                setBannedTypeList(bannedTypeStr);
            }
        }
    }

    public static void setGiftBean(IAPGiftBean giftBean) {
        // Same parse, modify and write-back pattern as setBoostBean.
        UserInfoResponse userInfoResponse = getUserInfoResponse();
        if (userInfoResponse != null) {
            userInfoResponse.setGift(giftBean);
            String userInfoStr = UserInfoResponse.getJsonStr(userInfoResponse);
            setUserInfoStr(userInfoStr);
        }
    }

    public static void recordPurchase(Purchase purchase) {
        // Takes the first non-empty product id from getSkus and the purchase time in milliseconds.
        // addRechargeEntry skips the record if the token or id is empty or the time is not
        // positive.
        if (purchase != null) {
            String token = purchase.getPurchaseToken();
            String productId = "";
            for (String id : purchase.getSkus()) {
                if (!TextUtils.isEmpty(id)) {
                    productId = id;
                    break;
                }
            }

            long purchaseTime = purchase.getPurchaseTime();
            addRechargeEntry(token, productId, purchaseTime);
        }
    }

    public static String getEthnicityLabel(int ethnicityEnum) {
        // Maps a single ethnicity bit to its label; 512 uses the shared "rather not say" string.
        // Other values give "".
        String label = "";
        switch (ethnicityEnum) {
            case 1:
                label = ResourceUtil.getStringById(R.string.ethnicity_asian);
                break;
            case 2:
                label = ResourceUtil.getStringById(R.string.ethnicity_black);
                break;
            case 4:
                label = ResourceUtil.getStringById(R.string.ethnicity_hispanic_latin);
                break;
            case 8:
                label = ResourceUtil.getStringById(R.string.ethnicity_indian);
                break;
            case 16:
                label = ResourceUtil.getStringById(R.string.ethnicity_middle_eastern);
                break;
            case 32:
                label = ResourceUtil.getStringById(R.string.ethnicity_native_american);
                break;
            case 64:
                label = ResourceUtil.getStringById(R.string.ethnicity_pacific_islander);
                break;
            case 128:
                label = ResourceUtil.getStringById(R.string.ethnicity_white);
                break;
            case 256:
                label = ResourceUtil.getStringById(R.string.ethnicity_other);
                break;
            case 512:
                label = ResourceUtil.getStringById(R.string.basics_common_i_d_rather_not_say);
                break;
        }
        return label;
    }

    public static List<Integer> getPendingProfileSteps() {
        // Builds the ordered list of profile-completion steps still due for the stored user; with
        // no user info the list is empty.
        List<Integer> profileSteps = new ArrayList<>();
        UserInfoResponse profileBean = getUserInfoResponse();
        if (profileBean != null) {
            int height = profileBean.getHeight();
            int ethnicity = profileBean.getEthnicity();
            int relationships = profileBean.getRelationships();
            int bodyTypes = profileBean.getBodyTypes();
            List<Integer> kinks = profileBean.getKinks();
            profileBean.getRelationshipsTag();
            int showEditRelationshipsTag = profileBean.getShowEditRelationshipsTag();

            boolean isComplete = true;
            /*检查reminder的弹窗优先级最高*/
            if (showEditRelationshipsTag == 1) {
                // Step 9 is returned on its own, and none of the later checks run.
                profileSteps.add(9);
                return profileSteps;
            }

            // Steps 1 to 5 flag the basic fields: height below 36, ethnicity, relationships and
            // body types of 0 or less, and a null or empty kink list. Several can be due together,
            // in this order.
            if (height < 36) {
                profileSteps.add(1);
            }

            if (ethnicity <= 0) {
                profileSteps.add(2);
            }

            if (relationships <= 0) {
                profileSteps.add(3);
            }

            if (bodyTypes <= 0) {
                profileSteps.add(4);
            }

            if (kinks == null || kinks.size() <= 0) {
                profileSteps.add(5);
            }

            // About-me, verification and photos are checked only once steps 1 to 5 are all done.
            // With ethnicity missing, the result is [2] even when there are no photos.
            if (profileSteps.size() == 0) {
                AboutMeBean aboutMe = profileBean.getAboutMe();
                if (aboutMe != null) {
                    int aboutStatus = aboutMe.getStatus();
                    String content = aboutMe.getContent();
                    // Step 6 is due when the about-me status is neither 0 nor 1, or its content is
                    // empty. A null about-me adds nothing, and the later checks still run.
                    if (aboutStatus != 1 && aboutStatus != 0) {
                        profileSteps.add(6);
                        isComplete = false;
                    } else if (TextUtils.isEmpty(content)) {
                        profileSteps.add(6);
                        isComplete = false;
                    }
                }
                if (isComplete) {
                    List<MediaBean> medias = profileBean.getMedias();
                    boolean hasVerPhoto = false;
                    if (medias != null && medias.size() > 0) {
                        for (MediaBean mediaBean : medias) {
                            // A verification photo here means a type 4 media not at status 10.
                            if (mediaBean != null
                                    && mediaBean.getType() == 4
                                    && mediaBean.getStatus() != 10) {
                                hasVerPhoto = true;
                                break;
                            }
                        }
                    }
                    LogUtil.logDebug("okhttp", "hasVerPhoto=" + hasVerPhoto);
                    // Step 8 needs both no verification photo and an expired snooze from
                    // isVerifyLaterDue. With a snooze set two hours ago, the photo check runs
                    // instead.
                    if (!hasVerPhoto && isVerifyLaterDue()) {
                        profileSteps.add(8);
                    } else {
                        List<MediaBean> userMedias = getUserAvatarMediaList();
                        // Photo step 7 uses the local list: fewer than 4 entries make it due, and
                        // 4 or more make it due only if one is at status 10. A null local list
                        // adds nothing.
                        if (userMedias != null) {
                            if (userMedias.size() >= 4) {
                                boolean hasApproved = false;
                                for (MediaBean mediaBean : userMedias) {
                                    if (mediaBean != null && mediaBean.getStatus() == 10) {
                                        hasApproved = true;
                                        break;
                                    }
                                }
                                if (hasApproved) {
                                    profileSteps.add(7);
                                }
                            } else {
                                profileSteps.add(7);
                            }
                        }
                    }
                }
            }
        }
        return profileSteps;
    }

    public static IAPLastSubscriptionBean getLastSubscriptionBean() {
        // Returns null when no user info is stored.
        IAPLastSubscriptionBean iapSubscriptionBean = null;
        UserInfoResponse userInfoResponse = getUserInfoResponse();
        if (userInfoResponse != null) {
            iapSubscriptionBean = userInfoResponse.getLastSubscription();
        }
        return iapSubscriptionBean;
    }

    public static void removeRechargeToken(String token) {
        // An empty token is ignored.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        RechargeListEntity rechargeListEntity = getRechargeListEntity();
        if (rechargeListEntity != null) {
            List<RechargeEntity> rechargeEntities = rechargeListEntity.getList();
            if (rechargeEntities != null) {
                /*删除指定token*/
                for (int i = rechargeEntities.size() - 1; i >= 0; i--) {
                    // Walking backwards lets entries be removed without skipping the next one.
                    // Every entry holding the token is removed, and the list is saved even when
                    // nothing matched.
                    RechargeEntity rechargeEntity = rechargeEntities.get(i);
                    if (rechargeEntity != null) {
                        String rToken = rechargeEntity.getToken();
                        if (token.equals(rToken)) {
                            rechargeEntities.remove(rechargeEntity);
                            LogUtil.logDebug("[Billing]", "removeFromRechargeList清除token成功：" + token);
                        }
                    }
                }
                /*保存list其他数据*/
                setRechargeList(rechargeListEntity);
            }
        }
    }

    public static void setLastVersion(int lVersion) {
        // Write-through; getLastVersion reloads only while its copy is 0 or less.
        PrefsUtil.putInt(AppApplication.getInstance(), "last_version", lVersion);
        lastVersionCache = lVersion;
    }

    public static void setUserHeightCm(int userHeight) {
        // Write-through of the centimetre height cache.
        PrefsUtil.putInt(AppApplication.getInstance(), "user_height_cm_cache", userHeight);
        userHeightCmCache = userHeight;
        LogUtil.logDebug("[Height]", "sUserHeightCMCache=" + userHeightCmCache);
    }

    public static void addRechargeEntry(String token, String productId, long purchaseTime) {
        // All three values must be present and the time positive, or nothing is stored. There is
        // no duplicate check, so recording one token twice yields two entries, which
        // removeRechargeToken later removes together.
        if (!TextUtils.isEmpty(token) && purchaseTime > 0 && !TextUtils.isEmpty(productId)) {
            RechargeListEntity rechargeListEntity = getRechargeListEntity();
            if (rechargeListEntity == null) {
                rechargeListEntity = new RechargeListEntity();
            }
            List<RechargeEntity> rechargeList = rechargeListEntity.getList();
            if (rechargeList == null) {
                rechargeList = new ArrayList<>();
            }
            RechargeEntity rechargeEntity = new RechargeEntity();
            rechargeEntity.setProductId(productId);
            rechargeEntity.setToken(token);
            rechargeEntity.setPurchaseTime(purchaseTime);
            rechargeList.add(rechargeEntity);
            rechargeListEntity.setList(rechargeList);
            LogUtil.logDebug("[Billing]", "addToRechargeList添加token成功：" + "productId=" + productId + ",token=" + token + ",purchaseTime=" + purchaseTime);
            setRechargeList(rechargeListEntity);
        }
    }

    /**
     * 与getPendingProfileSteps相同，但未完成自拍时不检查是否过期
     */
    public static List<Integer> getPendingProfileStepsAlt() {
        List<Integer> profileSteps = new ArrayList<>();
        UserInfoResponse profileBean = getUserInfoResponse();
        if (profileBean != null) {
            int height = profileBean.getHeight();
            int ethnicity = profileBean.getEthnicity();
            int relationships = profileBean.getRelationships();
            int bodyTypes = profileBean.getBodyTypes();
            List<Integer> kinks = profileBean.getKinks();
            profileBean.getRelationshipsTag();
            int showEditRelationshipsTag = profileBean.getShowEditRelationshipsTag();

            boolean isComplete = true;
            /*检查reminder的弹窗优先级最高*/
            if (showEditRelationshipsTag == 1) {
                profileSteps.add(9);
                return profileSteps;
            }

            if (height < 36) {
                profileSteps.add(1);
            }

            if (ethnicity <= 0) {
                profileSteps.add(2);
            }

            if (relationships <= 0) {
                profileSteps.add(3);
            }

            if (bodyTypes <= 0) {
                profileSteps.add(4);
            }

            if (kinks == null || kinks.size() <= 0) {
                profileSteps.add(5);
            }

            if (profileSteps.size() == 0) {
                AboutMeBean aboutMe = profileBean.getAboutMe();
                if (aboutMe != null) {
                    int aboutStatus = aboutMe.getStatus();
                    String content = aboutMe.getContent();
                    if (aboutStatus != 1 && aboutStatus != 0) {
                        profileSteps.add(6);
                        isComplete = false;
                    } else if (TextUtils.isEmpty(content)) {
                        profileSteps.add(6);
                        isComplete = false;
                    }
                }

                if (isComplete) {
                    List<MediaBean> medias = profileBean.getMedias();
                    boolean hasVerPhoto = false;
                    if (medias != null && medias.size() > 0) {
                        for (MediaBean mediaBean : medias) {
                            if (mediaBean != null
                                    && mediaBean.getType() == 4
                                    && mediaBean.getStatus() != 10) {
                                hasVerPhoto = true;
                                break;
                            }
                        }
                    }
                    LogUtil.logDebug("okhttp", "hasVerPhoto=" + hasVerPhoto);
                    // Here a missing verification photo makes step 8 due at once. With no
                    // verification photo and a snooze set an hour ago this gives [8], whereas
                    // getPendingProfileSteps would go on to the photo check.
                    if (!hasVerPhoto) {
                        profileSteps.add(8);
                    } else {
                        List<MediaBean> userMedias = getUserAvatarMediaList();
                        if (userMedias != null) {
                            if (userMedias.size() >= 4) {
                                boolean hasApproved = false;
                                for (MediaBean mediaBean : userMedias) {
                                    if (mediaBean != null && mediaBean.getStatus() == 10) {
                                        hasApproved = true;
                                        break;
                                    }
                                }
                                if (hasApproved) {
                                    profileSteps.add(7);
                                }
                            } else {
                                profileSteps.add(7);
                            }
                        }
                    }
                }
            }
        }
        return profileSteps;
    }

    public static String getUserName() {
        // Lazy load.
        if (TextUtils.isEmpty(userName)) {
            userName = PrefsUtil.getString(AppApplication.getInstance(), "user_name", "");
        }
        return userName;
    }

    public static List<MediaBean> removeAvatarLocal(String url) {
        List<MediaBean> avatarMedias = getUserAvatarLocalMedias();
        LogUtil.logDebug("[UMS]", "开始移除avatar:" + url);
        if (!TextUtils.isEmpty(url)) {
            boolean needSave = false;
            // Iterates backwards so removals leave the unvisited indexes in place. Every entry
            // whose url contains the fragment is removed, and the list is saved only when
            // something changed.
            for (int i = avatarMedias.size() - 1; i >= 0; i--) {
                MediaBean mediaBean = avatarMedias.get(i);
                if (mediaBean != null) {
                    String mediaUrl = mediaBean.getUrl();
                    if (!TextUtils.isEmpty(mediaUrl)) {
                        if (mediaUrl.contains(url)) {
                            LogUtil.logDebug("[UMS]", "成功移除avatar:" + url);
                            avatarMedias.remove(mediaBean);
                            needSave = true;
                        }
                    }
                }
            }
            if (needSave) {
                setUserAvatarLocalMedias(avatarMedias);
            }
        }
        return avatarMedias;
    }

    public static void setLocationLat(double locationLat) {
        // Writes "location_lat_d" and locationLatStr. getLocationLat reads the separate cache key,
        // so this call alone does not change its result.
        PrefsUtil.putString(AppApplication.getInstance(), "location_lat_d", "" + locationLat);
        locationLatStr = "" + locationLat;
    }

    public static void setUserMemberId(String userMemberId) {
        // Write-through; member-scoped keys follow the new value from the next call on.
        PrefsUtil.putString(AppApplication.getInstance(), "user_member_id", userMemberId);
        UserSessionStore.userMemberId = userMemberId;
    }

    public static void addUidToHistory(String uid) {
        // Empty uids and duplicates are ignored, and insertion order is kept.
        if (!TextUtils.isEmpty(uid)) {
            if (!uidHistory.contains(uid)) {
                uidHistory.add(uid);
                LogUtil.logMessage("[History]addUidToHistory uid=>" + uid);
                LogUtil.logMessage("[History]addUidToHistory=>" + uidHistory.toString());
            }
        }
    }

    public static String getFilterDiscoverStr() {
        // Lazy load from prefs.
        if (TextUtils.isEmpty(filterDiscoverStr)) {
            filterDiscoverStr = PrefsUtil.getString(AppApplication.getInstance(), "filter_discover", "");
        }
        // With nothing stored, the built-in default filter JSON is used in memory only; prefs stay
        // empty until setFilterDiscoverStr runs.
        if (TextUtils.isEmpty(filterDiscoverStr)) {
            filterDiscoverStr = "{\"sortBy\":{\"title\":\"Sort by\",\"value\":[{\"id\":1,\"name\":\"Last login\",\"isSelect\":1},{\"id\":2,\"name\":\"Distance\",\"isSelect\":0}]},\"sexualOrientations\":{\"title\":\"Sexual preferences\",\"value\":[{\"id\":2,\"name\":\"Bisexual Men\",\"isSelect\":1},{\"id\":32,\"name\":\"Straight Women\",\"isSelect\":1},{\"id\":16,\"name\":\"Bisexual Women\",\"isSelect\":1},{\"id\":4,\"name\":\"Gay\",\"isSelect\":1}]},\"genders\":{\"title\":\"Show Me\",\"value\":[{\"id\":1,\"name\":\"Women\",\"isSelect\":1},{\"id\":2,\"name\":\"Men\",\"isSelect\":1},{\"id\":4,\"name\":\"Non-Binary\",\"isSelect\":1}]},\"distance\":{\"title\":\"Distance\",\"value\":200},\"ageRange\":{\"title\":\"Age range\",\"value\":{\"ageStart\":18,\"ageEnd\":55}},\"heightRange\":{\"title\":\"Height\",\"value\":{\"minHeight\":36,\"maxHeight\":95}},\"showCouple\":{\"title\":\"Show couple\",\"value\":[{\"id\":2,\"name\":\"Singles\",\"isSelect\":1},{\"id\":4,\"name\":\"Couple\",\"isSelect\":1}]}}\n";
        }
        LogUtil.logMessage("[Filter]getFilterDiscoverStr=" + filterDiscoverStr);
        return filterDiscoverStr;
    }

    public static int getRelationshipCountForScore() {
        // Weighted completion points: 6 for each of the five basics, 20 for a valid about-me, 10
        // for a verify status outside 1, 8, 16 and 128, and 10 per non-type-4 media not at status
        // 10. All basics, an about-me, verify 0 and three photos give 30 + 20 + 10 + 30 = 90.
        // There is no cap, so a fourth photo gives 100.
        int num = 0;
        UserInfoResponse rspBean = getUserInfoResponse();
        if (rspBean != null) {
            int height = rspBean.getHeight();
            if (height >= 36) {
                num = num + 6;
            }
            int ethnicity = rspBean.getEthnicity();
            if (ethnicity > 0) {
                num = num + 6;
            }
            int relationships = rspBean.getRelationships();
            if (relationships > 0) {
                num = num + 6;
            }
            int bodyTypes = rspBean.getBodyTypes();
            if (bodyTypes > 0) {
                num = num + 6;
            }
            List<Integer> kinks = rspBean.getKinks();
            if (kinks != null && kinks.size() > 0) {
                num = num + 6;
            }
            AboutMeBean aboutMe = rspBean.getAboutMe();
            if (aboutMe != null) {
                int aboutStatus = aboutMe.getStatus();
                String content = aboutMe.getContent();
                if (aboutStatus == 1 || aboutStatus == 0) {
                    if (!TextUtils.isEmpty(content)) {
                        num = num + 20;
                    }
                }
            }
            int verifyStatus = rspBean.getVerifyStatus();
            if (verifyStatus != 1
                    && verifyStatus != 8
                    && verifyStatus != 16
                    && verifyStatus != 128) {
                num = num + 10;
            }
            List<MediaBean> medias = rspBean.getMedias();
            if (medias != null && medias.size() > 0) {
                for (MediaBean media : medias) {
                    if (media != null && media.getType() != 4) {
                        if (media.getStatus() != 10) {
                            num = num + 10;
                        }
                    }
                }
            }
        }
        return num;
    }

    public static ArrayList<String> getOnlineUidList() {
        // Parses the stored JSON with fastjson into a raw ArrayList. An empty value or any
        // exception yields an empty list.
        try {
            String onlineUidList = PrefsUtil.getString(AppApplication.getInstance(), "online_uid_list", "");
            if (onlineUidList.isEmpty()) {
                return new ArrayList<>();
            }
            return JSON.parseObject(onlineUidList, ArrayList.class);
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public static void removeUidFromHistory(String uid) {
        // Memory only; removing an absent uid does nothing.
        if (uidHistory != null) {
            uidHistory.remove(uid);
            LogUtil.logMessage("[History]removeUidFromHistory uid=>" + uid);
            LogUtil.logMessage("[History]removeUidFromHistory=>" + uidHistory.toString());
        }
    }

    public static void setLocationLatCache(double locationLatCache) {
        // This is the key getLocationLat reads; the value is stored in Double's string form.
        PrefsUtil.putString(AppApplication.getInstance(), "location_lat_d_cache", "" + locationLatCache);
        locationLatCacheStr = "" + locationLatCache;
    }

    public static void setUserInfoStr(String uInfo) {
        // The single writer of "user_info". setUserHeight, setBoostBean, setGiftBean and
        // setInstantChatBean each end here after editing a parsed copy.
        PrefsUtil.putString(AppApplication.getInstance(), "user_info", uInfo);
        userInfo = uInfo;
    }

    public static String getPurchaseToken() {
        // Lazy load of the token written by saveSubscriptionToken.
        if (TextUtils.isEmpty(purchaseToken)) {
            purchaseToken = PrefsUtil.getString(AppApplication.getInstance(), "purchase_token", "");
        }
        return purchaseToken;
    }

    public static String getUserStatus() {
        // Lazy load with "0" as the default; clearAll also stores "0".
        if (TextUtils.isEmpty(userStatus)) {
            userStatus = PrefsUtil.getString(AppApplication.getInstance(), "user_status", "0");
        }
        return userStatus;
    }

    public static void clearLuckyCardsShown() {
        // Clears both the persisted marker and the in-memory uid list.
        setLuckyCardsGroupShowed("");
        if (shownCardsUidList != null) {
            shownCardsUidList.clear();
        }
    }

    /**
     * App启动/切回前台，统计切换次数
     */
    public static void setLaunchSwitchCount(int showNum) {
        // Integer.MAX_VALUE is refused, so a caller that passes count + 1 stops at MAX_VALUE - 1
        // instead of storing MAX_VALUE.
        if (showNum < Integer.MAX_VALUE) {
            PrefsUtil.putInt(AppApplication.getInstance(), "launch_and_foreground_switch_count", showNum);
            launchSwitchCount = showNum;
            LogUtil.logMessage("[RATE]当前启动/前后台切换：" + showNum);
        }
    }

    public static void setInstantChatBean(IAPInstantChatBean instantChatBean) {
        // Parse, modify and write back, as in setBoostBean.
        UserInfoResponse userInfoResponse = getUserInfoResponse();
        if (userInfoResponse != null) {
            userInfoResponse.setInstantChat(instantChatBean);
            String userInfoStr = UserInfoResponse.getJsonStr(userInfoResponse);
            setUserInfoStr(userInfoStr);
        }
    }

    public static String getFilterGroupStr() {
        // Lazy load.
        if (TextUtils.isEmpty(filterGroupStr)) {
            filterGroupStr = PrefsUtil.getString(AppApplication.getInstance(), "filter_group", "");
        }
        // The built-in group default holds only sortBy, sexualOrientations, genders and distance.
        // The discover default also has age, height and couple sections. Either default is kept in
        // memory only.
        if (TextUtils.isEmpty(filterGroupStr)) {
            filterGroupStr = "{\"sortBy\":{\"title\":\"Sort by\",\"value\":[{\"id\":1,\"name\":\"Last login\",\"isSelect\":1},{\"id\":2,\"name\":\"Distance\",\"isSelect\":0}]},\"sexualOrientations\":{\"title\":\"Sexual preferences\",\"value\":[{\"id\":2,\"name\":\"Bisexual Men\",\"isSelect\":1},{\"id\":32,\"name\":\"Straight Women\",\"isSelect\":1},{\"id\":16,\"name\":\"Bisexual Women\",\"isSelect\":1},{\"id\":4,\"name\":\"Gay\",\"isSelect\":1}]},\"genders\":{\"title\":\"Show Me\",\"value\":[{\"id\":1,\"name\":\"Women\",\"isSelect\":1},{\"id\":2,\"name\":\"Men\",\"isSelect\":1},{\"id\":4,\"name\":\"Non-Binary\",\"isSelect\":1}]},\"distance\":{\"title\":\"Distance\",\"value\":200}}\n";
        }
        LogUtil.logMessage("[Filter]getFilterGroupStr=" + filterGroupStr);
        return filterGroupStr;
    }

    public static String getInvitationLinkQr() {
        // Reads prefs on each call; there is no static copy.
        String keyPrefix = getUserMemberId();
        return PrefsUtil.getString(AppApplication.getInstance(), keyPrefix + "_invitation_link_QR", "");
    }

    public static long getVerifyLaterTimestamp() {
        // Member-scoped and reread each call; 0 when never set.
        String keyPrefix = getUserMemberId();
        verifyLaterTimestamp = PrefsUtil.getLong(AppApplication.getInstance(), keyPrefix + "_verify_later_timestamp", 0L);
        return verifyLaterTimestamp;
    }

    public static void setLocationLng(double locationLng) {
        // Writes "location_lng_d"; getLocationLng reads the cache key instead.
        PrefsUtil.putString(AppApplication.getInstance(), "location_lng_d", "" + locationLng);
        locationLngStr = "" + locationLng;
    }

    public static void setUserName(String uName) {
        // Write-through.
        PrefsUtil.putString(AppApplication.getInstance(), "user_name", uName);
        userName = uName;
    }

    public static void syncMedia(List<MediaBean> qgMediaBeans, boolean allMedia) {
        // Merges the server list (qgMediaBeans) with the filtered local list and stores the result
        // as the new local list. Server entries are changed in place: marked fetched, given
        // fullUrl from url, and set to position 0. getUserAvatarLocalMedias renumbers positions on
        // the next read.
        if (qgMediaBeans != null) {
            List<MediaBean> avatarMedias = filterValidMedia(getUserAvatarLocalMedias());
            int localCount = avatarMedias.size();
            int qgCount = qgMediaBeans.size();
            if (allMedia) {
                LogUtil.logDebug("[UMS]", "服务端的media数据为最大限制个数，直接强制同步，保证客户端数据和服务端一致!!!!");
                /*以服务端的为基准，保证和服务器的顺序一致*/
                for (MediaBean qgMediaBean : qgMediaBeans) {
                    // Server order wins. A local file path is carried over when an entry's
                    // relative url path matches the server entry's.
                    qgMediaBean.setLocalStatus(MediaBean.MEDIA_LOCAL_STATUS_FETCH_SUCCESS);
                    String qgMediaUrl = qgMediaBean.getUrl();
                    String qgRelativePath = qgMediaBean.getRelativeUrlPath();
                    qgMediaBean.setFullUrl(qgMediaUrl);
                    qgMediaBean.setPosition(0);
                    if (!TextUtils.isEmpty(qgMediaUrl)) {
                        for (MediaBean avatarMedia : avatarMedias) {
                            avatarMedia.getUrl();
                            String avatarMediaPath = avatarMedia.getLocalPath();
                            if (qgRelativePath.equals(avatarMedia.getRelativeUrlPath())) {
                                qgMediaBean.setLocalPath(avatarMediaPath);
                                break;
                            }
                        }
                    }
                }

                /*补上本地还没有url的媒体，最多4个*/
                if (qgCount < 4 && qgCount < localCount) {
                    // Local entries without a url are appended after the server ones, marked
                    // upload failed, until 4 entries exist. With server [A, B] and local [A, C,
                    // D], where only C lacks a url, the result is [A, B, C] with C at position 2.
                    int currentPosition = qgCount;
                    for (MediaBean avatarMedia : avatarMedias) {
                        String avatarMediaUrl = avatarMedia.getUrl();
                        if (TextUtils.isEmpty(avatarMediaUrl)) {
                            avatarMedia.setPosition(currentPosition);
                            avatarMedia.setLocalStatus(MediaBean.MEDIA_LOCAL_STATUS_UPLOAD_FAILED);
                            qgMediaBeans.add(avatarMedia);
                            currentPosition++;
                        }
                        if (currentPosition >= 4) {
                            break;
                        }
                    }
                }

                setUserAvatarLocalMedias(qgMediaBeans);
            } else {
                /*逐条检查，本地未匹配到服务端的media需要保留*/
                List<MediaBean> pendingMedias = new ArrayList<>();
                // Without allMedia, each local entry is matched to a server entry by full url. A
                // match passes its local path to the server entry; an unmatched local entry, with
                // or without a url, is kept as pending.
                for (MediaBean avatarMedia : avatarMedias) {
                    String avatarMediaUrl = avatarMedia.getUrl();
                    String avatarMediaPath = avatarMedia.getLocalPath();
                    avatarMedia.setPosition(0);

                    boolean findOne = false;
                    for (MediaBean qgMediaBean : qgMediaBeans) {
                        String qgMediaUrl = qgMediaBean.getUrl();
                        qgMediaBean.setPosition(0);
                        qgMediaBean.setFullUrl(qgMediaUrl);
                        qgMediaBean.setLocalStatus(MediaBean.MEDIA_LOCAL_STATUS_FETCH_SUCCESS);
                        if (!TextUtils.isEmpty(qgMediaUrl)) {
                            if (qgMediaUrl.equals(avatarMediaUrl)) {
                                qgMediaBean.setLocalPath(avatarMediaPath);
                                findOne = true;
                                break;
                            }
                        }
                    }
                    if (!findOne) {
                        pendingMedias.add(avatarMedia);
                    }
                }
                /*加上本地的待提交的media*/
                int addMediaCount = pendingMedias.size();
                if (addMediaCount > 0) {
                    // Pending entries fill the free slots up to 4. With 3 server entries and 2
                    // pending, only the first pending one is added; with 4 or more server entries
                    // none is added.
                    for (int i = 0; i < 4 - qgCount; i++) {
                        if (i < addMediaCount) {
                            qgMediaBeans.add(pendingMedias.get(i));
                        }
                    }
                }
                setUserAvatarLocalMedias(qgMediaBeans);
            }
        } else {
            if (qgMediaBeans != null && qgMediaBeans.size() > 0) {
                for (MediaBean qgMediaBean : qgMediaBeans) {
                    if (qgMediaBean != null) {
                        qgMediaBean.setPosition(0);
                        qgMediaBean.setFullUrl(qgMediaBean.getUrl());
                        qgMediaBean.setLocalStatus(MediaBean.MEDIA_LOCAL_STATUS_FETCH_SUCCESS);
                    }
                }
            }
            // With a null server list, null is passed to setUserAvatarLocalMedias, and
            // MediaBean.getMediaListJsonStr decides what is stored.
            setUserAvatarLocalMedias(qgMediaBeans);
        }
    }

    public static String getFirebaseToken() {
        // Lazy load.
        if (TextUtils.isEmpty(firebaseToken)) {
            firebaseToken = PrefsUtil.getString(AppApplication.getInstance(), "firebase_token", "");
        }
        return firebaseToken;
    }

    public static int getRateValue() {
        // Reloaded while negative, so -1 (not yet rated) is reread on each call.
        if (rateValue < 0) {
            rateValue = PrefsUtil.getInt(AppApplication.getInstance(), "rate_value", -1);
        }
        return rateValue;
    }

    public static long getWaitingReviewTimestamp() {
        // Rereads prefs each call. When nothing is stored it returns the current time without
        // saving it, so each such call returns a new time.
        waitingReviewTimestamp = PrefsUtil.getLong(AppApplication.getInstance(), "waiting_review_timestamp", 0L);
        if (waitingReviewTimestamp <= 0) {
            waitingReviewTimestamp = System.currentTimeMillis();
        }
        return waitingReviewTimestamp;
    }

    public static void setLocationAddressSave(String locationAddressSave) {
        // Member-scoped write-through.
        String keyPrefix = getUserMemberId();
        PrefsUtil.putString(AppApplication.getInstance(), keyPrefix + "_location_address_save", locationAddressSave);
        LogUtil.logMessage("[Location]setAddressSave=" + locationAddressSave);
        UserSessionStore.locationAddressSave = locationAddressSave;
    }

    public static void setLocationLngCache(double locationLngCache) {
        // This is the key getLocationLng reads.
        PrefsUtil.putString(AppApplication.getInstance(), "location_lng_d_cache", "" + locationLngCache);
        locationLngCacheStr = "" + locationLngCache;
    }

    public static void setUserSexualOrientation(int uSexualOrientation) {
        // Write-through; clearAll stores -1.
        PrefsUtil.putInt(AppApplication.getInstance(), "user_so", uSexualOrientation);
        userSexualOrientation = uSexualOrientation;
    }

    public static void syncAllMedia(boolean allMedia) {
        // Passes the stored server list to syncMedia; with nothing stored that list is null.
        List<MediaBean> qgMediaBeans = getUserAvatarMedias();
        syncMedia(qgMediaBeans, allMedia);
    }

    public static String getFirebaseUid() {
        // Lazy load.
        if (TextUtils.isEmpty(firebaseUid)) {
            firebaseUid = PrefsUtil.getString(AppApplication.getInstance(), "firebase_uid", "");
        }
        return firebaseUid;
    }

    public static ArrayList<String> getReadUidList() {
        // Member-scoped JSON array; an empty value gives a new empty list.
        String uid = getUserMemberId();
        String resultJsonStr = PrefsUtil.getString(AppApplication.getInstance(), uid + "_read_uid_list", "");
        if (resultJsonStr.isEmpty()) {
            return new ArrayList<>();
        }
        return JSON.parseObject(resultJsonStr, ArrayList.class);
    }

    public static boolean hasAvatarAndName(String uid) {
        // True for any entry, including one whose empty or placeholder avatar makes
        // getCachedAvatarAndName treat it as a miss.
        if (!TextUtils.isEmpty(uid) && avatarAndNameCache != null) {
            return avatarAndNameCache.containsKey(uid);
        }
        return false;
    }

    public static void setLocationAddressCache(String locationAddressSaveCache) {
        // Member-scoped write-through.
        String keyPrefix = getUserMemberId();
        PrefsUtil.putString(AppApplication.getInstance(), keyPrefix + "_location_address_save_cache", locationAddressSaveCache);
        UserSessionStore.locationAddressSaveCache = locationAddressSaveCache;
    }

    public static void setUserStatus(String uStatus) {
        // Write-through of the raw status string, which isUserApproved and isUserPending only log.
        PrefsUtil.putString(AppApplication.getInstance(), "user_status", uStatus);
        userStatus = uStatus;
    }

    public static void approveMediaById(String idStr) {
        // Finds the local media with this id, sets its status to 10 and saves the local list.
        // Nothing is written when the id is empty or no entry matches.
        List<MediaBean> medias = getUserAvatarMediaList();
        if (!TextUtils.isEmpty(idStr) && medias != null) {
            boolean containsMedia = false;
            for (MediaBean media : medias) {
                if (media != null) {
                    String mediaIdStr = media.getId();
                    if (idStr.equals(mediaIdStr)) {
                        containsMedia = true;
                        media.setStatus(10);
                        break;
                    }
                }
            }
            if (containsMedia) {
                saveMediaList(medias);
            }
        }
    }

    public static String capitalizeFirst(String target) {
        // Returns only the first character in upper case, not the rest of the word, so "émile"
        // gives "É". offsetByCodePoints keeps a surrogate pair whole. Null or empty input gives
        // "".
        String firstStr = "";
        if (!TextUtils.isEmpty(target)) {
            firstStr = target.substring(0, target.offsetByCodePoints(0, 1)).toUpperCase();
        }
        return firstStr;
    }

    public static boolean hasBannedType() {
        // True when the banned-type digit string is non-empty.
        boolean hasBannedType = false;
        String bannedList = getBannedTypeList();
        if (!TextUtils.isEmpty(bannedList)) {
            hasBannedType = true;
        }
        return hasBannedType;
    }

    public static void setAppConfigStr(String pConfig) {
        // Write-through; getAppConfigJson then returns this instead of the built-in default.
        PrefsUtil.putString(AppApplication.getInstance(), "app_config", pConfig);
        appConfig = pConfig;
        LogUtil.logMessage("[Config]setAppConfig=" + pConfig);
    }

    public static void setVerCodeTime(long vTime) {
        // Write-through.
        PrefsUtil.putLong(AppApplication.getInstance(), "ver_code_time", vTime);
        verCodeTime = vTime;
    }

    public static boolean needTokenRefresh() {
        // Returns false when no expiry is stored; the log line marks this as needing a new login
        // instead.
        LogUtil.logMessage("[TOKEN]：检查token是否需要刷新");
        long expireTime = getTokenExpireTime();
        if (expireTime <= 0) {
            LogUtil.logMessage("[TOKEN]：需要重新登录！！！");
            return false;
        }

        long curTime = DateUtil.getCurrentServerTime();
        LogUtil.logMessage("[TOKEN]：curTime=" + curTime + "，expireTime=" + expireTime);
        LogUtil.logMessage("[TOKEN]：过期前一小时刷新一次");
        // Refresh when the server time is within 3600 of the expiry or past it. With expiry
        // 10,000, a time of 7,000 gives 10,600 > 10,000, so true; a time of 6,000 gives 9,600, so
        // false.
        if (curTime + 3600L > expireTime) {
            return true;
        }
        LogUtil.logMessage("[TOKEN]：不需要刷新");
        return false;
    }

    public static String getFriendLastId() {
        // Lazy load.
        if (TextUtils.isEmpty(friendLastId)) {
            friendLastId = PrefsUtil.getString(AppApplication.getInstance(), "friend_last_id", "");
        }
        return friendLastId;
    }

    public static String getRechargeListStr() {
        // Lazy load of the recharge JSON that getRechargeListEntity parses.
        if (TextUtils.isEmpty(rechargeListStr)) {
            rechargeListStr = PrefsUtil.getString(AppApplication.getInstance(), "recharge_list", "");
        }
        return rechargeListStr;
    }

    public static void setLocationCity(String locationCity) {
        // Write-through.
        PrefsUtil.putString(AppApplication.getInstance(), "location_city", locationCity);
        UserSessionStore.locationCity = locationCity;
    }

    public static void setVerifyInfo(String vInfo) {
        // Write-through; clearAll stores "".
        PrefsUtil.putString(AppApplication.getInstance(), "verify_info", vInfo);
        verifyInfo = vInfo;
    }

    public static List<MediaBean> filterValidMedia(List<MediaBean> localMedias) {
        // Keeps the non-null entries whose hasMedia() is true, in order. Null input gives an empty
        // list.
        List<MediaBean> validList = new ArrayList<>();
        if (localMedias != null) {
            for (MediaBean media : localMedias) {
                if (media != null) {
                    if (media.hasMedia()) {
                        validList.add(media);
                    }
                }
            }
        }
        return validList;
    }

    public static String getGenderName(int userGender) {
        // Maps 1, 2 and 4 to resource labels, and any other value to the literal "man".
        // getGenderLabelShort returns "" in that case instead.
        String genderLabel = "";
        switch (userGender) {
            case 2:
                genderLabel = ResourceUtil.getStringById(R.string.gender_man);
                break;
            case 1:
                genderLabel = ResourceUtil.getStringById(R.string.gender_woman);
                break;
            case 4:
                genderLabel = ResourceUtil.getStringById(R.string.gender_non_binary);
                break;
            default:
                genderLabel = "man";
        }
        return genderLabel;
    }

    public static String getUserRefreshToken() {
        // Lazy load.
        if (TextUtils.isEmpty(userRefreshToken)) {
            userRefreshToken = PrefsUtil.getString(AppApplication.getInstance(), "user_refresh_token", "");
        }
        return userRefreshToken;
    }

    public static boolean hasUidHistory(String uid) {
        // Logs the whole history on each call.
        if (uidHistory != null) {
            LogUtil.logMessage("[History]hasHistory uid=>" + uid);
            LogUtil.logMessage("[History]hasHistory=>" + uidHistory.toString());
            return uidHistory.contains(uid);
        }
        return false;
    }

    public static void setAppLocaleLanguage(String localeLanguage) {
        // Keyed by the current user account, so setUserAccount must run first for the choice to
        // follow the account.
        String uid = getUserAccount();
        PrefsUtil.putString(AppApplication.getInstance(), uid + "_locale_language", localeLanguage);
        appLocaleLanguage = localeLanguage;
        LogUtil.logDebug("[Language]", "setAppLocaleLanguage:uid=" + uid + ",sAppLocaleLanguage=" + appLocaleLanguage);
    }

    public static void setLocationCityCache(String locationCityCache) {
        // Write-through.
        PrefsUtil.putString(AppApplication.getInstance(), "location_city_cache", locationCityCache);
        UserSessionStore.locationCityCache = locationCityCache;
    }

    public static void setVerifyLaterTimestamp(long vTimestamp) {
        // Member-scoped write-through; isVerifyLaterDue reads it back through
        // getVerifyLaterTimestamp.
        String keyPrefix = getUserMemberId();
        PrefsUtil.putLong(AppApplication.getInstance(), keyPrefix + "_verify_later_timestamp", vTimestamp);
        verifyLaterTimestamp = vTimestamp;
    }

    public static void clearAll() {
        // Signs out by overwriting stored values through their setters. Member-scoped keys, such
        // as the invitation and share links and the read-uid list, are cleared before
        // setUserMemberId("") at the end, while the id still names the departing member.
        setUserInfoStr("");
        setUserName("");
        setUserToken("");
        setTokenExpireTime(0L);
        setUserRefreshToken("");
        setUserAccount("");
        setUserAccountType(-1);
        setGuidePageVersion(0);
        clearLuckyCardsShown();
        setShowTeamFbNotify(false);
        setPartnerInfo("");
        // Writes 0.0 to the coordinate keys, not to the cache keys that getLocationLat and
        // getLocationLng read, so those keep their last values.
        setLocationLat(0.0);
        setLocationLng(0.0);
        setLocationRegionCache("");
        setLocationCountryCache("");
        setLocationCityCache("");
        setImAccount("");
        setImToken("");
        setClientId("");
        setClientIdTemp("");
        setUnreadMsgCount(0);
        setRegisterStep(0);
        setBannedType(-1);
        setBannedTypeList("");
        setUserGender(-1);
        setUserSexualOrientation(-1);
        setVerifyInfo("");
        setWaitForCheckTime(0L);
        setHasCheckedOnce(false);
        setUserStatus("0");
        setBannedTypeList("");
        setFilterDiscoverStr("");
        setFilterGroupStr("");
        setFriendLastId("");
        setNotificationLastId("");
        // Stores "" as the local media JSON; the server list under "user_avatar" is not written
        // here.
        saveUserAvatarLocalJson("");
        setHasFetchedFriendList(false);
        setShareUid("");
        setCreateGroupStr("");
        setPartnerInfo("");
        setSeekingDeclinedPartnerId("");
        setInvitationLink("");
        setShareLink("");
        setInvitationLinkQr("");
        // clearReadUidList needs the member id, so it must stay before setUserMemberId("").
        clearReadUidList();
        setUserMemberId("");
    }

    public static String getGenderLabelShort(int userGender) {
        // Like getGenderName, but unknown values give "", which lets callers leave the part out.
        String genderLabel = "";
        switch (userGender) {
            case 2:
                genderLabel = ResourceUtil.getStringById(R.string.gender_man);
                break;
            case 1:
                genderLabel = ResourceUtil.getStringById(R.string.gender_woman);
                break;
            case 4:
                genderLabel = ResourceUtil.getStringById(R.string.gender_non_binary);
                break;
        }
        return genderLabel;
    }

    public static int getNextPage(int currentPage) {
        // Returns the page after currentPage in getPendingPageList, wrapping to the first page
        // when currentPage is last or absent. For [1, 2, 12], 2 gives 12, 12 gives 1 and 7 gives
        // 1. A one-page list returns that page whatever currentPage is. The list is never empty,
        // so 0 is not returned.
        int nextPage = 0;
        List<Integer> pageList = getPendingPageList();
        LogUtil.logMessage("[PAGE]curPage=" + currentPage);
        LogUtil.logMessage("[PAGE]NextPage=" + pageList.toString());
        int listSize = pageList.size();
        if (listSize > 0) {
            if (currentPage >= 1 && listSize != 1) {
                for (int i = 0; i < listSize; i++) {
                    int page = pageList.get(i);
                    if (page == currentPage) {
                        if (i < listSize - 1) {
                            nextPage = pageList.get(i + 1);
                        }
                        break;
                    }
                }
                if (nextPage == 0) {
                    nextPage = pageList.get(0);
                }
            } else {
                nextPage = pageList.get(0);
            }
        }
        return nextPage;
    }

    public static void setAttributionInfo(AttributionInfoBean bean) {
        // A null bean is ignored, and a null JSON from getJsonStr is stored as "".
        if (bean != null) {
            String info = AttributionInfoBean.getJsonStr(bean);
            if (TextUtils.isEmpty(info)) {
                info = "";
            }
            LogUtil.logDebug("[Appsflyer]", "setAttributionInfo str=" + info);
            PrefsUtil.putString(AppApplication.getInstance(), "attribution_info", info);
        }
    }

    public static void setLocationCountry(String locationCountry) {
        // Write-through.
        PrefsUtil.putString(AppApplication.getInstance(), "location_country", locationCountry);
        UserSessionStore.locationCountry = locationCountry;
    }

    public static void setWaitForCheckTime(long waitCheckTime) {
        // Write-through; clearAll stores 0.
        PrefsUtil.putLong(AppApplication.getInstance(), "wait_for_check_time", waitCheckTime);
        waitForCheckTime = waitCheckTime;
    }

    private static void clearReadUidList() {
        // Empties the member-scoped read-uid list; clearAll calls it before clearing the member
        // id.
        String uid = getUserMemberId();
        PrefsUtil.putString(AppApplication.getInstance(), uid + "_read_uid_list", "");
    }

    public static String getMapApiKey() {
        // Reads the maps API key from the application's manifest meta-data. An empty value or a
        // missing package gives "".
        StringBuffer apiKeyBuffer = new StringBuffer();
        try {
            String mapApiKey = AppApplication.getInstance().getPackageManager()
                    .getApplicationInfo(AppApplication.getInstance().getPackageName(), PackageManager.GET_META_DATA).metaData
                    .getString("com.google.android.geo.API_KEY");
            if (!TextUtils.isEmpty(mapApiKey)) {
                LogUtil.logMessage("[MAP][KEY]");
                return mapApiKey;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return apiKeyBuffer.toString();
    }

    public static List<Integer> getPendingPageList() {
        // Builds the ordered onboarding pages due for the stored user. With no user info or no
        // login token the result is [16], the same value returned when nothing else is due.
        List<Integer> pageList = new ArrayList<>();
        UserInfoResponse userInfoBean = getUserInfoResponse();
        LogUtil.logDebug("okhttp", "user=" + (userInfoBean == null));
        LogUtil.logDebug("okhttp", "AppGlobal.hasLogin()=" + isLoggedIn());
        if (userInfoBean != null && isLoggedIn()) {
            int relationshipsTag = userInfoBean.getRelationshipsTag();
            int showEditRelationshipsTag = userInfoBean.getShowEditRelationshipsTag();
            String userName = userInfoBean.getName();
            int userAge = userInfoBean.getAge();
            List<MediaBean> mediaInfos = userInfoBean.getMedias();
            int userGender = userInfoBean.getGender();
            String aboutMeContent = userInfoBean.getAboutMeContent();
            userInfoBean.getLatitude();
            userInfoBean.getLongitude();
            int sexualOrientations = userInfoBean.getSexualOrientations();
            int infoStatus = userInfoBean.getStatus();
            int pendingStatus = userInfoBean.getPendingStatus();
            int verifyStatus = userInfoBean.getVerifyStatus();

            // A status other than 1 or 0 only selects a pending page: 1027 gives 13, 1028 gives 14
            // and 1030 gives 15. Any other pending status leaves the list empty, so [16] is
            // returned.
            if (!"1".equals("" + infoStatus) && !"0".equals("" + infoStatus)) {
                if (pendingStatus == 1027) {
                    pageList.add(13);
                } else if (pendingStatus == 1028) {
                    pageList.add(14);
                } else if (pendingStatus == 1030) {
                    pageList.add(15);
                }
            } else {
                // isIncomplete starts from the public profileIncomplete and is only set to true
                // below, so this method never turns the flag back to false.
                boolean isIncomplete = profileIncomplete;

                // Pages 1 to 3 are due for a missing relationship tag (unless the reminder flag is
                // 1), name and age. Pages 4 to 6, for orientation or gender, media and about-me,
                // also mark the profile incomplete.
                if (relationshipsTag <= 0 && showEditRelationshipsTag != 1) {
                    pageList.add(1);
                }
                if (TextUtils.isEmpty(userName)) {
                    pageList.add(2);
                }
                if (userAge < 1) {
                    pageList.add(3);
                }
                if (sexualOrientations == 0
                        || (userGender != 1 && userGender != 2 && userGender != 4)) {
                    pageList.add(4);
                    isIncomplete = true;
                }
                if (mediaInfos == null || mediaInfos.size() <= 0) {
                    pageList.add(5);
                    isIncomplete = true;
                }
                if (TextUtils.isEmpty(aboutMeContent)) {
                    pageList.add(6);
                    isIncomplete = true;
                }

                profileIncomplete = isIncomplete;

                if (isIncomplete) {
                    // For an incomplete profile with media, verify 16 or 128 puts page 8 first.
                    // Otherwise page 14 is added for verify 8 when its page has not been shown and
                    // no verification photo exists, and page 7 is added when no verification photo
                    // exists. With no media at all, page 7 is added.
                    if (mediaInfos != null && mediaInfos.size() > 0) {
                        boolean hasVerPhoto = false;
                        for (MediaBean mediaBean : mediaInfos) {
                            if (mediaBean != null
                                    && mediaBean.getType() == 4
                                    && mediaBean.getStatus() != 10) {
                                hasVerPhoto = true;
                                break;
                            }
                        }
                        if (verifyStatus == 16 || verifyStatus == 128) {
                            pageList.add(0, 8);
                        } else {
                            if (verifyStatus == 8 && !isShowNormalVerRejectedPage() && !hasVerPhoto) {
                                pageList.add(14);
                            }
                            if (!hasVerPhoto) {
                                pageList.add(7);
                            }
                        }
                    } else {
                        pageList.add(7);
                    }
                } else if (verifyStatus == 16 || verifyStatus == 128) {
                    // For a complete profile, the same verify statuses put page 8 or page 14 first
                    // instead.
                    pageList.add(0, 8);
                } else if (verifyStatus == 8 && !isShowNormalVerRejectedPage()) {
                    pageList.add(0, 14);
                }

                // Page 10 is added for an incomplete profile whose connect-partner flag is false
                // and whose relationship tag is not 1.
                if (isIncomplete && !isShowConnectPartnerPage() && relationshipsTag != 1) {
                    pageList.add(10);
                }

                // The pending status comes last. 1027 and 1030 put 13 or 15 first, and 1029 adds
                // nothing. Any other value ends the list with 11 when the profile is incomplete
                // and the approved-page flag is false, otherwise with 12.
                if (pendingStatus == 1027) {
                    pageList.add(0, 13);
                } else if (pendingStatus == 1029) {
                    /*不需要额外页面*/
                } else if (pendingStatus == 1030) {
                    pageList.add(0, 15);
                } else {
                    if (isIncomplete && !isShowApprovedPage()) {
                        pageList.add(11);
                    } else {
                        pageList.add(12);
                    }
                }
            }
        }
        // Example, logged in: status 0, tag 2, empty name, age 25, orientation 1, gender 1, no
        // media, empty about-me and default flags gives [2, 5, 6, 7, 12].
        if (pageList.size() == 0) {
            pageList.add(16);
        }
        return pageList;
    }

    public static boolean hasLinkedPartner() {
        // Returns false when no user info is stored; otherwise the parsed response decides.
        boolean hasLinkedPartner = false;
        UserInfoResponse userInfoResponse = getUserInfoResponse();
        if (userInfoResponse != null) {
            hasLinkedPartner = userInfoResponse.haveLinkPartner();
        }
        return hasLinkedPartner;
    }

    public static void setUserAvatarMedias(List<MediaBean> userAvatarMedias) {
        // Stores the server media list under "user_avatar", which getUserAvatarMedias and
        // syncAllMedia read.
        String mediaListJsonStr = MediaBean.getMediaListJsonStr(userAvatarMedias);
        PrefsUtil.putString(AppApplication.getInstance(), "user_avatar", mediaListJsonStr);
        userAvatar = mediaListJsonStr;
    }

    public static void setLocationCountryCache(String locationCountryCache) {
        PrefsUtil.putString(AppApplication.getInstance(), "location_country_cache", locationCountryCache);
        UserSessionStore.locationCountryCache = locationCountryCache;
    }

    public static void setWaitingReviewTimestamp(long waitingReviewTimestamp) {
        // Write-through; getWaitingReviewTimestamp returns the current time instead while this is
        // 0.
        PrefsUtil.putLong(AppApplication.getInstance(), "waiting_review_timestamp", waitingReviewTimestamp);
        UserSessionStore.waitingReviewTimestamp = waitingReviewTimestamp;
    }

    public static String formatHeightFeetInches(int value) {
        // Splits total inches into feet and inches: 70 gives 5'10" and 12 gives 1'0". 0 or less
        // gives "".
        String feet = "";
        if (value > 0) {
            feet = value / 12 + "'" + value % 12 + "\"";
        }
        return feet;
    }

    public static String getRelationshipLabel(int relationShipEnum) {
        // Maps a relationship bit to its label. 1 reuses the "as a single" explore string and 32
        // the shared "rather not say" string.
        String label = "";
        switch (relationShipEnum) {
            case 1:
                label = ResourceUtil.getStringById(R.string.explore_as_a_single);
                break;
            case 2:
                label = ResourceUtil.getStringById(R.string.relationship_status_married);
                break;
            case 4:
                label = ResourceUtil.getStringById(R.string.relationship_status_in_a_relationship);
                break;
            case 8:
                label = ResourceUtil.getStringById(R.string.relationship_status_divorced);
                break;
            case 16:
                label = ResourceUtil.getStringById(R.string.relationship_status_it_s_complicated);
                break;
            case 32:
                label = ResourceUtil.getStringById(R.string.basics_common_i_d_rather_not_say);
                break;
        }
        return label;
    }

    public static String joinIntegers(List<Integer> integers) {
        // Joins with listSeparator, so [1, 4, 16] gives "1_4_16" and null gives "". A non-empty
        // buffer means a value has been written, so the separator goes before every value after
        // the first.
        StringBuffer valueBuffer = new StringBuffer();
        if (integers != null) {
            for (Integer integer : integers) {
                int value = integer;
                if (!TextUtils.isEmpty(valueBuffer.toString())) {
                    valueBuffer.append(listSeparator);
                }
                valueBuffer.append(value);
            }
        }
        return valueBuffer.toString();
    }

    public static void setUserAvatarLocal(String avatarLocalValue) {
        // Stores the raw local-media JSON without checking it; setUserAvatarLocalMedias is the
        // typed route to the same key.
        PrefsUtil.putString(AppApplication.getInstance(), "user_avatar_local", avatarLocalValue);
        userAvatarLocal = avatarLocalValue;
    }

    public static List<Integer> splitIntegers(String value) {
        // Inverse of joinIntegers: "1_4_16" gives [1, 4, 16]. Non-numeric or empty pieces are
        // skipped, so "1_x__4" gives [1, 4]. Null or empty input gives null, not an empty list.
        if (!TextUtils.isEmpty(value)) {
            try {
                String[] values = value.split(listSeparator);
                List<Integer> integers = new ArrayList<>();
                for (String valuePiece : values) {
                    if (!TextUtils.isEmpty(valuePiece)) {
                        try {
                            integers.add(Integer.parseInt(valuePiece));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
                return integers;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * 将json数据转换为 LocationChatBean的list集合
     */
    public static List<LocationChatBean> parseLikelihoodList(String placeLikelihoodJsonStr) {
        // Empty text or a null placeholder gives the empty list. On a JSON syntax error the
        // initial empty list is kept.
        List<LocationChatBean> placeLikelihoodList = new ArrayList<LocationChatBean>();

        if (isNullPlaceholder(placeLikelihoodJsonStr)) {
            return placeLikelihoodList;
        }
        Gson gson = new Gson();
        LogUtil.logDebug("PlaceLikelihood", "Json字符串创建PlaceLikelihood list 原始数据：" + placeLikelihoodJsonStr);
        try {
            placeLikelihoodList = gson.fromJson(placeLikelihoodJsonStr, new TypeToken<List<LocationChatBean>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        LogUtil.logDebug("PlaceLikelihood", "Json字符串创建PlaceLikelihood list：" + placeLikelihoodList.toString());
        return placeLikelihoodList;
    }

    /**
     * 身高单位 1：英尺 2：厘米
     */
    public static int getHeightUnitType() {
        // Reloaded while 0 or less. When prefs hold nothing, the locale decides: 2 for metric, 1
        // for imperial. That result stays in the field but is not stored.
        if (heightUnitType <= 0) {
            heightUnitType = PrefsUtil.getInt(AppApplication.getInstance(), "height_unit_type", -1);
        }
        if (heightUnitType <= 0) {
            boolean isImperialUnit = DeviceUtil.isImperialLocale();
            if (!isImperialUnit) {
                heightUnitType = 2;
            } else {
                heightUnitType = 1;
            }
        }
        return heightUnitType;
    }

    public static String stripQueryString(String url) {
        // Keeps the part before the first "?", so "a/b.jpg?x=1" gives "a/b.jpg". Null or empty
        // input gives "".
        if (!TextUtils.isEmpty(url)) {
            String[] paramsPiece = url.split("\\?");
            int size = paramsPiece.length;
            if (size > 0) {
                url = paramsPiece[0];
            }
        } else {
            url = "";
        }
        return url;
    }

    public static void setUserAvatarLocalMedias(List<MediaBean> userAvatarLocalMedias) {
        // Typed write of the local list; saveMediaList and clearAll reach the same key through
        // setUserAvatarLocal.
        String mediaListJsonStr = MediaBean.getMediaListJsonStr(userAvatarLocalMedias);
        PrefsUtil.putString(AppApplication.getInstance(), "user_avatar_local", mediaListJsonStr);
        userAvatarLocal = mediaListJsonStr;
    }

    public static void setLocationRegion(String locationRegion) {
        // Write-through.
        PrefsUtil.putString(AppApplication.getInstance(), "location_region", locationRegion);
        UserSessionStore.locationRegion = locationRegion;
    }

    public static long parseLongSafe(String value) {
        // Empty or unparsable input gives 0; parseLongOrZero behaves the same way.
        long longValue = 0;
        if (!TextUtils.isEmpty(value)) {
            try {
                longValue = Long.parseLong(value);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return longValue;
    }

    public static void removeSelfFromGroupMembers() {
        // Edits the stored group's member list, resets its local state to 0 and saves it. The
        // group is saved even when it has no member list.
        GroupInfoBean groupInfoBean = getGroupInfoBean();
        if (groupInfoBean != null) {
            List<UserInfoResponse> memberList = groupInfoBean.getMembers();
            if (memberList != null) {
                for (UserInfoResponse member : memberList) {
                    if (member != null) {
                        String memId = member.getId();
                        if (!getUserMemberId().equals(memId)) {
                            // At most one member is removed; breaking right after remove stops the
                            // for-each from continuing over the changed list.
                            memberList.remove(member);
                            break;
                        }
                    }
                }
                groupInfoBean.setMembers(memberList);
                groupInfoBean.setLocalState(0);
            }
            setGroupInfo(groupInfoBean);
        }
    }

    public static String getImAccount() {
        // Lazy load.
        if (TextUtils.isEmpty(imAccount)) {
            imAccount = PrefsUtil.getString(AppApplication.getInstance(), "im_account", "");
        }
        return imAccount;
    }

    public static String getReportReasonLabel(int typeEnum) {
        // Maps a single report-reason bit to its label; other values give "".
        String label = "";
        switch (typeEnum) {
            case 1:
                label = ResourceUtil.getStringById(R.string.report_inappropriate_photo);
                break;
            case 2:
                label = ResourceUtil.getStringById(R.string.report_wrong_gender);
                break;
            case 4:
                label = ResourceUtil.getStringById(R.string.report_underage);
                break;
            case 8:
                label = ResourceUtil.getStringById(R.string.report_escort_or_solicitation);
                break;
            case 16:
                label = ResourceUtil.getStringById(R.string.report_selling);
                break;
            case 32:
                label = ResourceUtil.getStringById(R.string.report_rude_or_abusive);
                break;
            case 64:
                label = ResourceUtil.getStringById(R.string.report_fake_or_scam_account);
                break;
            case 128:
                label = ResourceUtil.getStringById(R.string.report_no_reason_just_block);
                break;
        }
        return label;
    }

    /**
     * 验证年龄在18到100岁之间
     */
    public static boolean isAdultAge(String bday) {
        // The age comes from DateUtil.getAge on the birthday text. 100 itself fails, so 99 passes
        // and 17 fails.
        boolean isAdultFlag = false;
        if (!TextUtils.isEmpty(bday)) {
            int age = DateUtil.getAge(bday);
            if (age >= 18 && age < 100) {
                isAdultFlag = true;
            }
        }
        return isAdultFlag;
    }

    public static void setBannedType(int type) {
        // Write-through; clearAll stores -1.
        PrefsUtil.putInt(AppApplication.getInstance(), "banned_type", type);
        bannedType = type;
    }

    public static void setLocationRegionCache(String locationRegionCache) {
        // Write-through.
        PrefsUtil.putString(AppApplication.getInstance(), "location_region_cache", locationRegionCache);
        UserSessionStore.locationRegionCache = locationRegionCache;
    }

    public static void updateMediaByPosition(MediaBean mediaBean) {
        // Matches the local entry by position, which getUserAvatarLocalMedias sets to the list
        // index, so mediaBean's position must be an index in that list. The first match gets the
        // id, local status, url and risk score; its local path is kept, and the list is saved only
        // on a match.
        List<MediaBean> avatarLocals = getUserAvatarMediaList();
        if (mediaBean != null && avatarLocals != null) {
            boolean hasChanged = false;
            for (MediaBean avatarLocal : avatarLocals) {
                if (avatarLocal != null) {
                    if (avatarLocal.getPosition() == mediaBean.getPosition()) {
                        hasChanged = true;
                        avatarLocal.setId(mediaBean.getId());
                        avatarLocal.setLocalStatus(mediaBean.getLocalStatus());
                        avatarLocal.setUrl(mediaBean.getUrl());
                        avatarLocal.setRiskScore(mediaBean.getRiskScore());
                        break;
                    }
                }
            }
            if (hasChanged) {
                saveMediaList(avatarLocals);
            }
        }
    }

    public static double roundCoordinate(double value) {
        // new BigDecimal(double) takes the exact binary value before rounding half up to six
        // decimals, so 12.3456789 becomes 12.345679. NaN and infinity make BigDecimal throw
        // NumberFormatException, which gives 0.
        double roundedValue = 0;
        try {
            roundedValue = new BigDecimal(value).setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
            LogUtil.logDebug("[doubleForGeo]", value + "->" + roundedValue);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return roundedValue;
    }

    public static String getRecentMessagePreview(RecentContact recentContact) {
        // Builds the chat-list preview for a recent contact; a null contact gives "".
        String contentPreview = "";
        if (recentContact == null) {
            return contentPreview;
        }
        MsgTypeEnum msgTypeEnum = recentContact.getMsgType();
        String content = recentContact.getContent();
        // Text shows its content, and image, video, audio and location show fixed labels.
        // Notification and custom show "". Tip messages go through the search below, and other
        // types show the raw content.
        if (msgTypeEnum.equals(MsgTypeEnum.text)) {
            contentPreview = content;
        } else if (msgTypeEnum.equals(MsgTypeEnum.image)) {
            contentPreview = ResourceUtil.getStringById(R.string.chats_last_message_type_image);
        } else if (msgTypeEnum.equals(MsgTypeEnum.video)) {
            contentPreview = ResourceUtil.getStringById(R.string.chats_last_message_type_video);
        } else if (msgTypeEnum.equals(MsgTypeEnum.audio)) {
            contentPreview = ResourceUtil.getStringById(R.string.chats_last_message_type_audio);
        } else if (msgTypeEnum.equals(MsgTypeEnum.location)) {
            contentPreview = ResourceUtil.getStringById(R.string.chats_last_message_type_location);
        } else if (msgTypeEnum.equals(MsgTypeEnum.notification) || msgTypeEnum.equals(MsgTypeEnum.custom)) {
            /*通知和定制消息不显示*/
        } else if (msgTypeEnum.equals(MsgTypeEnum.tip)) {
            try {
                String uid = recentContact.getContactId();
                if (!TextUtils.isEmpty(uid)) {
                    // The last P2P message's content is tried first, then a "content" value in its
                    // remote extension.
                    NIMMessage nimMessage = NIMClient.getService(MsgService.class).queryLastMessage(uid, SessionTypeEnum.P2P);
                    if (nimMessage != null) {
                        contentPreview = nimMessage.getContent();
                        LogUtil.logDebug("okhttp", "最后一条消息：msg=" + nimMessage.getContent());
                        if (TextUtils.isEmpty(contentPreview)) {
                            if (nimMessage.getRemoteExtension() != null) {
                                LogUtil.logDebug("okhttp", "最后一条消息：msg ext=" + nimMessage.getRemoteExtension().toString());
                                Map<String, Object> extMap = nimMessage.getRemoteExtension();
                                if (extMap != null && !extMap.isEmpty()) {
                                    contentPreview = (String) extMap.get("content");
                                }
                            }
                        }
                    }
                }
                if (TextUtils.isEmpty(contentPreview)) {
                    // If still empty, an empty message at the contact's time anchors a query for
                    // up to 10 older P2P messages, and the first non-empty content is used.
                    IMMessage lastTempMsg = MessageBuilder.createEmptyMessage(recentContact.getContactId(), SessionTypeEnum.P2P, recentContact.getTime());
                    List<IMMessage> resultList = NIMClient.getService(MsgService.class).queryMessageListExBlock(lastTempMsg, QueryDirectionEnum.QUERY_OLD, 10, false);
                    if (resultList != null && !resultList.isEmpty()) {
                        for (int i = 0; i < resultList.size(); i++) {
                            IMMessage item = resultList.get(i);
                            if (item != null) {
                                LogUtil.logDebug("okhttp", "[MSG]getRecentMessageId msgs2:" + item.getContent());
                                contentPreview = item.getContent();
                            }
                            if (!TextUtils.isEmpty(contentPreview)) {
                                break;
                            }
                        }
                    }
                }
                if (TextUtils.isEmpty(contentPreview)) {
                    // If nothing is found, the generic error string is shown. Any exception, such
                    // as a non-string "content" value, ends the search and keeps whatever preview
                    // was set so far.
                    contentPreview = ResourceUtil.getStringById(R.string.chats_something_went_wrong);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            contentPreview = content;
        }
        return contentPreview;
    }

    public static String toS3Url(String media) {
        // Empty input gives "". Values starting with "http" or "/" are returned unchanged.
        if (TextUtils.isEmpty(media)) {
            return "";
        }
        if (!media.startsWith("http") && !media.startsWith("/")) {
            // Bare names are rewritten only when they end in ".image" or ".mp4"; others, such as
            // "u/1.png", come back as they are.
            if ((!media.endsWith(".image") && !media.endsWith(".mp4")) || media.endsWith(".jpg")) {
                return media;
            }
            String s3Root = "https://" + "nyc3.digitaloceanspaces.com" + "/" + "example-bucket";
            if (media.startsWith("/")) {
                media = s3Root + media;
            } else {
                // The bare name is appended to the fixed storage root after a "/", so "u/1.mp4"
                // becomes the root followed by "/u/1.mp4".
                media = s3Root + "/" + media;
            }
            LogUtil.logMessage("[S3]getS3Url=" + media);
        }
        return media;
    }

    public static void setBannedTypeList(String typeList) {
        // Write-through, with the new list logged.
        PrefsUtil.putString(AppApplication.getInstance(), "banned_type_list", typeList);
        bannedTypeListStr = typeList;
        LogUtil.logMessage("当前banned type:" + bannedTypeListStr);
    }

    public static void setLuckyCardsGroupShowed(String showed) {
        // Write-through; clearLuckyCardsShown stores "".
        PrefsUtil.putString(AppApplication.getInstance(), "lucky_cards_group_showed_page", showed);
        luckyCardsGroupShowed = showed;
    }

    public static void updateLocalMediaUrl(MediaBean mediaBean) {
        // Copies mediaBean's url and risk score onto the first local entry that has no url and the
        // same local path as mediaBean. An empty local path matches nothing, and the list is saved
        // only on a match.
        if (mediaBean != null) {
            List<MediaBean> avatarMedias = getUserAvatarLocalMedias();
            String newAvatarUrl = mediaBean.getUrl();
            String localPath = mediaBean.getLocalPath();
            boolean needSave = false;
            if (avatarMedias != null) {
                for (MediaBean avatarMedia : avatarMedias) {
                    if (avatarMedia != null) {
                        String avatarMediaLocalPath = avatarMedia.getLocalPath();
                        if (TextUtils.isEmpty(avatarMedia.getUrl()) && !TextUtils.isEmpty(localPath)) {
                            if (localPath.equals(avatarMediaLocalPath)) {
                                avatarMedia.setUrl(newAvatarUrl);
                                avatarMedia.setRiskScore(mediaBean.getRiskScore());
                                needSave = true;
                                break;
                            }
                        }
                    }
                }
            }
            if (needSave) {
                setUserAvatarLocalMedias(avatarMedias);
            }
        }
    }

    public static void syncMediaOrder(List<MediaBean> qgMediaBeans) {
        // Saves the server list as the local list, marking its entries fetched and carrying local
        // file paths over by media id.
        if (qgMediaBeans != null) {
            List<MediaBean> oldAvatarMedias = getUserAvatarMediaList();
            // With no local list yet, the first four non-null server entries get positions 0 to 3.
            // The whole server list, later entries included, is then saved.
            if (oldAvatarMedias == null) {
                int currentPosition = 0;
                for (MediaBean qgMediaBean : qgMediaBeans) {
                    if (qgMediaBean == null) {
                        continue;
                    }
                    qgMediaBean.setPosition(currentPosition);
                    qgMediaBean.setLocalStatus(MediaBean.MEDIA_LOCAL_STATUS_FETCH_SUCCESS);
                    currentPosition++;
                    if (currentPosition >= 4) {
                        break;
                    }
                }
                saveMediaList(qgMediaBeans);
            } else {
                int qgCount = qgMediaBeans.size();
                // With a local list, each server entry with a non-empty id takes the local path of
                // the local entry with the same id. The server list is then saved in server order.
                if (qgCount >= 4) {
                    LogUtil.logDebug("[UMS]", "服务端的media数据为最大限制个数，直接强制同步，保证客户端数据和服务端一致!!!!");
                    /*以服务端的为基准，保证和服务器的顺序一致*/
                    for (MediaBean qgMediaBean : qgMediaBeans) {
                        String qgDBId = qgMediaBean.getId();
                        qgMediaBean.setLocalStatus(MediaBean.MEDIA_LOCAL_STATUS_FETCH_SUCCESS);
                        if (!TextUtils.isEmpty(qgDBId)) {
                            for (MediaBean avatarMedia : oldAvatarMedias) {
                                String avatarMediaDBId = avatarMedia.getId();
                                String avatarMediaPath = avatarMedia.getLocalPath();
                                if (qgDBId.equals(avatarMediaDBId)) {
                                    qgMediaBean.setLocalPath(avatarMediaPath);
                                    break;
                                }
                            }
                        }
                    }
                    saveMediaList(qgMediaBeans);
                } else {
                    for (MediaBean qgMediaBean : qgMediaBeans) {
                        String qgDBId = qgMediaBean.getId();
                        qgMediaBean.getStatus();
                        qgMediaBean.getUrl();
                        qgMediaBean.setLocalStatus(MediaBean.MEDIA_LOCAL_STATUS_FETCH_SUCCESS);
                        if (!TextUtils.isEmpty(qgDBId)) {
                            for (MediaBean avatarMedia : oldAvatarMedias) {
                                if (avatarMedia != null) {
                                    String avatarMediaDBId = avatarMedia.getId();
                                    avatarMedia.getUrl();
                                    String avatarMediaPath = avatarMedia.getLocalPath();
                                    if (qgDBId.equals(avatarMediaDBId)) {
                                        qgMediaBean.setLocalPath(avatarMediaPath);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    saveMediaList(qgMediaBeans);
                }
            }
        }
    }

    public static String getImToken() {
        // Lazy load.
        if (TextUtils.isEmpty(imToken)) {
            imToken = PrefsUtil.getString(AppApplication.getInstance(), "im_token", "");
        }
        return imToken;
    }

    public static int getScreenWidth() {
        // Reloaded while 0 or less.
        if (screenWidth <= 0) {
            screenWidth = PrefsUtil.getInt(AppApplication.getInstance(), "screen_w", 0);
        }
        return screenWidth;
    }

    public static void setBoostCount(int bCount) {
        // Write-through.
        PrefsUtil.putInt(AppApplication.getInstance(), "get_boost_count", bCount);
        boostCount = bCount;
    }

    public static void updateGroupInfo(GroupInfoRequest updateGroupInfoRequest) {
        // Merges the request into the stored group, creating a group when none is stored, and sets
        // status 0 before saving.
        GroupInfoBean groupInfoBean = getGroupInfoBean();
        if (groupInfoBean == null) {
            groupInfoBean = new GroupInfoBean();
        }
        String description = updateGroupInfoRequest.getDescription();
        DescriptionBean descriptionBean = new DescriptionBean();
        descriptionBean.setStatus(1);
        descriptionBean.setContent(description);

        Integer validDistance = updateGroupInfoRequest.getDistance();
        Integer maxAge = updateGroupInfoRequest.getMaxAge();
        Integer minAge = updateGroupInfoRequest.getMinAge();
        List<Integer> validSexualPreferences = updateGroupInfoRequest.getSexualPreferences();
        List<Integer> validGenders = updateGroupInfoRequest.getGender();

        // An empty description, a null or non-positive distance or age, and an empty preference or
        // gender list keep the stored values, so a request can change a single field. The
        // description is stored twice: as a bean with status 1 and as plain content.
        if (!TextUtils.isEmpty(descriptionBean.getContent())) {
            groupInfoBean.setDescription(descriptionBean);
        }

        if (!TextUtils.isEmpty(description)) {
            groupInfoBean.setDescriptionContent(description);
        }
        if (validDistance != null && validDistance > 0) {
            groupInfoBean.setDistance(validDistance);
        }
        if (minAge != null && minAge > 0) {
            groupInfoBean.setMinAge(minAge);
        }
        if (maxAge != null && maxAge > 0) {
            groupInfoBean.setMaxAge(maxAge);
        }

        if (validSexualPreferences != null && validSexualPreferences.size() > 0) {
            groupInfoBean.setSexualPreferences(validSexualPreferences);
        }
        if (validGenders != null && validGenders.size() > 0) {
            groupInfoBean.setGender(validGenders);
        }

        groupInfoBean.setStatus(0);
        setGroupInfo(groupInfoBean);
    }

    public static String joinNonEmptyAddress3(String address0, String address1, String address2) {
        // Joins from the last argument to the first with ", ", skipping empty parts, so ("Austin",
        // "Texas", "US") gives "US, Texas, Austin".
        StringBuffer addressBuffer = new StringBuffer();
        if (!TextUtils.isEmpty(address2)) {
            addressBuffer.append(address2);
            addressBuffer.append(", ");
        }
        if (!TextUtils.isEmpty(address1)) {
            addressBuffer.append(address1);
            addressBuffer.append(", ");
        }
        if (!TextUtils.isEmpty(address0)) {
            addressBuffer.append(address0);
        }
        return addressBuffer.toString();
    }

    public static long parseLongOrZero(String value) {
        // Same as parseLongSafe.
        long longValue = 0;
        if (!TextUtils.isEmpty(value)) {
            try {
                longValue = Long.parseLong(value);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return longValue;
    }

    public static String getWhoCanSeeAgeLabel(int seeMyAgeTag) {
        // 1, 2 and 4 map to labels; others give "".
        String label = "";
        switch (seeMyAgeTag) {
            case 1:
                label = ResourceUtil.getStringById(R.string.who_can_see_my_age_everyone);
                break;
            case 2:
                label = ResourceUtil.getStringById(R.string.who_can_see_my_age_my_friends);
                break;
            case 4:
                label = ResourceUtil.getStringById(R.string.who_can_see_my_age_hide_my_age);
                break;
        }
        return label;
    }

    public static void setClientId(String clientId) {
        // Write-through; clearAll stores "".
        PrefsUtil.putString(AppApplication.getInstance(), "client_id", clientId);
        UserSessionStore.clientId = clientId;
    }

    public static void setNeedRefreshFirebaseToken(boolean needRefresh) {
        // Write-through.
        PrefsUtil.putBoolean(AppApplication.getInstance(), "need_refresh_firebase_token", needRefresh);
        needRefreshFirebaseToken = needRefresh;
    }

    public static String joinNonEmptyAddress5(String address0, String address1, String address2, String address3, String address4) {
        // Five-part form of joinNonEmptyAddress3: address4 comes first and address0 last.
        StringBuffer addressBuffer = new StringBuffer();
        if (!TextUtils.isEmpty(address4)) {
            addressBuffer.append(address4);
            addressBuffer.append(", ");
        }
        if (!TextUtils.isEmpty(address3)) {
            addressBuffer.append(address3);
            addressBuffer.append(", ");
        }
        if (!TextUtils.isEmpty(address2)) {
            addressBuffer.append(address2);
            addressBuffer.append(", ");
        }
        if (!TextUtils.isEmpty(address1)) {
            addressBuffer.append(address1);
            addressBuffer.append(", ");
        }
        if (!TextUtils.isEmpty(address0)) {
            addressBuffer.append(address0);
        }
        return addressBuffer.toString();
    }

    public static String getUserIdToken() {
        // Lazy load.
        if (TextUtils.isEmpty(userIdToken)) {
            userIdToken = PrefsUtil.getString(AppApplication.getInstance(), "user_id_token", "");
        }
        return userIdToken;
    }

    public static String getGenderDisplayList(List<Integer> showGenders) {
        // Joins the known genders 1, 2 and 4 and skips other values. Two entries are joined by " &
        // ". With more, the second is preceded by ", " and later ones by " & ", so [1, 2, 4] reads
        // "W, M & N", where W, M and N are the resource labels.
        StringBuffer genderBuffer = new StringBuffer();
        StringBuffer showGenBuffer = new StringBuffer();
        if (showGenders != null) {
            int count = showGenders.size();
            for (int i = 0; i < count; i++) {
                int gender = showGenders.get(i);
                switch (gender) {
                    case 2:
                        String manStr = ResourceUtil.getStringById(R.string.gender_man);
                        if (count > 2) {
                            if (i == 1) {
                                showGenBuffer.append(", ");
                            } else if (i > 1) {
                                showGenBuffer.append(" & ");
                            }
                        } else {
                            if (!TextUtils.isEmpty(showGenBuffer.toString())) {
                                showGenBuffer.append(" & ");
                            }
                        }
                        showGenBuffer.append(manStr);
                        break;
                    case 1:
                        String womanStr = ResourceUtil.getStringById(R.string.show_me_women);
                        if (count > 2) {
                            if (i == 1) {
                                showGenBuffer.append(", ");
                            } else if (i > 1) {
                                showGenBuffer.append(" & ");
                            }
                        } else {
                            if (!TextUtils.isEmpty(showGenBuffer.toString())) {
                                showGenBuffer.append(" & ");
                            }
                        }
                        showGenBuffer.append(womanStr);
                        break;
                    case 4:
                        String binaryStr = ResourceUtil.getStringById(R.string.gender_non_binary);
                        if (count > 2) {
                            if (i == 1) {
                                showGenBuffer.append(", ");
                            } else if (i > 1) {
                                showGenBuffer.append(" & ");
                            }
                        } else {
                            if (!TextUtils.isEmpty(showGenBuffer.toString())) {
                                showGenBuffer.append(" & ");
                            }
                        }
                        showGenBuffer.append(binaryStr);
                        break;
                }
            }

            String showGenStr = showGenBuffer.toString();
            if (!TextUtils.isEmpty(showGenStr)) {
                genderBuffer.append(showGenStr);
            }
        }
        return genderBuffer.toString();
    }

    public static void setClientIdTemp(String clientIdTemp) {
        // Write-through; clearAll stores "".
        PrefsUtil.putString(AppApplication.getInstance(), "client_id_temp", clientIdTemp);
        UserSessionStore.clientIdTemp = clientIdTemp;
    }

    /**
     * 最后一条通知ID
     */
    public static void setNotificationLastId(String lId) {
        PrefsUtil.putString(AppApplication.getInstance(), "notification_last_id", lId);
        notificationLastId = lId;
    }

    public static String pickFirstNonEmpty(String first, String second, String third) {
        // Priority is third, then second, then first, and first is returned even when empty: ("a",
        // "", "c") gives "c", and ("a", "", "") gives "a".
        String result = first;
        if (!TextUtils.isEmpty(third)) {
            result = third;
        } else if (!TextUtils.isEmpty(second)) {
            result = second;
        }
        return result;
    }

    public static int getUidIndex(String memId, int groupSize) {
        // Maps a numeric member id to a slot: the id is shifted right 22 bits, then taken modulo 9
        // for groups of 1 or 2 and modulo 8 otherwise. "8388608" >> 22 = 2, which gives 2. A
        // non-numeric id gives 0, and a negative id gives 0 or below.
        int index = 0;

        int socketSize = 8;
        if (groupSize == 1 || groupSize == 2) {
            socketSize = 9;
        }

        try {
            if (!TextUtils.isEmpty(memId)) {
                long tmpUid = Long.parseLong(memId) >> 22;
                index = (int) (tmpUid % socketSize);
                LogUtil.logMessage("[Uid-Index]uid=" + memId);
                LogUtil.logMessage("[Uid-Index]tmpUid=" + tmpUid);
                LogUtil.logMessage("[Uid-Index]index=" + index);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return index;
    }

    public static int getSendFriendRequestCount() {
        // Reloaded while 0 or less.
        if (sendFriendRequestCount <= 0) {
            sendFriendRequestCount = PrefsUtil.getInt(AppApplication.getInstance(), "send_friend_request_success_count", 0);
        }
        return sendFriendRequestCount;
    }

    public static void setPartnerInfo(String pInfo) {
        // Write-through; clearAll stores "".
        PrefsUtil.putString(AppApplication.getInstance(), "partner_info", pInfo);
        partnerInfo = pInfo;
    }

    public static String getLocationAddressSave() {
        // Member-scoped and reread each call.
        String keyPrefix = getUserMemberId();
        locationAddressSave = PrefsUtil.getString(AppApplication.getInstance(), keyPrefix + "_location_address_save", "");
        return locationAddressSave;
    }

    public static int bitwiseOrAll(List<Integer> values) {
        // ORs the values together, so [1, 4, 16] gives 21. Null or empty input gives 0.
        int result = 0;
        if (values != null) {
            for (Integer value : values) {
                result = bitwiseOr(result, value);
            }
        }
        return result;
    }

    public static String getSexualOrientationLabel(int sexualEnum) {
        // Maps an orientation bit to its label; other values give "".
        String label = "";
        switch (sexualEnum) {
            case 1:
                label = ResourceUtil.getStringById(R.string.sexual_orientation_straight);
                break;
            case 2:
                label = ResourceUtil.getStringById(R.string.sexual_orientation_bisexual);
                break;
            case 4:
                label = ResourceUtil.getStringById(R.string.sexual_orientation_gay);
                break;
            case 8:
                label = ResourceUtil.getStringById(R.string.sexual_orientation_lesbian);
                break;
            case 16:
                label = ResourceUtil.getStringById(R.string.sexual_orientation_queer);
                break;
            case 32:
                label = ResourceUtil.getStringById(R.string.sexual_orientation_asexual);
                break;
            case 64:
                label = ResourceUtil.getStringById(R.string.sexual_orientation_demisexual);
                break;
            case 128:
                label = ResourceUtil.getStringById(R.string.sexual_orientation_pansexual);
                break;
            case 256:
                label = ResourceUtil.getStringById(R.string.sexual_orientation_questioning);
                break;
        }
        return label;
    }

    public static void setCreateGroupStr(String cGroupStr) {
        // Write-through of the raw group JSON.
        PrefsUtil.putString(AppApplication.getInstance(), "create_group", cGroupStr);
        createGroupStr = cGroupStr;
    }

    public static void saveSubscriptionToken(String purchaseToken) {
        // Write-through.
        PrefsUtil.putString(AppApplication.getInstance(), "purchase_token", purchaseToken);
        UserSessionStore.purchaseToken = purchaseToken;
    }

    public static String getSexualPreferenceName(int preference) {
        // Returns English literals, not resources. 1 and any unknown value give "straight man".
        String name = "straight man";
        switch (preference) {
            case 2:
                name = "bisexual man";
                break;
            case 4:
                name = "gay";
                break;
            case 8:
                name = "lesbian";
                break;
            case 16:
                name = "bisexual woman";
                break;
            case 32:
                name = "straight woman";
                break;
        }
        return name;
    }

    public static void setFilterDiscover(FilterInfoBean filterInfoBean) {
        // Serializes the bean and stores it as the discover filter.
        setFilterDiscoverStr(FilterInfoBean.getFilterJsonStr(filterInfoBean));
    }

    public static void setRechargeList(RechargeListEntity rechargeListEntity) {
        // Serializes and stores the recharge list.
        setRechargeListStr(RechargeListEntity.getJsonStr(rechargeListEntity));
    }

    public static AppConfigBean getCurrentAppConfigBean() {
        // Parses the stored config JSON, or the built-in default, on each call.
        return AppConfigBean.createConfigBean(getAppConfigJson());
    }

    public static int getLastLoginWay() {
        // Rereads prefs each call; -1 when no login has been recorded.
        lastLoginWay = PrefsUtil.getInt(AppApplication.getInstance(), "last_login_way", -1);
        return lastLoginWay;
    }

    public static boolean isImperialUnits() {
        // Each distance formatter here calls this to choose between miles and kilometres.
        return getDistanceUnitType() == 1;
    }

    public static void setFilterGroup(FilterInfoBean filterInfoBean) {
        // Serializes and stores the group filter.
        setFilterGroupStr(FilterInfoBean.getFilterJsonStr(filterInfoBean));
    }

    public static boolean isNotFlagOne(String status) {
        // Null and anything other than "1" give true.
        return !"1".equals(status);
    }

    public static List<LocationChatBean> getLastPlaceLikelihoodList() {
        // Parses the member-scoped likelihood JSON; empty or placeholder text gives an empty list.
        return parseLikelihoodList(getLastPlaceLikelihoodStr());
    }

    public static boolean isNotZero(String status) {
        // Null and anything other than "0" give true.
        return !"0".equals(status);
    }

    public static boolean shouldShowAcceptGiftDialog() {
        // Read from prefs each call, default false.
        return PrefsUtil.getBoolean(AppApplication.getInstance(), "is_show_accept_gift_dialog", false);
    }

    public static boolean shouldShowBoostTip() {
        // Read from prefs each call, default false.
        showBoostTip = PrefsUtil.getBoolean(AppApplication.getInstance(), "is_show_boost_tip", false);
        return showBoostTip;
    }

    public static void setProfileTipFlag(boolean flag) {
        // Memory-only flag, so it is false again in a new process.
        sessionFlag = flag;
    }

    public static boolean shouldShowJoinTip() {
        showJoinTip = PrefsUtil.getBoolean(AppApplication.getInstance(), "is_show_join_tip", false);
        return showJoinTip;
    }

    public static List<MediaBean> getUserAvatarMediaList() {
        // The media list used by the profile methods here is this local list, not the server list
        // from getUserAvatarMedias.
        return getUserAvatarLocalMedias();
    }

    public static boolean isShowNotificationPage() {
        showNotificationPage = PrefsUtil.getBoolean(AppApplication.getInstance(), "is_show_notification_page", false);
        return showNotificationPage;
    }

    public static void setShowPassTips(boolean show) {
        PrefsUtil.putBoolean(AppApplication.getInstance(), "is_show_pass_tips", show);
    }

    public static boolean isShowProfileAddFriendTip() {
        showProfileAddFriendTip = PrefsUtil.getBoolean(AppApplication.getInstance(), "is_show_profile_add_friend_tip", false);
        return showProfileAddFriendTip;
    }

    public static int getThemeModeSet() {
        // Rereads prefs; -1 when unset.
        themeModeSet = PrefsUtil.getInt(AppApplication.getInstance(), "theme_mode_set", -1);
        return themeModeSet;
    }

    public static boolean isShowProfileInviteTip() {
        showProfileInviteTip = PrefsUtil.getBoolean(AppApplication.getInstance(), "is_show_profile_invite_tip", false);
        return showProfileInviteTip;
    }

    public static boolean isShowProfileRequestSentTip() {
        showProfileRequestSentTip = PrefsUtil.getBoolean(AppApplication.getInstance(), "is_show_profile_request_sent_tip", false);
        return showProfileRequestSentTip;
    }

    public static long getTokenExpireTime() {
        // Rereads prefs each call; 0 when unset.
        tokenExpireTime = PrefsUtil.getLong(AppApplication.getInstance(), "user_token_expire_time", 0L);
        return tokenExpireTime;
    }

    public static boolean isShowProfileRewindTip() {
        showProfileRewindTip = PrefsUtil.getBoolean(AppApplication.getInstance(), "is_show_profile_rewind_tip", false);
        return showProfileRewindTip;
    }

    public static String getFormattedClientId() {
        // Formatting is left to ApiUtils; the id passed in may be the temporary one.
        return ApiUtils.formatClientId(getClientId());
    }

    public static String getLocationCountryCode() {
        return PrefsUtil.getString(AppApplication.getInstance(), "location_country_code", "");
    }

    public static String getShareChannelName(int type) {
        // Returns "share" for every type.
        return "share";
    }

    public static long getRefreshInfoTime() {
        // 0 when unset.
        return PrefsUtil.getLong(AppApplication.getInstance(), "user_refresh_info_time", 0L);
    }

    public static void setShowAcceptGiftDialog(boolean show) {
        PrefsUtil.putBoolean(AppApplication.getInstance(), "is_show_accept_gift_dialog", show);
    }

    public static long getUserCloseBoostTime() {
        return PrefsUtil.getLong(AppApplication.getInstance(), "user_close_boost_time", 0L);
    }

    public static boolean isVipFlag(int vipStatus) {
        // Only the value 1 counts as VIP.
        return vipStatus == 1;
    }

    public static AppConfigBean getAppConfig() {
        return getCurrentAppConfigBean();
    }

    public static String buildProfileSubtitleBasic(int height, int ethnicityEnum, boolean isCouple, String disStr, int distance) {
        // Passes no body-type label and needCode false, so metric distances use the bare km unit.
        return buildProfileSubtitle(height, ethnicityEnum, isCouple, disStr, distance, null, false);
    }

    public static GroupInfoBean getGroupInfoBean() {
        // Parses the stored group JSON on each call; edits reach prefs only through setGroupInfo.
        return GroupInfoBean.createGroupInfoBean(getCreateGroupStr());
    }

    public static void setUserRefreshInfoTime(long refreshTime) {
        PrefsUtil.putLong(AppApplication.getInstance(), "user_refresh_info_time", refreshTime);
    }

    public static int bitwiseOr(int first, int second) {
        return first | second;
    }

    public static int subtractInts(int first, int second) {
        return first - second;
    }

    public static UserInfoResponse getUserInfoResponse() {
        // Parses the stored JSON afresh on each call, so each caller gets its own object. Changes
        // persist only through setUserInfoStr.
        return UserInfoResponse.createUserInfoBean(getUserInfoStr());
    }

    public static void setLastPlaceLikelihoodList(List<LocationChatBean> placeLikelihoodList) {
        setLastPlaceLikelihoodStr(toLikelihoodJson(placeLikelihoodList));
    }

    public static FilterInfoBean getFilterBean() {
        return FilterInfoBean.getFilterBean(getFilterDiscoverStr());
    }

    public static void setOnlineUidList(String onlineUidList) {
        PrefsUtil.putString(AppApplication.getInstance(), "online_uid_list", onlineUidList);
    }

    public static FilterInfoBean getFilterGroupBean() {
        return FilterInfoBean.getFilterBean(getFilterGroupStr());
    }

    public static void syncMediaForced(List<MediaBean> qgMediaBeans) {
        syncMedia(qgMediaBeans, true);
    }

    public static void clearProfileStepCache() {
        // Sets cachedProfileSteps back to null.
        cachedProfileSteps = null;
    }

    public static void saveMediaList(List<MediaBean> medias) {
        // Serializes the list and stores it as the local media list.
        saveUserAvatarLocalJson(MediaBean.getMediaListJsonStr(medias));
    }

    public static RechargeListEntity getRechargeListEntity() {
        // Parses the recharge JSON on each call.
        return RechargeListEntity.createRechargeListEntity(getRechargeListStr());
    }

    public static void saveUserAvatarLocalJson(String avatarLocalJsonStr) {
        setUserAvatarLocal(avatarLocalJsonStr);
    }

    public static boolean hasFlag(int value, int flag) {
        // True when any bit of flag is set in value: hasFlag(21, 4) is true and hasFlag(21, 2) is
        // false.
        return (value & flag) != 0;
    }

    public static void setAppConfigBean(AppConfigBean appConfigBean) {
        // Serializes and stores the config.
        setAppConfigStr(AppConfigBean.getJsonStr(appConfigBean));
    }

    public static boolean isLoggedIn() {
        // Signed in means a non-empty stored token.
        return !TextUtils.isEmpty(getUserToken());
    }

    public static void clearOnlineUidList() {
        // Stores "", which getOnlineUidList reads as an empty list.
        PrefsUtil.putString(AppApplication.getInstance(), "online_uid_list", "");
    }

    public static void setLocationCountryCode(String countryCode) {
        PrefsUtil.putString(AppApplication.getInstance(), "location_country_code", countryCode);
    }

    public static boolean isValidAge(int age) {
        // && binds tighter than ||, so an age of 0 or below passes, as does 18 to 99; 17 and 100
        // fail.
        return age <= 0 || age >= 18 && age < 100;
    }

    public static boolean isSupported() {
        // Returns true unconditionally.
        return true;
    }

    public static boolean isNullPlaceholder(String value) {
        // Empty text and both placeholder strings count as null.
        return TextUtils.isEmpty(value) || "UNICORN_NULL_STR".equals(value) || "UNICORN_NULL_AVATAR_STR".equals(value);
    }

    public static void setGroupInfo(GroupInfoBean groupInfoBean) {
        // Serializes the group and stores it as the create-group JSON.
        setCreateGroupStr(GroupInfoBean.getJsonStr(groupInfoBean));
    }

    public static boolean hasSentMsgInitiative() {
        // Read from prefs each call, default false.
        sentMsgInitiative = PrefsUtil.getBoolean(AppApplication.getInstance(), "has_send_msg_initiative", false);
        return sentMsgInitiative;
    }

    public static boolean isHeightUnitFeet() {
        // Follows getHeightUnitType, including its locale default.
        return getHeightUnitType() == 1;
    }

    public static boolean shouldHandleGroupNotify() {
        // Read from prefs each call, default false.
        handleGroupNotify = PrefsUtil.getBoolean(AppApplication.getInstance(), "is_handle_group_notify", false);
        return handleGroupNotify;
    }

    public static void setUserCloseBoostTime(long closeTime) {
        PrefsUtil.putLong(AppApplication.getInstance(), "user_close_boost_time", closeTime);
    }

    public static boolean isRateAndReview() {
        rateAndReview = PrefsUtil.getBoolean(AppApplication.getInstance(), "is_rate_and_review", false);
        return rateAndReview;
    }

    /**
     * Whether Google Play services are installed and usable on this device.
     */
    public static boolean isOpenGms() {
        // Any result other than ConnectionResult.SUCCESS, such as a required update, gives false.
        return GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(AppApplication.getInstance())
                == ConnectionResult.SUCCESS;
    }
}
