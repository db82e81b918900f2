/*
 * Gets one position from the fused location provider, reverse-geocodes it and stores the result in
 * UserSessionStore. The ACTION_UPDATE_LOCATION intent also sends the result to the server.
 * onHandleIntent calls startLocating, which registers a callback on the main looper and then
 * returns; the work that follows runs from callbacks. The first fix stops the updates, geocodes on
 * a worker, then returns to the main thread to cache, post a LocationEvent and upload if the
 * static uploadPending flag is set. The presenter's reply copies the cached values into the
 * committed location fields and clears the flag.
 */
package com.calnodor.unicorn.service;

import android.Manifest;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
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
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.entity.common.LocationBean;
import com.calnodor.unicorn.entity.event.LocationEvent;
import com.calnodor.unicorn.entity.event.RefreshLocationEvent;
import com.calnodor.unicorn.entity.request.UpdateUserInfoRequest;
import com.calnodor.unicorn.entity.response.CommonResponse;

import app.callback.UserInfoUpdateResultCallback;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import app.presenter.UserInfoUpdateContract;
import app.presenter.UserInfoUpdatePresenter;

import util.LogUtil;

/**
 * IntentService that gets one location fix, caches it in UserSessionStore and, for the update
 * action, uploads it. Fix callbacks arrive on the main looper, not on the worker thread that runs
 * onHandleIntent; the reverse geocoding of a fix runs on a GeekThreadManager worker.
 */
public class FetchLocationService extends IntentService implements UserInfoUpdateResultCallback {

    /**
     * ACTION_FL only fetches and caches a fix. ACTION_UPDATE_LOCATION also sets uploadPending, so
     * the same fix is uploaded.
     */
    private static final String ACTION_FL = "com.calnodor.unicorn.service.action.FL";
    private static final String ACTION_UPDATE_LOCATION = "com.calnodor.unicorn.service.action.fetch.update.location";
    /**
     * Static, so it is shared by every instance. Only ACTION_UPDATE_LOCATION sets it, and the upload
     * callbacks or a skipped upload clear it. While it is set, each fix handled by handleLocation
     * also triggers an upload.
     */
    private static boolean uploadPending = false;
    private FusedLocationProviderClient locationClient;
    /**
     * Latest fix taken from onLocationResult. handleLocation gets it as a parameter rather than
     * reading this field.
     */
    private Location lastLocation;
    private LocationCallback locationCallback;
    /**
     * Set to true in startLocating just before updates are requested. Nothing here sets it back to
     * false, so after the first request each stopLocationUpdates call goes on to
     * removeLocationUpdates.
     */
    private boolean locationUpdatesRequested;
    private LocationRequest locationRequest;
    private UserInfoUpdateContract presenter;
    /**
     * Built on first use in getLocationBean and reused for later lookups on this instance.
     */
    private Geocoder geocoder;

    private boolean requesting = false;
    /**
     * Counts reports of no available location. Nothing shown resets it, so it keeps growing across
     * restarts of locating on the same instance.
     */
    private int retryCount = 0;

    public FetchLocationService() {
        // IntentService uses this string to name its worker thread.
        super("FetchLocationService");
    }

    /**
     * Starts location fetch service.
     *
     * @param context
     */
    public static void startLocationFix(Context context) {
        Intent intent = new Intent(context, FetchLocationService.class);
        // Routes to the ACTION_FL branch of onHandleIntent: fetch and cache, with no upload.
        intent.setAction(ACTION_FL);
        context.startService(intent);
    }

