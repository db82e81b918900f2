/*
 * A sticker is an image view that handles its own touches. A down selects it and raises it above
 * its siblings. Two fingers scale and turn it, a single tap on an already selected sticker
 * deselects it, and a double-tap asks its callbacks to remove it. Other one-finger input goes to
 * the move helper. The showing flag is the selection state, and show, dismiss and remove report to
 * every registered callback. getFrame and onSticker give the sticker in its parent's coordinates.
 */
package com.calnodor.unicorn.camera.image.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import com.calnodor.unicorn.camera.image.core.sticker.IMGSticker;
import com.calnodor.unicorn.camera.image.core.sticker.IMGStickerMoveHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * An emoji sticker on the photo. Drag it with one finger, pinch to scale and turn it, tap to
 * select it (a dashed frame shows), double-tap to take it off.
 */
public class IMGStickerView extends AppCompatImageView implements IMGSticker {
    /**
     * Bounds of the pinch scale, applied to both axes alike.
     */
    private static final float MIN_SCALE = 0.3f;
    private static final float MAX_SCALE = 5f;

    private final IMGStickerMoveHelper moveHelper;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Callback> callbacks = new ArrayList<>();
    private boolean showing;
    private boolean enabled = true;
    private boolean drawingSticker;
    private boolean showingAtDown;
    /**
     * Angle in degrees of the two-finger line at the last event; NaN means there is no baseline
     * yet.
     */
    private float lastSpanAngle = Float.NaN;

    public IMGStickerView(Context context) {
        super(context);
        // Six dp of padding keeps the drawable inside the dashed frame that onDraw draws on the
        // view's edges.
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        framePaint.setPathEffect(new DashPathEffect(new float[]{12, 8}, 0));
        moveHelper = new IMGStickerMoveHelper(this);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scales from the current X scale, so both axes stay equal, then clamps: a scale
                // of 4 times a factor of 1.5 gives 6, which is held to 5.
                float scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, getScaleX() * detector.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // The down already selected a sticker that was not selected, so a tap only
                // deselects one that was selected before the finger came down.
                if (showingAtDown) {
                    dismiss();
                } else {
                    show();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                remove();
                return true;
            }
        });
    }

    @Override
    public void setEnable(boolean enable) {
        this.enabled = enable;
        if (!enable) {
            dismiss();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Moving to the front draws the sticker above the others and lets it take later
            // touches first.
            bringToFront();
            showingAtDown = showing;
            if (!showing) {
                show();
            }
        }
        gestureDetector.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);
        // With two or more fingers the move helper is skipped and only the turn is tracked; once
        // fewer remain, the baseline is dropped so the next pinch starts fresh.
        if (event.getPointerCount() >= 2) {
            rotateWithFingers(event);
            return true;
        }
        lastSpanAngle = Float.NaN;
        if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
            return true;
        }
        return moveHelper.onTouch(this, event);
    }

    /** Turns the sticker as the line between two fingers turns. */
    private void rotateWithFingers(MotionEvent event) {
        float[] points = {event.getX(0), event.getY(0), event.getX(1), event.getY(1)};
        // Touch points are in the sticker's own turned frame; take them to the parent's.
        getMatrix().mapPoints(points);
        double angle = Math.toDegrees(Math.atan2(points[3] - points[1], points[2] - points[0]));
        // Only MOVE events turn the sticker; other events just record the baseline. Example: a
        // previous angle of 10 and a new one of 25 adds 15 degrees.
        if (!Float.isNaN(lastSpanAngle) && event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            setRotation(getRotation() + (float) (angle - lastSpanAngle));
        }
        lastSpanAngle = (float) angle;
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public boolean show() {
        if (showing) {
            return false;
        }
        showing = true;
        invalidate();
        // Callbacks run on a copy of the list, so one that unregisters during the call, as
        // IMGView.onRemove does, does not disturb the loop.
        for (Callback callback : new ArrayList<>(callbacks)) {
            callback.onShowing(this);
        }
        return true;
    }

    @Override
    public boolean dismiss() {
        if (!showing) {
            return false;
        }
        showing = false;
        invalidate();
        for (Callback callback : new ArrayList<>(callbacks)) {
            callback.onDismiss(this);
        }
        return true;
    }

    @Override
    public boolean remove() {
        boolean removed = false;
        for (Callback callback : new ArrayList<>(callbacks)) {
            // True when any callback took the sticker off; it stays false with none registered.
            removed |= callback.onRemove(this);
        }
        return removed;
    }

    @Override
    public void registerCallback(Callback callback) {
        // Null and duplicate callbacks are ignored, so each one is told once per event.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    @Override
    public void unregisterCallback(Callback callback) {
        callbacks.remove(callback);
    }

    /**
     * The sticker's bounding box in its parent's coordinates, moves, scale and turn included.
     */
    @Override
    public RectF getFrame() {
        RectF frame = new RectF(0, 0, getWidth(), getHeight());
        getMatrix().mapRect(frame);
        // getMatrix maps from the view's own box to its laid-out place, so only left and top are
        // added. Example: a 100 by 100 sticker at left 0 and top 0, moved by 50 and 50 at scale 1,
        // gives 50,50 to 150,150.
        frame.offset(getLeft(), getTop());
        return frame;
    }

    /**
     * Draws the sticker (without its selection frame) onto a canvas in the parent's coordinates.
     */
    @Override
    public void onSticker(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        int save = canvas.save();
        canvas.translate(getLeft(), getTop());
        Matrix matrix = getMatrix();
        canvas.concat(matrix);
        // The flag makes onDraw leave out the selection frame; the finally block clears it and
        // restores the canvas even if drawing throws.
        drawingSticker = true;
        try {
            draw(canvas);
        } finally {
            drawingSticker = false;
            canvas.restoreToCount(save);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showing && !drawingSticker) {
            // Insetting by half the stroke keeps the whole stroke inside the view: a 3-pixel
            // stroke is drawn 1.5 pixels in.
            float inset = framePaint.getStrokeWidth() / 2f;
            canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, framePaint);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
