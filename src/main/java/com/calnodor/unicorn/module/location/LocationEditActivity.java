/*
 * Lets the user choose the location saved on their profile. They can keep the device's current
 * position or pick a place from a cached nearby list, while a Google map shows the choice as a
 * marker with a shaded circle. init() builds the views, applies the theme, loads the saved
 * location text and starts the permission and fetch flow. The map arrives later through
 * onMapReady, and a fetched position arrives as a LocationEvent. List taps, the current-location
 * row and location events all write the same selectedLatitude, selectedLongitude, selectedName and
 * selectedAddress fields. Done uploads that selection, and only the success callback copies it
 * into UserSessionStore and posts a RefreshLocationEvent.
 */
package com.calnodor.unicorn.module.location;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseActivity;
import com.calnodor.unicorn.common.decoration.DividerItemDecoration;
import com.calnodor.unicorn.entity.common.LocationBean;
import com.calnodor.unicorn.entity.common.LocationChatBean;
import com.calnodor.unicorn.entity.event.LocationEvent;
import com.calnodor.unicorn.entity.event.RefreshLocationEvent;
import com.calnodor.unicorn.entity.request.UpdateUserInfoRequest;
import com.calnodor.unicorn.entity.response.CommonResponse;
import com.calnodor.unicorn.module.location.adapter.LocationAdapter;
import com.calnodor.unicorn.service.FetchLocationService;
import com.calnodor.unicorn.widgets.custom.TopBar;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

import util.DisplayUtils;
import util.LogUtil;
import util.ResourceUtil;

import app.presenter.GuideContract;
import app.presenter.GuidePresenter;
import app.presenter.ProfileContract;
import app.presenter.ProfilePresenter;
import app.presenter.UserInfoUpdateContract;
import app.presenter.UserInfoUpdatePresenter;

import callback.LocationEditCallback;
import callback.LocationViewCallback;
import app.callback.UserInfoUpdateResultCallback;

import app.dialog.ConfirmListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import statusbar.StatusBarUtils;

import presenter.ActivityPresenter;
import presenter.Presenter;

import contract.ActivityView;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the map-ready and camera-idle listener and as the view for its presenters,
 * so map, upload and permission results all come back to methods of this activity.
 */
public class LocationEditActivity extends BaseActivity implements ActivityView, OnMapReadyCallback, GoogleMap.OnCameraIdleListener, LocationEditCallback, UserInfoUpdateResultCallback, LocationViewCallback {

    @BindView(R.id.layout_root)
    LinearLayout mLayoutRoot;

