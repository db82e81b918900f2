/*
 * Binds the views of TravelModeSearchActivity's layout to its fields and sends clicks on the close
 * icon and the left layout to onViewClicked; unbind later clears all of these links. Each lookup
 * is required, so a missing view fails binding at once instead of leaving a null field.
 */
package com.calnodor.unicorn.module.travel;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.font.FontEditText;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

public class TravelModeSearchActivity_ViewBinding implements Unbinder {
  private TravelModeSearchActivity target;

  /**
   * Kept so unbind can remove the click listener from this view.
   */
  private View viewClose;

  private View viewLeft;

  @UiThread
  public TravelModeSearchActivity_ViewBinding(final TravelModeSearchActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTvResults = Utils.findRequiredViewAsType(source, R.id.tv_results, "field 'mTvResults'", FontSemiBoldTextView.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", FontEditText.class);
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // One lookup serves both the field and the click binding.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onViewClicked'");
    target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    viewClose = view;
    // ButterKnife's debouncing listener ignores quick repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'mIvBack'", ImageView.class);
    target.mLayoutResults = Utils.findRequiredViewAsType(source, R.id.layout_results, "field 'mLayoutResults'", LinearLayout.class);
    target.mViewDividerTop = Utils.findRequiredView(source, R.id.divider_top, "field 'mViewDividerTop'");
    target.mLayoutTopSearch = Utils.findRequiredViewAsType(source, R.id.layout_top_search, "field 'mLayoutTopSearch'", LinearLayout.class);
    // This view only gets a click binding and has no field on the activity.
    view = Utils.findRequiredView(source, R.id.layout_left, "method 'onViewClicked'");
    viewLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TravelModeSearchActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvResults = null;
    target.mEtSearch = null;
    target.mLayoutRoot = null;
    target.mRecyclerView = null;
    target.mIvClose = null;
    target.mIvBack = null;
    target.mLayoutResults = null;
    target.mViewDividerTop = null;
    target.mLayoutTopSearch = null;

    // Removing the listeners stops the views from holding a reference to the activity.
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewLeft.setOnClickListener(null);
    viewLeft = null;
  }
}
