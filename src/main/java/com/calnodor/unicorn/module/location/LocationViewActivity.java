/*
 * Shows one shared chat location on a Google Map, taking the address text from the launching
 * intent's extras and asking the map fragment for its map asynchronously. init reads the extras
 * and starts the map request, then applies the theme; onMapReady later stores the map, centers it
 * on the location's coordinates at zoom 15 and places a single centered marker there. The stored
 * coordinates are shared with the my-location button, which recenters the camera on them, while
 * the back button closes the screen.
 */
package com.calnodor.unicorn.module.location;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseActivity;
import com.calnodor.unicorn.entity.common.LocationChatBean;
import com.calnodor.unicorn.widgets.custom.font.FontMediueTextView;

import datingorhookup.theunicorn.threesomechat.R;

import statusbar.StatusBarUtils;

import util.ResourceUtil;

/**
 *  Location View Activity
 *
 */
public class LocationViewActivity extends BaseActivity implements OnMapReadyCallback {
    @BindView(R.id.layout_root)
    RelativeLayout mLayoutRoot;
    @BindView(R.id.iv_loc_marker)
    ImageView mIvLocMarker;
    @BindView(R.id.fab_my_location)
    ImageView mFabMyLocation;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_address)
    FontMediueTextView mTvAddress;

    /**
     * Null until onMapReady runs; moveCameraTo and clearMarkers skip their work while it is null.
     */
    private GoogleMap googleMap;
    /**
     * Kept across addMarker calls, so a call with a null position re-adds the last built options.
     */
    private MarkerOptions markerOptions;
    /**
     * Set only when the shared coordinates pass the non-zero check in onMapReady; while it is null
     * the my-location button does nothing.
     */
    private LatLng currentLatLng;
    private LocationChatBean locationChat;
    private long locationId;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_location_view;
    }

    @Override
    public void init() {
        initView();

        // initData may call finish() when the extras hold no location, but finish only schedules
        // closing, so setupTheme still runs on the bound views.
        initData();
        getData();
        setupTheme(UserSessionStore.getThemeMode());
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtils.setTranslucent(this, null);
        StatusBarUtils.setLightMode(this);
    }

    @Override
    public void setupTheme(int mode) {
        super.setupTheme(mode);
        // Mode 1 selects the dark colors and button images; any other value, including 0, uses the
        // light ones.
        if (mode == 1) {
            StatusBarUtils.setDarkMode(this);

            mLayoutRoot.setBackgroundColor(ResourceUtil.getColorById(R.color.page_background_dark));
            mTvAddress.setTextColor(ResourceUtil.getColorById(R.color.color_999));

            mFabMyLocation.setImageResource(R.drawable.bg_btn_location_b_dark);
            mIvBack.setImageResource(R.drawable.bg_btn_back_b_dark);
        } else {
            StatusBarUtils.setLightMode(this);

            mLayoutRoot.setBackgroundColor(ResourceUtil.getColorById(R.color.page_background));
            mTvAddress.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));

            mFabMyLocation.setImageResource(R.drawable.bg_btn_location_b);
            mIvBack.setImageResource(R.drawable.bg_btn_back_b);
        }
    }

    @Override
    public void initPresenter() {

    }

    private void initView() {
    }

    private void initData() {
        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The id defaults to -1 when absent; the location itself is read as a Parcelable under
            // the key address.
            locationId = bundle.getLong("id", -1);
            locationChat = bundle.getParcelable("address");
        }

        // Without a location there is nothing to show, so the screen closes before any map is
        // requested.
        if (locationChat == null) {
            finish();
            return;
        }

        mTvAddress.setText(locationChat.getAddress());

        initMap();
    }

    /**
     * Add marker
     *
     * @param latLng LatLng
     */
    private void addMarker(LatLng latLng) {
        try {
            if (latLng != null) {
                markerOptions = new MarkerOptions();
                // A new position builds fresh options with the location icon; anchor 0.5, 0.5 then
                // puts the icon's center, rather than its bottom edge, on that point.
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.cur_location_mark));
                markerOptions.position(latLng);
            }

            if (markerOptions != null) {
                markerOptions.anchor(0.5f, 0.5f);
                googleMap.addMarker(markerOptions);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Init Google Map
     */
    private void initMap() {
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        // Check Permission
        ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Move camera
     *
     * @param latLng LatLng
     * @param zoom   float
     */
    private void moveCameraTo(LatLng latLng, float zoom) {
        try {
            if (googleMap != null) {
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Move to marker location
     *
     */
    private void moveToLocation(LatLng latLng) {
        moveCameraTo(latLng, 15);
    }

    /**
     * Move back to the shared location
     *
     */
    private void moveToCurrentLocation() {
        if (currentLatLng != null) moveToLocation(currentLatLng);
    }

    /**
     * Remove all markers
     */
    private void clearMarkers() {
        try {
            if (googleMap != null) {
                googleMap.clear();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void detachView() {

    }

    @Override
    public void responseSuccess() {

    }

    @Override
    public void responseFailure(int type, String errCode) {
        super.responseFailure(type, errCode);
    }

    private void getData() {

    }

    @OnClick({R.id.fab_my_location, R.id.iv_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fab_my_location:
                moveToCurrentLocation();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;

        // The map is stored before this check, and a null location stops setup with no camera move
        // or marker.
        if (googleMap == null || locationChat == null) return;

        googleMap.getUiSettings().setAllGesturesEnabled(true);
        this.googleMap.getUiSettings().setZoomGesturesEnabled(true);

        double lng = locationChat.getLng();
        double lat = locationChat.getLat();
        // Both coordinates must be non-zero: a location at lat 0.0, lng 30.5 fails the check, so
        // the camera stays put, no marker is drawn and currentLatLng stays null.
        if (Math.abs(lng) > 0 && Math.abs(lat) > 0) {
            currentLatLng = new LatLng(lat, lng);

            // The camera is recentered first, then the markers are cleared and re-added, so only
            // one marker remains on the map.
            moveToLocation(currentLatLng);

            // Add new Marker
            clearMarkers();
            addMarker(currentLatLng);
        }

        // The night map style is applied only when UserSessionStore.isAlwaysAllowed() returns
        // true, independently of the theme mode.
        if (UserSessionStore.isAlwaysAllowed()) {
            MapStyleOptions style = MapStyleOptions.loadRawResourceStyle(this, R.raw.mapstyle_night);
            this.googleMap.setMapStyle(style);
        }

        // Check Permission
        try {
            // setMyLocationEnabled is reached only when both fine and coarse location are granted;
            // without them the method returns, and the try block catches any exception the map
            // call throws.
            boolean isMyLocationPermission = (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);
            if (!isMyLocationPermission)
                return;
            this.googleMap.setMyLocationEnabled(false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
