/*
 * The Pro subscription paywall. It shows a timed feature banner, three plan rows (1, 3 and 12
 * months) priced from the cached SKU list, and themed payment-terms and contact links. Tapping
 * continue shows a progress view and starts a service that fetches an order id. The
 * GetOrderIdEvent reply launches the BillingManager flow for "zeverpro", using the selected plan
 * index and the order id. PaySuccessEvent closes the progress view, adds boosts for boost product
 * ids, tracks the result and closes the screen on success. init must run its steps in order, and
 * the timer thread reaches the banner only through autoSwitchHandler, which shares
 * currentPageIndex and lastPageChangeTime with the page listener.
 */
package com.calnodor.unicorn.module.pay;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.stx.xhb.androidx.XBanner;
import com.stx.xhb.androidx.transformers.Transformer;
import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseActivity;
import com.calnodor.unicorn.entity.common.GuideInfoBean;
import com.calnodor.unicorn.entity.common.SkuBean;
import com.calnodor.unicorn.entity.common.SkuListBean;
import com.calnodor.unicorn.entity.event.GetOrderIdEvent;
import com.calnodor.unicorn.entity.event.PaySuccessEvent;
import com.calnodor.unicorn.entity.event.ShowSystemDlgEvent;
import com.calnodor.unicorn.service.IAPFetchService;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;
import com.calnodor.unicorn.widgets.custom.indicator.BannerIndicator2;

import datingorhookup.theunicorn.threesomechat.R;

import app.iap.BillingManager;

import util.ApiUtils;
import util.DisplayUtils;
import util.LogUtil;
import util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;

import statusbar.StatusBarUtils;

import presenter.ActivityPresenter;
import presenter.Presenter;

import contract.ActivityView;

/**
 * 付费订阅页面（type：1=Rewind，2=浏览更多的人，3=查看已读，
 * 4=只有经过验证的用户可以给我发消息，5=隐身，7=谁看过我，8=在想去的地方聊天，9=Instant chat，0=其他）
 * The Pro paywall: 1-, 3- and 12-month plans of "zeverpro". Opened with the extras "type" (which
 * feature leads the banner) and "sub_from" (where it was opened from).
 */
public class PurchaseSubscriptionActivity extends BaseActivity implements ActivityView {

    /**
     * Root layout. setupTheme swaps its background between the dark and light top-line drawables.
     */
    @BindView(R.id.layout_root)
    RelativeLayout mLayoutRoot;

    /**
     * Top bar. initView pads it by the status bar height, because setStatusBar makes the status
     * bar translucent.
     */
    @BindView(R.id.layout_top_op)
    RelativeLayout mLayoutTop;
    @BindView(R.id.iv_close)
    ImageView mIvClose;

    /**
     * Feature carousel. initBanner fills it, and the auto-switch timer moves its ViewPager.
     */
    @BindView(R.id.xbanner)
    XBanner mXBanner;
    /**
     * Page indicator. initBanner attaches it to the banner's ViewPager so it follows both manual
     * and timed page changes.
     */
    @BindView(R.id.indicator)
    BannerIndicator2 mIndicator;

    @BindView(R.id.layout_subscription_item)
    LinearLayout mLayoutSubscriptionItem;

    /**
     * Each plan row has a select-background layer. showPlanRow shows that layer only for the
     * selected row.
     */
    @BindView(R.id.layout_1_month)
    FrameLayout mLayout1Month;
    @BindView(R.id.layout_1_month_select_bg)
    FrameLayout mLayout1MonthSelectBg;
    @BindView(R.id.tv_1_month)
    FontRegularTextView mTv1Month;
    @BindView(R.id.tv_1_month_price)
    FontSemiBoldTextView mTv1MonthPrice;
    @BindView(R.id.tv_1_month_label)
    FontSemiBoldTextView mTv1MonthLabel;

    @BindView(R.id.layout_3_month)
    FrameLayout mLayout3Month;
    @BindView(R.id.layout_3_month_select_bg)
    FrameLayout mLayout3MonthSelectBg;
    @BindView(R.id.tv_3_month)
    FontRegularTextView mTv3Month;
    @BindView(R.id.tv_3_month_price)
    FontSemiBoldTextView mTv3MonthPrice;
    /**
     * Gets the local per-offer price string (priceLocalStr) of SKU offer 1. The 12-month row has a
     * matching view for offer 2.
     */
    @BindView(R.id.tv_3_month_price_per_month)
    FontSemiBoldTextView mTv3MonthPricePerMonth;
    @BindView(R.id.tv_3_month_label)
    FontSemiBoldTextView mTv3MonthLabel;
    @BindView(R.id.tv_best_offer)
    FontSemiBoldTextView mTvBestOffer;

