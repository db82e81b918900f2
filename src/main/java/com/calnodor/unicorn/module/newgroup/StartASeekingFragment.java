/*
 * Shows a seeking introduction screen whose step text is the seeking feature description, with its
 * three step phrases drawn in white. initData applies the current theme first and then builds the
 * highlighted text and sets it on mTvStep. That order lets the highlighted version replace the
 * plain text set for theme mode 1. The info string given to newInstance travels through the
 * fragment arguments and is read back in onArgumentsReceived.
 */
package com.calnodor.unicorn.module.newgroup;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseFragment;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

import util.DisplayUtils;
import util.ResourceUtil;

import presenter.ActivityPresenter;
import presenter.Presenter;

import contract.ActivityView;

public class StartASeekingFragment extends BaseFragment implements ActivityView {

  @BindView(R.id.tv_title)
  FontBoldTextView mTvTitle;
  @BindView(R.id.tv_info)
  FontSemiBoldTextView mTvInfo;
  @BindView(R.id.layout_title)
  LinearLayout mLayoutTitle;
  @BindView(R.id.tv_step)
  FontSemiBoldTextView mTvStep;
  @BindView(R.id.layout_root)
  RelativeLayout mLayoutRoot;

  public Presenter presenter;

  private String info;

  public static StartASeekingFragment newInstance(String info) {
    Bundle bundle = new Bundle();
    bundle.putString("info", info);
    StartASeekingFragment fragment = new StartASeekingFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * For themeMode 1 this shows the description without highlighting, so a later theme change to
   * mode 1 replaces the highlighted text built in initData. Every mode also reapplies status bar
   * padding to the root.
   */
  @Override
  public void onThemeChanged(int themeMode) {
    super.onThemeChanged(themeMode);
    if (themeMode == 1) {
      mTvStep.setText(ResourceUtil.getStringById(R.string.seeking_feature_description));
    }
    DisplayUtils.applyStatusBarPadding(getContext(), mLayoutRoot);
  }

  @Override
  public void releaseResources() {
    if (presenter != null) {
      presenter.detachView();
    }
  }

  @Override
  public void initData() {
    prepareData();
    onThemeChanged(UserSessionStore.getThemeMode());

    String featureDescription = ResourceUtil.getStringById(R.string.seeking_feature_description);
    String seekingStep1 = ResourceUtil.getStringById(R.string.seeking_step_1);
    String seekingStep2 = ResourceUtil.getStringById(R.string.seeking_step_2);
    String seekingStep3 = ResourceUtil.getStringById(R.string.seeking_step_3);

    // indexOf finds only the first occurrence of each phrase and returns -1 when the phrase is
    // absent.
    int seekingStep1Index = featureDescription.indexOf(seekingStep1);
    int seekingStep2Index = featureDescription.indexOf(seekingStep2);
    int seekingStep3Index = featureDescription.indexOf(seekingStep3);

    // A missing phrase falls back to index 0, and its span then colors the first characters of the
    // description. For example, with a 12-character step 2 missing, characters 0 to 11 turn white.
    // If a missing phrase is longer than the description, the span end passes the text length and
    // setSpan throws.
    if (seekingStep1Index == -1) {
      seekingStep1Index = 0;
    }

    if (seekingStep2Index == -1) {
      seekingStep2Index = 0;
    }

    if (seekingStep3Index == -1) {
      seekingStep3Index = 0;
    }

    SpannableString spannable = new SpannableString(featureDescription);
    // INCLUSIVE_EXCLUSIVE means text inserted at a span's start takes the color, while text
    // inserted at its end does not.
    spannable.setSpan(new ForegroundColorSpan(ResourceUtil.getColorById(R.color.color_white)),
        seekingStep1Index, seekingStep1Index + seekingStep1.length(),
        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    spannable.setSpan(new ForegroundColorSpan(ResourceUtil.getColorById(R.color.color_white)),
        seekingStep2Index, seekingStep2Index + seekingStep2.length(),
        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    spannable.setSpan(new ForegroundColorSpan(ResourceUtil.getColorById(R.color.color_white)),
        seekingStep3Index, seekingStep3Index + seekingStep3.length(),
        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

    mTvStep.setText(spannable);
  }

  /**
   * Leaves info null when no arguments were set.
   */
  @Override
  protected void onArgumentsReceived() {
    Bundle arguments = getArguments();
    if (arguments != null) {
      info = arguments.getString("info");
    }
  }

  public void prepareData() {

  }

  @Override
  public void onFirstHide() {

  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_start_a_seeking;
  }

  @Override
  public void onReload() {

  }

  @Override
  public void onInvisible() {

  }

  @Override
  public void onVisible() {

  }

  @Override
  public void responseFailure(int requestCode, String failureInfo) {
    super.responseFailure(requestCode, failureInfo);
  }

  /**
   * Creates the presenter with this fragment as its view; releaseResources detaches it.
   */
  @Override
  public void initViews() {
    presenter = new ActivityPresenter(this);
  }
}
