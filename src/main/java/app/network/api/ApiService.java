/*
 * Retrofit service interface, where each method describes one HTTP request and returns the raw
 * response body as a Flowable of String. Most methods take the target as a url argument and the
 * headers as a per-call map, so the HTTP verb comes from the annotation and the endpoint from the
 * caller. A few use fixed relative paths that resolve against the Retrofit base url. refreshToken
 * instead returns a Call, which the caller executes itself, with the body converted to
 * HttpResponse of UserInfoResponse. Returning Flowable and String needs an RxJava2 call adapter
 * and a String converter on the Retrofit instance.
 */
package app.network.api;

import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.network.response.HttpResponse;

import io.reactivex.Flowable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Url;

/**
 * 网络请求服务类
 */

public interface ApiService {

    // Start of get requests.
    @GET
    Flowable<String> getMyInfo(@Url String url, @HeaderMap Map<String, String> headers);

    /**
     * An absolute url is used as given, and a relative one is resolved against the base url. A
     * null url makes Retrofit throw IllegalArgumentException when the method is called.
     */
    @GET
    Flowable<String> getAppConfig(@Url String url, @HeaderMap Map<String, String> headers);

    /**
     * The get methods share one signature; the url (ApiEndpoints/ApiUrls) decides the endpoint.
     */
    @GET
    Flowable<String> getGroupDetail(@Url String url, @HeaderMap Map<String, String> headers);

    /**
     * Reads the discover filter (FilterInfoPresenter); sent as GET although the caller's name says
     * delete. Nothing is sent until the returned Flowable is subscribed, and each new subscription
     * issues a fresh request.
     */
    @GET
    Flowable<String> deleteCommonItem(@Url String url, @HeaderMap Map<String, String> headers);

    /**
     * Each map entry becomes one request header; Retrofit rejects a null map, or a null key or
     * value in it, with IllegalArgumentException.
     */
    @GET
    Flowable<String> getBlockStatus(@Url String url, @HeaderMap Map<String, String> headers);

    @GET
    Flowable<String> querySettings(@Url String url, @HeaderMap Map<String, String> headers);

    @GET
    Flowable<String> getWithParams(@Url String url, @HeaderMap Map<String, String> headers);

    @GET
    Flowable<String> getByAidPath(@Url String url, @HeaderMap Map<String, String> headers);

    /**
     * The group filter (FilterQueryPresenter).
     */
    @GET
    Flowable<String> queryGroupFilter(@Url String url, @HeaderMap Map<String, String> headers);
    // End of get requests.


