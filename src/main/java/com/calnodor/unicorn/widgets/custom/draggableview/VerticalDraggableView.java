/*
 * All translation goes through moveTo, both under the finger and in each ValueAnimator frame, so
 * the listener hears every offset. onInterceptTouchEvent takes a gesture from the children once it
 * is a mostly vertical downward move past the slop while scrollToTop is set. onTouchEvent then
 * follows the finger and, on release, picks slideOut or slideBack. dismissing is set by slideOut
 * and never cleared in this class, so after one slide-out it blocks every later drag and
 * slide-out.
 */
package com.calnodor.unicorn.widgets.custom.draggableview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import draggable.DraggableListener;

/**
 * Holder of a screen that can be pulled down to close it. A downward drag moves the view with the
 * finger; released past a quarter of its height, or flung down, it slides off the bottom and the
 * listener is told to dismiss, otherwise it slides back. While the content inside is scrolled away
 * from its top (see {@link #setScrollToTop}), drags are left to the content.
 */
public class VerticalDraggableView extends FrameLayout {
    private static final float DISMISS_RATIO = 0.25f;
    private static final long ANIM_DURATION = 250;

    private final int touchSlop;
    /**
     * The fling threshold is four times the system minimum fling speed.
     */
    private final int minFlingVelocity;
    private DraggableListener listener;
    private VelocityTracker velocityTracker;
    /**
     * Starts true, so drags work before the content has reported any scroll state.
     */
    private boolean scrollToTop = true;
    private boolean dragging;
    private boolean dismissing;
    private float downX;
    private float downY;
    private float startTranslation;
    private ValueAnimator animator;

    public VerticalDraggableView(Context context) {
        this(context, null);
    }

    public VerticalDraggableView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalDraggableView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
    }

    public void setDraggableListener(DraggableListener listener) {
        this.listener = listener;
    }

    /**
     * Whether the scrolling content inside is at its top, so a downward drag may move this view.
     */
    public void setScrollToTop(boolean scrollToTop) {
        this.scrollToTop = scrollToTop;
    }

    /**
     * Back press: slides the view off the bottom, then tells the listener to dismiss.
     */
    public void handleBackPress() {
        slideOut();
    }

    private boolean blocked() {
        // The listener can veto drags through shouldBlockDrag, which is asked again on every
        // event.
        return dismissing || (listener != null && listener.shouldBlockDrag());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (blocked()) {
            // While blocked, every event passes on to the children.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                startTranslation = getTranslationY();
                dragging = false;
                track(event, true);
                break;
            case MotionEvent.ACTION_MOVE:
                track(event, false);
                float dy = event.getRawY() - downY;
                float dx = event.getRawX() - downX;
                // The downward distance must also exceed the sideways distance, so horizontal
                // swipes stay with the children: dy 20 with dx 25 is left alone.
                if (scrollToTop && dy > touchSlop && dy > Math.abs(dx)) {
                    startDrag();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (blocked()) {
            // While blocked, the event gets the default FrameLayout handling and none of the drag
            // code runs.
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                startTranslation = getTranslationY();
                track(event, true);
                // Consumed so that a drag starting on this view itself, not on a child, can
                // follow.
                return true;
            case MotionEvent.ACTION_MOVE:
                track(event, false);
                float dy = event.getRawY() - downY;
                // For drags that start on this view directly, only the slop is checked, not the
                // sideways distance.
                if (!dragging && scrollToTop && dy > touchSlop) {
                    startDrag();
                }
                if (dragging) {
                    // The translation is clamped at 0, so the view cannot be dragged above its
                    // resting place.
                    moveTo(Math.max(0f, startTranslation + dy));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                track(event, false);
                float velocity = 0f;
                if (velocityTracker != null) {
                    velocityTracker.computeCurrentVelocity(1000);
                    velocity = velocityTracker.getYVelocity();
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                if (dragging) {
                    // dragging is cleared before the animation is chosen, so later events in this
                    // gesture do not run the release logic again.
                    dragging = false;
                    boolean far = getTranslationY() > getHeight() * DISMISS_RATIO;
                    // For a view 1000px tall, release past 250px dismisses it. A cancel always
                    // slides back.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && (far || velocity > minFlingVelocity)) {
                        slideOut();
                    } else {
                        slideBack();
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private void startDrag() {
        dragging = true;
        // Stops any running slide so it does not fight the finger.
        cancelAnimation();
        if (getParent() != null) {
            // Stops ancestors from intercepting the rest of this gesture once the drag has begun.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (listener != null) {
            listener.onDragStart();
        }
    }

    private void moveTo(float translation) {
        setTranslationY(translation);
        if (listener != null) {
            // The offset is truncated to whole pixels for the listener.
            listener.onDragOffset((int) translation);
        }
    }

    private void track(MotionEvent event, boolean reset) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        } else if (reset) {
            velocityTracker.clear();
        }
        // Raw coordinates, since the view itself moves under the finger.
        MotionEvent copy = MotionEvent.obtain(event);
        copy.setLocation(event.getRawX(), event.getRawY());
        velocityTracker.addMovement(copy);
        copy.recycle();
    }

    private void slideBack() {
        animateTo(0f, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onDragRelease();
                }
            }
        });
    }

    private void slideOut() {
        if (dismissing) {
            return;
        }
        dismissing = true;
        View root = getRootView();
        // The target is the larger of the view's own height and the root view's height, so the
        // view ends fully below the window. Math.max with 1 keeps the target off the resting
        // position.
        float end = Math.max(getHeight(), root != null ? root.getHeight() : 0);
        animateTo(Math.max(end, 1f), new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onDragDismiss();
                }
            }
        });
    }

    private void animateTo(float target, AnimatorListenerAdapter end) {
        // cancelAnimation removes the old animator's listeners first, so a replaced slide does not
        // report its end.
        cancelAnimation();
        animator = ValueAnimator.ofFloat(getTranslationY(), target);
        animator.setDuration(ANIM_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame goes through moveTo, so the listener sees the offset during
                // animations as well as during drags.
                moveTo((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(end);
        animator.start();
    }

    private void cancelAnimation() {
        if (animator != null) {
            // Listeners are removed before cancel because cancel also calls onAnimationEnd, which
            // would otherwise report a release or dismiss that never finished.
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
    }
}
