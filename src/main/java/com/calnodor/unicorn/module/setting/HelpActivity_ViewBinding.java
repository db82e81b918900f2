/*
 * Assigns HelpActivity's top bar field and attaches a debouncing click listener to each of the
 * five help entries, all forwarding to onClick. mTopBar is the only field set on the activity. The
 * five entry views are held here so unbind can detach their listeners and drop the references.
 */
package com.calnodor.unicorn.module.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.TopBar;

import datingorhookup.theunicorn.threesomechat.R;

public class HelpActivity_ViewBinding implements Unbinder {
  /**
   * Nulled in unbind, so a second unbind sees null and throws IllegalStateException.
   */
  private HelpActivity target;

  private View viewHelpBug;

  private View viewHelpSupport;

  private View viewHelpFaq;

  private View viewHelpPrivacy;

  private View viewHelpTerms;

  /**
   * Each lookup uses a required-view helper, so a layout missing any of the five ids fails here
   * during binding.
   */
  @UiThread
  public HelpActivity_ViewBinding(final HelpActivity target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    // No HelpActivity field holds this view, so the description mentions only the method.
    view = Utils.findRequiredView(source, R.id.help_bug, "method 'onClick'");
    viewHelpBug = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_support, "method 'onClick'");
    viewHelpSupport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_faq, "method 'onClick'");
    viewHelpFaq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_privacy, "method 'onClick'");
    viewHelpPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_terms, "method 'onClick'");
    viewHelpTerms = view;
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
    HelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;

    // Listeners are removed in the order they were attached. Each anonymous listener captured
    // target, so removing it drops that reference to the activity.
    viewHelpBug.setOnClickListener(null);
    viewHelpBug = null;
    viewHelpSupport.setOnClickListener(null);
    viewHelpSupport = null;
    viewHelpFaq.setOnClickListener(null);
    viewHelpFaq = null;
    viewHelpPrivacy.setOnClickListener(null);
    viewHelpPrivacy = null;
    viewHelpTerms.setOnClickListener(null);
    viewHelpTerms = null;
  }
}
