// Stand-in for com.google.android.gms.maps.SupportMapFragment (Play services maps, which needs Google
// Play services and can't run here). A plain Fragment whose view draws the map's markers and circles
// around the camera target on a blank background; there are no map tiles.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts one GoogleMap. getMapAsync callbacks run on the main thread once the view exists.
 */
public class SupportMapFragment extends Fragment {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> pending = new ArrayList<>();
    private MapView mapView;
    private GoogleMap map;

    public SupportMapFragment() {
    }

    /**
     * Hands the map to callback on the main thread, as soon as the fragment's view is made.
     */
    public void getMapAsync(final OnMapReadyCallback callback) {
        if (map != null) {
            final GoogleMap ready = map;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onMapReady(ready);
                }
            });
        } else {
            pending.add(callback);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mapView = new MapView(inflater.getContext());
        map = new GoogleMap(new Runnable() {
            @Override
            public void run() {
                if (mapView != null) {
                    mapView.postInvalidate();
                }
            }
        });
        mapView.map = map;
        return mapView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<OnMapReadyCallback> callbacks = new ArrayList<>(pending);
        pending.clear();
        for (OnMapReadyCallback callback : callbacks) {
            getMapAsync(callback);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mapView = null;
        map = null;
    }

    /**
     * Draws circles and markers in Web Mercator around the camera target.
     */
    private static final class MapView extends View {

        private static final double TILE = 256.0;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        GoogleMap map;

        MapView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            GoogleMap current = map;
            boolean styled = current != null && current.getMapStyle() != null;
            // Any style that has been set gives this one dark background, whatever its JSON says,
            // and no style gives the light one. The Maps SDK instead applies the style's JSON to
            // the map tiles it draws.
            canvas.drawColor(styled ? Color.rgb(36, 41, 46) : Color.rgb(232, 236, 239));
            if (current == null) {
                return;
            }
            CameraPosition camera = current.getCameraPosition();
            float density = getResources().getDisplayMetrics().density;
            double scale = TILE * Math.pow(2, camera.zoom) * density;
            for (Circle circle : current.getCircles()) {
                if (circle.getCenter() == null) {
                    continue;
                }
                float[] c = toScreen(circle.getCenter(), camera.target, scale);
                double metersPerPixel = 156543.03392 * Math.cos(Math.toRadians(circle.getCenter().latitude))
                        / Math.pow(2, camera.zoom) / density;
                float r = (float) (circle.getRadius() / metersPerPixel);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(circle.getFillColor());
                canvas.drawCircle(c[0], c[1], r, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(2 * density);
                paint.setColor(circle.getStrokeColor());
                canvas.drawCircle(c[0], c[1], r, paint);
            }
            for (Marker marker : current.getMarkers()) {
                if (marker.getPosition() == null) {
                    continue;
                }
                float[] p = toScreen(marker.getPosition(), camera.target, scale);
                Drawable icon = null;
                if (marker.getIcon() != null) {
                    try {
                        icon = ContextCompat.getDrawable(getContext(), marker.getIcon().getResourceId());
                    } catch (RuntimeException ignored) {
                        icon = null;
                    }
                }
                if (icon != null && icon.getIntrinsicWidth() > 0 && icon.getIntrinsicHeight() > 0) {
                    int w = icon.getIntrinsicWidth();
                    int h = icon.getIntrinsicHeight();
                    int left = Math.round(p[0] - marker.getAnchorU() * w);
                    int top = Math.round(p[1] - marker.getAnchorV() * h);
                    icon.setBounds(left, top, left + w, top + h);
                    icon.draw(canvas);
                } else {
                    // A marker with no icon, or one whose drawable can't be loaded or has no size,
                    // is drawn here as a plain red dot. The Maps SDK draws its default marker pin
                    // in that case.
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(Color.rgb(215, 35, 35));
                    canvas.drawCircle(p[0], p[1], 8 * density, paint);
                }
            }
        }

        private float[] toScreen(LatLng point, LatLng target, double scale) {
            double dx = (mercatorX(point) - mercatorX(target)) * scale;
            double dy = (mercatorY(point) - mercatorY(target)) * scale;
            return new float[]{(float) (getWidth() / 2.0 + dx), (float) (getHeight() / 2.0 + dy)};
        }

        private static double mercatorX(LatLng p) {
            return (p.longitude + 180.0) / 360.0;
        }

        private static double mercatorY(LatLng p) {
            double sin = Math.sin(Math.toRadians(p.latitude));
            sin = Math.max(-0.9999, Math.min(0.9999, sin));
            return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
        }
    }
}
