/*
 * A SmartRefreshLayout load-more footer built on ClassicsAbstract that inflates its own layout and
 * adds a separate ProgressBar as the main activity indicator. The constructor reads ClassicsFooter
 * styled attributes for sizes, colors and the seven state texts. Each text comes from the
 * attribute, else a static default set before construction, else a string resource. Once
 * noMoreData is set, onStateChanged, onStartAnimator and onFinish skip their state handling and
 * the title shows nothingText until it is cleared.
 */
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

import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.classics.ClassicsAbstract;

import datingorhookup.theunicorn.threesomechat.R;

import util.LogUtil;

import com.scwang.smart.refresh.classics.ArrowDrawable;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.util.SmartUtil;

public class CustomSmartRefreshLayoutFooter extends ClassicsAbstract<CustomSmartRefreshLayoutFooter> implements RefreshFooter {
    /**
     * Static fallbacks shared by all instances; they must be assigned before a footer is
     * constructed to take effect.
     */
    public static String defaultPullText;
    public static String defaultReleaseText;
    public static String defaultRefreshingText;
    public static String defaultFinishText;
    public static String defaultFailedText;
    public static String defaultNothingText;
    public static String defaultLoadingText;
    /**
     * Decides whether state changes and finish handling run at all; changed only through
     * setNoMoreData.
     */
    protected boolean noMoreData = false;
    private boolean releaseIdle = false;
    protected String pullText;
    protected String releaseText;
    protected String loadingText;
    protected String refreshingText;
    protected String finishText;
    protected String failedText;
    protected String nothingText;
    /**
     * Indicator from the inflated layout, separate from the base class progress image, which this
     * class keeps hidden.
     */
    private ProgressBar progressBar;


    public CustomSmartRefreshLayoutFooter(Context context) {
        this(context, null);
    }

    public CustomSmartRefreshLayoutFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomSmartRefreshLayoutFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The layout must contain the arrow, progress, loading_progress and title ids, or the
        // casts and calls below fail.
        View.inflate(context, R.layout.layout_custom_smartrefresnlayout_footer, this);
        ImageView arrowView = mArrowView = findViewById(R.id.srl_classics_arrow);
        ImageView progressView = mProgressView = findViewById(R.id.srl_classics_progress);
        progressBar = findViewById(R.id.loading_progress);


