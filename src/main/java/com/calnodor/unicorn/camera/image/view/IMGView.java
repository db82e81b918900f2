/*
 * The editor keeps one matrix, displayMatrix, that maps photo pixels to view pixels from a resting
 * state of centre, scale and rotation. The crop frame and the sticker children are held in view
 * coordinates. fit derives the resting scale from the view size and rotation, and applyHoming
 * builds the matrix. When the placement changes, carryOver moves the frame and the stickers so
 * they cover the same part of the photo. saveBitmap undoes the scale to render the framed region
 * at photo resolution.
 */
package com.calnodor.unicorn.camera.image.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.calnodor.unicorn.camera.image.core.IMGEmoji;
import com.calnodor.unicorn.camera.image.core.IMGMode;
import com.calnodor.unicorn.camera.image.core.homing.IMGHoming;
import com.calnodor.unicorn.camera.image.core.homing.IMGHomingEvaluator;
import com.calnodor.unicorn.camera.image.core.sticker.IMGSticker;
import com.calnodor.unicorn.camera.image.core.sticker.IMGStickerPortrait;

import java.util.ArrayList;
import java.util.List;

/**
 * The photo editor's canvas. It shows the photo fitted to the view and lets the user
 * <ul>
 *     <li>crop it (CLIP mode): a frame over the photo whose corners and edges can be dragged;</li>
 *     <li>turn it in steps of 90 degrees ({@link #doRotate}), animated;</li>
 *     <li>put emoji stickers on it (EMOJI mode), which can be moved, scaled, turned and removed.</li>
 * </ul>
 * {@link #saveBitmap()} renders the cropped, turned photo with its stickers at the photo's own
 * resolution.
 */
public class IMGView extends FrameLayout implements IMGStickerPortrait.Callback {
    /** Largest side of a saved picture. */
    private static final int MAX_OUTPUT_SIDE = 4096;

    private final Paint imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint shadePaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix displayMatrix = new Matrix();
    private final RectF imageBounds = new RectF();
    private final RectF clipFrame = new RectF();
    /**
     * Gap around the fitted photo, touch reach of the crop edges, and smallest crop side, all in
     * pixels from 24, 24 and 48 dp.
     */
    private final float margin;
    private final float touchRadius;
    private final float minClipSize;

    private Bitmap image;
    private IMGMode mode = IMGMode.NONE;
    /** Resting rotation in degrees, a multiple of 90. */
    private float rotate;
    /** Resting fit scale (screen pixels per photo pixel). */
    private float scale = 1f;
    private ValueAnimator homingAnimator;

    /** Which crop edges the finger drags. */
    private boolean dragLeft;
    private boolean dragTop;
    private boolean dragRight;
    private boolean dragBottom;
    private float lastX;
    private float lastY;

    public IMGView(Context context) {
        this(context, null);
    }

