/*
 * Shows the height step of the profile-completion flow. The user picks a height on a picker that
 * is set up in feet or metric according to the stored unit preference. The next button is enabled
 * once the picker reports a positive value in that unit. saveAndNavigateNext stores the picker's
 * inch value in the shared pending request and in a one-field request sent to the server, then
 * opens the next unanswered step or the finish page. It keeps the same progress bookkeeping of 6
 * points per step as the ethnicity step.
 */
package com.calnodor.unicorn.module.complete;

import android.os.Bundle;
import android.text.Html;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseActivity;
import com.calnodor.unicorn.entity.event.UpdateUserInfoSuccessEvent;
import com.calnodor.unicorn.entity.request.UpdateUserInfoRequest;
import com.calnodor.unicorn.entity.response.CommonResponse;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.module.signup.SignUpBaseActivity;
import com.calnodor.unicorn.service.FetchUserInfoService;
import com.calnodor.unicorn.widgets.custom.BottomBtnLayout;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;
import com.calnodor.unicorn.widgets.custom.picker.height.HeightSinglePicker;

import datingorhookup.theunicorn.threesomechat.R;

import util.LogUtil;
import util.ResourceUtil;

import app.presenter.UserInfoUpdatePresenter;
import app.presenter.UserInfoUpdateContract;

import app.callback.UserInfoUpdateResultCallback;

import presenter.Presenter;
import presenter.ActivityPresenter;

import org.greenrobot.eventbus.Subscribe;

import statusbar.StatusBarUtils;

public class ProfileCompleteHeightActivity extends SignUpBaseActivity implements UserInfoUpdateResultCallback {

    public Presenter presenter;
    private UserInfoUpdateContract viewPresenter;
    @BindView(R.id.layout_bottom)
    BottomBtnLayout mLayoutBottom;
    @BindView(R.id.layout_root)
    RelativeLayout mLayoutRoot;
    @BindView(R.id.picker_height_single)
    HeightSinglePicker mPickerHeight;
    @BindView(R.id.tv_info)
    FontSemiBoldTextView mTvInfo;
    @BindView(R.id.tv_title)
    FontBoldTextView mTvTitle;

    private int completeValue, lastCompleteValue;

    /**
     * The height is always read in inches, whichever unit the picker shows. The result is 0 when
     * the picker is not bound.
     */
    private int getSelectedInchValue() {
        if (mPickerHeight != null) {
            return mPickerHeight.getCurrentInchValue();
        }
        return 0;
    }

    /**
     * 完成资料引导后中间页
     */
    private void openFinishPage() {
        // The stored progress plus 6 points for this final step. For example, 12 is passed on as
        // complete = 18.
        completeValue = UserSessionStore.profileCompleteProgress + 6;
        Bundle bundle = new Bundle();
        bundle.putInt("last_complete", UserSessionStore.lastProfileCompleteProgress);
        bundle.putInt("complete", completeValue);
        startActivity(ProfileFinishActivity.class, bundle);
        finish();
    }

    /**
     * There is no range check here. Only the next button's enabled state, set by the picker
     * listener, stands between an unpicked height and this save.
     */
    private void saveAndNavigateNext() {
        if (UserSessionStore.pendingUserInfoRequest == null) {
            UserSessionStore.pendingUserInfoRequest = new UpdateUserInfoRequest();
        }
        int height;
        height = getSelectedInchValue();
        UserSessionStore.pendingUserInfoRequest.setHeight(height);

        UpdateUserInfoRequest request = new UpdateUserInfoRequest();
        request.setHeight(height);
        // step numbers: 1 height, 2 ethnicity, 3 relationship, 4 body type, 5 kinks, 6 about
        int nextStep = UserSessionStore.getNextProfileStep(1);

        // getNextProfileStep(1) gives the step after height. A positive value opens that step,
        // adds 6 points and refreshes the cached user info JSON before finishing. Zero or less
        // leads to the finish page.
        if (nextStep > 0) {
            switch (nextStep) {
                case 2:
                    ((BaseActivity) mContext).startActivity(ProfileCompleteEthnicityActivity.class);
                    break;
                case 3:
                    ((BaseActivity) mContext).startActivity(ProfileCompleteRelationshipActivity.class);
                    break;
                case 4:
                    ((BaseActivity) mContext).startActivity(ProfileCompleteBodyTypeActivity.class);
                    break;
                case 5:
                    ((BaseActivity) mContext).startActivity(ProfileCompleteKinksActivity.class);
                    break;
                case 6:
                    ((BaseActivity) mContext).startActivity(ProfileCompleteAboutActivity.class);
                    break;
            }
            UserSessionStore.profileCompleteProgress += 6;
            FetchUserInfoService.startUpdateUserInfo(AppApplication.getInstance(), request);
            UserInfoResponse infoResponse = UserSessionStore.getUserInfoResponse();
            // Keeps the cached profile in step with the inch value that was just sent.
            infoResponse.setHeight(height);
            UserSessionStore.setUserInfoStr(UserInfoResponse.getJsonStr(infoResponse));
            finish();
        } else {
            //complete
            lastCompleteValue = UserSessionStore.getProfileCompletionPoints();
            FetchUserInfoService.startUpdateUserInfo(AppApplication.getInstance(), request);
            openFinishPage();
        }
    }

