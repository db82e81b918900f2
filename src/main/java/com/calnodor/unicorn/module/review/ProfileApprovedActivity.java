/*
 * Shows a welcome screen with a title, an intro and five heading-and-body pairs, and sends the
 * user to MainActivity when the bottom button is pressed. init drives the setup in a fixed order:
 * it wires the bottom button and root padding, reads the optional "id" extra, sets approval flags
 * in the shared UserSessionStore, calls toPay, then recolors the views for the stored theme mode.
 * The views are filled in by ButterKnife in onCreate, and a presenter is created in initPresenter
 * and released in detachView.
 */
package com.calnodor.unicorn.module.review;

import android.os.Bundle;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseActivity;
import com.calnodor.unicorn.module.main.MainActivity;
import com.calnodor.unicorn.widgets.custom.BottomBtnLayout;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

import statusbar.StatusBarUtils;

import presenter.ActivityPresenter;
import presenter.Presenter;

import contract.ActivityView;

import util.DisplayUtils;
import util.ResourceUtil;

public class ProfileApprovedActivity extends BaseActivity implements ActivityView {
    /**
     * Root container; it gets the status-bar padding in initView and, for any theme other than 1,
     * the line background in setupTheme.
     */
    @BindView(R.id.layout_root)
    RelativeLayout mLayoutRoot;
    /**
     * Bottom button bar; its listener, set in initView, is the only way forward to MainActivity.
     */
    @BindView(R.id.layout_bottom)
    BottomBtnLayout mLayoutBottom;
    /**
     * Each bold heading below is paired with an info body; setupTheme gives headings
     * font_color_primary and bodies font_color_bfbe.
     */
    @BindView(R.id.tv_welcome_title)
    FontBoldTextView mTvWelcomeTitle;
    @BindView(R.id.tv_welcome_info)
    FontSemiBoldTextView mTvWelcomeInfo;
    @BindView(R.id.tv_communication)
    FontBoldTextView mTvCommunication;
    @BindView(R.id.tv_communication_info)
    FontRegularTextView mTvCommunicationInfo;
    @BindView(R.id.tv_we_humans)
    FontBoldTextView mTvWeHumans;
    @BindView(R.id.tv_we_humans_info)
    FontRegularTextView mTvWeHumansInfo;
    @BindView(R.id.tv_safe)
    FontBoldTextView mTvSafe;
    @BindView(R.id.tv_safe_info)
    FontRegularTextView mTvSafeInfo;
    @BindView(R.id.tv_no_soliciting)
    FontBoldTextView mTvNoSoliciting;
    @BindView(R.id.tv_no_soliciting_info)
    FontRegularTextView mTvNoSolicitingInfo;
    @BindView(R.id.tv_be_patient)
    FontBoldTextView mTvBePatient;
    @BindView(R.id.tv_be_patient_info)
    FontRegularTextView mTvBePatientInfo;

    /**
     * Set from the "id" extra: -1 when extras exist without that key, and left at 0 when there are
     * no extras at all.
     */
    private long userId;
    /**
     * Null until initPresenter runs, which is why detachView checks it before releasing it.
     */
    public Presenter presenter;

    @Override
    public void responseFailure(int flag, String msg) {
        super.responseFailure(flag, msg);
    }

    @Override
    public void responseSuccess() {

    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            userId = bundle.getLong("id", -1);
        }

        // Both flags live in the shared UserSessionStore, so other screens see them after this one
        // closes; they are set again on every init.
        UserSessionStore.justApproved = true;
        UserSessionStore.setShowBoostTip(false);

        // Calls the inherited toPay with 0 and the "register_approve" tag each time init runs.
        toPay(0, "register_approve");
    }

    private void initView() {
        setUseBackExit(true);
        // Applies the padding helper to the root, which sits under the transparent status bar set
        // in setStatusBar.
        DisplayUtils.applyStatusBarPadding(this, mLayoutRoot);
        mLayoutBottom.setBottomBtnLayoutListener(new BottomBtnLayout.BottomBtnLayoutListener() {
            @Override
            public void onButtonClick() {
                // The flag is stored before MainActivity starts, and finish removes this screen so
                // Back does not return to it.
                UserSessionStore.setShowApprovedPage(true);
                startActivity(MainActivity.class);
                finish();
            }

            @Override
            public void onBackClick() {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills every @BindView field; before this they are null and setupTheme or initView would
        // fail on them.
        ButterKnife.bind(this);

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
    public int getLayoutResource() {
        return R.layout.activity_profile_approved;
    }

    /**
     * Starts transparent and dark; setupTheme may switch it to light mode afterwards.
     */
    @Override
    protected void setStatusBar() {
        StatusBarUtils.setTransparent(this, null);
        StatusBarUtils.setDarkMode(this);
    }

    @Override
    public void init() {
        initView();

        initData();

        getData();

        // Runs last so every bound view exists and the status bar set above can be overridden for
        // the stored theme mode.
        setupTheme(UserSessionStore.getThemeMode());
    }

    @Override
    public void setupTheme(int theme) {
        super.setupTheme(theme);
        // Any theme other than 1 switches to light status-bar mode, sets the line background and
        // recolors all twelve texts; theme 1 keeps the dark mode from setStatusBar and the
        // layout's own colors.
        if (theme != 1) {
            StatusBarUtils.setLightMode(this);
            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line);
            mTvWelcomeTitle.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            mTvWelcomeInfo.setTextColor(ResourceUtil.getColorById(R.color.font_color_bfbe));
            mTvCommunication.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            mTvCommunicationInfo.setTextColor(ResourceUtil.getColorById(R.color.font_color_bfbe));
            mTvWeHumans.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            mTvWeHumansInfo.setTextColor(ResourceUtil.getColorById(R.color.font_color_bfbe));
            mTvSafe.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            mTvSafeInfo.setTextColor(ResourceUtil.getColorById(R.color.font_color_bfbe));
            mTvNoSoliciting.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            mTvNoSolicitingInfo.setTextColor(ResourceUtil.getColorById(R.color.font_color_bfbe));
            mTvBePatient.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            mTvBePatientInfo.setTextColor(ResourceUtil.getColorById(R.color.font_color_bfbe));
        } else {
            StatusBarUtils.setDarkMode(this);
        }
    }


    private void getData() {

    }
}
