/*
 * Shows one step of the profile-completion flow, in which the user picks a single ethnicity from a
 * list built from the current app config. It then moves on to the next unanswered step or to a
 * finish screen. init runs initView before initData because initData fills the list and adapter
 * that initView creates. It runs setupTheme last because setupTheme swaps the divider decoration
 * that initView added. Tapping a row updates selectedEthnicity and enables the bottom button only
 * when a value is chosen. The button leads through onNextClicked to saveAndNavigateNext, which
 * records the choice in UserSessionStore, starts a background update and opens the next screen.
 */
package com.calnodor.unicorn.module.complete;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseActivity;
import com.calnodor.unicorn.common.adapter.CommonItemAdapter;
import com.calnodor.unicorn.common.decoration.DividerItemDecoration;
import com.calnodor.unicorn.entity.common.CommonItemBean;
import com.calnodor.unicorn.entity.common.LabelBean;
import com.calnodor.unicorn.entity.event.UpdateUserInfoSuccessEvent;
import com.calnodor.unicorn.entity.request.UpdateUserInfoRequest;
import com.calnodor.unicorn.entity.response.CommonResponse;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.module.signup.SignUpBaseActivity;
import com.calnodor.unicorn.service.FetchUserInfoService;
import com.calnodor.unicorn.widgets.custom.BottomBtnLayout;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

import app.presenter.UserInfoUpdatePresenter;
import app.presenter.UserInfoUpdateContract;

import app.callback.UserInfoUpdateResultCallback;

import util.LogUtil;
import util.ResourceUtil;
import util.DisplayUtils;

import presenter.Presenter;
import presenter.ActivityPresenter;

import org.greenrobot.eventbus.Subscribe;

