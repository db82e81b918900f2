/*
 * Shows a checkable list of labels in a RecyclerView and hands the checked ones back to the caller
 * as an activity result. The labels come from intent extras or from the app config held by
 * UserSessionStore. init runs initView first so the items list and CommonItemAdapter exist. It
 * then runs initData, which reads the extras, sets the adapter's check rules and calls
 * populateItems to fill items and mark earlier choices. Taps on rows toggle checks through the
 * adapter. The back key and the top bar's left button both go through onLeftClick, which packs the
 * checked items into the result intent before the base class handles the click.
 */
package com.calnodor.unicorn.module.genderpreferences;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.common.adapter.CommonItemAdapter;
import com.calnodor.unicorn.common.decoration.DividerItemDecoration;
import com.calnodor.unicorn.entity.common.CommonItemBean;
import com.calnodor.unicorn.entity.common.LabelBean;
import com.calnodor.unicorn.module.signup.SignUpBaseActivity;
import com.calnodor.unicorn.widgets.custom.CommonItemLayout;
import com.calnodor.unicorn.widgets.custom.TopBar;

import datingorhookup.theunicorn.threesomechat.R;

import util.ResourceUtil;
import util.DisplayUtils;

import statusbar.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

import presenter.ActivityPresenter;
import presenter.Presenter;

public class GenderPreferencesActivity extends SignUpBaseActivity implements CommonItemLayout.CommonItemListener {


    @BindView(R.id.layout_root)
    RelativeLayout mLayoutRoot;
    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private CommonItemAdapter adapter;
    /**
     * The same list object is passed to the adapter's constructor in initView; populateItems
     * appends rows to it afterwards.
     */
    private ArrayList<CommonItemBean> items;
    private boolean isEdit;//是否处于编辑状态
    private ArrayList<LabelBean> selectedLabels;//已经选中项
    private boolean isShowAll;//是否显示所有项
    private boolean isFromDiscover;
    private boolean isFromFilter;//是否从Filters点击过来的
    private boolean isFromSeeking;//是否从Seeking点击过来
    /**
     * Labels passed under the "config" extra; when present they supply the rows in the filter
     * branch and take precedence in the default branch.
     */
    private ArrayList<LabelBean> configLabels = null;
    private int selectedPosition = -1;
    public Presenter presenter;

