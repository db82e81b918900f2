/*
 * Wires a ConnectionsFragment to its inflated views. The constructor looks up each required view
 * under a source root and stores it in the fragment's fields. It attaches debounced click
 * listeners to the avatar, notifications and friends views, and all three forward to the
 * fragment's onClick. Those three clickable views are kept in this binder so that unbind, which
 * must be called only once, can detach their listeners and clear the fragment's fields.
 */
package com.calnodor.unicorn.module.main.connections;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.AvatarView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

public class ConnectionsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private ConnectionsFragment target;

  /**
   * Same view as mAvatarView, kept here only so unbind can remove its click listener.
   */
  private View viewAvatar;

  private View viewNotifications;

  private View viewFriends;

  @UiThread
  public ConnectionsFragment_ViewBinding(final ConnectionsFragment target, View source) {
    this.target = target;

    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
    target.mLayoutTopOp = Utils.findRequiredViewAsType(source, R.id.layout_top_op, "field 'mLayoutTopOp'", RelativeLayout.class);
    View view;
    // A single lookup serves both the field and the click listener, so the view is fetched untyped
    // and then cast; the description string names both uses for the error raised if the id is
    // absent.
    view = Utils.findRequiredView(source, R.id.avatar_view, "field 'mAvatarView' and method 'onClick'");
    target.mAvatarView = Utils.castView(view, R.id.avatar_view, "field 'mAvatarView'", AvatarView.class);
    viewAvatar = view;
    // The debouncing listener drops clicks that arrive too close together, so rapid taps reach
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvNotifications = Utils.findRequiredViewAsType(source, R.id.tv_notifications, "field 'mTvNotifications'", FontSemiBoldTextView.class);
    target.mTvFriends = Utils.findRequiredViewAsType(source, R.id.tv_friends, "field 'mTvFriends'", FontSemiBoldTextView.class);
    target.mTvNotificationsNum = Utils.findRequiredViewAsType(source, R.id.tv_notifications_num, "field 'mTvNotificationsNum'", FontSemiBoldTextView.class);
    target.mTvFriendsNum = Utils.findRequiredViewAsType(source, R.id.tv_friends_num, "field 'mTvFriendsNum'", FontSemiBoldTextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_connected_title, "field 'mTvTitle'", FontSemiBoldTextView.class);
    target.mDividerLine = Utils.findRequiredView(source, R.id.divider_line, "field 'mDividerLine'");
    // No fragment field holds this layout; only its listener is bound, and onClick has to tell the
    // three views apart from the view it receives.
    view = Utils.findRequiredView(source, R.id.layout_notifications, "method 'onClick'");
    viewNotifications = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_friends, "method 'onClick'");
    viewFriends = view;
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
    ConnectionsFragment target = this.target;
    // A second unbind throws here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutRoot = null;
    target.mLayoutTopOp = null;
    target.mAvatarView = null;
    target.mTvNotifications = null;
    target.mTvFriends = null;
    target.mTvNotificationsNum = null;
    target.mTvFriendsNum = null;
    target.mTvTitle = null;
    target.mDividerLine = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which capture
    // the fragment.
    viewAvatar.setOnClickListener(null);
    viewAvatar = null;
    viewNotifications.setOnClickListener(null);
    viewNotifications = null;
    viewFriends.setOnClickListener(null);
    viewFriends = null;
  }
}
