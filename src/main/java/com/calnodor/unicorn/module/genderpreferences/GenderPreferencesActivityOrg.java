/*
 * Shows a checkable list of labels in a RecyclerView and returns the checked choices to the
 * caller. For some launches it also shows a panel of three CommonItemLayout toggles whose state is
 * returned as a second list. init runs initView to build the list, the adapter and the toggle
 * listeners. It then runs initData, which reads the extras, sets the adapter's check rules, shows
 * or hides the panel and calls populateItems to fill the shared items list and preselect labels.
 * In edit mode the rows are chosen by a value list picked from the user's stored gender, and the
 * user's stored orientation is checked. Leaving by back or the left button calls returnSelection,
 * which writes the checked list and, outside edit mode, the checked toggles.
 */
package com.calnodor.unicorn.module.genderpreferences;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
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
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.module.signup.SignUpBaseActivity;
import com.calnodor.unicorn.widgets.custom.CommonItemLayout;
import com.calnodor.unicorn.widgets.custom.TopBar;
import com.calnodor.unicorn.widgets.custom.font.FontMediueTextView;

import datingorhookup.theunicorn.threesomechat.R;

import config.AppConstants;

import util.ResourceUtil;
import util.DisplayUtils;

import statusbar.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

import presenter.ActivityPresenter;
import presenter.Presenter;

public class GenderPreferencesActivityOrg extends SignUpBaseActivity implements CommonItemLayout.CommonItemListener {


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
    //以下处理过滤项目
    @BindView(R.id.layout_filter_advanced)
    LinearLayout mLayoutFilterAdvanced;
    @BindView(R.id.tv_adv)
    FontMediueTextView mTvAdv;
    @BindView(R.id.tv_adv_info)
    FontMediueTextView mTvAdvInfo;
    @BindView(R.id.layout_adv)
    LinearLayout mLayoutAdv;
    /**
     * Tapping this row reaches toggleAdvancedOption(1), which changes no toggle state.
     */
    @BindView(R.id.cil_all)
    CommonItemLayout mCilAll;
    @BindView(R.id.cil_unicorns)
    CommonItemLayout mCilUnicorns;
    @BindView(R.id.cil_couples)
    CommonItemLayout mCilCouples;


    private boolean isShowAll;//是否显示所有项
    private boolean isFromDiscover;
    private boolean isFromFilter;//是否从Filters点击过来的
    private ArrayList<LabelBean> configLabels = null;
    /**
     * Panel options from the "adv_config" extra. Only entries with value "2" (mapped to
     * mCilUnicorns) or "4" (mapped to mCilCouples) affect the panel.
     */
    private ArrayList<LabelBean> advConfigLabels = null;
    /**
     * Panel options chosen earlier, from the "adv" extra, the key returnSelection writes; they
     * decide which toggles start checked.
     */
    private ArrayList<LabelBean> advLabels = null;
    private int selectedPosition = -1;
    public Presenter presenter;

