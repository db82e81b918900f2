// Stand-in for com.google.android.gms.location.LocationAvailability (Play services location).
package com.google.android.gms.location;

/**
 * Whether locations can be had at the moment.
 */
public final class LocationAvailability {

    private final boolean available;

    LocationAvailability(boolean available) {
        this.available = available;
    }

    public boolean isLocationAvailable() {
        return available;
    }

    @Override
    public String toString() {
        return "LocationAvailability[isLocationAvailable: " + available + "]";
    }
}
