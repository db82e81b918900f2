/*
 * Lets the user pick relationship statuses from the relationships list in the app config held by
 * UserSessionStore, and returns the picks to the caller. init sets up the top bar, builds the list
 * and adapter, loads the options, preselects any labels passed in, then applies the theme.
 * CommonItemAdapter holds the check state, and a tap on a row toggles it there. Leaving by the top
 * bar or the back key copies the checked rows into LabelBean objects under the same extra key read
 * on entry, so a caller can pass the last result back in.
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
import util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class RelationShipStatusActivity extends SignUpBaseActivity {
    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_root)
    RelativeLayout mLayoutRoot;
    public Presenter presenter;
    /**
     * Read from the is_edit extra and passed to the adapter's setOnlyCheckOne; it stays false when
     * no extras arrive.
     */
    private boolean editMode;
    /**
     * Labels to preselect, taken from the parcelable_list_obj extra; null when the caller passes
     * none.
     */
    private ArrayList<LabelBean> selectedLabels;
    private ArrayList<CommonItemBean> items;
    private CommonItemAdapter adapter;

    private static final String[] relationshipOptions = {
            ResourceUtil.getStringById(R.string.explore_as_a_single),
            ResourceUtil.getStringById(R.string.relationship_status_married),
            ResourceUtil.getStringById(R.string.relationship_status_in_a_relationship),
            ResourceUtil.getStringById(R.string.relationship_status_divorced),
            ResourceUtil.getStringById(R.string.relationship_status_it_s_complicated),
            ResourceUtil.getStringById(R.string.basics_rather_not_say),
    };

    /**
     * Builds a new LabelBean for every non-null checked row, copying its label and value. It sets
     * RESULT_OK even when nothing is checked, so the caller always gets a list, possibly an empty
     * one.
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
        // Same key that initData reads, so the returned list can be passed back in as next time's
        // preselection.
        intent.putParcelableArrayListExtra("parcelable_list_obj", list2);
        setResult(Activity.RESULT_OK, intent);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_relations_ship_status;
    }

    @Override
    public void initPresenter() {
        presenter = new ActivityPresenter(this);
    }

    @Override
    public void init() {
        mTopBar.setTopBarListener(this);
        // initView must run first. initData adds to items and calls the adapter, which are both
        // created there, and setupTheme removes the divider that initView added at index 0. That
        // removal throws if the RecyclerView has no decoration.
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
        }

        adapter.setOnlyCheckOne(editMode);

        // A null relationships list leaves the screen with no rows. Each option starts unchecked
        // and gets checked only by the preselection loop below or by a tap.
        List<LabelBean> allItems = UserSessionStore.getCurrentAppConfigBean().getRelationships();
        if (allItems != null) {
            for(int i = 0; i < allItems.size(); ++i) {
                LabelBean labelBean = allItems.get(i);
                CommonItemBean checkBean = new CommonItemBean(labelBean.getLabel(), labelBean.getValue(), false);
                items.add(checkBean);
            }
        }

        if (selectedLabels != null) {
            for (LabelBean checkBean : selectedLabels) {
                if (checkBean == null) {
                    continue;
                }
                // A new bean holding only the label and value is passed in, so the adapter's
                // matching decides which row gets checked.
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
        // The int cast truncates the pixel size, so 2.75 becomes 2. setupTheme relies on this
        // being decoration 0.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1,
                (int) DisplayUtils.dipToPixelFloat(this, 1), R.color.divider_line_color));
        mRecyclerView.setAdapter(adapter);
        // The listener's adapter parameter hides the field; a tap passes the row position to
        // setChecked.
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
        // Back goes through onLeftClick, so the system back key returns the selection just as the
        // top bar's left button does.
        onLeftClick();
    }

    @Override
    public void onLeftClick() {
        // The result is set before the superclass handler runs, so it is already in place whatever
        // that handler does.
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
            // Replacing decoration 0, rather than only adding one, keeps the number of decorations
            // the same each time setupTheme runs.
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

        // The null check covers calls made before initView creates the adapter; otherwise every
        // row is rebound after the theme change.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void responseFailure(int reqCode, String data) {
        super.responseFailure(reqCode, data);

    }

}
