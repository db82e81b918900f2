/*
 * Connects the fields of a PurchaseSubscriptionActivityOrg to views found under a given root view,
 * sends clicks on five of those views to the activity's onClick, and reverses both steps on
 * unbind. The constructor resolves every view by resource id, casts it to the widget type each
 * field expects, and writes it straight into the activity. The five clickable views are also held
 * in this object so their listeners can be detached later. The constructor runs once, and unbind
 * may run only once after it.
 */
package com.calnodor.unicorn.module.pay;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.stx.xhb.androidx.XBanner;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;
import com.calnodor.unicorn.widgets.custom.indicator.BannerIndicator2;

import datingorhookup.theunicorn.threesomechat.R;

/**
 * Holds only the activity and the five views that carry listeners; the activity itself owns every
 * other bound reference.
 */
public class PurchaseSubscriptionActivityOrg_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses a null here to detect that it has already
   * run.
   */
  private PurchaseSubscriptionActivityOrg target;

  /**
   * Kept separately because unbind nulls the activity's mIvClose before it clears this listener,
   * so the binding needs its own handle to the view.
   */
  private View closeView;

  private View layout1MonthView;

  private View layout3MonthView;

  private View layout12MonthView;

  private View continueView;

  /**
   * Every lookup is required: a missing id or a view of the wrong class throws at once instead of
   * leaving a null field. The layout given as source must therefore contain all of these ids with
   * matching types; the third argument of each call is only the description used in that error.
   */
  @UiThread
  public PurchaseSubscriptionActivityOrg_ViewBinding(final PurchaseSubscriptionActivityOrg target,
      View source) {
    this.target = target;

    View view;
    target.mLayoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top_op, "field 'mLayoutTop'", RelativeLayout.class);
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
    target.mViewTopBg = Utils.findRequiredView(source, R.id.view_top_bg, "field 'mViewTopBg'");
    // Looked up untyped first so the same view can serve both the typed field and the click
    // listener; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onClick'");
    target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    closeView = view;
    // The debouncing listener ignores further clicks on any debounced view until it re-enables
    // itself on the main thread, then hands the click to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All five listeners call the same method with the clicked view, so onClick must tell them
        // apart by the view's id.
        target.onClick(clicked);
      }
    });
    target.mXBanner = Utils.findRequiredViewAsType(source, R.id.xbanner, "field 'mXBanner'", XBanner.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", BannerIndicator2.class);
    target.mTv1Month = Utils.findRequiredViewAsType(source, R.id.tv_1_month, "field 'mTv1Month'", FontRegularTextView.class);
    target.mTv1MonthLabel = Utils.findRequiredViewAsType(source, R.id.tv_1_month_label, "field 'mTv1MonthLabel'", FontSemiBoldTextView.class);
    target.mTv1MonthPrice = Utils.findRequiredViewAsType(source, R.id.tv_1_month_price, "field 'mTv1MonthPrice'", FontBoldTextView.class);
    view = Utils.findRequiredView(source, R.id.layout_1_month, "field 'mLayout1Month' and method 'onClick'");
    target.mLayout1Month = Utils.castView(view, R.id.layout_1_month, "field 'mLayout1Month'", FrameLayout.class);
    layout1MonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mTvRecommended = Utils.findRequiredViewAsType(source, R.id.tv_recommended, "field 'mTvRecommended'", FontBoldTextView.class);
    target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
    target.mTv3Month = Utils.findRequiredViewAsType(source, R.id.tv_3_month, "field 'mTv3Month'", FontRegularTextView.class);
    target.mTv3MonthLabel = Utils.findRequiredViewAsType(source, R.id.tv_3_month_label, "field 'mTv3MonthLabel'", FontSemiBoldTextView.class);
    target.mTv3MonthPrice = Utils.findRequiredViewAsType(source, R.id.tv_3_month_price, "field 'mTv3MonthPrice'", FontBoldTextView.class);
    // Only the 3- and 12-month plans have a per-month price view here; the 1-month plan has none.
    target.mTv3MonthPricePerMonth = Utils.findRequiredViewAsType(source, R.id.tv_3_month_price_per_month, "field 'mTv3MonthPricePerMonth'", FontSemiBoldTextView.class);
    view = Utils.findRequiredView(source, R.id.layout_3_month, "field 'mLayout3Month' and method 'onClick'");
    target.mLayout3Month = Utils.castView(view, R.id.layout_3_month, "field 'mLayout3Month'", FrameLayout.class);
    layout3MonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mTv12Month = Utils.findRequiredViewAsType(source, R.id.tv_12_month, "field 'mTv12Month'", FontRegularTextView.class);
    target.mTv12MonthLabel = Utils.findRequiredViewAsType(source, R.id.tv_12_month_label, "field 'mTv12MonthLabel'", FontSemiBoldTextView.class);
    target.mTv12MonthPrice = Utils.findRequiredViewAsType(source, R.id.tv_12_month_price, "field 'mTv12MonthPrice'", FontBoldTextView.class);
    target.mTv12MonthPricePerMonth = Utils.findRequiredViewAsType(source, R.id.tv_12_month_price_per_month, "field 'mTv12MonthPricePerMonth'", FontSemiBoldTextView.class);
    view = Utils.findRequiredView(source, R.id.layout_12_month, "field 'mLayout12Month' and method 'onClick'");
    target.mLayout12Month = Utils.castView(view, R.id.layout_12_month, "field 'mLayout12Month'", FrameLayout.class);
    layout12MonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mLayoutSubscriptionItem = Utils.findRequiredViewAsType(source, R.id.layout_subscription_item, "field 'mLayoutSubscriptionItem'", LinearLayout.class);
    // Continue is the fifth and last clickable view; it is cast to a text view rather than a
    // layout.
    view = Utils.findRequiredView(source, R.id.tv_continue, "field 'mTvContinue' and method 'onClick'");
    target.mTvContinue = Utils.castView(view, R.id.tv_continue, "field 'mTvContinue'", FontBoldTextView.class);
    continueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The remaining views are bound without listeners, so taps on them never reach onClick through
    // this binding.
    target.mTvWantAFreeTrial = Utils.findRequiredViewAsType(source, R.id.tv_want_a_free_trial, "field 'mTvWantAFreeTrial'", FontSemiBoldTextView.class);
    target.mTvContactUs = Utils.findRequiredViewAsType(source, R.id.tv_contact_us, "field 'mTvContactUs'", FontSemiBoldTextView.class);
    target.mTvPayment = Utils.findRequiredViewAsType(source, R.id.tv_payment, "field 'mTvPayment'", FontRegularTextView.class);
    target.mIvBadge = Utils.findRequiredViewAsType(source, R.id.iv_badge, "field 'mIvBadge'", ImageView.class);
    target.mIvDiscount = Utils.findRequiredViewAsType(source, R.id.iv_discount, "field 'mIvDiscount'", ImageView.class);
  }

  /**
   * Clears every reference the constructor set, so the activity stops holding the views and the
   * views stop holding the activity through their listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    PurchaseSubscriptionActivityOrg target = this.target;
    // A second call throws instead of doing nothing, so a double unbind shows up as an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first; the local copy keeps the activity reachable for the rest of this method.
    this.target = null;

    // Nulls each field set in the constructor, in the same order; a field left out here would keep
    // its view alive after unbind.
    target.mLayoutTop = null;
    target.mLayoutRoot = null;
    target.mViewTopBg = null;
    target.mIvClose = null;
    target.mXBanner = null;
    target.mIndicator = null;
    target.mTv1Month = null;
    target.mTv1MonthLabel = null;
    target.mTv1MonthPrice = null;
    target.mLayout1Month = null;
    target.mTvRecommended = null;
    target.mDivider = null;
    target.mTv3Month = null;
    target.mTv3MonthLabel = null;
    target.mTv3MonthPrice = null;
    target.mTv3MonthPricePerMonth = null;
    target.mLayout3Month = null;
    target.mTv12Month = null;
    target.mTv12MonthLabel = null;
    target.mTv12MonthPrice = null;
    target.mTv12MonthPricePerMonth = null;
    target.mLayout12Month = null;
    target.mLayoutSubscriptionItem = null;
    target.mTvContinue = null;
    target.mTvWantAFreeTrial = null;
    target.mTvContactUs = null;
    target.mTvPayment = null;
    target.mIvBadge = null;
    target.mIvDiscount = null;

    // Each listener captures the activity, so leaving it on the view would keep the activity
    // reachable from the view tree; the handle is then dropped too.
    closeView.setOnClickListener(null);
    closeView = null;
    layout1MonthView.setOnClickListener(null);
    layout1MonthView = null;
    layout3MonthView.setOnClickListener(null);
    layout3MonthView = null;
    layout12MonthView.setOnClickListener(null);
    layout12MonthView = null;
    continueView.setOnClickListener(null);
    continueView = null;
  }
}
