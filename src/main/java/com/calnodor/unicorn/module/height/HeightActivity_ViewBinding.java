/*
 * Binds six views of HeightActivity's layout into its fields: the top bar, both height pickers,
 * the root and the two labels. Each lookup throws with the quoted field name if the id is absent
 * or the view has a different type. None of these views gets a listener, so unbind only clears the
 * activity's fields and the stored target. A second unbind throws.
 */
package com.calnodor.unicorn.module.height;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.TopBar;
import com.calnodor.unicorn.widgets.custom.font.FontMediueTextView;
import com.calnodor.unicorn.widgets.custom.picker.height.HeightSinglePicker;

import datingorhookup.theunicorn.threesomechat.R;

public class HeightActivity_ViewBinding implements Unbinder {
  private HeightActivity target;

  @UiThread
  public HeightActivity_ViewBinding(HeightActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mPickerHeightMin = Utils.findRequiredViewAsType(source, R.id.picker_height_single_min, "field 'mPickerHeightMin'", HeightSinglePicker.class);
    target.mPickerHeightMax = Utils.findRequiredViewAsType(source, R.id.picker_height_single_max, "field 'mPickerHeightMax'", HeightSinglePicker.class);
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
    target.mTvMin = Utils.findRequiredViewAsType(source, R.id.tv_min, "field 'mTvMin'", FontMediueTextView.class);
    target.mTvMax = Utils.findRequiredViewAsType(source, R.id.tv_max, "field 'mTvMax'", FontMediueTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeightActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields so that a repeated call fails the null check instead of
    // clearing the fields again.
    this.target = null;

    target.mTopBar = null;
    target.mPickerHeightMin = null;
    target.mPickerHeightMax = null;
    target.mLayoutRoot = null;
    target.mTvMin = null;
    target.mTvMax = null;
  }
}
