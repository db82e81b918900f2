/*
 * Assigns EnterEmailActivity's bound fields from views found under the given root, wires its click
 * handling, and undoes both in unbind. Three views route taps through DebouncingOnClickListener to
 * the single onClick method, which tells them apart by view id. The close and continue views are
 * both a field and a click target. enter_email_layout is only a click target, so it is kept only
 * in a private field for unbinding.
 */
package com.calnodor.unicorn.module.setting;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.TopBar;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontRegularEditText;

import datingorhookup.theunicorn.threesomechat.R;

public class EnterEmailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared to null in unbind, so a second unbind call finds it null and throws.
   */
  private EnterEmailActivity target;

  /**
   * These three references are kept only so unbind can remove the listeners set in the
   * constructor.
   */
  private View viewTitleClose;

  private View viewEmailContinue;

  private View viewEmailLayout;

  @UiThread
  public EnterEmailActivity_ViewBinding(final EnterEmailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at bind time if the id is absent or the view has another type,
    // so a layout change shows up immediately rather than as a later NullPointerException.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    // The description names both the field and the method, so a lookup error says what needed this
    // view. The view is looked up once and then cast for the field.
    view = Utils.findRequiredView(source, R.id.title_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.title_close, "field 'ivClose'", ImageView.class);
    viewTitleClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.emailEt = Utils.findRequiredViewAsType(source, R.id.enter_email_et, "field 'emailEt'", FontRegularEditText.class);
    target.emailIv = Utils.findRequiredViewAsType(source, R.id.enter_email_iv, "field 'emailIv'", ImageView.class);
    target.emailLine = Utils.findRequiredView(source, R.id.enter_email_line, "field 'emailLine'");
    view = Utils.findRequiredView(source, R.id.enter_email_continue, "field 'emailBt' and method 'onClick'");
    target.emailBt = Utils.castView(view, R.id.enter_email_continue, "field 'emailBt'", FontBoldTextView.class);
    viewEmailContinue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // No activity field holds this view, so the description names only the method.
    view = Utils.findRequiredView(source, R.id.enter_email_layout, "method 'onClick'");
    viewEmailLayout = view;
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
    EnterEmailActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.ivClose = null;
    target.emailEt = null;
    target.emailIv = null;
    target.emailLine = null;
    target.emailBt = null;

    // Removing the listeners means the detached views no longer reach the activity through the
    // anonymous listener classes.
    viewTitleClose.setOnClickListener(null);
    viewTitleClose = null;
    viewEmailContinue.setOnClickListener(null);
    viewEmailContinue = null;
    viewEmailLayout.setOnClickListener(null);
    viewEmailLayout = null;
  }
}