    /**
     * The branches are tried in a fixed order: show-all, then edit, then default. If both
     * "is_show_all" and "is_edit" are set, all orientations are listed, but the adapter still
     * allows only one check because that rule follows isEdit.
     */
    private void populateItems() {
        // Show-all lists every sexual-orientation label from the app config and then checks the
        // labels passed in as earlier choices.
        if (isShowAll) {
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
        } else if (isEdit) {
            // Edit mode ignores the passed-in choices and works from the stored user info instead.
            UserInfoResponse userInfoResponse = UserSessionStore.getUserInfoResponse();
            int sexual_orientations = userInfoResponse.getSexualOrientations();
            int gender = userInfoResponse.getGender();
            int[] types = null;
            if (isEdit) {
                //我的性別
                switch (gender) {
                    // Gender 1 and 2 each select a value list. Any other gender leaves types null,
                    // so no rows are added, although the stored orientation is still looked up for
                    // checking.
                    case 1:
                        types = AppConstants.SIZE_LEVELS_HALF;
                        break;
                    case 2:
                        types = AppConstants.SIZE_LEVELS_FULL;
                        break;

                }
            } else {
                //我的偏好
                switch (sexual_orientations) {
                    case 1:
                        types = AppConstants.PAIR_TOP;
                        break;
                    case 2:
                        types = AppConstants.QUAD_WIDE;
                        break;
                    case 4:
                        types = AppConstants.PAIR_SMALL;
                        break;
                    case 8:
                        types = AppConstants.PAIR_LARGE;
                        break;
                    case 16:
                        types = AppConstants.QUAD_NARROW;
                        break;
                    case 32:
                        types = AppConstants.PAIR_BASE;
                        break;
                }
            }

            // Rows follow the order of types, not the config order. For each type value every
            // config label is scanned, and each label whose value string equals it is added. A
            // type value with no matching label adds nothing, and two labels sharing a value both
            // appear.
            List<LabelBean> labelBeans = UserSessionStore.getCurrentAppConfigBean().getSexual_orientations();
            if (labelBeans != null && types != null) {
                for (int i = 0; i < types.length; i++) {
                    for (int j = 0; j < labelBeans.size(); j++) {
                        LabelBean bean = labelBeans.get(j);
                        String value = bean.getValue();

                        // The int is turned into its decimal string for the comparison, so type 8
                        // matches a label whose value is "8".
                        if (value.equals(types[i] + "")) {
                            String label = bean.getLabel();
                            CommonItemBean item = new CommonItemBean(label, value, false);
                            items.add(item);
                        }
                    }
                }
            }

            // The user's own orientation is looked up by its value string; for example, stored
            // orientation 4 looks up "4". Nothing is checked when no config label has that value.
            LabelBean labelBean = LabelBean.getLabelBeanByValue(labelBeans, sexual_orientations + "");
            if (labelBean != null) {
                String value = labelBean.getValue();
                String label = labelBean.getLabel();
                CommonItemBean item = new CommonItemBean(label, value, false);
                adapter.setChecked(item);
            }

        } else {
            //非编辑状态
            if (configLabels != null) {
                // A "config" extra, when present, replaces the app config list, and null entries
                // are skipped.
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
                    for (LabelBean bean : labelBeans) {
                        if (bean != null) {
                            items.add(new CommonItemBean(bean.getLabel(), bean.getValue(), false));
                        }
                    }
                }
            }

            // Earlier choices are marked by passing a new CommonItemBean with the same label and
            // value to the adapter, not a row taken from items.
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
     * The checked rows are copied into new LabelBeans under "parcelable_list_obj", the key
     * initData reads earlier choices from. The result is always RESULT_OK.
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

        data.putParcelableArrayListExtra("parcelable_list_obj", objList);
        // Outside edit mode "adv" is always written, whether or not the panel was visible.
        if (!isEdit) {
            ArrayList<Parcelable> advList = new ArrayList<>();
            if (advConfigLabels != null) {
                // Each option is added as the original config LabelBean. For example, with config
                // values "2" and "4" and only the couples toggle on, the list holds just the "4"
                // entry.
                for (LabelBean label : advConfigLabels) {
                    if (label != null) {
                        String value = label.getValue();
                        if (!TextUtils.isEmpty(value)) {
                            if (value.equals("2")) {
                                if (mCilUnicorns.getChecked()) {
                                    advList.add(label);
                                }
                            } else if (value.equals("4")) {
                                if (mCilCouples.getChecked()) {
                                    advList.add(label);
                                }
                            }
                        }
                    }
                }
            }
            data.putParcelableArrayListExtra("adv", advList);
        }
        setResult(RESULT_OK, data);
    }

    /**
     * The first pass sets both toggles off and gives them their label text from the config. The
     * second pass turns on the toggles named in advLabels, so an earlier choice survives the
     * reset. A value in advLabels still checks its toggle even if the config had no entry for it.
     */
    private void restoreAdvancedSelection() {
        if (advConfigLabels != null) {
            for (LabelBean label : advConfigLabels) {
                if (label != null) {
                    String value = label.getValue();
                    String labelName = label.getLabel();
                    if (!TextUtils.isEmpty(value)) {

                        if (value.equals("2")) {
                            mCilUnicorns.setChecked(false);
                            mCilUnicorns.setLabelText(labelName);
                        } else if (value.equals("4")) {
                            mCilCouples.setChecked(false);
                            mCilCouples.setLabelText(labelName);
                        }
                    }
                }
            }
        }
        if (advLabels != null) {
            for (LabelBean label : advLabels) {
                if (label != null) {
                    String value = label.getValue();
                    if (!TextUtils.isEmpty(value)) {
                        if (value.equals("2")) {
                            mCilUnicorns.setChecked(true);
                        } else if (value.equals("4")) {
                            mCilCouples.setChecked(true);
                        }
                    }
                }
            }
        }

    }

    //至少保留一项选中:只有另一项已选中时才能取消
    private void toggleAdvancedOption(int type) {
        // Both states are read before the switch, so the decision uses the state from before this
        // tap.
        boolean singlesChecked = mCilUnicorns.getChecked();
        boolean couplesChecked = mCilCouples.getChecked();
        switch (type) {
            case 1://ALL
                break;
            // For example, with unicorns on and couples off, tapping unicorns leaves it on; with
            // both on, tapping unicorns turns it off.
            case 2://Unicorns
                if (!singlesChecked) {
                    mCilUnicorns.setChecked(true);
                } else {
                    if (couplesChecked) {
                        mCilUnicorns.setChecked(false);
                    }
                }
                break;
            // Mirrors the unicorns case: couples turns off only while unicorns is on.
            case 4://Couples
                if (!couplesChecked) {
                    mCilCouples.setChecked(true);
                } else {
                    if (singlesChecked) {
                        mCilCouples.setChecked(false);
                    }
                }
                break;
        }
    }


