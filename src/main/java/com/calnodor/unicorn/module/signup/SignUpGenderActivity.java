/*
 * Runs the gender step of sign-up. The user taps one of three gender rows, can attach a more
 * specific gender chosen on a separate picker screen, and then continues. Row taps go through
 * onItemClick into selectGender, which records the choice in selectedGender and keeps the matching
 * row checked. The extra gender text and key arrive through an EventBus event, or are cleared by
 * the delete icon, and both routes go through applyMoreGender. updateButtonState enables the
 * bottom button once a gender is held; pressing it logs an analytics event and hands gender, extra
 * text and key to the sexual-gender screen, closing this one.
 */
package com.calnodor.unicorn.module.signup;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.entity.event.MoreGendersEvent;
import com.calnodor.unicorn.entity.request.UpdateUserInfoRequest;
import com.calnodor.unicorn.entity.response.CommonResponse;
import com.calnodor.unicorn.widgets.custom.BottomBtnLayout;
import com.calnodor.unicorn.widgets.custom.CommonItemLayout;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

import app.presenter.UserInfoUpdateContract;
import app.presenter.UserInfoUpdatePresenter;

import app.callback.UserInfoUpdateResultCallback;

import util.DisplayUtils;
import util.LogUtil;
import util.ResourceUtil;

import statusbar.StatusBarUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

import presenter.ActivityPresenter;
import presenter.Presenter;

/**
 * Listens to its own three gender rows as CommonItemListener and receives user-info update results
 * as UserInfoUpdateResultCallback. It is also registered as the bottom button's listener in
 * initView, which is where onNextClicked comes from.
 */
public class SignUpGenderActivity extends SignUpBaseActivity implements CommonItemLayout.CommonItemListener, UserInfoUpdateResultCallback {


    @BindView(R.id.tv_title)
    FontBoldTextView mTvTitle;
    @BindView(R.id.tv_info)
    FontSemiBoldTextView mTvInfo;
    @BindView(R.id.layout_bottom)
    BottomBtnLayout mLayoutBottom;
    @BindView(R.id.layout_root)
    RelativeLayout mLayoutRoot;
    @BindView(R.id.cil_female)
    CommonItemLayout mCilFemale;
    @BindView(R.id.cil_male)
    CommonItemLayout mCilMale;
    @BindView(R.id.cil_non_binary)
    CommonItemLayout mCilNonBinary;
    @BindView(R.id.layout_gender)
    LinearLayout mLayoutGender;
    @BindView(R.id.layout_more_gender)
    RelativeLayout mLayoutMoreGender;
    @BindView(R.id.layout_more_gender_bg)
    LinearLayout mLayoutMoreGenderBg;
    @BindView(R.id.tv_more_gender)
    FontBoldTextView mTvMoreGender;
    @BindView(R.id.iv_more_gender_del)
    ImageView mIvMoreGenderDel;
    @BindView(R.id.tv_add_more_about_your_gender)
    FontSemiBoldTextView mTvAddMoreAboutYourGender;
    @BindView(R.id.iv_arrow_right)
    ImageView mIvArrowRight;
    @BindView(R.id.layout_add_more_about_your_gender)
    LinearLayout mLayoutAddMoreAboutYourGender;

    /**
     * -1 means no gender is chosen yet. Row taps store 1 (female row), 2 (male row) or 4
     * (non-binary row), as mapped in onItemClick.
     */
    private int selectedGender = -1;
    /**
     * Starts at -1. resolveGenderCode maps any category other than 1, 2 or 3, such as this -1, to
     * code 1.
     */
    private int genderCategory = -1;
    private int sexualGenderIndex = -1;
    /**
     * Key and display text of the optional extra gender. Empty means none is attached. Both are
     * forwarded unchanged to the next screen.
     */
    private String moreGenderKey = "";
    private String moreGender = "";
    public Presenter presenter;
    private UserInfoUpdateContract dataPresenter;


    @Override
    protected void setStatusBar() {
        StatusBarUtils.setTransparent(this, null);
        StatusBarUtils.setLightMode(this);
    }

    @Override
    public void init() {
        setUseBackExit(true);
        initView();
        initData();
        getData();
        // Applies the saved theme mode last, so it restyles views that initView has already reset.
        setupTheme(UserSessionStore.getThemeMode());
    }

    @Override
    public void initPresenter() {
        presenter = new ActivityPresenter(this);
        dataPresenter = new UserInfoUpdatePresenter(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            String result = bundle.getString("data");
            switch (requestCode) {

                case 1019:
                    TextUtils.isEmpty(result);
                    return;
                default:
                    return;
            }
        }
    }


