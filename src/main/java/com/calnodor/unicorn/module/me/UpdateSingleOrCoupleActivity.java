/*
 * Lets the user choose between two relationship types, single (1) and couple (2), shows a check
 * mark and a tip for the choice, and hands it back to the caller on leaving. init runs initView,
 * then initData, which reads the starting choice and edit flag from the launching intent, clears
 * the edit-relationships marker in the cached user info and posts a RefreshCompleteEvent, then
 * applies the theme. Taps go through onViewClicked to selectRelationship, which only updates
 * selectedType and redraws the marks. On back or the top bar's left button, a changed choice is
 * written to the session store and returned as a one-item label list with RESULT_OK.
 */
package com.calnodor.unicorn.module.me;

import android.content.Intent;
import android.os.Bundle;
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
import com.calnodor.unicorn.entity.event.RefreshCompleteEvent;
import com.calnodor.unicorn.entity.request.UpdateUserInfoRequest;
import com.calnodor.unicorn.entity.response.CommonResponse;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.module.signup.SignUpBaseActivity;
import com.calnodor.unicorn.service.FetchUserInfoService;
import com.calnodor.unicorn.widgets.custom.TopBar;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import presenter.ActivityPresenter;
import presenter.Presenter;

import statusbar.StatusBarUtils;

import app.presenter.UserInfoUpdateContract;
import app.presenter.UserInfoUpdatePresenter;

import util.DisplayUtils;
import util.ResourceUtil;

