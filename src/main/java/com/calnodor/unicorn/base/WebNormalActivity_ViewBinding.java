/*
 * ButterKnife binding for WebNormalActivity. The constructor finds the four bound views in the
 * source view by id and assigns them to the activity's fields, and unbind clears them again.
 * findRequiredViewAsType throws when an id is missing or a view has the wrong type, and its
 * message names the field.
 */
package com.calnodor.unicorn.base;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.TopBar;

import datingorhookup.theunicorn.threesomechat.R;

public class WebNormalActivity_ViewBinding implements Unbinder {
  private WebNormalActivity target;

  @UiThread
  public WebNormalActivity_ViewBinding(WebNormalActivity target, View source) {
    this.target = target;

    target.mLayoutWebContainer = Utils.findRequiredViewAsType(source, R.id.layout_web_container, "field 'mLayoutWebContainer'", FrameLayout.class);
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", LinearLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebNormalActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutWebContainer = null;
    target.mTopBar = null;
    target.mLayoutRoot = null;
    target.mProgressBar = null;
  }
}
