/*
 * Lets the user pick a search distance with a seek bar, showing a formatted label that follows the
 * thumb. The starting value comes from the launching intent and is clamped to 10..200. Leaving the
 * screen by the top-bar left button or by system back hands the chosen value back as RESULT_OK,
 * but only if it changed. init attaches the slider listener in initView before initData sets the
 * starting progress, so the label logic is already in place when the slider receives its first
 * value.
 */
package com.calnodor.unicorn.module.distancerange;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.module.signup.SignUpBaseActivity;
import com.calnodor.unicorn.widgets.custom.TopBar;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

import presenter.ActivityPresenter;
import presenter.Presenter;

import statusbar.StatusBarUtils;

import util.DisplayUtils;

public class DistanceActivity extends SignUpBaseActivity {

    public Presenter presenter;

    /**
     * Current choice, rewritten on every slider callback as the truncated left thumb value.
     */
    private int distance;

    /**
     * Value after clamping at startup, used only to decide whether a result is returned on exit.
     */
    private int initialDistance;

    private boolean isEdit;

    @BindView(R.id.layout_root)
    RelativeLayout mLayoutRoot;

    @BindView(R.id.top_bar)
    TopBar mTopBar;

    @BindView(R.id.tv_distance)
    FontSemiBoldTextView mTvDistance;

    @BindView(R.id.seek_bar)
    RangeSeekBar mSeekBar;

    @BindView(R.id.tv_tip)
    FontSemiBoldTextView mTvTip;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_distance;
    }

    /**
     * setResult only records the code and the intent; the caller receives them once the activity
     * finishes.
     */
    private void returnResult() {
        Intent intent = new Intent();
        // The key "data" is the same one read in initData, so a caller can feed the result back in
        // unchanged.
        intent.putExtra("data", distance);
        setResult(Activity.RESULT_OK, intent);
    }

    private void initData() {
        // With no extras at all, distance keeps its default of 0 and the clamp below raises it to
        // 10. A bundle without "data" also yields 10.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isEdit = bundle.getBoolean("is_edit", false);
            distance = bundle.getInt("data", 10);
        }
        // Clamp example: an incoming 350 becomes 200, and an incoming 3 becomes 10.
        if (distance > 200) {
            distance = 200;
        } else if (distance < 10) {
            distance = 10;
        }

        // The baseline is taken after clamping, so an incoming 350 that the user leaves at 200
        // returns no result.
        initialDistance = distance;
        mSeekBar.setProgress(distance);
        mTvDistance.setText(UserSessionStore.formatDistanceCompact(distance, true));
    }

    private void initView() {
        DisplayUtils.applyStatusBarPadding(this, mTopBar);
        mSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                try {
                    // The float is truncated, not rounded: 57.8 becomes 57.
                    distance = (int) leftValue;
                    // The label is guarded because callbacks could still arrive after the bound
                    // views have been cleared.
                    if (mTvDistance != null) {
                        mTvDistance.setText(UserSessionStore.formatDistanceCompact(distance, true));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
    }

    @Override
    public void init() {
        mTopBar.setTopBarListener(this);
        initView();
        initData();
        getData();
        setupTheme(UserSessionStore.getThemeMode());
    }

    @Override
    public void initPresenter() {
        presenter = new ActivityPresenter(this);
    }

    @Override
    public void detachView() {
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onLeftClick() {
        // When the value is unchanged, setResult is never called and the caller sees the platform
        // default result, RESULT_CANCELED.
        if (initialDistance != distance) {
            returnResult();
        }
        super.onLeftClick();
    }

    @Override
    public void responseSuccess() {

    }

    @Override
    public void responseFailure(int RequestCode, String msg) {
        super.responseFailure(RequestCode, msg);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtils.setTransparent(this, null);
        StatusBarUtils.setLightMode(this);
    }

    @Override
    public void setupTheme(int mode) {
        super.setupTheme(mode);
        mTopBar.applyTitleStyle(mode);
    }

    private void getData() {

    }

    /**
     * System back is routed through onLeftClick so that both exit paths share the result logic
     * above.
     */
    @Override
    public void onBackPressed() {
        onLeftClick();
    }
}
