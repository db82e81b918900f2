// Stand-in for com.google.android.gms.location.FusedLocationProviderClient (Play services location,
// which needs Google Play services). This one reads the phone's own android.location.LocationManager:
// its last known positions and its GPS and network providers.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Location client over LocationManager. High accuracy asks GPS and the network provider, any other
 * priority the network provider (GPS when there is no network provider). Calls without the
 * location permission fail with SecurityException, like the original.
 */
public class FusedLocationProviderClient {

    /** A last known fix younger than this answers getCurrentLocation at once. */
    private static final long FRESH_FIX_MS = 30_000L;
    /** getCurrentLocation gives up and answers null after this long. */
    private static final long CURRENT_LOCATION_TIMEOUT_MS = 30_000L;

    private static final Map<LocationCallback, Registration> REGISTRATIONS = new HashMap<>();

    private final LocationManager locationManager;

    FusedLocationProviderClient(Context context) {
        this.locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * The newest last known location of all providers, or null when none has one.
     */
    public Task<Location> getLastLocation() {
        try {
            return Tasks.forResult(newestLastKnown());
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
    }

    /**
     * A fresh location: a last known fix under 30 s old, else the first fix from the providers the
     * priority picks. Answers null when no provider is enabled or none reports within 30 s.
     */
    public Task<Location> getCurrentLocation(int priority, CancellationToken token) {
        final TaskCompletionSource<Location> source = token != null
                ? new TaskCompletionSource<Location>(token) : new TaskCompletionSource<Location>();
        try {
            Location last = newestLastKnown();
            if (last != null && System.currentTimeMillis() - last.getTime() <= FRESH_FIX_MS) {
                source.trySetResult(last);
                return source.getTask();
            }
            List<String> providers = providers(priority, true);
            if (providers.isEmpty()) {
                source.trySetResult(null);
                return source.getTask();
            }
            final Handler handler = new Handler(Looper.getMainLooper());
            final List<LocationListener> listeners = new ArrayList<>();
            final Runnable finish = new Runnable() {
                @Override
                public void run() {
                    for (LocationListener listener : listeners) {
                        locationManager.removeUpdates(listener);
                    }
                    source.trySetResult(null);
                }
            };
            for (String provider : providers) {
                LocationListener listener = new SimpleListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        handler.removeCallbacks(finish);
                        for (LocationListener l : listeners) {
                            locationManager.removeUpdates(l);
                        }
                        source.trySetResult(location);
                    }
                };
                listeners.add(listener);
                locationManager.requestLocationUpdates(provider, 0L, 0f, listener, Looper.getMainLooper());
            }
            handler.postDelayed(finish, CURRENT_LOCATION_TIMEOUT_MS);
        } catch (SecurityException e) {
            source.trySetException(e);
        }
        return source.getTask();
    }

    /**
     * Available when the GPS or the network provider is enabled.
     */
    public Task<LocationAvailability> getLocationAvailability() {
        return Tasks.forResult(new LocationAvailability(anyProviderEnabled()));
    }

    /**
     * Sends locations from the providers the request's priority picks to callback on looper's
     * thread, at most one per fastest interval. Availability changes are reported as providers
     * are switched off and on; when none is enabled at the start that is reported at once.
     */
    public Task<Void> requestLocationUpdates(LocationRequest request, final LocationCallback callback, Looper looper) {
        removeLocationUpdates(callback);
        Looper target = looper != null ? looper : Looper.getMainLooper();
        boolean available = anyProviderEnabled();
        Registration registration = new Registration(callback, request.getFastestInterval(), available);
        try {
            for (String provider : providers(request.getPriority(), false)) {
                locationManager.requestLocationUpdates(provider, request.getInterval(), 0f, registration, target);
            }
        } catch (SecurityException e) {
            locationManager.removeUpdates(registration);
            return Tasks.forException(e);
        }
        synchronized (REGISTRATIONS) {
            REGISTRATIONS.put(callback, registration);
        }
        if (!available) {
            new Handler(target).post(new Runnable() {
                @Override
                public void run() {
                    callback.onLocationAvailability(new LocationAvailability(false));
                }
            });
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        Registration registration;
        synchronized (REGISTRATIONS) {
            registration = REGISTRATIONS.remove(callback);
        }
        if (registration != null) {
            locationManager.removeUpdates(registration);
        }
        return Tasks.forResult(null);
    }

    private Location newestLastKnown() {
        Location newest = null;
        for (String provider : locationManager.getAllProviders()) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }

    /**
     * The providers a priority uses: only the enabled ones, or all that exist so that a provider
     * switched on later is picked up too.
     */
    private List<String> providers(int priority, boolean enabledOnly) {
        List<String> result = new ArrayList<>();
        List<String> all = locationManager.getAllProviders();
        boolean gps = enabledOnly ? enabled(LocationManager.GPS_PROVIDER) : all.contains(LocationManager.GPS_PROVIDER);
        boolean network = enabledOnly ? enabled(LocationManager.NETWORK_PROVIDER) : all.contains(LocationManager.NETWORK_PROVIDER);
        if (priority == LocationRequest.PRIORITY_HIGH_ACCURACY) {
            if (gps) {
                result.add(LocationManager.GPS_PROVIDER);
            }
            if (network) {
                result.add(LocationManager.NETWORK_PROVIDER);
            }
        } else if (network) {
            result.add(LocationManager.NETWORK_PROVIDER);
        } else if (gps) {
            result.add(LocationManager.GPS_PROVIDER);
        }
        return result;
    }

    private boolean anyProviderEnabled() {
        return enabled(LocationManager.GPS_PROVIDER) || enabled(LocationManager.NETWORK_PROVIDER);
    }

    private boolean enabled(String provider) {
        try {
            return locationManager.isProviderEnabled(provider);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * LocationListener with empty status callbacks.
     */
    private abstract static class SimpleListener implements LocationListener {
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }

    /**
     * One requestLocationUpdates call: forwards provider fixes and availability changes.
     */
    private final class Registration extends SimpleListener {
        private final LocationCallback callback;
        private final long fastestIntervalMs;
        private long lastDeliveredAt = Long.MIN_VALUE;
        private boolean lastAvailable;

        Registration(LocationCallback callback, long fastestIntervalMs, boolean available) {
            this.callback = callback;
            this.fastestIntervalMs = fastestIntervalMs;
            this.lastAvailable = available;
        }

        @Override
        public void onLocationChanged(Location location) {
            long now = android.os.SystemClock.elapsedRealtime();
            if (lastDeliveredAt != Long.MIN_VALUE && now - lastDeliveredAt < fastestIntervalMs) {
                return;
            }
            lastDeliveredAt = now;
            callback.onLocationResult(new LocationResult(Collections.singletonList(location)));
        }

        @Override
        public void onProviderEnabled(String provider) {
            availabilityChanged();
        }

        @Override
        public void onProviderDisabled(String provider) {
            availabilityChanged();
        }

        private void availabilityChanged() {
            boolean available = anyProviderEnabled();
            if (available != lastAvailable) {
                lastAvailable = available;
                callback.onLocationAvailability(new LocationAvailability(available));
            }
        }
    }
}
