/*
 * A Butter Knife view binder for AppSettingsActivity. The constructor looks up each required view
 * in the source view, assigns it to the activity's field, and attaches debouncing listeners that
 * forward taps to the activity's onClick. It keeps a reference to every clicked view so unbind can
 * detach those listeners and clear the activity's fields. unbind may run only once.
 */
package com.calnodor.unicorn.module.setting;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.MeItemCustomView;
import com.calnodor.unicorn.widgets.custom.TopBar;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

public class AppSettingsActivity_ViewBinding implements Unbinder {
  private AppSettingsActivity target;

  /**
   * The view fields are held only so unbind can remove the listeners attached in the constructor.
   */
  private View viewSettingsDistance;

  private View viewShowEventLogs;

  private View viewAccount;

  private View viewNotification;

  private View viewRestorePurchase;

  @UiThread
  public AppSettingsActivity_ViewBinding(final AppSettingsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // description names the field in that error.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.versionInfo = Utils.findRequiredViewAsType(source, R.id.tv_version_info, "field 'versionInfo'", FontSemiBoldTextView.class);
    // A view that is both a field and a click target is found once and then cast, so one lookup
    // serves both uses.
    view = Utils.findRequiredView(source, R.id.app_settings_distance, "field 'mSettingsDistance' and method 'onClick'");
    target.mSettingsDistance = Utils.castView(view, R.id.app_settings_distance, "field 'mSettingsDistance'", MeItemCustomView.class);
    viewSettingsDistance = view;
    // Butter Knife's DebouncingOnClickListener drops a second click that comes in before the first
    // has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.app_setting_show_event_logs, "field 'mSettingsShowEventLog' and method 'onClick'");
    target.mSettingsShowEventLog = Utils.castView(view, R.id.app_setting_show_event_logs, "field 'mSettingsShowEventLog'", MeItemCustomView.class);
    viewShowEventLogs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mLayoutDebugInfo = Utils.findRequiredViewAsType(source, R.id.layout_debug, "field 'mLayoutDebugInfo'", FrameLayout.class);
    target.mTvDebugInfo = Utils.findRequiredViewAsType(source, R.id.tv_debug_info, "field 'mTvDebugInfo'", FontBoldTextView.class);
    // The account, notification and restore rows are click targets only and have no field in the
    // activity.
    view = Utils.findRequiredView(source, R.id.app_setting_account, "method 'onClick'");
    viewAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.app_setting_notification, "method 'onClick'");
    viewNotification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.app_setting_restore_purchase, "method 'onClick'");
    viewRestorePurchase = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppSettingsActivity target = this.target;
    // Calling unbind a second time throws, because the target reference is cleared right after
    // this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.versionInfo = null;
    target.mSettingsDistance = null;
    target.mSettingsShowEventLog = null;
    target.mLayoutDebugInfo = null;
    target.mTvDebugInfo = null;

    // Removing the listeners lets go of the anonymous classes that hold the activity.
    viewSettingsDistance.setOnClickListener(null);
    viewSettingsDistance = null;
    viewShowEventLogs.setOnClickListener(null);
    viewShowEventLogs = null;
    viewAccount.setOnClickListener(null);
    viewAccount = null;
    viewNotification.setOnClickListener(null);
    viewNotification = null;
    viewRestorePurchase.setOnClickListener(null);
    viewRestorePurchase = null;
  }
}