    /**
     * The branches are tried in a fixed order: filter, then seeking, then edit, then default. If
     * both "is_from_filter" and "is_edit" are set, the filter rows are used, but the adapter still
     * allows only one check because initData bases that rule on isEdit. In every branch, previous
     * choices are marked by passing a new CommonItemBean built from the label and value to
     * adapter.setChecked, not a row taken from items.
     */
    private void populateItems() {
        // Filter mode takes rows only from configLabels; if that extra is missing the list stays
        // empty and nothing falls back to the app config.
        if (isFromFilter) {
            if (configLabels != null) {
                for (LabelBean bean : configLabels) {
                    if (bean != null) {
                        String value = bean.getValue();
                        String label = bean.getLabel();
                        CommonItemBean item = new CommonItemBean(label, value, false);
                        items.add(item);
                    }
                }
            }
            if (selectedLabels != null) {
                for (LabelBean bean : selectedLabels) {
                    if (bean != null) {
                        String value = bean.getValue();
                        String label = bean.getLabel();
                        CommonItemBean item = new CommonItemBean(label, value, false);
                        adapter.setChecked(item);
                    }
                }
            }
        } else if (isFromSeeking) {
            // Seeking mode lists the app config's seeking-gender labels in their stored order.
            List<LabelBean> seeking = UserSessionStore.getCurrentAppConfigBean().getSeekingGender();
            if (seeking != null) {
                for (int i = 0; i < seeking.size(); i++) {
                    LabelBean bean = seeking.get(i);
                    String value = bean.getValue();
                    String label = bean.getLabel();
                    CommonItemBean item = new CommonItemBean(label, value, false);
                    items.add(item);
                }
            }
            if (selectedLabels != null) {
                for (LabelBean bean : selectedLabels) {
                    if (bean != null) {
                        String value = bean.getValue();
                        String label = bean.getLabel();
                        CommonItemBean item = new CommonItemBean(label, value, false);
                        adapter.setChecked(item);
                    }
                }
            }
        } else if (isEdit) {
            // Edit mode lists the app config's sexual-orientation labels.
            List<LabelBean> labelBeans = UserSessionStore.getCurrentAppConfigBean().getSexual_orientations();
            if (labelBeans != null) {
                for (int i = 0; i < labelBeans.size(); i++) {
                    LabelBean bean = labelBeans.get(i);
                    String value = bean.getValue();
                    String label = bean.getLabel();
                    CommonItemBean item = new CommonItemBean(label, value, false);
                    items.add(item);
                }
            }
            if (selectedLabels != null) {
                for (LabelBean bean : selectedLabels) {
                    if (bean != null) {
                        String value = bean.getValue();
                        String label = bean.getLabel();
                        CommonItemBean item = new CommonItemBean(label, value, false);
                        adapter.setChecked(item);
                    }
                }
            }
        } else {
            //非编辑状态
            if (configLabels != null) {
                // A "config" extra, when present, replaces the app config list entirely, and null
                // entries in it are skipped.
                for (LabelBean bean : configLabels) {
                    if (bean != null) {
                        String value = bean.getValue();
                        String label = bean.getLabel();
                        CommonItemBean item = new CommonItemBean(label, value, false);
                        items.add(item);
                    }
                }
            } else {
                // This fallback runs only when no "config" extra was passed.
                List<LabelBean> labelBeans = UserSessionStore.getCurrentAppConfigBean().getSexual_orientations();
                if (labelBeans != null) {
                    for (int i = 0; i < labelBeans.size(); i++) {
                        LabelBean bean = labelBeans.get(i);
                        String value = bean.getValue();
                        String label = bean.getLabel();
                        CommonItemBean item = new CommonItemBean(label, value, false);
                        items.add(item);
                    }
                }
            }

            if (selectedLabels != null) {
                for (LabelBean bean : selectedLabels) {
                    if (bean != null) {
                        String value = bean.getValue();
                        String label = bean.getLabel();
                        CommonItemBean item = new CommonItemBean(label, value, false);
                        adapter.setChecked(item);
                    }
                }
            }
        }

    }

    /**
     * Each checked item is copied into a new LabelBean carrying only its value and label. The
     * result is always RESULT_OK, even when nothing changed. This method does not close the
     * screen; onLeftClick calls it just before the base handler.
     */
    private void returnSelection() {
        Intent data = new Intent();
        List<CommonItemBean> checkItemList = adapter.getCheckedItemList();
        ArrayList<Parcelable> objList = new ArrayList<>();
        for (CommonItemBean item : checkItemList) {
            if (item != null) {
                LabelBean label = new LabelBean();
                label.setValue(item.getValue());
                label.setLabel(item.getLabel());
                objList.add(label);
            }
        }

        // This key is the same one initData reads the earlier choices from, so a caller can pass
        // the returned list straight back on the next launch.
        data.putParcelableArrayListExtra("parcelable_list_obj", objList);
        setResult(RESULT_OK, data);
    }

