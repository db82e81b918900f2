/*
 * Shows a list of sort options and marks as checked the entries passed in "parcelable_list_obj".
 * The options come from a "config" LabelBean list in the intent or, without one, from two fixed
 * options valued "1" and "2". Tapping a row checks it through a CommonItemAdapter set with
 * setOnlyCheckOne(true). Leaving by the back key or the top bar's left button returns the checked
 * items as new LabelBeans under "parcelable_list_obj" with RESULT_OK. The theme mode picks the
 * status bar style, the background and the divider color, replacing the single divider decoration.
 */
package com.calnodor.unicorn.module.sortby;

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

import statusbar.StatusBarUtils;

import presenter.ActivityPresenter;
import presenter.Presenter;

import util.DisplayUtils;
import util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class SortByActivity extends SignUpBaseActivity {

    /**
     * The strings are resolved once, when the class loads. Each option's 1-based index becomes its
     * row value, so last login is "1" and distance is "2".
     */
    private static final String[] SORT_OPTIONS = {
            ResourceUtil.getStringById(R.string.filters_last_login),
            ResourceUtil.getStringById(R.string.filters_distance)
    };

    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_root)
    RelativeLayout mLayoutRoot;

    private CommonItemAdapter adapter;
    private ArrayList<CommonItemBean> itemList;
    private boolean editMode;
    /** 初始化默认选中的参数 */
    private ArrayList<LabelBean> checkedItems;
    /**
     * 传递了内容就使用后台数据否则使用固定的排序规则
     */
    private ArrayList<LabelBean> configItems = null;

    public Presenter presenter;

    @Override
    protected void setStatusBar() {
        StatusBarUtils.setTransparent(this, null);
        StatusBarUtils.setDarkMode(this);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_sort_by;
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
    public void init() {
        mTopBar.setTopBarListener(this);
        // Order matters here. initView creates itemList, the adapter and the first divider;
        // initData then fills and checks the rows, and setupTheme replaces that divider.
        initView();
        initData();
        getData();
        setupTheme(UserSessionStore.getThemeMode());
    }

    @Override
    public void onBackPressed() {
        // Routed through onLeftClick, so the back key also sets the result before the screen
        // closes.
        onLeftClick();
    }

    @Override
    public void onLeftClick() {
        // The result is set first, before the superclass handles the click.
        collectCheckedResult();
        super.onLeftClick();
    }

    private void collectCheckedResult() {
        Intent intent = new Intent();
        // Null entries are skipped. If nothing is checked, an empty list is still returned with
        // RESULT_OK.
        List<CommonItemBean> checkedItemList = adapter.getCheckedItemList();
        ArrayList<LabelBean> items = new ArrayList<>();
        for (CommonItemBean commonItemBean : checkedItemList) {
            if (commonItemBean == null) {
                continue;
            }
            // Each fresh LabelBean carries only the value and label of one checked row.
            LabelBean bean = new LabelBean();
            bean.setValue(commonItemBean.getValue());
            bean.setLabel(commonItemBean.getLabel());
            items.add(bean);
        }
        intent.putParcelableArrayListExtra("parcelable_list_obj", items);
        setResult(RESULT_OK, intent);
    }

    private void initData() {
        // Without extras, editMode stays false and both lists stay null, so the fixed options
        // appear with nothing checked.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            editMode = extras.getBoolean("is_edit", false);
            checkedItems = extras.getParcelableArrayList("parcelable_list_obj");
            configItems = extras.getParcelableArrayList("config");
        }
        // A config list, even an empty one, replaces the fixed options. Null entries in it are
        // skipped, and every row starts unchecked.
        if (configItems != null) {
            for (LabelBean labelBean : configItems) {
                if (labelBean == null) {
                    continue;
                }
                String label = labelBean.getLabel();
                String value = labelBean.getValue();
                CommonItemBean bean = new CommonItemBean(label, value, false);
                itemList.add(bean);
            }
        } else {
            if (SORT_OPTIONS != null) {
                for (int i = 0; i < SORT_OPTIONS.length; i++) {
                    // The value is i + 1 as text, so index 1 gives "2".
                    CommonItemBean bean = new CommonItemBean(SORT_OPTIONS[i], (i + 1) + "", false);
                    itemList.add(bean);
                }
            }
        }

        // 打开页面对已经默认选中的条目进行选择
        if (checkedItems != null) {
            for (LabelBean labelBean : checkedItems) {
                if (labelBean == null) {
                    continue;
                }
                // setChecked receives a new unchecked bean built from the passed label and value;
                // null entries are skipped.
                CommonItemBean bean = new CommonItemBean(labelBean.getLabel(), labelBean.getValue(), false);
                adapter.setChecked(bean);
            }
        }
    }

    private void initView() {
        // 状态条占据顶部空间
        DisplayUtils.applyStatusBarPadding(this, mTopBar);

        itemList = new ArrayList<>();
        adapter = new CommonItemAdapter(itemList);
        // This is set before initData checks any of the initial rows.
        adapter.setOnlyCheckOne(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setFocusable(false);
        // The divider is 1dp converted to pixels and truncated to an int: on a 2.75 density
        // screen, 2.75 px becomes 2. setupTheme later removes it at index 0.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1,
                (int) DisplayUtils.dipToPixelFloat(this, 1)
                , R.color.divider_line_color));

        mRecyclerView.setAdapter(adapter);
        // Item clicks call setChecked(position) on the adapter that the callback passes in.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                CommonItemAdapter commonItemAdapter = (CommonItemAdapter)adapter;
                commonItemAdapter.setChecked(position);
            }
        });
    }

    private void getData() {

    }

    @Override
    public void responseSuccess() {

    }

    @Override
    public void responseFailure(int requestCode, String err) {
        super.responseFailure(requestCode, err);
    }

    @Override
    public void setupTheme(int mode) {
        super.setupTheme(mode);
        // Mode 1 gets a light status bar, the dark background and the dark divider; any other
        // value gets the light set.
        if (mode == 1) {
            StatusBarUtils.setLightMode(this);
            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line_dark);
            // Removing index 0 before adding keeps a single divider. This relies on the decoration
            // added in initView being present.
            mRecyclerView.removeItemDecorationAt(0);
            mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1,
                    (int) DisplayUtils.dipToPixelFloat(this, 1)
                    , R.color.divider_line_color_dark));
        } else {
            StatusBarUtils.setDarkMode(this);
            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line);
            mRecyclerView.removeItemDecorationAt(0);
            mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1,
                    (int) DisplayUtils.dipToPixelFloat(this, 1)
                    , R.color.divider_line_color));
        }
        mTopBar.applyTitleStyle(mode);

        if (adapter != null) {
            // Rebinds the rows so they pick up the new mode; the null check allows this method to
            // run before initView has built the adapter.
            adapter.notifyDataSetChanged();
        }
    }

}