    @BindView(R.id.layout_cur_location)
    RelativeLayout mLayoutCurLocation;
    @BindView(R.id.iv_cur_location_check_mark)
    ImageView mIvCurLocationCheckMark;
    @BindView(R.id.tv_cur_location)
    FontBoldTextView mTvCurLocation;
    @BindView(R.id.tv_cur_address)
    FontSemiBoldTextView mTvCurAddress;
    @BindView(R.id.fab_my_location)
    ImageView mFabMyLocation;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.layout_location)
    LinearLayout mLayoutLocation;
    @BindView(R.id.tv_loading)
    FontSemiBoldTextView mTvLoading;
    @BindView(R.id.tv_cur_location_title)
    FontSemiBoldTextView mTvCurLocationTitle;
    @BindView(R.id.tv_nearby_title)
    FontSemiBoldTextView mTvNearbyTitle;
    @BindView(R.id.tv_location_tip)
    FontRegularTextView mTvLocationTip;
    @BindView(R.id.layout_info)
    LinearLayout mLayoutInfo;
    @BindView(R.id.divider)
    View mDivider;

    /**
     * Its measured height sets the size and peek height of the bottom sheet in
     * globalLayoutListener.
     */
    @BindView(R.id.layout_map)
    LinearLayout mLayoutMap;
    @BindView(R.id.iv_loc_marker)
    ImageView mIvLocMarker;
    @BindView(R.id.ed_lng)
    EditText mEdLng;
    @BindView(R.id.ed_lat)
    EditText mEdLat;

    /**
     * Bottom-sheet view whose BottomSheetBehavior is set up in globalLayoutListener.
     */
    @BindView(R.id.nsv_info)
    NestedScrollView mNsvInfo;
    @BindView(R.id.overlay)
    View mOverlay;
    @BindView(R.id.layout_modify_location)
    LinearLayout mLayoutModifyLocation;

    private LocationAdapter locationAdapter;
    /**
     * initView passes this same list instance to locationAdapter, and setNearbyLocations changes
     * it in place with clear and addAll, so the field must not be given a new list or the adapter
     * would keep showing the old one.
     */
    private ArrayList<LocationChatBean> nearbyLocations;

    private GoogleMap googleMap;
    /**
     * Kept between calls because addLocationMarker reuses the last options when it is passed a
     * null position.
     */
    private MarkerOptions markerOptions;

    /**
     * Set in onMapReady and onEventMainThread, both of which fall back to fixed coordinates, so it
     * stays null only until one of them has run.
     */
    private LatLng currentLatLng;
    /**
     * 1000 lies outside the valid latitude range of -90 to 90 and the longitude range of -180 to
     * 180, so it marks "no selection". saveSelectedLocation uploads nothing while either value
     * still holds it.
     */
    private double selectedLatitude = 1000;
    private double selectedLongitude = 1000;
    private String selectedName;
    private String selectedAddress;
    private String locationName;
    private String locationAddress;

    /**
     * Read from the "id" extra. It is -1 when extras exist without that key and stays 0 when the
     * intent has no extras at all.
     */
    private long locationId;
    private Drawable curLocationCheckedDrawable;

    private CameraPosition cameraPosition;
    private String country;
    private String region;
    private String city;

    /**
     * onCameraIdle writes the map's resting target here, and onEventMainThread overwrites it with
     * the fetched coordinates before copying them into the selection.
     */
    private double cameraLatitude;
    private double cameraLongitude;

    /**
     * Set true just before the fetch service starts and false when a LocationEvent with a location
     * arrives.
     */
    private boolean locationFetching;
    /**
     * Only ever set to true in this class, either synchronously in requestLocationPermission2,
     * after a grant result, or in onResume after returning from settings.
     */
    private boolean permissionGranted;
    public Presenter presenter;
    private GuideContract nearbyPresenter;
    private UserInfoUpdateContract updateInfoPresenter;
    private ProfileContract mapPresenter;

    /**
     * Draws one marker and a circle of the same radius around a point. The caller usually clears
     * the map first so only one pair is visible. Any exception, such as one from googleMap still
     * being null before onMapReady, is printed and swallowed, so the marker and circle simply do
     * not appear.
     */
    private void addLocationMarker(LatLng latLng) {
        try {
            // With a null position no new options are built, and the previous marker is drawn
            // again at its old position.
            if (latLng != null) {
                markerOptions = new MarkerOptions();
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_current_location));
                markerOptions.position(latLng);
            }
            if (markerOptions != null) {
                // Anchoring at 0.5, 0.5 centres the icon on the coordinate, so the marker sits in
                // the middle of the circle.
                markerOptions.anchor(0.5f, 0.5f);
                googleMap.addMarker(markerOptions);
            }
            CircleOptions circleOptions = new CircleOptions()
                    .center(latLng)
                    .radius(400);  // 半径，单位为米
            Circle circle = googleMap.addCircle(circleOptions);
            // Tinted fill with a transparent outline, so only the shaded area shows around the
            // marker.
            circle.setFillColor(ResourceUtil.getColorById(R.color.color_ffd72323_80));
            circle.setStrokeColor(ResourceUtil.getColorById(R.color.transparent));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void moveCameraTo(LatLng latLng) {
        // Every selection change uses the same zoom level of 15.
        moveCamera(latLng, 15.0f);
    }

    private void onCurrentLatLngSet(LatLng latLng) {
    }

    /**
     * Does nothing until onMapReady has stored the map, so camera moves made before then are lost.
     */
    private void moveCamera(LatLng latLng, float zoom) {
        try {
            if (googleMap != null) {
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void moveToCurrentLocation() {
        // Leaves the camera where it is while no position is known yet.
        if (currentLatLng != null) {
            moveCameraTo(currentLatLng);
        }
    }

    private void startLocationFetch() {
        // locationRequested is never reset in this class, so the fetch service starts at most once
        // per activity instance, however often the button or the permission callbacks reach this
        // method.
        if (permissionGranted && !locationRequested) {
            startLocationService();
            showLoading(true);
            locationRequested = true;
        }
    }

    /**
     * Hides the location layout behind the loading text. Only showLocationContent, called when a
     * LocationEvent with a location arrives, reverses this.
     */
    private void showLoading(boolean show) {
        if (mTvLoading != null) {
            mTvLoading.setVisibility(View.VISIBLE);
        }
        if (mLayoutLocation != null) {
            mLayoutLocation.setVisibility(View.GONE);
        }
    }

    /**
     * Removes every marker and circle, so the next addLocationMarker leaves just the current
     * selection on the map.
     */
    private void clearMap() {
        try {
            if (googleMap != null) {
                googleMap.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showPermissionDenied() {
        showPermissionSettingsDialog();
    }


    /**
     * Both branches send the same request for fine and coarse location and differ only in the log
     * message. Request code 1 must match the check in onRequestPermissionsResult, or the result
     * would be ignored.
     */
    private void requestPermissionsNow() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(LocationEditActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            Log.i("unicorn_tag", "Displaying permission rationale to provide additional context.");
            String[] strings = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            ActivityCompat.requestPermissions(
                    LocationEditActivity.this,
                    strings,
                    1);
        } else {
            Log.i("unicorn_tag", "Requesting permission");
            String[] strings = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            ActivityCompat.requestPermissions(LocationEditActivity.this,
                    strings,
                    1);
        }
    }

    /**
     * The upload runs asynchronously. onClick calls finish() right after this returns, and the
     * session store is updated only if onUserInfoUpdateSucceeded later runs.
     */
    private void saveSelectedLocation() {
        if (selectedLatitude != 1000 && selectedLongitude != 1000) {
            uploadLocation(selectedLatitude, selectedLongitude);
        }
    }

    /**
     * Draws the current-location row as checked or unchecked. Colours and the unchecked checkbox
     * image change only when isAlwaysAllowed() is false. When it is true, unchecking hides the
     * mark entirely instead of showing the empty checkbox.
     */
    private void updateCurrentLocationCheck(boolean isCurrentLocation) {
        if (isCurrentLocation) {
            if (!UserSessionStore.isAlwaysAllowed()) {
                mTvCurLocation.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
                mTvCurAddress.setTextColor(ResourceUtil.getColorById(R.color.font_color_gray));
            }
            // Restores the drawable captured from the layout in initView, undoing an earlier swap
            // to checkbox_n.
            mIvCurLocationCheckMark.setImageDrawable(curLocationCheckedDrawable);
            mIvCurLocationCheckMark.setVisibility(View.VISIBLE);
        } else {
            // 选定附近地址后
            if (!UserSessionStore.isAlwaysAllowed()) {
                mTvCurLocation.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
                mTvCurAddress.setTextColor(ResourceUtil.getColorById(R.color.font_color_gray));
            }
            mIvCurLocationCheckMark.setVisibility(UserSessionStore.isAlwaysAllowed() ? View.GONE : View.VISIBLE);
            if (!UserSessionStore.isAlwaysAllowed()) {
                mIvCurLocationCheckMark.setImageResource(R.drawable.checkbox_n);
            }
        }
    }

    /**
     * Replaces the nearby list contents and shows the "nearby" title. The list is created here
     * only if initView has not already made it, which init() normally does first.
     */
    private void setNearbyLocations(List<LocationChatBean> locationList) {
        if (nearbyLocations == null) {
            nearbyLocations = new ArrayList<LocationChatBean>();
        }
        if (mTvNearbyTitle != null) {
            mTvNearbyTitle.setVisibility(View.VISIBLE);
        }
        nearbyLocations.clear();
        nearbyLocations.addAll(locationList);
        if (locationAdapter != null) {
            locationAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Offers to open the system app-details screen for the package named in the Uri. Cancelling
     * only closes the dialog.
     */
    private void showPermissionSettingsDialog() {
        String msg = ResourceUtil.getStringById(R.string.permission_location_custom);
        String cancelTxt = ResourceUtil.getStringById(R.string.common_not_now);
        String okTxt = ResourceUtil.getStringById(R.string.common_settings);
        showAlertDialog(this, "", msg, okTxt, cancelTxt, false, new ConfirmListener() {
            @Override
            public void onConfirm() {
                // Raised before leaving so onResume knows to check the permission again when the
                // user comes back.
                returnedFromSettings = true;

                // Build intent that displays the App settings screen.
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", "datingorhookup.theunicorn.threesomechat", null);
                intent.setData(uri);
                // NEW_TASK lets the settings screen open as its own task, separate from this
                // activity's back stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Either permission is enough for this screen, so coarse-only access counts as granted.
     */
    private boolean hasLocationPermission() {
        int fineResult = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        int coarseResult = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        return fineResult == PackageManager.PERMISSION_GRANTED || coarseResult == PackageManager.PERMISSION_GRANTED;
    }

    private void showLocationContent() {
        if (mTvLoading != null) {
            mTvLoading.setVisibility(View.GONE);
        }
        if (mLayoutLocation != null) {
            mLayoutLocation.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Chooses between the in-app settings dialog and the system prompt. The loop stops at the
     * first permission not granted. hasLocationPermission is false only when both are denied, so
     * in practice it always stops at fine location. Example: after one earlier denial the
     * rationale check returns true, so the settings dialog appears instead of a second system
     * prompt. Only the already-granted branch sets permissionGranted synchronously.
     */
    private void requestLocationPermission2() {
        if (!hasLocationPermission()) { // 判断是否已经获取了权限
            // 权限没有获取过，再次获取
            String[] strings = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            for (int i = 0; i < strings.length; i++) {
                if (ContextCompat.checkSelfPermission(this, strings[i])
                        != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, strings[i])) {
                        showPermissionSettingsDialog();
                    } else {
                        requestPermissionsNow();
                    }
                    break;
                }
            }
        } else {
            permissionGranted = true;
        }
    }

    /**
     * 加载地图，并显示缓存的附近地址
     */
    private void initMap() {
        SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // Asynchronous, so the map is configured later in onMapReady and not in this method.
        supportMapFragment.getMapAsync(LocationEditActivity.this);
        int resultCode = ContextCompat.checkSelfPermission(LocationEditActivity.this, Manifest.permission.ACCESS_FINE_LOCATION);
        String placeStr = UserSessionStore.getLastPlaceLikelihoodStr();
        // The current-location row starts out checked, matching the selection initData copies from
        // the saved location.
        updateCurrentLocationCheck(true);
        // The nearby list is read only when the cached string is non-empty, so a first visit shows
        // an empty list until something fills it.
        if (!TextUtils.isEmpty(placeStr)) {
            List<LocationChatBean> list = UserSessionStore.getLastPlaceLikelihoodList();
            setNearbyLocations(list);

        }
    }

    /**
     * Starts the service that fetches the current location of the device.
     */
    private void startLocationService() {
        try {
            // Raised before the service call, so it stays true even if starting the service throws
            // and the exception is swallowed.
            locationFetching = true;
            FetchLocationService.startLocationUpdateService(LocationEditActivity.this);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Resets the selection to the stored device position, or to none while no position is stored,
     * and unchecks every list entry. The camera only moves when currentLatLng has been set.
     */
    private void useCurrentLocation() {
        updateCurrentLocationCheck(true);
        // locationAdapter is created in initView, which init() runs first, so it is not null when
        // this is reached from a click or an event.
        locationAdapter.uncheckAll();
        // 移动mapView至当前位置
        selectedName = mTvCurLocation.getText().toString();
        selectedAddress = mTvCurAddress.getText().toString();
        selectedLatitude = UserSessionStore.getLocationLat();
        selectedLongitude = UserSessionStore.getLocationLng();
        // Only a stored position of exactly 0,0 counts as missing. Example: a stored 0.0, 0.0
        // becomes 1000, 1000, and Done then uploads nothing.
        if (selectedLatitude == 0 && selectedLongitude == 0) {
            selectedLatitude = 1000;
            selectedLongitude = 1000;
        }
        moveToCurrentLocation();
        // The map is cleared after the camera move and before the marker is drawn. If
        // currentLatLng is still null, addLocationMarker redraws the previous marker options.
        clearMap();
        addLocationMarker(currentLatLng);
    }

    /**
     * Shows the place as "region, city", skipping empty parts. Example: region "Ontario" and city
     * "Toronto" give "Ontario, Toronto", and an empty region gives "Toronto". An empty addr leaves
     * the previous address text and its visibility unchanged.
     */
    private void showCurrentAddress(String region, String city, String addr) {
        if (mTvCurLocation != null) {
            StringBuffer buffer = new StringBuffer();
            if (!TextUtils.isEmpty(region)) {
                buffer.append(region);
            }
            if (!TextUtils.isEmpty(city)) {
                if (buffer.length() > 0) {
                    buffer.append(", ");
                }
                buffer.append(city);
            }
            mTvCurLocation.setText(buffer.toString());
            if (!TextUtils.isEmpty(addr)) {
                mTvCurAddress.setVisibility(View.VISIBLE);
                mTvCurAddress.setText(addr);
            }
        }
    }

    private void uploadLocation(double latitude, double longitude) {
        // Silently skipped when the user is logged out or presenters are not set up. The result
        // comes back through onUserInfoUpdateSucceeded or onUserInfoUpdateFailed.
        if (UserSessionStore.isLoggedIn() && updateInfoPresenter != null) {
            LogUtil.logMessage("[LOCATION] 上传位置信息");
            UpdateUserInfoRequest request = new UpdateUserInfoRequest();
            // City and country come from the cache values, not the saved ones. The local variable
            // region actually holds the country cache and is sent as the country.
            String city = UserSessionStore.getLocationCityCache();
            String region = UserSessionStore.getLocationCountryCache();
            String countryCode = UserSessionStore.getLocationCountryCode();
            request.setLatitude(latitude);
            request.setLongitude(longitude);
            request.setCity(city);
            request.setCountry(region);
            request.setCountryCode(countryCode);
            updateInfoPresenter.updateUserInfo(request);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_location_edit_new;
    }

    @Override
    public void init() {
        // Order matters: initView creates the adapter and the first divider, setupTheme then
        // replaces that divider at index 0, and initData must fill the current-location text
        // before initMap marks it checked.
        initView();
        setupTheme(UserSessionStore.getThemeMode());
        initData();
        getData();
        initMap();
    }

    @Override
    public void initPresenter() {
        // Each presenter gets this activity as its view. detachView releases three of them, and
        // updateInfoPresenter is released in its own result callbacks instead.
        presenter = new ActivityPresenter(this);
        nearbyPresenter = new GuidePresenter(this);
        updateInfoPresenter = new UserInfoUpdatePresenter(this);
        mapPresenter = new ProfilePresenter(this);
    }

    private void getData() {
    }

    @Override
    public void onLeftClick() {
        super.onLeftClick();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // -1 is used when extras exist without an "id" entry.
            locationId = bundle.getLong("id", -1);
        }
        String addr = UserSessionStore.getLocationAddressSave();
        // The saved string has the form name_address, as written by onUserInfoUpdateSucceeded.
        // Example: "Cafe_Main St" gives name "Cafe" and address "Main St". With a limit of -1 the
        // split keeps trailing empty parts, so "Cafe_" gives an empty address and the address view
        // stays hidden. "A_B_C" gives name "A" and address "B".
        if (!TextUtils.isEmpty(addr) && addr.contains("_")) {
            if (addr.contains("_")) {
                String[] nameAddr = addr.split("_", -1);
                if (nameAddr.length > 1) {
                    locationName = nameAddr[0];
                    locationAddress = nameAddr[1];
                }
            }
        } else {
            // Without a name_address value, the name is built as "city, region, country", skipping
            // empty parts. Here region holds the country and status holds the region. Example:
            // Toronto, Ontario and Canada give "Toronto, Ontario, Canada". Any saved text without
            // an underscore is shown unchanged as the address.
            String city = UserSessionStore.getLocationCity();
            String region = UserSessionStore.getLocationCountry();
            String status = UserSessionStore.getLocationRegion();
            StringBuffer buffer = new StringBuffer();
            if (!TextUtils.isEmpty(city)) {
                buffer.append(city);
            }
            if (!TextUtils.isEmpty(status)) {
                if (!TextUtils.isEmpty(buffer.toString())) {
                    buffer.append(", ");
                }
                buffer.append(status);
            }
            if (!TextUtils.isEmpty(region)) {
                if (!TextUtils.isEmpty(buffer.toString())) {
                    buffer.append(", ");
                }
                buffer.append(region);
            }
            locationName = buffer.toString();
            locationAddress = addr;
        }
        mTvCurLocation.setText(locationName);
        if (!TextUtils.isEmpty(locationAddress)) {
            mTvCurAddress.setText(locationAddress);
            mTvCurAddress.setVisibility(View.VISIBLE);
        }
        selectedName = locationName;
        selectedAddress = locationAddress;

        // Two separate checks are needed because requestLocationPermission2 sets permissionGranted
        // synchronously when access already exists. In that case the fetch starts right away, and
        // otherwise it waits for the permission callbacks.
        if (!permissionGranted) {
            requestLocationPermission2();
        }
        if (permissionGranted) {
            startLocationFetch();
        }
    }

    private void initView() {
        DisplayUtils.applyStatusBarPadding(this, mLayoutRoot);
        mTopBar.setTopBarListener(this);
        // Keeps the layout's checked image so updateCurrentLocationCheck can put it back after
        // showing checkbox_n.
        curLocationCheckedDrawable = mIvCurLocationCheckMark.getDrawable();
        nearbyLocations = new ArrayList<LocationChatBean>();
        locationAdapter = new LocationAdapter(nearbyLocations);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setFocusable(false);
        // This divider must stay at index 0, because setupTheme removes index 0 to swap in a
        // divider for the theme.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1,  (int) DisplayUtils.dipToPixelFloat(this, 1),R.color.divider_line_color));
        mRecyclerView.setAdapter(locationAdapter);
        // Tapping a nearby place checks only that row, unchecks the current-location row, makes
        // the place the selection, caches its coordinates in the session store, and moves the map
        // marker there.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int i) {
                LocationAdapter locationAdapter = (LocationAdapter) adapter;
                locationAdapter.setChecked(i);
                updateCurrentLocationCheck(false);
                // 移动mapView
                LocationChatBean locationChatBean = (LocationChatBean) LocationEditActivity.this.locationAdapter.getItem(i);
                if (locationChatBean != null) {
                    double latitude = locationChatBean.getLat();
                    double longitude = locationChatBean.getLng();
                    selectedLongitude = longitude;
                    selectedLatitude = latitude;
                    selectedName = locationChatBean.getName();
                    selectedAddress = locationChatBean.getAddress();
                    // Only the cache values are written here. The saved coordinates change only
                    // after a successful upload.
                    UserSessionStore.setLocationLngCache(longitude);
                    UserSessionStore.setLocationLatCache(latitude);
                    LatLng latLng = new LatLng(latitude, longitude);
                    moveCameraTo(latLng);
                    clearMap();
                    addLocationMarker(latLng);
                }
            }
        });
    }

    /**
     * Views whose id matches none of the cases below do nothing.
     */
    @OnClick({2131296885, 2131296649, 2131297021, 2131296416, 2131297257})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fab_my_location:
                // Prompts for permission if needed, then continues at once. If the fetch has not
                // been requested yet, startLocationFetch returns without effect until permission
                // is granted.
                if (!permissionGranted) {
                    requestLocationPermission2();
                }
                try {
                    // Once a fetch has been requested, the button resets the selection to the
                    // current position instead of fetching again.
                    if (locationRequested) {
                        // locationRequested=true，说明已经尝试过定位
                        if (nearbyLocations != null && nearbyLocations.size() == 0) {
                            if (currentLatLng != null) {
                                onCurrentLatLngSet(currentLatLng);
                            }
                        }
                        useCurrentLocation();
                    } else {
                        startLocationFetch();

                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }
                break;
            case R.id.layout_cur_location:
                useCurrentLocation();
                break;
            // Uploads the selection, if there is one, and closes the screen without waiting for
            // the server's answer.
            case R.id.location_edit_done:
                saveSelectedLocation();
                finish();
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(LocationEvent event) {
        LogUtil.logMessage("######定位事件接收:########\n" + event.toString());
        LocationBean locationBean = event.getLocation();
        if (locationBean == null) {
            showToLocationSetting();
            return;
        }
        showLocationContent();
        locationFetching = false;
        LogUtil.logMessage("[LOCATION]当前位置：" + locationBean.toString());
        // The position shown comes from UserSessionStore, not from the event's bean, which is only
        // logged.
        double lng = UserSessionStore.getLocationLng();
        double lat = UserSessionStore.getLocationLat();
        // If either stored coordinate is zero, both are replaced with the fixed fallback pair.
        // After this both values are nonzero, so the block below runs for every event that carries
        // a location.
        if (lng == 0 || lat == 0) {
            // 默认坐标
            lat = 39.09376651395704;
            lng = -105.47907751053572;
        }
        if (Math.abs(lng) > 0 && Math.abs(lat) > 0) {
            LatLng latLng = new LatLng(lat, lng);
            onCurrentLatLngSet(latLng);
            currentLatLng = latLng;
            moveCameraTo(latLng);
            clearMap();
            addLocationMarker(currentLatLng);

            // Fills the current-location row from the cache values and then makes it the
            // selection, unchecking every nearby entry.
            country = UserSessionStore.getLocationCountryCache();
            city = UserSessionStore.getLocationCityCache();
            region = UserSessionStore.getLocationRegionCache();
            cameraLatitude = lat;
            cameraLongitude = lng;
            String curAddr = UserSessionStore.getLocationAddressCache();
            showCurrentAddress(region, city, curAddr);
            updateCurrentLocationCheck(true);
            locationAdapter.uncheckAll();
            selectedName = mTvCurLocation.getText().toString();
            selectedAddress = mTvCurAddress.getText().toString();
            // The selection takes the fetched coordinates through cameraLatitude and
            // cameraLongitude, which were just set to lat and lng.
            selectedLongitude = cameraLongitude;
            selectedLatitude = cameraLatitude;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only after the settings dialog sent the user away does returning to the screen re-check
        // the permission and try to start the fetch.
        if (returnedFromSettings) {
            // Check if permission is granted after returning from settings
            if (hasLocationPermission()) {
                permissionGranted = true;
                startLocationFetch();
            }
        }
    }

    private int bottomSheetState = 0;

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        if (googleMap != null) {
            this.googleMap.getUiSettings().setAllGesturesEnabled(true);
            this.googleMap.getUiSettings().setZoomControlsEnabled(false);
            this.googleMap.getUiSettings().setZoomGesturesEnabled(true);
            double lng = UserSessionStore.getLocationLng();
            double lat = UserSessionStore.getLocationLat();
            if (lng == 0 || lat == 0) {
                // 默认坐标
                lat = 39.09376651395704;
                lng = -105.47907751053572;
            }
            if (UserSessionStore.isAlwaysAllowed()) {
                MapStyleOptions style = MapStyleOptions.loadRawResourceStyle(this, R.raw.mapstyle_night);
                this.googleMap.setMapStyle(style);
            }
            this.googleMap.setOnCameraIdleListener(this);
            if (Math.abs(lng) > 0 && Math.abs(lat) > 0) {
                currentLatLng = new LatLng(lat, lng);
                moveCameraTo(currentLatLng);
                addLocationMarker(currentLatLng);
            }
            try {
                // setMyLocationEnabled needs location permission, so it is called only when both
                // permissions are granted. It is called with false, so the map's own location
                // layer stays off and the app draws its own marker.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    // 地图自带的定位图层不开启
                    this.googleMap.setMyLocationEnabled(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onCameraIdle() {
        if (googleMap != null) {
            cameraPosition = googleMap.getCameraPosition();
            if (cameraPosition != null && cameraPosition.target != null) {
                LatLng latLng = cameraPosition.target;
                if (latLng != null) {
                    double latitude = latLng.latitude;
                    double longitude = latLng.longitude;
                    cameraLatitude = latitude;
                    cameraLongitude = longitude;
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.i("unicorn_tag", "onRequestPermissionResult,permissions=" + permissions.toString());
        Log.i("unicorn_tag", "onRequestPermissionResult,permissions=" + JSON.toJSONString(permissions));
        Log.i("unicorn_tag", "onRequestPermissionResult,requestCode=" + requestCode);
        Log.i("unicorn_tag", "onRequestPermissionResult,grantResults=" + grantResults.length);
        Log.i("unicorn_tag", "onRequestPermissionResult,grantResults=" + JSON.toJSONString(grantResults));
        // Results are in request order, fine then coarse. Either one granted is enough to start
        // the fetch. An empty array means the dialog was dismissed, which is only tracked as an
        // event.
        if (requestCode == 1) {
            if (grantResults.length <= 0) {
                // If user interaction was interrupted, the permission request
                // is cancelled and you receive empty arrays.
                Log.d("unicorn_tag", "User interaction was cancelled.");
                AppApplication.trackEventName("me_location_permission_deny");
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED
                    || grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                // Permission was granted.
                permissionGranted = true;
                startLocationFetch();
                AppApplication.trackEventName("me_location_permission_only");
            } else {
                // A refusal of both permissions leads to the dialog that opens the app settings.
                showPermissionDenied();
            }
        }
    }

public void removeLayoutListener() {
    // Unregisters the listener from the decor view's tree observer, so it no longer runs on later
    // layout passes.
    this.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
}

    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        /**
         * NestedScrollView高度变为地图布局高度的80%
         */
        @Override
        public void onGlobalLayout() {
            // Removing itself first means the resize happens on the first layout pass only.
            // Example: a map layout 1000 px tall makes the scroll view 800 px and the peek height
            // 500 px. Integer maths rounds down, so 1001 px also gives 800 and 500.
            removeLayoutListener();
            if (mLayoutMap != null && mNsvInfo != null) {
                int screenHeight = mLayoutMap.getMeasuredHeight();
                ViewGroup.LayoutParams layoutParams = mNsvInfo.getLayoutParams();
                layoutParams.height = screenHeight * 8 / 10;
                mNsvInfo.setLayoutParams(layoutParams);

                BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(mNsvInfo);
                bottomSheetBehavior.setPeekHeight(screenHeight / 2);
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        }
    };

@Override
public void onBackPressed() {
    super.onBackPressed();
}

    /**
     * 更新UserInfo成功
     */
    @Override
    public void onUserInfoUpdateSucceeded(UpdateUserInfoRequest request, CommonResponse result) {
        // Copies the uploaded coordinates and the cached location values into the saved ones, so
        // they only become the stored profile location after the server accepts the update.
        UserSessionStore.setLocationLat(selectedLatitude);
        UserSessionStore.setLocationLng(selectedLongitude);
        UserSessionStore.setLocationCity(UserSessionStore.getLocationCityCache());
        UserSessionStore.setLocationRegion(UserSessionStore.getLocationRegionCache());
        UserSessionStore.setLocationCountry(UserSessionStore.getLocationCountryCache());
        // Written in the name_address form that initData splits on its first underscore the next
        // time the screen opens.
        UserSessionStore.setLocationAddressSave(selectedName + "_" + selectedAddress);
        if (locationAdapter != null) {
            // The entries not checked become the cached nearby list that initMap shows next time.
            UserSessionStore.setLastPlaceLikelihoodList(locationAdapter.getUncheckedItems());
        }
        RefreshLocationEvent refreshLocationEvent = new RefreshLocationEvent();
        // Tells other subscribers that the saved location has changed.
        EventBus.getDefault().post(refreshLocationEvent);
        if (updateInfoPresenter != null) {
            updateInfoPresenter.detachView();
        }
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtils.setTransparent(this, null);
        StatusBarUtils.setLightMode(this);
    }

    @Override
    public void setupTheme(int themeMode) {
        super.setupTheme(themeMode);
        if (themeMode == 1) {
            StatusBarUtils.setDarkMode(this);
            mLayoutRoot.setBackgroundColor(ResourceUtil.getColorById(R.color.page_background_dark));

            mTvLocationTip.setTextColor(ResourceUtil.getColorById(R.color.color_838));
            mTvCurLocationTitle.setTextColor(ResourceUtil.getColorById(R.color.color_838));
            mTvLoading.setTextColor(ResourceUtil.getColorById(R.color.color_838));

            // Swaps the light divider added in initView for a dark one without adding a second
            // divider.
            mRecyclerView.removeItemDecorationAt(0);
            mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1, (int) DisplayUtils.dipToPixelFloat(this, 1), R.color.divider_line_color_dark));
            mDivider.setBackgroundColor(ResourceUtil.getColorById(R.color.divider_line_color_dark));
        } else {
            StatusBarUtils.setLightMode(this);
            mLayoutRoot.setBackgroundColor(ResourceUtil.getColorById(R.color.page_background));
            mLayoutInfo.setBackgroundColor(ResourceUtil.getColorById(R.color.page_background));

            mTvLoading.setTextColor(ResourceUtil.getColorById(R.color.font_color_gray));
            mTvLocationTip.setTextColor(ResourceUtil.getColorById(R.color.font_color_gray));
            mTvCurLocationTitle.setTextColor(ResourceUtil.getColorById(R.color.font_color_gray));
            mTvNearbyTitle.setTextColor(ResourceUtil.getColorById(R.color.font_color_gray));
            mFabMyLocation.setImageResource(R.drawable.bg_btn_location_b);
            mTvCurLocation.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            mTvCurAddress.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));

            mRecyclerView.removeItemDecorationAt(0);
            mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1,(int)DisplayUtils.dipToPixelFloat(this,1), R.color.divider_line_color));
            mDivider.setBackgroundColor(ResourceUtil.getColorById(R.color.divider_line_color));
        }
        if (locationAdapter != null) {
            // Rebinds the rows so the list picks up the theme.
            locationAdapter.notifyDataSetChanged();
        }
        mTopBar.applyTitleStyle(themeMode);

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {
        super.hideProgress();
        // Calls both the base hide and the variant with a tip.
        hideProgressWithTip();
    }

    /**
     * 更新UserInfo失败
     */
    @Override
    public void onUserInfoUpdateFailed(int errCode, String errMsg) {
        // Error display is left to the base class. The presenter is then detached, as after a
        // success.
        super.responseFailure(errCode, errMsg);
        if (updateInfoPresenter != null) {
            updateInfoPresenter.detachView();
        }
    }

    @Override
    public void responseFailure(int errCode, String errMsg) {
        super.responseFailure(errCode, errMsg);

    }

    @Override
    public void responseSuccess() {

    }

    @Override
    public void detachView() {
        if (presenter != null) {
            presenter.detachView();
        }
        if (nearbyPresenter != null) {
            nearbyPresenter.detachView();
        }
        if (mapPresenter != null) {
            mapPresenter.detachView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public static final String[] LOCATION_PERMISSIONS = new String[]
            {
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            };
    /**
     * Set by the settings dialog's confirm action and read in onResume.
     */
    private boolean returnedFromSettings = false;
    /**
     * Set the first time startLocationFetch starts the service. It makes the location button reset
     * the selection instead of fetching again.
     */
    private boolean locationRequested = false;
}