    @BindView(R.id.layout_12_month)
    FrameLayout mLayout12Month;
    @BindView(R.id.layout_12_month_select_bg)
    FrameLayout mLayout12MonthSelectBg;
    @BindView(R.id.tv_12_month)
    FontRegularTextView mTv12Month;
    @BindView(R.id.tv_12_month_price)
    FontSemiBoldTextView mTv12MonthPrice;
    @BindView(R.id.tv_12_month_price_per_month)
    FontSemiBoldTextView mTv12MonthPricePerMonth;
    @BindView(R.id.tv_12_month_label)
    FontSemiBoldTextView mTv12MonthLabel;
    @BindView(R.id.tv_save_50_p)
    FontSemiBoldTextView mTvSave50P;

    @BindView(R.id.iv_bg_anim)
    ImageView mIvBgAnim;
    @BindView(R.id.tv_want_a_free_trial)
    FontSemiBoldTextView mTvWantAFreeTrial;
    @BindView(R.id.tv_continue)
    FontBoldTextView mTvContinue;
    /**
     * Holds the payment-terms sentence built by updatePaymentTermsText, with two tappable links.
     */
    @BindView(R.id.tv_payment)
    FontRegularTextView mTvPayment;
    /**
     * Holds the contact text. updateContactUsText makes its whole text one link.
     */
    @BindView(R.id.tv_contact_us)
    FontSemiBoldTextView mTvContactUs;
    @BindView(R.id.view_top_bg)
    View mViewTopBg;

    /**
     * Created in initPresenter and released in detachView.
     */
    public Presenter presenter;

    /**
     * The "type" extra, 0 when absent. It picks the first banner page and which success event is
     * tracked after a purchase.
     */
    private int type;
    /**
     * Where the paywall was opened from ("sub_from" extra, e.g. "me", "rewind_discover").
     */
    private String subFrom;

    /**
     * Starts at 1 so the 3-month plan is preselected. submitPurchase passes it to
     * launchBillingFlow as the offer index and uses it to pick the tracking event.
     */
    private int selectedPlanIndex = 1;  //当前选中订阅项，0=一个月，1=三个月，2=12个月

    private boolean isOrderPending = false;
    /**
     * The order id from the last successful GetOrderIdEvent. It is passed on to launchBillingFlow.
     */
    private String orderId;                  //订单号
    /**
     * Set by requestOrderId to the id the continue tap passed in.
     */
    private String pendingProductId;         //正在下单的商品Id
    /**
     * selectPlan clears it to "". submitPurchase sets it to "zeverpro" right before billing
     * starts.
     */
    private String selectedProductId;        //当前选中的商品Id

