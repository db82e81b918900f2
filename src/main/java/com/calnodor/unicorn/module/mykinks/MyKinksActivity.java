/*
 * Lets the user check kinks in a list, hands the checked ones back to the caller as an activity
 * result, and supports light and dark themes. initView creates the item list and an adapter with
 * setOnlyCheckOne(false) on the RecyclerView. initData then fills that list from the app config's
 * kinks and passes the ones received under "parcelable_list_obj" to the adapter as checked.
 * Leaving through the top bar's left button or the system back button rebuilds LabelBeans from the
 * checked items and returns them under that same key with RESULT_OK, so the caller gets a result
 * on either path, possibly with an empty list.
 */
package com.calnodor.unicorn.module.mykinks;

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

public class MyKinksActivity extends SignUpBaseActivity {

    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_root)
    RelativeLayout mLayoutRoot;

    public Presenter presenter;
    /**
     * Read from the "is_edit" extra; false when absent or when there are no extras.
     */
    private boolean isEdit;
    private ArrayList<CommonItemBean> items;
    /**
     * Kinks the caller already had, used only to pre-check items; null when there are no extras or
     * the key is missing.
     */
    private ArrayList<LabelBean> initialKinks;
    private CommonItemAdapter adapter;
    private static final String[] kinkLabels = new String[]{
            ResourceUtil.getStringById(R.string.kinks_bdsm),
            ResourceUtil.getStringById(R.string.kinks_fetish),
            ResourceUtil.getStringById(R.string.kinks_role_play),
            ResourceUtil.getStringById(R.string.kinks_watch_others),
            ResourceUtil.getStringById(R.string.kinks_switch),
            ResourceUtil.getStringById(R.string.kinks_too_kinky_to_put_here),
    };

    private void getData() {

    }

    /**
     * initView must precede initData, because initData adds to items and calls adapter.setChecked,
     * both of which initView creates. setupTheme comes last since it replaces the divider
     * decoration that initView adds.
     */
    @Override
    public void init() {
        mTopBar.setTopBarListener(this);
        initView();
        initData();
        getData();
        setupTheme(UserSessionStore.getThemeMode());
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_my_kinks;
    }

    @Override
    public void initPresenter() {
        presenter = new ActivityPresenter(this);
    }

    @Override
    public void detachView() {
        if (presenter != null)
            presenter.detachView();
    }

    @Override
    public void responseSuccess() {

    }

    @Override
    public void responseFailure(int errorCode, String errorMessage) {
        super.responseFailure(errorCode, errorMessage);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtils.setTransparent(this, null);
        StatusBarUtils.setLightMode(this);
    }

    @Override
    public void onLeftClick() {
        // The result is set before delegating to the base handler, so it is already in place
        // whatever that handler does next.
        returnSelectedKinks();
        super.onLeftClick();
    }

    private void returnSelectedKinks() {
        Intent intent = new Intent();
        // Null entries in the checked list are skipped; each label and value is copied into a
        // fresh LabelBean so the list can travel as a Parcelable extra.
        List<CommonItemBean> checkedList = adapter.getCheckedItemList();
        ArrayList<LabelBean> selectedKinks = new ArrayList<>();
        for (CommonItemBean checked : checkedList) {
            if (checked != null) {
                LabelBean labelBean = new LabelBean();
                labelBean.setValue(checked.getValue());
                labelBean.setLabel(checked.getLabel());
                selectedKinks.add(labelBean);
            }
        }
        intent.putParcelableArrayListExtra("parcelable_list_obj", selectedKinks);
        // RESULT_OK is sent even when nothing is checked; the empty list then means no kinks were
        // selected.
        setResult(RESULT_OK, intent);
    }

    @Override
    public void onBackPressed() {
        // Routing back presses through onLeftClick makes the system back button return the
        // selection exactly as the top bar does.
        onLeftClick();
    }

    private void initData() {
        Bundle args = getIntent().getExtras();
        if (args != null) {
            isEdit = args.getBoolean("is_edit", false);
            initialKinks = args.getParcelableArrayList("parcelable_list_obj");
        }
        // Options come from the cached app config; items are created unchecked in config order,
        // and a null list leaves the screen empty.
        List<LabelBean> list = UserSessionStore.getCurrentAppConfigBean().getKinks();

        // set list
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                LabelBean label = list.get(i);
                CommonItemBean itemBean = new CommonItemBean(label.getLabel(), label.getValue(), false);
                items.add(itemBean);
            }
        }

        // set selected items
        if (initialKinks != null) {
            for (LabelBean label : initialKinks) {
                if (label != null) {
                    CommonItemBean itemBean = new CommonItemBean(label.getLabel(), label.getValue(), false);
                    // A fresh bean with the passed label and value is handed to the adapter, so
                    // matching it to a listed item is left to the adapter; a kink missing from the
                    // config list is never added to items here.
                    adapter.setChecked(itemBean);
                }
            }
        }
    }

    private void initView() {
        DisplayUtils.applyStatusBarPadding(this, mTopBar);
        items = new ArrayList<>();
        adapter = new CommonItemAdapter(items);
        adapter.setOnlyCheckOne(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setFocusable(false);
        // The divider is 1 dp converted by dipToPixelFloat and then truncated to whole pixels by
        // the int cast, so a fractional result such as 2.6 becomes 2.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1,
                (int) DisplayUtils.dipToPixelFloat(this, 1.0F), R.color.divider_line_color));
        mRecyclerView.setAdapter(adapter);
        // A tap passes its adapter position to setChecked(int); there is no separate long-press or
        // child-view handling.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int i) {
                CommonItemAdapter ir = ((CommonItemAdapter) adapter);
                ir.setChecked(i);
            }
        });
    }

    @Override
    public void setupTheme(int mode) {
        super.setupTheme(mode);
        // mode 1 is the dark theme
        if (mode == 1){
            StatusBarUtils.setDarkMode(this);
            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line_dark);
            // Index 0 is the divider added in initView; removing it before adding the themed one
            // keeps a single divider instead of stacking another on each call.
            mRecyclerView.removeItemDecorationAt(0);
            mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1,
                    (int) DisplayUtils.dipToPixelFloat(this, 1.0F), R.color.divider_line_color_dark));
        } else {
            StatusBarUtils.setLightMode(this);
            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line);
            mRecyclerView.removeItemDecorationAt(0);
            mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1,
                    (int) DisplayUtils.dipToPixelFloat(this, 1.0F), R.color.divider_line_color));
        }
        mTopBar.applyTitleStyle(mode);
        // The adapter is refreshed so already-bound rows redraw for the new mode; the null check
        // covers a call made before initView has created it.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }
}
