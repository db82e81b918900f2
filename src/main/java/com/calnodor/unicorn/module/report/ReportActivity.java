/*
 * Shows a list of report reasons for a user, a one-to-one chat or a group chat, and sends the
 * reason the user picks. init reads the intent extras into fields and builds the reason list from
 * the app config for the current reportType. It then applies the theme. Tapping a reason, or the
 * top bar's right action, checks that one row and opens a confirm dialog. Confirming passes the
 * reason to ReportService according to reportType, posts a ReportSuccessEvent on EventBus and
 * closes the screen. The presenter callbacks further down also hide progress, post their own
 * events and close the screen.
 */
package com.calnodor.unicorn.module.report;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.common.adapter.CommonItemAdapter;
import com.calnodor.unicorn.common.decoration.DividerItemDecoration;
import com.calnodor.unicorn.entity.common.CommonItemBean;
import com.calnodor.unicorn.entity.common.LabelBean;
import com.calnodor.unicorn.entity.event.ReportSuccessEvent;
import com.calnodor.unicorn.entity.request.ReportRequest;
import com.calnodor.unicorn.module.signup.SignUpBaseActivity;
import com.calnodor.unicorn.service.ReportService;
import com.calnodor.unicorn.widgets.custom.TopBar;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;

import datingorhookup.theunicorn.threesomechat.R;

import app.callback.ReportActionView;
import app.callback.ReportView;
import app.callback.ReportView2;
import app.dialog.ConfirmListener;
import app.presenter.ReportActionContract;
import app.presenter.ReportActionPresenter;
import app.presenter.ReportContract;
import app.presenter.ReportContract2;
import app.presenter.ReportPresenter;
import app.presenter.ReportPresenter2;

import org.greenrobot.eventbus.EventBus;

import statusbar.StatusBarUtils;

