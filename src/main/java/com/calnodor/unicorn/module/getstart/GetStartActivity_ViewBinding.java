/*
 * Connects GetStartActivity's layout to its fields. The constructor looks up each required view in
 * the source hierarchy by id, casts it and assigns it to the activity. It attaches click listeners
 * to the Google, email and last-login views, and all three forward to the activity's single
 * onClick. Those three views are also kept in this binder's own fields so unbind can detach their
 * listeners later; after that single unbind the activity's view fields are null.
 */
package com.calnodor.unicorn.module.getstart;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

public class GetStartActivity_ViewBinding implements Unbinder {
  private GetStartActivity target;

  /**
   * Held so unbind can remove the listener, because the activity's own field is nulled first and
   * this is the remaining path back to the view.
   */
  private View googleSignInView;

  private View emailSignInView;

  private View lastLoginWayView;

  @UiThread
  public GetStartActivity_ViewBinding(final GetStartActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type, and the
    // quoted text names the field in that error, so a wrong layout fails at bind time instead of
    // later as a null field.
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_sing_with_google, "field 'mLayoutSignWithGoogle' and method 'onClick'");
    target.mLayoutSignWithGoogle = Utils.castView(view, R.id.layout_sing_with_google, "field 'mLayoutSignWithGoogle'", RelativeLayout.class);
    googleSignInView = view;
    // The debouncing listener drops taps that come before the previous one has been handled, so a
    // quick double tap reaches onClick once; all three listeners pass their view on, and onClick
    // must tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_sing_with_email, "field 'mLayoutSignWithEmail' and method 'onClick'");
    target.mLayoutSignWithEmail = Utils.castView(view, R.id.layout_sing_with_email, "field 'mLayoutSignWithEmail'", RelativeLayout.class);
    emailSignInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvStatement = Utils.findRequiredViewAsType(source, R.id.tv_statement, "field 'mTvStatement'", FontSemiBoldTextView.class);
    target.mTvGetStartInfo = Utils.findRequiredViewAsType(source, R.id.tv_get_start_info, "field 'mTvGetStartInfo'", FontBoldTextView.class);
    target.mTvVersionInfo = Utils.findRequiredViewAsType(source, R.id.tv_version_info, "field 'mTvVersionInfo'", FontSemiBoldTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_last_login_way, "field 'mTvLastLoginWay' and method 'onClick'");
    target.mTvLastLoginWay = Utils.castView(view, R.id.tv_last_login_way, "field 'mTvLastLoginWay'", FontSemiBoldTextView.class);
    lastLoginWayView = view;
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
    GetStartActivity target = this.target;
    // A second call throws here, since the stored view references below are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutRoot = null;
    target.mLayoutSignWithGoogle = null;
    target.mLayoutSignWithEmail = null;
    target.mTvStatement = null;
    target.mTvGetStartInfo = null;
    target.mTvVersionInfo = null;
    target.mTvLastLoginWay = null;

    googleSignInView.setOnClickListener(null);
    googleSignInView = null;
    emailSignInView.setOnClickListener(null);
    emailSignInView = null;
    lastLoginWayView.setOnClickListener(null);
    lastLoginWayView = null;
  }
}
