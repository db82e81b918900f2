/*
 * Wraps a View and turns two pending flags plus a delay into invalidate requests. flush posts an
 * immediate and/or delayed invalidate as flagged and then clears all three fields, so each request
 * is acted on once.
 */
package com.calnodor.unicorn.widgets.custom.button.record;

import android.view.View;

public class ViewInvalidator {
    private final View view;

    private boolean invalidateNow;

    private boolean invalidateDelayed;

    private long delay;

    public ViewInvalidator(View view) {
        this.view = view;
    }

    private void reset() {
        invalidateNow = false;
        invalidateDelayed = false;
        setDelay(0);
    }
    public boolean isInvalidateNow() {
        return invalidateNow;
    }

    boolean isInvalidateDelayed() {
        return invalidateDelayed;
    }

    long getDelay() {

        return delay;
    }

    /**
     * The post variants queue the redraw on the view's UI thread, so flush can run from another
     * thread.
     */
    void flush() {
        if (isInvalidateNow()) {
            view.postInvalidate();
        }
        if (isInvalidateDelayed()) {
            view.postInvalidateDelayed(getDelay());
        }
        // Clearing after posting means a second flush with no new request posts nothing.
        reset();
    }

    void setDelay(long delay) {
        this.delay = delay;
    }
}
