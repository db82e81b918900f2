// Stand-in for com.google.android.gms.maps.model.CameraPosition (Play services maps).
package com.google.android.gms.maps.model;

/**
 * Where the map camera points and how far it is zoomed in.
 */
public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    @Override
    public String toString() {
        return "CameraPosition{target=" + target + ", zoom=" + zoom + "}";
    }
}