        mTitleText = findViewById(R.id.srl_classics_title);


        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ClassicsFooter);

        RelativeLayout.LayoutParams lpArrow = (RelativeLayout.LayoutParams) arrowView.getLayoutParams();
        RelativeLayout.LayoutParams lpProgress = (RelativeLayout.LayoutParams) progressView.getLayoutParams();
        // The numeric indices are positions in R.styleable.ClassicsFooter. Arrow and progress
        // share one right margin, 20 dp unless set.
        lpArrow.rightMargin = lpProgress.rightMargin = ta.getDimensionPixelSize(4, SmartUtil.dp2px(20.0F));
        lpArrow.width = ta.getLayoutDimension(3, lpArrow.width);
        lpArrow.height = ta.getLayoutDimension(3, lpArrow.height);

        lpProgress.width = ta.getLayoutDimension(6, lpProgress.width);
        lpProgress.height = ta.getLayoutDimension(6, lpProgress.height);

        // Index 7 is read last, so when present it overrides the sizes from indices 3 and 6 for
        // both views.
        lpArrow.width = ta.getLayoutDimension(7, lpArrow.width);
        lpArrow.height = ta.getLayoutDimension(7, lpArrow.height);
        lpProgress.width = ta.getLayoutDimension(7, lpProgress.width);
        lpProgress.height = ta.getLayoutDimension(7, lpProgress.height);

        mFinishDuration = ta.getInt(8, mFinishDuration);
        // The stored ordinal selects a SpinnerStyle, and the current style is kept when the
        // attribute is absent.
        mSpinnerStyle = SpinnerStyle.values[ta.getInt(1, mSpinnerStyle.ordinal)];

        // A drawable attribute wins. Otherwise an ArrowDrawable with an opaque ARGB color is made
        // only if the layout gave the arrow no image.
        if (ta.hasValue(2)) {
            arrowView.setImageDrawable(ta.getDrawable(2));
        } else if (arrowView.getDrawable() == null) {
            mArrowDrawable = new ArrowDrawable();
            mArrowDrawable.setColor(0xFF666666);
            arrowView.setImageDrawable(mArrowDrawable);
        }

        if (ta.hasValue(9)) {
            super.setPrimaryColor(ta.getColor(9, 0));
        }
        if (ta.hasValue(0)) {
            super.setAccentColor(ta.getColor(0, 0));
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
        // Styled attributes must be recycled once read; no value is read from ta after this.
        ta.recycle();

        progressView.animate().setInterpolator(null);

        // Layout previews show the loading text and progress; at runtime the arrow shows and the
        // progress image is hidden.
        mTitleText.setText(isInEditMode() ? loadingText : pullText);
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
    public boolean setNoMoreData(boolean noMoreData) {
        // Acts only on a real change, and returns true either way.
        if (this.noMoreData != noMoreData) {
            this.noMoreData = noMoreData;
            ImageView arrowView = (ImageView) mArrowView;
            if (noMoreData) {
                mTitleText.setText(nothingText);
                arrowView.setVisibility(GONE);
                mTitleText.setVisibility(VISIBLE);
                progressBar.setVisibility(View.GONE);
            } else {
                mTitleText.setText(pullText);
                mTitleText.setText("");
                arrowView.setVisibility(VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        }
        return true;
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int extendHeight) {
        // The base progress image is hidden on every start, and the base animation runs only while
        // more data can load.
        if (this.mProgressView != null) {
            ImageView progressView = (ImageView) this.mProgressView;
            progressView.setVisibility(View.GONE);
        }
        if (!noMoreData) {
            super.onStartAnimator(layout, height, extendHeight);
        }
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        if (!noMoreData) {
            LogUtil.logMessage("[FOOT]newState=" + newState);
            // The switch sets progressBar visibility per state; for example ReleaseToLoad hides it
            // and Loading shows it. Loading and LoadReleased also reset releaseIdle.
            switch (newState) {
                case None:
                    mTitleText.setText("");
                    mProgressView.setVisibility(View.GONE);
                    break;

                case PullUpToLoad:
                    mTitleText.setText(pullText);
                    progressBar.setVisibility(View.VISIBLE);
                    break;

                case Loading:
                case LoadReleased:
                    releaseIdle = false;
                    mTitleText.setText(loadingText);
                    progressBar.setVisibility(View.VISIBLE);
                    break;
                case ReleaseToLoad:
                    mTitleText.setText(releaseText);
                    progressBar.setVisibility(View.GONE);
                    break;
                case Refreshing:
                    mTitleText.setText(refreshingText);
                    progressBar.setVisibility(View.VISIBLE);
                    break;
            }
            // For every state handled here, the title ends empty and the base progress image
            // hidden, so only progressBar shows activity.
            mTitleText.setText("");
            mProgressView.setVisibility(View.GONE);
        }
        // Runs even with noMoreData, and hides all three indicators.
        if (releaseIdle) {
            mArrowView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            mTitleText.setVisibility(View.GONE);
        }

    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        if (this.mProgressView != null) {
            ImageView progressView = (ImageView) this.mProgressView;
            progressView.setVisibility(View.GONE);
        }
        // With more data it returns the base class's finish delay. With noMoreData it returns 0,
        // so the layout doesn't wait before closing.
        if (!noMoreData) {
            mTitleText.setText(success ? finishText : failedText);
            mTitleText.setText("");
            return super.onFinish(layout, success);
        }
        return 0;
    }

    @Override
    @Deprecated
    public void setPrimaryColors(@ColorInt int... colors) {
        // Colors apply only for FixedBehind; for other spinner styles the call does nothing.
        if (mSpinnerStyle == SpinnerStyle.FixedBehind) {
            super.setPrimaryColors(colors);
        }
    }

}
