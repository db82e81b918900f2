/*
 * Screen where the user picks single (tag 1) or couple (tag 2), either during sign-up or, when the
 * is_edit extra is set, while editing the profile. init builds the views, reads the launch extras
 * and applies the theme. A tap on either card sets relationshipsTag, and updateSelectionUi then
 * redraws the check marks and tip and enables the bottom button. That button calls onNextClicked,
 * which sends the tag through UserInfoUpdatePresenter. In edit mode it only does so when the
 * choice changed. On success the cached user info in UserSessionStore is updated, and
 * finishAfterSave decides where to go next and posts a RefreshCompleteEvent.
 */
package com.calnodor.unicorn.module.signup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.entity.common.LabelBean;
import com.calnodor.unicorn.entity.event.RefreshCompleteEvent;
import com.calnodor.unicorn.entity.request.UpdateUserInfoRequest;
import com.calnodor.unicorn.entity.response.CommonResponse;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.service.FetchUserInfoService;
import com.calnodor.unicorn.widgets.custom.BottomBtnLayout;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

import app.callback.UserInfoUpdateResultCallback;
import app.presenter.UserInfoUpdateContract;
import app.presenter.UserInfoUpdatePresenter;

import util.DisplayUtils;
import util.ResourceUtil;

import statusbar.StatusBarUtils;

import org.greenrobot.eventbus.EventBus;

import presenter.ActivityPresenter;
import presenter.Presenter;

import java.util.ArrayList;

