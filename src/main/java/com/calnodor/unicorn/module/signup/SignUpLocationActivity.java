/*
 * Runs the location step of sign-up or login. Pressing Next asks for location permission if it is
 * missing, starts the location update service and closes the step; Skip closes it without
 * location. Permission results come back through the EasyPermissions callbacks: a grant starts the
 * service and finishes half a second later, while a denial either opens the app settings dialog or
 * asks once more if awaitingPermission is set. Every exit goes through completeLocationStep. Next,
 * Skip, grant and deny each log an analytics event with a reg_ or login_ prefix chosen by
 * UserSessionStore.profileIncomplete.
 */
package com.calnodor.unicorn.module.signup;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.entity.common.LocationBean;
import com.calnodor.unicorn.entity.event.LocationEvent;
import com.calnodor.unicorn.entity.request.UpdateUserInfoRequest;
import com.calnodor.unicorn.entity.response.CommonResponse;
import com.calnodor.unicorn.service.FetchLocationService;
import com.calnodor.unicorn.widgets.custom.BottomBtnLayout;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

import util.LogUtil;
import util.ResourceUtil;

import app.presenter.UserInfoUpdateContract;
import app.presenter.UserInfoUpdatePresenter;

import app.callback.UserInfoUpdateResultCallback;

import statusbar.StatusBarUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import presenter.ActivityPresenter;
import presenter.Presenter;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class SignUpLocationActivity extends SignUpBaseActivity implements
        EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks, UserInfoUpdateResultCallback {

    @BindView(R.id.tv_title)
    FontBoldTextView mTvTitle;
    @BindView(R.id.tv_info)
    FontSemiBoldTextView mTvInfo;
    @BindView(R.id.tv_skip)
    FontSemiBoldTextView mTvSkip;
    @BindView(R.id.layout_bottom)
    BottomBtnLayout mLayoutBottom;
    @BindView(R.id.layout_root)
    RelativeLayout mLayoutRoot;

    /**
     * Set when a permission request starts from Next or a rationale is accepted. A non-permanent
     * denial while it is set clears it and requests once more, so one denial triggers one repeat
     * request.
     */
    private boolean awaitingPermission;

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
        setupTheme(UserSessionStore.getThemeMode());
    }

    @Override
    public void initPresenter() {
        presenter = new ActivityPresenter(this);
        dataPresenter = new UserInfoUpdatePresenter(this);
    }

    private void initView() {
        mLayoutBottom.setBottomBtnLayoutListener(this);
        // The button is disabled and then enabled by setNextEnabled, so Next starts active on this
        // screen.
        mLayoutBottom.setBtnEnable(false);
        setNextEnabled(true);
    }

    @Subscribe
    public void onEventMainThread(LocationEvent locationInfo) {
        LogUtil.logMessage("######事件接收:########\n" + locationInfo.toString());
        LocationBean location = locationInfo.getLocation();
        if (location != null) {
            LogUtil.logMessage("[LOCATION]定位成功：" + location.toString());
        } else {
            // 定位失败
            LogUtil.logMessage("[LOCATION]定位失败了！！！");
            showToLocationSetting();
        }
        if (mLayoutBottom != null) {
            mLayoutBottom.hideLoading();
        }
    }

    /**
     * Returns true when permission is already held. Otherwise it sets awaitingPermission, starts
     * the request and returns false, leaving the outcome to the permission callbacks.
     */
    private boolean requestLocationIfNeeded() {
        if (hasLocationPermissions()) {
            return true;
        }
        awaitingPermission = true;
        requestLocationPermission();
        return false;
    }

    /**
     * Closes the step without asking for location. The tracked name starts with reg_ when
     * profileIncomplete is true and login_ otherwise.
     */
    private void onSkipClicked() {
        completeLocationStep();
        if(UserSessionStore.profileIncomplete){
            AppApplication.trackEventName("reg_location_skip");
        }else{
            AppApplication.trackEventName("login_location_skip");
        }
    }

    /**
     * Stores 9 as the register step before goToStep(9) navigates, flags the location page as
     * shown, and finishes so this screen leaves the back stack. Called from Next, Skip, a
     * permission grant and a successful user-info update.
     */
    private void completeLocationStep() {
        hideProgress();

        UserSessionStore.setRegisterStep(9);
        goToStep(9);
        UserSessionStore.setShowRegLocationPage(true);
        finish();
    }

    @Override
    public void onUserInfoUpdateSucceeded(UpdateUserInfoRequest request, CommonResponse response) {
        if (mLayoutBottom != null) {
            mLayoutBottom.hideLoading();
        }
        UserSessionStore.setLocationLat(UserSessionStore.getLocationLat());
        UserSessionStore.setLocationLng(UserSessionStore.getLocationLng());
        UserSessionStore.setLocationCity(UserSessionStore.getLocationCityCache());
        UserSessionStore.setLocationRegion(UserSessionStore.getLocationRegionCache());
        UserSessionStore.setLocationCountry(UserSessionStore.getLocationCountryCache());
        completeLocationStep();
    }

    @Override
    public void onUserInfoUpdateFailed(int statusCode, String message) {
        if (mLayoutBottom != null) {
            mLayoutBottom.hideLoading();
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_sign_in_location;
    }

    @OnClick({2131297211, 2131298033})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_skip:
                onSkipClicked();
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

    public void setNextEnabled(boolean enabled) {
        mLayoutBottom.setBtnEnable(enabled);
    }


    @Override
    public void responseFailure(int code, String msg) {
        super.responseFailure(code, msg);
    }

    @Override
    public void onRationaleAccepted(int requestCode) {
        // Only RC_LOCATION_PERM is handled. Other codes are ignored.
        if (requestCode == RC_LOCATION_PERM) {
            LogUtil.logMessage("[Permissions][onRationaleDenied]已获取ACCESS_FINE_LOCATION和ACCESS_COARSE_LOCATION权限");
            ResourceUtil.getStringById(R.string.permission_location_custom_v1);
            // Marks a request as pending, so a following denial asks again.
            awaitingPermission = true;
        }
    }

    @Override
    public void onRationaleDenied(int requestCode) {
        if (requestCode == RC_LOCATION_PERM) {
            LogUtil.logMessage("[Permissions][onRationaleDenied] 已拒绝ACCESS_FINE_LOCATION和ACCESS_COARSE_LOCATION权限");
            ResourceUtil.getStringById(R.string.permission_location_custom_v1);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == RC_LOCATION_PERM) {
            LogUtil.logMessage("[Permissions] 已获取ACCESS_FINE_LOCATION和ACCESS_COARSE_LOCATION权限");
            FetchLocationService.startLocationUpdateService(this);
            if (mLayoutBottom != null) {
                mLayoutBottom.showLoading();
            }
            if (mLayoutBottom != null) {
                mLayoutBottom.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            completeLocationStep();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 500);
            }


            if(UserSessionStore.profileIncomplete){
                AppApplication.trackEventName("reg_location_permission_only");
            }else{
                AppApplication.trackEventName("login_location_permission_only");
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Stays empty for codes other than RC_LOCATION_PERM, so the settings dialog then has no rationale text.
        String rationale = "";
        if (requestCode == RC_LOCATION_PERM) {
            LogUtil.logMessage("[Permissions] 已拒绝ACCESS_FINE_LOCATION和ACCESS_COARSE_LOCATION权限");
            rationale = ResourceUtil.getStringById(R.string.permission_location_custom_v1);
        }

        // A permanent denial opens the EasyPermissions settings dialog with the rationale.
        // Otherwise, if a request was pending, the flag is cleared before asking again, so a
        // second denial does not ask a third time.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).setRationale(rationale).build().show();
        } else if (awaitingPermission) {
            awaitingPermission = false;
            requestLocationPermission();
        }

        if(UserSessionStore.profileIncomplete){
            AppApplication.trackEventName("reg_location_permission_deny");
        }else{
            AppApplication.trackEventName("login_location_permission_deny");
        }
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
        // Theme 1 selects the dark background and colours; any other value selects the light set.
        // The bottom layout is themed in both cases.
        if (theme == 1) {
            StatusBarUtils.setDarkMode(this);
            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line_dark);
            mTvTitle.setTextColor(ResourceUtil.getColorById(R.color.color_f5f));
            mTvInfo.setTextColor(ResourceUtil.getColorById(R.color.color_838));
            mTvSkip.setTextColor(ResourceUtil.getColorById(R.color.color_838));
        } else {
            StatusBarUtils.setLightMode(this);
            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line);
            mTvTitle.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            mTvInfo.setTextColor(ResourceUtil.getColorById(R.color.font_color_gray));
            mTvSkip.setTextColor(ResourceUtil.getColorById(R.color.font_color_bfbe));
        }
        mLayoutBottom.setTheme(theme);
    }


    @Override
    public void onNextClicked() {
        if(UserSessionStore.profileIncomplete){
            AppApplication.trackEventName("reg_location_allow");
        }else{
            AppApplication.trackEventName("login_location_allow");
        }

        if (requestLocationIfNeeded()) {
            if (!checkGPSStatus(this)) {
                return;
            }
            FetchLocationService.startLocationUpdateService(this);
            if (mLayoutBottom != null) {
                mLayoutBottom.showLoading();
            }
            completeLocationStep();
        }
    }
}
