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

import com.scwang.smartrefresh.layout.constant.RefreshState;

import datingorhookup.theunicorn.threesomechat.R;

import util.LogUtil;
import util.ResourceUtil;

import u2.g_2;
import u2.i_2;
import u2.j_2;

import app.ui.appbar.b_2;

/**
 * Pull-to-refresh header that shows only a 24dp spinner and a 24dp arrow, centred, with a minimum
 * height of 50dp.
 */
public class CustomSmartRefreshLayoutHeader extends LinearLayout implements g_2 {

    private TextView titleView;
    private ImageView arrowView;
    private ProgressBar loadingView;
    private boolean hideIndicators = false;

    private RefreshState state;


    public CustomSmartRefreshLayoutHeader(Context context) {
        this(context, null);
    }

    public CustomSmartRefreshLayoutHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setGravity(Gravity.CENTER);
        titleView = new TextView(context);
        arrowView = new ImageView(context);
        arrowView.setImageResource(R.drawable.icon_arrow_up_light);
        loadingView = new ProgressBar(context);
        loadingView.setIndeterminateDrawable(ResourceUtil.getDrawableById(R.drawable.progress_loading));
        addView(loadingView, b_2.d(24f), b_2.d(24f));
        addView(arrowView, b_2.d(24f), b_2.d(24f));
        setMinimumHeight(b_2.d(50f));
    }

    @Override
    public void g(@NonNull j_2 refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        LogUtil.logMessage("[Refresh] newState=" + newState);
        // The arrow turns to 180 degrees while pulling and back to 0 once release would refresh.
        // ReleaseToRefresh leaves visibility as it was.
        switch (newState) {
            case None:
            case PullDownCanceled:
                arrowView.setVisibility(GONE);
                loadingView.setVisibility(GONE);
                break;
            case PullDownToRefresh:
                arrowView.setVisibility(VISIBLE);
                loadingView.setVisibility(GONE);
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
        // Checked after the switch so that, when set, it hides both views whatever the state.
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
    public v2.b_2 getSpinnerStyle() {
        return v2.b_2.d;
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public void k(@NonNull i_2 kernel, int height, int maxDragHeight) {

    }


    @Override
    public void l(float percent, int offset, int extendHeight) {

    }

    @Override
    public void e(@NonNull j_2 refreshLayout, int height, int extendHeight) {
        // The spinner appears as soon as this is called, independent of the Refreshing state.
        loadingView.setVisibility(VISIBLE);
    }

    @Override
    public void f(@NonNull j_2 refreshLayout, int height, int extendHeight) {

    }

    @Override
    public int h(@NonNull j_2 refreshLayout, boolean success) {
        // The spinner is hidden whether or not the refresh succeeded.
        loadingView.setVisibility(GONE);
        return 200;
    }

    @Override
    public boolean n() {
        return false;
    }


    @Override
    public void p(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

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
