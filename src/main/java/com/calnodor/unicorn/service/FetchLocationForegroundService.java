/*
 * Runs as a foreground service that gets one device location, reverse-geocodes it and caches it in
 * UserSessionStore; when started with the update-location action, it also uploads the location
 * through UserInfoUpdatePresenter. A start command calls fetchLocation, which first tries the
 * fused provider's last known location, then a one-shot current location, then continuous updates,
 * moving to each step only when the previous one yields null. Each location found is passed to
 * handleLocation, which geocodes on a worker thread and finishes on the main thread by posting a
 * LocationEvent and then either uploading or stopping the service. Upload outcomes arrive through
 * the UserInfoUpdateResultCallback methods, which stop the service and clear the static
 * fromUpdateRequest flag.
 */
package com.calnodor.unicorn.service;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.geek.thread.GeekRunnable;
import com.geek.thread.GeekThreadManager;
import com.geek.thread.ThreadPriority;
import com.geek.thread.ThreadType;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.OnTokenCanceledListener;
import com.google.android.gms.tasks.Task;
import datingorhookup.theunicorn.threesomechat.R;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.entity.common.LocationBean;
import com.calnodor.unicorn.entity.event.LocationEvent;
import com.calnodor.unicorn.entity.event.RefreshLocationEvent;
import com.calnodor.unicorn.entity.request.UpdateUserInfoRequest;
import com.calnodor.unicorn.entity.response.CommonResponse;

import app.callback.UserInfoUpdateResultCallback;

import app.presenter.UserInfoUpdateContract;
import app.presenter.UserInfoUpdatePresenter;

import util.LogUtil;
import util.ResourceUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Locale;

/**
 * 自动上传经纬度的服务
 */
public class FetchLocationForegroundService extends Service implements UserInfoUpdateResultCallback {

    /**
     * Static, so other classes can tell whether an instance exists; it is set true in onCreate and
     * false in onDestroy.
     */
    public static boolean running = false;
    private boolean fetchPending = false;
    /**
     * 定位次数
     */
    private int retryCount = 0;

    private FusedLocationProviderClient locationClient;
    /**
     * Set once requestLocationUpdates has been called, so stopLocationUpdates does nothing when
     * only the one-shot tasks were used.
     */
    private boolean updatesRequested;
    private LocationRequest locationRequest;
    private LocationCallback locationCallback;
    /**
     * Holds the location last passed to handleLocation, whether it came from the last-known task,
     * the current-location task or an update callback.
     */
    private Location currentLocation;
    /**
     * Built lazily on the worker thread by reverseGeocode and reused by later lookups in the same
     * instance.
     */
    private Geocoder geocoder;

    /**
     * Static, so it is shared by every instance and outlives a stop and restart of the service;
     * handleLocation reads it to choose between uploading and stopping.
     */
    private static boolean fromUpdateRequest = false;
    /**
     * Created in fetchLocation with this service as its callback, and detached in each upload
     * result callback.
     */
    private UserInfoUpdateContract locationUploader;

    /**
     * True from the moment an upload request is sent until a success or failure callback arrives;
     * while it is true, handleLocation ignores new locations so no second upload starts.
     */
    private boolean uploadInProgress = false;

    public FetchLocationForegroundService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {

        return super.onUnbind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Marks the instance as running, then creates the channel before startForeground, because
        // on Android 8.0 and later the notification refers to that channel by id.
        running = true;
        //创建Notification
        createNotificationChannel();
        //开始ForegroundService
        startForeground(20220601, buildForegroundNotification());
    }

