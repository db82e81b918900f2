package app.network.api;

/**
 * Endpoint paths of the app's server, relative to the base URL of ApiClient (no leading "/").
 * Paths that end with "/" get an id appended by their caller. The verb is set by the ApiService
 * method the caller uses.
 */
public class ApiEndpoints {

    // Account and session.
    /** Sign in with a Google ID token or an e-mail code; creates the account when new. */
    public static final String loginNew = "v1/login";
    /** Synchronous token refresh after code 1038 (ApiService.refreshToken holds the same path). */
    public static final String REFRESH_TOKEN = "v1/ref/token";
    /** Sign out. */
    public static final String baseInfo = "v1/logout";
    /** Sends an e-mail code (type 0 sign-up, 2 bind). */
    public static final String sendEmail = "v1/email/code";
    /** Binds an e-mail or Google account to this account. */
    public static final String bindEmail = "v1/account/bind";
    /** Unbinds a linked account. */
    public static final String unbindAccount = "v1/account/unbind";
    /** Checks an e-mail code. */
    public static final String VER_PATH = "v1/email/verify";
    /** Checks an e-mail code sent to a new address. */
    public static final String VER_PATH_ALT = "v1/email/verify/new";
    /** Changes the account's e-mail; + member id. */
    public static final String updateEmail = "v1/user/email/";
    /** Deletes the account; + member id. */
    public static final String deleteAccount = "v1/user/";
    /** Stores this device's info; + device id. */
    public static final String updateDeviceInfo = "v1/device/";
    /** App config: labels and lists the screens read. */
    public static final String keys = "v1/app/config";
    /** Install attribution report. */
    public static final String attributionReport = "v1/attribution";
    /** Relationship check of the signed-in user. */
    public static final String extraInfo = "v1/relationships/check";

    // Users and profile.
    /** Several users' info, keyed by id. */
    public static final String userStatus = "v1/users/status";
    /** User summaries for a list of ids. */
    public static final String COMMON_ID_PATH = "v1/users/simple";
    /** Profile field update; + member id. */
    public static final String USER_INFO_UPDATE_PATH = "v1/user/info/";
    /** Signed upload slots for profile media. */
    public static final String uploadFileInfo = "v1/upload/info";
    /** Saves the profile media list; + member id. */
    public static final String MEDIA_INFO_UPDATE_PATH = "v1/user/media/";
    /** Share link of a user; + user id. */
    public static final String blockStatus = "v1/share/link/";
    /** Resolves a scanned QR code. */
    public static final String qrCode = "v1/qrcode/scan";

    // Discover.
    /** Discover feed. */
    public static final String MATCHED_USER_LIST_PATH = "v1/discover/list";
    /** Passed (not interested) users, paged. */
    public static final String PAGE_PATH = "v1/discover/passed";
    /** Discover filter of the signed-in user. */
    public static final String commonDelete = "v1/filter/discover";
    /** Group filter of the signed-in user. */
    public static final String GROUP_FILTER_PATH = "v1/filter/group";
    /** Marks a user not interested (pass). */
    public static final String commonInfo = "v1/pass/add";
    /** Undoes a pass (rewind). */
    public static final String COMMON_ACTION_PATH = "v1/pass/remove";

    // Notifications.
    /** Notifications page. */
    public static final String NOTIFICATION_LIST_PATH = "v1/notification/list";
    /** Notifications of one type (new friends, visitors, seeking). */
    public static final String NOTIFICATION_SEARCH_PATH = "v1/notification/search";
    /** Liked notifications. */
    public static final String NOTIFICATION_QUERY_PATH = "v1/notification/liked";
    /** Unread notifications. */
    public static final String notificationCheck = "v1/notification/unread";
    /** Unread counts. */
    public static final String BASE_ACTION_PATH = "v1/notification/count";
    /** Refuses a request notification. */
    public static final String ID_ACTION_PATH = "v1/notification/refuse";
    /** Confirms a request notification. */
    public static final String NOTIFICATION_CONFIRM_PATH = "v1/notification/confirm";
    /** Pop-up action report. */
    public static final String EVENT_PATH = "v1/event";

    // Friends, blocks and couple.
    /** Block list. */
    public static final String blockList = "v1/block/list";
    /** Unblock; + "/" + user id. */
    public static final String commonItem = "v1/block";
    /** Friends list. */
    public static final String FRIEND_LIST_PATH = "v1/friend/list";
    /** Connections list. */
    public static final String CONNECTION_LIST_PATH = "v1/connection/list";
    /** Sends a friend request. */
    public static final String FRIEND_REQUEST_PATH = "v1/friend/request";
    /** Sends a friend request with a gift. */
    public static final String GIFT_GIVE_PATH = "v1/friend/gift";
    /** Accepts a friend request. */
    public static final String ACCEPT_FRIEND_PATH = "v1/friend/accept";
    /** Invites a partner (couple link). */
    public static final String COUPLE_PATH = "v1/couple/invite";
    /** Sends an instant chat. */
    public static final String INSTANT_CHAT_PATH = "v1/instant/chat";
    /** Uses a boost. */
    public static final String commonResource = "v1/boost/open";

    // Seeking groups.
    /** Creates or publishes the signed-in user's group. */
    public static final String groupInfo = "v1/group/create";
    /** The signed-in user's own group. */
    public static final String settings = "v1/group/mine";
    /** Another group; + group aid. */
    public static final String REQUEST_BY_AID_PATH = "v1/group/info/";
    /** Joins a group. */
    public static final String commonDetail = "v1/group/join";
    /** Invites a member to a group. */
    public static final String COMMON_QUERY_PATH = "v1/group/invite";
    /** Passes on a group. */
    public static final String CLEAR_DATA_PATH = "v1/group/pass";
    /** Removes a member from a group. */
    public static final String GROUP_MEMBER_DELETE_PATH = "v1/group/member/delete";
    /** Deletes the signed-in user's group. */
    public static final String ID_REQUEST_PATH = "v1/group/delete";

    // Chat and media.
    /** Joins a 1:1 chat session. */
    public static final String imMessage = "v1/im/session";
    /** Media ids to media info. */
    public static final String urlIds = "v1/media/ids";
    /** Upload slot for chat media. */
    public static final String imUploadInfo = "v1/im/upload/info";

    // Purchases.
    /** Order id before a purchase. */
    public static final String PLATFORM_PATH = "v1/iap/order";
    /** Records a consumable purchase. */
    public static final String iapUploadInfo = "v1/iap/upload";
    /** Records a subscription purchase. */
    public static final String iapUploadInfoStatus = "v1/iap/subscription";
    /** Checks whether a purchase is already recorded. */
    public static final String IAP_CHECK_PATH = "v1/iap/check";
    /** Moves a purchase to this account. */
    public static final String IAP_TRANSFER_PATH = "v1/iap/transfer";
}
