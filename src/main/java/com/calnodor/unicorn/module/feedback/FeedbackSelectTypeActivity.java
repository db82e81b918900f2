/*
 * Shows a list of feedback areas and, when one is tapped, passes a subject and body built from the
 * launch type and the tapped label to ApiUtils.sendFeedbackEmailWithFallback. init runs initView,
 * which builds the rows, before initData reads the id and type extras. That order works because
 * the row click handler reads the type field only at tap time. Rows come from the fb string array;
 * each carries a power-of-two value and an icon chosen by row index. A SuggestionSuccessEvent
 * received on the main thread closes the screen, and setupTheme switches resources between mode 1
 * and every other mode.
 */
package com.calnodor.unicorn.module.feedback;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseActivity;
import com.calnodor.unicorn.entity.common.LabelBean;
import com.calnodor.unicorn.entity.event.SuggestionSuccessEvent;
import com.calnodor.unicorn.widgets.custom.CommonItemLayout;
import com.calnodor.unicorn.widgets.custom.TopBar;
import com.calnodor.unicorn.widgets.custom.font.FontMediueTextView;

import datingorhookup.theunicorn.threesomechat.R;

import org.greenrobot.eventbus.Subscribe;

import statusbar.StatusBarUtils;

import org.greenrobot.eventbus.ThreadMode;

import presenter.ActivityPresenter;
import presenter.Presenter;

import contract.ActivityView;

