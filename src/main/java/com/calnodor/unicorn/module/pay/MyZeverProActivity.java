/*
 * Shows a membership screen: it reads an expiry timestamp and a product name from the launching
 * intent, writes a formatted expiry line and product label into bound views, and recolors the page
 * for the current theme. init runs initView, initData, getData and setupTheme in that order, so
 * the extras are written before the theme is applied. setupTheme always ends by rebuilding the
 * payment footer through setupTermsLinks, which makes two phrases of a string resource into
 * underlined tappable ranges that call toTerms and toPrivacyPolicy. The presenter is created in
 * initPresenter and released in detachView.
 */
package com.calnodor.unicorn.module.pay;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseActivity;
import com.calnodor.unicorn.widgets.custom.TopBar;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

import statusbar.StatusBarUtils;

import presenter.ActivityPresenter;
import presenter.Presenter;

import contract.ActivityView;

import util.DateUtil;
import util.DisplayUtils;
import util.ResourceUtil;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

public class MyZeverProActivity extends BaseActivity implements ActivityView {

    /**
     * Created by initPresenter; detachView allows it to still be null.
     */
    public Presenter presenter;

    /**
     * Package-private so MyZeverProActivity_ViewBinding can assign each bound view directly;
     * ButterKnife.bind in onCreate fills them.
     */
    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.layout_root)
    RelativeLayout mLayoutRoot;
    @BindView(R.id.tv_membership)
    FontBoldTextView mTvMembership;
    @BindView(R.id.tv_zever_pro)
    FontBoldTextView mTvZeverPro;
    @BindView(R.id.tv_date_of_expiration)
    FontSemiBoldTextView mTvDateOfExpiration;
    @BindView(R.id.tv_month)
    FontBoldTextView mTvMonth;
    @BindView(R.id.gf)
    View mGf;
    @BindView(R.id.layout_membership)
    RelativeLayout mLayoutMembership;
    @BindView(R.id.layout_date)
    RelativeLayout mLayoutDate;
    @BindView(R.id.tv_zever_pro_info)
    FontBoldTextView mTvZeverProInfo;
    @BindView(R.id.tv_rewind)
    FontSemiBoldTextView mTvRewind;
    @BindView(R.id.tv_friend_request)
    FontSemiBoldTextView mTvFriendRequest;
    @BindView(R.id.tv_receipts)
    FontSemiBoldTextView mTvReceipts;
    @BindView(R.id.tv_adv_filters)
    FontSemiBoldTextView mTvAdvFilters;
    @BindView(R.id.tv_hide_your_profile)
    FontSemiBoldTextView mTvHideYourProfile;
    @BindView(R.id.tv_payment)
    FontRegularTextView mTvPayment;
    @BindView(R.id.tv_check_who_viewed_you)
    FontSemiBoldTextView mTvCheckWhoViewedYou;
    @BindView(R.id.tv_find_more)
    FontSemiBoldTextView mTvFindMore;

    /**
     * Expiry instant in epoch milliseconds, passed to new Date in bindMembershipInfo.
     */
    private long date;
    private int month;
    /**
     * Label for mTvMonth; null or "" makes bindMembershipInfo hide the label.
     */
    private String productName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills every @BindView field from this activity's view tree; every method below that
        // touches those fields depends on this having run.
        ButterKnife.bind(this);
    }

    @Override
    protected void setStatusBar() {
        // Starts transparent in light mode; setupTheme may switch the status bar to dark mode
        // afterwards.
        StatusBarUtils.setTransparent(this, null);
        StatusBarUtils.setLightMode(this);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_my_zever_pro;
    }

    @Override
    public void initPresenter() {
        presenter = new ActivityPresenter(this);
    }

    @Override
    public void init() {
        // setupTheme runs last, so its colors and the rebuilt terms text are applied after the
        // membership data has been written.
        initView();
        initData();
        getData();
        setupTheme(UserSessionStore.getThemeMode());
    }

    @Override
    public void detachView() {
        // Guards against detachView being called before initPresenter created the presenter.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    private void initView() {
        DisplayUtils.applyStatusBarPadding(this, mTopBar);
        mTopBar.setTopBarListener(this);
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras the fields keep their Java defaults (date 0, month 0, productName null);
        // with extras, missing keys fall back to -1, 1 and "" respectively.
        if(bundle != null) {
            date = bundle.getLong("date", -1L);
            month = bundle.getInt("month", 1);
            productName = bundle.getString("product_name", "");
        }

        // Runs even when the bundle was null, so a date line is always shown; a date of 0 renders
        // as the epoch in the local time zone.
        bindMembershipInfo(date, month, productName);
    }

    /**
     * The timestamp is formatted with the default locale's short date and short time styles, and
     * that string is the single format argument to payment_date_of_expiration_expiry_time, which
     * needs a matching specifier for the date to appear.
     */
    private void bindMembershipInfo(long date, int month, String productName) {
        DateUtil.formatMonthDayYear(date);
        Date date2 = new Date(date);
        DateFormat df2 = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.getDefault());
        String dateStr2 = df2.format(date2);
        mTvDateOfExpiration.setText(String.format(ResourceUtil.getStringById(R.string.payment_date_of_expiration_expiry_time), dateStr2));
        // A null or empty product name hides the label with GONE and sets mGf's height to 51dp by
        // editing its current LayoutParams object; the cast throws ClassCastException unless mGf
        // sits in a RelativeLayout.
        if (TextUtils.isEmpty(productName)){
            mTvMonth.setText("");
            mTvMonth.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mGf.getLayoutParams();
            layoutParams.height = DisplayUtils.dipToPixel(this, 51);
        }else
            mTvMonth.setText(productName);
    }

    /**
     * Builds the payment footer by locating the terms-of-use and privacy-policy phrases inside
     * payment_google_terms and attaching a tap handler to each range.
     */
    private void setupTermsLinks(int theme) {
        String mTv = ResourceUtil.getStringById(R.string.payment_google_terms);
        String mTermsOfUse = ResourceUtil.getStringById(R.string.link_terms_of_use);
        String mPrivacyPolicy = ResourceUtil.getStringById(R.string.link_privacy_policy);
        int mTermIndex = mTv.indexOf(mTermsOfUse);
        // A missing phrase makes indexOf return -1; falling back to 0 puts its span over the first
        // characters of the text instead, and a phrase longer than the whole text would make
        // setSpan throw IndexOutOfBoundsException.
        if (mTermIndex == -1) mTermIndex = 0;
        int mPrivacyIndex = mTv.indexOf(mPrivacyPolicy);
        if (mPrivacyIndex == -1) mPrivacyIndex = 0;
        SpannableString sp = new SpannableString(mTv);
        // updateDrawState is overridden without calling super, so the link keeps the text's own
        // color instead of the link color and only gains an underline.
        ClickableSpan cs = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                toTerms();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(true);
            }
        };
        sp.setSpan(cs, mTermIndex, mTermIndex + mTermsOfUse.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ClickableSpan cs2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                toPrivacyPolicy();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(true);
            }
        };
        sp.setSpan(cs2, mPrivacyIndex, mPrivacyIndex + mPrivacyPolicy.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // In theme 1 both link ranges also get a ForegroundColorSpan; otherwise they show in
        // mTvPayment's own text color.
        if (theme == 1) {
            ForegroundColorSpan fs = new ForegroundColorSpan(ResourceUtil.getColorById(R.color.color_838998));
            sp.setSpan(fs, mTermIndex, mTermIndex + mTermsOfUse.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan fs1 = new ForegroundColorSpan(ResourceUtil.getColorById(R.color.color_838998));
            sp.setSpan(fs1, mPrivacyIndex, mPrivacyIndex + mPrivacyPolicy.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mTvPayment.setText(sp);
            // Alpha 00 makes the tap highlight fully transparent, so a pressed link shows no
            // background box.
            mTvPayment.setHighlightColor(Color.parseColor("#00FFFFFF"));
            // LinkMovementMethod routes taps to the ClickableSpan onClick handlers; without it the
            // spans draw but never fire.
            mTvPayment.setMovementMethod(LinkMovementMethod.getInstance());
        }else {
            mTvPayment.setText(sp);
            mTvPayment.setHighlightColor(Color.parseColor("#00FFFFFF"));
            mTvPayment.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private void getData() {

    }

    @Override
    public void responseSuccess() {

    }

    @Override
    public void responseFailure(int requestId, String errorMsg) {
        // Failure handling is left entirely to BaseActivity.
        super.responseFailure(requestId, errorMsg);

    }

    @Override
    public void setupTheme(int theme) {
        // Theme 1 keeps the layout's own colors and only switches the status bar and title style;
        // every other value repaints the root, back arrow, texts and label background for the
        // light page.
        if (theme == 1) {
            StatusBarUtils.setDarkMode(this);
            mTopBar.applyTitleStyle(theme);
        } else {
            StatusBarUtils.setLightMode(this);
            mLayoutRoot.setBackgroundColor(ResourceUtil.getColorById(R.color.page_background));
            mTopBar.setLeftIcon(R.drawable.arrow_left_black);
            mTopBar.setLeftIconSize(DisplayUtils.dipToPixel(this, 18), DisplayUtils.dipToPixel(this, 18));
            // Resource id 0 removes the date row's background drawable.
            mLayoutDate.setBackgroundResource(0);
            mTvMembership.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            mTvDateOfExpiration.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            mTvZeverProInfo.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            mTvRewind.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            mTvReceipts.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            mTvFriendRequest.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            mTvAdvFilters.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            mTvHideYourProfile.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            mTvFindMore.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            mTvCheckWhoViewedYou.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            mTvPayment.setTextColor(ResourceUtil.getColorById(R.color.font_color_bfbe));
            mTvMonth.setBackgroundResource(R.drawable.bg_common_gradient_rc_40);
        }
        // Called for every theme, so the footer text, link colors and movement method are rebuilt
        // each time setupTheme runs.
        setupTermsLinks(theme);
    }

}
