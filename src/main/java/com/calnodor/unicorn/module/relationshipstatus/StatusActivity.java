/*
 * Shows a list of options passed in by the caller under the config extra and preselects the labels
 * passed under parcelable_list_obj. When the user leaves, it returns the checked rows under that
 * same key. init builds the list and adapter, loads and preselects the rows, then applies the
 * theme; the adapter holds the check state and taps toggle it. Unlike the relationship screen, the
 * options never come from the session config, and the adapter's single-check switch is always off
 * while its at-least-one switch is on.
 */
package com.calnodor.unicorn.module.relationshipstatus;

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

import statusbar.StatusBarUtils;

import presenter.ActivityPresenter;
import presenter.Presenter;

import util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class StatusActivity extends SignUpBaseActivity {
    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_root)
    RelativeLayout mLayoutRoot;
    public Presenter presenter;
    private boolean editMode;
    private ArrayList<LabelBean> selectedLabels;
    private ArrayList<CommonItemBean> items;
    private CommonItemAdapter adapter;
    /**
     * Options to display, taken from the config extra. It stays null, and the list stays empty,
     * when that extra or the whole bundle is missing.
     */
    private ArrayList<LabelBean> configItems = null;

    /**
     * Copies each non-null checked row into a new LabelBean and always sets RESULT_OK, even when
     * the list is empty.
     */
    private void returnCheckedItems() {
        // Hand the checked labels back to the calling screen
        Intent intent = new Intent();
        List<CommonItemBean> list1 = adapter.getCheckedItemList();
        ArrayList<LabelBean> list2 = new ArrayList<>();
        for (CommonItemBean itemBean : list1) {
            if (itemBean == null) {
                continue;
            }
            LabelBean labelBean = new LabelBean();
            labelBean.setValue(itemBean.getValue());
            labelBean.setLabel(itemBean.getLabel());
            list2.add(labelBean);
        }
        intent.putParcelableArrayListExtra("parcelable_list_obj", list2);
        setResult(Activity.RESULT_OK, intent);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_status;
    }

    @Override
    public void initPresenter() {
        presenter = new ActivityPresenter(this);
    }

    @Override
    public void init() {
        mTopBar.setTopBarListener(this);
        // Order matters: initData needs the adapter and items from initView, and setupTheme
        // removes the divider decoration that initView added at index 0.
        initView();
        initData();
         getData();
        setupTheme(UserSessionStore.getThemeMode());
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            editMode = bundle.getBoolean("is_edit", false);
            selectedLabels = bundle.getParcelableArrayList("parcelable_list_obj");
            configItems = bundle.getParcelableArrayList("config");
        }

        // These are fixed values, not read from the extras, so every caller gets the same check
        // rules.
        adapter.setOnlyCheckOne(false);
        adapter.setAtLeastCheckOne(true);

        // The selectable options come from the caller
        if (configItems != null) {
            for(int i = 0; i < configItems.size(); ++i) {
                LabelBean labelBean = configItems.get(i);
                CommonItemBean checkBean = new CommonItemBean(labelBean.getLabel(), labelBean.getValue(), false);
                items.add(checkBean);
            }
        }

        if (selectedLabels != null) {
            for (LabelBean checkBean : selectedLabels) {
                if (checkBean == null) {
                    continue;
                }
                // Rebuilt from the label and value only and passed to the adapter, whose matching
                // decides which row it checks; null entries are skipped.
                CommonItemBean itemBean = new CommonItemBean(checkBean.getLabel(), checkBean.getValue(), false);
                adapter.setChecked(itemBean);
            }
        }
    }

    private void initView() {
        DisplayUtils.applyStatusBarPadding(this, mTopBar);

        items = new ArrayList<>();
        adapter = new CommonItemAdapter(items);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setFocusable(false);
        // The divider height is dipToPixelFloat's result for 1, truncated by the int cast, so 2.75
        // becomes 2.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1,
                (int) DisplayUtils.dipToPixelFloat(this, 1), R.color.divider_line_color));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                ((CommonItemAdapter) adapter).setChecked(position);
            }
        });
    }

    @Override
    public void detachView() {
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onBackPressed() {
        // Sends the back key through onLeftClick so it also returns the selection.
        onLeftClick();
    }

    @Override
    public void onLeftClick() {
        // setResult runs before the superclass handler, so the result is already set whatever that
        // handler does.
        returnCheckedItems();
        super.onLeftClick();
    }

    /**
     * set statusBar
     */
    @Override
    protected void setStatusBar() {
          StatusBarUtils.setTranslucent(this, null);
        StatusBarUtils.setLightMode(this);
    }

    private void getData() {
    }

    @Override
    public void responseSuccess() {
    }

    @Override
    public void setupTheme(int theme) {
        super.setupTheme(theme);
        // Theme 1 is the dark theme
        if (theme == 1) {
            StatusBarUtils.setDarkMode(this);
            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line_dark);
            // Replaces the divider at index 0 with one in the theme's color instead of stacking
            // another on top.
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
        mTopBar.applyTitleStyle(theme);

        if (adapter != null) {
            // The null check covers calls made before initView has created the adapter; otherwise
            // every row is rebound after the change.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void responseFailure(int reqCode, String data) {
        super.responseFailure(reqCode, data);

    }

}
