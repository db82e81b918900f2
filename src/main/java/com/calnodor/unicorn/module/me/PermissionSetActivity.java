/*
 * Lets the user pick one option for one of three privacy settings, chosen by the "type" extra, and
 * hands the pick back as the activity result. Options come from the matching list in the current
 * app config, and the option passed in as a LabelBean is preselected. Under type 2 the option with
 * value "4" is the hide-my-profile choice: clicking it shows a tip and, for non-VIP users, opens
 * payment. onResume then restores the previous selection if the user is still not VIP. Leaving by
 * back or the top bar's left button always sets RESULT_OK with the checked options and the type.
 */
package com.calnodor.unicorn.module.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseActivity;
import com.calnodor.unicorn.common.adapter.CommonItemAdapter;
import com.calnodor.unicorn.common.decoration.DividerItemDecoration;
import com.calnodor.unicorn.entity.common.CommonItemBean;
import com.calnodor.unicorn.entity.common.LabelBean;
import com.calnodor.unicorn.widgets.custom.TopBar;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;
import presenter.ActivityPresenter;
import presenter.Presenter;
import statusbar.StatusBarUtils;
import contract.ActivityView;
import util.DisplayUtils;
import util.LogUtil;
import util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PermissionSetActivity extends BaseActivity implements ActivityView{

  @BindView(R.id.top_bar)
  TopBar mTopBar;

  @BindView(R.id.recycler_view)
  RecyclerView mRecyclerView;

  @BindView(R.id.layout_root)
  RelativeLayout mLayoutRoot;

  @BindView(R.id.tv_info)
  FontSemiBoldTextView mTvInfo;

  @BindView(R.id.tv_hide_my_profile_tip)
  FontSemiBoldTextView mTvHideMyProfileTip;
  private boolean isEdit;
  private int permissionType;
  private CommonItemAdapter optionAdapter;
  /**
   * Set when the hide-my-profile row opens payment, and consumed once by the next onResume.
   */
  private boolean pendingProPayment;//待购买
  /**
   * Last selected row other than hide-my-profile, used to restore the choice when payment does not
   * make the user VIP; it starts at 0.
   */
  private  int selectedPosition = 0;
  private ArrayList<CommonItemBean> optionItems;

  private LabelBean labelBean;

  public Presenter permissionPresenter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
  }

  @Override
  protected void setStatusBar() {
    StatusBarUtils.setTransparent(this, null);
    StatusBarUtils.setLightMode(this);
  }

  @Override
  public void init() {
    initView();
    initData();
    getData();

    setupTheme(UserSessionStore.getThemeMode());
  }

  @Override
  public void initPresenter(){
    permissionPresenter = new ActivityPresenter(this);
  }

  @Override
  public int getLayoutResource() {
    return R.layout.activity_permission_set;
  }

  private void getData() {

  }

  private void initData() {
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      isEdit = bundle.getBoolean("is_edit", false);
      // The type defaults to -1 when the extra is missing; with no extras at all, the field keeps
      // 0, which passes the check below and yields an empty list with blank titles.
      permissionType = bundle.getInt("type", -1);
      labelBean = bundle.getParcelable("parcelable_obj");
    }

    // A negative type closes the screen before any options or titles load.
    if (permissionType < 0) {
      LogUtil.logMessage("没有类型！");
      finish();
      return;
    }

    loadOptions();
    updateTitle();
  }

  private void initView() {
    DisplayUtils.applyStatusBarPadding(this, mTopBar);
    mTopBar.setTopBarListener(this);
    // The adapter keeps this same list instance, so the rows that loadOptions appends later are
    // the ones it shows.
    optionItems = new ArrayList<>();
    optionAdapter = new CommonItemAdapter(optionItems);
    optionAdapter.setOnlyCheckOne(true);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    mRecyclerView.setNestedScrollingEnabled(false);
    mRecyclerView.setHasFixedSize(true);
    mRecyclerView.setFocusable(false);
    // This decoration sits at index 0, which setupTheme removes and replaces to change the divider
    // colour.
    mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1,
        (int) DisplayUtils.dipToPixelFloat(this, 1), R.color.divider_line_color));
    mRecyclerView.setAdapter(optionAdapter);
    mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
      @Override
      public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The tip is hidden on every click and shown again only when the clicked row is
        // hide-my-profile.
        mTvHideMyProfileTip.setVisibility(View.GONE);
        if (null != optionItems && position >= 0 && optionItems.size() > position) {
          // 点击更多中的HideMyProfile 时 如果不是是vip 提示payment
          CommonItemBean commonItemBean = optionItems.get(position);
          if( commonItemBean  != null) {
            // Clicking hide-my-profile leaves selectedPosition unchanged, so the earlier choice
            // stays available for onResume to restore.
            if(commonItemBean.isHideMyProfile()) {
              mTvHideMyProfileTip.setVisibility(View.VISIBLE);
              if (!UserSessionStore.isVip()) {
                pendingProPayment = true;
                toPay(5, "");
              }
              // This event is tracked for every hide-my-profile click, VIP or not.
              AppApplication.trackEventName("me_more_hide_my_profile_open_zever_pro");
            } else {
              selectedPosition = position;
            }
          }
        }
        CommonItemAdapter adapter1 = (CommonItemAdapter) adapter;
        // Every clicked position is checked, including hide-my-profile before payment finishes.
        adapter1.setChecked(position);
      }
    });
  }

  private void loadOptions() {
    List<LabelBean> list  = null;
    // Types 1, 2 and 3 each read their own config list; any other type leaves list null and no
    // rows are added.
    switch (permissionType) {
      case 1:
        list = UserSessionStore.getCurrentAppConfigBean().getLINK_YOUR_PROFILE();
        break;
      case 2:
        list = UserSessionStore.getCurrentAppConfigBean().getVIEW_MY_PROFILE();
        break;
      case 3:
        list = UserSessionStore.getCurrentAppConfigBean().getSEE_MY_AGE();
        break;
      default:
        break;
    }

    if (list != null && list.size() > 0) {
      for (int i = 0; i < list.size(); i++) {
        LabelBean item = list.get(i);
        CommonItemBean bean = new CommonItemBean(item.getLabel(), item.getValue(), false);
        // Only under type 2 is the option with value "4" marked as hide-my-profile.
        if( permissionType  == 2 &&  item.getValue().equals("4")) {
          bean.setHideMyProfile(true);
        }
        optionItems.add(bean);
      }
    }

    if (labelBean  != null) {
      CommonItemBean bean = new CommonItemBean(labelBean.getLabel(), labelBean.getValue(), false);
      optionAdapter.setChecked(bean);
      // The loop does not stop at the first match, so with duplicate values the last one wins:
      // values "1","2","2" and a passed value "2" give selectedPosition 2.
      for (int i = 0; i < optionItems.size(); i++) {
        if (Objects.equals(optionItems.get(i).getValue(), labelBean.getValue())) {
          selectedPosition = i;
        }
      }
    }

  }

  @Override
  public void onLeftClick() {

    closeKeyboard();
    // The result is recorded before the base class handles the left click.
    returnResult();
    super.onLeftClick();
  }

  private void returnResult() {
    Intent intent = new Intent();
    // Checked rows are copied into new LabelBean objects and null entries are skipped; when
    // nothing is checked, the result carries an empty list, still with RESULT_OK.
    List<CommonItemBean> mapList = optionAdapter.getCheckedItemList();
    ArrayList<LabelBean> list = new ArrayList<>();
    LabelBean item;
    for (CommonItemBean bean : mapList) {
      if (bean != null) {
        item = new LabelBean();
        item.setValue(bean.getValue());
        item.setLabel(bean.getLabel());
        list.add(item);
      }
    }
    intent.putParcelableArrayListExtra("parcelable_list_obj", list);
    intent.putExtra("type", permissionType);
    setResult(RESULT_OK, intent);
  }

  @Override
  public void setupTheme(int mode) {
    super.setupTheme(mode);
    // Mode 1 selects the dark look, and any other mode selects the light one.
    if( mode == 1) {
      StatusBarUtils.setDarkMode(this);
      mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line_dark);
      // Assumes initView has already added the divider at index 0; init runs initView before
      // setupTheme, so that holds.
      mRecyclerView.removeItemDecorationAt(0);
      mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1,
          (int) DisplayUtils.dipToPixelFloat(this, 1), R.color.divider_line_color_dark));

    } else {
      StatusBarUtils.setLightMode(this);
      mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line);
      mRecyclerView.removeItemDecorationAt(0);
      mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1,
          (int) DisplayUtils.dipToPixelFloat(this, 1), R.color.divider_line_color));
    }
    mTopBar.applyTitleStyle(mode);
    if( optionAdapter != null) {
      // Rebinds the rows so they pick up the new theme.
      optionAdapter.notifyDataSetChanged();
    }
  }

  private void updateTitle() {
    String title = "";
    String subTitle = "";

    // An unrecognised type leaves both texts as empty strings.
    switch (permissionType) {
      case 1:
        title = ResourceUtil.getStringById(R.string.settings_link_my_profile);
        subTitle = ResourceUtil.getStringById(R.string.settings_who_can_link_my_profile);
        break;
      case 2:
        title = ResourceUtil.getStringById(R.string.my_profile_view_my_profile);
        subTitle = ResourceUtil.getStringById(R.string.settings_who_can_view_my_profile);
        break;
      case 3:
        title = ResourceUtil.getStringById(R.string.settings_see_my_age);
        subTitle = ResourceUtil.getStringById(R.string.settings_who_can_see_my_age);
        break;
    }
    mTopBar.setTitle(title);
    mTvInfo.setText(subTitle);
  }

  @Override
  public void onBackPressed() {
    onLeftClick();
  }

  @Override
  public void responseFailure(int code, String msg) {
    super.responseFailure(code,msg);
  }

  @Override
  public void responseSuccess() {

  }

  @Override
  public void detachView() {
    if( permissionPresenter != null) {
      permissionPresenter.detachView();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The flag is cleared first, so this runs once per payment attempt; if the user became VIP,
    // the hide-my-profile check and its tip stay.
    if( pendingProPayment) {
      pendingProPayment = false;
      if( !UserSessionStore.isVip()) {
        optionAdapter.setChecked(selectedPosition);
        mTvHideMyProfileTip.setVisibility(View.GONE);
      }
    }

  }
}
