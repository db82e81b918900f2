/*
 * Lets a vertical drag over the banner scroll a linked MyNestedScrollView by hand while a
 * horizontal drag still reaches the banner's pages. dispatchTouchEvent sees each event first: it
 * records the DOWN point, fixes the gesture's axis once the finger passes the touch slop, and for
 * a vertical gesture applies each MOVE's step to the target. onInterceptTouchEvent reads that
 * axis. Tracking needs setTargetView to have been called first.
 */
package com.calnodor.unicorn.widgets.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.stx.xhb.androidx.XBanner;

import util.LogUtil;

public class MyXBanner extends XBanner {

    private Context context;
    private MyNestedScrollView targetView;
    /**
     * Set on DOWN; the axis is chosen from total movement away from this point, not from single
     * steps.
     */
    float downX = 0;
    float moveX = 0;
    float downY = 0;
    float moveY = 0;

    /**
     * 记录移动的坐标
     */
    float lastX = 0;
    /**
     * With lastX, the previous event's position, so cx and cy are per-event steps that scrollBy
     * can add up.
     */
    float lastY = 0;
    //记录滑动的方向
    private int direction = -1;

    /**
     * Only an initial value; every constructor replaces it with the device's scaled touch slop.
     */
    private int touchSlop = 50;

    public MyXBanner(Context context) {
        super(context);
        initContext(context);
    }

    private void initContext(Context context){
        this.context = context;

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public MyXBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
    }

    public MyXBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContext(context);
    }

    public void setTargetView(MyNestedScrollView targetView){
        this.targetView = targetView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        LogUtil.logMessage("[XB][TOUCH]dispatchTouchEvent="+ev.getAction());

        // Cleared at UP or CANCEL so the target's own touch scrolling comes back once the gesture
        // ends.
        if(ev.getAction() == MotionEvent.ACTION_CANCEL || ev.getAction() == MotionEvent.ACTION_UP) {
            if(targetView != null) {
                targetView.setIsInterceptTouch(false);
            }
        }

        if(targetView != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downY = ev.getY();
                    lastX = downX;
                    lastY = downY;
                    // -1 means no axis chosen yet, 0 horizontal, 1 vertical.
                    direction = -1;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    direction = -1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    moveX = ev.getX();
                    moveY = ev.getY();

                    // A finger moving up 20 px gives cy = 20, and scrollBy(0, 20) then moves the
                    // content up with the finger.
                    float cx = lastX - moveX;
                    float cy = lastY - moveY;

                    lastX = moveX;
                    lastY = moveY;

                    LogUtil.logMessage("[NS][TOUCH]dispatchTouchEvent="+"cx="+cx+",cy="+cy+",lastX="+lastX+",lastY="+lastY);

                    LogUtil.logMessage("[NS][TOUCH]dispatchTouchEvent="+"向上滑");
                    //向左滑
                    if (downX - moveX > touchSlop && direction != 1) {
                        LogUtil.logMessage("[NS][TOUCH]dispatchTouchEvent=向左滑");
                        direction = 0;
                    }
                    //向右滑
                    else if (moveX - downX > touchSlop && direction != 1) {
                        LogUtil.logMessage("[NS][TOUCH]dispatchTouchEvent=向右滑");
                        direction = 0;
                    }
                    //向上滑
                    else if (downY - moveY > touchSlop && direction != 0) {
                        LogUtil.logMessage("[NS][TOUCH]dispatchTouchEvent=向上滑");
                        direction = 1;
                    }
                    //向下滑
                    else if (moveY - downY > touchSlop && direction != 0) {
                        LogUtil.logMessage("[NS][TOUCH]dispatchTouchEvent=向下滑");
                        direction = 1;
                    }
                    // Runs on each MOVE of a vertical gesture, whichever view later handles the
                    // event.
                    if (direction == 1) {
                        //手动滚动目标ScrollView
                        targetView.scrollBy(0, (int)cy);
                    }
                    break;
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        LogUtil.logMessage("[XB][TOUCH]onInterceptTouchEvent="+event.getAction());

        // Intercepting sends the children a CANCEL and keeps them from paging during a vertical
        // drag.
        if (direction == 1) {//若上下滑动，拦截事件（则viewPager捕获不到事件）
            return true;
        } else {//若左右滑动，则把事件分发下去
            return super.onInterceptTouchEvent(event);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        LogUtil.logMessage("[XB][TOUCH]onTouchEvent="+ev.getAction());

        if(ev.getAction() == MotionEvent.ACTION_CANCEL || ev.getAction() == MotionEvent.ACTION_UP) {
            if (targetView != null) {
                targetView.setIsInterceptTouch(false);
            }
        }

        // Returns false for every event, so this view consumes no touch through onTouchEvent.
        return false;
    }
}