    /**
     * The next button starts disabled and only the picker listener enables it. initListener runs
     * before initPicker, so the listener is already in place for any pick the picker reports while
     * it is being set up.
     */
    private void initView() {
        mLayoutBottom.setBottomBtnLayoutListener(this);
        mLayoutBottom.setBtnEnable(false);
        mLayoutBottom.setBottomBtnLayoutListener(new BottomBtnLayout.BottomBtnLayoutListener() {
            @Override
            public void onButtonClick() {
                onNextClicked();
            }

            @Override
            public void onBackClick() {

            }
        });
        initListener();


        mLayoutBottom.setBtnEnable(false);

        boolean isFeetUnit = UserSessionStore.isHeightUnitFeet();
        // The same unit flag is read again on each pick in initListener. Both reads must agree for
        // the enable check to use the unit the picker shows.
        mPickerHeight.initPicker(isFeetUnit);
    }

    @Override
    public void onUserInfoUpdateSucceeded(UpdateUserInfoRequest request, CommonResponse response) {
        if (mLayoutBottom != null) {
            mLayoutBottom.hideLoading();
        }
        saveAndNavigateNext();
    }

    @Override
    public void detachView() {
        if (presenter != null) {
            presenter.detachView();
        }
        if (viewPresenter != null) {
            viewPresenter.detachView();
        }
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
        hideProgressWithTip();
    }

    @Override
    public void init() {
        setUseBackExit(true);
        initView();
        initData();
        getData();
        setupTheme(UserSessionStore.getThemeMode());
    }

    @Override
    public void initPresenter() {
        presenter = new ActivityPresenter(this);
        viewPresenter = new UserInfoUpdatePresenter(this);
    }

    /**
     * With EventBus's default thread mode, this runs on the posting thread. It only logs the event
     * and hides progress.
     */
    @Subscribe
    public void onEventMainThread(UpdateUserInfoSuccessEvent event) {
        LogUtil.logMessage("######UpdateUserInfoSuccessEvent事件接收:########\n" + event.toString());
        hideProgress();
    }

    /**
     * Shows the failure through the base handler and clears the loading state if the bottom view
     * is still bound.
     */
    @Override
    public void onUserInfoUpdateFailed(int errorType, String errorMsg) {
        super.responseFailure(errorType, errorMsg);
        if (mLayoutBottom != null) {
            mLayoutBottom.hideLoading();
        }
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtils.setTranslucent(this, null);
        StatusBarUtils.setLightMode(this);
    }

    /**
     * Mode 1 selects the dark colors, and any other value selects the light ones. There is no list
     * decoration here, but the picker is recolored through setColorTheme, so mPickerHeight must
     * already be bound.
     */
    @Override
    public void setupTheme(int mode) {
        super.setupTheme(mode);
        if (mode == 1) {
            StatusBarUtils.setDarkMode(this);
            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line_dark);
            mTvTitle.setTextColor(ResourceUtil.getColorById(R.color.color_f5f));
            mTvInfo.setText(Html.fromHtml(ResourceUtil.getStringById(R.string.my_profile_fill_out_this_info_to_increase_your_chances_of_a_match)));
        } else {
            StatusBarUtils.setLightMode(this);
            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line);
            mTvTitle.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            mTvInfo.setText(Html.fromHtml(ResourceUtil.getStringById(R.string.profile_complete_info)));
        }
        mLayoutBottom.setTheme(mode);
        mPickerHeight.setColorTheme(mode);
    }

    private void getData() {

    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
    }

    /**
     * The enable rule checks the unit stored at pick time: inches must be positive in feet mode,
     * and centimeters in metric mode. For example, a metric pick with cmValue 170 enables the
     * button whatever inchValue is.
     */
    private void initListener() {
        mPickerHeight.setOnHeightSingleSelectedListener(new HeightSinglePicker.OnHeightSingleSelectedListener() {
            @Override
            public void onHeightPicked(int inchValue, int cmValue) {
                boolean isEnable;
                if (UserSessionStore.isHeightUnitFeet()) {
                    isEnable = inchValue > 0;
                } else {
                    isEnable = cmValue > 0;
                }
                mLayoutBottom.setBtnEnable(isEnable);
            }
        });
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_profile_complete_height;
    }

    @Override
    public void onBackPressed() {
        // back press is ignored on this screen
    }

    @Override
    public void responseFailure(int errorType, String errorMsg) {
        super.responseFailure(errorType, errorMsg);
    }

    @Override
    public void responseSuccess() {

    }

    @Override
    public void showProgress() {
        super.showProgress();
    }

    /**
     * Reached from the bottom button listener set in initView.
     */
    @Override
    public void onNextClicked() {
        saveAndNavigateNext();
    }
}
