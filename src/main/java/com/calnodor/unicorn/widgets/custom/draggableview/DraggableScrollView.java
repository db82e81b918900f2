package com.calnodor.unicorn.widgets.custom.draggableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView that reports its scroll position, whether it sits at the top (so a
 * {@link VerticalDraggableView} around it may take over downward drags), and pulls past its ends.
 */
public class DraggableScrollView extends ScrollView {

    public interface OnScrollListener {
        /** The content scrolled; top is the new scroll offset. */
        void onScrollChanged(int top);

        /** A scroll went past an end of the content; top is the offset it was held at. */
        void onScrollOverflow(int top);

        /** The view reached (true) or left (false) its top. */
        void onScrollTop(boolean isTop);

        /** Return true to keep the view from scrolling. */
        boolean shouldBlockScroll();
    }

    private OnScrollListener onScrollListener;
    private boolean atTop = true;

    public DraggableScrollView(Context context) {
        super(context);
    }

    public DraggableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DraggableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.onScrollListener = listener;
        if (listener != null) {
            listener.onScrollTop(atTop);
        }
    }

    private boolean blocked() {
        return onScrollListener != null && onScrollListener.shouldBlockScroll();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !blocked() && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !blocked() && super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScrollChanged(t);
        }
        boolean top = t <= 0;
        if (top != atTop) {
            atTop = top;
            if (onScrollListener != null) {
                onScrollListener.onScrollTop(top);
            }
        }
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (clampedY && onScrollListener != null) {
            onScrollListener.onScrollOverflow(scrollY);
        }
    }
}