    private void stopLocationUpdates() {
        try {
            // Before the first request, locationClient and locationCallback may still be null.
            // Returning here avoids calling removeLocationUpdates on them.
            if (!locationUpdatesRequested) {
                LogUtil.logMessage("stopLocationUpdates: updates never requested, no-op.");
                return;
            }
            LogUtil.logMessage("[LOCATION] stopLocationUpdates");
            // Removes the registration made with the current callback. startLocating calls this
            // before replacing the field; otherwise the old registration could no longer be
            // removed.
            locationClient.removeLocationUpdates(locationCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initLocationCallback() {
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationAvailability(LocationAvailability locationAvailability) {
                super.onLocationAvailability(locationAvailability);
                LogUtil.logMessage("[LOCATION] onLocationAvailability locationAvailability" + locationAvailability.isLocationAvailable());
                // Only reports of no location count, and updates stay registered, so the provider
                // can still deliver a fix later.
                if (!locationAvailability.isLocationAvailable()) {
                    retryCount++;
                    // Reports 1 to 6 are only logged. The 7th posts LocationEvent(null), and so
                    // does every later one, since the counter keeps rising past 6.
                    if (retryCount > 6) {
                        LogUtil.logMessage("[LOCATION] onLocationAvailability 无法定位!确认！");
                        EventBus.getDefault().post(new LocationEvent(null));
                    } else {
                        LogUtil.logMessage("[LOCATION] onLocationAvailability 无法定位 mRetryTime=" + retryCount);
                    }
                }
            }

            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                // A null result carries no fix and is ignored without touching the counter or the
                // updates.
                if (locationResult == null) {
                    return;
                }
                // getLastLocation picks the most recent fix in the batch when several arrive
                // together.
                lastLocation = locationResult.getLastLocation();
                LogUtil.logMessage("[LOCATION] " + " onLocationResult ");
                handleLocation(lastLocation);
            }
        };
    }

    private void createLocationRequest() {
        // Create the location request to start receiving updates
        locationRequest = new LocationRequest();
        // A 5 s interval with batches no closer than 2.5 s at high accuracy. handleLocation
        // removes the updates after the first fix, so these values mostly govern how soon that fix
        // comes.
        locationRequest.setInterval(5000);
        locationRequest.setFastestInterval(2500);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    private boolean hasLocationPermission() {
        int permission1 = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION);
        int permission2 = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // Either permission is enough. With only coarse granted, the high-accuracy request still
        // runs but may get coarser fixes.
        return permission1 == PackageManager.PERMISSION_GRANTED || permission2 == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Each call builds a new client, callback, request and presenter. Any earlier ones are
     * replaced, not reused; the earlier callback's updates are removed first.
     */
    private void startLocating() {
        // This must run before initLocationCallback overwrites locationCallback, so the removal
        // targets the callback that was actually registered.
        stopLocationUpdates();
        locationClient = LocationServices.getFusedLocationProviderClient(this);
        initLocationCallback();
        createLocationRequest();
        initPresenter();
        LogUtil.logMessage("LocationService[LOCATION] 定位开始~~~");
        if (hasLocationPermission()) {
            // The flag is set before the request, so a later stop still tries removal even if the
            // request threw a SecurityException.
            locationUpdatesRequested = true;
            requestLocationUpdates();
        } else {
            // Without permission no LocationEvent is posted and no upload happens. A set
            // uploadPending stays set.
            LogUtil.logMessage("LocationService[LOCATION] 定位权限未开启！！！");
        }
    }

    private void requestLocationUpdates() {
        try {
            // The availability check only logs on success. Its failure path posts
            // LocationEvent(null) so subscribers are not left waiting.
            Task<LocationAvailability> locationAvailabilityTask = locationClient.getLocationAvailability();
            locationAvailabilityTask.addOnSuccessListener(new OnSuccessListener<LocationAvailability>() {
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
            locationAvailabilityTask.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    LogUtil.logMessage("[LOCATION] locationAvailabilityTask addOnFailureListener" + e.toString());
                    EventBus.getDefault().post(new LocationEvent(null));
                }
            });
            LogUtil.logMessage("[LOCATION] startLocationUpdates");
            // Delivery on the main looper means handleLocation starts on the main thread, after
            // onHandleIntent has already returned.
            locationClient.requestLocationUpdates(locationRequest,
                    locationCallback, Looper.getMainLooper());
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动服务获取位置信息并上传
     *
     * @param context
     */
    public static void startLocationUpdateService(Context context) {
        Intent intent = new Intent(context, FetchLocationService.class);
        // Routes to the branch that sets uploadPending before locating, so the fix obtained is
        // also uploaded.
        intent.setAction(ACTION_UPDATE_LOCATION);
        context.startService(intent);
    }

    private LocationBean getLocationBean(Context context, double lat, double lng) {
        try {
            if (geocoder == null) {
                // The English locale makes the geocoder return place names in English whatever the
                // device language.
                geocoder = new Geocoder(context, Locale.ENGLISH);
            }
            // At most one address is asked for, and only the first result is used.
            List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);
            if (addresses != null && addresses.size() > 0) {
                Address address = addresses.get(0);
                if (address != null) {
                    LocationBean locationBean = new LocationBean();
                    locationBean.setLat(lat);
                    locationBean.setLng(lng);
                    String subLocality = address.getSubLocality();
                    locationBean.setRegion(subLocality);
                    String countryName = address.getCountryName();
                    String countryCode = address.getCountryCode();
                    locationBean.setCountry(countryName);
                    locationBean.setCountryCode(countryCode);
                    String city = address.getLocality();
                    String adminArea = address.getSubAdminArea();
                    String addressLine = address.getAddressLine(0);
                    // addressB is the text before the first comma of the first address line: "12
                    // Main St, Springfield, IL" gives "12 Main St". A line with no comma is used
                    // whole.
                    if(!TextUtils.isEmpty(addressLine)){
                        String[] addressLines = addressLine.split(",");
                        if(!TextUtils.isEmpty(addressLines[0])){
                            locationBean.setAddressB(addressLines[0]);
                        }
                    }
                    // City falls back in order: locality, then sub-admin area, then sub-locality.
                    // With no locality and sub-admin area "Kent", the city is "Kent".
                    if (TextUtils.isEmpty(city)) {
                        if (TextUtils.isEmpty(adminArea)) {
                            locationBean.setCity(subLocality);
                        } else {
                            locationBean.setCity(adminArea);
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

    /**
     * Latitude and longitude are cached even when geocoding returns null. In that case only the
     * coordinates are logged and the event carries a null bean. The geocoder may wait on the
     * network, so it runs on a GeekThreadManager worker; the rest goes back to the main
     * thread.
     */
    private void handleLocation(Location lastLocation) {
        if (lastLocation != null) {
            final double lng = lastLocation.getLongitude();
            final double lat = lastLocation.getLatitude();
            // Updates are removed before geocoding, so later fixes do not start more geocoding or
            // uploads.
            stopLocationUpdates();
            GeekThreadManager.getInstance().execute(new GeekRunnable(ThreadPriority.NORMAL) {
                @Override
                public void run() {
                    // The geocoder lookup can block, so it runs here on the GeekThreadManager
                    // worker, off both the main thread and the IntentService thread.
                    final LocationBean locationBean = getLocationBean(FetchLocationService.this, lat, lng);
                    // The cache writes, the event and the upload are posted back to the main
                    // looper, the thread the location callbacks also use.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            UserSessionStore.setLocationLngCache(lng);
                            UserSessionStore.setLocationLatCache(lat);
                            if (locationBean != null) {
                                UserSessionStore.setLocationCountryCache(locationBean.getCountry());
                                UserSessionStore.setLocationCountryCode(locationBean.getCountryCode());
                                String region = locationBean.getRegion();
                                UserSessionStore.setLocationRegionCache(region);
                                UserSessionStore.setLocationCityCache(locationBean.getCity());
                                UserSessionStore.setLocationAddressCache(locationBean.getAddressB());
                                LogUtil.logMessage("okhttp saveCurrentLocationCache=>" + locationBean.toString());
                            } else {
                                LogUtil.logMessage("okhttp saveCurrentLocationCache=>[" + lng + "," + lat + "]");
                            }
                            EventBus.getDefault().post(new LocationEvent(locationBean));
                            // Only set after ACTION_UPDATE_LOCATION. uploadLocationInfo reads the
                            // values just written above from the cache.
                            if (uploadPending) {
                                uploadLocationInfo();
                            }
                        }
                    });
                }
            }, ThreadType.NORMAL_THREAD);
        }
    }

    /**
     * Builds "city, region, countryCode", leaving out any empty part. City "Paris", empty region
     * and "FR" give "Paris, FR". An empty country code leaves a trailing ", ".
     */
    public String joinAddress(String countryCode, String city, String region) {
        StringBuffer sb = new StringBuffer();
        if (!TextUtils.isEmpty(city)) {
            sb.append(city);
            sb.append(", ");
        }
        if (!TextUtils.isEmpty(region)) {
            sb.append(region);
            sb.append(", ");
        }
        if (!TextUtils.isEmpty(countryCode)) {
            sb.append(countryCode);
        }
        return sb.toString();
    }

    private void uploadLocationInfo() {
        // Needs a logged-in user and the presenter built in startLocating. Otherwise the flag is
        // cleared here, so the pending upload is dropped instead of waiting for a later fix.
        if (UserSessionStore.isLoggedIn() && null != presenter) {
            LogUtil.logMessage("[LOCATION] 上传位置信息");
            UpdateUserInfoRequest updateUserInfoRequest = new UpdateUserInfoRequest();
            // Coordinates come from UserSessionStore's location getters, while city, country and
            // region are read from the cache that handleLocation just filled.
            double lat = UserSessionStore.getLocationLat();
            double lng = UserSessionStore.getLocationLng();
            String currentCity = UserSessionStore.getLocationCityCache();
            String currentCountry = UserSessionStore.getLocationCountryCache();
            String currentRegion = UserSessionStore.getLocationRegionCache();
            joinAddress(currentCountry, currentCity, currentRegion);
            updateUserInfoRequest.setLatitude(lat);
            updateUserInfoRequest.setLongitude(lng);
            updateUserInfoRequest.setCity(currentCity);
            updateUserInfoRequest.setCountry(currentCountry);
            updateUserInfoRequest.setCountryCode(UserSessionStore.getLocationCountryCode());
            // The outcome comes back through onUserInfoUpdateSucceeded, onUserInfoUpdateFailed or
            // responseFailure, and each of them clears uploadPending.
            presenter.updateUserInfo(updateUserInfoRequest);
        } else {
            uploadPending = false;
        }
    }

    @Override
    public void onUserInfoUpdateSucceeded(UpdateUserInfoRequest request, CommonResponse response) {
        LogUtil.logMessage("[LOCATION] 位置信息上传成功！！");
        // Only after the server accepts the upload are the cached city, region and country copied
        // into the committed location fields. Region is committed although it is not part of the
        // request.
        UserSessionStore.setLocationLat(UserSessionStore.getLocationLat());
        UserSessionStore.setLocationLng(UserSessionStore.getLocationLng());
        UserSessionStore.setLocationCity(UserSessionStore.getLocationCityCache());
        UserSessionStore.setLocationRegion(UserSessionStore.getLocationRegionCache());
        UserSessionStore.setLocationCountry(UserSessionStore.getLocationCountryCache());
        if(null != presenter){
            presenter.detachView();
        }
        RefreshLocationEvent refreshLocationEvent = new RefreshLocationEvent();
        EventBus.getDefault().post(refreshLocationEvent);
        // Cleared last, so fixes from later ACTION_FL starts do not trigger another upload.
        uploadPending = false;
    }

    @Override
    public void onUserInfoUpdateFailed(int code, String msg) {
        LogUtil.logMessage("[LOCATION] 位置信息上传失败！！code=" + code + "，msg=" + msg);
        if(null != presenter){
            presenter.detachView();
        }
        uploadPending = false;
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void responseFailure(int code, String msg) {
        LogUtil.logMessage("[LOCATION] GetLocation Failure code = " + code + ",msg = " + msg);
        // The presenter is detached and the pending upload is dropped, as on
        // onUserInfoUpdateFailed.
        requesting = false;
        if(null != presenter){
            presenter.detachView();
        }
        uploadPending = false;
    }

    @Override
    public void onDestroy() {
        LogUtil.logMessage("[LOCATION] Service onDestroy!!!!!！！");
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            // An intent that is null or has any other action does nothing.
            if (ACTION_FL.equals(action)) {
                startLocating();
            } else if (ACTION_UPDATE_LOCATION.equals(action)) {
                // The flag is set before locating starts, so it is already in place when the fix
                // reaches handleLocation on the main thread.
                uploadPending = true;
                startLocating();
            }
        }
    }

    private void initPresenter() {
        // Each start binds a new presenter to this service as its callback. The reply handlers
        // detach it once the upload finishes.
        presenter = new UserInfoUpdatePresenter(this);
    }

}
