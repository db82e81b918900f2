/*
 * Collects a birth date during sign-up, checks it and sends it to the server as a millisecond
 * timestamp. DateInputLayout reports the month, day and year strings through its listener, which
 * stores them and enables the Next button only while the date is complete. onNextClicked parses
 * and validates those parts and asks the user to confirm the computed age. submitBirthday then
 * passes a request to the UserInfoUpdatePresenter, whose result returns through
 * onUserInfoUpdateSucceeded or onUserInfoUpdateFailed. The base class's keyboard callbacks shift
 * the bottom bar and the content block by the keyboard height, which they share through the
 * keyboardHeight field.
 */
package com.calnodor.unicorn.module.signup;

import android.os.Handler;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.entity.request.UpdateUserInfoRequest;
import com.calnodor.unicorn.entity.response.CommonResponse;
import com.calnodor.unicorn.module.review.ProfileBannedActivity;
import com.calnodor.unicorn.widgets.custom.BottomBtnLayout;
import com.calnodor.unicorn.widgets.custom.dateinput.DateInputLayout;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

import app.callback.UserInfoUpdateResultCallback;

import app.dialog.ConfirmListener;

import statusbar.StatusBarUtils;

import presenter.ActivityPresenter;
import presenter.Presenter;

import app.presenter.UserInfoUpdateContract;
import app.presenter.UserInfoUpdatePresenter;

import util.DateUtil;
import util.DateValidator;
import util.DisplayUtils;
import util.LogUtil;
import util.ResourceUtil;

import java.util.Calendar;

public class SignUpBirthdayActivity extends SignUpBaseActivity implements UserInfoUpdateResultCallback {

    @BindView(R.id.layout_root)
    RelativeLayout mLayoutRoot;
    @BindView(R.id.layout_move)
    LinearLayout mLayoutMove;
    @BindView(R.id.tv_title)
    FontBoldTextView mTvTitle;
    @BindView(R.id.tv_info)
    FontSemiBoldTextView mTvInfo;
    @BindView(R.id.layout_bottom)
    BottomBtnLayout mLayoutBottom;
    @BindView(R.id.date_input_layout)
    DateInputLayout mDateInputLayout;

    /**
     * Both presenters are created in initPresenter and released in detachView.
     */
    public Presenter signUpPresenter;
    private UserInfoUpdateContract userInfoPresenter;

    private Animation inAnimation;
    private Animation outAnimation;

    /**
     * Raw strings from DateInputLayout as last reported by onDateComplete; they stay null until
     * the first complete date, and onNextClicked parses them with Integer.parseInt.
     */
    private String birthDay;
    private String birthMonth;
    private String birthYear;

    private boolean isDataSubmitted = false;
    /**
     * The confirmed birthday as epoch milliseconds in decimal text, the form sent in the update
     * request.
     */
    private String birthdayMillis;
    private boolean isKeyboardAutoShow = true;
    public Handler handler = new Handler();

    @Override
    public void init() {
        setUseBackExit(true);
        initView();
        initData();
        getData();
        setupTheme(UserSessionStore.getThemeMode());
    }

    private void getData() {

    }

    private void initData() {
        getIntent().getExtras();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_sign_in_birthday;
    }

    @Override
    public void initPresenter() {
        signUpPresenter = new ActivityPresenter(this);
        userInfoPresenter = new UserInfoUpdatePresenter(this);
    }

