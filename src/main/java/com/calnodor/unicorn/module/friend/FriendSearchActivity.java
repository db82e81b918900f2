/*
 * Shows a friend list screen with a top bar holding cancel and done, a search field, a result
 * count and a FriendsFragment placed in R.id.layout_content. init runs in a fixed order:
 * status-bar padding on the root, adding the fragment, reading the target id from the intent and
 * resetting the done button and result count to zero, then getData. The presenter is built in
 * initPresenter and released in detachView.
 */
package com.calnodor.unicorn.module.friend;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnodor.unicorn.base.BaseActivity;
import com.calnodor.unicorn.module.main.connections.FriendsFragment;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontEditText;
import com.calnodor.unicorn.widgets.custom.font.FontMediueTextView;

import datingorhookup.theunicorn.threesomechat.R;

import presenter.FriendAcceptedPresenter;
import presenter.FriendInvitePresenter;

import mvp.MvpView;

import statusbar.StatusBarUtils;

import util.DisplayUtils;
import util.ResourceUtil;

public class FriendSearchActivity extends BaseActivity implements MvpView {

  @BindView(R.id.layout_root)
  RelativeLayout mLayoutRoot;
  @BindView(R.id.tv_cancel)
  FontMediueTextView mTvCancel;
  @BindView(R.id.tv_title)
  FontBoldTextView   mTvTitle;
  @BindView(R.id.tv_done)
  FontMediueTextView mTvDone;
  @BindView(R.id.et_search)
  FontEditText       mEtSearch;
  @BindView(R.id.tv_results)
  FontMediueTextView mTvResults;
  public FriendAcceptedPresenter presenter;
  /**
   * Stays 0 when the intent has no extras, and becomes -1 when extras exist without an "id" entry.
   */
  private long targetId;
  FriendsFragment friendsFragment;

  @Override
  public int getLayoutResource() {
    return R.layout.activity_friend_list_for_invite;
  }

  @Override
  public void init() {
    initView();
    addFriendsFragment();
    initData();
    getData();
  }

  private void initData() {
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      targetId = bundle.getLong("id", -1);
    }
    // 更新完成按钮状态
    updateDoneButton(0);
    updateResultCount(0);
  }

  private void addFriendsFragment() {
    friendsFragment = FriendsFragment.newInstance("");
    addFragment(R.id.layout_content, friendsFragment);
  }

  private void getData() {

  }

  private void initView() {
    DisplayUtils.applyStatusBarPadding(this, mLayoutRoot);
  }

  @Override
  public void initPresenter() {
    presenter = new FriendInvitePresenter(this);
  }

  /**
   * Bound by FriendSearchActivity_ViewBinding to the cancel and done views; the branch is chosen
   * by the clicked view's id.
   */
  @OnClick({R.id.tv_cancel, R.id.tv_done})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.tv_cancel:
        break;
      case R.id.tv_done:
        break;
    }
  }

  // 更新完成按钮状态
  private void updateDoneButton(int selectedCount) {
    // For example, 3 gives the enabled background and the common_done text followed by "(3)"; 0 or
    // any negative count gives the disabled look with a fixed "(0)".
    if (selectedCount > 0) {
      // 有选中的好友，按钮可用状态
      mTvDone.setBackgroundResource(R.drawable.bg_common_btn_enable_rc);
      mTvDone.setText(
          ResourceUtil.getStringById(R.string.common_done) + "(" + selectedCount + ")");
      mTvDone.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
    } else {
      // 没有选中的好友，按钮不可用状态
      mTvDone.setBackgroundResource(R.drawable.bg_common_btn_disable_rc);
      mTvDone.setText(ResourceUtil.getStringById(R.string.common_done) + "(0)");
      mTvDone.setTextColor(ResourceUtil.getColorById(R.color.font_color_gray));
    }
  }

  // 更新搜索结果数量
  private void updateResultCount(int count) {
    // The count is passed as a string, so the common_number_results text must use a placeholder
    // that accepts strings, such as %s; a %d placeholder would throw
    // IllegalFormatConversionException.
    String resultText = String.format(ResourceUtil.getStringById(R.string.common_number_results),
        count + "");
    mTvResults.setText(resultText);
  }

  @Override
  public void responseSuccess() {

  }

  @Override
  public void responseFailure(int errorCode, String errorMessage) {
    super.responseFailure(errorCode, errorMessage);
  }

  @Override
  public void detachView() {
    // The null check covers detachView running before initPresenter has set the field.
    if (presenter != null) {
      presenter.detachView();
    }
  }

  @Override
  protected void setStatusBar() {
    StatusBarUtils.setTranslucent(this, null);
    StatusBarUtils.setLightMode(this);
  }
}
