/*
 * Lets the user pick a location on a Google map, from their current position or from a list of
 * nearby places, and returns the choice to the calling screen. init builds the list, reads the
 * "id" extra, fills the list from cached places, starts the map and permission flow, then applies
 * the theme. Coordinates and place names are read from UserSessionStore, both when the map becomes
 * ready and when a LocationEvent arrives after FetchLocationService has been started. Every pick
 * goes through updateSelectedLocation into selectedLocation, which confirmSelection returns under
 * the "address" extra. The map, the current row and the list share currentLatLng, selectedLocation
 * and googleMap, and each pick redraws a single marker.
 */
package com.calnodor.unicorn.module.location;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseActivity;
import com.calnodor.unicorn.common.decoration.DividerItemDecoration;
import com.calnodor.unicorn.entity.common.LocationBean;
import com.calnodor.unicorn.entity.common.LocationChatBean;
import com.calnodor.unicorn.entity.event.LocationEvent;
import com.calnodor.unicorn.entity.request.UpdateUserInfoRequest;
import com.calnodor.unicorn.entity.response.CommonResponse;
import com.calnodor.unicorn.module.location.adapter.LocationAdapter;
import com.calnodor.unicorn.service.FetchLocationService;
import com.calnodor.unicorn.widgets.custom.TopBar;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontMediueTextView;

import datingorhookup.theunicorn.threesomechat.R;

import app.callback.GuideCallback;
import app.callback.UserInfoUpdateResultCallback;
import app.presenter.GuideContract;
import app.presenter.GuidePresenter;
import app.presenter.UserInfoUpdateContract;
import app.presenter.UserInfoUpdatePresenter;

import org.greenrobot.eventbus.Subscribe;

import presenter.ActivityPresenter;
import presenter.Presenter;

import contract.ActivityView;

import util.DisplayUtils;
import util.LogUtil;
import util.ResourceUtil;

import java.util.ArrayList;
import statusbar.StatusBarUtils;

/**
 * @desc 选择并发送位置的页面
 */
