/*
 * Lets the user choose one of three genders plus an optional free-text gender extension, with
 * every edit gated by a remaining-changes count from the launching intent. initData reads the
 * intent extras once and copies them into the original* fields, so hasChanges can later compare
 * the live selection against them. Each selection path ends in selectGender or setMoreGender, and
 * both of those call updateDoneState. A save starts either from the done button's confirm dialog
 * or from back navigation when hasChanges is true. saveGender sends an UpdateUserInfoRequest
 * through FetchUserInfoService, patches the cached user info in UserSessionStore and posts
 * RefreshUserInfoEvent; the success callback then stores the gender and finishes.
 */
package com.calnodor.unicorn.module.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import app.callback.UserInfoUpdateResultCallback;

import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.entity.common.LabelBean;
import com.calnodor.unicorn.entity.event.MoreGendersEvent;
import com.calnodor.unicorn.entity.event.RefreshUserInfoEvent;
import com.calnodor.unicorn.entity.request.UpdateUserInfoRequest;
import com.calnodor.unicorn.entity.response.CommonResponse;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.module.signup.MoreGendersActivity;
import com.calnodor.unicorn.module.signup.SignUpBaseActivity;
import com.calnodor.unicorn.service.FetchUserInfoService;
import com.calnodor.unicorn.widgets.custom.CommonItemLayout;
import com.calnodor.unicorn.widgets.custom.TopBar;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontMediueTextView;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

import app.dialog.ConfirmListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import presenter.ActivityPresenter;
import presenter.Presenter;

import statusbar.StatusBarUtils;

import app.presenter.UserInfoUpdateContract;
import app.presenter.UserInfoUpdatePresenter;

import util.ApiUtils;
import util.DisplayUtils;
import util.LogUtil;
import util.ResourceUtil;

/**
 * Serves as the click listener for the three gender rows and receives the result of the user-info
 * update request as its callback.
 */