public class SignUpSingleOrCoupleActivity extends SignUpBaseActivity
        implements UserInfoUpdateResultCallback {
  public Presenter presenter;

  @BindView(R.id.iv_close)
  ImageView mIvClose;
  @BindView(R.id.layout_bottom)
  BottomBtnLayout mLayoutBottom;
  @BindView(R.id.layout_top_op)
  RelativeLayout mLayoutTopOp;
  @BindView(R.id.tv_info)
  FontSemiBoldTextView mTvInfo;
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
  @BindView(R.id.layout_root)
  RelativeLayout mLayoutRoot;
  @BindView(R.id.tv_title)
  FontBoldTextView mTvTitle;
  @BindView(R.id.layout_single_or_couple)
  LinearLayout mLayoutSingleOrCouple;

  /**
   * Created in initPresenter. done() sends nothing while this is null.
   */
  private UserInfoUpdateContract updatePresenter;

  /**
   * Read from the extras. It decides whether the top bar shows, the button text, whether an
   * unchanged choice is saved, and where the screen goes after saving.
   */
  private boolean isEdit = false;
  private boolean isFromDiscover;
  /** 1 = single, 2 = couple, -1 = nothing selected. */
  private int relationshipsTag = -1;
  /** Value passed in at launch, used to detect whether the user changed it. */
  private int initialRelationshipsTag = -1;

  @Override
  protected void setStatusBar() {
    StatusBarUtils.setTransparent(this, null);
    StatusBarUtils.setLightMode(this);
  }

  /**
   * initView must run before initData. initView disables the button, and initData's
   * updateSelectionUi then re-enables it when a tag was passed in. Swapping the two calls would
   * leave a preselected screen with a disabled button.
   */
  @Override
  public void init() {
    initView();
    initData();
    getData();

    setupTheme(UserSessionStore.getThemeMode());
  }

  /**
   * Theme 1 only calls setDarkMode. Any other value switches to light mode and recolours the
   * title, texts, divider, background and close icon. The bottom layout gets the theme in both
   * cases.
   */
  @Override
  public void setupTheme(int themeMode) {
    super.setupTheme(themeMode);
    if (themeMode == 1) {
      StatusBarUtils.setDarkMode(this);
    } else {
      StatusBarUtils.setLightMode(this);
      mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line);
      mTvTitle.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
      mTvInfo.setTextColor(ResourceUtil.getColorById(R.color.font_color_gray));
      mTvTip.setTextColor(ResourceUtil.getColorById(R.color.font_color_gray));
      mTvSingle.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
      mTvCouple.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
      mLayoutSingleOrCouple.setDividerDrawable(ResourceUtil.getDrawableById(R.drawable.divider));
      mIvClose.setImageResource(R.drawable.close_2);
    }

    mLayoutBottom.setTheme(themeMode);
  }

  @Override
  public void showProgress() {
    super.showProgress();
  }

  /**
   * Also clears the tip-style progress, not only the base one.
   */
  @Override
  public void hideProgress() {
    super.hideProgress();

    hideProgressWithTip();
  }

  /**
   * The update presenter is given this activity, which implements UserInfoUpdateResultCallback, so
   * results come back through onUserInfoUpdateSucceeded or onUserInfoUpdateFailed.
   */
  @Override
  public void initPresenter() {
    presenter = new ActivityPresenter(this);

    updatePresenter = new UserInfoUpdatePresenter(this);
  }

  @Override
  public int getLayoutResource() {
    return R.layout.activity_sign_in_single_or_couple;
  }

  private void getData() {}

    private void initListener() {
    }

  /**
   * Without extras, the tag stays -1 and sign-up mode is used. For example, extras
   * single_or_couple=2 and is_edit=true select the couple card, show the top bar, label the button
   * as done, and record 2 as the initial tag.
   */
  private void initData() {
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      relationshipsTag = bundle.getInt("single_or_couple", -1);
      isEdit = bundle.getBoolean("is_edit", false);
      isFromDiscover = bundle.getBoolean("is_from_discover", false);
      // This copy of the launch value is what onNextClicked, updateSelectionUi and finishAfterSave
      // compare against to detect a change.
      initialRelationshipsTag = relationshipsTag;
    }

    if (isEdit) {
      mLayoutTopOp.setVisibility(View.VISIBLE);
      mLayoutBottom.setBtnText(ResourceUtil.getStringById(R.string.common_done));

      // Opening the editor clears the show-edit flag in the cached user info, saves it back as
      // JSON, and posts a RefreshCompleteEvent so listeners can refresh.
      FetchUserInfoService.checkRelationship(AppApplication.getInstance());
      UserInfoResponse userInfoResponse = UserSessionStore.getUserInfoResponse();
      if (userInfoResponse != null) {
        userInfoResponse.setShowEditRelationshipsTag(0);
        UserSessionStore.setUserInfoStr(UserInfoResponse.getJsonStr(userInfoResponse));
      }

      RefreshCompleteEvent event = new RefreshCompleteEvent();
      EventBus.getDefault().post(event);
    } else {
      mLayoutTopOp.setVisibility(View.GONE);

      setUseBackExit(true);
    }

    updateSelectionUi();
  }

  private void initView() {
    DisplayUtils.applyStatusBarPadding(this, mLayoutRoot);

    mLayoutBottom.setBottomBtnLayoutListener(this);
    // Disabled until a card is selected. updateNextButtonState lifts this.
    mLayoutBottom.setBtnEnable(false);
    // A click on the bottom button leads to onNextClicked. The back callback does nothing.
    mLayoutBottom.setBottomBtnLayoutListener(
            new BottomBtnLayout.BottomBtnLayoutListener() {
              @Override
              public void onBackClick() {}

              @Override
              public void onButtonClick() {
                onNextClicked();
              }
            });
    initListener();
  }

  /**
   * Passing 0 as the enter animation means only the slide-out-to-bottom exit is played on close.
   */
  @OnClick({R.id.iv_close, R.id.layout_single, R.id.layout_couple})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_close:
        finish();

        overridePendingTransition(0, R.anim.slide_out_to_bottom);
        break;
      case R.id.layout_single:
        selectRelationship(1);
        break;

      case R.id.layout_couple:
        selectRelationship(2);
        break;
    }
  }

  private void selectRelationship(int relationshipsTag) {
    this.relationshipsTag = relationshipsTag;
    updateSelectionUi();
  }

  /** Refresh the SINGLE/COUPLE card selection styling, tip text, and the bottom CTA state. */
  private void updateSelectionUi() {
    boolean isSingle = relationshipsTag == 1;
    boolean isCouple = relationshipsTag == 2;

    String hintText = "";
    if (isSingle) {
      // Single gets a hint only in edit mode, when the user started as something other than single
      // and has a linked partner.
      boolean singleChangedWhileAlreadyHasPartner =
              isEdit
                      && initialRelationshipsTag != 1
                      && UserSessionStore.hasLinkedPartner();
      if (singleChangedWhileAlreadyHasPartner) {
        hintText =
                ResourceUtil.getStringById(R.string.my_profile_you_are_about_to_explore_as_a_single);
      }
      mIvSingleCheckMark.setImageResource(R.drawable.bg_selected);
      if (UserSessionStore.isAlwaysAllowed()) {
        mIvCoupleCheckMark.setImageResource(R.drawable.bg_unselect_dark);
      } else {
        mIvCoupleCheckMark.setImageResource(R.drawable.bg_unselect);
      }
    } else if (isCouple) {
      // In sign-up, couple always shows the hint. In edit mode it shows only when the user did not
      // start as couple and has no linked partner. For example, edit mode, initial 1, no partner,
      // then a tap on couple: 1 != 2 and no partner, so the hint appears.
      boolean coupleChangedWithoutPartner =
              isEdit
                      ? initialRelationshipsTag != 2
                              && !UserSessionStore.hasLinkedPartner()
                      : true;
      if (coupleChangedWithoutPartner) {
        hintText = ResourceUtil.getStringById(R.string.partner_your_partner_deserves_to_be_seen_description);
      }
      if (UserSessionStore.isAlwaysAllowed()) {
        mIvSingleCheckMark.setImageResource(R.drawable.bg_unselect_dark);
      } else {
        mIvSingleCheckMark.setImageResource(R.drawable.bg_unselect);
      }
      mIvCoupleCheckMark.setImageResource(R.drawable.bg_selected);
    } else {
      if (UserSessionStore.isAlwaysAllowed()) {
        mIvSingleCheckMark.setImageResource(R.drawable.bg_unselect_dark);
        mIvCoupleCheckMark.setImageResource(R.drawable.bg_unselect_dark);
      } else {
        mIvSingleCheckMark.setImageResource(R.drawable.bg_unselect);
        mIvCoupleCheckMark.setImageResource(R.drawable.bg_unselect);
      }
    }

    mTvTip.setText(hintText);
    updateNextButtonState();
  }

  /**
   * Loading is shown before the branch, so every path below either finishes the screen or waits
   * for an update callback, which hides it.
   */
  @Override
  public void onNextClicked() {
    if (mLayoutBottom != null) {
      mLayoutBottom.showLoading();
    }

    // Fresh sign-up always saves the selection.
    if (!isEdit) {
      done();
      return;
    }

    // Nothing selected or nothing changed: close without saving.
    boolean relationshipChanged =
            relationshipsTag >= 0 && relationshipsTag != initialRelationshipsTag;
    if (!relationshipChanged) {
      finish();
      overridePendingTransition(0, R.anim.slide_out_to_bottom);
      return;
    }

    done();
  }

  /**
   * Sends only the current tag. The outcome arrives in onUserInfoUpdateSucceeded or
   * onUserInfoUpdateFailed.
   */
  private void done() {
    if (updatePresenter != null) {
      UpdateUserInfoRequest request = new UpdateUserInfoRequest();
      request.setRelationshipsTag(relationshipsTag);
      updatePresenter.updateUserInfo(request);
    }
  }

  /** Build the result payload handed back to the caller activity. */
  private void buildResult() {
    Intent intent = new Intent();
    ArrayList<LabelBean> tagIds = new ArrayList();
    LabelBean labelBean = new LabelBean();
    if (relationshipsTag == 1) {
      labelBean = new LabelBean();
      labelBean.setValue(relationshipsTag + "");
      labelBean.setLabel(ResourceUtil.getStringById(R.string.explore_as_a_single));
    } else if (relationshipsTag == 2) {
      labelBean = new LabelBean();
      labelBean.setValue(relationshipsTag + "");
      labelBean.setLabel(ResourceUtil.getStringById(R.string.explore_as_a_couple));
    }
    tagIds.add(labelBean);

    intent.putParcelableArrayListExtra("parcelable_list_obj", tagIds);
    setResult(Activity.RESULT_OK, intent);
  }

  /**
   * Exit path after a successful save. In edit mode, a user who was single and has no linked
   * partner is sent on to the partner-connection screen; in sign-up the next step is opened.
   */
  private void finishAfterSave() {
    boolean navigatedAway = false;
    if (isEdit) {
      // This runs after the save. A user who started as single and still has no linked partner is
      // sent to the partner connection screen in edit mode.
      boolean wasSingleWithoutPartner =
              initialRelationshipsTag == 1
                      && !UserSessionStore.hasLinkedPartner();
      if (wasSingleWithoutPartner) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_edit", true);
        startActivity(SignUpConnectPartnerActivity.class, bundle);
        navigatedAway = true;
      }

      // In edit mode the result is set whether or not the partner screen was opened.
      buildResult();
    } else {
      // Sign-up moves on to step 1 of the flow.
      goToStep(1);
      navigatedAway = true;
    }

    RefreshCompleteEvent event = new RefreshCompleteEvent();
    EventBus.getDefault().post(event);

    finish();
    if (!navigatedAway) {
      overridePendingTransition(0, R.anim.slide_out_to_bottom);
    }
  }

  /** Enables the bottom button once a type is selected. */
  public void updateNextButtonState() {
    boolean isTypeSelected = relationshipsTag >= 0;
    mLayoutBottom.setBtnEnable(isTypeSelected);
  }

  /**
   * Both presenters are null-checked, so this is harmless if initPresenter never ran.
   */
  @Override
  public void detachView() {
    if (presenter != null) {
      presenter.detachView();
    }

    if (updatePresenter != null) {
      updatePresenter.detachView();
    }
  }

  @Override
  public void finish() {
    super.finish();
  }

  @Override
  public void responseSuccess() {}

  @Override
  public void responseFailure(int errorCode, String errorMsg) {
    super.responseFailure(errorCode, errorMsg);
  }

  /**
   * unbind nulls mLayoutBottom, so the check covers a result that arrives after the views are
   * released.
   */
  @Override
  public void onUserInfoUpdateSucceeded(
          UpdateUserInfoRequest request, CommonResponse commonResponse) {
    if (mLayoutBottom != null) {
      mLayoutBottom.hideLoading();
    }

    // Mirror the saved relationship in the cached user info.
    UserInfoResponse userInfoResponse = UserSessionStore.getUserInfoResponse();
    if (userInfoResponse != null) {
      userInfoResponse.setRelationshipsTag(request.getRelationshipsTag());
      userInfoResponse.setShowEditRelationshipsTag(0);
      UserSessionStore.setUserInfoStr(UserInfoResponse.getJsonStr(userInfoResponse));
    }

    finishAfterSave();
  }

  /**
   * On failure the screen stays open with loading hidden, so the user can tap the button again.
   */
  @Override
  public void onUserInfoUpdateFailed(int errorCode, String errorMsg) {
    super.responseFailure(errorCode, errorMsg);
    if (mLayoutBottom != null) {
      mLayoutBottom.hideLoading();
    }
  }
}
