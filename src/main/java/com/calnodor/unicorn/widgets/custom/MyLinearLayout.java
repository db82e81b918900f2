/*
 * A LinearLayout that logs the action code of each touch event at the dispatch, intercept and
 * touch stages. Interception always returns false, so children receive events as usual. Dispatch
 * and onTouchEvent defer to the LinearLayout behaviour after logging.
 */
package com.calnodor.unicorn.widgets.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import util.LogUtil;

public class MyLinearLayout extends LinearLayout {
    public MyLinearLayout(Context context) {
        super(context);    }

    public MyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTargetView(ViewGroup viewGroup){

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 此处决定是否拦截事件
        LogUtil.logMessage("[LL][TOUCH]onInterceptTouchEvent="+ev.getAction());
        // 返回 true 表示拦截事件（调用自己的 onTouchEvent）
        // 返回 false 表示不拦截（事件向下分发给子 View）
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The log line is written before super decides where the event goes, so every event
        // reaching this layout is logged once per pass, even when a child consumes it.
        LogUtil.logMessage("[LL][TOUCH]dispatchTouchEvent="+ev.getAction());
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // This runs only when no child consumed the event. The super call keeps the default
        // handling and its return value.
        LogUtil.logMessage("[LL][TOUCH]onTouchEvent="+ev.getAction());
        return super.onTouchEvent(ev);
    }

}
