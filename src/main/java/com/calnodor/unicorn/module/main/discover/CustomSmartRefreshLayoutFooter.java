package com.calnodor.unicorn.module.main.discover;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

import datingorhookup.theunicorn.threesomechat.R;

import util.LogUtil;

import u2.f_2;
import u2.j_2;

import v2.b_2;

import w4.a_2;

/**
 * Load-more footer. Once noMoreData is set, it shows the "nothing" text and ignores later state
 * changes.
 */
public class CustomSmartRefreshLayoutFooter extends InternalClassics<CustomSmartRefreshLayoutFooter> implements f_2 {
    /**
     * Shared by all instances and read at construction. Each text comes from its XML attribute if
     * given, else from the static default if non-null, else from the string resource.
     */
    public static String defaultPullText;
    public static String defaultReleaseText;
    public static String defaultRefreshingText;
    public static String defaultFinishText;
    public static String defaultFailedText;
    public static String defaultNothingText;
    public static String defaultLoadingText;
    protected boolean noMoreData = false;
    private boolean releaseIdle = false;
    protected String pullText;
    protected String releaseText;
    protected String loadingText;
    protected String refreshingText;
    protected String finishText;
    protected String failedText;
    protected String nothingText;
    private ProgressBar progressBar;


    public CustomSmartRefreshLayoutFooter(Context context) {
        this(context, null);
    }

    public CustomSmartRefreshLayoutFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomSmartRefreshLayoutFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View.inflate(context, R.layout.layout_custom_smartrefresnlayout_footer, this);
        ImageView arrowView = e = findViewById(R.id.srl_classics_arrow);
        ImageView progressView = f = findViewById(R.id.srl_classics_progress);
        progressBar = findViewById(R.id.loading_progress);


        d = findViewById(R.id.srl_classics_title);


        TypedArray ta = context.obtainStyledAttributes(attrs, a_2.ClassicsFooter);

        RelativeLayout.LayoutParams lpArrow = (RelativeLayout.LayoutParams) arrowView.getLayoutParams();
        RelativeLayout.LayoutParams lpProgress = (RelativeLayout.LayoutParams) progressView.getLayoutParams();
        // Arrow and progress views get the same right margin from one attribute.
        lpArrow.rightMargin = lpProgress.rightMargin = ta.getDimensionPixelSize(4, z2.b_2.d(20.0F));
        lpArrow.width = ta.getLayoutDimension(3, lpArrow.width);
        lpArrow.height = ta.getLayoutDimension(3, lpArrow.height);

        lpProgress.width = ta.getLayoutDimension(6, lpProgress.width);
        lpProgress.height = ta.getLayoutDimension(6, lpProgress.height);

        // Applied after the per-view sizes so that, when both are given, this shared size wins for
        // both views.
        lpArrow.width = ta.getLayoutDimension(7, lpArrow.width);
        lpArrow.height = ta.getLayoutDimension(7, lpArrow.height);
        lpProgress.width = ta.getLayoutDimension(7, lpProgress.width);
        lpProgress.height = ta.getLayoutDimension(7, lpProgress.height);

        m = ta.getInt(8, m);
        // The stored int is used as an array index, so an out-of-range value throws here.
        b_4 = b_2.i[ta.getInt(1, b_4.a)];

        // A drawable from XML wins. The built-in drawable is created only when neither XML nor the
        // layout supplied one.
        if (ta.hasValue(2)) {
            arrowView.setImageDrawable(ta.getDrawable(2));
        } else if (arrowView.getDrawable() == null) {
            h = new x2.a_2();
            h.a(0xFF666666);
            arrowView.setImageDrawable(h);
        }