public class UpdateSingleOrCoupleActivity extends SignUpBaseActivity implements UserInfoUpdateResultCallback {

    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.layout_root)
    RelativeLayout mLayoutRoot;
    @BindView(R.id.tv_single)
    FontSemiBoldTextView mTvSingle;
    @BindView(R.id.iv_single_check_mark)
    ImageView mIvSingleCheckMark;
    @BindView(R.id.tv_couple)
    FontSemiBoldTextView mTvCouple;
    @BindView(R.id.iv_couple_check_mark)
    ImageView mIvCoupleCheckMark;
    @BindView(R.id.tv_tip)
    FontSemiBoldTextView mTvTip;
    @BindView(R.id.layout_single_or_couple)
    LinearLayout mLayoutSingleOrCouple;

    private UserInfoUpdateContract updatePresenter;
    /**
     * Created in initPresenter together with updatePresenter, and detached with it in detachView.
     */
    public Presenter relationshipPresenter;

    /**
     * Comes from the "is_edit" extra; here it only decides which tip text refreshCheckMarks shows.
     */
    private boolean isEdit = false;

    //-1为未设置，1为[single]，2为[couple]
    private int selectedType = -1;
    /**
     * The choice the screen was opened with; onLeftClick compares against it, so an unchanged
     * choice leaves the session store alone and sets no result.
     */
    private int originalType = -1;

    private void getData() {
    }

    /**
     * Wraps the current choice in a single LabelBean whose value is the type as text ("1" or "2")
     * and whose label is the matching string; for any other type the list still holds the blank
     * LabelBean created first.
     */
    private void returnSelectedLabel() {
        Intent intent = new Intent();
        ArrayList<LabelBean> list = new ArrayList<>();
        LabelBean labelBean = new LabelBean();
        switch (selectedType) {
            case 1:
                labelBean = new LabelBean();
                labelBean.setValue(selectedType + "");
                labelBean.setLabel(ResourceUtil.getStringById(R.string.explore_as_a_single));
                break;
            case 2:
                labelBean = new LabelBean();
                labelBean.setValue(selectedType + "");
                labelBean.setLabel(ResourceUtil.getStringById(R.string.explore_as_a_couple));
                break;
            default:
                break;
        }
        list.add(labelBean);
        // The caller has to read the result under this same key.
        intent.putParcelableArrayListExtra("parcelable_list_obj", list);
        // Only sets the result; the screen is closed by super.onLeftClick afterwards.
        setResult(RESULT_OK, intent);
    }

    private void selectRelationship(int relationshipType) {
        selectedType = relationshipType;
        refreshCheckMarks();
    }

    /**
     * The chosen row gets bg_selected, and every other row gets the dark or light unselected
     * drawable depending on UserSessionStore.isAlwaysAllowed(), not on the theme. Single shows a
     * tip only when editing with a linked partner; couple shows the partner tip unless editing
     * with a partner already linked.
     */
    private void refreshCheckMarks() {
        String tip = "";
        switch (selectedType) {
            case 1:
                if (isEdit && UserSessionStore.hasLinkedPartner()) {
                    tip = ResourceUtil.getStringById(R.string.my_profile_you_are_about_to_explore_as_a_single);
                }
                mIvSingleCheckMark.setImageResource(R.drawable.bg_selected);
                if (UserSessionStore.isAlwaysAllowed()) {
                    mIvCoupleCheckMark.setImageResource(R.drawable.bg_unselect_dark);
                } else {
                    mIvCoupleCheckMark.setImageResource(R.drawable.bg_unselect);
                }
                break;
            case 2:
                if (isEdit) {
                    if (!UserSessionStore.hasLinkedPartner()) {
                        tip = ResourceUtil.getStringById(R.string.partner_your_partner_deserves_to_be_seen_description);
                    }
                } else {
                    tip = ResourceUtil.getStringById(R.string.partner_your_partner_deserves_to_be_seen_description);
                }

                if (UserSessionStore.isAlwaysAllowed()) {
                    mIvSingleCheckMark.setImageResource(R.drawable.bg_unselect_dark);
                } else {
                    mIvSingleCheckMark.setImageResource(R.drawable.bg_unselect);
                }
                mIvCoupleCheckMark.setImageResource(R.drawable.bg_selected);
                break;
            default:
                if (UserSessionStore.isAlwaysAllowed()) {
                    mIvSingleCheckMark.setImageResource(R.drawable.bg_unselect_dark);
                    mIvCoupleCheckMark.setImageResource(R.drawable.bg_unselect_dark);
                } else {
                    mIvSingleCheckMark.setImageResource(R.drawable.bg_unselect);
                    mIvCoupleCheckMark.setImageResource(R.drawable.bg_unselect);
                }
                break;
        }

        // Runs in every case, so a tip left by a previous choice is replaced, or cleared when tip
        // stays "".
        mTvTip.setText(tip);
    }

    /**
     * Without extras, selectedType and originalType both stay -1 and neither row is checked.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            selectedType = bundle.getInt("single_or_couple", -1);
            isEdit = bundle.getBoolean("is_edit", false);
            // Copied after reading, so opening the screen counts as no change.
            originalType = selectedType;
        }
        FetchUserInfoService.checkRelationship(AppApplication.getInstance());
        //选择过了,则取消标记
        UserInfoResponse userInfoResponse = UserSessionStore.getUserInfoResponse();
        if (userInfoResponse != null) {
            // Opening the screen clears the marker, and the user info is saved back as JSON so the
            // cleared value is the one the session keeps.
            userInfoResponse.setShowEditRelationshipsTag(0);
            //update the session store.
            UserSessionStore.setUserInfoStr(UserInfoResponse.getJsonStr(userInfoResponse));
        }
        // Posted after the session store is updated, so listeners that refresh see the cleared
        // marker.
        RefreshCompleteEvent event = new RefreshCompleteEvent();
        EventBus.getDefault().post(event);
        // Draws the starting state, which needs selectedType and isEdit from the extras above.
        refreshCheckMarks();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_update_single_or_couple;
    }

    @Override
    public void init() {
        // setupTheme runs last; it changes text colors, backgrounds and dividers but leaves the
        // check mark drawables set by refreshCheckMarks untouched.
        initView();
        initData();
        getData();
        setupTheme(UserSessionStore.getThemeMode());
    }

    @Override
    public void initPresenter() {
        relationshipPresenter = new ActivityPresenter(this);
        updatePresenter = new UserInfoUpdatePresenter(this);
    }

    @Override
    public void detachView() {
        if (relationshipPresenter != null) {
            relationshipPresenter.detachView();
        }

        if (updatePresenter != null) {
            updatePresenter.detachView();
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same path as the top bar button, so both save and return the
        // choice the same way.
        onLeftClick();
    }

    @Override
    public void onLeftClick() {
        // Example: opened with 2 and the user taps single, so 1 != 2, tag 1 is saved and returned.
        // Tapping couple again restores 2, so nothing is saved and no result is set. The >= 0
        // check skips the untouched -1 state.
        if (selectedType >= 0 && selectedType != originalType) {
            UserInfoResponse userInfoResponse = UserSessionStore.getUserInfoResponse();
            if (userInfoResponse != null) {
                userInfoResponse.setRelationshipsTag(selectedType);
                userInfoResponse.setShowEditRelationshipsTag(0);
                //update the session store.
                UserSessionStore.setUserInfoStr(UserInfoResponse.getJsonStr(userInfoResponse));
            }
            returnSelectedLabel();
        }
        // Called whether or not anything changed, after the result has been set.
        super.onLeftClick();
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
        // Also hides the progress shown with a tip, besides the base class indicator.
        hideProgressWithTip();
    }

    private void initView() {
        DisplayUtils.applyStatusBarPadding(this, mLayoutRoot);
        mTopBar.setTopBarListener(this);
        initListener();
    }

    private void initListener() {

    }

    @Override
    public void onUserInfoUpdateSucceeded(UpdateUserInfoRequest request, CommonResponse response) {

    }

    @Override
    public void onUserInfoUpdateFailed(int code, String msg) {
        // Update failures go to the same base handler as other response failures.
        super.responseFailure(code, msg);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void showProgress() {
        super.showProgress();
    }

    public void onInfoReady() {

    }

    @Override
    public void responseFailure(int code, String msg) {
        super.responseFailure(code, msg);
    }

    @Override
    public void responseSuccess() {

    }

    /**
     * Row ids map to type 1 and 2; any other id is ignored.
     */
    @OnClick({R.id.layout_single, R.id.layout_couple})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_single:
                selectRelationship(1);
                break;
            case R.id.layout_couple:
                selectRelationship(2);
                break;
            default:
                break;
        }
    }

    @Override
    protected void setStatusBar() {
        // setupTheme also picks dark or light status bar mode, from the theme.
        StatusBarUtils.setTransparent(this, null);
        StatusBarUtils.setLightMode(this);
    }

    @Override
    public void setupTheme(int themeMode) {
        super.setupTheme(themeMode);

        // 1 is the dark theme
        if (themeMode == 1) {
            StatusBarUtils.setDarkMode(this);
            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line_dark);
            mTvTip.setTextColor(ResourceUtil.getColorById(R.color.color_f5f));
            mTvSingle.setTextColor(ResourceUtil.getColorById(R.color.color_f5f));
            mTvCouple.setTextColor(ResourceUtil.getColorById(R.color.color_f5f));
            mLayoutSingleOrCouple.setDividerDrawable(ResourceUtil.getDrawableById(R.drawable.divider_dark));
        } else {
            StatusBarUtils.setLightMode(this);
            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line);
            mTvTip.setTextColor(ResourceUtil.getColorById(R.color.font_color_gray));
            mTvSingle.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            mTvCouple.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            mLayoutSingleOrCouple.setDividerDrawable(ResourceUtil.getDrawableById(R.drawable.divider));
        }
        // The title style follows the same theme mode as the rest of the screen.
        mTopBar.applyTitleStyle(themeMode);
    }

}
