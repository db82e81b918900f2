// Stand-in for com.google.android.gms.location.LocationCallback (Play services location).
package com.google.android.gms.location;

/**
 * Receives location updates and changes in location availability.
 */
public abstract class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }

    public void onLocationAvailability(LocationAvailability availability) {
    }
}
