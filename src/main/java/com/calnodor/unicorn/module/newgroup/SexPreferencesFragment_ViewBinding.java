/*
 * Connects a SexPreferencesFragment to its inflated layout by finding four required views under
 * source, checking their types and storing them in the fragment's fields; unbind nulls those
 * fields again. A missing or mistyped view makes the constructor throw IllegalStateException, and
 * so does a second unbind.
 */
package com.calnodor.unicorn.module.newgroup;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

public class SexPreferencesFragment_ViewBinding implements Unbinder {

  private SexPreferencesFragment fragment;

  @UiThread
  public SexPreferencesFragment_ViewBinding(SexPreferencesFragment fragment, View source) {
    this.fragment = fragment;
    fragment.mTvSetTitle = Utils
        .findRequiredViewAsType(source, R.id.tv_set_title, "field 'mTvSetTitle'",
            FontBoldTextView.class);
    fragment.mTvSetInfo = Utils
        .findRequiredViewAsType(source, R.id.tv_set_info, "field 'mTvSetInfo'",
            FontSemiBoldTextView.class);
    fragment.mLayoutRoot = Utils
        .findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'",
            RelativeLayout.class);
    fragment.mRecyclerView = Utils
        .findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'",
            RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SexPreferencesFragment target = this.fragment;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing this before the fields is what makes a repeated unbind fail at the check above.
    this.fragment = null;

    target.mTvSetTitle = null;
    target.mTvSetInfo = null;
    target.mLayoutRoot = null;
    target.mRecyclerView = null;
  }
}
