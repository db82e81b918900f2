/*
 * Shows a single-choice list of three theme modes (light "0", dark "1", auto "-1") and applies a
 * choice as soon as a row is tapped. A tap stores the parsed value as both the theme-mode setting
 * and the current mode, then posts a ThemeChangeEvent, but only when the value differs from the
 * stored setting. The layout follows the theme in setupTheme by swapping the background, the
 * status bar mode and the list divider. Leaving through the top bar's left button or Back returns
 * the checked rows to the caller as a RESULT_OK result.
 */
package com.calnodor.unicorn.module.me;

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
import com.calnodor.unicorn.base.BaseActivity;
import com.calnodor.unicorn.common.adapter.CommonItemAdapter;
import com.calnodor.unicorn.common.decoration.DividerItemDecoration;
import com.calnodor.unicorn.entity.common.CommonItemBean;
import com.calnodor.unicorn.entity.common.LabelBean;
import com.calnodor.unicorn.entity.event.ThemeChangeEvent;
import com.calnodor.unicorn.widgets.custom.TopBar;

import datingorhookup.theunicorn.threesomechat.R;

import org.greenrobot.eventbus.EventBus;

import statusbar.StatusBarUtils;

import presenter.ActivityPresenter;
import presenter.Presenter;

import contract.ActivityView;

