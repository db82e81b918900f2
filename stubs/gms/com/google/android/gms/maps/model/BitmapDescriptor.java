// Stand-in for com.google.android.gms.maps.model.BitmapDescriptor (Play services maps).
package com.google.android.gms.maps.model;

/**
 * A marker image, named by its drawable resource.
 */
public final class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /**
     * The drawable resource of the image.
     */
    public int getResourceId() {
        return resourceId;
    }
}
