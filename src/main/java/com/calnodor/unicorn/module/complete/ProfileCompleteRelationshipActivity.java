/*
 * Profile-completion step that lets the user pick one relationship value from the list in the
 * current app config, then moves on. init builds the list and bottom button, fills rows from the
 * config labels and applies the theme. Tapping a row stores its parsed value in relationship, and
 * the Next button is enabled only while that value is zero or more. Pressing Next runs
 * saveRelationship, which records the value in UserSessionStore, sends an update through
 * FetchUserInfoService, and then opens either the next unfinished step or ProfileFinishActivity
 * with the before and after completion numbers. Results from the update presenter and the
 * update-success event only hide loading indicators.
 */
package com.calnodor.unicorn.module.complete;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.callback.UserInfoUpdateResultCallback;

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

import presenter.ActivityPresenter;
import presenter.Presenter;

import org.greenrobot.eventbus.Subscribe;

import app.presenter.UserInfoUpdateContract;
import app.presenter.UserInfoUpdatePresenter;

import statusbar.StatusBarUtils;

import util.DisplayUtils;
import util.LogUtil;
import util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class ProfileCompleteRelationshipActivity extends SignUpBaseActivity implements UserInfoUpdateResultCallback {
    public Presenter presenter;
    private CommonItemAdapter adapter;
    private ArrayList<CommonItemBean> items;
    /**
     * Selected relationship value. -1 means nothing is chosen, which keeps Next disabled and keeps
     * saveRelationship from writing into the pending request.
     */
    private int relationship = -1;

    @BindView(R.id.layout_bottom)
    BottomBtnLayout mLayoutBottom;

    @BindView(R.id.tv_title)
    FontBoldTextView mTvTitle;

    @BindView(R.id.tv_info)
    FontSemiBoldTextView mTvInfo;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.layout_root)
    RelativeLayout mLayoutRoot;

    @BindView(R.id.view_cover)
    View mViewCover;

    /**
     * Update presenter created in initPresenter; its results arrive through
     * onUserInfoUpdateSucceeded and onUserInfoUpdateFailed.
     */
    private UserInfoUpdateContract secondPresenter;

    private int lastComplete;
    private int complete;

    private void openFinishPage() {
        // The finish page animates from the last saved progress to the current progress plus 6,
        // the share this step adds. For example, a stored progress of 84 gives a target of 90.
        complete = UserSessionStore.profileCompleteProgress + 6;
        Bundle bundle = new Bundle();
        bundle.putInt("last_complete", UserSessionStore.lastProfileCompleteProgress);
        bundle.putInt("complete", complete);
        startActivity(ProfileFinishActivity.class, bundle);
        // Closing this step means it is not left behind the finish page.
        finish();
    }

    private void saveRelationship() {
        // The pending request lives in UserSessionStore and is created here if absent. A value of
        // -1 is never copied into it.
        if (UserSessionStore.pendingUserInfoRequest == null) {
            UserSessionStore.pendingUserInfoRequest = new UpdateUserInfoRequest();
        }
        if (this.relationship >= 0) {
            UserSessionStore.pendingUserInfoRequest.setRelationships(this.relationship);
        }

        // A separate request that carries only the relationship is what gets sent, so the pending
        // request's other fields are not resent here.
        UpdateUserInfoRequest request = new UpdateUserInfoRequest();
        request.setRelationships(this.relationship);
        // Asks for the next unfinished step after 3, the number passed for this screen. A result
        // of 0 or less leads to the finish page instead.
        int nextStep = UserSessionStore.getNextProfileStep(3);
        if (nextStep > 0) {
            // There is no case 3 and no default. A positive value without a case opens no screen
            // but still saves, adds progress and closes.
            switch (nextStep) {
                case 1:
                    ((BaseActivity) mContext).startActivity(ProfileCompleteHeightActivity.class);
                    break;
                case 2:
                    ((BaseActivity) mContext).startActivity(ProfileCompleteEthnicityActivity.class);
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

            // Adds this step's 6 points to the running progress before moving on, the same amount
            // openFinishPage adds to its target.
            UserSessionStore.profileCompleteProgress += 6;
            FetchUserInfoService.startUpdateUserInfo(AppApplication.getInstance(), request);
            // The cached user info is patched and written back as JSON, so the locally stored copy
            // matches what was sent.
            UserInfoResponse response = UserSessionStore.getUserInfoResponse();
            response.setRelationships(this.relationship);
            UserSessionStore.setUserInfoStr(UserInfoResponse.getJsonStr(response));
            finish();
        } else {
            // Current completion points are read before the update is sent.
            lastComplete = UserSessionStore.getProfileCompletionPoints();

            FetchUserInfoService.startUpdateUserInfo(AppApplication.getInstance(), request);
            openFinishPage();
        }
    }

    private void initData() {
        getIntent().getExtras();

        // Each config label becomes an unchecked row whose value string is later parsed as the
        // relationship number. A null list leaves the screen empty with Next disabled.
        List<LabelBean> relationshipList = UserSessionStore.getCurrentAppConfigBean().getRelationships();
        if (relationshipList != null) {
            for (int i = 0; i < relationshipList.size(); i++) {
                LabelBean labelBean = relationshipList.get(i);
                CommonItemBean item = new CommonItemBean(labelBean.getLabel(), labelBean.getValue(), false);
                items.add(item);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void initView() {
        mLayoutBottom.setBottomBtnLayoutListener(this);
        // Next starts disabled until a row is picked.
        mLayoutBottom.setBtnEnable(false);

        // The adapter holds this same list, so initData can append to it and then just notify.
        items = new ArrayList<>();
        adapter = new CommonItemAdapter(items);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setFocusable(false);

        // This divider sits at index 0. setupTheme removes index 0 and adds a themed divider, so
        // it depends on this one being added first.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1, (int) DisplayUtils.dipToPixelFloat(this, 1.0F), R.color.divider_line_color));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                ((CommonItemAdapter) adapter).setChecked(position);
                List<CommonItemBean> checkedList = ProfileCompleteRelationshipActivity.this.adapter.getCheckedItemList();
                if (checkedList != null && checkedList.size() > 0) {
                    try {
                        // Only the first checked row counts. If its value is not an integer, the
                        // previous relationship value is kept.
                        relationship = Integer.parseInt(checkedList.get(0).getValue());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                } else {
                    // With no row checked, the value resets to -1 so Next turns off again.
                    relationship = -1;
                }
                updateNextButton();
            }
        });

        adapter.setOnlyCheckOne(true);
        adapter.setAtLeastCheckOne(false);

        mLayoutBottom.setBottomBtnLayoutListener(new BottomBtnLayout.BottomBtnLayoutListener() {
            @Override
            public void onButtonClick() {
                // The button routes through onNextClicked to saveRelationship.
                onNextClicked();
            }

            // The back control in the bottom bar does nothing here, like onBackPressed.
            @Override
            public void onBackClick() {

            }
        });

        initListener();
    }

    private void initListener() {

    }

    private void getData() {

    }

    @Override
    public void responseSuccess() {

    }

    @Override
    public void responseFailure(int code, String msg) {
        super.responseFailure(code, msg);
    }

    @Override
    public void onUserInfoUpdateSucceeded(UpdateUserInfoRequest request, CommonResponse response) {
        // unbind nulls the bound views, so the result may arrive after the view is gone; hence the
        // null check.
        if (mLayoutBottom != null) {
            mLayoutBottom.hideLoading();
        }
    }

    @Override
    public void onUserInfoUpdateFailed(int code, String msg) {
        super.responseFailure(code, msg);
        if (mLayoutBottom != null) {
            mLayoutBottom.hideLoading();
        }
    }

    public void updateNextButton() {
        // Any value from 0 upward counts as a choice.
        boolean enable = relationship >= 0;
        mLayoutBottom.setBtnEnable(enable);
    }

    @Override
    public void showProgress() {
        super.showProgress();
    }

    @Override
    public void detachView() {
        // Both presenters are detached, and either may be null if initPresenter has not run.
        if (presenter != null) {
            presenter.detachView();
        }
        if (secondPresenter != null) {
            secondPresenter.detachView();
        }
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
        hideProgressWithTip();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_profile_complete_relationship;
    }

    @Override
    public void init() {
        // Order matters: initView creates the list and adapter that initData fills, and setupTheme
        // swaps the divider that initView added.
        setUseBackExit(true);
        initView();
        initData();
        getData();
        setupTheme(UserSessionStore.getThemeMode());
    }

    @Override
    public void initPresenter() {
        presenter = new ActivityPresenter(this);
        secondPresenter = new UserInfoUpdatePresenter(this);
    }

    @Subscribe
    public void onEventMainThread(UpdateUserInfoSuccessEvent event) {
        LogUtil.logMessage("######UpdateUserInfoSuccessEvent事件接收:########\n" + event.toString());
        hideProgress();
    }

    @Override
    protected void setStatusBar() {
        //状态栏亮色且黑色字体
        StatusBarUtils.setTransparent(this, null);
        StatusBarUtils.setLightMode(this);
    }

    @Override
    public void setupTheme(int theme) {
        super.setupTheme(theme);
        // Theme 1 selects the dark resources; any other value uses the light ones.
        if (theme == 1) {
            StatusBarUtils.setDarkMode(this);

            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line_dark);
            mTvTitle.setTextColor(ResourceUtil.getColorById(R.color.color_f5f));
            mTvInfo.setText(Html.fromHtml(ResourceUtil.getStringById(R.string.my_profile_fill_out_this_info_to_increase_your_chances_of_a_match)));

            // Replaces the divider from initView instead of stacking another one each time a theme
            // is applied.
            mRecyclerView.removeItemDecorationAt(0);
            mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1, (int) DisplayUtils.dipToPixelFloat(this, 1.0F), R.color.divider_line_color_dark));

            mViewCover.setBackgroundResource(R.drawable.bg_common_gradient_white_dark);
        } else {
            StatusBarUtils.setLightMode(this);

            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line);
            mTvTitle.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            mTvInfo.setText(Html.fromHtml(ResourceUtil.getStringById(R.string.profile_complete_info)));

            mRecyclerView.removeItemDecorationAt(0);
            mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1, (int) DisplayUtils.dipToPixelFloat(this, 1.0F), R.color.divider_line_color));

            mViewCover.setBackgroundResource(R.drawable.bg_common_gradient_white);
        }

        // Rebinding the rows lets them pick up the new theme. adapter is null only if this runs
        // before initView.
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }

        mLayoutBottom.setTheme(theme);
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onNextClicked() {
        saveRelationship();
    }
}
