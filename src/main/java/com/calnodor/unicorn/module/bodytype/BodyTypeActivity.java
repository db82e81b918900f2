/*
 * Lets the user pick body types from the options in the current app config and hands the picks
 * back to the caller. init must run initView first, because it creates itemList and the adapter.
 * Then initData fills the list from the config, marks any labels passed in under
 * "parcelable_list_obj", and the theme is applied. Tapping a row passes its position to
 * CommonItemAdapter.setChecked. Leaving through the top bar's left button or the back key sets
 * RESULT_OK with the checked items as LabelBeans under the same key.
 */
package com.calnodor.unicorn.module.bodytype;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.common.adapter.CommonItemAdapter;
import com.calnodor.unicorn.common.decoration.DividerItemDecoration;
import com.calnodor.unicorn.entity.common.CommonItemBean;
import com.calnodor.unicorn.entity.common.LabelBean;
import com.calnodor.unicorn.module.signup.SignUpBaseActivity;
import com.calnodor.unicorn.widgets.custom.TopBar;

import datingorhookup.theunicorn.threesomechat.R;

import util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

import presenter.ActivityPresenter;
import presenter.Presenter;

import statusbar.StatusBarUtils;

public class BodyTypeActivity extends SignUpBaseActivity {


	/**
	 * Created in initPresenter and released in detachView.
	 */
	public Presenter presenter;

	@BindView(R.id.top_bar)
	TopBar mTopBar;
	@BindView(R.id.recycler_view)
	RecyclerView mRecyclerView;
	@BindView(R.id.layout_root)
	RelativeLayout mLayoutRoot;

	private ArrayList<CommonItemBean> itemList;
	/**
	 * Read from the "is_edit" extra (false when absent) and passed to the adapter's
	 * setOnlyCheckOne.
	 */
	private boolean isEdit;
	private CommonItemAdapter adapter;
	/**
	 * Labels the caller already chose; null when there are no extras or the key is missing.
	 */
	private ArrayList<LabelBean> selectedLabels;

	@Override
	public void init() {
		initView();
		initData();
		getData();
		setupTheme(UserSessionStore.getThemeMode());
	}



	@Override
	public void onLeftClick() {
		// The result is set before the base class handles the left click, so it is already in
		// place whatever that handler does next.
		collectCheckedItems();
		super.onLeftClick();
	}

	@Override
	protected void setStatusBar() {
		StatusBarUtils.setTransparent(this, null);
		StatusBarUtils.setLightMode(this);
	}

	/**
	 * Copies each non-null checked item into a new LabelBean with its value and label. RESULT_OK
	 * is set even when nothing is checked, with an empty list.
	 */
	private void collectCheckedItems() {
		Intent intent = new Intent();
		List<CommonItemBean> checkedList = adapter.getCheckedItemList();
		ArrayList<LabelBean> parcelableList = new ArrayList<>();
		for (CommonItemBean itemBean : checkedList){
			if (itemBean != null){
				LabelBean labelBean = new LabelBean();
				labelBean.setValue(itemBean.getValue());
				labelBean.setLabel(itemBean.getLabel());
				parcelableList.add(labelBean);
			}
		}
		intent.putParcelableArrayListExtra("parcelable_list_obj", parcelableList);
		setResult(Activity.RESULT_OK, intent);
	}

	private void initData() {
		// With no extras, isEdit stays false and selectedLabels stays null.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null){
			isEdit = bundle.getBoolean("is_edit",false);
			selectedLabels = bundle.getParcelableArrayList("parcelable_list_obj");
		}
		adapter.setOnlyCheckOne(isEdit);
		// Every config option starts unchecked; a null body-type list leaves the screen with no
		// rows. The config bean itself is used without a null check.
		List<LabelBean> list = UserSessionStore.getCurrentAppConfigBean().getBody_types();
		if (list != null){
			for (int i = 0; i < list.size(); i++){
				LabelBean labelBean = list.get(i);
				CommonItemBean itemBean = new CommonItemBean(labelBean.getLabel(),labelBean.getValue(),false);
				itemList.add(itemBean);
			}
		}

