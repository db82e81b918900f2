// Stand-in for com.google.android.gms.maps.model.Circle (Play services maps).
package com.google.android.gms.maps.model;

/**
 * A circle on the map. Colours are ARGB; the defaults are a black outline and no fill.
 */
public final class Circle {

    private final LatLng center;
    private final double radius;
    private int fillColor = 0x00000000;
    private int strokeColor = 0xff000000;
    private Runnable onChange;

    public Circle(CircleOptions options, Runnable onChange) {
        this.center = options.getCenter();
        this.radius = options.getRadius();
        this.onChange = onChange;
    }

    public void setFillColor(int color) {
        fillColor = color;
        changed();
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        changed();
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }

    public int getFillColor() {
        return fillColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    private void changed() {
        if (onChange != null) {
            onChange.run();
        }
    }
}