public class UpdateGenderActivity extends SignUpBaseActivity implements CommonItemLayout.CommonItemListener,
        UserInfoUpdateResultCallback {
    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.cil_female)
    CommonItemLayout mCilFemale;
    @BindView(R.id.cil_male)
    CommonItemLayout mCilMale;
    @BindView(R.id.cil_non_binary)
    CommonItemLayout mCilNonBinary;
    @BindView(R.id.tv_info)
    FontSemiBoldTextView mTvInfo;
    @BindView(R.id.layout_root)
    RelativeLayout mLayoutRoot;
    @BindView(R.id.layout_gender)
    LinearLayout mLayoutGender;
    @BindView(R.id.layout_top)
    RelativeLayout mLayoutTop;
    @BindView(R.id.layout_more_gender)
    RelativeLayout mLayoutMoreGender;
    @BindView(R.id.tv_done)
    FontMediueTextView mTvDone;
    @BindView(R.id.tv_change_left)
    FontBoldTextView mTvChangeLeft;
    @BindView(R.id.tv_change_left_tip)
    FontRegularTextView mTvChangeLeftTip;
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
     * Both presenters are created in initPresenter and released in detachView, which checks each
     * for null because creation happens there alone.
     */
    public Presenter presenter;
    private UserInfoUpdateContract secondaryPresenter;

    /**
     * -1 means nothing is selected: saveGender sends nothing while it is negative, and
     * setMoreGender auto-selects 4 when extension text arrives and this is still negative.
     */
    private int gender = -1;
    /**
     * Snapshot taken at the end of initData; if the intent has no extras it stays -1 because
     * resetSelection ran first.
     */
    private int originalGender;
    private String placeholder = "";
    private String key = "";
    private String data = "";
    private String originalKey = "";
    private String originalData = "";
    /**
     * Read from the "count" extra; any value of 0 or below blocks every row click, the delete and
     * add buttons, and the done button with the no-changes dialog.
     */
    private int changesLeft;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_update_gender;
    }

    /**
     * initView must run before initData, because resetSelection clears the checks and sets gender
     * to -1; in the other order it would wipe the values just read from the intent.
     */
    @Override
    public void init() {
        initView();
        initData();
        getData();
        setupTheme(UserSessionStore.getThemeMode());
        AppApplication.trackEventName("my_profile_gender_open");
    }

    private void initView() {
        DisplayUtils.applyStatusBarPadding(this, mLayoutRoot);
        mTopBar.setTopBarListener(this);
        resetSelection();
        initListener();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing "gender" extra gives 0, which selectGender stores but matches no row, so
            // all three rows stay unchecked.
            gender = bundle.getInt("gender", 0);
            data = bundle.getString("data", "");
            key = bundle.getString("key", "");
            changesLeft = bundle.getInt("count", 0);
        }
        originalGender = gender;
        originalKey = key;
        originalData = data;
        selectGender(gender);
        setMoreGender(data, key);
        String tip;
        // Picks the plural string only above one, e.g. 3 uses the multiple-changes text, while 1
        // or 0 use the other string; both are formatted with the count.
        if (changesLeft > 1) {
            tip = String.format(ResourceUtil.getStringById(R.string.my_profile_multiple_changes_left), changesLeft);
        } else {
            tip = String.format(ResourceUtil.getStringById(R.string.my_profile_zero_or_one_change_left), changesLeft);
        }
        mTvChangeLeft.setText(tip);
    }

    private void getData() {
    }

    private void initListener() {
        mCilFemale.setCommonItemListener(this);
        mCilMale.setCommonItemListener(this);
        mCilNonBinary.setCommonItemListener(this);
    }


    private void resetSelection() {
        gender = -1;
        mCilFemale.setChecked(false);
        mCilMale.setChecked(false);
        mCilNonBinary.setChecked(false);
        mLayoutMoreGender.setVisibility(View.GONE);
    }

    /**
     * Each of the three rows checks changesLeft first and returns before touching the selection,
     * so with 0 left a tap only shows the dialog.
     */
    @Override
    public void onItemClick(CommonItemLayout itemLayout) {
        if (itemLayout != null) {
            if (itemLayout == mCilFemale) {
                if (changesLeft <= 0) {
                    showNoChangesLeftDialog();
                    return;
                }
                selectGender(1);
            } else if (itemLayout == mCilMale) {
                if (changesLeft <= 0) {
                    showNoChangesLeftDialog();
                    return;
                }
                selectGender(2);
            } else if (itemLayout == mCilNonBinary) {
                if (changesLeft <= 0) {
                    showNoChangesLeftDialog();
                    return;
                }
                selectGender(4);
            }
            // Shows the existing extension row when extension text is set; otherwise shows the row
            // that opens MoreGendersActivity.
            if (TextUtils.isEmpty(data)) {
                mLayoutAddMoreAboutYourGender.setVisibility(View.VISIBLE);
                mLayoutMoreGender.setVisibility(View.GONE);
            } else {
                mLayoutAddMoreAboutYourGender.setVisibility(View.GONE);
                mLayoutMoreGender.setVisibility(View.VISIBLE);

            }

            refreshMoreGenderView();
        }
    }

    @Override
    public void onItemCheckedChange(CommonItemLayout itemLayout, boolean isChecked) {

    }

    private void updateDoneState() {
        setDoneEnabled(hasChanges());
    }

    /**
     * Each field has two clauses, so null and "" count as equal. For example, originalKey "" with
     * key null is no change, originalKey "a" with key "" is a change via the first clause, and
     * originalKey "" with key "b" is a change via the second.
     */
    private boolean hasChanges() {
        return gender != originalGender
                || (!TextUtils.isEmpty(originalKey) && !originalKey.equals(key))
                || (TextUtils.isEmpty(originalKey) && !TextUtils.isEmpty(key))
                || (!TextUtils.isEmpty(originalData) && !originalData.equals(data))
                || (TextUtils.isEmpty(originalData) && !TextUtils.isEmpty(data));
    }

    private void setDoneEnabled(boolean enabled) {
    }

    /**
     * The local Intent shadows the data field, hence this.data. The extension text goes back under
     * "value", while it arrived under "data".
     */
    private void setResultData() {
        Intent data = new Intent();
        data.putExtra("gender", gender);
        data.putExtra("key", key);
        data.putExtra("value", this.data);
        setResult(RESULT_OK, data);
    }

    /**
     * Confirming is the only path from the done button to saveGender; cancelling only logs an
     * analytics event.
     */
    private void showChangeConfirmDialog() {
        String tip = ResourceUtil.getStringById(R.string.my_profile_edit_gender_description);

        String cancel = ResourceUtil.getStringById(R.string.common_not_now);
        String confirm = ResourceUtil.getStringById(R.string.common_change);
        showAlertDialog(this, "", tip, confirm,
                cancel, false, new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        AppApplication.trackEventName("my_profile_gender_popup_change");
                        saveGender();
                    }

                    @Override
                    public void onCancel() {
                        AppApplication.trackEventName("my_profile_gender_popup_not_now");
                    }
                });
    }

    /**
     * Confirm opens a feedback email through ApiUtils with a fixed subject, and cancel just closes
     * the dialog.
     */
    private void showNoChangesLeftDialog() {
        AppApplication.trackEventName("my_profile_gender_denied");
        String title = ResourceUtil.getStringById(R.string.common_oops);
        String description = ResourceUtil.getStringById(R.string.my_profile_you_don_t_have_any_changes_left);
        String cancel = ResourceUtil.getStringById(R.string.common_dismiss);
        String confirm = ResourceUtil.getStringById(R.string.common_support);
        showAlertDialog(this, title, description, confirm,
                cancel, false, new ConfirmListener() {

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm() {
                        String subject = "Suggestion about Profile from Android";
                        ApiUtils.sendFeedbackEmail(UpdateGenderActivity.this, subject);
                    }
                });
    }

    private void closePage() {
        finish();
    }

    @Override
    public void onUserInfoUpdateSucceeded(UpdateUserInfoRequest request, CommonResponse response) {
        UserSessionStore.setUserGender(gender);
        closePage();
    }

    @Override
    public void onUserInfoUpdateFailed(int errorType, String errorMessage) {
        super.responseFailure(errorType, errorMessage);
    }

    @OnClick({R.id.iv_more_gender_del, R.id.tv_done, R.id.layout_add_more_about_your_gender})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_more_gender_del:
                // Deleting and adding an extension are both guarded by changesLeft, the same way
                // as the gender rows.
                if (changesLeft <= 0) {
                    showNoChangesLeftDialog();
                    return;
                }
                // Passing empty strings hides the extension row, shows the add row again and
                // clears key and data.
                setMoreGender("", "");
                break;
            case R.id.layout_add_more_about_your_gender:
                if (changesLeft <= 0) {
                    showNoChangesLeftDialog();
                    return;
                }
                openMoreGenders();
                break;
            case R.id.tv_done:
                done();
                break;
            default:
                break;
        }
    }

    /**
     * Hands the current extension to MoreGendersActivity; 1019 is the request code that
     * onActivityResult matches.
     */
    private void openMoreGenders() {
        Bundle bundle = new Bundle();
        bundle.putString("data", data);
        bundle.putString("key", key);
        startActivityForResult(MoreGendersActivity.class, 1019, bundle);
    }

    /**
     * Does nothing while gender is negative. The cache update below runs right after the service
     * call is started, without waiting for its result.
     */
    private void saveGender() {
        if (gender >= 0) {
            showProgress();
            UpdateUserInfoRequest request = new UpdateUserInfoRequest();
            request.setGenderExtend(gender);
            // A non-empty extension is sent as a LabelBean with its key; an empty one sends
            // setNonBinaryGenderForce(1) instead of a label.
            if (!TextUtils.isEmpty(data)) {
                LabelBean labelBean = new LabelBean();
                labelBean.setKey(key);
                labelBean.setValueReal(data);
                request.setNonBinaryGender(labelBean);
            } else {
                request.setNonBinaryGenderForce(1);
            }
            FetchUserInfoService.startUpdateUserInfo(AppApplication.getInstance(), request);

            // Only the gender is written into the cached user info, not the extension. If no
            // cached info exists, no RefreshUserInfoEvent is posted.
            UserInfoResponse userInfo = UserSessionStore.getUserInfoResponse();
            if (userInfo != null) {
                userInfo.setGenderExtend(gender);
                UserSessionStore.setUserInfoStr(UserInfoResponse.getJsonStr(userInfo));
                RefreshUserInfoEvent refreshUserInfoEvent = new RefreshUserInfoEvent();
                EventBus.getDefault().post(refreshUserInfoEvent);
            }
        }
    }

    private void done() {
        if (changesLeft > 0) {
            showChangeConfirmDialog();
            AppApplication.trackEventName("my_profile_gender_popup_change_dialog");
        } else {
            //提示无更改次数
            showNoChangesLeftDialog();
            AppApplication.trackEventName("my_profile_gender_popup_zero_left_alert");
        }
    }

    /**
     * Routes the back key through onLeftClick, so both back paths set the result and save any
     * changes.
     */
    @Override
    public void onBackPressed() {
        onLeftClick();
    }

    @Override
    public void onLeftClick() {
        AppApplication.trackEventName("my_profile_gender_back");
        // The result is set before the save is started, so the caller receives the current
        // selection even while the request is still pending.
        setResultData();
        // Saves based on hasChanges alone; this path does not consult changesLeft or show the
        // confirm dialog.
        if (hasChanges()) {
            saveGender();
        }
        super.onLeftClick();
    }

    public void onFinishRequested() {
        closePage();
    }

    @Override
    public void showProgress() {
        super.showProgress();
    }

    @Override
    public void responseFailure(int errorType, String errorMessage) {
        super.responseFailure(errorType, errorMessage);
    }

    @Override
    public void responseSuccess() {

    }

    /**
     * Calls both the base hide and hideProgressWithTip, so either kind of progress shown by the
     * base class is cleared.
     */
    @Override
    public void hideProgress() {
        super.hideProgress();
        hideProgressWithTip();
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtils.setTranslucent(this, null);
        StatusBarUtils.setDarkMode(this);
    }

    @Override
    public void detachView() {
        if (presenter != null) {
            presenter.detachView();
        }

        if (secondaryPresenter != null) {
            secondaryPresenter.detachView();
        }

    }

    @Override
    public void initPresenter() {
        presenter = new ActivityPresenter(this);
        secondaryPresenter = new UserInfoUpdatePresenter(this);
    }

    /**
     * Reads extras only for a RESULT_OK result that carries a Bundle; 1019 is the request code
     * openMoreGenders uses.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 如果返回值是RESULT_OK，说明返回正确
        if (RESULT_OK == resultCode) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            String value = bundle.getString("data");
            switch (requestCode) {
                case 1019:
                    if (!TextUtils.isEmpty(value)) {
                    }
                    break;

                default:
                    break;
            }
        }
    }

    @Subscribe
    public void onEventMainThread(MoreGendersEvent event) {
        LogUtil.logMessage("######MoreGendersEvent事件接收:########\n" + event.toString());
        setMoreGender(event.getGender(), event.getKey());
    }

    public void refreshMoreGenderView() {
    }

    /**
     * Order matters: selectGender(4) calls updateDoneState before key and data are stored, so the
     * final updateDoneState recomputes the result with the new values.
     */
    private void setMoreGender(String data, String key) {
        if (TextUtils.isEmpty(data)) {
            mLayoutMoreGender.setVisibility(View.GONE);
            mLayoutAddMoreAboutYourGender.setVisibility(View.VISIBLE);
        } else {
            mLayoutMoreGender.setVisibility(View.VISIBLE);
            // Example: gender -1 with data "x" checks the non-binary row and sets gender to 4;
            // with gender already 1, the selection is kept.
            if (gender < 0) {
                selectGender(4);
            }
            mLayoutAddMoreAboutYourGender.setVisibility(View.GONE);
        }
        mTvMoreGender.setText(data);
        this.key = key;
        this.data = data;
        refreshMoreGenderView();
        updateDoneState();
    }

    // 1 = female, 2 = male, 4 = non-binary
    private void selectGender(int gender) {
        // Any other value, including -1 or 0, leaves the three rows as they are, yet it is still
        // stored in the field below.
        switch (gender) {
            case 1:
                mCilFemale.setChecked(true);
                mCilMale.setChecked(false);
                mCilNonBinary.setChecked(false);
                break;
            case 2:
                mCilFemale.setChecked(false);
                mCilMale.setChecked(true);
                mCilNonBinary.setChecked(false);
                break;
            case 4:
                mCilFemale.setChecked(false);
                mCilMale.setChecked(false);
                mCilNonBinary.setChecked(true);
                break;
            default:
                break;
        }
        this.gender = gender;
        updateDoneState();
    }

    @Override
    public void setupTheme(int themeMode) {
        super.setupTheme(themeMode);
        mTopBar.applyTitleStyle(themeMode);
        mCilFemale.applyTheme(themeMode);
        mCilMale.applyTheme(themeMode);
        mCilNonBinary.applyTheme(themeMode);
    }
}
