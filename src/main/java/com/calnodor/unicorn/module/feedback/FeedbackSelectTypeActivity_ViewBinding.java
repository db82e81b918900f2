/*
 * Binds the activity's four view fields to the views in its inflated layout and sets them back to
 * null on unbind; the binding keeps a reference to the activity until then.
 */
package com.calnodor.unicorn.module.feedback;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.TopBar;
import com.calnodor.unicorn.widgets.custom.font.FontMediueTextView;

import datingorhookup.theunicorn.threesomechat.R;

public class FeedbackSelectTypeActivity_ViewBinding implements Unbinder {
  private FeedbackSelectTypeActivity target;

  @UiThread
  public FeedbackSelectTypeActivity_ViewBinding(FeedbackSelectTypeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different type, and the message
    // names the field that failed.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", LinearLayout.class);
    target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTvInfo'", FontMediueTextView.class);
    target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayoutContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackSelectTypeActivity target = this.target;
    // unbind works only once: the target reference is cleared before the fields are, so a second
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mLayoutRoot = null;
    target.mTvInfo = null;
    target.mLayoutContent = null;
  }
}
