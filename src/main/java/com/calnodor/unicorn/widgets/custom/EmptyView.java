/*
 * A ViewGroup with no layout logic that watches touches and scrolls instead of arranging children.
 * Every touch event it dispatches first tells the attached MyNestedScrollView to set its intercept
 * flag, then goes through normal dispatch. It neither intercepts nor consumes events, and it
 * passes its vertical scroll offset to a ScrollListener when one is set.
 */
package com.calnodor.unicorn.widgets.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import util.LogUtil;

public class EmptyView extends ViewGroup {

    float startX = 0;
    float startY = 0;
    float lastX = 0;
    float lastY = 0;
    private MyNestedScrollView nestedScrollView;
    private int activePointerId = -1;
    private ScrollListener scrollListener;

    public EmptyView(Context context) {
        super(context);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        LogUtil.logMessage("[TOUCH]onTouchEvent=" + ev.getAction());
        // Without a target view set by setTargetView, the intercept flag is skipped.
        if (nestedScrollView != null){
            nestedScrollView.setIsInterceptTouch(true);
        }
        // Returning false leaves the event unconsumed, so it goes on to the parent.
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        LogUtil.logMessage("[TOUCH]dispatchTouchEvent=" + ev.getAction());
        if (nestedScrollView != null) {
            nestedScrollView.setIsInterceptTouch(true);
        }
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        LogUtil.logMessage("[TOUCH]onInterceptTouchEvent=" + ev.getAction());
        // Never intercepts, so child views still receive each event.
        return false;
    }

    /**
     * Empty, so any children are never positioned.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            // Only the new vertical offset t is passed on.
            scrollListener.onScrolled(t);
        }
    }

    public void setOnScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setTargetView(MyNestedScrollView myNestedScrollView) {
        nestedScrollView = myNestedScrollView;
    }

    public interface ScrollListener {
        void onScrolled(int t);
    }
}
