/*
 * Keeps a copy of the items and one scrollOffset in pixels; drawing, touch, flings and the snap
 * animation all read or write that offset. A finger moves the offset directly. On release, a tap
 * snaps to the touched row, a fast release hands the offset to a Scroller whose end is rounded to
 * a row and advanced in computeScroll, and a slow release snaps through a ValueAnimator. A fling
 * or snap that runs to completion ends in settle, which moves the offset into the first turn of
 * the wheel, sets currentPosition and notifies only when the index differs from the last one
 * reported. itemHeight, set by the text sizes and spacing, is the divisor in every offset-to-row
 * conversion.
 */
package com.calnodor.unicorn.widgets.custom.picker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel that shows a list of items, lets the user scroll or fling it, and snaps to one
 * item, which is the selection. The selected item sits in the middle row; halfVisibleItemCount
 * rows show above and below it. Each item is drawn with its toString().
 *
 * @param <T> item type
 */
public class WheelPicker<T> extends View {

    /**
     * Told once the wheel has come to rest on a new item.
     */
    public interface OnWheelChangeListener<T> {
        void onWheelSelected(T item, int position);
    }

    /**
     * setDataList replaces this list's contents; getDataList returns the list itself, and changes
     * made through it do not trigger relayout.
     */
    private final List<T> dataList = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * onDraw changes the size and alpha of selectedPaint and textPaint for each row, then sets
     * them back at the end.
     */
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint curtainPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    private int textSize;
    @ColorInt
    private int textColor = Color.GRAY;
    private int selectedItemTextSize;
    @ColorInt
    private int selectedItemTextColor = Color.BLACK;
    private int itemWidthSpace;
    private int itemHeightSpace;
    private int halfVisibleItemCount = 2;
    private boolean cyclic;
    private boolean textGradual = true;
    private boolean zoomInSelectedItem = true;
    private boolean showCurtain;
    @ColorInt
    private int curtainColor = 0x303A3A3A;
    private boolean showCurtainBorder = true;
    @ColorInt
    private int curtainBorderColor = Color.LTGRAY;
    private String indicatorText;
    @ColorInt
    private int indicatorTextColor = Color.BLACK;
    private String itemMaximumWidthText;

    /**
     * Scroll offset in pixels: 0 shows item 0 in the middle, -itemHeight shows item 1.
     */
    private int scrollOffset;
    private int currentPosition;
    /**
     * The last index reported to the listener; -1 means none yet, so the next settle reports
     * whatever item it lands on.
     */
    private int notifiedPosition = -1;
    /**
     * Height of one row: the full text line height plus itemHeightSpace above and below, and never
     * less than 1.
     */
    private int itemHeight;
    /**
     * Width of the widest item text, or of itemMaximumWidthText when that is set.
     */
    private int textMaxWidth;
    private int textMaxHeight;

    private ValueAnimator animator;
    private VelocityTracker velocityTracker;
    private float lastTouchY;
    /**
     * downY is kept for the slop test; lastTouchY is the point each move's delta is measured from.
     */
    private float downY;
    private boolean dragging;

