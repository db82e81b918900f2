/*
 * Binds the friend list fragment's views from an inflated layout into its fields and sends taps on
 * the boost-profile text to the fragment's onClick. unbind undoes this binding and may run only
 * once per binding.
 */
package com.calnodor.unicorn.module.friend;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.font.FontMediueTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

public class FriendSimpleFragment_ViewBinding implements Unbinder {
  private FriendSimpleFragment target;

  /**
   * The fragment's mTvBoost field is nulled during unbind, so this separate reference lets unbind
   * still detach the click listener.
   */
  private View viewBoost;

  @UiThread
  public FriendSimpleFragment_ViewBinding(final FriendSimpleFragment target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException naming the field if the id is missing or
    // the view has another type, so the layout and the field types must stay in step.
    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mLayoutNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'mLayoutNoData'", NestedScrollView.class);
    target.mTvNoDataTitle = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'mTvNoDataTitle'", FontSemiBoldTextView.class);
    target.mTvNoDataInfo = Utils.findRequiredViewAsType(source, R.id.tv_no_data_info, "field 'mTvNoDataInfo'", FontMediueTextView.class);
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
    target.mIvNoDataIllustration = Utils.findRequiredViewAsType(source, R.id.iv_no_data_illustration, "field 'mIvNoDataIllustration'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_boost_my_profile, "field 'mTvBoost' and method 'onClick'");
    target.mTvBoost = Utils.castView(view, R.id.tv_boost_my_profile, "field 'mTvBoost'", FontSemiBoldTextView.class);
    viewBoost = view;
    // Butter Knife's debouncing listener ignores a repeat tap that arrives before the main thread
    // has re-enabled clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendSimpleFragment target = this.target;
    // target is cleared first, so a second unbind fails fast and does not touch the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mLayoutNoData = null;
    target.mTvNoDataTitle = null;
    target.mTvNoDataInfo = null;
    target.mLayoutRoot = null;
    target.mIvNoDataIllustration = null;
    target.mTvBoost = null;

    viewBoost.setOnClickListener(null);
    viewBoost = null;
  }
}
