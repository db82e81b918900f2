/*
 * Moves the whole panel through translationY as the finger moves. onInterceptTouchEvent watches
 * gestures that begin on a child and claims one once the finger has travelled down past the touch
 * slop. From then on onTouchEvent follows the finger and, on release, either animates back to 0 or
 * calls slideOut, which animates off and then calls the close listener. Both touch methods share
 * the velocity tracker, the down position and the dragging flag. closing makes every touch be
 * swallowed while the slide-out runs.
 */
package com.calnodor.unicorn.widgets.custom.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import app.dialog.CloseListener;

/**
 * Content panel of a bottom dialog. It can be dragged down with a finger; released far enough
 * (a third of its height) or flung down, it slides out and tells the close listener, otherwise it
 * slides back.
 */
public class DlgContentLinearLayout extends LinearLayout {
    private static final float CLOSE_RATIO = 1f / 3f;

    private final int touchSlop;
    private final int minFlingVelocity;
    private CloseListener closeListener;
    private VelocityTracker velocityTracker;
    private float downY;
    private float downTranslation;
    private boolean dragging;
    private boolean closing;

    public DlgContentLinearLayout(Context context) {
        this(context, null);
    }

    public DlgContentLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DlgContentLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        // The fling threshold is four times the system minimum, so only a firm downward flick
        // closes a panel that has not been dragged far enough.
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                // Later moves add the finger distance to this starting translation rather than to
                // zero.
                downTranslation = getTranslationY();
                dragging = false;
                // reset clears velocity samples left over from an earlier gesture.
                trackMovement(event, true);
                break;
            case MotionEvent.ACTION_MOVE:
                trackMovement(event, false);
                // Take over once the finger clearly moves down; taps and other gestures stay
                // with the children.
                if (event.getRawY() - downY > touchSlop) {
                    dragging = true;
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
        // While the panel slides out, every event is consumed and ignored, so a new touch cannot
        // drag it back.
        if (closing) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                downTranslation = getTranslationY();
                trackMovement(event, true);
                // Consumed so a drag that starts on the panel itself can follow.
                return true;
            case MotionEvent.ACTION_MOVE:
                trackMovement(event, false);
                float dy = event.getRawY() - downY;
                // A gesture claimed in onInterceptTouchEvent arrives with dragging already true;
                // one that started on the panel itself becomes a drag here once it passes the
                // slop.
                if (!dragging && dy > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // The translation is clamped at 0, so the panel cannot go above its resting
                    // place: from 0, a finger moving up 50px gives dy = -50 and the panel stays at
                    // 0.
                    setTranslationY(Math.max(0f, downTranslation + dy));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                trackMovement(event, false);
                float velocity = 0f;
                if (velocityTracker != null) {
                    // Units of 1000 give pixels per second; a positive Y velocity means moving
                    // down.
                    velocityTracker.computeCurrentVelocity(1000);
                    velocity = velocityTracker.getYVelocity();
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                if (dragging) {
                    // A 900px-tall panel counts as far enough once it is dragged past 300px.
                    boolean farEnough = getTranslationY() > getHeight() * CLOSE_RATIO;
                    boolean flungDown = velocity > minFlingVelocity;
                    // A cancel never closes the panel; it always springs back.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && (farEnough || flungDown)) {
                        slideOut();
                    } else {
                        // The listener is cleared because animate() returns the same animator each
                        // time, so the listener slideOut set would otherwise also fire at the end
                        // of this spring-back.
                        animate().translationY(0f).setDuration(200).setListener(null).start();
                    }
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // An up with no drag counts as a click on the panel.
                    performClick();
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void trackMovement(MotionEvent event, boolean reset) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        } else if (reset) {
            velocityTracker.clear();
        }
        // Raw coordinates: the panel itself moves while being dragged.
        MotionEvent copy = MotionEvent.obtain(event);
        copy.setLocation(event.getRawX(), event.getRawY());
        velocityTracker.addMovement(copy);
        copy.recycle();
    }

    private void slideOut() {
        closing = true;
        // The panel slides down by its full height, and by at least 1px, so the target is never
        // its resting position.
        animate().translationY(Math.max(getHeight(), 1)).setDuration(200)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The listener is removed before the callback so that later uses of
                        // animate() do not fire it again.
                        animate().setListener(null);
                        // closing is cleared, but the panel stays at its slid-out translation
                        // until something sets it back.
                        closing = false;
                        if (closeListener != null) {
                            closeListener.onClose();
                        }
                    }
                }).start();
    }
}
