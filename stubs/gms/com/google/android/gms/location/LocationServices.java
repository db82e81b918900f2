// Stand-in for com.google.android.gms.location.LocationServices (Play services location).
package com.google.android.gms.location;

import android.content.Context;

/**
 * Entry point of the location APIs.
 */
public final class LocationServices {

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
