/*
 * Shows a single-choice list of body types read from the app config, lets the user pick one, and
 * on the bottom button stores the choice and moves to the next profile step. init builds the list
 * and adapter, fills it from UserSessionStore, then applies the theme, which swaps the divider
 * decoration added during setup. A tap updates selectedBodyType, and that value gates the bottom
 * button, whose listener runs saveAndNext. saveAndNext writes the value into the shared pending
 * request, starts FetchUserInfoService with a fresh request, and opens either another profile step
 * or the finish screen before closing this one.
 */
package com.calnodor.unicorn.module.complete;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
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

import java.util.ArrayList;
import java.util.List;

import presenter.ActivityPresenter;
import presenter.Presenter;

import app.presenter.UserInfoUpdateContract;
import app.presenter.UserInfoUpdatePresenter;

import statusbar.StatusBarUtils;

import util.DisplayUtils;
import util.LogUtil;
import util.ResourceUtil;

public class ProfileCompleteBodyTypeActivity extends SignUpBaseActivity
    implements UserInfoUpdateResultCallback {

  @BindView(R.id.layout_root)
  RelativeLayout mLayoutRoot;

  @BindView(R.id.layout_bottom)
  BottomBtnLayout mLayoutBottom;

  @BindView(R.id.tv_title)
  FontBoldTextView mTvTitle;

  @BindView(R.id.tv_info)
  FontSemiBoldTextView mTvInfo;

  @BindView(R.id.recycler_view)
  RecyclerView mRecyclerView;

  @BindView(R.id.view_cover)
  View mViewCover;

  //data
  private int completeProgress;
  private int savedComplete;
  /**
   * Holds -1 while nothing is selected; any value of 0 or more enables the bottom button and is
   * sent on save.
   */
  private int selectedBodyType = -1;

  private CommonItemAdapter adapter;
  /**
   * Owned by the adapter as its data list, so items added here show up only after
   * notifyDataSetChanged.
   */
  private ArrayList<CommonItemBean> bodyTypeItems;

  public Presenter presenter;
  private UserInfoUpdateContract detailPresenter;

  @Override
  public int getLayoutResource() {
    return R.layout.activity_profile_complete_body_type;
  }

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
    Bundle bundle = getIntent().getExtras();
    // Each config label becomes one unchecked item whose value string is later parsed as the body
    // type; a null config list leaves the picker empty.
    List<LabelBean> labelBeans = UserSessionStore.getCurrentAppConfigBean().getBody_types();
    if (labelBeans != null) {
      for (int i = 0; i < labelBeans.size(); i++) {
        LabelBean lableBean = labelBeans.get(i);
        CommonItemBean bean = new CommonItemBean(lableBean.getLabel(), lableBean.getValue(), false);
        bodyTypeItems.add(bean);
      }
    }
    adapter.notifyDataSetChanged();
  }

  private void initView() {
    mLayoutBottom.setBottomBtnLayoutListener(this);
    mLayoutBottom.setBtnEnable(false);

    //Body type picker
    bodyTypeItems = new ArrayList<>();
    adapter = new CommonItemAdapter(bodyTypeItems);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    mRecyclerView.setNestedScrollingEnabled(false);
    mRecyclerView.setHasFixedSize(true);
    mRecyclerView.setFocusable(false);
    mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayout.VERTICAL,
        (int) DisplayUtils.dipToPixelFloat(this, 1), R.color.divider_line_color));
    mRecyclerView.setAdapter(adapter);

    // The listener reads the adapter's checked items after setChecked, so the selection survives
    // only through selectedBodyType.
    mRecyclerView.addOnItemTouchListener(
        new OnItemClickListener() {
          @Override
          public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            ((CommonItemAdapter) adapter).setChecked(position);
            List<CommonItemBean> selectedItems =
                ProfileCompleteBodyTypeActivity.this.adapter.getCheckedItemList();
            if (selectedItems != null && selectedItems.size() > 0) {
              try {
                // For example, a checked item with value "3" sets selectedBodyType to 3 and
                // enables the button; a non-numeric value is caught and leaves the previous
                // selection unchanged.
                selectedBodyType = Integer.parseInt(selectedItems.get(0).getValue());
              } catch (NumberFormatException e) {
                e.printStackTrace();
              }
            } else {
              // When the adapter reports no checked item, the selection resets to -1 and the
              // button is disabled.
              selectedBodyType = -1;
            }
            updateButtonEnabled();
          }
        });

    // Single choice is what lets the click handler take only the first checked item.
    adapter.setOnlyCheckOne(true);
    adapter.setAtLeastCheckOne(false);

    // Replaces the listener set at the top of initView, so the button press reaches onNextClicked
    // through this anonymous listener.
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

  @Override
  public void onUserInfoUpdateSucceeded(UpdateUserInfoRequest requestBean,
      CommonResponse response) {
    if (mLayoutBottom != null) {
      mLayoutBottom.hideLoading();
    }
  }

  @Override
  public void onUserInfoUpdateFailed(int errorCode, String errorMsg) {
    super.responseFailure(errorCode, errorMsg);
    if (mLayoutBottom != null) {
      mLayoutBottom.hideLoading();
    }
  }

  /**
   * Called after every tap, so the button state always follows selectedBodyType.
   */
  public void updateButtonEnabled() {
    boolean hasBodyType = selectedBodyType >= 0;
    mLayoutBottom.setBtnEnable(hasBodyType);
  }

  private void initListener() {

  }

  @Override public void onNextClicked() {
    saveAndNext();
  }

  /**
   * The empty body means the system back press never reaches the superclass handling.
   */
  @Override public void onBackPressed() {

  }

  private void saveAndNext() {
    // The pending request is shared through UserSessionStore, so the first step to run creates it
    // and later steps add to it.
    if (UserSessionStore.pendingUserInfoRequest == null) {
      UserSessionStore.pendingUserInfoRequest = new UpdateUserInfoRequest();
    }

    if (selectedBodyType >= 0)
      UserSessionStore.pendingUserInfoRequest.setBodyTypes(selectedBodyType);

    // A separate request that carries only the body type; this one goes to FetchUserInfoService,
    // while the shared pending request keeps collecting values across steps.
    UpdateUserInfoRequest request = new UpdateUserInfoRequest();

    request.setBodyTypes(selectedBodyType);

    // The next step number is asked for relative to step 4; cases 1, 2, 3, 5 and 6 each open one
    // other profile screen, and any other positive value opens nothing but still saves and
    // finishes.
    int state = UserSessionStore.getNextProfileStep(4);
    // Zero or less is treated as no step left, which leads to the finish screen.
    if (state > 0) {
      switch (state) {
        case 1:
          ((BaseActivity) mContext).startActivity(ProfileCompleteHeightActivity.class);
          break;
        case 2:
          ((BaseActivity) mContext).startActivity(ProfileCompleteEthnicityActivity.class);
          break;
        case 3:
          ((BaseActivity) mContext).startActivity(ProfileCompleteRelationshipActivity.class);
          break;
        case 5:
          ((BaseActivity) mContext).startActivity(ProfileCompleteKinksActivity.class);
          break;
        case 6:
          ((BaseActivity) mContext).startActivity(ProfileCompleteAboutActivity.class);
          break;
      }
      // Adds 6 to the shared progress counter that later screens read.
      UserSessionStore.profileCompleteProgress = UserSessionStore.profileCompleteProgress + 6;
      FetchUserInfoService.startUpdateUserInfo(AppApplication.getInstance(), request);
      // The cached user info is updated and written back as JSON so other screens see the new body
      // type without waiting for the server.
      UserInfoResponse userInfoResponse = UserSessionStore.getUserInfoResponse();
      userInfoResponse.setBodyTypes(selectedBodyType);
      UserSessionStore.setUserInfoStr(UserInfoResponse.getJsonStr(userInfoResponse));
      finish();
    } else {
      savedComplete = UserSessionStore.getProfileCompletionPoints();
      FetchUserInfoService.startUpdateUserInfo(AppApplication.getInstance(), request);
      openFinishActivity();
    }
  }

  private void openFinishActivity() {
    // For example, with a stored progress of 40 the finish screen receives 46 as "complete" and
    // the stored last progress as "last_complete"; the stored counter itself is not changed on
    // this path.
    completeProgress = UserSessionStore.profileCompleteProgress + 6;
    Bundle bundle = new Bundle();
    bundle.putInt("last_complete", UserSessionStore.lastProfileCompleteProgress);
    bundle.putInt("complete", completeProgress);
    startActivity(ProfileFinishActivity.class, bundle);
    finish();
  }

  @Override
  public void initPresenter() {
    presenter = new ActivityPresenter(this);
    detailPresenter = new UserInfoUpdatePresenter(this);
  }

  @Override
  public void responseSuccess() {

  }

  @Override
  public void responseFailure(int errorCode, String errorMessage) {
    super.responseFailure(errorCode, errorMessage);
  }

  @Override
  public void showProgress() {
    super.showProgress();
  }

  @Override
  public void hideProgress() {
    super.hideProgress();
    // Also clears any progress tip shown along with the regular progress indicator.
    hideProgressWithTip();
  }

  @Subscribe
  public void onEventMainThread(final UpdateUserInfoSuccessEvent event) {
    LogUtil.logMessage("######UpdateUserInfoSuccessEvent事件接收:########\n" + event.toString());
    hideProgress();
  }

  @Override
  public void detachView() {
    if (presenter != null) {
      presenter.detachView();
    }
    if (detailPresenter != null) {
      detailPresenter.detachView();
    }
  }

  @Override
  protected void setStatusBar() {
    StatusBarUtils.setTransparent(this, null);
    StatusBarUtils.setLightMode(this);
  }

  @Override
  public void setupTheme(int mode) {
    super.setupTheme(mode);
    // Mode 1 selects the dark colours and drawables; every other value uses the light set.
    if (mode == 1) {
      StatusBarUtils.setDarkMode(this);
      mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line_dark);
      mTvTitle.setTextColor(ResourceUtil.getColorById(R.color.color_f5f));
      mTvInfo.setText(Html.fromHtml(
          ResourceUtil.getStringById(
              R.string.my_profile_fill_out_this_info_to_increase_your_chances_of_a_match)));
      // Index 0 is the divider added in initView, so removing it before adding the themed one
      // keeps exactly one divider on the list.
      mRecyclerView.removeItemDecorationAt(0);
      mRecyclerView.addItemDecoration(
          new DividerItemDecoration(this, LinearLayout.VERTICAL,
              (int) DisplayUtils.dipToPixelFloat(this, 1), R.color.divider_line_color_dark));
      mViewCover.setBackgroundResource(R.drawable.bg_common_gradient_white_dark);
    } else {
      StatusBarUtils.setLightMode(this);
      mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line);
      mTvTitle.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
      mTvInfo.setText(Html.fromHtml(ResourceUtil.getStringById(R.string.profile_complete_info)));
      mRecyclerView.removeItemDecorationAt(0);
      mRecyclerView.addItemDecoration(
          new DividerItemDecoration(this, LinearLayout.VERTICAL,
              (int) DisplayUtils.dipToPixelFloat(this, 1), R.color.divider_line_color));
      mViewCover.setBackgroundResource(R.drawable.bg_common_gradient_white);
    }

    // Rebinds the rows so item views pick up the new theme.
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
    mLayoutBottom.setTheme(mode);
  }
}