    public IMGView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IMGView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A FrameLayout skips onDraw unless this is cleared, and the photo is drawn there.
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        margin = 24 * density;
        touchRadius = 24 * density;
        minClipSize = 48 * density;
        shadePaint.setColor(0x99000000);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(density);
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setStrokeWidth(3 * density);
    }

    // ---- image ----

    public void setImageBitmap(Bitmap bitmap) {
        // A running turn is dropped together with its listeners, so its end step cannot act on the
        // new photo; the old stickers are removed and the crop resets to the whole photo.
        cancelHoming();
        image = bitmap;
        rotate = 0;
        removeAllViews();
        fit(true);
        invalidate();
    }

    /** Works out the resting scale and matrix for the current rotation. */
    private void fit(boolean resetClip) {
        // Before the first layout nothing happens; onSizeChanged runs this again once the size is
        // known.
        if (image == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // An odd number of quarter turns swaps the photo's sides; -90 gives -1, which also counts
        // as odd.
        boolean sideways = ((int) rotate / 90) % 2 != 0;
        float imageWidth = sideways ? image.getHeight() : image.getWidth();
        float imageHeight = sideways ? image.getWidth() : image.getHeight();
        float availableWidth = Math.max(1, getWidth() - 2 * margin);
        float availableHeight = Math.max(1, getHeight() - 2 * margin);
        // Example: a 4000 by 3000 photo in a 1080 by 1920 view with 72 px margins has 936 by 1776
        // free, so the scale is min(0.234, 0.592) = 0.234; turned 90 degrees it is min(0.312,
        // 0.444) = 0.312.
        scale = Math.min(availableWidth / imageWidth, availableHeight / imageHeight);
        applyHoming(new IMGHoming(getWidth() / 2f, getHeight() / 2f, scale, rotate));
        if (resetClip) {
            clipFrame.set(imageBounds);
        }
    }

    /** Places the photo: centre at (x, y), scaled and turned about it. */
    private void applyHoming(IMGHoming homing) {
        if (image == null) {
            return;
        }
        // Order matters: the photo's centre goes to the origin so the turn and scale act about it,
        // and only then does it move to (x, y).
        displayMatrix.reset();
        displayMatrix.postTranslate(-image.getWidth() / 2f, -image.getHeight() / 2f);
        displayMatrix.postRotate(homing.rotate);
        displayMatrix.postScale(homing.scale, homing.scale);
        displayMatrix.postTranslate(homing.x, homing.y);
        imageBounds.set(0, 0, image.getWidth(), image.getHeight());
        // imageBounds is the box the photo covers on screen; at rest the turn is a multiple of 90,
        // so the box fits the photo exactly.
        displayMatrix.mapRect(imageBounds);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A turn in progress is ended first, so its result is part of the old placement.
        finishHoming();
        // On the first sizing the crop frame starts as the whole photo; later size changes keep
        // the frame and stickers on the same part of the photo.
        if (oldw == 0 || oldh == 0) {
            fit(true);
        } else {
            Matrix before = new Matrix(displayMatrix);
            fit(false);
            carryOver(before, 0);
        }
    }

    // ---- modes ----

    public IMGMode getMode() {
        return mode;
    }

    public void setMode(IMGMode mode) {
        // Null counts as NONE; stickers take touches only in EMOJI mode.
        this.mode = mode == null ? IMGMode.NONE : mode;
        boolean stickersActive = this.mode == IMGMode.EMOJI;
        for (IMGSticker sticker : stickers()) {
            sticker.setEnable(stickersActive);
        }
        invalidate();
    }

    private List<IMGSticker> stickers() {
        // A new list on each call, so callers may dismiss or remove stickers while looping over
        // it.
        List<IMGSticker> list = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof IMGSticker) {
                list.add((IMGSticker) child);
            }
        }
        return list;
    }

    // ---- stickers ----

    /**
     * Puts the emoji on the middle of the crop frame, selected.
     */
    public void addStickerEmoji(IMGEmoji emoji) {
        if (emoji == null) {
            return;
        }
        IMGStickerView sticker = new IMGStickerView(getContext());
        sticker.setImageDrawable(ContextCompat.getDrawable(getContext(), emoji.getEmojiId()));
        sticker.registerCallback(this);
        sticker.setEnable(mode == IMGMode.EMOJI);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(sticker, params);
        // Measuring with no limit gives the drawable's natural size before any layout, so the
        // sticker can be centred right away.
        sticker.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        RectF area = clipFrame.isEmpty() ? new RectF(0, 0, getWidth(), getHeight()) : clipFrame;
        // A FrameLayout child without gravity sits at the top left, and the translation moves its
        // centre onto the centre of the area.
        sticker.setTranslationX(area.centerX() - sticker.getMeasuredWidth() / 2f);
        sticker.setTranslationY(area.centerY() - sticker.getMeasuredHeight() / 2f);
        // Selecting it makes onShowing deselect any other sticker.
        sticker.show();
    }

    @Override
    public <V extends View & IMGSticker> void onShowing(V v) {
        // One sticker is selected at a time.
        for (IMGSticker sticker : stickers()) {
            if (sticker != v && sticker.isShowing()) {
                sticker.dismiss();
            }
        }
    }

    @Override
    public <V extends View & IMGSticker> void onDismiss(V v) {
        invalidate();
    }

    @Override
    public <V extends View & IMGSticker> boolean onRemove(V v) {
        // Unregistering takes this view off the sticker's callbacks before the sticker is removed;
        // returning true tells the sticker's remove that it was taken off.
        v.unregisterCallback(this);
        removeView(v);
        return true;
    }

    // ---- rotation ----

    /**
     * Turns the photo by angle degrees (a multiple of 90) about its centre, animated. The crop
     * frame and stickers turn with it.
     */
    public void doRotate(int angle) {
        // A new turn is ignored while one is running, so turns never overlap.
        if (image == null || isHoming()) {
            return;
        }
        final Matrix before = new Matrix(displayMatrix);
        final float fromRotate = rotate;
        final float fromScale = scale;
        rotate = rotate + angle;
        // fit with the new angle sets the end scale and matrix; the matrix is then put back to the
        // start, so the animation begins from what is shown.
        fit(false);
        final float toScale = scale;
        final float toRotate = rotate;
        final float cx = getWidth() / 2f;
        final float cy = getHeight() / 2f;
        // Back to the start for the animation; the end state is applied when it finishes.
        applyHoming(new IMGHoming(cx, cy, fromScale, fromRotate));
        // The evaluator produces the in-between resting states, and each update rebuilds the
        // matrix from one of them.
        homingAnimator = ValueAnimator.ofObject(new IMGHomingEvaluator(),
                new IMGHoming(cx, cy, fromScale, fromRotate), new IMGHoming(cx, cy, toScale, toRotate));
        homingAnimator.setDuration(250);
        homingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyHoming((IMGHoming) animation.getAnimatedValue());
                invalidate();
            }
        });
        homingAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                applyHoming(new IMGHoming(cx, cy, toScale, toRotate));
                // The crop frame and the stickers move only here, mapped from the matrix before
                // the turn to the final one and turned by the same angle.
                carryOver(before, toRotate - fromRotate);
                homingAnimator = null;
                invalidate();
            }
        });
        homingAnimator.start();
    }

    /**
     * Moves the crop frame and the stickers from where the old placement showed them to the same
     * spot of the photo under the current placement.
     */
    private void carryOver(Matrix before, float turned) {
        Matrix inverse = new Matrix();
        if (!before.invert(inverse)) {
            return;
        }
        // change takes a screen point back to the photo under the old matrix and forward again
        // under the new one.
        Matrix change = new Matrix(inverse);
        change.postConcat(displayMatrix);
        RectF frame = new RectF(clipFrame);
        change.mapRect(frame);
        clipFrame.set(frame);
        clampClip();
        float[] values = new float[9];
        change.getValues(values);
        // The length of the first column is the uniform scale of change, even when it turns. For a
        // quarter turn with the scale going from 0.234 to 0.312, that column holds 0 and 1.333,
        // which gives 1.333.
        float scaleChange = (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
        for (IMGSticker sticker : stickers()) {
            View view = (View) sticker;
            // A sticker added since the last layout has its measured size only.
            float halfWidth = (view.getWidth() > 0 ? view.getWidth() : view.getMeasuredWidth()) / 2f;
            float halfHeight = (view.getHeight() > 0 ? view.getHeight() : view.getMeasuredHeight()) / 2f;
            // Centre of the sticker in parent coordinates. A view scales and turns about its
            // centre by default, so moving this point and adding the turn and scale keeps the
            // sticker on the same spot of the photo.
            float[] centre = {view.getLeft() + view.getTranslationX() + halfWidth,
                    view.getTop() + view.getTranslationY() + halfHeight};
            change.mapPoints(centre);
            view.setTranslationX(centre[0] - view.getLeft() - halfWidth);
            view.setTranslationY(centre[1] - view.getTop() - halfHeight);
            view.setRotation(view.getRotation() + turned);
            view.setScaleX(view.getScaleX() * scaleChange);
            view.setScaleY(view.getScaleY() * scaleChange);
        }
    }

    /**
     * The photo's resting rotation in degrees, 0 to 270.
     */
    public float getCurRotate() {
        // Adding 360 before the second modulo handles negative angles: -90 gives 270, and 450
        // gives 90.
        return ((rotate % 360) + 360) % 360;
    }

    /**
     * Whether the photo is moving to a new resting state (turning).
     */
    public boolean isHoming() {
        return homingAnimator != null && homingAnimator.isRunning();
    }

    /** Jumps a running turn to its end, so its result is in place. */
    private void finishHoming() {
        if (homingAnimator != null && homingAnimator.isRunning()) {
            // end jumps to the final value and runs onAnimationEnd at once, so the end placement
            // and carryOver are done when this returns.
            homingAnimator.end();
        }
    }

    private void cancelHoming() {
        if (homingAnimator != null) {
            // Listeners are removed first so that cancel, which can also report an end, does not
            // apply the old turn.
            homingAnimator.removeAllListeners();
            homingAnimator.cancel();
            homingAnimator = null;
        }
    }

    // ---- drawing ----

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (image != null && !image.isRecycled()) {
            canvas.drawBitmap(image, displayMatrix, imagePaint);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children so the shade and frame cover the stickers, and hidden while
        // turning because the frame moves only when the turn ends.
        if (mode == IMGMode.CLIP && image != null && !isHoming() && !clipFrame.isEmpty()) {
            drawClipFrame(canvas);
        }
    }

    private void drawClipFrame(Canvas canvas) {
        // Shade outside the frame, then the frame and its corner marks.
        canvas.drawRect(0, 0, getWidth(), clipFrame.top, shadePaint);
        canvas.drawRect(0, clipFrame.bottom, getWidth(), getHeight(), shadePaint);
        // The side strips span only the frame's height, so they do not overlap the top and bottom
        // strips and darken twice.
        canvas.drawRect(0, clipFrame.top, clipFrame.left, clipFrame.bottom, shadePaint);
        canvas.drawRect(clipFrame.right, clipFrame.top, getWidth(), clipFrame.bottom, shadePaint);
        canvas.drawRect(clipFrame, framePaint);
        // A corner mark is at most the touch radius and at most a third of the shorter side: a 60
        // px wide frame with a 72 px radius gets 20 px marks.
        float len = Math.min(touchRadius, Math.min(clipFrame.width(), clipFrame.height()) / 3f);
        float l = clipFrame.left;
        float t = clipFrame.top;
        float r = clipFrame.right;
        float b = clipFrame.bottom;
        canvas.drawLine(l, t, l + len, t, cornerPaint);
        canvas.drawLine(l, t, l, t + len, cornerPaint);
        canvas.drawLine(r, t, r - len, t, cornerPaint);
        canvas.drawLine(r, t, r, t + len, cornerPaint);
        canvas.drawLine(l, b, l + len, b, cornerPaint);
        canvas.drawLine(l, b, l, b - len, cornerPaint);
        canvas.drawLine(r, b, r - len, b, cornerPaint);
        canvas.drawLine(r, b, r, b - len, cornerPaint);
        // Rule-of-thirds lines.
        float w3 = clipFrame.width() / 3f;
        float h3 = clipFrame.height() / 3f;
        canvas.drawLine(l + w3, t, l + w3, b, framePaint);
        canvas.drawLine(l + 2 * w3, t, l + 2 * w3, b, framePaint);
        canvas.drawLine(l, t + h3, r, t + h3, framePaint);
        canvas.drawLine(l, t + 2 * h3, r, t + 2 * h3, framePaint);
    }

    // ---- touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no photo, or during a turn, the view handles touches as a plain layout.
        if (image == null || isHoming()) {
            return super.onTouchEvent(event);
        }
        if (mode == IMGMode.EMOJI) {
            // A touch beside the stickers deselects them.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                for (IMGSticker sticker : stickers()) {
                    sticker.dismiss();
                }
            }
            // Stickers are children and get their touches first; only the touches they leave reach
            // here, and EMOJI mode takes all of them.
            return true;
        }
        if (mode != IMGMode.CLIP) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Edges within the touch radius are grabbed, and a corner grabs two. When both
                // sides are near, as on a narrow frame, left and top win. Example: with left at
                // 100 and a 72 px radius, x = 150 grabs the left edge.
                dragLeft = Math.abs(x - clipFrame.left) <= touchRadius;
                dragRight = !dragLeft && Math.abs(x - clipFrame.right) <= touchRadius;
                dragTop = Math.abs(y - clipFrame.top) <= touchRadius;
                dragBottom = !dragTop && Math.abs(y - clipFrame.bottom) <= touchRadius;
                boolean withinX = x >= clipFrame.left - touchRadius && x <= clipFrame.right + touchRadius;
                boolean withinY = y >= clipFrame.top - touchRadius && y <= clipFrame.bottom + touchRadius;
                if (!withinX || !withinY) {
                    dragLeft = dragRight = dragTop = dragBottom = false;
                }
                lastX = x;
                lastY = y;
                // When no edge is grabbed, including a touch inside the frame, returning false
                // means this view gets no more events of the gesture.
                return dragLeft || dragRight || dragTop || dragBottom;
            case MotionEvent.ACTION_MOVE:
                // Deltas since the last event move the grabbed edges, and each edge stops
                // minClipSize short of its opposite: with right at 400 and a 144 px minimum, left
                // cannot pass 256.
                float dx = x - lastX;
                float dy = y - lastY;
                lastX = x;
                lastY = y;
                if (dragLeft) {
                    clipFrame.left = Math.min(clipFrame.left + dx, clipFrame.right - minClipSize);
                }
                if (dragRight) {
                    clipFrame.right = Math.max(clipFrame.right + dx, clipFrame.left + minClipSize);
                }
                if (dragTop) {
                    clipFrame.top = Math.min(clipFrame.top + dy, clipFrame.bottom - minClipSize);
                }
                if (dragBottom) {
                    clipFrame.bottom = Math.max(clipFrame.bottom + dy, clipFrame.top + minClipSize);
                }
                clampClip();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragLeft = dragRight = dragTop = dragBottom = false;
                return true;
            default:
                return true;
        }
    }

    /** Keeps the crop frame on the photo. */
    private void clampClip() {
        // intersect shrinks the frame in place to the overlap and returns false when there is no
        // overlap; in that case the frame resets to the whole photo.
        if (clipFrame.isEmpty() || !clipFrame.intersect(imageBounds)) {
            clipFrame.set(imageBounds);
        }
    }

    // ---- output ----

    /**
     * Renders the result: the part of the photo inside the crop frame, turned as shown, with the
     * stickers on it, at the photo's own resolution (at most 4096 pixels a side).
     *
     * @return the new bitmap, or null without a photo
     */
    public Bitmap saveBitmap() {
        if (image == null || image.isRecycled()) {
            return null;
        }
        // Any turn is finished and the resting placement applied again, so the matrix matches
        // scale and rotate.
        finishHoming();
        applyHoming(new IMGHoming(getWidth() / 2f, getHeight() / 2f, scale, rotate));
        RectF frame = new RectF(clipFrame.isEmpty() ? imageBounds : clipFrame);
        if (!frame.intersect(imageBounds) || scale <= 0) {
            frame.set(imageBounds);
        }
        // 1 / scale turns screen pixels back into photo pixels: a 936 by 702 frame at scale 0.234
        // gives 4000 by 3000. A longest side over 4096 shrinks both sides: 9360 becomes 4096 with
        // the factor cut by 4096/9360.
        float factor = 1f / scale;
        float width = frame.width() * factor;
        float height = frame.height() * factor;
        float longest = Math.max(width, height);
        if (longest > MAX_OUTPUT_SIDE) {
            factor *= MAX_OUTPUT_SIDE / longest;
            width = frame.width() * factor;
            height = frame.height() * factor;
        }
        int outWidth = Math.max(1, Math.round(width));
        int outHeight = Math.max(1, Math.round(height));
        Bitmap result = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // Scaling, then moving the origin to the frame's corner, maps the frame exactly onto the
        // new bitmap, so the photo and stickers are drawn with their on-screen placement.
        canvas.scale(factor, factor);
        canvas.translate(-frame.left, -frame.top);
        canvas.drawBitmap(image, displayMatrix, imagePaint);
        for (IMGSticker sticker : stickers()) {
            // Each sticker is deselected and drawn in parent coordinates, so it lands where it is
            // on screen.
            sticker.dismiss();
            sticker.onSticker(canvas);
        }
        return result;
    }
}