    //初始化数据
    private void initData() {
        // Without extras every flag stays false and both lists stay null. The screen then takes
        // the default branch, lists the app config's sexual orientations and allows several
        // checks.
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            isEdit = bundle.getBoolean("is_edit", false);
            selectedLabels = bundle.getParcelableArrayList("parcelable_list_obj");
            isShowAll = bundle.getBoolean("is_show_all", false);
            isFromDiscover = bundle.getBoolean("is_from_discover", false);
            isFromFilter = bundle.getBoolean("is_from_filter", false);
            isFromSeeking=bundle.getBoolean("is_from_seeking",false);
            configLabels = bundle.getParcelableArrayList("config");

        }
        // Edit mode allows only one check; the other modes allow several.
        if (isEdit) {
            adapter.setOnlyCheckOne(true);
        } else {
            adapter.setOnlyCheckOne(false);
        }
        // The adapter is told to keep at least one item checked in every mode.
        adapter.setAtLeastCheckOne(true);
        // Items are added only after the check rules are set, so the preselection in populateItems
        // is applied under those rules.
        populateItems();
        if (isFromFilter) {
            mTopBar.setTitle(ResourceUtil.getStringById(R.string.my_profile_gender));
        }
        // This title is set after the filter title, so if both flags are true the seeking title is
        // the one shown.
        if(isFromSeeking) {
            mTopBar.setTitle(ResourceUtil.getStringById(R.string.my_profile_sexual_preferences));
        }
        if(isEdit){
            AppApplication.trackEventName("my_profile_sexual_orientation_open");
        }
    }

    /**
     * Must run before initData, which uses the adapter and the items list created here.
     */
    private void initView() {
        DisplayUtils.applyStatusBarPadding(this, mTopBar);
        items = new ArrayList<>();
        adapter = new CommonItemAdapter(items);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setFocusable(false);
        // This is the only decoration added here, so it sits at index 0; setupTheme relies on that
        // when it swaps the divider colour.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1, (int) DisplayUtils.dipToPixelFloat(this, 1.0F), R.color.divider_line_color));
        mRecyclerView.setAdapter(adapter);
        // A tap passes the row position to the adapter, which toggles that row under the
        // single-check and at-least-one rules set in initData.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                CommonItemAdapter commonItemAdapter = (CommonItemAdapter) adapter;
                commonItemAdapter.setChecked(position);
            }
        });
        initListener();
    }

    private void initListener() {

    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_gender_preferences;
    }

    @Override
    public void initPresenter() {
        presenter = new ActivityPresenter(this);
    }

    @Override
    public void detachView() {
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void responseSuccess() {

    }

    @Override
    public void init() {
        mTopBar.setTopBarListener(this);
        initView();
        initData();
        getData();
        // The theme is applied last because setupTheme removes the decoration at index 0, which
        // initView must already have added.
        setupTheme(UserSessionStore.getThemeMode());
    }

    @Override
    public void responseFailure(int code, String message) {
        super.responseFailure(code, message);
    }

    @Override
    public void onBackPressed() {
        // Routing the back key through onLeftClick means the selection is returned whichever way
        // the user leaves.
        onLeftClick();
    }

    private void getData() {
    }

    @Override
    public void onLeftClick() {
        // The result must be set before the base handler runs so it is already in place when the
        // screen closes.
        returnSelection();
        super.onLeftClick();
    }

    @Override
    public void onItemClick(CommonItemLayout layout) {
    }

    @Override
    protected void setStatusBar() {
        // Starts with light status-bar icons; setupTheme switches them to dark when themeMode is
        // 1.
        StatusBarUtils.setTransparent(this, null);
        StatusBarUtils.setLightMode(this);
    }

    @Override
    public void setupTheme(int themeMode) {
        super.setupTheme(themeMode);
        // Theme mode 1 selects the dark resources, and any other value selects the light ones.
        if (themeMode == 1) {
            StatusBarUtils.setDarkMode(this);
            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line_dark);
            // Removes the old divider before adding one in the new colour, so repeated theme
            // changes do not stack dividers.
            mRecyclerView.removeItemDecorationAt(0);
            mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1, (int) DisplayUtils.dipToPixelFloat(this, 1.0F), R.color.divider_line_color_dark));
        } else {
            StatusBarUtils.setLightMode(this);
            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line);
            mRecyclerView.removeItemDecorationAt(0);
            mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1, (int) DisplayUtils.dipToPixelFloat(this, 1.0F), R.color.divider_line_color));
        }
        mTopBar.applyTitleStyle(themeMode);
        if (adapter != null) {
            // Rebinds the rows so they are redrawn under the new theme. The adapter is null only
            // if this runs before initView.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemCheckedChange(CommonItemLayout layout, boolean checked) {

    }
}
