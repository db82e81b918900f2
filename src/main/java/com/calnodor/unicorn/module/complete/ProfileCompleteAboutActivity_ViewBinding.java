/*
 * Attaches the about-me screen's views to fields of the activity and later detaches them. The
 * constructor looks up eight views by id inside the given root view, checks each is present and of
 * the expected class, and stores it in the matching field of the target. unbind then clears the
 * same fields and drops the target reference. Construction has to come before unbind, and unbind
 * works only once per binding object.
 */
package com.calnodor.unicorn.module.complete;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.BottomBtnLayout;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontMediueTextView;
import com.calnodor.unicorn.widgets.custom.font.FontRegularEditText;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

public class ProfileCompleteAboutActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; a null value marks the bindings as cleared.
   */
  private ProfileCompleteAboutActivity target;

  @UiThread
  public ProfileCompleteAboutActivity_ViewBinding(ProfileCompleteAboutActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // class, naming the field in the message, so an incomplete layout fails at bind time rather
    // than on first use.
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", BottomBtnLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", FontBoldTextView.class);
    target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTvInfo'", FontSemiBoldTextView.class);
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
    target.mEdDesc = Utils.findRequiredViewAsType(source, R.id.ed_desc, "field 'mEdDesc'", FontRegularEditText.class);
    target.mTvWordNum = Utils.findRequiredViewAsType(source, R.id.tv_word_num, "field 'mTvWordNum'", FontMediueTextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mTvAboutMeTip = Utils.findRequiredViewAsType(source, R.id.tv_desc_tip, "field 'mTvAboutMeTip'", FontRegularTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileCompleteAboutActivity target = this.target;
    // A second call finds target already null and throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer refers to the activity once unbinding
    // starts.
    this.target = null;

    target.mLayoutBottom = null;
    target.mTvTitle = null;
    target.mTvInfo = null;
    target.mLayoutRoot = null;
    target.mEdDesc = null;
    target.mTvWordNum = null;
    target.mProgressBar = null;
    target.mTvAboutMeTip = null;
  }
}