		if (selectedLabels != null){
			for (LabelBean labelBean : selectedLabels){
				if (labelBean != null){
					// A new item is built from each passed label and handed to adapter.setChecked;
					// matching it to an existing row is left to the adapter.
					CommonItemBean itemBean = new CommonItemBean(labelBean.getLabel(),labelBean.getValue(),false);
					adapter.setChecked(itemBean);
				}
			}

		}
		
	}

	private void initView() {
		DisplayUtils.applyStatusBarPadding(this,mTopBar);
		mTopBar.setTopBarListener(this);

		// The adapter shares this list, so rows added in initData reach it without a copy;
		// setupTheme later calls notifyDataSetChanged.
		itemList = new ArrayList<>();
		adapter = new CommonItemAdapter(itemList);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		// 禁止滑动, 使RecyclerView的行为同Listview的行为一样
		mRecyclerView.setNestedScrollingEnabled(false);
		// 使RecyclerView保持固定的大小,这样会提高RecyclerView的性能
		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setFocusable(false);
		// 1 dp is converted to pixels and truncated to int.
		final int dividerHeight = (int) DisplayUtils.dipToPixelFloat(this, 1);
		// This must stay the only decoration: setupTheme removes index 0 and adds a themed
		// replacement.
		mRecyclerView.addItemDecoration(new DividerItemDecoration(
				this,
				1,
				dividerHeight,
				R.color.divider_line_color));
		mRecyclerView.setAdapter(adapter);
		// The callback's adapter parameter hides the field of the same name; it is cast to
		// CommonItemAdapter.
		mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
			@Override
			public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
				CommonItemAdapter commonAdapter = (CommonItemAdapter)adapter;
				commonAdapter.setChecked(position);
			}
		});
	}


	private void getData() {
	}


	// ------------------------- Presenter 初始化及 分顶管理 ------------------------------------------

	@Override
	public int getLayoutResource() {
		return R.layout.activity_body_type;
	}

	@Override
	public void initPresenter() {
		presenter = new ActivityPresenter(this);
	}

	@Override
	public void detachView() {
		if (null != presenter) {
			presenter.detachView();
		}

	}

	@Override
	public void responseSuccess() {
	}

	@Override
	public void responseFailure(int statusCode, String errorMsg) {
		super.responseFailure(statusCode, errorMsg);

	}

	@Override
	public void setupTheme(int themeMode) {
		super.setupTheme(themeMode);
		// Mode 1 selects the dark status bar, background and divider colour; any other value
		// selects the light ones.
		if (themeMode == 1) {
			StatusBarUtils.setDarkMode(this);
			mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line_dark);
			// Removing before adding keeps exactly one divider, so repeated theme calls do not
			// stack dividers.
			mRecyclerView.removeItemDecorationAt(0);
			final int dividerHeight = (int) DisplayUtils.dipToPixelFloat(this, 1);
			mRecyclerView.addItemDecoration(new DividerItemDecoration(
					this,
					1,
					dividerHeight,
					R.color.divider_line_color_dark));
		} else {
			StatusBarUtils.setLightMode(this);
			mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line);
			mRecyclerView.removeItemDecorationAt(0);
			final int dividerHeight = (int) DisplayUtils.dipToPixelFloat(this, 1);
			mRecyclerView.addItemDecoration(new DividerItemDecoration(
					this,
					1,
					dividerHeight,
					R.color.divider_line_color));
		}
		mTopBar.applyTitleStyle(themeMode);

		// Rebinds the rows so they pick up the new theme.
		if (adapter != null){
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onBackPressed() {
		// Back goes through the same path as the left button, so the selection is returned either
		// way.
		onLeftClick();
	}

}
