/*
 * Shows the kinks from the current app config as a multi-select list, enables the bottom button
 * once at least one is checked, and on that button saves the choice and moves the profile flow on.
 * init builds the list and bottom bar, fills the list, then applies the theme, and setupTheme
 * relies on the divider that initView adds. On save, the checked ids go into the shared pending
 * request in UserSessionStore and are sent through FetchUserInfoService. Control then passes to
 * the next step screen chosen by UserSessionStore.getNextProfileStep(5), or to
 * ProfileFinishActivity when it returns zero or less.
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

import org.greenrobot.eventbus.Subscribe;

import app.presenter.UserInfoUpdateContract;
import app.presenter.UserInfoUpdatePresenter;

import presenter.ActivityPresenter;
import presenter.Presenter;

import util.DisplayUtils;
import util.LogUtil;
import util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;
import statusbar.StatusBarUtils;

public class ProfileCompleteKinksActivity extends SignUpBaseActivity implements UserInfoUpdateResultCallback {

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
     * Rows backing the adapter: one per config kink, all unchecked at start, filled once by
     * initData.
     */
    private ArrayList<CommonItemBean> items;
    private CommonItemAdapter adapter;

    private int pendingIndex = -1;
    /**
     * Progress value passed to ProfileFinishActivity as "complete"; set only in navigateToFinish.
     */
    private int completeStep;
    private int lastCompleteStep;

    public Presenter presenter;

    private UserInfoUpdateContract secondPresenter;

    /**
     * Snapshot of checked kink ids, refreshed on every row click; updateNextButton reads it to
     * decide whether the button is enabled.
     */
    private List<Integer> checkedKinks;

    @Override
    protected void setStatusBar() {
        StatusBarUtils.setTranslucent(this, null);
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
    public int getLayoutResource() {
        return R.layout.activity_profile_complete_kinks;
    }

    @Override
    public void initPresenter() {
        presenter = new ActivityPresenter(this);
        secondPresenter = new UserInfoUpdatePresenter(this);
    }

    @Override
    public void setupTheme(int themeMode) {
        super.setupTheme(themeMode);
        // Mode 1 selects the dark resources; any other value falls through to the light ones.
        if (themeMode == 1) {
            StatusBarUtils.setDarkMode(this);
            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line_dark);
            mTvTitle.setTextColor(ResourceUtil.getColorById(R.color.color_f5f));
            mTvInfo.setText(Html.fromHtml(ResourceUtil.getStringById(R.string.my_profile_fill_out_this_info_to_increase_your_chances_of_a_match)));
            // Drops the current divider, added by initView or an earlier call, so dividers do not
            // stack; RecyclerView throws if no decoration is present at index 0.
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
        // Rebinds the existing rows so they redraw under the new theme.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        mLayoutBottom.setTheme(themeMode);
    }

    private void getData() {

    }


    private void initView() {
        mLayoutBottom.setBottomBtnLayoutListener(this);
        // Stays disabled until a click leaves at least one row checked.
        mLayoutBottom.setBtnEnable(false);

        items = new ArrayList();
        adapter = new CommonItemAdapter(items);
        // Lets several rows be checked at once.
        adapter.setOnlyCheckOne(false);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setFocusable(false);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1, (int) DisplayUtils.dipToPixelFloat(this, 1.0F), R.color.divider_line_color));
        mRecyclerView.setAdapter(adapter);

        // Each tap updates the adapter's check state for that row, then recomputes the checked ids
        // and the button state from the adapter.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                ((CommonItemAdapter) adapter).setChecked(position);
                checkedKinks = getCheckedKinkIds();
                updateNextButton();
            }
        });


        adapter.setAtLeastCheckOne(false);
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


    private void initListener() {

    }


    /**
     * Each config LabelBean becomes a row carrying its label and value. If the config has no kinks
     * list, the list stays empty and the button can never be enabled.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        List<LabelBean> kinks = UserSessionStore.getCurrentAppConfigBean().getKinks();
        if (kinks != null) {
            for (int i = 0; i < kinks.size(); i++) {
                LabelBean bean = kinks.get(i);
                CommonItemBean item = new CommonItemBean(bean.getLabel(), bean.getValue(), false);
                items.add(item);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * custom BtnNext click
     */
    @Override
    public void onNextClicked() {
        saveKinks();


    }

    private void saveKinks() {
        // The pending request is created lazily and held in UserSessionStore, so it can collect
        // answers across the profile steps. Its kinks are set only when the selection is
        // non-empty, so an empty choice leaves any earlier value in place.
        if (UserSessionStore.pendingUserInfoRequest == null) {
            UserSessionStore.pendingUserInfoRequest = new UpdateUserInfoRequest();
        }
        List<Integer> kinkIds = getCheckedKinkIds();

        if (kinkIds != null && kinkIds.size() > 0) {
            UserSessionStore.pendingUserInfoRequest.setKinks(kinkIds);
        }

        // A separate request holding only the kinks is what gets uploaded; it is sent even when
        // the list is empty.
        UpdateUserInfoRequest request = new UpdateUserInfoRequest();
        request.setKinks(kinkIds);


        // 5 matches this screen's own case below. A result from 1 to 6 opens the matching screen.
        // Any other positive value opens nothing, but still saves and finishes.
        int step2 = UserSessionStore.getNextProfileStep(5);

        if (step2 > 0) {
            switch (step2) {
                case 1:
                    ((BaseActivity) mContext).startActivity(ProfileCompleteHeightActivity.class);
                    break;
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
                default:
                    break;
            }
            // Each completed step adds 6 to the shared progress counter.
            UserSessionStore.profileCompleteProgress += 6;

            FetchUserInfoService.startUpdateUserInfo(AppApplication.getInstance(), request);

            //store update locally

            UserInfoResponse localUserInfo =  UserSessionStore.getUserInfoResponse();
            // Mirrors the new kinks into the cached user info and stores it again as JSON, so
            // local data matches what was sent.
            localUserInfo.setKinks(kinkIds);
            UserSessionStore.setUserInfoStr( UserInfoResponse.getJsonStr(localUserInfo));

            // Closes this step so the next screen replaces it.
            finish();
        } else {
            // No steps remain: upload, then show the finish screen.
            lastCompleteStep = UserSessionStore.getProfileCompletionPoints();
            FetchUserInfoService.startUpdateUserInfo(AppApplication.getInstance(), request);
            navigateToFinish();
        }
    }




    /**
     * Reads the adapter's checked rows and parses each row's value string as an int. A non-numeric
     * value throws NumberFormatException, null rows are skipped, and an empty selection gives an
     * empty list, never null.
     */
    private List<Integer> getCheckedKinkIds() {
        List<Integer> kinkIds = new ArrayList<>();
        List<CommonItemBean> checkedBeans = adapter.getCheckedItemList();
        List<LabelBean> localKinks = new ArrayList<>();
        for (CommonItemBean commonItemBean : checkedBeans) {
            if (commonItemBean != null) {
                LabelBean l = new LabelBean();
                kinkIds.add(Integer.parseInt(commonItemBean.getValue()));
            }
        }
        return kinkIds;
    }


    private void navigateToFinish() {
        // The shared counter itself is not raised here. For example, progress 24 passes "complete"
        // as 30, alongside lastProfileCompleteProgress as "last_complete".
        completeStep = UserSessionStore.profileCompleteProgress + 6;
        Bundle b = new Bundle();
        b.putInt("last_complete", UserSessionStore.lastProfileCompleteProgress);
        b.putInt("complete", completeStep);
        startActivity(ProfileFinishActivity.class, b);
        finish();
    }



    /**
     * EventBus handler: a successful user-info update only logs the event and clears the progress
     * UI.
     */
    @Subscribe
    public void onEventMainThread(UpdateUserInfoSuccessEvent updateUserInfoSuccessEvent) {
        LogUtil.logMessage("######UpdateUserInfoSuccessEvent事件接收:########\n" + updateUserInfoSuccessEvent.toString());
        hideProgress();
    }

    /**
     * No super call, so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onUserInfoUpdateSucceeded(UpdateUserInfoRequest request, CommonResponse commonResponse) {
        // The null check guards against callbacks that arrive after the view fields were cleared.
        if (mLayoutBottom != null) {
            mLayoutBottom.hideLoading();
        }
    }

    @Override
    public void onUserInfoUpdateFailed(int statusCode, String reason) {
        // Calls the base handler directly rather than this class's own override.
        super.responseFailure(statusCode, reason);
        if (mLayoutBottom != null) {
            mLayoutBottom.hideLoading();
        }
    }

    @Override
    public void responseFailure(int statusCode, String reason) {
        super.responseFailure(statusCode, reason);
    }

    @Override
    public void responseSuccess() {

    }

    @Override
    public void showProgress() {
        super.showProgress();
    }

    @Override
    public void hideProgress() {
        // Also clears the tip-style progress shown by the base class.
        super.hideProgress();
        hideProgressWithTip();
    }

    public void updateNextButton() {

        // The button is enabled exactly when at least one kink id is checked.
        final boolean isDone = ((checkedKinks != null && checkedKinks.size() > 0));
        mLayoutBottom.setBtnEnable(isDone);

    }

    @Override
    public void detachView() {
        // Detaches both presenters made in initPresenter; the null checks cover a detach before
        // they exist.
        if (null != presenter) {
            presenter.detachView();
        }
        if (null != secondPresenter) {
            secondPresenter.detachView();
        }
    }

}
