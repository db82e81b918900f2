// Stand-in for com.google.android.gms.location.LocationRequest (Play services location, which needs
// Google Play services and can't run here).
package com.google.android.gms.location;

/**
 * How often and how precisely location updates are wanted.
 */
public class LocationRequest {

    /** Use the most precise source, i.e. GPS. */
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private long interval = 60 * 60 * 1000L;
    private long fastestInterval = -1;
    private int priority = 102;

    public LocationRequest() {
    }

    /**
     * Wanted time between updates, in milliseconds.
     */
    public LocationRequest setInterval(long millis) {
        this.interval = millis;
        return this;
    }

    /**
     * Shortest time between two delivered updates, in milliseconds.
     */
    public LocationRequest setFastestInterval(long millis) {
        this.fastestInterval = millis;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    long getInterval() {
        return interval;
    }

    /**
     * The fastest interval; a sixth of the interval when none was set.
     */
    long getFastestInterval() {
        return fastestInterval >= 0 ? fastestInterval : interval / 6;
    }

    int getPriority() {
        return priority;
    }
}
