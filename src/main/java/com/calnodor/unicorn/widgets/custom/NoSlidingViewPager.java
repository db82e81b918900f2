/*
 * A ViewPager whose swiping is off until setScrollable(true); while off it neither intercepts nor
 * handles touches, though pages can still be changed from code.
 */
package com.calnodor.unicorn.widgets.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class NoSlidingViewPager extends ViewPager {
    //设置一个可不可以滑动的开关
    private boolean scrollable = false;

    public NoSlidingViewPager(@NonNull Context context) {
        super(context);
    }

    public NoSlidingViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //scrollable 为 true 时才调用系统的方法
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With scrollable false the short-circuit skips ViewPager's handling entirely, and
        // returning false lets the touch go to other views.
        return scrollable && super.onTouchEvent(ev);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
