/*
 * Binds the account screen's views with Butter Knife. The constructor looks up the top bar and the
 * email and Google rows into the activity's fields, then attaches a debouncing click listener to
 * four ids, each forwarding to AccountActivity.onClick. unbind reverses this: it clears the
 * fields, detaches the listeners and drops the target, and a second call throws.
 */
package com.calnodor.unicorn.module.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.MeItemCustomView;
import com.calnodor.unicorn.widgets.custom.TopBar;

import datingorhookup.theunicorn.threesomechat.R;

public class AccountActivity_ViewBinding implements Unbinder {
  private AccountActivity target;

  /**
   * These references exist only so unbind can detach the listeners that the constructor set.
   */
  private View viewAccountEmail;

  private View viewAccountGoogle;

  private View viewAccountSignOut;

  private View viewAccountMore;

  @UiThread
  public AccountActivity_ViewBinding(final AccountActivity target, View source) {
    this.target = target;

    View view;
    // A view that is missing or of the wrong type makes the lookup throw, with the quoted field
    // name in the message.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    view = Utils.findRequiredView(source, R.id.account_email, "field 'mEmail' and method 'onClick'");
    target.mEmail = Utils.castView(view, R.id.account_email, "field 'mEmail'", MeItemCustomView.class);
    viewAccountEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_google, "field 'mGoogle' and method 'onClick'");
    target.mGoogle = Utils.castView(view, R.id.account_google, "field 'mGoogle'", MeItemCustomView.class);
    viewAccountGoogle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The sign-out and "more" views are only clicked, not stored in activity fields.
    view = Utils.findRequiredView(source, R.id.account_sign_out, "method 'onClick'");
    viewAccountSignOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_more, "method 'onClick'");
    viewAccountMore = view;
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
    AccountActivity target = this.target;
    // target is nulled on the first call, which is how a repeated unbind is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mEmail = null;
    target.mGoogle = null;

    viewAccountEmail.setOnClickListener(null);
    viewAccountEmail = null;
    viewAccountGoogle.setOnClickListener(null);
    viewAccountGoogle = null;
    viewAccountSignOut.setOnClickListener(null);
    viewAccountSignOut = null;
    viewAccountMore.setOnClickListener(null);
    viewAccountMore = null;
  }
}
