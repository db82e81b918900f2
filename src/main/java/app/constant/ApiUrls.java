package app.constant;

/**
 * Further endpoint paths of the app's server (the *ModelImpl calls), relative to the base URL of
 * ApiClient, like app.network.api.ApiEndpoints.
 */
public class ApiUrls {
    /** The signed-in user's own profile (GET). */
    public static final String MY_INFO = "v1/user/me";
    /** Another user's profile (uid or imId in the body). */
    public static final String USER_INFO = "v1/user/detail";
    /** App settings (GET). */
    public static final String APP_CONFIG = "v1/app/settings";
    /** Saves the discover filter (PUT). */
    public static final String UPDATE_FILTER = "v1/filter/discover";
    /** Saves the group filter. */
    public static final String SAVE_FILTER = "v1/filter/group";
    public static final String ADD_FRIEND = "v1/friend/add";
    public static final String DELETE_FRIEND = "v1/friend/delete";
    public static final String BLOCK_USER = "v1/block/add";
    public static final String UNBLOCK_USER = "v1/block/remove";
    /** Removes the couple link. */
    public static final String COUPLE_REQUEST = "v1/couple/remove";
    /** Couple notification of the signed-in user. */
    public static final String COUPLE_STATUS = "v1/couple/status";
    /** Confirms or declines a couple request. */
    public static final String COUPLE_CONFIRM = "v1/couple/confirm";
    public static final String GIFT_ACCEPT = "v1/gift/accept";
    public static final String GIFT_REJECT = "v1/gift/reject";
    /** Clears every relationship with one user. */
    public static final String CLEAN_USER_RELATIONSHIPS = "v1/relationships/clean";
    /** Reports (and blocks) a profile. */
    public static final String REPORT_USER = "v1/report/user";
    /** Reports a chat member. */
    public static final String REPORT_MESSAGE = "v1/report/message";
    /** Reports a group chat. */
    public static final String REPORT_GROUP = "v1/report/group";
    /** Updates a group (PUT). */
    public static final String GROUP_INFO = "v1/group/update";
    /** Group match detail (GET); + group id. */
    public static final String GROUP_DETAIL = "v1/group/match/";
    /** Seeking groups, paged. */
    public static final String VISITOR_LIST = "v1/group/list";
    /** Joins a multi-user chat. */
    public static final String IM_ACCOUNT = "v1/im/team";
    /** Leaves or hides a chat session (PUT). */
    public static final String IM_STATUS = "v1/im/status";
    /** Reports a screenshot in a chat. */
    public static final String IM_REPORT_SCREENSHOT = "v1/im/screenshot";
    /** Media URLs to resolve. */
    public static final String SUBMIT_URLS = "v1/media/urls";
}
