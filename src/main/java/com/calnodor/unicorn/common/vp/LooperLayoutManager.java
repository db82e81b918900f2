package com.calnodor.unicorn.common.vp;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal layout manager for card carousels. Children sit side by side with their tops at 0.
 * With loop enabled the list has no ends: the first item follows the last one in both directions.
 * With alignStart the first item is laid out with its end on the parent's end (the same rule
 * StartLinearSnapHelper uses for snapping), otherwise with its start on the parent's start.
 * With reversed the positions run from right to left.
 */
public class LooperLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {

    private final Context context;
    private boolean loopEnabled;
    private boolean reversed;
    private boolean alignStart;
    /**
     * Position placed first by the next full layout, or NO_POSITION to keep the current one.
     */
    private int pendingPosition = RecyclerView.NO_POSITION;

    public LooperLayoutManager(Context context) {
        this.context = context;
    }

    public void setLoopEnabled(boolean loopEnabled) {
        this.loopEnabled = loopEnabled;
        requestLayout();
    }

    public void setReversed(boolean reversed) {
        this.reversed = reversed;
        requestLayout();
    }

    public void setAlignStart(boolean alignStart) {
        this.alignStart = alignStart;
        requestLayout();
    }

    /**
     * The item shown first when the list is laid out.
     */
    public void setStartPosition(int position) {
        pendingPosition = position;
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    /** Next position in layout order (left to right), or NO_POSITION at an end without loop. */
    private int next(int position) {
        int count = getItemCount();
        int p = reversed ? position - 1 : position + 1;
        if (p < 0 || p >= count) {
            return loopEnabled && count > 0 ? (p + count) % count : RecyclerView.NO_POSITION;
        }
        return p;
    }

    /** Previous position in layout order, or NO_POSITION at an end without loop. */
    private int previous(int position) {
        int count = getItemCount();
        int p = reversed ? position + 1 : position - 1;
        if (p < 0 || p >= count) {
            return loopEnabled && count > 0 ? (p + count) % count : RecyclerView.NO_POSITION;
        }
        return p;
    }

    /** Whether a child for this position is attached already (a short looping list). */
    private boolean isShown(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getPosition(getChildAt(i)) == position) {
                return true;
            }
        }
        return false;
    }

    private View addAt(RecyclerView.Recycler recycler, int position, int left, boolean toEnd) {
        View view = recycler.getViewForPosition(position);
        if (toEnd) {
            addView(view);
        } else {
            addView(view, 0);
        }
        measureChildWithMargins(view, 0, 0);
        int width = getDecoratedMeasuredWidth(view);
        int height = getDecoratedMeasuredHeight(view);
        if (toEnd) {
            layoutDecorated(view, left, 0, left + width, height);
        } else {
            layoutDecorated(view, left - width, 0, left, height);
        }
        return view;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int count = getItemCount();
        if (count <= 0) {
            removeAndRecycleAllViews(recycler);
            return;
        }
        if (state.isPreLayout()) {
            return;
        }
        int anchor;
        int anchorLeft;
        View first = getChildCount() > 0 ? getChildAt(0) : null;
        if (pendingPosition != RecyclerView.NO_POSITION || first == null) {
            anchor = pendingPosition != RecyclerView.NO_POSITION ? pendingPosition : (reversed ? count - 1 : 0);
            anchor = Math.max(0, Math.min(count - 1, anchor));
            anchorLeft = Integer.MIN_VALUE;
        } else {
            anchor = Math.min(getPosition(first), count - 1);
            anchorLeft = getDecoratedLeft(first);
        }
        pendingPosition = RecyclerView.NO_POSITION;
        detachAndScrapAttachedViews(recycler);

        View anchorView = addAt(recycler, anchor, 0, true);
        int width = getDecoratedMeasuredWidth(anchorView);
        if (anchorLeft == Integer.MIN_VALUE) {
            anchorLeft = alignStart ? getWidth() - getPaddingRight() - width : getPaddingLeft();
        }
        offsetChildrenHorizontal(anchorLeft - getDecoratedLeft(anchorView));
        fillEnd(recycler);
        fillStart(recycler);
    }

    /** Adds children after the last one until the parent's right edge is covered. */
    private void fillEnd(RecyclerView.Recycler recycler) {
        int added = 0;
        while (getChildCount() > 0 && added < getItemCount()) {
            View last = getChildAt(getChildCount() - 1);
            int right = getDecoratedRight(last);
            if (right >= getWidth()) {
                return;
            }
            int position = next(getPosition(last));
            if (position == RecyclerView.NO_POSITION || isShown(position)) {
                return;
            }
            addAt(recycler, position, right, true);
            added++;
        }
    }

    /** Adds children before the first one until the parent's left edge is covered. */
    private void fillStart(RecyclerView.Recycler recycler) {
        int added = 0;
        while (getChildCount() > 0 && added < getItemCount()) {
            View first = getChildAt(0);
            int left = getDecoratedLeft(first);
            if (left <= 0) {
                return;
            }
            int position = previous(getPosition(first));
            if (position == RecyclerView.NO_POSITION || isShown(position)) {
                return;
            }
            addAt(recycler, position, left, false);
            added++;
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || dx == 0) {
            return 0;
        }
        int consumed = dx;
        if (dx > 0) {
            // Moving left: bring in items on the right.
            while (true) {
                View last = getChildAt(getChildCount() - 1);
                int right = getDecoratedRight(last);
                if (right - dx >= getWidth()) {
                    break;
                }
                int position = next(getPosition(last));
                if (position == RecyclerView.NO_POSITION) {
                    // No loop: stop once the last item's end reaches the parent's end.
                    consumed = Math.max(0, Math.min(dx, right - (getWidth() - getPaddingRight())));
                    break;
                }
                if (isShown(position)) {
                    break;
                }
                addAt(recycler, position, right, true);
            }
        } else {
            while (true) {
                View first = getChildAt(0);
                int left = getDecoratedLeft(first);
                if (left - dx <= 0) {
                    break;
                }
                int position = previous(getPosition(first));
                if (position == RecyclerView.NO_POSITION) {
                    consumed = Math.min(0, Math.max(dx, left - getPaddingLeft()));
                    break;
                }
                if (isShown(position)) {
                    break;
                }
                addAt(recycler, position, left, false);
            }
        }
        offsetChildrenHorizontal(-consumed);
        recycleOffscreen(recycler);
        // A short looping list may have had its items still attached off screen; fill the gaps.
        fillEnd(recycler);
        fillStart(recycler);
        return consumed;
    }

    private void recycleOffscreen(RecyclerView.Recycler recycler) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (getDecoratedRight(child) < 0 || getDecoratedLeft(child) > getWidth()) {
                removeAndRecycleView(child, recycler);
            }
        }
    }

    /**
     * Adapter position of the leftmost child that shows at least partly, or NO_POSITION.
     */
    public int findFirstVisibleItemPosition() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (getDecoratedRight(child) > 0 && getDecoratedLeft(child) < getWidth()) {
                return getPosition(child);
            }
        }
        return RecyclerView.NO_POSITION;
    }

    @Override
    public void scrollToPosition(int position) {
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        pendingPosition = position;
        removeAllViews();
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(context);
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        if (getChildCount() == 0) {
            return null;
        }
        int first = getPosition(getChildAt(0));
        boolean before = reversed ? targetPosition > first : targetPosition < first;
        return new PointF(before ? -1f : 1f, 0f);
    }
}
