/*
 * Changes how a horizontal LinearSnapHelper aligns only the view at adapter position 0. That
 * view's start, or its end when alignStart is true, is snapped to the padded edge, while every
 * other view keeps the inherited centre snapping. The RecyclerView saved in attachToRecyclerView
 * is needed to look up that position, so before attachment the default applies. onFling returns
 * false, so flings run as plain RecyclerView flings and snapping comes only from the base class's
 * handling of settled scrolls.
 */
package com.calnodor.unicorn.common.vp;

import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 自定义LinearSnapHelper，使第一个itemView能对开始边界或结束边界停靠
 */
public class StartLinearSnapHelper extends LinearSnapHelper {

    /**
     * Reused for every result and returned directly; index 1, the vertical distance, is never
     * written and stays 0.
     */
    private int[] distances = new int[2];

    /**
     * 确认是否停靠在结束边界
     */
    private boolean alignStart = false;
    private RecyclerView recyclerView;
    /**
     * Created for the first layout manager passed in and reused afterwards.
     */
    private OrientationHelper horizontalHelper;
    private boolean isScrollRight;

    private int distanceToEnd(View targetView, OrientationHelper helper) {
        try {
            // Positive when the view ends past the padded end: a decorated end of 1100 with
            // end-after-padding 1060 gives 40 px to scroll forward.
            return helper.getDecoratedEnd(targetView) - helper.getEndAfterPadding();
        } catch (Exception e) {
            e.printStackTrace();

        }
        // A failure yields 0, meaning no snap movement on this axis.
        return 0;
    }

    private int distanceToStart(View targetView, OrientationHelper helper) {
        try {
            // Positive when the view starts after the padded start: a start of 30 with padding 16
            // gives 14 px.
            return helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
        } catch (Exception e) {
            e.printStackTrace();

        }
        return 0;

    }

    private OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        if (horizontalHelper == null) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return horizontalHelper;
    }

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException {
        super.attachToRecyclerView(recyclerView);
        // Kept so calculateDistanceToFinalSnap can resolve a view's adapter position; a null
        // argument stores null.
        this.recyclerView = recyclerView;

    }

    @Nullable
    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        try {


            // Vertical managers, and calls before attachment, keep the default snap distance.
            if (layoutManager == null || recyclerView == null || !layoutManager.canScrollHorizontally()) {
                return super.calculateDistanceToFinalSnap(layoutManager, targetView);
            }
            // A view not bound to the adapter gets NO_POSITION (-1) and falls to the default
            // branch.
            int pos = recyclerView.getChildAdapterPosition(targetView);
            Log.d("[RE]", "pos=" + pos+",isScrollRight="+isScrollRight);

            //(1)对第一个view，按设置对齐到start或end的位置
            if (pos == 0) {
                if (alignStart) {
                    distances[0] = distanceToEnd(targetView, getHorizontalHelper(layoutManager));
                } else {
                    distances[0] = distanceToStart(targetView, getHorizontalHelper(layoutManager));
                }
                return distances;

            } else {
                //(2)对其他view，使用默认的对齐方式
                return super.calculateDistanceToFinalSnap(layoutManager, targetView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached after an exception, so the default distance is used instead.
        return super.calculateDistanceToFinalSnap(layoutManager, targetView);

    }

    @Override
    public int[] calculateScrollDistance(int velocityX, int velocityY) {
        int[] outDist = super.calculateScrollDistance(velocityX, velocityY);
        if (outDist != null) {
            Log.d("[RE][calculat]", "outDist=" + outDist[0] + "," + outDist[1]);

        }else {
            Log.d("[RE][calculat]", "outDist is null" );

        }
        return outDist;

    }

    @Override
    public boolean onFling(int velocityX, int velocityY) {
        Log.d("[RE][onFling]", "velocityX=" + velocityX);
        return false;

    }

    @Nullable
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return super.findSnapView(layoutManager);
        }

        // Both branches delegate, so every manager gets the base class's view nearest the centre.
        return super.findSnapView(layoutManager);
    }


    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        return super.findTargetSnapPosition(layoutManager, velocityX, velocityY);

    }

    /**
     * 设置停靠边界
     *
     * @param alignStart 为true时第一个view停靠在结束边界，否则停靠在开始边界
     */
    public void setAlignStart(boolean alignStart) {
        // Read at the next snap calculation; no re-snap is triggered here.
        this.alignStart = alignStart;
    }

    @Nullable
    @Override
    protected RecyclerView.SmoothScroller createScroller(@NonNull RecyclerView.LayoutManager layoutManager) {
        return super.createScroller(layoutManager);
    }
}
