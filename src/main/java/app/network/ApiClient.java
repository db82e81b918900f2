package app.network;

import app.network.api.ApiService;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The one HTTP client of the app: OkHttp with TokenInterceptor, Retrofit with the RxJava2 adapter
 * (Flowable), the scalars converter for raw String bodies and Gson for the typed token refresh.
 * <p/>
 * The base URL is a setting: the system property {@code app.api.baseUrl}, by default
 * {@code http://127.0.0.1:8765/} (the backend stand-in on this machine). It must end with "/"
 * because every endpoint path is relative.
 */
public class ApiClient {

    /** System property that holds the server's base URL. */
    public static final String BASE_URL_PROPERTY = "app.api.baseUrl";
    /** Base URL used when the property is not set: the backend stand-in on loopback. */
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8765/";

    private static volatile ApiClient instance;

    private final ApiService apiService;

    private ApiClient() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new TokenInterceptor())
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        apiService = retrofit.create(ApiService.class);
    }

    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    /**
     * The base URL from the {@code app.api.baseUrl} system property, or the loopback default.
     */
    public static String getBaseUrl() {
        return System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
    }

    public ApiService getApiService() {
        return apiService;
    }
}