    private OnWheelChangeListener<T> onWheelChangeListener;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelPicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textSize = sp(16);
        selectedItemTextSize = sp(20);
        itemWidthSpace = dp(16);
        itemHeightSpace = dp(10);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        textPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        indicatorPaint.setTextAlign(Paint.Align.LEFT);
        borderPaint.setStyle(Paint.Style.STROKE);
        // Half a dp, and never less than 1px.
        borderPaint.setStrokeWidth(Math.max(1, dp(1) / 2f));
        applyPaints();
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }

    private int sp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value,
                getResources().getDisplayMetrics()));
    }

    private void applyPaints() {
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        selectedPaint.setTextSize(selectedItemTextSize);
        selectedPaint.setColor(selectedItemTextColor);
        indicatorPaint.setTextSize(selectedItemTextSize);
        indicatorPaint.setColor(indicatorTextColor);
        curtainPaint.setColor(curtainColor);
        borderPaint.setColor(curtainBorderColor);
        computeTextSize();
    }

    private void computeTextSize() {
        // Measures with whichever paint has the larger text size, so the widest and tallest row
        // fits at either size.
        Paint measure = selectedItemTextSize > textSize ? selectedPaint : textPaint;
        int maxWidth = 0;
        if (itemMaximumWidthText != null) {
            maxWidth = (int) Math.ceil(measure.measureText(itemMaximumWidthText));
        } else {
            for (T item : dataList) {
                // String.valueOf turns a null item into "null", the same text onDraw draws for it.
                maxWidth = Math.max(maxWidth, (int) Math.ceil(measure.measureText(String.valueOf(item))));
            }
        }
        Paint.FontMetrics metrics = measure.getFontMetrics();
        textMaxWidth = maxWidth;
        // Uses the full font extent from top to bottom, which is taller than ascent to descent.
        textMaxHeight = (int) Math.ceil(metrics.bottom - metrics.top);
        itemHeight = Math.max(1, textMaxHeight + itemHeightSpace * 2);
    }

    private void relayout() {
        applyPaints();
        // The offset is recomputed from currentPosition only when nothing is moving; a running
        // fling or snap keeps its own offset.
        if (scroller.isFinished() && (animator == null || !animator.isRunning())) {
            scrollOffset = -currentPosition * itemHeight;
        }
        requestLayout();
        invalidate();
    }

    // ---- data ----

    public void setDataList(List<T> list) {
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        // Stopping motion here keeps a fling or snap on the old list from settling on an index of
        // the new one; the cancelled animator skips settle.
        scroller.forceFinished(true);
        cancelAnimation();
        // Cleared so the next settle reports its item even when the index matches the one reported
        // for the old list. setDataList itself sends no callback.
        notifiedPosition = -1;
        if (currentPosition >= dataList.size()) {
            // The position is kept if it still exists, otherwise it moves to the last item, or 0
            // when the list is empty: position 7 with a new 5-item list becomes 4.
            currentPosition = Math.max(0, dataList.size() - 1);
        }
        // This uses the old itemHeight; relayout sets the offset again from the recomputed height,
        // since motion was just stopped.
        scrollOffset = -currentPosition * itemHeight;
        relayout();
    }

    public List<T> getDataList() {
        return dataList;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Moves the wheel to this item, scrolling to it when smooth is set. The listener hears of the
     * new item once the wheel rests on it.
     */
    public void setCurrentPosition(int position, boolean smooth) {
        if (dataList.isEmpty()) {
            return;
        }
        // Out-of-range positions are clamped: -3 becomes 0, and 99 on a 10-item list becomes 9.
        position = Math.max(0, Math.min(dataList.size() - 1, position));
        scroller.forceFinished(true);
        int target = -position * itemHeight;
        // currentPosition changes at once, even before an animation runs; the listener waits for
        // settle.
        currentPosition = position;
        if (smooth && isAttachedToWindow() && target != scrollOffset) {
            if (cyclic) {
                // Start from the item now shown, within the first turn of the wheel.
                scrollOffset = -wrap(Math.round(-scrollOffset / (float) itemHeight)) * itemHeight;
            }
            // The animation runs straight between the two offsets, so in cyclic mode going from
            // item 9 to item 0 of ten passes through items 8 to 1.
            animateTo(target);
        } else {
            cancelAnimation();
            // Without animation the offset jumps to the target, and settle runs at once, reporting
            // the item if it is new.
            scrollOffset = target;
            settle();
        }
        invalidate();
    }

    public void setOnWheelChangeListener(OnWheelChangeListener<T> listener) {
        this.onWheelChangeListener = listener;
    }

    // ---- appearance ----

    public void setItemMaximumWidthText(String text) {
        this.itemMaximumWidthText = text;
        relayout();
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        relayout();
    }

    public void setTextColor(@ColorInt int textColor) {
        this.textColor = textColor;
        // Colour setters only update the paints; size and spacing setters go through relayout
        // because they change itemHeight or the measured width.
        applyPaints();
        invalidate();
    }

    public void setSelectedItemTextSize(int selectedItemTextSize) {
        this.selectedItemTextSize = selectedItemTextSize;
        relayout();
    }

    public void setSelectedItemTextColor(@ColorInt int selectedItemTextColor) {
        this.selectedItemTextColor = selectedItemTextColor;
        applyPaints();
        invalidate();
    }

    public void setItemWidthSpace(int itemWidthSpace) {
        this.itemWidthSpace = itemWidthSpace;
        relayout();
    }

    public void setItemHeightSpace(int itemHeightSpace) {
        this.itemHeightSpace = itemHeightSpace;
        relayout();
        // Set after relayout so it uses the itemHeight relayout just computed, even while a fling
        // or snap is running.
        scrollOffset = -currentPosition * itemHeight;
    }

    public void setHalfVisibleItemCount(int halfVisibleItemCount) {
        // At least one row is kept above and below the middle.
        this.halfVisibleItemCount = Math.max(1, halfVisibleItemCount);
        relayout();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        // Only a redraw: the current offset stays as it is, and clamp starts or stops limiting it
        // from the next move.
        invalidate();
    }

    public void setTextGradual(boolean textGradual) {
        this.textGradual = textGradual;
        invalidate();
    }

    public void setZoomInSelectedItem(boolean zoomInSelectedItem) {
        this.zoomInSelectedItem = zoomInSelectedItem;
        invalidate();
    }

    public void setShowCurtain(boolean showCurtain) {
        this.showCurtain = showCurtain;
        invalidate();
    }

    public void setCurtainColor(@ColorInt int curtainColor) {
        this.curtainColor = curtainColor;
        applyPaints();
        invalidate();
    }

    public void setShowCurtainBorder(boolean showCurtainBorder) {
        this.showCurtainBorder = showCurtainBorder;
        invalidate();
    }

    public void setCurtainBorderColor(@ColorInt int curtainBorderColor) {
        this.curtainBorderColor = curtainBorderColor;
        applyPaints();
        invalidate();
    }

    /**
     * Text drawn to the right of the selected item, e.g. a unit.
     */
    public void setIndicatorText(String indicatorText) {
        this.indicatorText = indicatorText;
        relayout();
    }

    public void setIndicatorTextColor(@ColorInt int indicatorTextColor) {
        this.indicatorTextColor = indicatorTextColor;
        applyPaints();
        invalidate();
    }

    // ---- measure and draw ----

    private int indicatorWidth() {
        if (indicatorText == null || indicatorText.isEmpty()) {
            return 0;
        }
        // Includes a 4dp gap between the item text and the indicator.
        return (int) Math.ceil(indicatorPaint.measureText(indicatorText)) + dp(4);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The indicator width is counted twice: the item column is centred, so the same width is
        // kept free on the left as the indicator takes on the right.
        int width = textMaxWidth + itemWidthSpace * 2 + indicatorWidth() * 2
                + getPaddingLeft() + getPaddingRight();
        // With halfVisibleItemCount 2, the view is five rows tall plus padding.
        int height = itemHeight * (halfVisibleItemCount * 2 + 1) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /** Item index for a raw (possibly out-of-range) index, or -1 when there is none. */
    private int wrap(int index) {
        int size = dataList.size();
        if (size == 0) {
            return -1;
        }
        if (cyclic) {
            // The double modulo also maps negative indexes: with 5 items, -1 gives 4 and 7 gives
            // 2.
            return ((index % size) + size) % size;
        }
        // When not cyclic, indexes past either end give -1, which callers skip or clamp.
        return index >= 0 && index < size ? index : -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int contentTop = getPaddingTop();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float centerY = contentTop + contentHeight / 2f;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float halfItem = itemHeight / 2f;

        if (showCurtain) {
            canvas.drawRect(getPaddingLeft(), centerY - halfItem, getWidth() - getPaddingRight(),
                    centerY + halfItem, curtainPaint);
        }
        if (showCurtainBorder) {
            canvas.drawLine(getPaddingLeft(), centerY - halfItem, getWidth() - getPaddingRight(),
                    centerY - halfItem, borderPaint);
            canvas.drawLine(getPaddingLeft(), centerY + halfItem, getWidth() - getPaddingRight(),
                    centerY + halfItem, borderPaint);
        }
        if (dataList.isEmpty() || itemHeight <= 0) {
            return;
        }

        // Index of the item nearest the middle, and how far it is from the middle.
        int base = (int) Math.floor(-scrollOffset / (float) itemHeight);
        // rest lies in [0, itemHeight) and is how far the wheel has moved past item base. With
        // itemHeight 100 and scrollOffset -250, base is 2 and rest is 50, so item 2 is drawn 50px
        // above the middle and item 3 50px below it.
        float rest = -scrollOffset - base * (float) itemHeight;
        int visible = halfVisibleItemCount + 1;
        // The loop covers one spare row above and two below, because base is rounded down, so rows
        // cut off at either edge are still drawn.
        for (int i = -visible; i <= visible + 1; i++) {
            int index = wrap(base + i);
            if (index < 0) {
                continue;
            }
            float itemCenter = centerY + i * itemHeight - rest;
            float distance = Math.abs(itemCenter - centerY);
            // Rows more than half the content height plus one row away from the middle are not
            // drawn.
            if (distance > contentHeight / 2f + itemHeight) {
                continue;
            }
            String text = String.valueOf(dataList.get(index));
            // A row counts as selected within half a row of the middle, so during a scroll the
            // highlight switches to the next item halfway there.
            boolean selected = distance < halfItem;
            Paint paint = selected ? selectedPaint : textPaint;
            float size = textSize;
            if (zoomInSelectedItem && distance < itemHeight) {
                // Grows towards the selected size as the item nears the middle.
                size = selectedItemTextSize + (textSize - selectedItemTextSize) * (distance / itemHeight);
            } else if (selected) {
                // Without zoom, only the selected row uses the selected size.
                size = selectedItemTextSize;
            }
            paint.setTextSize(size);
            int baseAlpha = Color.alpha(selected ? selectedItemTextColor : textColor);
            if (textGradual && !selected) {
                // The alpha falls linearly to 0 at half the content height plus half a row. With
                // content 500px and rows 100px, the limit is 300px, so a row 200px away keeps a
                // third of its colour's alpha.
                float ratio = 1f - Math.min(1f, distance / (contentHeight / 2f + halfItem));
                paint.setAlpha(Math.max(0, Math.round(baseAlpha * ratio)));
            } else {
                paint.setAlpha(baseAlpha);
            }
            // ascent is negative, so subtracting the mean of ascent and descent puts the glyphs'
            // vertical middle on itemCenter.
            float baseline = itemCenter - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(text, centerX, baseline, paint);
        }
        // Sets back the sizes and alphas changed in the loop, so the paints hold their configured
        // values outside onDraw, e.g. for computeTextSize.
        selectedPaint.setTextSize(selectedItemTextSize);
        textPaint.setTextSize(textSize);
        selectedPaint.setAlpha(Color.alpha(selectedItemTextColor));
        textPaint.setAlpha(Color.alpha(textColor));

        if (indicatorText != null && !indicatorText.isEmpty()) {
            // The indicator sits just right of the widest item's column, not of the current item's
            // text.
            float x = centerX + textMaxWidth / 2f + dp(4);
            float baseline = centerY - (indicatorPaint.descent() + indicatorPaint.ascent()) / 2f;
            canvas.drawText(indicatorText, x, baseline, indicatorPaint);
        }
    }

    // ---- scrolling ----

    private int minOffset() {
        // The offset that puts the last item in the middle; it would be +itemHeight for an empty
        // list, but touch is ignored then.
        return -(dataList.size() - 1) * itemHeight;
    }

    private int clamp(int offset) {
        if (cyclic) {
            // Cyclic offsets are unbounded; wrap keeps the indexes valid.
            return offset;
        }
        return Math.max(minOffset(), Math.min(0, offset));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || dataList.isEmpty()) {
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Ancestors are kept from intercepting from touch-down on, so a scrolling
                    // parent never takes a vertical drag from the wheel.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // A touch stops a fling or snap where it is; the cancelled snap does not settle.
                scroller.forceFinished(true);
                cancelAnimation();
                lastTouchY = event.getY();
                downY = lastTouchY;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastTouchY;
                // The slop is measured from the down point. lastTouchY only moves while dragging,
                // so the first drag step applies the whole distance, slop included.
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // Moving the finger down raises the offset towards 0, bringing earlier items
                    // to the middle.
                    scrollOffset = clamp(scrollOffset + Math.round(dy));
                    lastTouchY = event.getY();
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                // The velocity is capped at the system maximum fling speed.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity();
                if (!dragging) {
                    // A tap on a row above or below the middle moves to that row.
                    float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
                    // With itemHeight 100, a tap 210px below the middle gives rows = 2, so the
                    // wheel moves two items on.
                    int rows = Math.round((event.getY() - centerY) / itemHeight);
                    // Math.round(-scrollOffset / itemHeight) is the item shown in the middle; the
                    // tapped row is that many rows away from it.
                    snapTo(-(Math.round(-scrollOffset / (float) itemHeight) + rows) * itemHeight);
                } else if (Math.abs(velocity) > minFlingVelocity) {
                    // Cyclic flings get bounds of half the int range, in effect unbounded.
                    int min = cyclic ? Integer.MIN_VALUE / 2 : minOffset();
                    int max = cyclic ? Integer.MAX_VALUE / 2 : 0;
                    scroller.fling(0, scrollOffset, 0, velocity, 0, 0, min, max);
                    // Round the fling's end to an item so it stops on one.
                    int end = Math.round(scroller.getFinalY() / (float) itemHeight) * itemHeight;
                    // clamp keeps a non-cyclic end within the list; with itemHeight 100, a fling
                    // ending at -437 stops at -400.
                    scroller.setFinalY(clamp(end));
                    // computeScroll then moves the offset along the fling each frame.
                    postInvalidateOnAnimation();
                } else {
                    // A slow release snaps to the nearest row: -260 with itemHeight 100 rounds to
                    // -300.
                    snapTo(Math.round(scrollOffset / (float) itemHeight) * itemHeight);
                }
                recycleTracker();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture still snaps, so the wheel never rests between rows.
                snapTo(Math.round(scrollOffset / (float) itemHeight) * itemHeight);
                recycleTracker();
                return true;
            default:
                return true;
        }
    }

    private void recycleTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        // dragging is reset here for both up and cancel.
        dragging = false;
    }

    private void snapTo(int target) {
        target = clamp(target);
        // Already on the row: no animation, but settle still runs, so a new item is reported.
        if (target == scrollOffset) {
            settle();
            invalidate();
            return;
        }
        animateTo(target);
    }

    private void animateTo(int target) {
        cancelAnimation();
        // An int animator keeps the offset in whole pixels.
        animator = ValueAnimator.ofInt(scrollOffset, target);
        animator.setDuration(250);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollOffset = (Integer) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // A flag on each animator: cancel also calls onAnimationEnd, and a snap cut short by a
            // touch or new data must not settle at a half-way offset.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    settle();
                    invalidate();
                }
            }
        });
        animator.start();
    }

    private void cancelAnimation() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    @Override
    public void computeScroll() {
        // computeScroll runs on every draw; an idle scroller does nothing here.
        if (scroller.isFinished()) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            scrollOffset = scroller.getCurrY();
            // On the last frame settle runs; the offset is already on a row because setFinalY
            // rounded it.
            if (scroller.isFinished()) {
                settle();
            }
            postInvalidateOnAnimation();
        }
    }

    /**
     * Works out the item in the middle and tells the listener when it changed.
     */
    private void settle() {
        if (dataList.isEmpty()) {
            return;
        }
        // In cyclic mode raw can lie outside the list: with 5 items, raw 7 wraps to 2, and the
        // offset becomes -2 * itemHeight with no visible jump, since item 2 is shown either way.
        int raw = Math.round(-scrollOffset / (float) itemHeight);
        int index = wrap(raw);
        if (index < 0) {
            // When not cyclic, an index past either end is clamped to that end.
            index = raw < 0 ? 0 : dataList.size() - 1;
        }
        // Keep the offset on the item and within one turn of the wheel.
        scrollOffset = -index * itemHeight;
        currentPosition = index;
        // Settling again on the same item sends no second callback.
        if (index != notifiedPosition) {
            notifiedPosition = index;
            if (onWheelChangeListener != null) {
                onWheelChangeListener.onWheelSelected(dataList.get(index), index);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // On detach, a running fling jumps to its end and settles, so currentPosition and the
        // listener reflect where it would have stopped.
        if (!scroller.isFinished()) {
            scroller.forceFinished(true);
            scrollOffset = scroller.getFinalY();
            settle();
        }
        if (animator != null && animator.isRunning()) {
            // end() jumps a snap to its target and runs onAnimationEnd, which settles on it.
            animator.end();
        }
    }
}