import util.DisplayUtils;
import util.LogUtil;
import util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class ReportActivity extends SignUpBaseActivity implements ReportView2, ReportActionView, ReportView {

    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_report_and_block_info)
    FontRegularTextView mTvReportAndBlockInfo;
    @BindView(R.id.layout_root)
    RelativeLayout mLayoutRoot;
    @BindView(R.id.tv_report_title)
    FontBoldTextView mTvTitle;
    @BindView(R.id.layout_top)
    LinearLayout mLayoutTop;
    @BindView(R.id.iv_close)
    ImageView mIvClose;

    private String userName;
    /**
     * Stays 0 when the extra is absent; initData needs either a positive userId or a non-empty
     * sessionId, or it finishes the screen.
     */
    private long userId;
    //举报的类型，0为举报用户，1为举报单聊，2为举报群聊
    private int reportType;
    //被举报会话的im_id
    private String sessionId;
    //原因列表
    private ArrayList<CommonItemBean> items;
    /**
     * Built in initView and set to single-select; submitSelectedReason and setupTheme both check
     * it for null before use.
     */
    private CommonItemAdapter itemAdapter;


    /**
     * Created in initPresenter and released together in detachView.
     */
    private ReportContract2 groupPresenter;
    private ReportActionContract userPresenter;
    private ReportContract chatPresenter;
    private Handler handler = new Handler();

    @Override
    public int getLayoutResource() {
        return R.layout.activity_report;
    }


    @Override
    public void init() {
        // The activity itself listens to the top bar, so its right action arrives in onRightClick.
        mTopBar.setTopBarListener(this);
        initData();
        initView();
        getData();
        // setupTheme must run after initView, because it removes item decoration 0, which is the
        // divider initView adds.
        setupTheme(UserSessionStore.getThemeMode());
    }

    @Override
    public void initPresenter() {
        groupPresenter = new ReportPresenter2(this);
        userPresenter = new ReportActionPresenter(this);
        chatPresenter = new ReportPresenter(this);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtils.setTranslucent(this, null);
        StatusBarUtils.setDarkMode(this);
    }

    private void getData() {
    }


    private void initView() {

        DisplayUtils.applyStatusBarPadding(this, mLayoutTop);

        items = new ArrayList<>();
        List<LabelBean> reports = null;
        try {
            // Any other reportType leaves reports null, so the list shows no rows.
            switch (reportType) {
                case 0:
                    reports = UserSessionStore.getCurrentAppConfigBean().getReports();
                    break;
                case 1:
                    reports = UserSessionStore.getCurrentAppConfigBean().getONE_TO_ONE_CHAT_REPORTS();
                    break;
                case 2:
                    reports = UserSessionStore.getCurrentAppConfigBean().getGROUP_CHAT_REPORTS();
                    break;
            }
            if (reports != null) {
                for (int i = 0; i < reports.size(); i++) {
                    LabelBean labelBean = reports.get(i);
                    String key = labelBean.getLabel();
                    String value = labelBean.getValue();
                    //不显示value为128的原因
                    if (labelBean.getValue().equals("128")) {
                        continue;
                    }
                    // The label is what the row shows; the value is what later goes out as the
                    // report reason; every row starts unchecked.
                    CommonItemBean bean = new CommonItemBean(key, value, false);

                    items.add(bean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        itemAdapter = new CommonItemAdapter(items);
        // With single-select, checking a row unchecks the others, so at most one reason is ever
        // checked.
        itemAdapter.setOnlyCheckOne(true);
        itemAdapter.setNoCheckMark(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setFocusable(false);

        // A 1dp divider; setupTheme swaps it by removing decoration index 0, so it must stay the
        // first decoration added.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, (int) DisplayUtils.dipToPixelFloat(this, 1), R.color.divider_line_color));

        mRecyclerView.setAdapter(itemAdapter);

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                int adapterPos = position;
                CommonItemAdapter itemAdapter = (CommonItemAdapter) adapter;
                // Each tap checks the row and then opens the confirm dialog right away; there is
                // no separate submit step.
                itemAdapter.setChecked(adapterPos);
                submitSelectedReason();
            }
        });

        setLoading(false);
    }


    //点击提交举报原因
    private void submitSelectedReason() {
        if (itemAdapter != null) {
            List<CommonItemBean> checkedItems = itemAdapter.getCheckedItemList();
            if (checkedItems != null && checkedItems.size() > 0) {
                // Only the first checked item is read, which is enough because the adapter allows
                // one; an empty selection shows nothing.
                CommonItemBean commonItemBean = checkedItems.get(0);
                String reason = commonItemBean.getValue();
                showConfirmDialog(reason);
            }
        }
    }

    private void showConfirmDialog(final String reason) {
        String okStr = ResourceUtil.getStringById(R.string.common_ok);
        String top = "";
        String info = "";
        // An unknown reportType leaves both texts empty, and the dialog still opens.
        switch (reportType) {
            case 0://用户
                top = ResourceUtil.getStringById(R.string.report_we_ll_handle_your_report_shortly);
                info = ResourceUtil.getStringById(R.string.report_this_user_will_be_automatically_blocked);
                break;
            case 1://单聊
                top = ResourceUtil.getStringById(R.string.report_we_ll_handle_your_report_shortly);
                info = ResourceUtil.getStringById(R.string.report_this_user_will_be_automatically_blocked);
                break;
            case 2://群聊
                top = ResourceUtil.getStringById(R.string.report_we_ll_handle_your_report_shortly);
                info = ResourceUtil.getStringById(R.string.report_you_ll_automatically_leave_this_group_after_you_submit_a_report);
                break;
        }
        showAlertDialog(this, top, info, okStr, "", true, new ConfirmListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                // Only the confirm button submits; cancel just closes the dialog.
                submitReport(reason);
            }
        });
    }

    @Override
    public void responseFailure(int resultflag, String message) {
        super.responseFailure(resultflag, message);
    }

    @Override
    public void responseSuccess() {

    }

    private void submitReport(String reason) {
        // The reports go through ReportService with the application context, and the screen
        // finishes right after they are sent.
        showProgress();
        //发起举报

        switch (reportType) {
            case 0:
                // The long id becomes a plain string, e.g. 42 becomes "42".
                reportToUser(userId + "", reason);
                break;
            case 1:
                reportToOneToOne(userId + "", sessionId, reason);
                break;
            case 2:
                reportToGroup(sessionId, reason);
                break;
        }
        finish();
    }


    private void initData() {
        // Missing keys fall back to "", 0, type 0 and "".
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            userName = extras.getString("name", "");
            userId = extras.getLong("id", 0);
            reportType = extras.getInt("type", 0);
            sessionId = extras.getString("im_id", "");
        }

        // A group report passes with only im_id set, e.g. type 2 with id 0 and a non-empty im_id.
        if (userId <= 0 && TextUtils.isEmpty(sessionId)) {
            LogUtil.logTag("Report id is null!!!");
            finish();
            return;
        }

        String title = "";
        // Group reports always get the group title. User and one-to-one reports get a title only
        // when a name was passed, formatted with that name, and otherwise keep the layout's own
        // text.
        if (reportType == 2) {
            title = ResourceUtil.getStringById(R.string.report_what_s_wrong_with_the_group);
            mTvTitle.setText(title);
        } else {
            if (!TextUtils.isEmpty(userName)) {
                title = String.format(ResourceUtil.getStringById(R.string.report_what_s_wrong_with_username), userName);
                mTvTitle.setText(title);
            }
        }
    }

    private void reportToUser(String mid, String reason) {
        ReportService.startReportProfile(AppApplication.getInstance(), mid, reason);
        // onReportSent has an empty body, so this call does nothing.
        onReportSent(sessionId);
        ReportSuccessEvent event = new ReportSuccessEvent();
        event.setUid(userId);
        // For a profile report sessionId is often the "" default.
        event.setSessionId(sessionId);
        event.setType(0);
        EventBus.getDefault().post(event);
    }

    private void reportToOneToOne(String userId, String sessionId, String reason) {
        ReportService.startReportChatMember(AppApplication.getInstance(), userId, sessionId, reason);
        onReportSent(sessionId);
        ReportSuccessEvent event = new ReportSuccessEvent();
        // this.userId is needed because the String parameter userId hides the long field.
        event.setUid(this.userId);
        event.setSessionId(sessionId);
        event.setType(1);
        EventBus.getDefault().post(event);
    }

    private void reportToGroup(String sessionId, String reason) {
        ReportService.startReportChatGroup(AppApplication.getInstance(), sessionId, reason);
        //群聊举报不屏蔽
        ReportSuccessEvent event = new ReportSuccessEvent();
        event.setUid(userId);
        // Both fields get the same im_id, since submitReport passes this.sessionId in as the
        // parameter.
        event.setChannelUrl(sessionId);
        event.setSessionId(this.sessionId);
        event.setType(2);
        EventBus.getDefault().post(event);
    }

    private void onReportSent(final String sessionId) {
    }


    @OnClick(R.id.iv_close)
    public void onViewClicked() {
        finish();
    }

    /**
     * This event is posted with type 1, as in onMemberReportSuccess, not type 2.
     */
    @Override
    public void onProfileReportSuccess(ReportRequest request) {
        hideProgress();
        ReportSuccessEvent event = new ReportSuccessEvent();
        event.setUid(userId);
        event.setChannelUrl(request.getChannelUrl());
        event.setType(1);
        EventBus.getDefault().post(event);
        finish();
    }

    @Override
    public void onProfileReportFailed(int errorCode, String message) {
        // Calls the base class directly; the override above only delegates to it as well.
        super.responseFailure(errorCode, message);
        hideProgress();

    }

    @Override
    public void onMemberReportSuccess(ReportRequest request) {
        // As in the other success handlers, the progress is hidden before the event is posted and
        // the screen is closed.
        hideProgress();
        ReportSuccessEvent event = new ReportSuccessEvent();
        event.setUid(userId);
        event.setChannelUrl(request.getChannelUrl());
        event.setType(1);
        EventBus.getDefault().post(event);
        finish();
    }

    @Override
    public void onGroupReportSuccess(ReportRequest request) {
        LogUtil.logMessage("举报拉黑成功！！！mid=" + userId);
        hideProgress();
        ReportSuccessEvent event = new ReportSuccessEvent();
        event.setUid(userId);
        // This event carries only the uid and type 0, with no session or channel.
        event.setType(0);
        EventBus.getDefault().post(event);
        finish();
    }

    @Override
    public void onMemberReportFailed(int requestCode, String errorMessage, ReportRequest request) {
        hideProgress();

    }

    @Override
    public void onGroupReportFailed(int httpCode, String result, ReportRequest request) {
        hideProgress();
    }

    @Override
    public void detachView() {
        // The null checks cover a detach that runs before initPresenter has set the fields.
        if (groupPresenter != null) {
            groupPresenter.detachView();
        }
        if (userPresenter != null) {
            userPresenter.detachView();
        }
        if (chatPresenter != null) {
            chatPresenter.detachView();
        }
    }

    @Override
    public void setupTheme(int themeMode) {
        super.setupTheme(themeMode);
        // A themeMode of 1 selects the dark colours; any other value selects the light ones.
        if (themeMode == 1) {
            StatusBarUtils.setDarkMode(this);
            mLayoutRoot.setBackgroundColor(ResourceUtil.getColorById(R.color.page_background_dark));
            mTvTitle.setTextColor(ResourceUtil.getColorById(R.color.color_f5f));
            mTvReportAndBlockInfo.setTextColor(ResourceUtil.getColorById(R.color.color_838));
            // Replaces the divider from initView with one in the theme's colour. This throws if no
            // decoration exists yet.
            mRecyclerView.removeItemDecorationAt(0);
            mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, (int) DisplayUtils.dipToPixelFloat(this, 1), R.color.divider_line_color_dark));
            mIvClose.setImageResource(R.drawable.close_2_dark);
        } else {
            StatusBarUtils.setLightMode(this);
            mLayoutRoot.setBackgroundColor(ResourceUtil.getColorById(R.color.page_background));
            mTvTitle.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            mTvReportAndBlockInfo.setTextColor(ResourceUtil.getColorById(R.color.font_color_gray));
            mRecyclerView.removeItemDecorationAt(0);
            mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, (int) DisplayUtils.dipToPixelFloat(this, 1), R.color.divider_line_color));
            mIvClose.setImageResource(R.drawable.close_2);
        }
        mTopBar.applyTitleStyle(themeMode);
        if (itemAdapter != null) {
            // Rebinds all rows so they are drawn again after the theme change.
            itemAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every close path, whether the close icon, submitReport or a success callback, leaves
        // with a slide-down animation and no entry animation.
        overridePendingTransition(0, R.anim.slide_out_to_bottom);
    }

    @Override
    public void showProgress() {
        super.showProgress();
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
    }

    @Override
    public void onRightClick() {
        // The same path as tapping a row; it does nothing while no reason is checked.
        submitSelectedReason();
    }

    public void setLoading(boolean loading) {
    }
}