    /**
     * Page count set by initBanner (7). Auto-switch wraps back to page 0 after page bannerCount -
     * 1.
     */
    private int bannerCount;
    /**
     * Index of the last selected page. The page listener writes it, and the timer path reads and
     * advances it.
     */
    private int currentPageIndex = 0;
    /**
     * Time of the last onPageSelected call. canAutoSwitch waits more than 2000 ms after it before
     * switching.
     */
    private long lastPageChangeTime = 0;
    /**
     * Background timer whose task only posts messages. onDestroy cancels it.
     */
    private Timer autoSwitchTimer;
    private TimerTask autoSwitchTask;
    /**
     * Created without a looper argument, so it binds to the thread that builds the activity. The
     * Timer thread's ticks therefore reach the banner views on that thread.
     */
    private Handler autoSwitchHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Only what == 1 is acted on, and that is the value the TimerTask sends.
            if (message != null && message.what == 1) {
                boolean canChange = canAutoSwitch();
                if (canChange) {
                    autoSwitchToNextPage();
                }
            }
            // Returning false lets Handler.handleMessage run as well; a plain Handler does nothing
            // there.
            return false;
        }
    });

    /**
     * Highlights one row: its select background shows and the other two hide. Dark backgrounds
     * here follow UserSessionStore.isAlwaysAllowed(), not themeMode. An index other than 0..2 leaves
     * the views unchanged but is still stored in selectedPlanIndex.
     */
    private void selectPlan(int selectIndex) {
        if (selectIndex >= 0 && selectIndex <= 2) {
            // Every row clears the product id. submitPurchase sets it again before billing starts.
            selectedProductId = "";
            showPlanRow(mLayout1Month, mLayout1MonthSelectBg, selectIndex == 0);
            showPlanRow(mLayout3Month, mLayout3MonthSelectBg, selectIndex == 1);
            showPlanRow(mLayout12Month, mLayout12MonthSelectBg, selectIndex == 2);
        }
        selectedPlanIndex = selectIndex;
    }

    /**
     * Example: with selected true and isAlwaysAllowed() false, the row gets
     * bg_common_frame_pay_subscription_item_select and selectBg becomes VISIBLE. With selected
     * false, the row gets the normal drawable and selectBg becomes GONE.
     */
    private void showPlanRow(View row, View selectBg, boolean selected) {
        if (UserSessionStore.isAlwaysAllowed()) {
            row.setBackgroundResource(selected ? R.drawable.bg_common_frame_pay_subscription_item_select_dark : R.drawable.bg_common_frame_pay_subscription_item_normal_dark);
        } else {
            row.setBackgroundResource(selected ? R.drawable.bg_common_frame_pay_subscription_item_select : R.drawable.bg_common_frame_pay_subscription_item_normal);
        }
        selectBg.setVisibility(selected ? View.VISIBLE : View.GONE);
    }

    /**
     * The link span and the color span both cover [0, text.length()), so a tap anywhere on the
     * text runs contactUs. The color is #CCCCCC for themeMode 1 and #141414 otherwise, and it wins
     * over the text color setupTheme gives this view.
     */
    private void updateContactUsText(int themeMode) {
        String text = ResourceUtil.getStringById(R.string.link_contact_us);
        int startIndex = 0;
        int endIndex = text.length();
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(linkSpan(this::contactUs), startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        //判断主题模式
        int color = Color.parseColor(themeMode == 1 ? "#CCCCCC" : "#141414");
        spannableString.setSpan(new ForegroundColorSpan(color), startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        showLinkText(mTvContactUs, spannableString);
    }

    /**
     * An underlined link that runs onClick when tapped.
     */
    private ClickableSpan linkSpan(final Runnable onClick) {
        return new ClickableSpan() {
            @Override
            public void onClick(View view) {
                onClick.run();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super is not called, so the span keeps only the underline and does not take the
                // default link color. The ForegroundColorSpan set over the same range decides the
                // color.
                ds.setUnderlineText(true);
            }
        };
    }

    /**
     * A transparent highlight hides the pressed-link highlight. LinkMovementMethod passes taps on
     * to the ClickableSpans.
     */
    private void showLinkText(TextView textView, SpannableString spannableString) {
        textView.setText(spannableString);
        textView.setHighlightColor(Color.parseColor("#00FFFFFF"));//去掉背景高亮色
        // Without this movement method the ClickableSpans never receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void updatePaymentTermsText(int themeMode) {
        String text1 = ResourceUtil.getStringById(R.string.payment_google_terms)+" ";
        String text2 = ResourceUtil.getStringById(R.string.link_terms_of_use);
        String text3 = " "+ResourceUtil.getStringById(R.string.and)+" ";
        String text4 = ResourceUtil.getStringById(R.string.link_privacy_policy);

        // Each piece's span range starts where the previous piece ended. Example: with text
        // lengths 10, 12, 5 and 14, the links cover [10,22) and [27,41), and the final period at
        // 41 is left out.
        int start1 = 0;
        int end1 = text1.length();
        int start2 = end1;
        int end2 = start2 + text2.length();
        int start3 = end2;
        int end3 = start3 + text3.length();
        int start4 = end3;
        int end4 = start4 + text4.length();

        // The trailing period has no span, so it shows in the TextView's own color, which
        // setupTheme sets to the secondary color.
        SpannableString spannableString = new SpannableString(text1 + text2 + text3 + text4 + ".");

        spannableString.setSpan(linkSpan(this::toTerms), start2, end2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(linkSpan(this::toPrivacyPolicy), start4, end4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        //判断主题模式
        int color = Color.parseColor(themeMode == 1 ? "#777777" : "#BFBEC3");
        // All four pieces get the same color: #777777 for themeMode 1, #BFBEC3 otherwise.
        spannableString.setSpan(new ForegroundColorSpan(color), start1, end1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(color), start2, end2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(color), start3, end3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(color), start4, end4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        showLinkText(mTvPayment, spannableString);
    }

    /**
     * Each call makes a new Timer and task. Only initBanner calls it, so one timer runs per
     * screen.
     */
    private void startAutoSwitch() {
        LogUtil.logMessage("启动自动切换页面定时器");
        autoSwitchTimer = new Timer();
        autoSwitchTask = new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1;
                autoSwitchHandler.sendMessage(msg);
            }
        };
        // The first tick comes after 2000 ms and the next ones every 1000 ms. Each tick only posts
        // message 1 to autoSwitchHandler.
        autoSwitchTimer.schedule(autoSwitchTask, (long) 2000, 1000);
    }

    /**
     * Advances one page and wraps. Example: with bannerCount 7 and currentPageIndex 6, pos becomes
     * 7, which is above 6, so both reset to 0. Any exception from the banner is caught and
     * printed.
     */
    private void autoSwitchToNextPage() {
        try {
            if (mXBanner != null) {
                //给下一页索引值+1
                int pos = ++currentPageIndex;
                if (pos > bannerCount - 1) {
                    currentPageIndex = 0;
                    pos = 0;
                }
                LogUtil.logMessage("自动切换页面，PageIndex = " + currentPageIndex);
                // After the wrap, pos is at least 0 unless bannerCount is 0. In that case pos
                // stays 0 and this check still passes, so the null check on the ViewPager is what
                // keeps setCurrentItem from running without a pager.
                if (pos >= 0) {
                    if (mXBanner.getViewPager() != null) {
                        mXBanner.getViewPager().setCurrentItem(pos, true);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tracks the tap, then starts e-mail feedback through ApiUtils.
     */
    private void contactUs() {
        AppApplication.trackEventName("contact_us_click");
        ApiUtils.sendEmailFeedback(this, "");
    }

    /**
     * Reads the cached SKU list and uses only "zeverpro" entries. The selected offer index 0, 1 or
     * 2 picks the 1-, 3- or 12-month row, and other indexes are ignored. The 1-month row gets only
     * the price, while the others also get priceLocalStr.
     */
    private void updatePrices() {
        try {
            SkuListBean skuList = UserSessionStore.getSkuList();
            if (skuList != null) {
                List<SkuBean> list = skuList.getList();
                if (list != null) {
                    int tureCount = list.size();
                    for (int i = 0; i < tureCount; i++) {
                        SkuBean skuBean = list.get(i);
                        if (skuBean != null) {
                            String priceLocalStr = skuBean.getPriceLocalStr();
                            String productId = skuBean.getProductId();
                            String price = skuBean.getPrice();
                            int number = skuBean.getSelectedOfferIndex();
                            // A null productId makes this string switch throw. The outer catch
                            // prints the error, and the remaining SKUs are not applied.
                            switch (productId) {
                                case "zeverpro":
                                    switch (number) {
                                        case 0:
                                            mTv1MonthPrice.setText(price);
                                            break;
                                        case 1:
                                            mTv3MonthPrice.setText(price);
                                            mTv3MonthPricePerMonth.setText(priceLocalStr);
                                            break;
                                        case 2:
                                            mTv12MonthPrice.setText(price);
                                            mTv12MonthPricePerMonth.setText(priceLocalStr);
                                            break;
                                    }
                                    break;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When the intent has no extras, type stays 0 and subFrom stays null. When there are extras
     * without these keys, they default to 0 and "".
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getInt("type", 0);
            subFrom = bundle.getString("sub_from", "");
        }
        LogUtil.logMessage("[Billing]paywall type=" + type + " sub_from=" + subFrom);
    }

    /**
     * Light mode is only the starting state. setupTheme switches the status bar to dark mode when
     * themeMode is 1.
     */
    @Override
    protected void setStatusBar() {
        StatusBarUtils.setTranslucent(this, null);
        StatusBarUtils.setLightMode(this);
    }

    /**
     * The slide-out-to-bottom animation applies to every close, both from the close button and
     * after a successful purchase.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.slide_out_to_bottom);
    }

    /**
     * Order matters. initData sets type before initBanner picks the page order. setupTheme
     * rewrites all three row backgrounds with the 3-month row selected, so selectPlan(1) must come
     * after it to reapply the selection and the select backgrounds.
     */
    @Override
    public void init() {
        initView();
        initData();
        getData();

        initBanner();

        updatePrices();

        //设置主题
        int themeMode = UserSessionStore.getThemeMode();
        setupTheme(themeMode);

        selectPlan(1);
    }

    /**
     * themeMode 1 is dark, and any other value is light. The 3-month row always gets the select
     * drawable here and the other rows the normal one, whatever selectedPlanIndex is. The method
     * ends by rebuilding both link texts so their span colors match the theme.
     */
    @Override
    public void setupTheme(int themeMode) {
        boolean dark = themeMode == 1;
        if (dark) {
            StatusBarUtils.setDarkMode(this);
        } else {
            StatusBarUtils.setLightMode(this);
        }
        int primary = ResourceUtil.getColorById(dark ? R.color.color_f5f : R.color.font_color_primary);
        int secondary = ResourceUtil.getColorById(dark ? R.color.color_838 : R.color.font_color_bfbe);
        int itemNormal = dark ? R.drawable.bg_common_frame_pay_subscription_item_normal_dark : R.drawable.bg_common_frame_pay_subscription_item_normal;
        mLayoutRoot.setBackgroundResource(dark ? R.drawable.bg_top_line_dark : R.drawable.bg_top_line);
        mTvPayment.setTextColor(secondary);
        mLayout1Month.setBackgroundResource(itemNormal);
        mTv1Month.setTextColor(primary);
        mTv1MonthPrice.setTextColor(primary);
        mTv1MonthLabel.setTextColor(primary);
        mLayout3Month.setBackgroundResource(dark ? R.drawable.bg_common_frame_pay_subscription_item_select_dark : R.drawable.bg_common_frame_pay_subscription_item_select);
        mTv3Month.setTextColor(primary);
        mTv3MonthPrice.setTextColor(primary);
        mTv3MonthLabel.setTextColor(primary);
        mTv3MonthPricePerMonth.setTextColor(secondary);
        mLayout12Month.setBackgroundResource(itemNormal);
        mTv12Month.setTextColor(primary);
        mTv12MonthPrice.setTextColor(primary);
        mTv12MonthLabel.setTextColor(primary);
        mTv12MonthPricePerMonth.setTextColor(secondary);
        mTvWantAFreeTrial.setTextColor(secondary);
        mTvContactUs.setTextColor(primary);
        mViewTopBg.setBackgroundResource(dark ? R.drawable.bg_gradient_cover_dark : R.drawable.bg_gradient_cover);
        mTvContinue.setBackgroundResource(dark ? R.drawable.bg_gradient_btn_enable_rc_dark : R.drawable.bg_gradient_btn_enable_rc);

        //显示支付条款
        updatePaymentTermsText(themeMode);
        //显示联系我们
        updateContactUsText(themeMode);
    }

    /**
     * The row taps only change the selection. Continue passes selectedProductId into
     * requestOrderId, but submitPurchase sets the product id itself, so billing uses "zeverpro"
     * with the selected plan index.
     */
    @OnClick({R.id.iv_close, R.id.layout_1_month, R.id.layout_3_month, R.id.layout_12_month, R.id.tv_continue})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                AppApplication.trackEventName("subscription_close_click");
                finish();
                break;
            case R.id.layout_1_month:
                selectPlan(0);
                break;
            case R.id.layout_3_month:
                selectPlan(1);
                break;
            case R.id.layout_12_month:
                selectPlan(2);
                break;
            case R.id.tv_continue:
                requestOrderId(selectedProductId);
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_purchase_subscription_pro;
    }

    /**
     * ActivityPresenter is built with this activity as its view.
     */
    @Override
    public void initPresenter() {
        presenter = new ActivityPresenter(this);
    }

    @Override
    public void responseSuccess() {

    }

    @Override
    public void detachView() {
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void responseFailure(int errCode, String errMassage) {
        super.responseFailure(errCode, errMassage);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (autoSwitchTimer != null) {
                autoSwitchTimer.cancel();
                autoSwitchTimer = null;
            }
            if (autoSwitchHandler != null) {
                autoSwitchHandler.removeCallbacksAndMessages(null);
                autoSwitchHandler = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The progress view stays until GetOrderIdEvent fails or PaySuccessEvent arrives. The order id
     * comes back as a GetOrderIdEvent from the IAPFetchService run.
     */
    private void requestOrderId(String productId) {
        showLoadingProgress();
        pendingProductId = productId;
        IAPFetchService.startOrderIdService(AppApplication.getInstance());
    }

    @Subscribe
    public void onEventMainThread(GetOrderIdEvent event) {
        LogUtil.logMessage("######GetOrderIdEvent事件接收:########" + event.toString());
        if (event.isSuccess()) {
            String orderId = event.getOrderId();
            Log.d("unicorn_tag", "[Billing]订单id获取成功 orderId=" + orderId);
            this.orderId = orderId;
            submitPurchase(orderId);
        } else {
            Log.d("unicorn_tag", "[Billing]订单id获取失败！！！！！！！！！");
            hideLoadingProgress();
        }
    }

    /**
     * Launches a "subs" purchase of "zeverpro". The plan index selects the offer, and the order id
     * goes along with it. Plan index 0, 1 or 2 then tracks the matching continue event; any other
     * index tracks nothing.
     */
    private void submitPurchase(String orderId) {
        //商品id
        selectedProductId = "zeverpro";
        if (!TextUtils.isEmpty(selectedProductId)) {
            //发起购买流程
            BillingManager.getInstance(AppApplication.getInstance()).launchBillingFlow(this, selectedProductId, "subs", selectedPlanIndex, orderId);
            //点击事件统计
            switch (selectedPlanIndex) {
                case 0:
                    AppApplication.trackEventName("1_month_continue_click");
                    break;
                case 1:
                    AppApplication.trackEventName("3_months_continue_click");
                    break;
                case 2:
                    AppApplication.trackEventName("12_months_continue_click");
                    break;
            }
        }
    }

    /**
     * Closes the progress view whatever the result. On failure the screen stays open so the user
     * can try again. On success it finishes even when subscriptionId is empty; boosts and tracking
     * happen only when the id is present.
     */
    @Subscribe
    public void onEventMainThread(PaySuccessEvent event) {
        LogUtil.logMessage("######PaySuccessEvent事件接收:########" + event.toString());
        hideLoadingProgress();

        if (event.isSuccess()) {
            Log.d("unicorn_tag", "[Billing]购买成功！！！！！！！！！");
            String subscriptionId = event.getSubscriptionId();
            if (!TextUtils.isEmpty(subscriptionId)) {
                int boostCount = 0;
                switch (subscriptionId) {
                    case "zeverboost.1.android":
                        boostCount = 1;
                        break;
                    case "zeverboost.3.android":
                        boostCount = 3;
                        break;
                    case "zeverboost.5.android":
                        boostCount = 5;
                        break;
                }
                // Example: a stored boost count of 2 and "zeverboost.3.android" store 5. Any other
                // subscription id adds nothing.
                if (boostCount > 0) {
                    int currentBoostCount = UserSessionStore.getBoostCount();
                    currentBoostCount += boostCount;
                    UserSessionStore.setBoostCount(currentBoostCount);
                }
                //买的哪个页面
                switch (type) {
                    case 1:
                        AppApplication.trackEventName("profile_rewind_click_upgrade_success");
                        break;
                    case 4:
                        AppApplication.trackEventName("filters_only_verified_upgrade_success");
                        break;
                }
            }
            //支付成功
            finish();
        } else {
            Log.d("unicorn_tag", "[Billing]购买失败！！！！！！！！！");
        }
    }

    /**
     * Shows the billing-not-supported dialog whenever the store reports it cannot bill.
     */
    @Subscribe
    public void onEventMainThread(ShowSystemDlgEvent event) {
        LogUtil.logMessage("######ShowSystemDlgEvent事件接收:########" + event.toString());
        showBillingFeatureNotSupportedDlg();
    }

    /**
     * Returns false for an index outside 0..bannerCount-1. Otherwise it returns true only when
     * more than 2000 ms have passed since the last page selection. Example: lastPageChangeTime
     * starts at 0, so on the first tick the difference is huge and the banner moves unless the
     * user has swiped.
     */
    private boolean canAutoSwitch() {
        LogUtil.logMessage("检查是否可以自动切换页面，mCurPageIndex = " + currentPageIndex);
        if (currentPageIndex > (bannerCount - 1) || currentPageIndex < 0) {
            return false;
        }
        long curTime = System.currentTimeMillis();
        long delayTime = curTime - lastPageChangeTime;
        LogUtil.logMessage("检查是否可以自动切换页面，delayTime = " + delayTime);
        if (delayTime > 2000) {
            return true;
        } else {
            LogUtil.logMessage("暂时不能切换");
        }
        return false;
    }

    /**
     * Builds the seven feature pages and reorders them by type. It then binds them to XBanner,
     * hooks the page listener and the indicator, and starts the timer.
     */
    private void initBanner() {
        List<GuideInfoBean> bannerList = new ArrayList<>();
        bannerList.add(new GuideInfoBean(R.drawable.ic_plus_item_rewind_not_interested, "", ResourceUtil.getStringById(R.string.discover_change_your_mind)));
        bannerList.add(new GuideInfoBean(R.drawable.ic_plus_item_unlimited_add_friends, "", ResourceUtil.getStringById(R.string.payment_send_unlimited_likes_make_even_more_connections)));
        bannerList.add(new GuideInfoBean(R.drawable.ic_plus_item_see_read_receipts, "", ResourceUtil.getStringById(R.string.payment_get_read_receipts_description)));
        bannerList.add(new GuideInfoBean(R.drawable.ic_plus_item_get_all_filters, "", ResourceUtil.getStringById(R.string.filters_description)));
        bannerList.add(new GuideInfoBean(R.drawable.ic_plus_item_hide_yourself, "", ResourceUtil.getStringById(R.string.payment_hide_your_profile_and_go_under_cover)));
        bannerList.add(new GuideInfoBean(R.drawable.ic_plus_item_places, "", ResourceUtil.getStringById(R.string.filters_find_more_people_in_different_places)));
        bannerList.add(new GuideInfoBean(R.drawable.ic_plus_item_visitor, "", ResourceUtil.getStringById(R.string.payment_visitors)));
        // Each type puts the feature that opened this screen on the first page and keeps the
        // others after it in the order above: 1=Rewind, 2=浏览更多的人, 3=查看已读,
        // 4=只有经过验证的用户可以给我发消息, 5=隐身, 7=谁看过我, 8=在想去的地方聊天. Other types keep that order.
        int[] firstPageByType = {0, 0, 1, 2, 3, 4, 0, 6, 5};
        if (type > 0 && type < firstPageByType.length) {
            // Example: type 3 removes index 2 (read receipts) and inserts it at 0, giving the
            // order 2, 0, 1, 3, 4, 5, 6. Type 6 maps to index 0, so the order does not change.
            bannerList.add(0, bannerList.remove(firstPageByType[type]));
        }
        // Always 7 here. autoSwitchToNextPage and canAutoSwitch use it as the wrap bound.
        bannerCount = bannerList.size();
        //设置图片集合
        mXBanner.setBannerData(R.layout.layout_pay_banner_item, bannerList);
        // Each page model is cast to GuideInfoBean. The icon is set only when resId > 0, and the
        // text only when it is non-empty; otherwise the item layout's own content remains.
        mXBanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                try {
                    if (model != null) {
                        GuideInfoBean guideInfo = (GuideInfoBean) model;
                        int resId = guideInfo.getResId();
                        String desc = guideInfo.getDesc();
                        ImageView iconView = view.findViewById(R.id.iv_banner_icon);
                        FontBoldTextView descView = view.findViewById(R.id.tv_banner_desc);
                        if (iconView != null && resId > 0) {
                            iconView.setImageResource(resId);
                        }
                        if (descView != null && !TextUtils.isEmpty(desc)) {
                            descView.setText(desc);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //设置XBanner页面切换特效
        mXBanner.setPageTransformer(Transformer.Default);
        //页面切换监听
        mXBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            // Recording the index and the time means a manual swipe holds off the next timed
            // switch for more than 2000 ms.
            @Override
            public void onPageSelected(int i) {
                LogUtil.logMessage("onPageSelected: pos=" + i);
                currentPageIndex = i;
                lastPageChangeTime = System.currentTimeMillis();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Must follow setBannerData so that the indicator attaches to the pager that shows these
        // pages.
        mIndicator.setUpWidthViewPager(mXBanner.getViewPager());
        //启动页面自动切换定时器
        startAutoSwitch();
    }

    private void getData() {

    }

    /**
     * Called first in init, so the top bar padding is in place before the banner and the theme are
     * set up.
     */
    private void initView() {
        DisplayUtils.applyStatusBarPadding(this, mLayoutTop);
    }
}
