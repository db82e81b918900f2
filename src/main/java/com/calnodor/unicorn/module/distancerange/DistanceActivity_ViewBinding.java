/*
 * Binds five views of the distance screen into DistanceActivity fields by id, with required
 * lookups and type checks. No click listeners are set. unbind nulls the same five fields and may
 * be called only once.
 */
package com.calnodor.unicorn.module.distancerange;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaygoo.widget.RangeSeekBar;
import com.calnodor.unicorn.widgets.custom.TopBar;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

public class DistanceActivity_ViewBinding implements Unbinder {
  private DistanceActivity target;

  @UiThread
  public DistanceActivity_ViewBinding(DistanceActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws here, naming the quoted field.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mTvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'mTvDistance'", FontSemiBoldTextView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", RangeSeekBar.class);
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", FontSemiBoldTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DistanceActivity target = this.target;
    // target is cleared before the fields, so a repeated call always reaches this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mTvDistance = null;
    target.mSeekBar = null;
    target.mLayoutRoot = null;
    target.mTvTip = null;
  }
}