import util.ApiUtils;
import util.DisplayUtils;
import util.LogUtil;
import util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class FeedbackSelectTypeActivity extends BaseActivity implements ActivityView {

    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.layout_root)
    LinearLayout mLayoutRoot;
    @BindView(R.id.tv_info)
    FontMediueTextView mTvInfo;
    @BindView(R.id.layout_content)
    LinearLayout mLayoutContent;
    public Presenter presenter;

    private int type;//类型:1-Bug,2-建议
    private long feedbackId;
    /**
     * Icons used when UserSessionStore.isAlwaysAllowed() is true, matched to rows by position;
     * with seven entries, rows from the eighth on get no icon.
     */
    private static final int[] selectIcons = new int[]{
            R.drawable.icon_found_select,
            R.drawable.icon_discover_select,
            R.drawable.icon_profile_select,
            R.drawable.icon_setting,
            R.drawable.icon_chat_select,
            R.drawable.icon_feedback_heart,
            R.drawable.icon_feedback_other};

    /**
     * Icons for the other case, indexed the same way; the first and fourth rows share one
     * drawable.
     */
    private static final int[] bugIcons = new int[]{
            R.drawable.bug_seeking,
            R.drawable.bug_discover,
            R.drawable.bug_profile,
            R.drawable.bug_seeking,
            R.drawable.bug_chats,
            R.drawable.bug_connections,
            R.drawable.bug_other};

    @Override
    public void init() {
        initView();
        initData();
        getData();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras both fields keep the int default of 0. With extras but a missing key they
        // become -1. In either case the switch matches nothing and the info text stays as the
        // layout sets it.
        if (bundle != null) {
            feedbackId = bundle.getLong("id", -1);
            type = bundle.getInt("type", -1);
        }
        switch (type) {
            case 1:
                mTvInfo.setText(ResourceUtil.getStringById(R.string.feedback_where_in_yolo_did_you_run_into_this_issue));
                break;
            case 2:
                mTvInfo.setText(ResourceUtil.getStringById(R.string.feedback_which_part_of_yolo_would_you_like_to_give_feedback_on));
                break;
        }
    }

    private void initView() {
        DisplayUtils.applyStatusBarPadding(this, mLayoutRoot);
        mTopBar.setTopBarListener(this);
        addTypeItems();
    }

    /**
     * Closes this screen once a suggestion is reported as sent; finish() runs on the main thread
     * because of the MAIN thread mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SuggestionSuccessEvent event) {
        LogUtil.logMessage("######事件接收:########\n" + event.toString());
        finish();
    }

    /**
     * 添加类型选择
     */
    private void addTypeItems() {
        List<LabelBean> items = new ArrayList<>();
        String[] titles = ResourceUtil.getStringArrayById(R.array.fb);
        // i doubles as j advances, so four titles get the values 1, 2, 4 and 8 in order.
        for (int i = 1, j = 0; j < titles.length; j++, i *= 2) {
            String title = titles[j];
            LabelBean labelBean = new LabelBean();
            labelBean.setLabel(title);
            labelBean.setValue(i + "");
            items.add(labelBean);
        }
        // Clears earlier rows so that a repeated call does not duplicate them.
        mLayoutContent.removeAllViews();

        for (int i = 0; i < items.size(); i++) {
            LabelBean labelBean = items.get(i);
            if (labelBean != null) {
                CommonItemLayout itemLayout = new CommonItemLayout(this);
                itemLayout.setLabelText(labelBean.getLabel());
                itemLayout.applyTheme(UserSessionStore.getThemeMode());
                itemLayout.setRightArrow(R.drawable.icon_top_right);
                if (UserSessionStore.isAlwaysAllowed()) {
                    // The bounds check leaves a row without an icon instead of throwing when the
                    // row index is past the array.
                    if (i < selectIcons.length) {
                        itemLayout.setIcon(selectIcons[i]);
                    }
                } else {
                    if (i < bugIcons.length) {
                        itemLayout.setIcon(bugIcons[i]);
                    }
                }

                // The value is always the decimal text of an int built above. A parse failure
                // would only skip setting the row's int data.
                try {
                    itemLayout.setIntData(Integer.parseInt(labelBean.getValue()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                itemLayout.setCommonItemListener(new CommonItemLayout.CommonItemListener() {
                    @Override
                    public void onItemClick(CommonItemLayout itemLayout) {
                        // type is read from the field when the row is tapped, so it holds what
                        // initData set even though the rows were built before initData ran.
                        int bit = itemLayout.getIntData();
                        sendFeedbackEmail(type, bit, itemLayout.getLabelText());
                    }

                    @Override
                    public void onItemCheckedChange(CommonItemLayout itemLayout, boolean isChecked) {
                    }
                });
                mLayoutContent.addView(itemLayout);
            }
        }

        View endView = new View(this);
        mLayoutContent.addView(endView);
    }

    private void sendFeedbackEmail(int type, int bit, String module) {
        String subject = "";
        String body = "";
        // Type 1 builds a bug subject and type 2 a suggestion subject, both naming the tapped
        // label; for example, label Profile with type 2 gives "Suggestion about Profile from
        // Android". Any other type passes the initial values of subject and body unchanged.
        switch (type) {
            case 1:
                subject = "Bug about " + module + " from Android";
                body = "Please send bug to our support hello@support.example";
                break;
            case 2:
                subject = "Suggestion about " + module + " from Android";
                body = "Please send your suggestion to our support hello@support.example";
                break;
        }

        ApiUtils.sendFeedbackEmailWithFallback(this, subject, body);
    }

    private void getData() {
    }

    @Override
    public void responseFailure(int requestCode, String errorMsg) {
        super.responseFailure(requestCode, errorMsg);
    }

    @Override
    public void responseSuccess() {
    }

    @Override
    public void initPresenter() {
        presenter = new ActivityPresenter(this);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtils.setTransparent(this, null);
        StatusBarUtils.setDarkMode(this);
    }

    @Override
    public void setupTheme(int mode) {
        super.setupTheme(mode);
        // Mode 1 uses the dark drawables and colors together with StatusBarUtils.setDarkMode;
        // every other value uses the light set with setLightMode.
        if (mode == 1) {
            StatusBarUtils.setDarkMode(this);
            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line_dark);
            mTvInfo.setTextColor(ResourceUtil.getColorById(R.color.color_999));
            mLayoutContent.setDividerDrawable(ResourceUtil.getDrawableById(R.drawable.divider_dark));
        } else {
            StatusBarUtils.setLightMode(this);
            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line);
            mTvInfo.setTextColor(ResourceUtil.getColorById(R.color.font_color_gray));
            mLayoutContent.setDividerDrawable(ResourceUtil.getDrawableById(R.drawable.divider));
        }
        mTopBar.applyTitleStyle(mode);

    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_feedback_select_type;
    }

    @Override
    public void detachView() {
        // presenter stays null until initPresenter runs, so detaching before then does nothing.
        if (presenter != null) {
            presenter.detachView();
        }
    }

}
