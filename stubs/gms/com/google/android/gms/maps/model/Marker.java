// Stand-in for com.google.android.gms.maps.model.Marker (Play services maps).
package com.google.android.gms.maps.model;

/**
 * A marker on the map, made from MarkerOptions.
 */
public final class Marker {

    /**
     * The position is fixed when the marker is made. The Play services Marker can be moved later
     * with setPosition.
     */
    private final LatLng position;
    private final BitmapDescriptor icon;
    private final float anchorU;
    private final float anchorV;

    public Marker(MarkerOptions options) {
        this.position = options.getPosition();
        this.icon = options.getIcon();
        this.anchorU = options.getAnchorU();
        this.anchorV = options.getAnchorV();
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }
}
