// Stand-in for com.google.android.gms.maps.OnMapReadyCallback (Play services maps, which needs Google
// Play services and can't run here).
package com.google.android.gms.maps;

/**
 * Told when a map can be used.
 */
public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
