/*
 * Shows the ethnicity choices from the current app config as a checkable list and pre-checks the
 * label passed in by the caller. It returns the checked entries as the activity result when the
 * user leaves with the top-bar back button or the system back key. init builds the list and
 * adapter in initView, fills the list in initData, and applies the theme last. Applying the theme
 * also swaps the divider decoration and refreshes the adapter.
 */
package com.calnodor.unicorn.module.me;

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

import java.util.ArrayList;
import java.util.List;

import presenter.ActivityPresenter;
import presenter.Presenter;

import util.DisplayUtils;

public class UpdateEthnicityActivity extends SignUpBaseActivity {

    @BindView(R.id.top_bar)
    TopBar mTopBar;

    @BindView(R.id.layout_root)
    RelativeLayout mLayoutRoot;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    public Presenter presenter;

    private CommonItemAdapter adapter;

    private boolean isEdit;

    /**
     * Label passed in as "parcelable_obj"; when it is null, nothing is pre-checked.
     */
    private LabelBean selectedLabel;

    private ArrayList<CommonItemBean> items;

    /**
     * Copies each checked item's value and label into a new LabelBean, skipping null entries, and
     * stores the list under "parcelable_list_obj" with RESULT_OK. With nothing checked, the result
     * is still RESULT_OK with an empty list. It only sets the result; closing is left to the
     * caller.
     */
    private void returnSelection() {

        Intent intent = new Intent();
        List<CommonItemBean> ls = adapter.getCheckedItemList();
        ArrayList<LabelBean> labelBeans = new ArrayList<>();
        for (CommonItemBean itemBean : ls) {
            if (itemBean == null) {
                continue;
            }
            LabelBean bean = new LabelBean();
            bean.setValue(itemBean.getValue());
            bean.setLabel(itemBean.getLabel());
            labelBeans.add(bean);
        }

        intent.putParcelableArrayListExtra("parcelable_list_obj", labelBeans);
        setResult(RESULT_OK, intent);
    }

    /**
     * Relies on initView having created items and adapter; run earlier, it would hit null. All
     * items start unchecked. The preselected label is wrapped in a new CommonItemBean before being
     * passed to setChecked.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isEdit = bundle.getBoolean("is_edit", false);
            selectedLabel = bundle.getParcelable("parcelable_obj");
        }

        if (UserSessionStore.getCurrentAppConfigBean() != null) {
            List<LabelBean> domestics = UserSessionStore.getCurrentAppConfigBean().getEthnicities();
            if (domestics != null) {
                for (int i = 0; i < domestics.size(); i++) {
                    LabelBean bean = domestics.get(i);
                    CommonItemBean itemBean = new CommonItemBean(bean.getLabel(), bean.getValue(), false);
                    items.add(itemBean);
                }
            }
        }

        if (selectedLabel != null) {
            CommonItemBean bean = new CommonItemBean(selectedLabel.getLabel(), selectedLabel.getValue(), false);
            adapter.setChecked(bean);
        }
    }

    private void initView() {
        DisplayUtils.applyStatusBarPadding(this, mTopBar);
        mTopBar.setTopBarListener(this);

        items = new ArrayList<>();
        adapter = new CommonItemAdapter(items);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setFocusable(false);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1,
                (int) DisplayUtils.dipToPixelFloat(this, 1F), R.color.divider_line_color));
        mRecyclerView.setAdapter(adapter);

        // A tap only changes the checked state; the result is built later, when the screen is
        // left.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                CommonItemAdapter commonItemAdapter = ((CommonItemAdapter) adapter);
                commonItemAdapter.setChecked(position);
            }
        });
    }

    @Override
    public void detachView() {
        if (presenter != null) {
            presenter.detachView();
        }
    }

    /**
     * The order matters: initData fills the list that initView created, and the
     * notifyDataSetChanged in setupTheme is the only refresh in this class after that.
     */
    @Override
    public void init() {
        initView();
        initData();
        getData();
        setupTheme(UserSessionStore.getThemeMode());
    }

    @Override
    public void initPresenter() {
        presenter = new ActivityPresenter(this);
    }

    /**
     * Sends the system back key through onLeftClick, so both exits set the result.
     */
    @Override
    public void onBackPressed() {

        onLeftClick();

    }

    /**
     * returnSelection comes first so the result is in place before the base handler runs.
     */
    @Override
    public void onLeftClick() {
        returnSelection();
        super.onLeftClick();
    }

    @Override
    public void responseFailure(int code, String message) {
        super.responseFailure(code, message);
    }

    @Override
    public void responseSuccess() {

    }

    @Override
    protected void setStatusBar() {
        StatusBarUtils.setTranslucent(this, null);
        StatusBarUtils.setLightMode(this);
    }

    @Override
    public void setupTheme(int themeMode) {
        super.setupTheme(themeMode);

        // Only themeMode 1 gives the dark background and divider; any other value is light.
        if (themeMode == 1) {
            StatusBarUtils.setDarkMode(this);
            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line_dark);

            // Index 0 is the divider added in initView, and replacing it keeps one divider on the
            // list. A decoration must already be present, so setupTheme has to follow initView.
            mRecyclerView.removeItemDecorationAt(0);
            mRecyclerView.addItemDecoration(new DividerItemDecoration(this,
                    1, (int) DisplayUtils.dipToPixelFloat(this, 1F), R.color.divider_line_color_dark));
        } else {
            StatusBarUtils.setLightMode(this);
            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line);
            mRecyclerView.removeItemDecorationAt(0);
            mRecyclerView.addItemDecoration(new DividerItemDecoration(this,
                    1, (int) DisplayUtils.dipToPixelFloat(this, 1F), R.color.divider_line_color));
        }
        mTopBar.applyTitleStyle(themeMode);

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }


    @Override
    public int getLayoutResource() {
        return R.layout.activity_update_ethnicity;
    }

    private void getData() {

    }

}
