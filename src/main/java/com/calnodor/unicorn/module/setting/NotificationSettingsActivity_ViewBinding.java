/*
 * Assigns the six views that NotificationSettingsActivity uses and clears them in unbind. No click
 * listeners are attached here, because the activity installs its own switch listeners in initView,
 * so unbind only nulls fields.
 */
package com.calnodor.unicorn.module.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.MeItemCustomView;
import com.calnodor.unicorn.widgets.custom.TopBar;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;

import datingorhookup.theunicorn.threesomechat.R;

public class NotificationSettingsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, so a repeated unbind throws IllegalStateException.
   */
  private NotificationSettingsActivity target;

  @UiThread
  public NotificationSettingsActivity_ViewBinding(NotificationSettingsActivity target,
      View source) {
    this.target = target;

    // Every view is required and type-checked, so a missing id or mismatched class fails during
    // binding, before initView reads these fields.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.allCustomView = Utils.findRequiredViewAsType(source, R.id.notification_settings_all, "field 'allCustomView'", MeItemCustomView.class);
    target.likesCustomView = Utils.findRequiredViewAsType(source, R.id.notification_settings_likes, "field 'likesCustomView'", MeItemCustomView.class);
    target.matchesCustomView = Utils.findRequiredViewAsType(source, R.id.notification_settings_matches, "field 'matchesCustomView'", MeItemCustomView.class);
    target.messagesCustomView = Utils.findRequiredViewAsType(source, R.id.notification_settings_messages, "field 'messagesCustomView'", MeItemCustomView.class);
    target.missTips = Utils.findRequiredViewAsType(source, R.id.notification_settings_miss_tips, "field 'missTips'", FontRegularTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationSettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its view hierarchy.
    target.mTopBar = null;
    target.allCustomView = null;
    target.likesCustomView = null;
    target.matchesCustomView = null;
    target.messagesCustomView = null;
    target.missTips = null;
  }
}
