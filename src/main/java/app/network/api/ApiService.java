package app.network.api;

import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.network.response.HttpResponse;

import io.reactivex.Observable;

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
    Observable<String> getRequest1(@Url String url, @HeaderMap Map<String, String> headers);

    @GET
    Observable<String> getRequest2(@Url String url, @HeaderMap Map<String, String> headers);

    /**
     * The numbered get methods share one signature; the number only tells them apart.
     */
    @GET
    Observable<String> getRequest3(@Url String url, @HeaderMap Map<String, String> headers);

    /**
     * Nothing is sent until the returned Observable is subscribed, and each new subscription
     * issues a fresh request.
     */
    @GET
    Observable<String> getRequest4(@Url String url, @HeaderMap Map<String, String> headers);

    /**
     * Every entry in the header map is added to the request; Retrofit rejects a null map or a null
     * key with an IllegalArgumentException.
     */
    @GET
    Observable<String> getRequest5(@Url String url, @HeaderMap Map<String, String> headers);

    @GET
    Observable<String> getRequest6(@Url String url, @HeaderMap Map<String, String> headers);

    @GET
    Observable<String> getRequest7(@Url String url, @HeaderMap Map<String, String> headers);

    @GET
    Observable<String> getRequest8(@Url String url, @HeaderMap Map<String, String> headers);
    // End of get requests.


    // Start of post requests.
    @POST
    Observable<String> postRequest1(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    /**
     * The RequestBody is sent as given, with no converter, so its own content type is the one
     * used.
     */
    @POST
    Observable<String> postRequest2(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    /**
     * The numbered post methods share one signature, so any of them can carry any url and body.
     */
    @POST
    Observable<String> postRequest3(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Observable<String> postRequest4(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Observable<String> postRequest5(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Observable<String> postRequest6(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Observable<String> postRequest7(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Observable<String> postRequest8(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Observable<String> postRequest9(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Observable<String> postRequest10(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Observable<String> postRequest11(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Observable<String> postRequest12(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Observable<String> postRequest13(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Observable<String> postRequest14(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Observable<String> postRequest15(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Observable<String> postRequest16(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Observable<String> postRequest17(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Observable<String> postRequest18(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Observable<String> postRequest19(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Observable<String> postRequest20(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Observable<String> postRequest21(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Observable<String> postRequest22(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Observable<String> postRequest23(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Observable<String> postRequest24(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Observable<String> postRequest25(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Observable<String> postRequest26(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Observable<String> postRequest27(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Observable<String> postRequest28(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Observable<String> postRequest29(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Observable<String> postRequest30(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Observable<String> postRequest31(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Observable<String> postRequest32(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Observable<String> postRequest33(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Observable<String> postRequest34(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Observable<String> postRequest35(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Observable<String> postRequest36(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Observable<String> postRequest37(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Observable<String> postRequest38(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Observable<String> postRequest39(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Observable<String> postRequest40(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Observable<String> postRequest41(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Observable<String> postRequest42(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Observable<String> postRequest43(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Observable<String> postRequest44(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Observable<String> postRequest45(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Observable<String> postRequest46(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Observable<String> postRequest47(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Observable<String> postRequest48(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Observable<String> postRequest49(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Observable<String> postRequest50(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Observable<String> postRequest51(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Observable<String> postRequest52(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Observable<String> postRequest53(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Observable<String> postRequest54(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Observable<String> postRequest55(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Observable<String> postRequest56(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Observable<String> postRequest57(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Observable<String> postRequest58(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Observable<String> postRequest59(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Observable<String> postRequest60(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Observable<String> postRequest61(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Observable<String> postRequest62(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Observable<String> postRequest63(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Observable<String> postRequest64(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Observable<String> postRequest65(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);
    // End of post requests.


    // Start of delete requests.
    @DELETE
    Observable<String> deleteRequest1(@Url String url, @HeaderMap Map<String, String> headers);

    /**
     * Delete methods send no body, only the url and the per-call headers.
     */
    @DELETE
    Observable<String> deleteRequest2(@Url String url, @HeaderMap Map<String, String> headers);
    // End of delete requests.


    // Start of put requests.
    @PUT
    Observable<String> putRequest1(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    /**
     * This path has no leading slash, so it is appended to the base URL's path rather than
     * replacing it.
     */
    @PUT("refresh/token")
    Observable<String> refreshAuthToken(@Body RequestBody body, @HeaderMap Map<String, String> headers);

    /**
     * The numbered put methods share putRequest1's signature; the number only distinguishes them.
     */
    @PUT
    Observable<String> putRequest2(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @PUT
    Observable<String> putRequest3(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    /**
     * Unlike the other put methods, this one adds no per-call headers.
     */
    @PUT
    Observable<String> putRequestWithoutHeaders(@Url String url, @Body RequestBody body);

    @PUT
    Observable<String> putRequest4(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @PUT
    Observable<String> putRequest5(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);
    // End of put requests.

    // Start of custom hit requests.
    @POST("v1/ref/token")
    Call<HttpResponse<UserInfoResponse>> refreshUserToken(@Body RequestBody body, @HeaderMap Map<String, String> headers);
    // End of custom hit requests.


    // Others
    @POST("media/{USER_ID}")
    Observable<String> uploadMedia(@Path("USER_ID") String userId, @Body RequestBody file, @HeaderMap Map<String, String> headers);


    /**
     * This relative path resolves against the base URL, and the body is sent without conversion.
     */
    @POST("feedback")
    Observable<String> sendFeedback(@Body RequestBody body, @HeaderMap Map<String, String> headers);
}
