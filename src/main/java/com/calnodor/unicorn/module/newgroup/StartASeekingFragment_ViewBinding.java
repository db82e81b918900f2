/*
 * Connects a StartASeekingFragment to its inflated layout. The constructor finds five required
 * views under source, checks each against its declared widget type and stores it in the fragment
 * field of the same name; unbind sets those fields back to null. A missing or mistyped view makes
 * the constructor throw IllegalStateException.
 */
package com.calnodor.unicorn.module.newgroup;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

public class StartASeekingFragment_ViewBinding implements Unbinder {

  private StartASeekingFragment fragment;

  @UiThread
  public StartASeekingFragment_ViewBinding(StartASeekingFragment fragment, View source) {
    this.fragment = fragment;
    fragment.mTvTitle = Utils
        .findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", FontBoldTextView.class);
    fragment.mTvInfo = Utils
        .findRequiredViewAsType(source, R.id.tv_info, "field 'mTvInfo'",
            FontSemiBoldTextView.class);
    fragment.mLayoutTitle = Utils
        .findRequiredViewAsType(source, R.id.layout_title, "field 'mLayoutTitle'",
            LinearLayout.class);
    fragment.mTvStep = Utils
        .findRequiredViewAsType(source, R.id.tv_step, "field 'mTvStep'",
            FontSemiBoldTextView.class);
    fragment.mLayoutRoot = Utils
        .findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'",
            RelativeLayout.class);
  }

  /**
   * Allowed once per instance: a second call throws because the fragment reference is cleared
   * before the fields are nulled.
   */
  @Override
  @CallSuper
  public void unbind() {
    StartASeekingFragment target = this.fragment;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    target.mTvTitle = null;
    target.mTvInfo = null;
    target.mLayoutTitle = null;
    target.mTvStep = null;
    target.mLayoutRoot = null;
  }
}
