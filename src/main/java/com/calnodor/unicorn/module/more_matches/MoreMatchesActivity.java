/*
 * Shows a themed screen with a title, info text, a close icon and a bottom button. The close icon
 * simply dismisses it, while the bottom button opens the Play Store rating flow through ApiUtils
 * and then dismisses it. Views are bound before init runs; init configures the bottom button,
 * reads the "id" extra into matchId and then applies the stored theme mode. Every dismissal goes
 * through the overridden finish, so the screen always leaves with a slide-out-to-bottom animation.
 */
package com.calnodor.unicorn.module.more_matches;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseActivity;
import com.calnodor.unicorn.widgets.custom.BottomBtnLayout;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

import statusbar.StatusBarUtils;

import presenter.ActivityPresenter;
import presenter.Presenter;

import contract.ActivityView;

import util.ApiUtils;
import util.DisplayUtils;
import util.ResourceUtil;

public class MoreMatchesActivity extends BaseActivity implements ActivityView {

    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.layout_root)
    RelativeLayout mLayoutRoot;
    @BindView(R.id.tv_title)
    FontBoldTextView mTvTitle;
    @BindView(R.id.tv_info)
    FontSemiBoldTextView mTvInfo;
    @BindView(R.id.layout_bottom)
    BottomBtnLayout mLayoutBottom;

    public Presenter presenter;
    /**
     * Read from the "id" extra, defaulting to -1 when that key is absent; it stays 0 if the intent
     * carries no extras at all.
     */
    private long matchId;

    private void getData() {

    }

    /**
     * initView runs before setupTheme because theming dereferences the bound views and the bottom
     * layout that initView configures; getData currently does nothing.
     */
    @Override
    public void init() {
        initView();
        initData();
        getData();
        setupTheme(UserSessionStore.getThemeMode());
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_more_matches;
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
    public void finish() {
        // The transition override comes after super.finish(): an enter animation of 0 means none
        // for the screen underneath, and this screen leaves with slide_out_to_bottom.
        super.finish();
        overridePendingTransition(0, R.anim.slide_out_to_bottom);
    }

    @OnClick({R.id.iv_close})
    public void onClick(View v) {
        // The binding registers this handler only on the close icon, so this check matches every
        // click it receives.
        if (v.getId() == R.id.iv_close){
            finish();
        }
    }

    @Override
    protected void setStatusBar() {
        // Starts in light status-bar mode; setupTheme switches to dark mode when the stored theme
        // is 1.
        StatusBarUtils.setTransparent(this, null);
        StatusBarUtils.setLightMode(this);
    }

    private void initData() {
        Bundle args = getIntent().getExtras();
        if (args != null) {
            matchId = args.getLong("id", -1);
        }
    }

    private void initView() {
        DisplayUtils.applyStatusBarPadding(this, mLayoutRoot);
        // Only the main button acts; back clicks coming from the bottom layout are ignored here.
        mLayoutBottom.setBottomBtnLayoutListener(new BottomBtnLayout.BottomBtnLayoutListener() {
            @Override
            public void onButtonClick() {
                dismissWithResult();
            }

            @Override
            public void onBackClick() {
            }
        });
        mLayoutBottom.setBtnEnable(true);
    }

    /**
     * Opens the rating flow first, then closes this screen through the animated finish.
     */
    private void dismissWithResult() {
        ApiUtils.rateOnGooglePlay(this);
        finish();
    }

    /**
     * Any mode other than 1, including 0 or unknown values, gets the light resources; the bottom
     * layout receives the raw mode to style itself.
     */
    @Override
    public void setupTheme(int mode) {
        // mode 1 is the dark theme
        if (mode == 1){
            StatusBarUtils.setDarkMode(this);
            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line_dark);
            mTvTitle.setTextColor(ResourceUtil.getColorById(R.color.font_color_white));
            mTvInfo.setTextColor(ResourceUtil.getColorById(R.color.color_999));
            mIvClose.setImageResource(R.drawable.close_2_dark);
        } else {
            StatusBarUtils.setLightMode(this);
            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line);
            mTvTitle.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            mTvInfo.setTextColor(ResourceUtil.getColorById(R.color.font_color_gray));
            mIvClose.setImageResource(R.drawable.close_2);
        }
        mLayoutBottom.setTheme(mode);
    }
}
