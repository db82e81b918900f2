/*
 * Binds MoreMatchesActivity's annotated fields to views looked up in a source view and wires the
 * close icon's click to the activity's onClick. unbind reverses this, nulling the fields and
 * detaching the click listener. Each binding instance serves one activity and can be unbound only
 * once.
 */
package com.calnodor.unicorn.module.more_matches;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.BottomBtnLayout;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

public class MoreMatchesActivity_ViewBinding implements Unbinder {
  private MoreMatchesActivity target;

  /**
   * Kept so unbind can still reach the close view and remove its listener after the target's field
   * has been cleared.
   */
  private View closeView;

  @UiThread
  public MoreMatchesActivity_ViewBinding(final MoreMatchesActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onClick'");
    target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    closeView = view;
    // The debouncing listener collapses rapid repeated taps, so a double tap does not call finish
    // twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", BottomBtnLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", FontBoldTextView.class);
    target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTvInfo'", FontSemiBoldTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreMatchesActivity target = this.target;
    // A second unbind fails fast instead of writing to fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvClose = null;
    target.mLayoutRoot = null;
    target.mLayoutBottom = null;
    target.mTvTitle = null;
    target.mTvInfo = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
