/*
 * Lets the user pick a travel destination by panning a Google map under a fixed marker, then saves
 * it as the travel value of a filter. The MyPlace passed in the Intent seeds the camera and the
 * city and address labels. Each camera stop after the first arms a 3-second timer. When the timer
 * fires, the map centre is reverse-geocoded on a worker thread, the country, region, city and
 * address fields and the place are overwritten, and the labels are refreshed through handler.
 * Saving hands a FilterUpdateRequest to FetchFilterService, and a successful FilterUpdateEvent
 * stores the value in the cached Discover or group filter and closes the screen.
 */
package com.calnodor.unicorn.module.travel;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import org.greenrobot.eventbus.Subscribe;

import com.geek.thread.ThreadPriority;
import com.geek.thread.ThreadType;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.mapbox.api.geocoding.v5.models.CarmenFeature;
import com.mapbox.api.geocoding.v5.models.GeocodingResponse;
import com.mapbox.core.exceptions.ServicesException;
import com.mapbox.geojson.Point;
import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.entity.common.FilterInfoBean;
import com.calnodor.unicorn.entity.common.FilterLocationBean;
import com.calnodor.unicorn.entity.common.FilterLocationValueBean;
import com.calnodor.unicorn.entity.common.LocationBean;
import com.calnodor.unicorn.entity.common.MyPlace;
import com.calnodor.unicorn.entity.event.FilterUpdateEvent;
import com.calnodor.unicorn.entity.event.TokenExpiresEvent;
import com.calnodor.unicorn.entity.request.FilterUpdateRequest;
import com.calnodor.unicorn.module.signup.SignUpBaseActivity;
import com.calnodor.unicorn.service.FetchFilterService;
import com.calnodor.unicorn.widgets.custom.TopBar;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

import app.dialog.ConfirmListener;
import app.network.ApiClient;

import com.geek.thread.GeekThreadManager;

import java.util.List;

import presenter.ActivityPresenter;
import presenter.Presenter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import statusbar.StatusBarUtils;

import com.geek.thread.GeekRunnable;

import util.ApiUtils;
import util.DisplayUtils;
import util.LogUtil;
import util.ResourceUtil;

/**
 * Implements the map callbacks itself: onMapReady registers this activity as the camera idle
 * listener, so panning the map is what drives geocoding.
 */
