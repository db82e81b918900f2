/*
 * Places a row's content and its menu buttons side by side and reveals the buttons by scrolling
 * the whole layout horizontally: getScrollX runs from 0 (closed) to menuWidth (open).
 * onInterceptTouchEvent claims a gesture once it becomes a mainly horizontal drag past the slop.
 * onTouchEvent then follows the finger and, on release, flings or settles to the nearer end
 * through animateTo. The open flag and the open and close callbacks change only when a move
 * reaches its target; onSwipeProgress reports every offset.
 */
package com.calnodor.unicorn.widgets.custom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * List row with a menu hidden on its right. The first child is the row's content and fills the
 * width; the other children are menu buttons laid out after it. Swiping left reveals them; on
 * release the row settles open when more than half the menu shows (or on a fling left), else
 * closed.
 */
public class SwipeMenuLayout extends ViewGroup {

    public interface SwipeMenuListener {
        /** How far the menu is revealed, from 0 (closed) to 1 (open). */
        void onSwipeProgress(float ratioX);

        void onSwipeClose();

        void onSwipeOpen();
    }

    /**
     * Distance in pixels a pointer must travel before a move counts as a drag.
     */
    private final int touchSlop;
    private final int minFlingVelocity;
    private SwipeMenuListener listener;
    private VelocityTracker velocityTracker;
    private ValueAnimator animator;
    private float downX;
    private float downY;
    /**
     * Finger x at the previous drag step; each move scrolls by the difference from it.
     */
    private float lastX;
    private boolean dragging;
    /**
     * Set when an open finishes and cleared when a close finishes; used to turn a tap on an open
     * row's content into a close.
     */
    private boolean open;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        // Four times the platform's minimum fling speed, so only a clear flick overrides the
        // half-way rule on release.
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
    }

    public void setOnSwipeMenuListener(SwipeMenuListener listener) {
        this.listener = listener;
    }

    /** Total width of the menu children. */
    private int menuWidth() {
        int width = 0;
        // Starts at 1 because child 0 is the content. The result is 0 before the first measure or
        // when no menu is visible.
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                width += child.getMeasuredWidth();
            }
        }
        return width;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        int count = getChildCount();
        if (count > 0) {
            View content = getChildAt(0);
            // With an unspecified width, the content picks its own width and the row wraps it.
            // Otherwise the content is forced to the inner width, which leaves the menus outside
            // the visible bounds.
            int contentWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                    ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    : MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
            measureChild(content, contentWidth, heightMeasureSpec);
            height = content.getMeasuredHeight();
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                width = content.getMeasuredWidth() + getPaddingLeft() + getPaddingRight();
            }
        }
        // Menus take the content's height.
        int menuHeight = MeasureSpec.makeMeasureSpec(height, height > 0 ? MeasureSpec.EXACTLY : MeasureSpec.UNSPECIFIED);
        for (int i = 1; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Menus size their width freely and take the content's height; if the content measured
            // 0 tall, their height is unconstrained too.
            measureChild(child, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), menuHeight);
            // The row ends up at least as tall as its tallest visible menu.
            height = Math.max(height, child.getMeasuredHeight());
        }
        height += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Children are placed left to right at their measured widths, so the first menu begins
            // at the content's right edge.
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
        // If the menu shrank, the scroll is clamped. For example, a row scrolled to 300 whose
        // menus are now 200 wide is moved back to 200.
        if (getScrollX() > menuWidth()) {
            scrollTo(menuWidth(), 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture stops any running settle animation and restarts velocity tracking.
                downX = event.getX();
                downY = event.getY();
                lastX = downX;
                dragging = false;
                track(event, true);
                cancelAnimation();
                break;
            case MotionEvent.ACTION_MOVE:
                track(event, false);
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                // The gesture is taken only when a menu exists and the move is mostly sideways
                // past the slop. For example, dx -20, dy 5 and slop 16 intercept. The parent is
                // asked not to take the gesture back.
                if (menuWidth() > 0 && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    dragging = true;
                    // lastX restarts here so the first drag step does not jump by the slop already
                    // crossed.
                    lastX = event.getX();
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap on the content of an open row closes it instead of clicking.
                if (open && downX < getWidth() - menuWidth() && Math.abs(event.getX() - downX) <= touchSlop) {
                    closeMenu();
                    return true;
                }
                // An up that was not intercepted still finishes a half-open row.
                settle();
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child consumed the down; returning true claims the rest of the
                // gesture.
                downX = event.getX();
                downY = event.getY();
                lastX = downX;
                track(event, true);
                return true;
            case MotionEvent.ACTION_MOVE:
                track(event, false);
                // A drag can also begin here when events come straight to this view rather than
                // through interception.
                if (!dragging && Math.abs(event.getX() - downX) > touchSlop) {
                    dragging = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (dragging) {
                    // Moving the finger left raises scrollX, clamped to 0..menuWidth. For example,
                    // scrollX 50, lastX 300 and x 280 give 70.
                    int target = (int) (getScrollX() + (lastX - event.getX()));
                    setOffset(Math.max(0, Math.min(menuWidth(), target)));
                    lastX = event.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                track(event, false);
                float velocity = 0f;
                if (velocityTracker != null) {
                    // Velocity is in pixels per second; a negative value means a leftward flick,
                    // which opens the menu.
                    velocityTracker.computeCurrentVelocity(1000);
                    velocity = velocityTracker.getXVelocity();
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                if (dragging) {
                    dragging = false;
                    if (velocity < -minFlingVelocity) {
                        openMenu();
                    } else if (velocity > minFlingVelocity) {
                        closeMenu();
                    } else if (getScrollX() > menuWidth() / 2) {
                        openMenu();
                    } else {
                        closeMenu();
                    }
                } else {
                    // Not a drag, so this is a tap: a half-open row still settles, and only a real
                    // up, not a cancel, counts as a click.
                    settle();
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        performClick();
                    }
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void track(MotionEvent event, boolean reset) {
        if (velocityTracker == null) {
            // One tracker is reused within a gesture and cleared at each down; onTouchEvent
            // recycles it when the gesture ends.
            velocityTracker = VelocityTracker.obtain();
        } else if (reset) {
            velocityTracker.clear();
        }
        velocityTracker.addMovement(event);
    }

    private void setOffset(int x) {
        scrollTo(x, 0);
        int width = menuWidth();
        if (listener != null && width > 0) {
            // Progress is the revealed fraction; 50 px of a 200 px menu gives 0.25.
            listener.onSwipeProgress(x / (float) width);
        }
    }

    /** Finishes a slide left part way, toward whichever end is nearer. */
    private void settle() {
        int scrollX = getScrollX();
        // At either end nothing moves, and the open flag and callbacks stay unchanged.
        if (scrollX != 0 && scrollX != menuWidth()) {
            if (scrollX > menuWidth() / 2) {
                openMenu();
            } else {
                closeMenu();
            }
        }
    }

    /** Slides the menu fully into view. */
    public void openMenu() {
        animateTo(menuWidth(), true);
    }

    /** Slides the menu out of view. */
    public void closeMenu() {
        animateTo(0, false);
    }

    private void animateTo(int target, final boolean toOpen) {
        cancelAnimation();
        // Already at the target, so the state and callback are set without animating; closing a
        // closed row still fires onSwipeClose.
        if (getScrollX() == target) {
            setOpen(toOpen);
            return;
        }
        animator = ValueAnimator.ofInt(getScrollX(), target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // This also runs on cancel, but cancelAnimation removes the listeners first, so an
                // interrupted move never sets the flag.
                setOpen(toOpen);
            }
        });
        animator.start();
    }

    private void setOpen(boolean nowOpen) {
        open = nowOpen;
        if (listener != null) {
            if (nowOpen) {
                listener.onSwipeOpen();
            } else {
                listener.onSwipeClose();
            }
        }
    }

    private void cancelAnimation() {
        if (animator != null) {
            // Listeners come off before cancel so the end callback cannot mark the interrupted
            // target as reached.
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelAnimation();
        // A detached row returns to closed without callbacks, so it starts shut when shown again.
        scrollTo(0, 0);
        open = false;
        super.onDetachedFromWindow();
    }
}
