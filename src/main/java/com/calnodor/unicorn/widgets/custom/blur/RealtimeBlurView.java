/*
 * Builds a blurred snapshot of the view tree under this view on every frame and paints it over
 * itself. The pre-draw listener registered on attach calls capture. capture draws the root view
 * into a downsampled bitmap shifted to this view's position, then runs boxBlur twice over its
 * pixels. onDraw stretches that bitmap to full size and adds OVERLAY_COLOR. While capturing is
 * set, draw skips this view, so the cover never paints itself into its own snapshot.
 */
package com.calnodor.unicorn.widgets.custom.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Frosted cover: before each frame it paints the window content behind it into a small bitmap,
 * blurs that, and draws it stretched over itself with a light white overlay.
 */
public class RealtimeBlurView extends View {
    /** Content is scaled down by this factor before blurring. */
    private static final int DOWNSAMPLE = 8;
    /**
     * Half-width of each pass's window; each pixel averages up to 7 neighbours (2 × 3 + 1) per
     * line.
     */
    private static final int BLUR_RADIUS = 3;
    private static final int OVERLAY_COLOR = 0x66FFFFFF;

    /**
     * Bitmap filtering smooths the small bitmap when it is stretched up in onDraw.
     */
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect src = new Rect();
    private final Rect dst = new Rect();
    /**
     * Reused on every frame so location lookups allocate nothing.
     */
    private final int[] location = new int[2];
    private final int[] rootLocation = new int[2];
    private Bitmap bitmap;
    private Canvas bitmapCanvas;
    private int[] pixels;
    private int[] scratch;
    private boolean capturing;

    private final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // Captures only while visible; returning true lets the frame go ahead.
            if (isShown()) {
                capture();
            }
            return true;
        }
    };

    public RealtimeBlurView(Context context) {
        this(context, null);
    }

    public RealtimeBlurView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RealtimeBlurView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        super.onDetachedFromWindow();
    }

    /** Paints what lies behind this view, scaled down, and blurs it. */
    private void capture() {
        View root = getRootView();
        // For example, a 400×120 view gives a 50×15 bitmap; each side is at least 1 pixel.
        int width = Math.max(1, getWidth() / DOWNSAMPLE);
        int height = Math.max(1, getHeight() / DOWNSAMPLE);
        if (root == null || root == this || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // The bitmap, canvas and both pixel buffers are rebuilt only when the downsampled size
        // changes.
        if (bitmap == null || bitmap.getWidth() != width || bitmap.getHeight() != height) {
            if (bitmap != null) {
                bitmap.recycle();
            }
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmapCanvas = new Canvas(bitmap);
            pixels = new int[width * height];
            scratch = new int[width * height];
        }
        getLocationInWindow(location);
        root.getLocationInWindow(rootLocation);
        // Cleared on every frame so areas the root leaves transparent do not keep the previous
        // frame's pixels.
        bitmap.eraseColor(0);
        int save = bitmapCanvas.save();
        // Scale comes before translate, so the offset is in full-size pixels. A view 100 px right
        // of the root draws the root 100 px to the left, then shrinks it eightfold.
        bitmapCanvas.scale(1f / DOWNSAMPLE, 1f / DOWNSAMPLE);
        bitmapCanvas.translate(-(location[0] - rootLocation[0]), -(location[1] - rootLocation[1]));
        capturing = true;
        try {
            // root.draw reaches this view's draw as well; capturing makes that call return at
            // once.
            root.draw(bitmapCanvas);
        } catch (RuntimeException ignored) {
            // A view that cannot draw into a plain bitmap leaves the cover unblurred this frame.
        } finally {
            capturing = false;
            // Restored in finally so the canvas matrix is reset even when drawing throws.
            bitmapCanvas.restoreToCount(save);
        }
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        boxBlur(pixels, scratch, width, height, BLUR_RADIUS);
        // Repeating the box blur softens the blocky edges a single box blur leaves.
        boxBlur(pixels, scratch, width, height, BLUR_RADIUS);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    /** One horizontal and one vertical box-blur pass over ARGB pixels. */
    private static void boxBlur(int[] pixels, int[] tmp, int width, int height, int radius) {
        blurPass(pixels, tmp, width, height, radius, true);
        // The horizontal pass writes into tmp, and the vertical pass reads tmp back into pixels,
        // so the result ends in pixels.
        blurPass(tmp, pixels, width, height, radius, false);
    }

    private static void blurPass(int[] in, int[] out, int width, int height, int radius, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            int a = 0;
            int r = 0;
            int g = 0;
            int b = 0;
            int count = 0;
            // The window starts with the first radius+1 pixels of the line. Positions outside the
            // line are skipped, so pixels near an edge average fewer neighbours instead of
            // padding.
            for (int i = -radius; i <= radius; i++) {
                if (i >= 0 && i < length) {
                    int c = in[index(line, i, width, horizontal)];
                    // An unsigned shift keeps alpha in 0..255 despite the sign bit.
                    a += c >>> 24;
                    r += (c >> 16) & 0xFF;
                    g += (c >> 8) & 0xFF;
                    b += c & 0xFF;
                    count++;
                }
            }
            for (int i = 0; i < length; i++) {
                out[index(line, i, width, horizontal)] =
                        ((a / count) << 24) | ((r / count) << 16) | ((g / count) << 8) | (b / count);
                // The window slides by dropping the pixel leaving on the left and adding the one
                // entering on the right, keeping count in step with the true window size.
                int leave = i - radius;
                int enter = i + radius + 1;
                if (leave >= 0) {
                    int c = in[index(line, leave, width, horizontal)];
                    a -= c >>> 24;
                    r -= (c >> 16) & 0xFF;
                    g -= (c >> 8) & 0xFF;
                    b -= c & 0xFF;
                    count--;
                }
                if (enter < length) {
                    int c = in[index(line, enter, width, horizontal)];
                    a += c >>> 24;
                    r += (c >> 16) & 0xFF;
                    g += (c >> 8) & 0xFF;
                    b += c & 0xFF;
                    count++;
                }
            }
        }
    }

    private static int index(int line, int i, int width, boolean horizontal) {
        // Row-major index: the horizontal pass walks along a row; the vertical pass swaps line and
        // i to walk down a column.
        return horizontal ? line * width + i : i * width + line;
    }

    @Override
    public void draw(Canvas canvas) {
        if (capturing) {
            // Being painted into our own capture: leave ourselves out.
            return;
        }
        super.draw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            src.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            dst.set(0, 0, getWidth(), getHeight());
            // Stretches the small blurred bitmap over the whole view.
            canvas.drawBitmap(bitmap, src, dst, paint);
        }
        // The overlay is drawn even before the first capture exists.
        canvas.drawColor(OVERLAY_COLOR);
    }
}
