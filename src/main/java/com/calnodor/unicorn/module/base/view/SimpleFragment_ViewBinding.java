/*
 * Butter Knife binding that finds the info text view in the source view for SimpleFragment and
 * clears it on unbind.
 */
package com.calnodor.unicorn.module.base.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import datingorhookup.theunicorn.threesomechat.R;

public class SimpleFragment_ViewBinding implements Unbinder {
  private SimpleFragment target;

  @UiThread
  public SimpleFragment_ViewBinding(SimpleFragment target, View source) {
    this.target = target;

    target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTvInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleFragment target = this.target;
    // Unbind clears target first, so calling it twice throws instead of nulling the field again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvInfo = null;
  }
}
