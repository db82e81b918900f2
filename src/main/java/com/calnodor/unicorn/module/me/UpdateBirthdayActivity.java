/*
 * Lets the user pick a birthday and returns it to the caller as a "data" extra in the form
 * yyyy-MM-ddT00:00:00Z. An incoming "data" date in yyyy-MM-dd form seeds the DatePicker. Each date
 * the picker reports updates the label, the result string, and the bottom button, which stays
 * disabled until some date has been shown. Tapping the birthday row slides the picker panel in,
 * and the close icon slides it out.
 */
package com.calnodor.unicorn.module.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.entity.request.UpdateUserInfoRequest;
import com.calnodor.unicorn.entity.response.CommonResponse;
import com.calnodor.unicorn.module.signup.SignUpBaseActivity;
import com.calnodor.unicorn.widgets.custom.BottomBtnLayout;
import com.calnodor.unicorn.widgets.custom.TopBar;
import com.calnodor.unicorn.widgets.custom.font.FontMediueTextView;
import com.calnodor.unicorn.widgets.custom.picker.date.DatePicker;

import datingorhookup.theunicorn.threesomechat.R;

import app.callback.UserInfoUpdateResultCallback;

import statusbar.StatusBarUtils;

import app.presenter.UserInfoUpdateContract;
import app.presenter.UserInfoUpdatePresenter;

import util.DateUtil;
import util.DisplayUtils;
import util.ResourceUtil;

import java.util.Calendar;
import java.util.Date;

public class UpdateBirthdayActivity extends SignUpBaseActivity implements UserInfoUpdateResultCallback {

    private UserInfoUpdateContract presenter;

    @BindView(R.id.picker_birthday)
    DatePicker mPickerBirthday;

    @BindView(R.id.tv_birthday)
    FontMediueTextView mTvBirthday;

    @BindView(R.id.top_bar)
    TopBar mTopBar;

    @BindView(R.id.layout_bottom)
    BottomBtnLayout mLayoutBottom;

    @BindView(R.id.layout_date_select)
    RelativeLayout mLayoutDateSelect;

    /**
     * Stays null until updateBirthdayDisplay runs, and onNextClicked ignores taps until then.
     */
    private String birthdayResult;
    private boolean isPickerShown = false;
    private Animation slideInAnimation;
	private Animation slideOutAnimation;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_update_birthday;
    }

	@Override
	protected void setStatusBar() {
		StatusBarUtils.setTransparent(this, null);
		StatusBarUtils.setLightMode(this);
	}

    private void updateBirthdayDisplay(int year, int month, int dayOfMonth) {
        try {
			// Expects a 1-based month, so March, month 3, reads index 2 of unit_month. A month
			// outside 1..12 throws, and the catch leaves the label and result unchanged.
			String monthStr = ResourceUtil.getStringArrayById(R.array.unit_month)[month - 1];


			String date = monthStr + " " + dayOfMonth + ", " + year;

			mTvBirthday.setText(date);

			// result is passed back as yyyy-MM-ddT00:00:00Z
			birthdayResult = year + "-" + (month > 9 ? month + "" : "0" + month) + "-"
			        + (dayOfMonth > 9 ? dayOfMonth + "" : "0" + dayOfMonth) + "T00:00:00Z";

			mLayoutBottom.setBtnEnable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setPickerVisible(boolean visible) {
        if (mLayoutDateSelect == null) {
            return;
        }

        // Repeating the current state does nothing, which avoids replaying an animation.
        if (isPickerShown == visible) {
            return;
        }
        // The panel stays VISIBLE even when hiding. The slide-out animation keeps it off screen
        // because fillAfter is set.
        mLayoutDateSelect.setVisibility(View.VISIBLE);
        isPickerShown = visible;

        if (isPickerShown) {
			mLayoutDateSelect.startAnimation(slideInAnimation);
			// Opening the panel takes the picker's current date at once, so the button enables
			// even if the user never scrolls.
			updateBirthdayDisplay(mPickerBirthday.getYear(), mPickerBirthday.getMonth(), mPickerBirthday.getDay());
        } else {
			mLayoutDateSelect.startAnimation(slideOutAnimation);
        }

    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            String birthdayStr = bundle.getString("data", "");
            if (!TextUtils.isEmpty(birthdayStr)) {
                Date birthDate = DateUtil.parseDate(birthdayStr, "yyyy-MM-dd");
                if (birthDate != null) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(birthDate);

                    int year = calendar.get(Calendar.YEAR);
                    // Calendar months start at 0, so 1 is added to match the picker's 1-based
                    // month.
                    int month = calendar.get(Calendar.MONTH) + 1;
                    int day = calendar.get(Calendar.DATE);

                   // When the text does not parse, the picker keeps its own default date.
                   mPickerBirthday.setDate(year, month, day);

                }
            }
        }
    }

    private void initView() {
        DisplayUtils.applyStatusBarPadding(this, mTopBar);
        mTopBar.setTopBarListener(this);
        mLayoutBottom.setBottomBtnLayoutListener(this);
        mLayoutBottom.setBtnEnable(false);

       mPickerBirthday.setOnDateSelectedListener(new DatePicker.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int year, int monthOfYear, int dayOfMonth) {
                updateBirthdayDisplay(year, monthOfYear, dayOfMonth);
            }
        });

		slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);// 初始化和打开的动画
		slideOutAnimation = AnimationUtils.loadAnimation(this, R.anim.push_bottom_out);// 关闭的动画
		slideInAnimation.setFillAfter(true);
		slideOutAnimation.setFillAfter(true);
    }

    @OnClick({R.id.layout_birthday, R.id.iv_close_picker})
    public void onClick(View view) {

        int id = view.getId();

        if (id == R.id.layout_birthday) {
            setPickerVisible(true);
        } else if (id == R.id.iv_close_picker) {
            setPickerVisible(false);
        }
    }

    @Override
    public void onNextClicked() {
        // Finishes with RESULT_OK only after a date has been shown. Before that, the tap does
        // nothing.
        if (!TextUtils.isEmpty(birthdayResult)) {
            Intent intent = new Intent();
            intent.putExtra("data", birthdayResult);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onUserInfoUpdateSucceeded(UpdateUserInfoRequest request, CommonResponse data) {

    }

    @Override
    public void onUserInfoUpdateFailed(int errorCode, String errorMsg) {

    }

	@Override
	public void responseSuccess() {

	}

	@Override
	public void responseFailure(int flag, String msg) {
		super.responseFailure(flag, msg);
	}

	@Override
	public void initPresenter() {
        presenter = new UserInfoUpdatePresenter(this);

	}

	@Override
	public void detachView() {
		if (presenter != null) {
			presenter.detachView();
		}
	}

	@Override
	public void init() {
		initView();
		initData();
		getData();
		setupTheme(UserSessionStore.getThemeMode());
	}

	private void getData() {

	}

}
