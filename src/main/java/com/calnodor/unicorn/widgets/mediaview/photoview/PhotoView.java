/*
 * Shows a drawable through two matrices: baseMatrix fits the image into the padded view, and
 * suppMatrix holds the user's zoom and pan on top of that fit. Pinch, double-tap and scroll
 * gestures change suppMatrix, and then applyMatrix clamps it with checkBounds, pushes
 * base-then-supp to the ImageView and reports the new rectangle. A new drawable or a new view size
 * rebuilds baseMatrix and resets suppMatrix, so any zoom is lost. Scale is read from suppMatrix
 * alone, so 1 always means just fitted.
 */
package com.calnodor.unicorn.widgets.mediaview.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view for full-screen photos: the image is fitted to the view and centred, and can be
 * zoomed with two fingers or a double tap (1x / 2.5x), and moved while zoomed. A single tap is a
 * click. The matrix listener hears of every change with the image's rectangle on screen.
 */
public class PhotoView extends AppCompatImageView {
    private static final float MIN_SCALE = 1f;
    private static final float MID_SCALE = 2.5f;
    private static final float MAX_SCALE = 4f;

    /**
     * Told whenever the displayed image moves or changes size.
     */
    public interface OnMatrixChangedListener {
        void onMatrixChanged(RectF rect);
    }

    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    /**
     * Scratch array that getScale fills; its contents are only meaningful right after that call.
     */
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private OnMatrixChangedListener matrixChangeListener;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                if (Float.isNaN(factor) || Float.isInfinite(factor)) {
                    return false;
                }
                float scale = getScale();
                // The target is clamped, not the factor, so a pinch lands exactly on a limit: at
                // scale 3.5 with factor 1.5 the target is 5.25, clamped to 4, and postScale uses 4
                // / 3.5 ≈ 1.143.
                float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
                // Scaling about the focus point keeps the spot between the fingers fixed on
                // screen.
                suppMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event makes onTouchEvent report it handled, so the rest of the
                // gesture reaches the detectors.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The 0.01 margin absorbs float drift after postScale, so 2.4999 counts as already
                // at mid. From 1 this goes to 2.5, and from 2.5 or from 4 it goes back to 1.
                float target = getScale() < MID_SCALE - 0.01f ? MID_SCALE : MIN_SCALE;
                setScale(target, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // No panning while pinching, so two moving fingers only zoom.
                if (scaleDetector.isInProgress()) {
                    return false;
                }
                // distanceX/Y are the old position minus the new one, so they are negated to move
                // the image with the finger.
                suppMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }
        });
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // Always MATRIX: the fit is worked out here.
    }

    public void setOnMatrixChangeListener(OnMatrixChangedListener listener) {
        this.matrixChangeListener = listener;
    }

    /**
     * Current zoom, 1 when the image is just fitted to the view.
     */
    public float getScale() {
        suppMatrix.getValues(values);
        // This is the length of the matrix's x column, which equals MSCALE_X here because only
        // scales and translations are applied; for example, a 2x zoom gives sqrt(4 + 0) = 2.
        return (float) Math.sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X]
                + values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y]);
    }

    /**
     * Zooms to scale around the point (x, y) of the view.
     */
    public void setScale(float scale, float x, float y) {
        scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
        float current = getScale();
        // Turns the absolute target into a relative factor: from current 2 to target 4, postScale
        // is 2. current is never 0, because a reset matrix reads 1 and every scale is clamped to
        // at least 1.
        suppMatrix.postScale(scale / current, scale / current, x, y);
        applyMatrix();
    }

    /**
     * The image's rectangle in view coordinates, or null without an image.
     */
    public RectF getDisplayRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        // The returned rectangle is the shared displayRect and is overwritten by the next call, so
        // anyone keeping it must copy it.
        displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getDrawMatrix().mapRect(displayRect);
        return displayRect;
    }

    private Matrix getDrawMatrix() {
        drawMatrix.set(baseMatrix);
        // postConcat applies supp after base, so zoom and pan work in view pixels rather than
        // drawable pixels.
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            // While zoomed the photo keeps the gesture; at 1x a pager around it may page.
            getParent().requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE + 0.01f);
        }
        // Both detectors see every event; with |= the gesture detector still runs when the scale
        // detector handled the event.
        boolean handled = scaleDetector.onTouchEvent(event);
        handled |= gestureDetector.onTouchEvent(event);
        return handled || super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Keeps the image on screen: centred when smaller than the view, edges held otherwise. */
    private void checkBounds() {
        RectF rect = getDisplayRect();
        if (rect == null) {
            return;
        }
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float dx = 0;
        float dy = 0;
        // Example: with content height 1000 and an image 600 tall at top 100, dy = 200 - 100 =
        // 100, which centres it. With an image 1500 tall at top 50, dy = -50 pulls its top edge up
        // to the view's edge.
        if (rect.height() <= viewHeight) {
            dy = (viewHeight - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < viewHeight) {
            dy = viewHeight - rect.bottom;
        }
        if (rect.width() <= viewWidth) {
            dx = (viewWidth - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < viewWidth) {
            dx = viewWidth - rect.right;
        }
        // The correction goes into suppMatrix, so the base fit is left unchanged.
        suppMatrix.postTranslate(dx, dy);
    }

    private void applyMatrix() {
        // Bounds are fixed before the matrix is pushed, so neither the screen nor the listener
        // sees an out-of-bounds position.
        checkBounds();
        setImageMatrix(getDrawMatrix());
        RectF rect = getDisplayRect();
        if (matrixChangeListener != null && rect != null) {
            // A copy, because displayRect is reused on every call.
            matrixChangeListener.onMatrixChanged(new RectF(rect));
        }
    }

    /** Fits the drawable into the view, centred, and drops any zoom. */
    private void updateBaseMatrix() {
        if (baseMatrix == null) {
            // Called from the super constructor, before this class's fields exist.
            return;
        }
        Drawable drawable = getDrawable();
        baseMatrix.reset();
        // Resetting suppMatrix drops any zoom or pan made on the previous image or size.
        suppMatrix.reset();
        if (drawable == null) {
            return;
        }
        float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();
        // Before layout the view size is 0, and some drawables report no intrinsic size; in either
        // case both matrices stay identity.
        if (viewWidth <= 0 || viewHeight <= 0 || drawableWidth <= 0 || drawableHeight <= 0) {
            return;
        }
        // CENTER keeps the aspect ratio, fits the whole image inside the view and centres it along
        // the spare axis.
        baseMatrix.setRectToRect(new RectF(0, 0, drawableWidth, drawableHeight),
                new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
        applyMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBaseMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateBaseMatrix();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        updateBaseMatrix();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        updateBaseMatrix();
    }
}
