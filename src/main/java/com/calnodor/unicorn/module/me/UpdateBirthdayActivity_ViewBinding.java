/*
 * Connects the birthday screen's five view fields to their layout views by id. It routes taps on
 * the birthday row and the picker close icon to the activity's onClick. The two clickable views
 * are kept only so unbind can detach their listeners.
 */
package com.calnodor.unicorn.module.me;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.BottomBtnLayout;
import com.calnodor.unicorn.widgets.custom.TopBar;
import com.calnodor.unicorn.widgets.custom.font.FontMediueTextView;
import com.calnodor.unicorn.widgets.custom.picker.date.DatePicker;

import datingorhookup.theunicorn.threesomechat.R;

public class UpdateBirthdayActivity_ViewBinding implements Unbinder {
  private UpdateBirthdayActivity target;

  private View viewBirthday;

  private View viewClosePicker;

  @UiThread
  public UpdateBirthdayActivity_ViewBinding(final UpdateBirthdayActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws, naming the field, when the layout lacks the id or the view has
    // another type.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", BottomBtnLayout.class);
    target.mTvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mTvBirthday'", FontMediueTextView.class);
    target.mPickerBirthday = Utils.findRequiredViewAsType(source, R.id.picker_birthday, "field 'mPickerBirthday'", DatePicker.class);
    target.mLayoutDateSelect = Utils.findRequiredViewAsType(source, R.id.layout_date_select, "field 'mLayoutDateSelect'", RelativeLayout.class);
    // This view gets no activity field, only a click route to onClick.
    view = Utils.findRequiredView(source, R.id.layout_birthday, "method 'onClick'");
    viewBirthday = view;
    // The debouncing listener drops rapid repeat taps, so a double tap runs setPickerVisible once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close_picker, "method 'onClick'");
    viewClosePicker = view;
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
    UpdateBirthdayActivity target = this.target;
    // A second unbind call fails rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mLayoutBottom = null;
    target.mTvBirthday = null;
    target.mPickerBirthday = null;
    target.mLayoutDateSelect = null;

    // Removing the listeners frees the views' references to the old activity.
    viewBirthday.setOnClickListener(null);
    viewBirthday = null;
    viewClosePicker.setOnClickListener(null);
    viewClosePicker = null;
  }
}
