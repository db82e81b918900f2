/*
 * Lists the non-binary gender options from the current app config, followed by one arrow row for
 * suggesting another option. Tapping a plain row posts a MoreGendersEvent and finishes; tapping
 * the arrow row opens HelpUsImproveActivity instead. The incoming "key" and "data" extras
 * preselect a row and decide whether the suggestion page is prefilled. The activity also finishes
 * whenever its subscriber receives a MoreGendersEvent, including one posted by the suggestion
 * page.
 */
package com.calnodor.unicorn.module.signup;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseActivity;
import com.calnodor.unicorn.common.adapter.CommonItemAdapter;
import com.calnodor.unicorn.common.decoration.DividerItemDecoration;
import com.calnodor.unicorn.entity.common.CommonItemBean;
import com.calnodor.unicorn.entity.common.LabelBean;
import com.calnodor.unicorn.entity.event.MoreGendersEvent;
import com.calnodor.unicorn.widgets.custom.TopBar;

import datingorhookup.theunicorn.threesomechat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import statusbar.StatusBarUtils;

import util.DisplayUtils;
import util.LogUtil;
import util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多性别页
 */
public class MoreGendersActivity extends BaseActivity {


    @BindView(R.id.top_bar)
    TopBar mTopBar;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;


    private CommonItemAdapter adapter;


    /**
     * Backing list shared with the adapter; rows are appended to it directly and then announced
     * with notifyDataSetChanged.
     */
    private ArrayList<CommonItemBean> items;

    @BindView(R.id.layout_root)
    RelativeLayout mLayoutRoot;


    /**
     * Both default to empty so the TextUtils checks below behave the same when the intent has no
     * extras.
     */
    private String key = "";
    private String data = "";


    @Override
    public int getLayoutResource() {
        return R.layout.activity_more_genders;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void init() {
        // initView must run first: it creates the adapter used by initData and adds the divider
        // that setupTheme removes and replaces.
        initView();
        initData();
        getData();
        setupTheme(UserSessionStore.getThemeMode());
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtils.setTransparent(this, null);
        StatusBarUtils.setLightMode(this);

    }

    @Override
    public void setupTheme(int themeMode) {
        super.setupTheme(themeMode);
        if (themeMode == 1) {
            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line_dark);

            // Replacing decoration 0 instead of only adding one keeps a single divider however
            // often the theme is applied; it relies on initView having added the first.
            mRecyclerView.removeItemDecorationAt(0);
            mRecyclerView.addItemDecoration(new DividerItemDecoration(this,
                    1,
                    (int) DisplayUtils.dipToPixel(this, 1.0F), R.color.divider_line_color_dark));

        } else {
            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line);

            mRecyclerView.removeItemDecorationAt(0);
            mRecyclerView.addItemDecoration(new DividerItemDecoration(this,
                    1,
                    (int) DisplayUtils.dipToPixel(this, 1.0F), R.color.divider_line_color));
        }

        // Rebinds the rows so they are redrawn after the theme change.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        mTopBar.applyTitleStyle(themeMode);
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
        hideProgressWithTip();
    }

    @Override
    public void showProgress() {
    }

    private void initData() {
        if (this.getIntent().getExtras() != null) {
            data = getIntent().getExtras().getString("data", "");
            key = getIntent().getExtras().getString("key", "");
        }

        // With a non-empty data, a bean with label = key and value = data is passed to
        // adapter.setChecked so that a row can start checked; how rows are matched is up to
        // CommonItemAdapter.
        if (!TextUtils.isEmpty(data)) {
            LabelBean labelBean = new LabelBean();
            labelBean.setLabel(key);
            labelBean.setValue(data);
            CommonItemBean itemBean = new CommonItemBean(labelBean.getLabel(), labelBean.getValue(), false);
            adapter.setChecked(itemBean);
        }
    }


    private void initView() {

        mTopBar.setTopBarListener(this);

        DisplayUtils.applyStatusBarPadding(this, mTopBar);

        items = new ArrayList<>();

        adapter = new CommonItemAdapter(items);


        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setFocusable(false);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this,
                1,
                (int) DisplayUtils.dipToPixel(this, 1.0F), R.color.divider_line_color));
        mRecyclerView.setAdapter(adapter);

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                CommonItemAdapter tempAdapter = (CommonItemAdapter) adapter;

                // After checking the tapped row, only the first item of the checked list is acted
                // on.
                tempAdapter.setChecked(position);

                List<CommonItemBean> list = MoreGendersActivity.this.adapter.getCheckedItemList();

                if (list != null && list.size() > 0) {

                    CommonItemBean itemChecked = list.get(0);

                    if (itemChecked != null) {

                        // Of the rows built in this class, only the trailing suggestion row has an
                        // arrow.
                        if (itemChecked.hasArrow()) {
                            openSuggestPage();
                        } else {
                            // The event's key takes the row's value, while gender and value take
                            // the row's label; a row with label X and value Y posts key Y, gender
                            // X and value X.
                            String key = itemChecked.getValue();
                            String value = itemChecked.getLabel();

                            MoreGendersEvent moreGendersEvent = new MoreGendersEvent();
                            moreGendersEvent.setGender(value);
                            moreGendersEvent.setKey(key);
                            moreGendersEvent.setValue(value);
                            EventBus.getDefault().post(moreGendersEvent);

                            finish();
                        }
                    }
                }


            }

        });

        adapter.setOnlyCheckOne(true);
        adapter.setAtLeastCheckOne(false);

        // Config rows come first, in config order; a null list leaves only the suggestion row.
        List<LabelBean> list = UserSessionStore.getCurrentAppConfigBean().getNonBinaryGender();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                LabelBean labelBean = list.get(i);

                CommonItemBean itemBean = new CommonItemBean(labelBean.getLabel(), labelBean.getValue(), false);
                items.add(itemBean);
            }
        }

        LabelBean labelBean = new LabelBean();
        labelBean.setLabel(ResourceUtil.getStringById(R.string.my_profile_suggest_another_option));
        // An empty value together with the arrow flag marks the row that opens the suggestion page
        // instead of posting an event.
        labelBean.setValue("");
        CommonItemBean itemBean = new CommonItemBean(labelBean.getLabel(), labelBean.getValue(), false);
        itemBean.setHasArrow(true);
        items.add(itemBean);

        adapter.notifyDataSetChanged();
    }

    private void getData() {
    }


    private void openSuggestPage() {

        Bundle bundle = new Bundle();

        // The earlier text is forwarded only when data is set and key is empty; when a key is
        // present, the suggestion page opens blank.
        if (!TextUtils.isEmpty(this.data) && TextUtils.isEmpty(this.key)) {
            bundle.putString("data", this.data);

        }

        startActivity(HelpUsImproveActivity.class, bundle);

        AppApplication.trackEventName("reg_gender_more_suggest");
    }

    @Override
    public void responseSuccess() {

    }

    @Override
    public void responseFailure(int responseCode, String msg) {
        super.responseFailure(responseCode, msg);
    }

    @Override
    public void detachView() {
    }

    /**
     * Closes this page once a gender has been chosen.
     *
     * @param event 选择完毕的事件
     */
    @Subscribe
    public void onEventMainThread(MoreGendersEvent event) {
        // Finishes on any MoreGendersEvent it receives, so either picking a row here or submitting
        // on the suggestion page closes this list.
        LogUtil.logMessage("######MoreGendersEvent事件接收:########\n" + event.toString());

        finish();
    }
}