    // Start of post requests.
    @POST
    Flowable<String> loginNew(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    /**
     * The RequestBody is sent as given, and its MediaType supplies the Content-Type header; a null
     * body is rejected by Retrofit.
     */
    @POST
    Flowable<String> getBaseInfo(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    /**
     * The post methods share one signature, so any of them can carry any url and body.
     */
    @POST
    Flowable<String> sendEmail(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    /**
     * The Flowable emits the whole response body as one String and then completes. A non-2xx
     * status arrives as an HttpException error instead of an item.
     */
    @POST
    Flowable<String> bindEmail(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Flowable<String> unbindAccount(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Flowable<String> postVer(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    /**
     * Cancelling the subscription cancels the underlying OkHttp call, so a request abandoned
     * mid-flight delivers nothing.
     */
    @POST
    Flowable<String> getKeys(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Flowable<String> reportAttribution(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Flowable<String> getExtraInfo(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Flowable<String> getUserInfo(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Flowable<String> getUserStatus(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    /**
     * As with every Flowable here, at most one item is emitted, so requesting more than one from
     * downstream changes nothing.
     */
    @POST
    Flowable<String> postCommonId(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Flowable<String> postUserInfoUpdate(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Flowable<String> getUploadFileInfo(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Flowable<String> postMediaInfoUpdate(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Flowable<String> scanQrCode(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Flowable<String> postMatchedUserList(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    /**
     * The method name only labels the Java call; two methods given the same url, body and headers
     * send identical requests.
     */
    @POST
    Flowable<String> postPage(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Flowable<String> getBlockList(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Flowable<String> postNotificationList(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Flowable<String> postNotificationSearch(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Flowable<String> postNotificationQuery(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Flowable<String> checkNotification(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    /**
     * Headers set by OkHttp interceptors on the client are added alongside the ones in this map.
     */
    @POST
    Flowable<String> postFriendList(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Flowable<String> postConnectionList(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Flowable<String> postFriendRequest(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Flowable<String> postGiftGive(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Flowable<String> postAcceptFriend(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Flowable<String> fetchCommonInfo(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Flowable<String> postCommonAction(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    /**
     * The body is written when the request runs, so it must stay readable until the Flowable is
     * subscribed.
     */
    @POST
    Flowable<String> postCouple(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Flowable<String> postIdAction(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Flowable<String> getCommonResource(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Flowable<String> postEvent(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Flowable<String> getGroupInfo(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Flowable<String> getCommonDetail(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Flowable<String> postCommonQuery(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Flowable<String> postClearData(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Flowable<String> postIdRequest(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    /**
     * Errors such as a timeout or a missing connection reach the subscriber as onError with the
     * IOException from OkHttp.
     */
    @POST
    Flowable<String> sendImMessage(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Flowable<String> getUrlIds(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Flowable<String> getImUploadInfo(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Flowable<String> postPlatform(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Flowable<String> uploadIapInfo(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Flowable<String> queryIapStatus(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Flowable<String> postIapCheck(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Flowable<String> postIapTransfer(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Flowable<String> saveFilter(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    /**
     * A response body that is empty still emits one item, the empty String.
     */
    @POST
    Flowable<String> addFriend(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Flowable<String> deleteFriend(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Flowable<String> blockUser(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Flowable<String> unblockUser(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Flowable<String> requestCouple(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Flowable<String> getCoupleStatus(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Flowable<String> confirmCouple(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Flowable<String> acceptGift(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Flowable<String> rejectGift(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Flowable<String> cleanUserRelationships(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    /**
     * Nothing is sent at declaration or call time; the request starts when the returned Flowable
     * is subscribed.
     */
    @POST
    Flowable<String> reportUser(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Flowable<String> reportMessage(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Flowable<String> reportGroup(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Flowable<String> getVisitorList(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Flowable<String> getImAccount(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Flowable<String> reportScreenshot(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    /**
     * The same rules as above apply here: the url argument decides the endpoint and the map
     * supplies per-call headers.
     */
    @POST
    Flowable<String> submitUrls(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    /**
     * Confirms a request notification (UserActionPresenter).
     */
    @POST
    Flowable<String> confirmNotification(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    /**
     * Sends an instant chat (InstantChatPresenter).
     */
    @POST
    Flowable<String> sendInstantChat(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    /**
     * Removes a member from a group (GroupMemberService).
     */
    @POST
    Flowable<String> deleteGroupMember(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);
    // End of post requests.


    // Start of delete requests.
    @DELETE
    Flowable<String> deleteAccount(@Url String url, @HeaderMap Map<String, String> headers);

    /**
     * Unblocks the user whose id ends the url (CommonIdPresenter); sent as DELETE although the
     * caller's name says get. Delete methods send no body, only the url and the per-call headers.
     */
    @DELETE
    Flowable<String> getCommonItem(@Url String url, @HeaderMap Map<String, String> headers);
    // End of delete requests.


    // Start of put requests.
    @PUT
    Flowable<String> updateEmail(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    /**
     * The fixed relative path is appended to the base url's path, which Retrofit requires to end
     * with a slash; only the body and headers vary.
     */
    @PUT("refresh/token")
    Flowable<String> getBaseData(@Body RequestBody body, @HeaderMap Map<String, String> headers);

    /**
     * The put methods share updateEmail's signature; the url decides the endpoint.
     */
    @PUT
    Flowable<String> updateDeviceInfo(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    /**
     * The PUT methods send their body the same way as the POST methods, with Content-Type taken
     * from the body's MediaType.
     */
    @PUT
    Flowable<String> updateFilter(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    /**
     * Takes no header map, so only the headers added by the client and those derived from the
     * body, Content-Type and Content-Length, go with the request.
     */
    @PUT
    Flowable<String> uploadFile(@Url String url, @Body RequestBody body);

    /**
     * The body is required; Retrofit rejects a null value before any request is built.
     */
    @PUT
    Flowable<String> updateGroupInfo(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    /**
     * An absolute url overrides the base url entirely, host included.
     */
    @PUT
    Flowable<String> updateImStatus(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);
    // End of put requests.

    // Start of custom hit requests.
    @POST("v1/ref/token")
    Call<HttpResponse<UserInfoResponse>> refreshToken(@Body RequestBody body, @HeaderMap Map<String, String> headers);
    // End of custom hit requests.


    // Others
    @POST("media/{USER_ID}")
    Flowable<String> postUploadMedia(@Path("USER_ID") String userId, @Body RequestBody file, @HeaderMap Map<String, String> headers);


    /**
     * Uses a fixed relative path resolved against the base url; the caller supplies only the body
     * and headers.
     */
    @POST("feedback")
    Flowable<String> submitFeedback(@Body RequestBody body, @HeaderMap Map<String, String> headers);
}