public class LocationSendActivity extends BaseActivity implements ActivityView,
        OnMapReadyCallback, GoogleMap.OnCameraIdleListener,
        GuideCallback, UserInfoUpdateResultCallback {

    /**
     * All three presenters are built in initPresenter with this activity as their view or
     * callback, and are released in detachView.
     */
    public Presenter presenter;
    private GuideContract nearbyPresenter;
    private UserInfoUpdateContract userPresenter;

    /**
     * Views bound by ButterKnife from activity_location_send; several helpers null-check them
     * before use.
     */
    @BindView(R.id.layout_root)
    LinearLayout mLayoutRoot;
    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.layout_map)
    LinearLayout mLayoutMap;
    @BindView(R.id.iv_loc_marker)
    ImageView mIvLocMarker;
    /**
     * Its icon switches between the loading drawable and the ready drawable in showLoadingState
     * and showLocationReady.
     */
    @BindView(R.id.fab_my_location)
    ImageView mFabMyLocation;
    @BindView(R.id.tv_loading)
    FontMediueTextView mTvLoading;
    @BindView(R.id.layout_location)
    LinearLayout mLayoutLocation;
    /**
     * Used as a bottom sheet whose height and peek height are set once by globalLayoutListener.
     */
    @BindView(R.id.nsv_info)
    NestedScrollView mNsvInfo;
    @BindView(R.id.layout_info)
    LinearLayout mLayoutInfo;
    @BindView(R.id.layout_cur_location)
    RelativeLayout mLayoutCurLocation;
    @BindView(R.id.tv_cur_location_title)
    FontMediueTextView mTvCurLocationTitle;
    @BindView(R.id.tv_cur_location)
    FontBoldTextView mTvCurLocation;
    @BindView(R.id.tv_cur_address)
    FontMediueTextView mTvCurAddress;
    /**
     * Visible only while the current-location row is the selected one.
     */
    @BindView(R.id.iv_cur_location_check_mark)
    ImageView mIvCurLocationCheckMark;
    @BindView(R.id.tv_nearby_title)
    FontMediueTextView mTvNearbyTitle;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.overlay)
    View mOverlay;

    private LocationAdapter locationAdapter;
    /**
     * The same instance is handed to locationAdapter, so getData refills it in place rather than
     * replacing it.
     */
    private ArrayList<LocationChatBean> locationList;
    /**
     * Built from the stored session coordinates in onMapReady or onEventMainThread; while it is
     * null, useCurrentLocation and moveCameraToCurrent do nothing.
     */
    private LatLng currentLatLng;
    /**
     * Created lazily by updateSelectedLocation and then mutated on each later pick;
     * confirmSelection sends it back.
     */
    private LocationChatBean selectedLocation;
    /**
     * Gate checked by startLocatingIfReady; it is set by a permission check, the permission
     * callback or onResume.
     */
    private boolean permissionGranted;
    /**
     * Filled from the session caches: cityName holds the country cache, districtName the city
     * cache and provinceName the region cache.
     */
    private String districtName;
    private String cityName;
    private String provinceName;//省份
    /**
     * Read from the "id" extra with -1 as its default; it stays 0 when the intent carries no
     * extras.
     */
    private long targetId;
    /**
     * Set when the denial dialog opens the system settings, so onResume knows to check the
     * permission again.
     */
    private boolean settingsOpened = false;


    /** google map 相关参数 */
    private GoogleMap googleMap;
    private CameraPosition cameraPosition;
    /**
     * Last camera target, written by onCameraIdle and by a location event.
     */
    private double cameraLatitude;
    private double cameraLongitude;
    /**
     * Kept between calls so addMarker(null) can add the previous marker again.
     */
    private MarkerOptions markerOptions;
    /**google map相关end*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener sizes the bottom sheet once the views have been measured, and it removes
        // itself on its first call.
        addLayoutListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener here as well, for the case where no layout pass has called it.
        removeLayoutListener();
    }

    /**
     * Fine or coarse access is enough; otherwise the request is sent, and its outcome arrives
     * later in onRequestPermissionsResult.
     */
    private void checkLocationPermission() {
        if (hasLocationPermission()) {
            permissionGranted = true;
        } else {
            requestLocationPermission3();
        }
    }

    private void initMapAndLocation() {
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // onMapReady runs later; until then googleMap is null and the map helpers do nothing.
        mapFragment.getMapAsync(this);
        UserSessionStore.isOpenGms();
        //使用SDK定位
        ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        checkLocationPermission();

        // Starts locating at once only if permission was already held; otherwise the permission
        // callback starts it.
        startLocatingIfReady();
    }

    private void startLocatingIfReady() {
        if (permissionGranted) {
            startLocationService();
            // Hides the location panel and shows the loading text until a location event arrives.
            showLoadingState();
        }
    }



    /**
     * Both branches request fine and coarse access with request code 1, which
     * onRequestPermissionsResult matches; they differ only in the log message.
     */
    private void requestLocationPermission3() {
        // True if the user denied the request previously, but didn't check the "Don't ask again" checkbox.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.ACCESS_FINE_LOCATION)) {
            Log.i("unicorn_tag",
                    "Displaying permission rationale to provide additional context.");

            ActivityCompat.requestPermissions(LocationSendActivity.this, new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            }, 1);
        } else {
            Log.i("unicorn_tag", "Requesting permission");
            // Show a dialog with the actual permission request.
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            }, 1);
        }
    }

    /**
     * Removes every marker. Callers follow it with addMarker, so the map shows one marker at a
     * time. Map exceptions are printed, not thrown.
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



    /**
     * Jumps without animation; it does nothing before onMapReady has set googleMap.
     */
    private void moveCameraTo(LatLng l, float zoom) {
        try {
            if (googleMap != null) {
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(l, zoom);
                googleMap.moveCamera(cameraUpdate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The palette comes from UserSessionStore.isAlwaysAllowed(), the same flag that switches the
     * map to the night style in onMapReady.
     */
    private void setCurrentLocationChecked(boolean isChecked) {
        if (isChecked) {
            if (UserSessionStore.isAlwaysAllowed()) {
                mTvCurLocation.setTextColor(ResourceUtil.getColorById(R.color.font_color_checked_dark));
                mTvCurAddress.setTextColor(ResourceUtil.getColorById(R.color.font_color_checked_dark));
            } else {
                mTvCurLocation.setTextColor(ResourceUtil.getColorById(R.color.color_d72323));
                mTvCurAddress.setTextColor(ResourceUtil.getColorById(R.color.color_d72323));
            }

            mIvCurLocationCheckMark.setVisibility(View.VISIBLE);
        } else {
            if (UserSessionStore.isAlwaysAllowed()) {
                mTvCurLocation.setTextColor(ResourceUtil.getColorById(R.color.color_999));
                mTvCurAddress.setTextColor(ResourceUtil.getColorById(R.color.color_666));
            } else {
                mTvCurLocation.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
                mTvCurAddress.setTextColor(ResourceUtil.getColorById(R.color.font_color_gray));
            }
            mIvCurLocationCheckMark.setVisibility(View.GONE);
        }
    }

    private void moveCameraToCurrent() {
        if (currentLatLng != null) {
            centerMap(currentLatLng);
        }
    }

    /**
     * Overwrites the fields of the existing bean, so the last pick wins. A list tap at lat 10, lng
     * 20 followed by useCurrentLocation leaves only the current coordinates and the cached
     * address.
     */
    private void updateSelectedLocation(LatLng latLng, String address) {
        if (selectedLocation == null) {
            selectedLocation = new LocationChatBean();
        }
        double ln = latLng.longitude;
        double lt = latLng.latitude;
        selectedLocation.setLng(ln);
        selectedLocation.setLat(lt);
        selectedLocation.setAddress(address);
    }

    private void confirmSelection() {
        // With nothing selected, no result is set, so the caller receives the default canceled
        // result.
        if (selectedLocation != null) {
            Intent data = new Intent();
            data.putExtra("address", selectedLocation);
            setResult(RESULT_OK, data);
        }
        finish();
    }

    /**
     * 权限管理弹窗
     */
    private void showPermissionDeniedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(ResourceUtil.getStringById(R.string.permission_location_custom_v1));
        // Opens the system details page for a hard-coded package name; settingsOpened makes
        // onResume check the permission on return.
        builder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                settingsOpened = true;
                Intent intent = new Intent();
                intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                String packageName = "datingorhookup.theunicorn.threesomechat";
                Uri uri = Uri.fromParts("package", packageName, null);
                intent.setData(uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        // Cancel only dismisses the dialog, so locating stays off until permission is granted some
        // other way.
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog dialog = builder.create();

        // The window attributes are changed after show(). The width is 95% of the screen width: a
        // 1080 px screen gives (int) 1026.0 = 1026 px.
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        Display d = this.getWindowManager().getDefaultDisplay(); //Get Screen Width
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); //get window params

        p.width = (int) (d.getWidth() * 0.95); //Set dialog width

        p.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(p);
    }



    @Override
    protected void onResume() {
        super.onResume();
        // settingsOpened is never reset, so each later resume that finds permission held calls
        // startLocatingIfReady again.
        if (settingsOpened) {
            if (hasLocationPermission()) {
                permissionGranted = true;
                startLocatingIfReady();
            }
        }
    }

    /**
     * Returns true if either fine or coarse location is granted.
     */
    private boolean hasLocationPermission() {
        int finePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        int coarsePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (finePermission == PackageManager.PERMISSION_GRANTED || coarsePermission == PackageManager.PERMISSION_GRANTED) {
            return  true;
        } else {
            return false;
        }
    }

    /**
     * Joins province and city with ", " and skips empty parts: ("", "Paris", a) shows "Paris",
     * ("Ile", "Paris", a) shows "Ile, Paris". Callers pass districtName as the city. The full
     * address goes on the second line.
     */
    private void showAddress(String provinceName, String cityName, String address) {
        if (mTvCurLocation != null) {
            StringBuffer addressFinal = new StringBuffer();
            if (!TextUtils.isEmpty(provinceName)) {
                addressFinal.append(provinceName);
            }
            if (!TextUtils.isEmpty(cityName)) {
                if (addressFinal.length() > 0) {
                    addressFinal.append(", ");
                }
                addressFinal.append(cityName);
            }
            mTvCurLocation.setText(addressFinal.toString());
            mTvCurAddress.setText(address);
        }
    }



    /**
     * A null location sends the user to the location setting. Otherwise the event's own
     * coordinates are only logged, and the map is placed from the coordinates stored in
     * UserSessionStore.
     */
    @Subscribe
    public void onEventMainThread(LocationEvent event) {

        LogUtil.logMessage("######定位事件接收:########\n" + event.toString());
        LocationBean location = event.getLocation();
        if (location == null) {
            showToLocationSetting();
        } else {
            showLocationReady();
            locating = false;
            LogUtil.logMessage("[LOCATION]当前位置：" + location.toString());
            double lng = UserSessionStore.getLocationLng();
            double lat = UserSessionStore.getLocationLat();
            // If either stored coordinate is exactly 0, both are replaced with a fixed fallback
            // pair.
            if (lng == 0 || lat == 0) {
                lng = -105.47907751053572;
                lat = 39.09376651395704;
            }
            // After the fallback both values are non-zero, so this branch runs whenever the event
            // carries a location.
            if (Math.abs(lng) > 0 && Math.abs(lat) > 0) {
                currentLatLng = new LatLng(lat, lng);
                centerMap(currentLatLng);
                clearMap();
                addMarker(currentLatLng);
                cityName = UserSessionStore.getLocationCountryCache();
                districtName = UserSessionStore.getLocationCityCache();
                provinceName = UserSessionStore.getLocationRegionCache();
                cameraLatitude = lat;
                cameraLongitude = lng;
                String address = UserSessionStore.getLocationAddressCache();
                updateSelectedLocation(currentLatLng, address);
                showAddress(provinceName, districtName, address);
                setCurrentLocationChecked(true);
                // Clears the list checks so that only the current-location row shows as selected.
                locationAdapter.uncheckAll();
            }
        }
    }

    /**
     * Set to true in startLocationService and to false when a location event arrives.
     */
    private boolean locating;

    /**
     * Shows the loading text and hides the location panel while a fix is pending.
     */
    private void showLoadingState() {
        if (mFabMyLocation != null) {
            mFabMyLocation.setImageResource(R.drawable.bg_btn_location_w);
        }
        if (mTvLoading != null) {
            mTvLoading.setVisibility(View.VISIBLE);
        }
        if (mLayoutLocation != null) {
            mLayoutLocation.setVisibility(View.GONE);
        }
    }

    /**
     * Reverses showLoadingState once a location is known.
     */
    private void showLocationReady() {
        if (mFabMyLocation != null) {
            mFabMyLocation.setImageResource(R.drawable.bg_btn_location_b);
        }
        if (mTvLoading != null) {
            mTvLoading.setVisibility(View.GONE);
        }
        if (mLayoutLocation != null) {
            mLayoutLocation.setVisibility(View.VISIBLE);
        }
    }



    private void centerMap(LatLng latLng) {
        // Every recenter uses zoom 15.
        moveCameraTo(latLng, 15.0F);
    }


    /**
     * Starts the fix through FetchLocationService. This screen updates when a LocationEvent
     * reaches onEventMainThread. Exceptions are printed so the screen stays open.
     */
    private void startLocationService() {
        try {
            locating = true;
            FetchLocationService.startLocationFix(this);
            stopLocating();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopLocating() {
    }

    /**
     * Marks the current row, clears the list checks, selects the current point with the cached
     * address, then recenters the map and redraws the marker there.
     */
    private void useCurrentLocation() {
        if (currentLatLng == null) {
            return;
        }
        setCurrentLocationChecked(true);
        locationAdapter.uncheckAll();
        String address = UserSessionStore.getLocationAddressCache();
        updateSelectedLocation(currentLatLng, address);
        moveCameraToCurrent();
        clearMap();
        addMarker(currentLatLng);
    }



    public void addLayoutListener() {
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    public void removeLayoutListener() {
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
    }

    /**
     * Sizes the bottom sheet from the measured map height. A map 1000 px high gives a sheet of
     * 1000 * 8 / 10 = 800 px and a peek height of 500 px.
     */
    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            // Removed first, so the sizing runs on only one layout pass.
            LocationSendActivity.this.removeLayoutListener();
            if (mLayoutMap != null && mNsvInfo != null) {
                int height = mLayoutMap.getMeasuredHeight();
                ViewGroup.LayoutParams lp = mNsvInfo.getLayoutParams();
                lp.height = height * 8 / 10;
                mNsvInfo.setLayoutParams(lp);
                BottomSheetBehavior<NestedScrollView> behavior = BottomSheetBehavior.from(mNsvInfo);
                behavior.setPeekHeight(height / 2);
                // 4 is BottomSheetBehavior.STATE_COLLAPSED, so the sheet starts at its peek
                // height.
                behavior.setState(4);
            }
        }
    };


    @Override
    public int getLayoutResource() {
        return R.layout.activity_location_send;
    }




    @Override
    public void init() {
        // The order matters: initView creates locationList and the adapter that getData fills, and
        // setupTheme uses the views and the adapter.
        initView();
        initData();
        getData();
        initMapAndLocation();
        setupTheme(UserSessionStore.getThemeMode());
    }

    /**
     * The switch acts on tv_send, layout_cur_location and fab_my_location; any other bound view
     * falls to default and does nothing.
     */
    @OnClick({2131296885, 2131296649, 2131297021, 2131298020})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_send:
                confirmSelection();
                break;
            case R.id.layout_cur_location:
            case R.id.fab_my_location:
                useCurrentLocation();
                break;
            default:
                break;
        }
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtils.setTranslucent(this, null);
        StatusBarUtils.setLightMode(this);
    }

    /**
     * A theme value of 1 applies the dark palette and dark status bar; every other value gets the
     * light one.
     */
    @Override
    public void setupTheme(int theme) {
        super.setupTheme(theme);
        if (theme == 1) {
            StatusBarUtils.setDarkMode(this);
            mLayoutRoot.setBackgroundColor(ResourceUtil.getColorById(R.color.page_background_dark));
            mLayoutInfo.setBackgroundColor(ResourceUtil.getColorById(R.color.page_background_dark));
            mTvCurLocationTitle.setTextColor(ResourceUtil.getColorById(R.color.color_999));
            mTvNearbyTitle.setTextColor(ResourceUtil.getColorById(R.color.color_999));
            mTvLoading.setTextColor(ResourceUtil.getColorById(R.color.color_999));
            mFabMyLocation.setImageResource(R.drawable.bg_btn_location_b_dark);
        } else {
            StatusBarUtils.setLightMode(this);
            mLayoutRoot.setBackgroundColor(ResourceUtil.getColorById(R.color.page_background));
            mLayoutInfo.setBackgroundColor(ResourceUtil.getColorById(R.color.page_background));
            mTvLoading.setTextColor(ResourceUtil.getColorById(R.color.font_color_gray));
            mTvCurLocationTitle.setTextColor(ResourceUtil.getColorById(R.color.font_color_gray));
            mTvNearbyTitle.setTextColor(ResourceUtil.getColorById(R.color.font_color_gray));
            mFabMyLocation.setImageResource(R.drawable.bg_btn_location_b);
        }
        // Redraws the rows after the page colors change; it is skipped if the adapter has not been
        // built yet.
        if (locationAdapter!= null) {
            locationAdapter.notifyDataSetChanged();
        }
        // The top bar is styled last, after the page colors are set.
        mTopBar.applyTitleStyle(theme);
    }



    /**
     * Fills the nearby list with the places cached by the last location save, as the location
     * edit screen does.
     */
    private void getData() {
        // Runs only when a cached string exists. It clears the list before adding, so repeated
        // calls do not add duplicates.
        if (!TextUtils.isEmpty(UserSessionStore.getLastPlaceLikelihoodStr())) {
            locationList.clear();
            locationList.addAll(UserSessionStore.getLastPlaceLikelihoodList());
            locationAdapter.notifyDataSetChanged();
        }
    }

    private void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Only a missing bundle leaves targetId at 0; a bundle without "id" gives -1.
            targetId = extras.getLong("id", -1);
        }
    }

    private void initView() {
        DisplayUtils.applyStatusBarPadding(this, mLayoutRoot);
        mTopBar.setTopBarListener(this);
        //list
        locationList = new ArrayList<>();
        locationAdapter = new LocationAdapter(locationList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is turned off for the list, which sits inside the NestedScrollView used
        // as the bottom sheet.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setFocusable(false);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1, (int) DisplayUtils.dipToPixelFloat(this, 1.0F), R.color.divider_line_color));
        mRecyclerView.setAdapter(locationAdapter);
        // A tap checks that row, makes its coordinates and address the selection, unchecks the
        // current-location row, and then recenters the map and redraws the single marker there.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                LocationAdapter adapter1 = (LocationAdapter) adapter;
                adapter1.setChecked(position);
                LocationChatBean locationBean = adapter1.getItem(position);
                LatLng ltlg = new LatLng(locationBean.getLat(), locationBean.getLng());
                String address = locationBean.getAddress();
                updateSelectedLocation(ltlg, address);
                setCurrentLocationChecked(false);
                LatLng latLng = new LatLng(ltlg.latitude, ltlg.longitude);
                centerMap(latLng);
                clearMap();
                addMarker(latLng);
            }
        });
    }

    /**
     * A null argument adds the previous markerOptions again; if there are none, nothing is drawn.
     * Before onMapReady, googleMap is null and the resulting exception is caught and printed.
     */
    private void addMarker(LatLng latLng) {
        try {
            if (latLng != null) {
                markerOptions = new MarkerOptions();
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.cur_location_mark));
                markerOptions.position(latLng);
            }
            if (markerOptions != null) {
                /** mark点中心 */
                markerOptions.anchor(0.5f, 0.5f);
                googleMap.addMarker(markerOptions);
            }
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }






    @Override
    public void initPresenter() {
        presenter = new ActivityPresenter(this);
        nearbyPresenter = new GuidePresenter(this);
        userPresenter = new UserInfoUpdatePresenter(this);
    }

    @Override
    public void responseFailure(int requestCode, String message) {
        super.responseFailure(requestCode, message);
    }

    @Override
    public void responseSuccess() {
    }


    @Override
    public void onUserInfoUpdateSucceeded(UpdateUserInfoRequest request, CommonResponse response) {
        // Copies the cached city, region and country into their committed settings. Latitude and
        // longitude are written back with their own values. The screen then closes.
        UserSessionStore.setLocationLat(UserSessionStore.getLocationLat());
        UserSessionStore.setLocationLng(UserSessionStore.getLocationLng());
        UserSessionStore.setLocationCity(UserSessionStore.getLocationCityCache());
        UserSessionStore.setLocationRegion(UserSessionStore.getLocationRegionCache());
        UserSessionStore.setLocationCountry(UserSessionStore.getLocationCountryCache());
        this.finish();
    }

    @Override
    public void onUserInfoUpdateFailed(int reqCode, String message) {
        // Failures go to the base class's responseFailure handler, which also receives
        // responseFailure calls.
        super.responseFailure(reqCode, message);
    }



    @Override
    public void detachView() {
        // Each presenter is null-checked, since detachView can run before initPresenter has
        // created them.
        if (presenter != null) {
            presenter.detachView();
        }
        if (nearbyPresenter != null) {
            nearbyPresenter.detachView();
        }
        if (userPresenter != null) {
            userPresenter.detachView();
        }
    }


    /**
     * ===================start google map=================
     */




    @Override
    public void onMapReady(GoogleMap map) {

        googleMap = map;
        if (googleMap != null) {
            // All gestures are enabled, and pinch-zoom is enabled again explicitly.
            googleMap.getUiSettings().setAllGesturesEnabled(true);// 设置地图是否可以手势操作
            googleMap.getUiSettings().setZoomGesturesEnabled(true);// 设置地图是否可以用双指放大缩放的功能

            double lng = UserSessionStore.getLocationLng();
            double lat = UserSessionStore.getLocationLat();
            // Uses the same fallback coordinates as onEventMainThread, so the map and later events
            // agree when nothing is stored.
            if (lng == 0 || lat == 0) {
                lng = -105.47907751053572;
                lat = 39.09376651395704;
            }
            if (UserSessionStore.isAlwaysAllowed()) {
                //地图样式
                MapStyleOptions mapStyleOptions = MapStyleOptions.loadRawResourceStyle(this, R.raw.mapstyle_night);
                googleMap.setMapStyle(mapStyleOptions);
            }

            // Registered before the first camera move below, so that move is recorded too.
            googleMap.setOnCameraIdleListener(this);
            if (Math.abs(lng) > 0 && Math.abs(lat) > 0) {
                currentLatLng = new LatLng(lat, lng);
                centerMap(currentLatLng);
                clearMap();
                addMarker(currentLatLng);
                cityName = UserSessionStore.getLocationCountryCache();
                districtName = UserSessionStore.getLocationCityCache();
                provinceName = UserSessionStore.getLocationRegionCache();
                // The first address is built as "city cache, country cache". Java string joining
                // turns a null cache into the text "null".
                updateSelectedLocation(currentLatLng, districtName + ", " + cityName);
            }
            try {
                int finePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
                int coarsePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
                // With both permissions granted, the built-in my-location layer is kept off, and
                // the position is shown only by addMarker.
                if (finePermission == PackageManager.PERMISSION_GRANTED && coarsePermission == PackageManager.PERMISSION_GRANTED) {
                    googleMap.setMyLocationEnabled(false);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }



    /**
     * Records the camera target after each pan or zoom settles. Selection still comes only from
     * the current row or a list tap.
     */
    @Override
    public void onCameraIdle() {
        if (googleMap != null) {
            cameraPosition = googleMap.getCameraPosition();
            if (cameraPosition != null) {
                LatLng latLng = cameraPosition.target;
                if (latLng != null && latLng != null) {
                    double lat = latLng.latitude;
                    double lng = latLng.longitude;
                    cameraLatitude = lat;
                    cameraLongitude = lng;
                }
            }
        }
    }
    /**
     * ===================end google map=================
     */

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.i("unicorn_tag", "onRequestPermissionResult");
        // Code 1 is the code used by requestLocationPermission3. The results follow the request
        // order: index 0 is fine, index 1 is coarse.
        if (requestCode == 1) {
            // An empty result means the request was interrupted; nothing happens, and locating
            // stays off.
            if (grantResults.length <= 0) {
                // If user interaction was interrupted, the permission request is cancelled and you
                // receive empty arrays.
                Log.d("unicorn_tag", "User interaction was cancelled.");
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED || grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted.
                permissionGranted = true;
                startLocationService();
            } else {
                // Both denied: the dialog offers a way to the app's system settings.
                showPermissionDeniedDialog();
            }
        }
    }

}