        if (ta.hasValue(9)) {
            super.t(ta.getColor(9, 0));
        }
        if (ta.hasValue(0)) {
            super.s(ta.getColor(0, 0));
        }
        if (ta.hasValue(14)) {
            pullText = ta.getString(14);
        } else {
            if (defaultPullText != null) {
                pullText = defaultPullText;
            } else {
                pullText = context.getString(R.string.srl_footer_pulling);
            }
        }
        if (ta.hasValue(16)) {
            releaseText = ta.getString(16);
        } else {
            if (defaultReleaseText != null) {
                releaseText = defaultReleaseText;
            } else {
                releaseText = context.getString(R.string.srl_footer_release);
            }
        }
        if (ta.hasValue(12)) {
            loadingText = ta.getString(12);
        } else {
            if (defaultLoadingText != null) {
                loadingText = defaultLoadingText;
            } else {
                loadingText = context.getString(R.string.srl_footer_loading);
            }
        }
        if (ta.hasValue(15)) {
            refreshingText = ta.getString(15);
        } else {
            if (defaultRefreshingText != null) {
                refreshingText = defaultRefreshingText;
            } else {
                refreshingText = context.getString(R.string.srl_footer_refreshing);
            }
        }
        if (ta.hasValue(11)) {
            finishText = ta.getString(11);
        } else {
            if (defaultFinishText != null) {
                finishText = defaultFinishText;
            } else {
                finishText = context.getString(R.string.srl_footer_finish);
            }
        }
        if (ta.hasValue(10)) {
            failedText = ta.getString(10);
        } else {
            if (defaultFailedText != null) {
                failedText = defaultFailedText;
            } else {
                failedText = context.getString(R.string.srl_footer_failed);
            }
        }
        if (ta.hasValue(13)) {
            nothingText = ta.getString(13);
        } else {
            if (defaultNothingText != null) {
                nothingText = defaultNothingText;
            } else {
                nothingText = context.getString(R.string.srl_footer_nothing);
            }
        }
        // All attribute reads must come before recycle; the TypedArray cannot be used afterwards.
        ta.recycle();

        progressView.animate().setInterpolator(null);

        // The editor preview shows the loading text with the progress view. At runtime the pull
        // text is shown with the arrow.
        d.setText(isInEditMode() ? loadingText : pullText);
        if (isInEditMode()) {
            arrowView.setVisibility(GONE);
        } else {
            progressView.setVisibility(View.GONE);
        }
    }


    /**
     * 显示加载完成
     */
    @Override
    public boolean c(boolean noMoreData) {
        // Acts only when the flag changes and always returns true. With no more data, the nothing
        // text stays visible and the ProgressBar is hidden.
        if (this.noMoreData != noMoreData) {
            this.noMoreData = noMoreData;
            ImageView arrowView = (ImageView) e;
            if (noMoreData) {
                d.setText(nothingText);
                arrowView.setVisibility(GONE);
                d.setVisibility(VISIBLE);
                progressBar.setVisibility(View.GONE);
            } else {
                d.setText(pullText);
                d.setText("");
                arrowView.setVisibility(VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        }
        return true;
    }

    @Override
    public void e(@NonNull j_2 layout, int height, int extendHeight) {
        if (this.f != null) {
            ImageView progressView = (ImageView) this.f;
            progressView.setVisibility(View.GONE);
        }
        // With no more data, the superclass is not called.
        if (!noMoreData) {
            super.e(layout, height, extendHeight);
        }
    }

    @Override
    public void g(@NonNull j_2 layout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Skipped entirely once noMoreData is set, so the nothing text shown by c stays in place.
        if (!noMoreData) {
            LogUtil.logMessage("[FOOT]newState=" + newState);
            switch (newState) {
                case None:
                    d.setText("");
                    f.setVisibility(View.GONE);
                    break;

                case PullUpToLoad:
                    d.setText(pullText);
                    progressBar.setVisibility(View.VISIBLE);
                    break;

                case Loading:
                case LoadReleased:
                    releaseIdle = false;
                    d.setText(loadingText);
                    progressBar.setVisibility(View.VISIBLE);
                    break;
                case ReleaseToLoad:
                    d.setText(releaseText);
                    progressBar.setVisibility(View.GONE);
                    break;
                case Refreshing:
                    d.setText(refreshingText);
                    progressBar.setVisibility(View.VISIBLE);
                    break;
            }
            d.setText("");
            f.setVisibility(View.GONE);
        }
        if (releaseIdle) {
            e.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            d.setVisibility(View.GONE);
        }

    }

    @Override
    public int h(@NonNull j_2 layout, boolean success) {
        if (this.f != null) {
            ImageView progressView = (ImageView) this.f;
            progressView.setVisibility(View.GONE);
        }
        // Returns 0 when there is no more data; otherwise returns the superclass result.
        if (!noMoreData) {
            d.setText(success ? finishText : failedText);
            d.setText("");
            return super.h(layout, success);
        }
        return 0;
    }

    @Override
    @Deprecated
    public void setPrimaryColors(@ColorInt int... colors) {
        if (b_4 == b_2.f) {
            super.setPrimaryColors(colors);
        }
    }

}
