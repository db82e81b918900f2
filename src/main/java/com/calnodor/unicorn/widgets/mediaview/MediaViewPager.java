package com.calnodor.unicorn.widgets.mediaview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be switched off with setLocked, which MediaViewActivity drives from
 * photo zoom changes.
 */
public class MediaViewPager extends ViewPager {

    private boolean locked = false;

    public MediaViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While locked, neither touch method claims the event, so gestures go to the page's
        // PhotoView; an IllegalArgumentException from the superclass is swallowed and treated as
        // not intercepting.
        if (!locked) {
            try {
                return super.onInterceptTouchEvent(ev);
            } catch (IllegalArgumentException ex) {
                return false;
            }
        }
        return false;
    }

    public MediaViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!locked) {
            return super.onTouchEvent(event);
        }
        return false;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
