/*
 * Lets the user choose between miles and kilometres as the distance unit. The screen lists the two
 * units, checks the one passed in by the caller, and saves a tap straight to the user session,
 * posting a MeasurementUnitChangeEvent only when the unit actually changes. Leaving by back or the
 * top bar's left button returns the checked units to the caller as a parcelable list. The theme
 * mode switches background, status bar mode and divider colour.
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
import com.calnodor.unicorn.base.BaseActivity;
import com.calnodor.unicorn.common.adapter.CommonItemAdapter;
import com.calnodor.unicorn.common.decoration.DividerItemDecoration;
import com.calnodor.unicorn.entity.common.CommonItemBean;
import com.calnodor.unicorn.entity.common.LabelBean;
import com.calnodor.unicorn.entity.event.MeasurementUnitChangeEvent;
import com.calnodor.unicorn.widgets.custom.TopBar;

import datingorhookup.theunicorn.threesomechat.R;

import org.greenrobot.eventbus.EventBus;
import presenter.ActivityPresenter;
import presenter.Presenter;
import statusbar.StatusBarUtils;
import contract.ActivityView;
import util.DisplayUtils;
import util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class SystemSetActivity extends BaseActivity implements ActivityView {

    @BindView(R.id.top_bar) TopBar mTopBar;
    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
    @BindView(R.id.layout_root) RelativeLayout mLayoutRoot;

    public Presenter presenter;

    /**
     * Unit passed in under "parcelable_obj"; stays null when the intent has no extras.
     */
    private LabelBean selectedLabel;
    private CommonItemAdapter itemAdapter;
    /**
     * Shared with itemAdapter and read by position in the click handler, so its order must match
     * the rows: Mile first, then Kilometer.
     */
    private ArrayList<CommonItemBean> itemList;

    private void initData() {
        Bundle bundle = getIntent().getExtras();

        if(bundle != null) {
            selectedLabel = bundle.getParcelable("parcelable_obj");
        }

        LabelBean labelKilometer = new LabelBean();
        // Value "0" is kilometres and "1" miles, the same numbers the session stores as the
        // distance unit type.
        labelKilometer.setValue("0");
        labelKilometer.setLabel(ResourceUtil.getStringById(R.string.settings_kilometer));

        LabelBean labelMile = new LabelBean();
        labelMile.setValue("1");
        labelMile.setLabel(ResourceUtil.getStringById(R.string.settings_mile));

        List<LabelBean> models = new ArrayList<>();
        // Mile is added before Kilometer, so position 0 is Mile and position 1 is Kilometer.
        models.add(labelMile);
        models.add(labelKilometer);

        for (int i = 0; i < models.size(); i++) {
            LabelBean model = models.get(i);

            CommonItemBean item = new CommonItemBean(model.getLabel(), model.getValue(), false);
            itemList.add(item);
        }

        if(selectedLabel != null) {
            // The passed label is wrapped as a new item and handed to the adapter to check.
            CommonItemBean selectedItem = new CommonItemBean(selectedLabel.getLabel(), selectedLabel.getValue(), false);
            itemAdapter.setChecked(selectedItem);
        }
    }

    private void initView() {
        DisplayUtils.applyStatusBarPadding(this, mTopBar);

        mTopBar.setTopBarListener(this);

        itemList = new ArrayList<>();

        itemAdapter = new CommonItemAdapter(itemList);
        itemAdapter.setOnlyCheckOne(true);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setFocusable(false);
        // This divider must stay the first item decoration, since setupTheme removes index 0
        // before adding a themed one.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, (int) DisplayUtils.dipToPixelFloat(this, 1), R.color.divider_line_color));
        mRecyclerView.setAdapter(itemAdapter);

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                ((CommonItemAdapter) adapter).setChecked(position);

                // Position 0 reads "1" and saves miles; position 1 reads "0" and saves kilometres.
                CommonItemBean itemBean = itemList.get(position);

                try {
                    // 0=Kilometer, 1=Mile
                    int unitValue = Integer.parseInt(itemBean.getValue());
                    int current = UserSessionStore.getDistanceUnitType();

                    // Tapping the unit already stored writes nothing and posts no event; e.g. with
                    // 0 stored, tapping Mile stores 1 and posts an event with unit 1.
                    if (current != unitValue) {
                        UserSessionStore.setDistanceUnitType(unitValue);

                        MeasurementUnitChangeEvent event = new MeasurementUnitChangeEvent();
                        event.setUnit(unitValue);
                        EventBus.getDefault().post(event);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void init() {
        // initView must run before initData, which fills itemList and uses itemAdapter; setupTheme
        // runs last so its decoration swap finds the divider initView added.
        initView();
        initData();
        getData();
        setupTheme(UserSessionStore.getThemeMode());
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_system_set;
    }

    @Override
    public void initPresenter() {
        presenter = new ActivityPresenter(this);
    }

    @Override
    public void onBackPressed() {
        onLeftClick();
    }

    @Override
    public void onLeftClick() {
        closeKeyboard();

        // The result is set before the base left-click handling runs, so the checked units are in
        // place whether the screen is left by back or the left button.
        submitSelection();
        super.onLeftClick();
    }

    @Override
    public void responseSuccess() {

    }

    @Override
    public void responseFailure(int code, String msg) {
        super.responseFailure(code, msg);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtils.setTransparent(this, null);
        StatusBarUtils.setLightMode(this);
    }

    @Override
    public void setupTheme(int mode) {
        super.setupTheme(mode);

        // Mode 1 is the dark theme; any other value uses the light one.
        if (mode == 1) {
            StatusBarUtils.setDarkMode(this);

            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line_dark);
            // Swaps the divider at index 0 for one in the theme colour, so the list keeps exactly
            // one divider across repeated calls.
            mRecyclerView.removeItemDecorationAt(0);
            mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, (int) DisplayUtils.dipToPixelFloat(this, 1), R.color.divider_line_color_dark));
        } else {
            StatusBarUtils.setLightMode(this);

            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line);
            mRecyclerView.removeItemDecorationAt(0);
            mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, (int) DisplayUtils.dipToPixelFloat(this, 1), R.color.divider_line_color));
        }

        mTopBar.applyTitleStyle(mode);
        if (itemAdapter != null) {
            // Rebinds every row after the theme change.
            itemAdapter.notifyDataSetChanged();
        }
    }

    private void getData() {}

    @Override
    public void detachView() {
        if (presenter != null) {
            presenter.detachView();
        }
    }

    // 提交选择结果
    private void submitSelection() {
        Intent output = new Intent();

        // Every checked row is copied into a new LabelBean; null entries are skipped, and an empty
        // selection still returns RESULT_OK with an empty list.
        List<CommonItemBean> items = itemAdapter.getCheckedItemList();
        ArrayList<LabelBean> selectedList = new ArrayList<>();

        for (CommonItemBean item : items) {
            if (item == null) continue;

            LabelBean label = new LabelBean();
            label.setValue(item.getValue());
            label.setLabel(item.getLabel());

            selectedList.add(label);
        }

        output.putParcelableArrayListExtra("parcelable_list_obj", selectedList);
        setResult(RESULT_OK, output);
    }
}
