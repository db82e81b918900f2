/*
 * Binds the fields of a PurchaseSubscriptionActivity to views under a root view, routes clicks on
 * the close button, the three plan frames and the continue button to the activity's onClick, and
 * undoes all of it in unbind. The constructor looks each view up by resource id, checks its class
 * and stores it directly in the activity, while the binding keeps its own references to the five
 * clickable views. Beside each plan frame it also binds a separate select-background frame that
 * gets no listener. Construct once, unbind once.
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
 * Unlike the activity's fields, which this class writes and later nulls, the five view fields here
 * belong to the binding and exist only to remove listeners.
 */
public class PurchaseSubscriptionActivity_ViewBinding implements Unbinder {
  /**
   * Set once by the constructor; unbind swaps it to null and throws if it finds null already.
   */
  private PurchaseSubscriptionActivity target;

  /**
   * Retained because unbind clears mIvClose on the activity before it removes this view's
   * listener.
   */
  private View closeView;

  private View layout1MonthView;

  private View layout3MonthView;

  private View layout12MonthView;

  private View continueView;

  /**
   * Must run on the main thread. Any id that is absent from source, or bound to a view of another
   * class, makes the constructor throw, leaving the activity partly bound with the fields assigned
   * before the failure.
   */
  @UiThread
  public PurchaseSubscriptionActivity_ViewBinding(final PurchaseSubscriptionActivity target,
      View source) {
    this.target = target;

    View view;
    target.mLayoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top_op, "field 'mLayoutTop'", RelativeLayout.class);
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
    // No type check here, since the field is a plain View.
    target.mViewTopBg = Utils.findRequiredView(source, R.id.view_top_bg, "field 'mViewTopBg'");
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onClick'");
    target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    closeView = view;
    // Clicks pass through the debouncing listener, which holds off further clicks on debounced
    // views until it re-enables itself on the main thread, before reaching doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // One shared handler serves all five views; the clicked view is the only thing that says
        // which control was tapped.
        target.onClick(clicked);
      }
    });
    target.mXBanner = Utils.findRequiredViewAsType(source, R.id.xbanner, "field 'mXBanner'", XBanner.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", BannerIndicator2.class);
    target.mTv1Month = Utils.findRequiredViewAsType(source, R.id.tv_1_month, "field 'mTv1Month'", FontRegularTextView.class);
    target.mTv1MonthLabel = Utils.findRequiredViewAsType(source, R.id.tv_1_month_label, "field 'mTv1MonthLabel'", FontSemiBoldTextView.class);
    // The plan price views in this layout are semi-bold text views; a layout that uses another
    // class for these ids fails the cast.
    target.mTv1MonthPrice = Utils.findRequiredViewAsType(source, R.id.tv_1_month_price, "field 'mTv1MonthPrice'", FontSemiBoldTextView.class);
    view = Utils.findRequiredView(source, R.id.layout_1_month, "field 'mLayout1Month' and method 'onClick'");
    target.mLayout1Month = Utils.castView(view, R.id.layout_1_month, "field 'mLayout1Month'", FrameLayout.class);
    layout1MonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Bound with no listener of its own, so this binding sends no click from this frame to
    // onClick.
    target.mLayout1MonthSelectBg = Utils.findRequiredViewAsType(source, R.id.layout_1_month_select_bg, "field 'mLayout1MonthSelectBg'", FrameLayout.class);
    target.mTv3Month = Utils.findRequiredViewAsType(source, R.id.tv_3_month, "field 'mTv3Month'", FontRegularTextView.class);
    target.mTv3MonthLabel = Utils.findRequiredViewAsType(source, R.id.tv_3_month_label, "field 'mTv3MonthLabel'", FontSemiBoldTextView.class);
    target.mTv3MonthPrice = Utils.findRequiredViewAsType(source, R.id.tv_3_month_price, "field 'mTv3MonthPrice'", FontSemiBoldTextView.class);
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
    // Each plan frame is followed by its own select-background frame; the 3- and 12-month pairs
    // repeat the 1-month pattern.
    target.mLayout3MonthSelectBg = Utils.findRequiredViewAsType(source, R.id.layout_3_month_select_bg, "field 'mLayout3MonthSelectBg'", FrameLayout.class);
    target.mTv12Month = Utils.findRequiredViewAsType(source, R.id.tv_12_month, "field 'mTv12Month'", FontRegularTextView.class);
    target.mTv12MonthLabel = Utils.findRequiredViewAsType(source, R.id.tv_12_month_label, "field 'mTv12MonthLabel'", FontSemiBoldTextView.class);
    target.mTv12MonthPrice = Utils.findRequiredViewAsType(source, R.id.tv_12_month_price, "field 'mTv12MonthPrice'", FontSemiBoldTextView.class);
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
    target.mLayout12MonthSelectBg = Utils.findRequiredViewAsType(source, R.id.layout_12_month_select_bg, "field 'mLayout12MonthSelectBg'", FrameLayout.class);
    target.mLayoutSubscriptionItem = Utils.findRequiredViewAsType(source, R.id.layout_subscription_item, "field 'mLayoutSubscriptionItem'", LinearLayout.class);
    // The continue view is cast to a text view, not a frame; it is the last view given a listener.
    view = Utils.findRequiredView(source, R.id.tv_continue, "field 'mTvContinue' and method 'onClick'");
    target.mTvContinue = Utils.castView(view, R.id.tv_continue, "field 'mTvContinue'", FontBoldTextView.class);
    continueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mTvWantAFreeTrial = Utils.findRequiredViewAsType(source, R.id.tv_want_a_free_trial, "field 'mTvWantAFreeTrial'", FontSemiBoldTextView.class);
    target.mTvContactUs = Utils.findRequiredViewAsType(source, R.id.tv_contact_us, "field 'mTvContactUs'", FontSemiBoldTextView.class);
    target.mTvPayment = Utils.findRequiredViewAsType(source, R.id.tv_payment, "field 'mTvPayment'", FontRegularTextView.class);
    // These three views, like the other listener-free views, are only stored; this binding gives
    // them no behaviour.
    target.mTvSave50P = Utils.findRequiredViewAsType(source, R.id.tv_save_50_p, "field 'mTvSave50P'", FontSemiBoldTextView.class);
    target.mTvBestOffer = Utils.findRequiredViewAsType(source, R.id.tv_best_offer, "field 'mTvBestOffer'", FontSemiBoldTextView.class);
    target.mIvBgAnim = Utils.findRequiredViewAsType(source, R.id.iv_bg_anim, "field 'mIvBgAnim'", ImageView.class);
  }

  /**
   * Reverses the constructor: clears the activity's fields, then removes the listeners and drops
   * the binding's handles. Calling it twice throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    PurchaseSubscriptionActivity target = this.target;
    // Without this check a second call would get further and fail on the handles nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field written in the constructor is nulled here, including the three select-background
    // frames, so the activity no longer references any bound view.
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
    target.mLayout1MonthSelectBg = null;
    target.mTv3Month = null;
    target.mTv3MonthLabel = null;
    target.mTv3MonthPrice = null;
    target.mTv3MonthPricePerMonth = null;
    target.mLayout3Month = null;
    target.mLayout3MonthSelectBg = null;
    target.mTv12Month = null;
    target.mTv12MonthLabel = null;
    target.mTv12MonthPrice = null;
    target.mTv12MonthPricePerMonth = null;
    target.mLayout12Month = null;
    target.mLayout12MonthSelectBg = null;
    target.mLayoutSubscriptionItem = null;
    target.mTvContinue = null;
    target.mTvWantAFreeTrial = null;
    target.mTvContactUs = null;
    target.mTvPayment = null;
    target.mTvSave50P = null;
    target.mTvBestOffer = null;
    target.mIvBgAnim = null;

    // The listeners hold the activity through their captured target, so each is removed before its
    // handle is dropped; the order of the five pairs does not matter.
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
