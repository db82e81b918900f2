/*
 * Shows the seeking-gender options from the current app config as a multi-select list. After every
 * tap it tells the hosting NewGroupActivity whether its bottom button should be enabled, and it
 * exposes the chosen options as integer values. initData runs setup in a fixed order:
 * initRecyclerView creates the list and adapter, refreshData fills the options, then
 * onThemeChanged swaps in a theme-specific divider and redraws the list. The GroupInfoBean given
 * to newInstance travels through the fragment arguments and is read back in onArgumentsReceived.
 */
package com.calnodor.unicorn.module.newgroup;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseFragment;
import com.calnodor.unicorn.common.adapter.CommonItemAdapter;
import com.calnodor.unicorn.common.decoration.DividerItemDecoration;
import com.calnodor.unicorn.entity.common.CommonItemBean;
import com.calnodor.unicorn.entity.common.GroupInfoBean;
import com.calnodor.unicorn.entity.common.LabelBean;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

import presenter.ActivityPresenter;
import presenter.Presenter;

import contract.ActivityView;

import util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class SexPreferencesFragment extends BaseFragment implements ActivityView {

  @BindView(R.id.recycler_view)
  RecyclerView mRecyclerView;
  @BindView(R.id.tv_set_title)
  FontBoldTextView mTvSetTitle;
  @BindView(R.id.tv_set_info)
  FontSemiBoldTextView mTvSetInfo;
  @BindView(R.id.layout_root)
  RelativeLayout mLayoutRoot;

  public Presenter presenter;

  private GroupInfoBean groupInfo;
  private CommonItemAdapter adapter;

  /**
   * Backing list handed to the adapter. fillItems appends to it without clearing, so filling is
   * expected once per adapter.
   */
  private ArrayList<CommonItemBean> items;

  /**
   * Labels to show as pre-checked; fillItems skips that step when this is null.
   */
  private ArrayList<LabelBean> checkedLabels;

  /**
   * Builds one unchecked CommonItemBean per seeking-gender label, using the label's text and
   * value. It then asks the adapter to mark each entry of checkedLabels by passing a fresh bean
   * with the same label and value. Needs initRecyclerView to have run, since it uses both items
   * and adapter, and it does not notify the adapter itself.
   */
  private void fillItems() {
    List<LabelBean> seekingGender = UserSessionStore.getCurrentAppConfigBean().getSeekingGender();
    // A config without a seeking-gender list leaves the list empty.
    if (seekingGender != null) {
      for (int i = 0; i < seekingGender.size(); i++) {
        LabelBean labelBean = seekingGender.get(i);
        CommonItemBean itemBean = new CommonItemBean(labelBean.getLabel(), labelBean.getValue(), false);
        items.add(itemBean);
      }
    }
    if(checkedLabels != null) {
      for(LabelBean labelBean : checkedLabels) {
        // Null entries in checkedLabels are skipped.
        if(labelBean != null) {
          CommonItemBean itemBean = new CommonItemBean(labelBean.getLabel(), labelBean.getValue(), false);
          adapter.setChecked(itemBean);
        }
      }
    }
  }

  private void initRecyclerView(){
    items = new ArrayList<>();
    adapter = new CommonItemAdapter(items);
    // Allows several options to be checked at once.
    adapter.setOnlyCheckOne(false);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    // Takes the list out of nested scrolling with its parent.
    mRecyclerView.setNestedScrollingEnabled(false);
    mRecyclerView.setHasFixedSize(true);
    mRecyclerView.setFocusable(false);
    // Adds the only item decoration, which onThemeChanged later replaces at index 0. The 1 dp
    // height comes from DisplayUtils and is truncated to int.
    mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL,
            (int)DisplayUtils.dipToPixelFloat(getContext(), 1), R.color.divider_line_color));
    mRecyclerView.setAdapter(adapter);
    // On each tap the adapter updates the check state at that position, then onSelectionChanged
    // re-evaluates the bottom button.
    mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
      @Override
      public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
        ((CommonItemAdapter)adapter).setChecked(position);
        onSelectionChanged();
      }
    });
  }

  /**
   * Stores groupInfo under the key parcelable_obj, which onArgumentsReceived reads back.
   */
  public static SexPreferencesFragment newInstance(GroupInfoBean groupInfo){
    Bundle bundle = new Bundle();
    bundle.putParcelable("parcelable_obj", groupInfo);
    SexPreferencesFragment fragment = new SexPreferencesFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * Replaces the divider at index 0 with one colored for the theme: themeMode 1 uses color_2f and
   * any other value uses divider_line_color. removeItemDecorationAt(0) throws when no decoration
   * exists, so this must run after initRecyclerView. The final notifyDataSetChanged also redraws
   * the items that fillItems appended.
   */
  @Override
  public void onThemeChanged(int themeMode) {
    super.onThemeChanged(themeMode);
    if (themeMode == 1) {
      mRecyclerView.removeItemDecorationAt(0);
      mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL,
              (int)DisplayUtils.dipToPixelFloat(getContext(), 1), R.color.color_2f));
    } else {
      mRecyclerView.removeItemDecorationAt(0);
      mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL,
              (int)DisplayUtils.dipToPixelFloat(getContext(), 1), R.color.divider_line_color));
    }
    DisplayUtils.applyStatusBarPadding(getContext(), mLayoutRoot);
    if(adapter != null) {
      adapter.notifyDataSetChanged();
    }
  }

  /**
   * Collects the value of each non-null checked item and parses it as an int; for example, checked
   * values "1" and "3" give [1, 3]. A value that is not a decimal integer makes Integer.parseInt
   * throw NumberFormatException, and calling this before initData finds adapter null.
   */
  public List<Integer> getSelectedGenderValues() {
    List<CommonItemBean> checkedList = adapter.getCheckedItemList();
    List<Integer> genderValues = new ArrayList<>();
    for (CommonItemBean item : checkedList) {
      if (item != null) {
        genderValues.add(Integer.parseInt(item.getValue()));
      }
    }
    return genderValues;
  }

  /**
   * Enables the bottom button only when at least one item is checked; a null or empty list
   * disables it. The cast requires the host activity to be a NewGroupActivity.
   */
  public void onSelectionChanged() {
    List<CommonItemBean> checkedList = adapter.getCheckedItemList();
    boolean hasSelection = checkedList != null && checkedList.size() > 0;
    ((NewGroupActivity) getActivity()).setBottomButtonEnabled(hasSelection);
  }

  /**
   * Detaches the presenter created in initViews, if one exists.
   */
  @Override
  public void releaseResources() {
    if (presenter != null) {
      presenter.detachView();
    }
  }

  /**
   * The adapter must exist before fillItems uses it, and the decoration added by initRecyclerView
   * must exist before onThemeChanged removes index 0.
   */
  @Override
  public void initData() {
    initRecyclerView();
    refreshData();
    onThemeChanged(UserSessionStore.getThemeMode());
  }

  /**
   * Leaves groupInfo null when no arguments were set.
   */
  @Override
  protected void onArgumentsReceived() {
    Bundle arguments = getArguments();
    if (arguments != null) {
      groupInfo = arguments.getParcelable("parcelable_obj");
    }
  }

  /**
   * Delegates to fillItems, so a second call appends the options again.
   */
  public void refreshData(){
    fillItems();
  }

  @Override
  public void onFirstHide() {

  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_sex_preferences;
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
