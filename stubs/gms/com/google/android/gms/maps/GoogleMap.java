// Stand-in for com.google.android.gms.maps.GoogleMap (Play services maps, which needs Google Play
// services and can't run here). Markers, circles, style and camera are kept in memory and drawn
// by the fragment's plain view.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The map of a SupportMapFragment. A camera move is followed, on the main thread, by
 * onCameraIdle, as a map does once the camera has settled.
 */
public final class GoogleMap {

    /**
     * Told when the camera has stopped moving.
     */
    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private final Runnable onChange;
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2f);
    private MapStyleOptions mapStyle;
    private boolean myLocationEnabled;
    private OnCameraIdleListener cameraIdleListener;

    GoogleMap(Runnable onChange) {
        this.onChange = onChange;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /**
     * Moves the camera at once, then reports idle.
     */
    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.getPosition();
        onChange.run();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                OnCameraIdleListener listener = cameraIdleListener;
                if (listener != null) {
                    listener.onCameraIdle();
                }
            }
        });
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        onChange.run();
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options, onChange);
        circles.add(circle);
        onChange.run();
        return circle;
    }

    /**
     * Removes all markers and circles.
     */
    public void clear() {
        markers.clear();
        circles.clear();
        onChange.run();
    }

    /**
     * Sets the style; returns true, as the style is only kept, not parsed.
     */
    public boolean setMapStyle(MapStyleOptions style) {
        mapStyle = style;
        onChange.run();
        return true;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    List<Marker> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    List<Circle> getCircles() {
        return Collections.unmodifiableList(circles);
    }

    MapStyleOptions getMapStyle() {
        return mapStyle;
    }
}