    private void initView() {
        DisplayUtils.applyStatusBarPadding(this, mLayoutRoot);
        mLayoutBottom.setBottomBtnLayoutListener(this);
        mLayoutBottom.setBtnEnable(true);
        // Stores title 340dp plus button 100dp in pixels in the inherited layoutBottom; at density
        // 3.0 that is 1020 + 300 = 1320 px.
        int titleHeight = DisplayUtils.dipToPixel(AppApplication.getInstance(), 340.0F);
        LogUtil.logMessage("[KB]TH=" + titleHeight);
        int btnHeight = DisplayUtils.dipToPixel(AppApplication.getInstance(), 100.0F);
        LogUtil.logMessage("[KB]BH=" + btnHeight);
        layoutBottom = titleHeight + btnHeight;
        // Overrides the enable above, so Next starts disabled until onDateComplete fires.
        mLayoutBottom.setBtnEnable(false);
        mDateInputLayout.setDateInputListener(new DateInputLayout.DateInputListener() {
            @Override
            public void onFieldClicked(int fieldIndex) {
                // The keyboard is reopened unless it is already up and the bottom bar has been
                // lifted (keyboardHeight > 0).
                if (isImmShow(SignUpBirthdayActivity.this) && keyboardHeight > 0) {
                    // keyboard is already shown
                } else {
                    showKeyboard();
                }
            }

            @Override
            public void onDateComplete(String month, String day, String year) {
                // The date parts are stored only here; after onDateIncomplete the fields keep the
                // last valid values while the button is disabled.
                mLayoutBottom.setBtnEnable(true);
                birthMonth = month;
                birthDay = day;
                birthYear = year;
            }

            @Override
            public void onDateIncomplete(String month, String day, String year) {
                mLayoutBottom.setBtnEnable(false);
            }
        });
        EditText etM = mDateInputLayout.getEtM();
        // About half a second after setup, the month field takes focus and the keyboard opens; any
        // exception thrown there is only printed.
        if (etM != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        showKeyboard();
                        etM.setFocusable(true);
                        etM.requestFocus();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 500);
        }
        inAnimation = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
        outAnimation = AnimationUtils.loadAnimation(this, R.anim.push_bottom_out);
        // setFillAfter keeps each animation's final frame applied after it ends.
        inAnimation.setFillAfter(true);
        outAnimation.setFillAfter(true);
    }

    /**
     * Returns true if the given date lies after today.
     */
    private boolean isDateInFuture(int year, int month, int day) {
        // Compares year, then month, then day, so a date counts as future only when it is strictly
        // later; today itself returns false. Example: the same year, the same month and an entered
        // day one past today's gives true, while the same year with an earlier month falls through
        // to false.
        Calendar cal = Calendar.getInstance();
        // Get today
        int yearNow = cal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added to match the 1-12 month from the input.
        int mmNow = (cal.get(Calendar.MONTH) + 1);
        int dayNow = cal.get(Calendar.DAY_OF_MONTH);
        if (yearNow < year) return true;
        if (yearNow == year) {
            if (mmNow < month) return true;
            if (mmNow == month) {
                if (dayNow < day) {
                    return true;
                }
            }
        }
        return false;
    }

    private void showInvalidDateDialog() {
        // Both listener callbacks are empty, so dismissing the dialog just leaves the user on the
        // date fields to edit.
        showAlertDialog(this, ResourceUtil.getStringById(R.string.my_profile_invalid_date),
                ResourceUtil.getStringById(R.string.my_profile_please_enter_a_valid_birthday),
                ResourceUtil.getStringById(R.string.common_edit), "", false,
                new ConfirmListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {

                    }
                });
    }

    @Override
    public void showProgress() {
        super.showProgress();
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
        hideProgressWithTip();
    }

    @Override
    public void responseSuccess() {
    }

    @Override
    public void responseFailure(int errorCode, String message) {
        super.responseFailure(errorCode, message);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtils.setTransparent(this, null);
        StatusBarUtils.setLightMode(this);
    }

    @Override
    public void setupTheme(int theme) {
        super.setupTheme(theme);
        // Theme 1 only switches the status bar to dark mode and keeps the layout's own colors; any
        // other value applies the light background and text colors. The bottom bar receives the
        // theme in both cases.
        if (theme == 1) {
            StatusBarUtils.setDarkMode(this);
        } else {
            StatusBarUtils.setLightMode(this);
            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line);
            mTvTitle.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            mTvInfo.setTextColor(ResourceUtil.getColorById(R.color.font_color_gray));
        }
        mLayoutBottom.setTheme(theme);
    }

    @Override
    public void detachView() {
        // Each presenter is null-checked, so the call has no effect on a presenter that was never
        // created.
        if (signUpPresenter != null) {
            signUpPresenter.detachView();
        }
        if (userInfoPresenter != null) {
            userInfoPresenter.detachView();
        }
    }

    @Override
    public void onNextClicked() {
        try {
            // The parts are joined as year-month-day exactly as typed. If no date was ever
            // completed the parts are null; parseInt then throws NumberFormatException, which the
            // catch below swallows, so the click does nothing.
            String birthdayFormat = birthYear + "-" + birthMonth + "-" + birthDay;
            LogUtil.logDebug("[BIRTHDAY][DATE]", "\u683c\u5f0f\u5316birthDay\uff1a" + birthdayFormat);
            int year = Integer.parseInt(birthYear);
            int month = Integer.parseInt(birthMonth);
            int day = Integer.parseInt(birthDay);
            // A date is rejected when DateValidator refuses the text or when it is later than
            // today; both cases show the same dialog.
            if (!DateValidator.isValidDate(birthdayFormat) || isDateInFuture(year, month, day)) {
                showInvalidDateDialog();
                return;
            }
            int age = DateUtil.getAgeFromDate(birthdayFormat);
            LogUtil.logDebug("[BIRTHDAY][DATE]", "age\uff1a" + age);
            // Only an age accepted by UserSessionStore.isValidAge reaches the confirm dialog; any
            // other age shows the invalid date dialog. The title uses the plural string for ages
            // above 1 and the singular one for 0 or 1; for example, age 25 formats the plural
            // string with "25".
            if (UserSessionStore.isValidAge(age)) {
                showAlertDialog(this,
                        age > 1 ? String.format(ResourceUtil.getStringById(R.string.common_multiple_years_old), age + "") : String.format(ResourceUtil.getStringById(R.string.common_zero_or_one_year_old), age + ""),
                        ResourceUtil.getStringById(R.string.my_profile_edit_age),
                        ResourceUtil.getStringById(R.string.common_continue),
                        ResourceUtil.getStringById(R.string.common_edit),
                        false, new ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // The calendar starts at the current moment and only its date
                                // fields are replaced, so the timestamp carries the current time
                                // of day. MONTH is set to month - 1 because Calendar months count
                                // from 0, so an input month of 3 becomes 2.
                                Calendar calendar = Calendar.getInstance();
                                calendar.set(Calendar.YEAR, year);
                                calendar.set(Calendar.MONTH, month - 1);
                                calendar.set(Calendar.DAY_OF_MONTH, day);
                                long milliseconds = calendar.getTimeInMillis();
                                birthdayMillis = milliseconds + "";
                                if (!TextUtils.isEmpty(birthdayMillis)) {
                                    // The request is sent before the loading state is shown; both
                                    // update callbacks hide the loading again.
                                    submitBirthday(birthdayMillis);
                                    if (mLayoutBottom != null) {
                                        mLayoutBottom.showLoading();
                                    }
                                    AppApplication.trackEventName("reg_birthday_input");
                                }
                            }

                            @Override
                            public void onCancel() {
                                // Choosing Edit only records an event and leaves the entered date
                                // in place for changes.
                                AppApplication.trackEventName("reg_birthday_alert_edit");
                            }
                        });
            } else {
                showInvalidDateDialog();
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onKeyboardHeightChanged(int bottomMargin) {
        // Layout params are reapplied only on change. keyboardHeight records the applied
        // value, which onFieldClicked reads to tell whether the bar is already lifted.
        if (keyboardHeight != bottomMargin) {
            if (mLayoutBottom != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLayoutBottom.getLayoutParams();
                if (bottomMargin <= 0) {
                    layoutParams.bottomMargin = bottomMargin;
                } else {
                    layoutParams.bottomMargin = bottomMargin;
                }

                mLayoutBottom.setLayoutParams(layoutParams);
                keyboardHeight = bottomMargin;
            }
        }
    }

    @Override
    public void resetLayoutPosition() {
        if (mLayoutMove != null) {
            // Restores the 30dp side margins with a zero top margin. moveLayoutUpForKeyboard uses
            // the same side margins, so switching between the two changes only the vertical
            // position.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLayoutMove.getLayoutParams();
            layoutParams.setMargins(DisplayUtils.dipToPixel(this, 30.0F), 0, DisplayUtils.dipToPixel(this, 30.0F), 0);
            mLayoutMove.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void moveLayoutUpForKeyboard() {
        if (mLayoutMove != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLayoutMove.getLayoutParams();
            // A negative top margin equal to keyboardHeight pulls the block up by that many
            // pixels; with keyboardHeight 800 the top margin is -800. It reads the value stored by
            // onKeyboardHeightChanged.
            layoutParams.setMargins(DisplayUtils.dipToPixel(this, 30.0F), -keyboardHeight, DisplayUtils.dipToPixel(this, 30.0F), 0);
            mLayoutMove.setLayoutParams(layoutParams);
        }
    }

    private void submitBirthday(String birthday) {
        if (userInfoPresenter != null) {
            // The birthday is the millisecond string built in onNextClicked, and two request flags
            // are set to 1.
            UpdateUserInfoRequest request = new UpdateUserInfoRequest();
            request.setBirthday(birthday);
            request.setConnectbleWith(1);
            request.setVisiblePermission(1);
            UserSessionStore.bitwiseOr(UserSessionStore.bitwiseOr(UserSessionStore.bitwiseOr(
                    UserSessionStore.bitwiseOr(UserSessionStore.bitwiseOr(1, 2), 4), 8), 16), 32);
            // The presenter reports back through onUserInfoUpdateSucceeded or
            // onUserInfoUpdateFailed on this activity, which initPresenter passed to it.
            userInfoPresenter.updateUserInfo(request);
        }
    }

    @Override
    public void onUserInfoUpdateSucceeded(UpdateUserInfoRequest updateUserReq, CommonResponse result) {
        if (mLayoutBottom != null) {
            mLayoutBottom.hideLoading();
        }
        // The check uses the birthday echoed in the request, not the response body. A default
        // date, or a birthday that UserSessionStore does not count as adult, sends the user to
        // ProfileBannedActivity and closes this screen; otherwise registration moves on. With a
        // null request only the loading is hidden.
        if (updateUserReq != null) {
            String birthDay = updateUserReq.getBirthday();
            if (DateUtil.isDefaultDate(birthDay) || !UserSessionStore.isAdultAge(birthDay)) {
                startActivity(ProfileBannedActivity.class);
                finish();
                return;
            }
            finishRegistration();
        }
    }

    private void finishRegistration() {
        // Opens registration step 3 and then finishes this activity.
        goToStep(3);
        finish();
    }

    @Override
    public void onUserInfoUpdateFailed(int errorCode, String errorMsg) {
        // Base failure handling runs first, then the loading is hidden; error code 1030 also sends
        // the user to ProfileBannedActivity. Other errors leave the date screen open so the user
        // can retry.
        super.responseFailure(errorCode, errorMsg);
        if (mLayoutBottom != null) {
            mLayoutBottom.hideLoading();
        }
        if (errorCode == 1030) {
            startActivity(ProfileBannedActivity.class);
            finish();
        }
    }
}
