package com.calnodor.unicorn.camera.image.core.filters;

/**
 * Interface used for clicking on the image filter.
 */
public interface FilterListener {
    /**
     * Receives the adapter position of the tapped filter row.
     */
    void onFilterSelected(int position);
}