    @Override
    public int getLayoutResource() {
        return R.layout.activity_sign_in_gender;
    }


    /**
     * Reached through the binding's debouncing listeners. The delete icon clears the extra gender
     * by passing empty strings, which hides its chip and shows the add row again. The add row
     * opens the picker.
     */
    @OnClick({R.id.iv_more_gender_del, R.id.layout_add_more_about_your_gender})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_more_gender_del:
                applyMoreGender("", "");
                return;
            case R.id.layout_add_more_about_your_gender:
                openMoreGenders();
                return;
            default:
                return;
        }
    }


    private void getData() {
    }

    private void initData() {
        getIntent().getExtras();
    }


    @Override
    public void responseFailure(int code, String msg) {
        super.responseFailure(code, msg);
    }

    /**
     * Routes taps on the three rows to onItemClick.
     */
    private void initListener() {
        this.mCilFemale.setCommonItemListener(this);
        this.mCilMale.setCommonItemListener(this);
        this.mCilNonBinary.setCommonItemListener(this);
    }


    /**
     * Pads the root for the transparent status bar set in setStatusBar. Disables Next until a
     * gender is chosen, and hides both extra-gender rows until the first row tap.
     */
    private void initView() {
        DisplayUtils.applyStatusBarPadding(this, mLayoutRoot);
        mLayoutBottom.setBottomBtnLayoutListener(this);
        mLayoutBottom.setBtnEnable(false);
        resetSelection();
        initListener();
    }

    /**
     * Clears the selection, unchecks all three rows and hides both the extra-gender chip and the
     * add row.
     */
    private void resetSelection() {
        this.selectedGender = -1;
        this.mCilFemale.setChecked(false);
        this.mCilMale.setChecked(false);
        this.mCilNonBinary.setChecked(false);
        this.mLayoutMoreGender.setVisibility(View.GONE);
        this.mLayoutAddMoreAboutYourGender.setVisibility(View.GONE);
    }

    /**
     * Uses request code 1019, which onActivityResult matches, and logs the click as an analytics
     * event.
     */
    private void openMoreGenders() {
        startActivityForResult(MoreGendersActivity.class, 1019);
        AppApplication.trackEventName("reg_gender_more_click");
    }

    // Maps the selected gender and category to the code stored in the session
    private int resolveGenderCode(int userGender, int categoryIndex) {
        // Category 3 gives 8 for gender 1 and 4 otherwise. Category 2 gives 16 or 2, and category
        // 1 gives 32 or 1. Any other category, including the starting -1, gives 1 whatever the
        // gender. For example, gender 2 with category 2 yields 2.
        if (categoryIndex == 3) {
            return userGender == 1 ? 8 : 4;
        } else if (categoryIndex == 2) {
            return userGender == 1 ? 16 : 2;
        } else if (categoryIndex != 1) {
            return 1;
        } else {
            return userGender == 1 ? 32 : 1;
        }
    }

    /**
     * Passes the choice under the keys gender, more_gender and key, then finishes, so Back from
     * the next screen does not land here.
     */
    private void goToSexualGender() {
        Bundle bundle = new Bundle();
        bundle.putInt("gender", this.selectedGender);
        bundle.putString("more_gender", this.moreGender);
        bundle.putString("key", this.moreGenderKey);
        startActivity(SignUpSexualGenderActivity.class, bundle);
        finish();
    }

    /**
     * Choosing the current gender again does nothing. Codes 1, 2 and 4 check their own row and
     * uncheck the other two. Any other code is still stored but leaves the check marks as they
     * were.
     */
    private void selectGender(int gender) {
        if (this.selectedGender != gender) {
            if (gender == 1) {
                this.mCilFemale.setChecked(true);
                this.mCilMale.setChecked(false);
                this.mCilNonBinary.setChecked(false);
            } else if (gender == 2) {
                this.mCilFemale.setChecked(false);
                this.mCilMale.setChecked(true);
                this.mCilNonBinary.setChecked(false);
            } else if (gender == 4) {
                this.mCilFemale.setChecked(false);
                this.mCilMale.setChecked(false);
                this.mCilNonBinary.setChecked(true);
            }
            this.selectedGender = gender;
        }
    }

    /**
     * A non-empty value shows the chip and hides the add row; if no gender is chosen yet, it picks
     * non-binary (4), which lets Next enable. An empty value hides the chip and shows the add row.
     * In both cases the text and key are stored and the button state is refreshed.
     */
    private void applyMoreGender(String value, String key) {
        if (!TextUtils.isEmpty(value)) {
            this.mLayoutMoreGender.setVisibility(View.VISIBLE);
            if (this.selectedGender < 0) {
                selectGender(4);
            }
            this.mLayoutAddMoreAboutYourGender.setVisibility(View.GONE);
        } else {
            this.mLayoutMoreGender.setVisibility(View.GONE);
            this.mLayoutAddMoreAboutYourGender.setVisibility(View.VISIBLE);
        }
        this.mTvMoreGender.setText(value);
        this.moreGenderKey = key;
        this.moreGender = value;
        updateButtonState();
    }

    @Subscribe
    public void onEventMainThread(MoreGendersEvent updateGenders) {
        LogUtil.logMessage("######MoreGendersEvent\u4e8b\u4ef6\u63a5\u6536:########\n" + updateGenders.toString());
        applyMoreGender(updateGenders.getGender(), updateGenders.getKey());
    }



    /**
     * Next is enabled only when selectedGender is 0 or more. Extra gender text alone does not
     * count unless applyMoreGender also selected a gender.
     */
    public void updateButtonState() {
        boolean canNext = false;
        if (this.selectedGender >= 0) {
            canNext = true;
        }
        this.mLayoutBottom.setBtnEnable(canNext);
    }


    @Override
    public void onUserInfoUpdateSucceeded(UpdateUserInfoRequest request, CommonResponse response) {
        if (this.mLayoutBottom != null) {
            this.mLayoutBottom.hideLoading();
        }
        UserSessionStore.setUserGender(this.selectedGender);
        UserSessionStore.setUserSexualOrientation(resolveGenderCode(this.selectedGender, this.genderCategory));
        goToSexualGender();
    }

    @Override
    public void onUserInfoUpdateFailed(int statusCode, String message) {
        super.responseFailure(statusCode, message);
        if (this.mLayoutBottom != null) {
            this.mLayoutBottom.hideLoading();
        }
    }

    @Override
    public void onItemClick(CommonItemLayout itemLayout) {
        if (itemLayout != null) {
            if (itemLayout == this.mCilFemale) {
                selectGender(1);
            } else if (itemLayout == this.mCilMale) {
                selectGender(2);
            } else if (itemLayout == this.mCilNonBinary) {
                selectGender(4);
            }
            if (TextUtils.isEmpty(this.moreGender)) {
                this.mLayoutAddMoreAboutYourGender.setVisibility(View.VISIBLE);
                this.mLayoutMoreGender.setVisibility(View.GONE);
            } else {
                this.mLayoutAddMoreAboutYourGender.setVisibility(View.GONE);
                this.mLayoutMoreGender.setVisibility(View.VISIBLE);
            }
            updateButtonState();
        }
    }

    @Override
    public void onItemCheckedChange(CommonItemLayout itemLayout, boolean checked) {
    }

    @Override
    public void onNextClicked() {
        Map<String, String> params = new HashMap<>();
        params.put("un_gender ", UserSessionStore.getGenderLabelShort(selectedGender));

        AppApplication.trackEventWithParams("reg_gender_continue", params);

        goToSexualGender();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void detachView() {
        if (presenter != null) {
            presenter.detachView();
        }
        if (dataPresenter != null) {
            dataPresenter.detachView();
        }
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
    public void setupTheme(int theme) {
        super.setupTheme(theme);
        // Theme 1 only switches the status bar to dark mode here. Any other value sets the light
        // status bar and restyles the title, info text, extra-gender row and divider with light
        // resources. The bottom layout and the three rows get the theme in both cases.
        if (theme == 1) {
            StatusBarUtils.setDarkMode(this);
        } else {
            StatusBarUtils.setLightMode(this);
            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line);
            mTvTitle.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            mTvInfo.setTextColor(ResourceUtil.getColorById(R.color.font_color_gray));
            mTvMoreGender.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            mLayoutGender.setDividerDrawable(ResourceUtil.getDrawableById(R.drawable.divider));
            mIvMoreGenderDel.setImageResource(R.drawable.icon_close_light);
            mLayoutMoreGenderBg.setBackgroundResource(R.drawable.bg_common_black_frame_rc_20);
            mTvAddMoreAboutYourGender.setTextColor(ResourceUtil.getColorById(R.color.color_bfbec3));
            mIvArrowRight.setImageResource(R.drawable.icon_arrow_right_light);
        }
        mLayoutBottom.setTheme(theme);
        mCilFemale.applyTheme(theme);
        mCilMale.applyTheme(theme);
        mCilNonBinary.applyTheme(theme);
    }
}