import util.DisplayUtils;
import util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class AppearanceSetActivity extends BaseActivity implements ActivityView {

    /**
     * Filled in by the matching view binding before init runs, since init reads them directly.
     */
    @BindView(R.id.layout_root) RelativeLayout mLayoutRoot;
    @BindView(R.id.top_bar) TopBar mTopBar;
    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;

    private CommonItemAdapter adapter;
    /**
     * The list that the adapter displays and that the click handler indexes by position, so rows
     * must be appended only in the same order the adapter shows them.
     */
    private ArrayList<CommonItemBean> itemList;

    /**
     * The caller's current choice, read from the "parcelable_obj" extra. Null when no extras were
     * passed, and then no row is pre-checked.
     */
    private LabelBean selectedLabel;

    public Presenter presenter;

    /**
     * Order matters: initView creates itemList and the adapter before initData appends rows and
     * pre-checks one, and setupTheme runs last because it removes the divider that initView added
     * at index 0.
     */
    @Override
    public void init(){
        initView();
        initData();
        getData();
        setupTheme( UserSessionStore.getThemeMode() );
    }

    private void getData(){
    }

    private void initView() {
        DisplayUtils.applyStatusBarPadding(this, mTopBar);
        mTopBar.setTopBarListener(this);
        itemList = new ArrayList<CommonItemBean>();

        adapter = new CommonItemAdapter(itemList);
        adapter.setOnlyCheckOne(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setFocusable(false);
        // This divider is the list's only decoration, so it sits at index 0. setupTheme replaces
        // it there with a theme-colored one.
        mRecyclerView.addItemDecoration(
                new DividerItemDecoration(this, 1, (int) DisplayUtils.dipToPixelFloat(this, 1.0F), R.color.divider_line_color));
        mRecyclerView.setAdapter(adapter);
        // Example: tapping the dark row (position 1, value "1") while the stored setting is 0
        // stores 1 twice and posts an event. Tapping it again changes nothing.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override public void onSimpleItemClick(BaseQuickAdapter adapter, View view,
                                                    int position) {
                ((CommonItemAdapter) adapter).setChecked(position);
                // The row is marked checked before its value is parsed, so a non-numeric value
                // still changes the check mark. The exception is only logged, and nothing is
                // stored or posted.
                CommonItemBean item = itemList.get(position);
                try {
                    int v = Integer.parseInt(item.getValue());
                    if(UserSessionStore.getThemeModeSet()==v){
                    }else{
                        UserSessionStore.setThemeModeSet(v);
                        UserSessionStore.setThemeMode(v);
                        // The event carries the mode read back from the store rather than v, so
                        // listeners receive whatever the store now reports.
                        ThemeChangeEvent event = new ThemeChangeEvent(UserSessionStore.getThemeMode() );
                        EventBus.getDefault().post(event);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override public int getLayoutResource() {
        return R.layout.activity_appearance_set;
    }

    @Override public void initPresenter() {
        presenter = new ActivityPresenter(this);
    }

    @Override public void responseSuccess() {

    }

    @Override public void responseFailure(int requestCode, String message) {
        super.responseFailure(requestCode, message);
    }

    /**
     * The presenter is created in initPresenter, so the null check covers a detach that happens
     * before or without that call.
     */
    @Override public void detachView() {
        if (null != presenter) {
            presenter.detachView();
        }
    }

    /**
     * The result is built before the superclass handles the click, so it is already set whatever
     * that handling does next.
     */
    @Override
    public void onLeftClick() {
        closeKeyboard();
        buildResult();
        super.onLeftClick();
    }

    /**
     * Starts with a translucent, light status bar. setupTheme switches it to dark mode when the
     * theme is 1.
     */
    @Override protected void setStatusBar() {
        StatusBarUtils.setTranslucent(this, null);
        StatusBarUtils.setLightMode(this);
    }

    /**
     * Only theme 1 selects the dark styling. Any other value, including 0 and -1, takes the light
     * branch.
     */
    @Override
    public void setupTheme(int theme) {
        super.setupTheme(theme);
        if(theme== 1){
            StatusBarUtils.setDarkMode(this);
            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line_dark);
            // removeItemDecorationAt(0) throws if the list has no decoration, so this relies on
            // initView having added the divider first. Removing before adding keeps exactly one
            // divider after each theme change.
            mRecyclerView.removeItemDecorationAt(0);
            mRecyclerView.addItemDecoration(
                    new DividerItemDecoration(this, 1, (int) DisplayUtils.dipToPixelFloat(this, 1.0F), R.color.divider_line_color_dark));

        }else{
            StatusBarUtils.setLightMode(this);
            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line);
            mRecyclerView.removeItemDecorationAt(0);
            mRecyclerView.addItemDecoration(
                    new DividerItemDecoration(this, 1, (int) DisplayUtils.dipToPixelFloat(this, 1.0F), R.color.divider_line_color));
        }
        mTopBar.applyTitleStyle(theme);
        // Redraws the rows so they pick up the new theme. The refresh is skipped if the adapter
        // has not been built yet.
        if(adapter!=null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The fixed order light, dark, auto maps the values "0", "1", "-1" to positions 0, 1 and 2. A
     * missing bundle or extra leaves every row unchecked.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            selectedLabel = bundle.getParcelable("parcelable_obj");
        }

        LabelBean bean1 = new LabelBean();
        bean1.setValue( "0" );
        bean1.setLabel( ResourceUtil.getStringById(R.string.theme_mode_light));

        LabelBean bean2 = new LabelBean();
        bean2.setValue( "1" );
        bean2.setLabel( ResourceUtil.getStringById(R.string.theme_mode_dark));

        LabelBean bean3 = new LabelBean();
        bean3.setValue( "-1" );
        bean3.setLabel( ResourceUtil.getStringById(R.string.theme_mode_auto));

        List<LabelBean> labelList = new ArrayList<LabelBean>();
        labelList.add(bean1);
        labelList.add(bean2);
        labelList.add(bean3);

        for (int i=0;i<labelList.size();i++){
            LabelBean l = labelList.get(i);
            CommonItemBean item = new CommonItemBean( l.getLabel(),l.getValue(),false );
            itemList.add( item );
        }

        if(selectedLabel!=null) {
            // A new item is built from the caller's label and value and passed to the adapter to
            // decide which existing row to check. It is not added to itemList.
            CommonItemBean item = new CommonItemBean( selectedLabel.getLabel(),selectedLabel.getValue(),false );
            adapter.setChecked( item );
        }
    }

    /**
     * Copies each non-null checked row into a LabelBean under "parcelable_list_obj". The result is
     * RESULT_OK even when nothing is checked, and then the list is empty.
     */
    private void buildResult() {
        Intent it = new Intent();

        List<CommonItemBean> checkedClassicLabelList = adapter.getCheckedItemList();
        ArrayList<LabelBean> classicLabelList = new ArrayList<LabelBean>();
        for (CommonItemBean labelBean : checkedClassicLabelList) {
            if(labelBean != null ) {
                LabelBean lb = new LabelBean();
                lb.setValue( labelBean.getValue() );
                lb.setLabel( labelBean.getLabel() );
                classicLabelList.add( lb );
            }
        }

        it.putParcelableArrayListExtra("parcelable_list_obj", classicLabelList);
        setResult(Activity.RESULT_OK, it);
    }

    /**
     * Back goes through the same path as the top bar's left button, so both set the result and
     * close the keyboard.
     */
    @Override public void onBackPressed() {
        onLeftClick();
    }

}
