/*
 * A minimal pull-to-refresh header: a centered LinearLayout holding a ProgressBar and an arrow
 * ImageView, both 24 dp. onStateChanged switches their visibility and rotates the arrow between
 * 180 and 0 degrees. onStartAnimator and onFinish show and hide the progress bar. The header keeps
 * a Translate spinner style and returns a fixed finish delay. setArrowTheme swaps the arrow
 * drawable without touching state.
 */
package com.calnodor.unicorn.module.main.discover;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import datingorhookup.theunicorn.threesomechat.R;

import util.LogUtil;
import util.ResourceUtil;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

import com.scwang.smart.refresh.layout.util.SmartUtil;

public class CustomSmartRefreshLayoutHeader extends LinearLayout implements RefreshHeader {

    private TextView titleView;
    private ImageView arrowView;
    private ProgressBar loadingView;
    /**
     * When true, both indicators are hidden after every state change, whatever the state set.
     */
    private boolean hideIndicators = false;

    /**
     * Last state received, overwritten on every onStateChanged.
     */
    private RefreshState state;


    public CustomSmartRefreshLayoutHeader(Context context) {
        this(context, null);
    }

    /**
     * No styled attributes are read; the only settings are fixed sizes, a centered gravity and a
     * 50 dp minimum height.
     */
    public CustomSmartRefreshLayoutHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setGravity(Gravity.CENTER);
        titleView = new TextView(context);
        arrowView = new ImageView(context);
        arrowView.setImageResource(R.drawable.icon_arrow_up_light);
        loadingView = new ProgressBar(context);
        loadingView.setIndeterminateDrawable(ResourceUtil.getDrawableById(R.drawable.progress_loading));
        // The loading view is added first, so it sits before the arrow in the row.
        addView(loadingView, SmartUtil.dp2px(24f), SmartUtil.dp2px(24f));
        addView(arrowView, SmartUtil.dp2px(24f), SmartUtil.dp2px(24f));
        setMinimumHeight(SmartUtil.dp2px(50f));
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        LogUtil.logMessage("[Refresh] newState=" + newState);
        switch (newState) {
            case None:
            case PullDownCanceled:
                arrowView.setVisibility(GONE);
                loadingView.setVisibility(GONE);
                break;
            case PullDownToRefresh:
                arrowView.setVisibility(VISIBLE);
                loadingView.setVisibility(GONE);
                // Pulling shows the arrow and rotates it to 180; ReleaseToRefresh turns it back to
                // 0 and leaves visibility as pulling set it.
                arrowView.animate().rotation(180);
                break;
            case Refreshing:
                loadingView.setVisibility(VISIBLE);
                arrowView.setVisibility(GONE);
                break;
            case ReleaseToRefresh:
                arrowView.animate().rotation(0);
                break;
            default:
                break;
        }
        state = newState;
        if (hideIndicators) {
            arrowView.setVisibility(GONE);
            loadingView.setVisibility(GONE);
        }
    }


    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header move with the content as it is dragged.
        return SpinnerStyle.Translate;
    }

    /**
     * Primary colors from the layout are ignored.
     */
    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }


    @Override
    public void onHorizontalDrag(float percent, int offset, int extendHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {
        loadingView.setVisibility(VISIBLE);
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        loadingView.setVisibility(GONE);
        // Delay in milliseconds that the layout waits after finishing before it closes the header.
        return 200;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }


    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        // Returns false so SmartRefreshLayout runs its own auto-refresh animation.
        return false;
    }

    public void setArrowTheme(int theme) {
        if (arrowView != null) {
            // Theme 1 selects the dark arrow; any other value selects the light one.
            if (theme == 1) {
                arrowView.setImageResource(R.drawable.icon_arrow_up_dark);
            } else {
                arrowView.setImageResource(R.drawable.icon_arrow_up_light);
            }
        }
    }

}
