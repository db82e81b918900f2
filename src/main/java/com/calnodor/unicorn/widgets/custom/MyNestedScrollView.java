/*
 * A ScrollView that never intercepts its children's touches and can be told to ignore drags on
 * itself while still scrolling from code. Each scroll position change goes to an optional listener
 * as the new vertical offset. The interceptTouch flag is set through setIsInterceptTouch, and
 * MyXBanner clears it when a gesture ends.
 */
package com.calnodor.unicorn.widgets.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import util.LogUtil;

public class MyNestedScrollView extends ScrollView {

    /**
     * 记录当前是否需要屏蔽触摸事件
     */
    public boolean interceptTouch;

    public interface OnScrollListener{
        void onScrolled(int scrollY);
    }

    private OnScrollListener scrollListener;

    public void setIsInterceptTouch(boolean b){
        interceptTouch = b;
    }

    public void setOnScrollListener(OnScrollListener listener){
        this.scrollListener = listener;
    }
    
    public MyNestedScrollView(Context context) {
        super(context);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        LogUtil.logMessage("[NS][TOUCH]dispatchTouchEvent="+ev.getAction());
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        LogUtil.logMessage("[NS][TOUCH]onInterceptTouchEvent="+ev.getAction());
        // Always false, so a DOWN taken by a child keeps the whole gesture with that child; this
        // view scrolls by touch only when no child consumes the events.
        return false;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if(scrollListener != null){
            // Only the vertical offset t is passed on; with no listener set the report is skipped.
            scrollListener.onScrolled(t);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        LogUtil.logMessage("[NS][TOUCH]onTouchEvent="+ev.getAction()+",mIsInterceptTouch="+interceptTouch);
        if (interceptTouch) {
            return false;
        } else {
            return super.onTouchEvent(ev);
        }
    }
}