    @Override
    public void onDestroy() {
        LogUtil.logMessage("[LOCATION] Service onDestroy!!!!!！！");
        // Passing true removes the ongoing notification together with the foreground state.
        stopForeground(true);
        running = false;
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, such as the one a sticky restart delivers, starts no fetch.
        if (intent != null) {
            final String action = intent.getAction();
            // The FL action only fetches and caches; the update action also sets the static flag,
            // so handleLocation uploads the result.
            if ("com.calnodor.unicorn.service.action.FL".equals(action)) {
                fetchLocation();
            } else if ("com.calnodor.unicorn.service.action.fetch.update.location".equals(action)) {
                fromUpdateRequest = true;
                fetchLocation();
            }
        }
        // Service's default return value asks the system to restart the service after it is
        // killed, which later arrives here with a null intent.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 构造Notification对象
     *
     * @return Notification 创建的通知对象
     */
    private Notification buildForegroundNotification() {
        // Uses the same channel id that createNotificationChannel registers; low priority keeps
        // the notification quiet on versions that predate channels.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "default_location_channel_id")
                .setSmallIcon(datingorhookup.theunicorn.threesomechat.R.drawable.ic_notify)
                .setColor(Color.parseColor("#ffffff"))
                .setContentTitle(ResourceUtil.getStringById(R.string.app_name))
                .setContentText("Get current location")
                .setPriority(Notification.PRIORITY_LOW);
        return builder.build();
    }

    private void createLocationRequest() {
        // High accuracy, with updates every 5 seconds and no faster than every 2.5 seconds; used
        // only when the last-known and current-location tasks both returned null.
        locationRequest = new LocationRequest();
        locationRequest.setInterval(5000L);
        locationRequest.setFastestInterval(2500L);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    private void createNotificationChannel() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android 8.0; on older versions nothing is created and the
        // builder's channel id has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_LOW; //Set the importance level
            NotificationChannel notificationChannel = new NotificationChannel("default_location_channel_id", "default_channel", importance);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    @androidx.annotation.Nullable
    private LocationBean reverseGeocode(Context activity, double lat, double lng) {
        try {
            if (geocoder == null) {
                geocoder = new Geocoder(activity, Locale.ENGLISH);
            }
            List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);
            if (addresses != null && addresses.size() > 0) {
                Address address = addresses.get(0);
                if (address != null) {
                    LocationBean locationBean = new LocationBean();
                    locationBean.setLat(lat);
                    locationBean.setLng(lng);
                    //国家
                    String country = address.getCountryName();
                    //国家码
                    String countryCode = address.getCountryCode();
                    // The sub-locality is stored as the region and also serves as the last
                    // fallback for the city.
                    String provider = address.getSubLocality();
                    locationBean.setRegion(provider);
                    //城市-国外-县名
                    String city = address.getLocality();
                    String county = address.getSubAdminArea();

                    // Keeps only the text before the first comma of the first address line, e.g.
                    // "12 Main St, Springfield, IL" becomes "12 Main St"; an empty first piece
                    // leaves addressB unset.
                    String addressB = address.getAddressLine(0);
                    if (!TextUtils.isEmpty(addressB)) {
                        String[] addrArrays = addressB.split(",");
                        String addr = addrArrays[0];
                        if (!TextUtils.isEmpty(addr)) {
                            locationBean.setAddressB(addr);
                        }
                    }
                    // An empty country name falls back to the code, e.g. an empty name with code
                    // "FR" stores "FR".
                    if (TextUtils.isEmpty(country)) {
                        locationBean.setCountry(countryCode);
                    } else {
                        locationBean.setCountry(country);
                    }
                    // The city falls back in the order locality, sub-admin area, sub-locality;
                    // with no locality and a sub-admin area of "Kings County", the city becomes
                    // "Kings County".
                    if (TextUtils.isEmpty(city)) {
                        if (TextUtils.isEmpty(county)) {
                            locationBean.setCity(provider);
                        } else {
                            locationBean.setCity(county);
                        }
                    } else {
                        locationBean.setCity(city);
                    }
                    return locationBean;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void handleLocation(Location location) {
        // Drops any location that arrives while an upload is pending, so one fetch leads to at
        // most one upload at a time.
        if (uploadInProgress) {
            return;
        }
        if (location != null) {
            final double longitude = location.getLongitude();//经度
            final double latitude = location.getLatitude();//纬度
            // Removes continuous updates before geocoding so further callbacks do not start more
            // lookups; this does nothing when only the one-shot tasks ran.
            stopLocationUpdates();
            // The geocoder may wait on the network, so it runs on a GeekThreadManager worker; the
            // rest goes back to the main thread.
            GeekThreadManager.getInstance().execute(new GeekRunnable(ThreadPriority.NORMAL) {
                @Override
                public void run() {
                    final LocationBean bean = reverseGeocode(FetchLocationForegroundService.this, latitude, longitude);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // Coordinates are cached even when geocoding failed; in that case the
                            // cached place names keep their earlier values.
                            UserSessionStore.setLocationLngCache(longitude);
                            UserSessionStore.setLocationLatCache(latitude);
                            if (bean != null) {
                                UserSessionStore.setLocationCountryCache(bean.getCountry());
                                UserSessionStore.setLocationRegionCache(bean.getRegion());
                                UserSessionStore.setLocationCityCache(bean.getCity());
                                UserSessionStore.setLocationAddressCache(bean.getAddressB());
                                LogUtil.logMessage("[LOCATION]定位成功 saveCurrentLocationCache=>" + bean.toString());
                            } else {
                                LogUtil.logMessage("[LOCATION]定位成功 saveCurrentLocationCache=>[" + longitude + "," + latitude + "]");
                            }
                            // Subscribers get a LocationEvent with a null bean both when geocoding
                            // fails here and when the location is reported unavailable twice.
                            EventBus.getDefault().post(new LocationEvent(bean));
                            // A static flag outlives this service instance. Once set by the update
                            // action it stays set until an upload callback or a skipped upload
                            // clears it, so a later plain fetch will also upload.
                            if (fromUpdateRequest) {
                                uploadLocation();
                            } else {
                                stopSelf();
                            }
                        }
                    });
                }
            }, ThreadType.NORMAL_THREAD);
        } else {
            // A null location ends the service without caching anything or posting an event.
            stopSelf();
        }
    }

    @Override
    public void onUserInfoUpdateSucceeded(UpdateUserInfoRequest request, CommonResponse response) {
        stopSelf();
        LogUtil.logMessage("[LOCATION] 位置信息上传成功！！");
        UserSessionStore.setLocationLat(UserSessionStore.getLocationLat());
        UserSessionStore.setLocationLng(UserSessionStore.getLocationLng());
        UserSessionStore.setLocationCity(UserSessionStore.getLocationCityCache());
        UserSessionStore.setLocationRegion(UserSessionStore.getLocationRegionCache());
        UserSessionStore.setLocationCountry(UserSessionStore.getLocationCountryCache());
        if (locationUploader != null) {
            locationUploader.detachView();
        }
        RefreshLocationEvent refreshLocationEvent = new RefreshLocationEvent();
        EventBus.getDefault().post(refreshLocationEvent);
        fromUpdateRequest = false;
        uploadInProgress = false;
    }

    @Override
    public void onUserInfoUpdateFailed(int code, String msg) {
        stopSelf();
        LogUtil.logMessage("[LOCATION] 位置信息上传失败！！code=" + code + "，msg=" + msg);
        if (locationUploader != null) {
            locationUploader.detachView();
        }
        fromUpdateRequest = false;
        uploadInProgress = false;
    }

    @Override
    public void responseFailure(int code, String msg) {
        LogUtil.logMessage("[LOCATION] GetLocation Failure code = " + code + ",msg = " + msg);
        fetchPending = false;
        if (locationUploader != null) {
            locationUploader.detachView();
        }
        fromUpdateRequest = false;
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    /**
     * Joins the non-empty parts in the order province, city, country, with ", " after each of the
     * first two; e.g. ("Canada", "Ontario", "Toronto") gives "Ontario, Toronto, Canada", and an
     * empty country leaves a trailing ", ".
     */
    public String formatAddress(String country, String province, String city) {
        StringBuffer buffer = new StringBuffer();
        if (!TextUtils.isEmpty(province)) {
            buffer.append(province);
            buffer.append(", ");
        }
        if (!TextUtils.isEmpty(city)) {
            buffer.append(city);
            buffer.append(", ");
        }
        if (!TextUtils.isEmpty(country)) {
            buffer.append(country);
        }
        return buffer.toString();
    }

    private void createUploader() {
        // The presenter reports upload results back through this service's callback methods.
        locationUploader = new UserInfoUpdatePresenter(this);
    }

    private void createLocationCallback() {
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationAvailability(LocationAvailability locationAvailability) {
                super.onLocationAvailability(locationAvailability);
                LogUtil.logMessage("[LOCATION] onLocationAvailability locationAvailability:" + locationAvailability.isLocationAvailable());
                try {
                    if (!locationAvailability.isLocationAvailable()) {
                        retryCount++;
                        if (retryCount > 1) {
                            LogUtil.logMessage("[LOCATION] onLocationAvailability 无法定位!确认！");
                            EventBus.getDefault().post(new LocationEvent(null));
                            stopLocationUpdates();
                            stopSelf();
                        } else {
                            LogUtil.logMessage("[LOCATION] onLocationAvailability 无法定位 mRetryTime=" + retryCount);
                        }
                    } else {
                        LogUtil.logMessage("[LOCATION] onLocationAvailability available");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                // getLastLocation gives the newest fix in the batch; handleLocation stops the
                // service if it is null.
                currentLocation = locationResult.getLastLocation();
                LogUtil.logMessage("[LOCATION]  onLocationResult ");
                handleLocation(currentLocation);
            }
        };
    }

    /**
     * Second step, reached when the last known location is null. It asks for one fresh
     * high-accuracy fix: a null result falls through to continuous updates, while a failure or
     * cancellation stops the service.
     */
    private void requestCurrentLocation() {
        if (locationClient == null) {
            locationClient = LocationServices.getFusedLocationProviderClient(this);
        }
        //检查是否有定位权限
        if ((ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) && (ContextCompat
                .checkSelfPermission(this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            // The request goes ahead when either fine or coarse permission is granted; with
            // neither, this step only logs and makes no request.
            LogUtil.logMessage("FetchLocationForegroundService[LOCATION] 定位权限未开启！！！");
        } else {

            // The token's isCancellationRequested always returns false, so the token never cancels
            // this request.
            Task<Location> locationTask = locationClient.getCurrentLocation(LocationRequest.PRIORITY_HIGH_ACCURACY, new CancellationToken() {
                @Override
                public boolean isCancellationRequested() {
                    LogUtil.logMessage("[LOCATION]isCancellationRequested");
                    return false;
                }

                @NonNull
                @Override
                public CancellationToken onCanceledRequested(@NonNull OnTokenCanceledListener onTokenCanceledListener) {
                    LogUtil.logMessage("[LOCATION]onCanceledRequested");
                    return null;
                }
            });

            // The complete listener only logs; the success, failure and canceled listeners decide
            // the next step. Listeners added without an executor run on the main thread, as the
            // update callbacks do.
            locationTask.addOnCompleteListener(new OnCompleteListener<Location>() {
                @Override
                public void onComplete(@NonNull Task<Location> task) {
                    LogUtil.logMessage("[LOCATION]onComplete");
                }
            });

            locationTask.addOnSuccessListener(new OnSuccessListener<Location>() {

                @Override
                public void onSuccess(Location location) {
                    LogUtil.logMessage("[LOCATION]onSuccess");
                    if (location == null) {
                        LogUtil.logMessage("[LOCATION]onSuccess location is null");
                        startLocationUpdates();
                    } else {
                        currentLocation = location;
                        LogUtil.logMessage("[LOCATION]  onLocationResult mCurrentLocation=" + currentLocation);
                        handleLocation(currentLocation);
                    }
                }
            });
            locationTask.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    LogUtil.logMessage("[LOCATION]onFailure!!!");
                    stopSelf();
                }
            });
            locationTask.addOnCanceledListener(new OnCanceledListener() {
                @Override
                public void onCanceled() {
                    LogUtil.logMessage("[LOCATION]onCanceled!!!");
                    stopSelf();
                }
            });
        }
    }

    /**
     * First step: returns the provider's cached fix without asking for a new one. A null result
     * moves on to requestCurrentLocation, and a failure or cancellation stops the service.
     */
    private void requestLastLocation() {
        if (locationClient == null) {
            locationClient = LocationServices.getFusedLocationProviderClient(this);
        }
        //检查是否有定位权限
        if ((ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) && (ContextCompat
                .checkSelfPermission(this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            LogUtil.logMessage("FetchLocationForegroundService[LOCATION] 定位权限未开启！！！");
        } else {

            Task<Location> locationTask = locationClient.getLastLocation();

            locationTask.addOnSuccessListener(new OnSuccessListener<Location>() {

                @Override
                public void onSuccess(Location location) {
                    LogUtil.logMessage("[LOCATION][LastLocation]onSuccess");
                    if (location == null) {
                        LogUtil.logMessage("[LOCATION][LastLocation]onSuccess location is null");
                        requestCurrentLocation();
                    } else {
                        currentLocation = location;
                        LogUtil.logMessage("[LOCATION][LastLocation]  onLocationResult mCurrentLocation=" + currentLocation);
                        handleLocation(currentLocation);
                    }
                }
            });
            locationTask.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    LogUtil.logMessage("[LOCATION][LastLocation]onFailure!!!");
                    stopSelf();
                }
            });
            locationTask.addOnCanceledListener(new OnCanceledListener() {
                @Override
                public void onCanceled() {
                    LogUtil.logMessage("[LOCATION][LastLocation]onCanceled!!!");
                    stopSelf();
                }
            });
        }
    }

    private void fetchLocation() {
        // Replaces any existing client with a new one. Missing permission stops the service here,
        // so the later checks in the request methods matter only if permission is revoked in
        // between.
        locationClient = LocationServices.getFusedLocationProviderClient(this);
        //检查是否有定位权限
        if ((ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) && (ContextCompat
                .checkSelfPermission(this,
                        android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            LogUtil.logMessage("FetchLocationForegroundService[LOCATION] 定位权限未开启！！！");
            stopSelf();
            return;
        }
        // requestLastLocation returns before its listeners run on the main thread, so the uploader
        // created next exists before handleLocation can reach uploadLocation.
        requestLastLocation();
        createUploader();
    }

    private void startLocationUpdates() {
        // Third step. It builds a fresh callback and request on each call, and the availability
        // check only logs. Results are delivered on the main looper. A SecurityException is
        // printed and leaves updatesRequested false.
        try {
            createLocationCallback();
            createLocationRequest();
            locationClient.getLocationAvailability().addOnSuccessListener(new OnSuccessListener<LocationAvailability>() {
                @Override
                public void onSuccess(LocationAvailability locationAvailability) {
                    if (locationAvailability != null) {
                        LogUtil.logMessage("[LOCATION] locationAvailabilityTask " + locationAvailability.toString());
                        if (!locationAvailability.isLocationAvailable()) {
                            LogUtil.logMessage("[LOCATION] onLocationAvailability 无法定位!!!");
                        }
                    }
                }
            });
            LogUtil.logMessage("[LOCATION] startLocationUpdates");
            locationClient.requestLocationUpdates(locationRequest, locationCallback,
                    Looper.getMainLooper());
            updatesRequested = true;
        } catch (SecurityException unlikely) {
            unlikely.printStackTrace();
        }
    }

    private void uploadLocation() {
        // Needs a logged-in session and an uploader. When either is missing, nothing is sent,
        // uploadInProgress stays false, the update flag is cleared and the service stops.
        if (UserSessionStore.isLoggedIn() && locationUploader != null) {
            LogUtil.logMessage("[LOCATION] 上传位置信息");
            UpdateUserInfoRequest updateUserInfoRequest = new UpdateUserInfoRequest();
            // Latitude and longitude come from the saved location fields, city and country from
            // the caches; the request carries only these four values.
            double locationLat = UserSessionStore.getLocationLat();
            double locationLng = UserSessionStore.getLocationLng();
            String cityCache = UserSessionStore.getLocationCityCache();
            String countryCache = UserSessionStore.getLocationCountryCache();
            String provinceCache = UserSessionStore.getLocationRegionCache();
            formatAddress(countryCache, cityCache, provinceCache);
            updateUserInfoRequest.setLatitude(locationLat);
            updateUserInfoRequest.setLongitude(locationLng);
            updateUserInfoRequest.setCity(cityCache);
            updateUserInfoRequest.setCountry(countryCache);
            locationUploader.updateUserInfo(updateUserInfoRequest);
            // Set after the presenter call, so handleLocation drops later locations until a result
            // callback clears the flag.
            uploadInProgress = true;
        } else {
            fromUpdateRequest = false;
            stopSelf();
        }
    }

    private void stopLocationUpdates() {
        // Removes only the callback registered by startLocationUpdates; errors are printed and
        // swallowed so that handleLocation and the availability handler continue.
        try {
            if (!updatesRequested) {
                LogUtil.logMessage("stopLocationUpdates: updates never requested, no-op.");
                return;
            }
            LogUtil.logMessage("[LOCATION] stopLocationUpdates");
            if (locationClient != null && locationCallback != null) {
                locationClient.removeLocationUpdates(locationCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