    //初始化数据
    private void initData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // Without extras every flag stays false and all lists stay null; the panel then stays
            // hidden because isFromDiscover is false.
            isEdit = bundle.getBoolean("is_edit", false);
            selectedLabels = bundle.getParcelableArrayList("parcelable_list_obj");
            isShowAll = bundle.getBoolean("is_show_all", false);
            isFromDiscover = bundle.getBoolean("is_from_discover", false);
            isFromFilter = bundle.getBoolean("is_from_filter", false);
            configLabels = bundle.getParcelableArrayList("config");
            advConfigLabels = bundle.getParcelableArrayList("adv_config");
            advLabels = bundle.getParcelableArrayList("adv");

        }
        if (isEdit) {
            adapter.setOnlyCheckOne(true);
        } else {
            adapter.setOnlyCheckOne(false);
        }
        // Only a launch from filters forces at least one checked row; in other launches every row
        // may be unchecked.
        if (isFromFilter) {
            adapter.setAtLeastCheckOne(true);
        } else {
            adapter.setAtLeastCheckOne(false);
        }
        // The panel shows only when "is_from_discover" is true and neither "is_edit" nor
        // "is_show_all" is set. Its saved state is restored only in that case, so a hidden panel
        // keeps the toggles' default state.
        if (isEdit || isShowAll || !isFromDiscover) {
            mLayoutFilterAdvanced.setVisibility(View.GONE);
        } else {
            mLayoutFilterAdvanced.setVisibility(View.VISIBLE);
            restoreAdvancedSelection();
        }
        // Items are added after the check rules are set, so the preselection is applied under
        // them.
        populateItems();

    }

    /**
     * Registers this activity on the three panel rows so their taps arrive in onItemClick.
     */
    private void initListener() {
        mCilAll.setCommonItemListener(this);
        mCilUnicorns.setCommonItemListener(this);
        mCilCouples.setCommonItemListener(this);
    }

    private void initView() {
        DisplayUtils.applyStatusBarPadding(this, mTopBar);
        items = new ArrayList<>();
        adapter = new CommonItemAdapter(items);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setFocusable(false);
        // This is the only decoration added here, so it sits at index 0 for setupTheme to replace.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1, (int) DisplayUtils.dipToPixelFloat(this, 1.0F), R.color.divider_line_color));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                CommonItemAdapter commonItemAdapter = (CommonItemAdapter) adapter;
                // A tap passes the row position to the adapter, which toggles that row under the
                // rules set in initData.
                commonItemAdapter.setChecked(position);
            }
        });
        initListener();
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
        // The theme is applied last because setupTheme removes the decoration at index 0 that
        // initView adds.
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
        // The result is written before the base handler runs so it is in place when the screen
        // closes.
        returnSelection();
        super.onLeftClick();
    }

    @Override
    public void onItemClick(CommonItemLayout layout) {
        // Rows are matched by identity against the three bound toggles, and taps from any other
        // layout are ignored.
        if (layout != null) {
            if (layout == mCilAll) {
                toggleAdvancedOption(1);
            } else if (layout == mCilUnicorns) {
                toggleAdvancedOption(2);
            } else if (layout == mCilCouples) {
                toggleAdvancedOption(4);
            }
        }
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtils.setTransparent(this, null);
        StatusBarUtils.setLightMode(this);
    }

    @Override
    public void setupTheme(int themeMode) {
        super.setupTheme(themeMode);
        // Theme mode 1 selects the dark resources, and any other value selects the light ones.
        // Both cases also recolour the panel text and its divider drawable.
        if (themeMode == 1) {
            StatusBarUtils.setDarkMode(this);
            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line_dark);
            mTvAdv.setTextColor(ResourceUtil.getColorById(R.color.font_color_white));
            mTvAdvInfo.setTextColor(ResourceUtil.getColorById(R.color.color_999));
            mLayoutAdv.setDividerDrawable(ResourceUtil.getDrawableById(R.drawable.divider_dark));
            // Removing the old divider before adding the new one keeps repeated theme changes from
            // stacking dividers.
            mRecyclerView.removeItemDecorationAt(0);
            mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1, (int) DisplayUtils.dipToPixelFloat(this, 1.0F), R.color.divider_line_color_dark));
        } else {
            StatusBarUtils.setLightMode(this);
            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line);
            mTvAdv.setTextColor(ResourceUtil.getColorById(R.color.font_color_gray));
            mTvAdvInfo.setTextColor(ResourceUtil.getColorById(R.color.font_color_gray));
            mLayoutAdv.setDividerDrawable(ResourceUtil.getDrawableById(R.drawable.divider));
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