import statusbar.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class ProfileCompleteEthnicityActivity extends SignUpBaseActivity implements UserInfoUpdateResultCallback {

    public Presenter presenter;
    private UserInfoUpdateContract viewPresenter;
    @BindView(R.id.layout_bottom)
    BottomBtnLayout mLayoutBottom;
    @BindView(R.id.layout_root)
    RelativeLayout mLayoutRoot;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_info)
    FontSemiBoldTextView mTvInfo;
    @BindView(R.id.tv_title)
    FontBoldTextView mTvTitle;
    @BindView(R.id.view_cover)
    View mViewCover;
    /**
     * Integer value of the checked ethnicity row. -1 means nothing is checked, which keeps the
     * next button disabled and leaves the shared pending request unchanged.
     */
    private int selectedEthnicity = -1;
    private ArrayList<CommonItemBean> items;
    private CommonItemAdapter adapter;
    private int completeValue, lastCompleteValue;

    /**
     * 完成资料引导后中间页
     */
    private void openFinishPage() {
        // The finish page receives the stored progress plus this step's 6 points, because the
        // final branch never adds them to the store. For example, stored progress 30 is sent as
        // complete = 36, next to the stored last progress as last_complete.
        completeValue = UserSessionStore.profileCompleteProgress + 6;
        Bundle bundle = new Bundle();
        bundle.putInt("last_complete", UserSessionStore.lastProfileCompleteProgress);
        bundle.putInt("complete", completeValue);
        startActivity(ProfileFinishActivity.class, bundle);
        // Closing this step means it is not left underneath the finish page.
        finish();
    }

    private void saveAndNavigateNext() {
        // The pending request is shared across the profile steps and is created by whichever step
        // saves first. This step adds its field to whatever earlier steps have already stored
        // there.
        if (UserSessionStore.pendingUserInfoRequest == null) {
            UserSessionStore.pendingUserInfoRequest = new UpdateUserInfoRequest();
        }

        // Keeps -1 out of the shared request when no row is checked.
        if (selectedEthnicity >= 0) {
            UserSessionStore.pendingUserInfoRequest.setEthnicity(selectedEthnicity);
        }

        // A separate request carrying only the ethnicity is what gets sent to the server now,
        // while the shared pending request keeps accumulating answers.
        UpdateUserInfoRequest request = new UpdateUserInfoRequest();
        request.setEthnicity(selectedEthnicity);

        // step numbers: 1 height, 2 ethnicity, 3 relationship, 4 body type, 5 kinks, 6 about
        int nextStep = UserSessionStore.getNextProfileStep(2);
        // getNextProfileStep(2) asks for the step after ethnicity. A positive result names the
        // screen to open, and zero or less means the flow is done and goes to the finish page. A
        // result with no matching case starts no activity, but the rest of this branch still runs.
        if (nextStep > 0) {
            switch (nextStep) {
                case 1:
                    ((BaseActivity) mContext).startActivity(ProfileCompleteHeightActivity.class);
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
            // Progress is raised by 6 points for this answered step. For example, 30 becomes 36
            // before the next step reads it.
            UserSessionStore.profileCompleteProgress += 6;
            FetchUserInfoService.startUpdateUserInfo(AppApplication.getInstance(), request);
            // The cached user info is updated and saved back as JSON, so later reads through
            // UserSessionStore return the new ethnicity.
            UserInfoResponse infoResponse = UserSessionStore.getUserInfoResponse();
            infoResponse.setEthnicity(selectedEthnicity);
            UserSessionStore.setUserInfoStr(UserInfoResponse.getJsonStr(infoResponse));
            finish();
        } else {
            //complete
            lastCompleteValue = UserSessionStore.getProfileCompletionPoints();
            // On the last step only the server update is started. The cached user info JSON is not
            // rewritten, and openFinishPage finishes this activity.
            FetchUserInfoService.startUpdateUserInfo(AppApplication.getInstance(), request);
            openFinishPage();
        }
    }

    /**
     * Builds one unchecked row per ethnicity label from the app config, keeping the label's value
     * as the row value that the click handler later parses to an int. A null list leaves the rows
     * empty, so the next button can never be enabled.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        List<LabelBean> ethnicities = UserSessionStore.getCurrentAppConfigBean().getEthnicities();

        if (ethnicities != null) {
            for (int i = 0; i < ethnicities.size(); i++) {
                LabelBean bean = ethnicities.get(i);
                CommonItemBean itemBean = new CommonItemBean(bean.getLabel(), bean.getValue(), false);
                items.add(itemBean);
            }
        }
        // The adapter was built over this same list in initView, so a notify is enough to show the
        // added rows.
        adapter.notifyDataSetChanged();
    }

    /**
     * Must run before initData and setupTheme. It creates the item list and adapter, and it adds
     * the single divider decoration that setupTheme later replaces at index 0.
     */
    private void initView() {
        mLayoutBottom.setBottomBtnLayoutListener(this);
        // Disabled at first because no ethnicity is checked yet.
        mLayoutBottom.setBtnEnable(false);
        items = new ArrayList<>();
        adapter = new CommonItemAdapter(items);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setFocusable(false);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1,
                (int) DisplayUtils.dipToPixelFloat(this, 1.0F), R.color.divider_line_color));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                CommonItemAdapter itemAdapter = (CommonItemAdapter) adapter;
                // The first checked item is taken as the choice. A null or empty checked list
                // resets the choice to -1, which disables the button.
                itemAdapter.setChecked(position);
                List<CommonItemBean> items = ProfileCompleteEthnicityActivity.this.adapter.getCheckedItemList();
                if (items != null && items.size() > 0) {
                    try {
                        // A value that is not an integer is only logged, so selectedEthnicity
                        // keeps its previous value and the button state follows that old value.
                        selectedEthnicity = Integer.parseInt(items.get(0).getValue());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                } else {
                    selectedEthnicity = -1;
                }
                updateButtonState();
            }
        });
        // These check rules are set before any tap can arrive, so they already govern the first
        // click.
        adapter.setOnlyCheckOne(true);
        adapter.setAtLeastCheckOne(false);

        // The bottom button leads to onNextClicked, and its back action does nothing, in line with
        // the ignored system back press.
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
    }

    /**
     * Only clears the button's loading state. Navigation does not wait for this callback, because
     * saveAndNavigateNext moves on right after starting the update.
     */
    @Override
    public void onUserInfoUpdateSucceeded(UpdateUserInfoRequest request, CommonResponse response) {
        if (mLayoutBottom != null) {
            mLayoutBottom.hideLoading();
        }
    }

    /**
     * For example, a selection of 0 enables the button, while -1 disables it.
     */
    public void updateButtonState() {
        boolean isEnable = selectedEthnicity >= 0;
        mLayoutBottom.setBtnEnable(isEnable);
    }

    /**
     * Detaches both presenters made in initPresenter and skips any that were never created.
     */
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
     * With no thread mode given, EventBus calls this on the thread that posts the event. It only
     * logs the event and hides progress.
     */
    @Subscribe
    public void onEventMainThread(UpdateUserInfoSuccessEvent event) {
        LogUtil.logMessage("######UpdateUserInfoSuccessEvent事件接收:########\n" + event.toString());
        hideProgress();
    }

    /**
     * Shows the failure through the base handler, then clears the loading state if the bottom view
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
     * Mode 1 selects the dark resources, and any other value selects the light ones. Each branch
     * removes decoration 0 before adding a divider in the matching color, so only one divider
     * stays on the list. This depends on initView having added one, since removing index 0 from a
     * list with no decorations throws.
     */
    @Override
    public void setupTheme(int mode) {
        super.setupTheme(mode);
        if (mode == 1) {
            StatusBarUtils.setDarkMode(this);
            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line_dark);
            mTvTitle.setTextColor(ResourceUtil.getColorById(R.color.color_f5f));
            mTvInfo.setText(Html.fromHtml(ResourceUtil.getStringById(R.string.my_profile_fill_out_this_info_to_increase_your_chances_of_a_match)));

            mRecyclerView.removeItemDecorationAt(0);
            mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1,
                    (int) DisplayUtils.dipToPixelFloat(this, 1.0F), R.color.divider_line_color_dark));
            mViewCover.setBackgroundResource(R.drawable.bg_common_gradient_white_dark);
        } else {
            StatusBarUtils.setLightMode(this);
            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line);
            mTvTitle.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            mTvInfo.setText(Html.fromHtml(ResourceUtil.getStringById(R.string.profile_complete_info)));

            mRecyclerView.removeItemDecorationAt(0);
            mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1,
                    (int) DisplayUtils.dipToPixelFloat(this, 1.0F), R.color.divider_line_color));
            mViewCover.setBackgroundResource(R.drawable.bg_common_gradient_white);
        }
        // Rebinds the rows after the theme change. The adapter is null only if this runs before
        // initView.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        mLayoutBottom.setTheme(mode);
    }

    private void getData() {

    }

    private void initListener() {

    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_profile_complete_ethnicity;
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