public class TravelModeSelectDestinationActivity extends SignUpBaseActivity
        implements OnMapReadyCallback, GoogleMap.OnCameraIdleListener {
    @BindView(R.id.layout_top_op)
    FrameLayout mLayoutTop;
    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.layout_root)
    RelativeLayout mLayoutRoot;
    @BindView(R.id.iv_loc_marker)
    ImageView mIvLocMarker;
    @BindView(R.id.view_bg)
    View mViewBg;
    @BindView(R.id.iv_location_ic)
    ImageView mIvLocationIc;
    @BindView(R.id.tv_city)
    FontSemiBoldTextView mTvCity;
    @BindView(R.id.tv_address)
    FontRegularTextView mTvAddress;
    @BindView(R.id.layout_location_info)
    FrameLayout mLayoutLocationInfo;
    @BindView(R.id.tv_save)
    FontBoldTextView mTvSave;
    @BindView(R.id.layout_save)
    RelativeLayout mLayoutSave;
    @BindView(R.id.view_cover)
    View mViewCover;
    /**
     * Base URL of the geocoding service. Mapbox's own server can't be reached here, so it points at
     * the app's own server (the backend stand-in); set -Dunicorn.mapbox.geocoding.url to change it.
     */
    private static final String GEOCODING_BASE_URL = System.getProperty("unicorn.mapbox.geocoding.url", ApiClient.getBaseUrl());
    /**
     * Token sent to the geocoding service. MapboxGeocoding refuses tokens that don't start with
     * "pk.", "sk." or "tk."; set -Dunicorn.mapbox.token to change it.
     */
    private static final String GEOCODING_ACCESS_TOKEN = System.getProperty("unicorn.mapbox.token", "pk.local");
    public Presenter presenter;
    private GoogleMap googleMap;
    /**
     * Place from the launching Intent. initData finishes the activity when it is missing, and each
     * geocoding result rewrites its coordinates and city.
     */
    private MyPlace place;
    /**
     * address, city, country and region are seeded from the Intent extras and the place, then
     * replaced as a group by each successful geocoding result.
     */
    private String address;
    private String city;
    private String country;
    private String region;
    /**
     * Chooses both which filter update is started on save and which cached filter receives the
     * saved value when the event comes back.
     */
    private boolean isFromDiscover;
    /**
     * Last position seen when the camera went idle. The delayed task reads it when the timer
     * fires, so the lookup uses the newest stop, not the one that scheduled it.
     */
    private CameraPosition cameraPosition;
    /**
     * Lets onCameraIdle skip the first idle after the listener is registered, so opening the
     * screen does not start a lookup for the starting point.
     */
    private boolean firstCameraIdle = true;
    /**
     * Main-thread handler shared by the debounce timer and the view refresh posts. onDestroy sets
     * it to null, so later callbacks skip their posts.
     */
    private Handler handler = new Handler();

    /**
     * Jumps without animation. It does nothing before onMapReady has set googleMap, and any
     * exception is printed rather than thrown.
     */
    private void moveMapCamera(LatLng latLng, float zoomLevel) {
        try {
            if (googleMap != null) {
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Debounces geocoding. removeCallbacksAndMessages(null) drops the pending lookup and any
     * queued label refresh on this handler, so only a stop followed by 3 quiet seconds is
     * resolved. Example: stops at t=0s and t=2s produce one lookup, at t=5s.
     */
    private void scheduleReverseGeocode() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Stays null until the first onCameraIdle, in which case nothing is looked
                        // up.
                        if (cameraPosition != null) {
                            LatLng latLng = cameraPosition.target;
                            double lat = latLng.latitude;
                            double lng = latLng.longitude;
                            reverseGeocode(lat, lng);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 3000L);
        }
    }

    /**
     * The lookup runs on a GeekThreadManager worker thread. The callback writes the country, region,
     * city and address fields and then posts the view refresh through handler.
     */
    private void reverseGeocode(final double lat, final double lng) {
        GeekThreadManager.getInstance().execute(new GeekRunnable(ThreadPriority.NORMAL) {
            @Override
            public void run() {
                try {
                    LogUtil.logMessage("[MAP] 解析位置信息 lat=" + lat + ",lng=" + lng);
                    // Point.fromLngLat takes longitude first. Results are limited to place, region
                    // and country features, with names in English.
                    com.mapbox.api.geocoding.v5.MapboxGeocoding.builder().baseUrl(GEOCODING_BASE_URL).accessToken(GEOCODING_ACCESS_TOKEN)
                            .query(Point.fromLngLat(lng, lat)).geocodingTypes("place", "region", "country")
                            .mode("mapbox.places").languages("en").build().enqueueCall(new retrofit2.Callback<GeocodingResponse>() {
                                @Override
                                public void onResponse(Call<GeocodingResponse> call, Response<GeocodingResponse> response) {
                                    try {
                                        // A null body throws here and is caught below, so the
                                        // fields and labels keep their previous values.
                                        List<CarmenFeature> results = response.body().features();
                                        if (results.size() > 0) {
                                            String countryName = "";
                                            String cityName = "";
                                            String provinceName = "";
                                            // Each feature fills one slot according to its first
                                            // place type, so a later feature of the same type
                                            // overwrites an earlier one. A feature without text
                                            // counts as "unknown".
                                            for (int i = 0, len = results.size(); i < len; i++) {
                                                CarmenFeature carmenFeature = results.get(i);
                                                if (carmenFeature != null && carmenFeature.placeType() != null && carmenFeature.placeType().size() > 0) {
                                                    String placeType = carmenFeature.placeType().get(0);
                                                    String placeName = "unknown";
                                                    if (!TextUtils.isEmpty(carmenFeature.text())) {
                                                        placeName = carmenFeature.text();
                                                    }
                                                    if (!TextUtils.isEmpty(placeType)) {
                                                        switch (placeType) {
                                                            case "country":
                                                                countryName = placeName;
                                                                // These country names also set region and city. A
                                                                // region or place feature that comes after the
                                                                // country in the list replaces them again.
                                                                if (countryName.contains("Hong Kong")) {
                                                                    countryName = "China";
                                                                    provinceName = "Hong Kong";
                                                                    cityName = "Hong Kong";
                                                                } else if (countryName.contains("Macau")) {
                                                                    countryName = "China";
                                                                    provinceName = "Macau";
                                                                    cityName = "Macau";
                                                                } else if (countryName.contains("Taiwan")) {
                                                                    countryName = "Taiwan, China";
                                                                }
                                                                break;
                                                            case "region":
                                                                provinceName = placeName;
                                                                break;
                                                            case "place":
                                                                cityName = placeName;
                                                                break;
                                                        }
                                                    }
                                                    LogUtil.logMessage("[MAP][移动到的位置 MAP_BOX_LOCAL]" + carmenFeature.placeType().get(0) + " | " + carmenFeature.text() + " | " + carmenFeature.placeName());
                                                }
                                            }
                                            // locationData bundles the three names with the
                                            // coordinates for the log line. The values read back
                                            // from it are the same strings.
                                            LocationBean locationData = new LocationBean();
                                            locationData.setLat(lat);
                                            locationData.setLng(lng);
                                            locationData.setCountry(countryName);
                                            locationData.setRegion(provinceName);
                                            locationData.setCity(cityName);
                                            LogUtil.logMessage("[MAP][移动到的位置 MAP_BOX_LOCAL location]" + locationData.toString());
                                            final String resultCountry = locationData.getCountry();
                                            String resultCity = locationData.getCity();
                                            String province = locationData.getRegion();
                                            // city becomes "unknown" when no place feature was
                                            // found, so the non-empty check in saveTravelLocation
                                            // still passes after such a lookup.
                                            String displayCity = "unknown";
                                            if (!TextUtils.isEmpty(resultCity)) {
                                                displayCity = resultCity;
                                            }
                                            country = resultCountry;
                                            region = province;
                                            city = displayCity;
                                            // Built by UserSessionStore.joinNonEmptyAddress3 from
                                            // the country, the display city (possibly "unknown")
                                            // and the region, in that order.
                                            address = UserSessionStore.joinNonEmptyAddress3(resultCountry, city, province);
                                            // Only the coordinates and city of place are updated.
                                            // Its country code and address stay as they came from
                                            // the Intent, and saveTravelLocation sends that
                                            // country code with the new coordinates.
                                            place.setLat(lat);
                                            place.setLng(lng);
                                            place.setCity(city);
                                            // The labels are changed only through handler, so the
                                            // refresh runs on the main thread. The null check
                                            // skips the refresh once onDestroy has run.
                                            if (handler != null) {
                                                handler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        updateLocationViews();
                                                    }
                                                });
                                            }
                                        } else {
                                            LogUtil.logMessage("[MAP][MAP_BOX_LOCAL] NO RESULTS");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFailure(Call<GeocodingResponse> call, Throwable throwable) {
                                    // A failed lookup only logs the error. The fields and labels
                                    // keep their previous values.
                                    hideProgress();
                                    LogUtil.logMessage("[MAP][MAP_BOX_LOCAL] onFailure:" + throwable.getMessage());
                                }
                            });
                } catch (ServicesException e) {
                    e.printStackTrace();
                }
            }
        }, ThreadType.NORMAL_THREAD);
    }

    private void moveToLocation(final LatLng originLatLng) {
        moveMapCamera(originLatLng, 15.0F);
    }

    /**
     * Does nothing unless place exists and city is non-empty. The request carries only a travel
     * value switched on (1), with the place's city, coordinates and country code and the country
     * field. Progress stays visible until FilterUpdateEvent arrives from the service.
     */
    private void saveTravelLocation() {
        try {
            if (place != null && !TextUtils.isEmpty(city)) {
                showProgress();
                FilterUpdateRequest request = new FilterUpdateRequest();
                FilterLocationValueBean travel = new FilterLocationValueBean();
                travel.setCity(place.getCity());
                travel.setCountry(country);
                travel.setLatitude(place.getLat());
                travel.setLongitude(place.getLng());
                travel.setTurnOn(1);
                travel.setCountryCode(place.getCountryCode());
                request.setTravel(travel);
                // onEventMainThread reads the same flag to pick the cached filter to update, so
                // the save target and the cache target always match.
                if (isFromDiscover) {
                    FetchFilterService.startDiscoverFilterUpdate(AppApplication.getInstance(), request);
                } else {
                    FetchFilterService.startGroupFilterUpdate(AppApplication.getInstance(), request);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The null checks cover refreshes that run after the bound views have been cleared.
     */
    private void updateLocationViews() {
        if (mTvCity != null) {
            mTvCity.setText(city);
        }
        if (mTvAddress != null) {
            mTvAddress.setText(address);
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_travel_mode_location_search_des;
    }

    @Override
    public void initPresenter() {
        presenter = new ActivityPresenter(this);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtils.setTransparent(this, null);
        StatusBarUtils.setDarkMode(this);
    }

    private void initView() {
        DisplayUtils.applyStatusBarPadding(this, mLayoutTop);
        mTopBar.setTopBarListener(this);
        // onMapReady reads place, which initData sets after this call returns.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    private void initData() {
        // Reads the extras "parcelable_obj", "city", "country", "address" and "is_from_discover".
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            place = bundle.getParcelable("parcelable_obj");
            city = bundle.getString("city", "");
            country = bundle.getString("country", "");
            address = bundle.getString("address", "");
            isFromDiscover = bundle.getBoolean("is_from_discover", false);
        }
        if (place == null) {
            LogUtil.logMessage("Place is null!");
            finish();
            return;
        }
        // city and address from the extras are then replaced by the place's own values, while
        // country keeps the value from the extra.
        city = place.getCity();
        address = place.getAddress();
        if (TextUtils.isEmpty(city)) {
            city = place.getCity();
        }
        if (TextUtils.isEmpty(address)) {
            address = place.getAddress();
        }
        updateLocationViews();
    }

    @Override
    public void detachView() {
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void init() {
        // Views and the map request come first. setupTheme runs last because it styles mTopBar,
        // which view binding fills in.
        initView();
        initData();
        getData();
        setupTheme(UserSessionStore.getThemeMode());
    }

    private void getData() {
    }

    @Override
    public void responseSuccess() {
    }

    @Override
    public void showProgress() {
        super.showProgress();
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void responseFailure(int key, String msg) {
        super.responseFailure(key, msg);
    }

    @Override
    public void onMapReady(@NonNull GoogleMap map) {
        googleMap = map;
        if (googleMap == null) {
            return;
        }
        // If loading the style throws Resources.NotFoundException, the camera move and the idle
        // listener registration below are both skipped.
        try {
            googleMap.getUiSettings().setAllGesturesEnabled(true);
            // 禁用内置的缩放按钮
            googleMap.getUiSettings().setZoomControlsEnabled(false);
            googleMap.getUiSettings().setZoomGesturesEnabled(false);
            if (UserSessionStore.isAlwaysAllowed()) {
                MapStyleOptions style = MapStyleOptions.loadRawResourceStyle(this,
                        R.raw.style_json);
                googleMap.setMapStyle(style);
            }
            LatLng originLatLng = null;
            double lng = place.getLng();
            double lat = place.getLat();
            // If either coordinate is exactly 0, both are replaced by the fixed pair. For example,
            // a place at (lat 0, lng 12.5) opens at the fixed pair instead.
            if (lng == 0f || lat == 0f) {
                lng = -105.47907751053572;
                lat = 39.09376651395704;
            }
            // After the fallback both values are non-zero, so the camera always moves to the start
            // position before the listener is set.
            if (Math.abs(lng) > 0 && Math.abs(lat) > 0) {
                originLatLng = new LatLng(lat, lng);
                moveToLocation(originLatLng);
            }
            googleMap.setOnCameraIdleListener(this);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both views route here, but only the save layout triggers an action. A tap on the marker
     * falls through to default.
     */
    @OnClick({R.id.iv_loc_marker, R.id.layout_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_save:
                saveTravelLocation();
                break;
            default:
                break;
        }
    }

    /**
     * Progress is hidden for both outcomes. Only on success is the travel value stored in the
     * cached filter that was updated (Discover when isFromDiscover, else group) and the screen
     * closed; on failure the user stays on the map.
     */
    @Subscribe
    public void onEventMainThread(FilterUpdateEvent event) {
        LogUtil.logMessage("######FilterUpdateEvent事件接收:########\n" + event.toString());
        boolean success = event.isSuccess();
        hideProgress();
        if (success) {
            FilterLocationValueBean travel = event.getTravel();
            if (travel != null) {
                if (!isFromDiscover) {
                    // A null cached filter is passed back to the store as null, without a travel
                    // value.
                    FilterInfoBean filter = UserSessionStore.getFilterGroupBean();
                    if (filter != null) {
                        FilterLocationBean discover = new FilterLocationBean();
                        discover.setTitle("");
                        discover.setValue(travel);
                        filter.setTravel(discover);
                    }
                    UserSessionStore.setFilterGroup(filter);
                } else {
                    FilterInfoBean filter = UserSessionStore.getFilterBean();
                    if (filter != null) {
                        FilterLocationBean discover = new FilterLocationBean();
                        discover.setTitle("");
                        discover.setValue(travel);
                        filter.setTravel(discover);
                    }
                    UserSessionStore.setFilterDiscover(filter);
                }
            }
            // The screen closes on any success, even when the event carries no travel value. On
            // failure the user stays on the map.
            finish();
        }
    }

    @Override
    public void setupTheme(int theme) {
        super.setupTheme(theme);
        mTopBar.applyTitleStyle(theme);
    }

    @Override
    public void onCameraIdle() {
        if (googleMap != null) {
            cameraPosition = googleMap.getCameraPosition();
            LogUtil.logMessage("[MAP] onCameraIdle mCameraPosition=" + cameraPosition.toString());
            if (firstCameraIdle) {
                firstCameraIdle = false;
                return;
            }
            scheduleReverseGeocode();
        }
    }

    @Override
    public void onDestroy() {
        // Clearing the handler cancels a pending lookup and queued refreshes. A lookup already in
        // flight still updates the fields when it completes.
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    @Subscribe
    public void onEventMainThread(TokenExpiresEvent event) {
        LogUtil.logMessage("######TokenExpiresEvent事件接收:########\n" + event.toString());
        if (event.getType() == 1040) {
            showAlertDialog(this, "", ResourceUtil.getStringById(R.string.common_the_service_is_not_available_in_the_current_country_or_region),
                    ResourceUtil.getStringById(R.string.common_ok), ResourceUtil.getStringById(R.string.link_contact_us), false, new ConfirmListener() {
                        @Override
                        public void onConfirm() {
                        }

                        @Override
                        public void onCancel() {
                            ApiUtils.sendEmailFeedback(TravelModeSelectDestinationActivity.this, ResourceUtil.getStringById(R.string.common_the_service_is_not_available_in_the_current_country_or_region));
                        }
                    });
        }
    }
}
