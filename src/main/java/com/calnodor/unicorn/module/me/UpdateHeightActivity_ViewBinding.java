/*
 * Connects UpdateHeightActivity's ButterKnife-bound fields to the views of its inflated layout and
 * releases them again. The constructor looks up each view by id and type and fails if one is
 * missing or of the wrong class. unbind clears the target and all five fields, and it may be
 * called only once.
 */
package com.calnodor.unicorn.module.me;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.MeasurementUnitView;
import com.calnodor.unicorn.widgets.custom.TopBar;
import com.calnodor.unicorn.widgets.custom.picker.height.HeightSinglePicker;

import datingorhookup.theunicorn.threesomechat.R;

public class UpdateHeightActivity_ViewBinding implements Unbinder {
  private UpdateHeightActivity target;

  @UiThread
  public UpdateHeightActivity_ViewBinding(UpdateHeightActivity target, View source) {
    this.target = target;

    // The quoted field names appear only in the error raised when a lookup fails.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mHeightSinglePickerFT = Utils.findRequiredViewAsType(source, R.id.picker_height_single_ft, "field 'mHeightSinglePickerFT'", HeightSinglePicker.class);
    target.mHeightSinglePickerCM = Utils.findRequiredViewAsType(source, R.id.picker_height_single_cm, "field 'mHeightSinglePickerCM'", HeightSinglePicker.class);
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
    target.mMeasurementUnitViewHeight = Utils.findRequiredViewAsType(source, R.id.measurement_unit_height, "field 'mMeasurementUnitViewHeight'", MeasurementUnitView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateHeightActivity target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mHeightSinglePickerFT = null;
    target.mHeightSinglePickerCM = null;
    target.mLayoutRoot = null;
    target.mMeasurementUnitViewHeight = null;
  }
}
