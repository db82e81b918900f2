/*
 * Lets the user pick a minimum and maximum age on a range seek bar and hands the pair back to the
 * caller. init wires the top bar, then initView attaches the range listener, then initData reads
 * the min and max extras, clamps them into 18 to 55, keeps them as the originals and moves the bar
 * there. Every slider move rewrites minAge and maxAge and refreshes the label. Leaving through
 * back or the top bar's left button returns a result only when the range differs from the
 * originals.
 */
package com.calnodor.unicorn.module.agerange;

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

import statusbar.StatusBarUtils;

import presenter.ActivityPresenter;
import presenter.Presenter;

import util.DisplayUtils;

public class AgeRangeActivity extends SignUpBaseActivity {
    @BindView(R.id.layout_root)
    RelativeLayout mLayoutRoot;

    @BindView(R.id.top_bar)
    TopBar mTopBar;

    @BindView(R.id.tv_age_range)
    FontSemiBoldTextView mTvAgeRange;

    @BindView(R.id.seek_bar)
    RangeSeekBar mSeekBar;

    @BindView(R.id.tv_tip)
    FontSemiBoldTextView mTvTip;

    public Presenter presenter;

    /**
     * Packs the current bounds under the keys min and max with RESULT_OK; it sets the result but
     * does not finish the activity itself.
     */
    private void returnResult() {
        Intent intent = new Intent();
        intent.putExtra("min", minAge);
        intent.putExtra("max", maxAge);
        setResult(RESULT_OK, intent);
    }

    /**
     * The upper bound of 55 is shown with a plus, so min 25 and max 55 render as 25 ~ 55+, while
     * max 40 renders as 25 ~ 40.
     */
    private void updateAgeText() {
        String max2 = (maxAge >= 55) ? maxAge + "+" : maxAge + "";
        mTvAgeRange.setText(minAge + " ~ " + max2);
    }

    private boolean editMode;
    private int minAge;
    private int maxAge;
    /**
     * Bounds after clamping in initData; onLeftClick compares against them to decide whether
     * anything changed.
     */
    private int originMinAge, originMaxAge;

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // With no extras at all, min and max stay 0 and both clamp up to 18, so the bar opens at
        // 18 ~ 18.
        if (bundle != null) {
            editMode = bundle.getBoolean("is_edit", false);
            minAge = bundle.getInt("min", 18);
            maxAge = bundle.getInt("max", 55);
        }
        if (minAge > 55) {
            minAge = 55;
        } else if (minAge < 18) {
            minAge = 18;
        }
        if (maxAge > 55) {
            maxAge = 55;
        } else if (maxAge < 18) {
            maxAge = 18;
        }
        originMinAge = minAge;
        originMaxAge = maxAge;
        // 设置初始值
        mSeekBar.setProgress(minAge, maxAge);
        updateAgeText();
    }
    private void initView() {
        DisplayUtils.applyStatusBarPadding(this, mTopBar);
        mSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Slider values are truncated, so a left value of 30.7 becomes 30.
                minAge = (int) leftValue;
                maxAge = (int) rightValue;
                updateAgeText();
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }
        });
        // initData runs after initView and moves the bar to the clamped extras, replacing this
        // range.
        mSeekBar.setProgress(20, 34);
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
    public void detachView() {
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onBackPressed() {
        onLeftClick();
    }

    @Override
    public void onLeftClick() {
        // The result is set only on a real change, so backing out of an unchanged screen sets no
        // result.
        if (originMinAge != minAge || originMaxAge != maxAge) {
            returnResult();
        }
        super.onLeftClick();
    }

    @Override
    public void initPresenter() {
        presenter = new ActivityPresenter(this);
    }

    private void getData() {

    }

    @Override
    protected void setStatusBar() {
        StatusBarUtils.setTranslucent(this, null);
        StatusBarUtils.setDarkMode(this);
    }

    @Override
    public void responseSuccess() {

    }

    @Override
    public void responseFailure(int event, String message) {
        super.responseFailure(event, message);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_age_range;
    }

    @Override
    public void setupTheme(int mode) {
        super.setupTheme(mode);
        mTopBar.applyTitleStyle(mode);
    }

}
