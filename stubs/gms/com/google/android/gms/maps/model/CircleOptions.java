// Stand-in for com.google.android.gms.maps.model.CircleOptions (Play services maps).
package com.google.android.gms.maps.model;

/**
 * Describes a circle to add: centre and radius in metres.
 */
public final class CircleOptions {

    private LatLng center;
    private double radius;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(double radiusMeters) {
        this.radius = radiusMeters;
        return this;
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }
}
