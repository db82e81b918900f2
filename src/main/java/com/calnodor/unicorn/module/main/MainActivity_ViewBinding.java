/*
 * Connects MainActivity's fields to the views in its layout and routes clicks on nine of those
 * views to MainActivity.onClick. The constructor looks up each view by id in the source view,
 * casts it to the field's type where one is given, and stores it in the activity. For each
 * clickable view it also keeps a private reference and attaches a debounced listener. unbind
 * undoes all of this once, nulling the activity fields and detaching every listener. A second
 * unbind call throws.
 */
package com.calnodor.unicorn.module.main;

import android.view.View;
import android.widget.ImageView;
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

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. It is set to null there, which also marks the binding as
   * spent.
   */
  private MainActivity target;

  /**
   * The nine view fields below each keep a clickable view so that unbind can remove its listener,
   * even for views the activity has no field for.
   */
  private View viewLayoutBoostTip;

  private View viewViewCover;

  private View viewLayoutTabHunters;

  private View viewLayoutTabDiscover;

  private View viewLayoutTabConnections;

  private View viewLayoutTabChats;

  private View viewLayoutTabProfile;

  private View viewLayoutBoostTipInfo;

  private View viewIvBoostTipBoost;

  /**
   * Must run on the UI thread. A lookup fails with an exception, whose message carries the given
   * field or method description, if an id is missing from source or a view has the wrong type.
   */
  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds the view and casts it to the stated class in one step.
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
    target.mIvTabHunters = Utils.findRequiredViewAsType(source, R.id.iv_tab_hunters, "field 'mIvTabHunters'", ImageView.class);
    target.mTvTabHunters = Utils.findRequiredViewAsType(source, R.id.tv_tab_hunters, "field 'mTvTabHunters'", FontSemiBoldTextView.class);
    target.mIvTabDiscover = Utils.findRequiredViewAsType(source, R.id.iv_tab_discover, "field 'mIvTabDiscover'", ImageView.class);
    target.mTvTabDiscover = Utils.findRequiredViewAsType(source, R.id.tv_tab_discover, "field 'mTvTabDiscover'", FontSemiBoldTextView.class);
    target.mIvTabConnections = Utils.findRequiredViewAsType(source, R.id.iv_tab_connections, "field 'mIvTabConnections'", ImageView.class);
    target.mIvTabProfile = Utils.findRequiredViewAsType(source, R.id.iv_tab_profile, "field 'mIvTabProfile'", ImageView.class);
    target.mTvTabConnections = Utils.findRequiredViewAsType(source, R.id.tv_tab_connections, "field 'mTvTabConnections'", FontSemiBoldTextView.class);
    target.mIvTabChats = Utils.findRequiredViewAsType(source, R.id.iv_tab_chats, "field 'mIvTabChats'", ImageView.class);
    target.mTvTabChats = Utils.findRequiredViewAsType(source, R.id.tv_tab_chats, "field 'mTvTabChats'", FontSemiBoldTextView.class);
    target.mTvTabChatsUnreadMsg = Utils.findRequiredViewAsType(source, R.id.tv_tab_chats_unread_msg, "field 'mTvTabChatsUnreadMsg'", FontBoldTextView.class);
    target.mTvTabConnectionsUnreadMsg = Utils.findRequiredViewAsType(source, R.id.tv_tab_connections_unread_msg, "field 'mTvTabConnectionsUnreadMsg'", FontBoldTextView.class);
    target.mTvTabHuntersUnreadMsg = Utils.findRequiredViewAsType(source, R.id.tv_tab_hunters_unread_msg, "field 'mTvTabHuntersUnreadMsg'", FontBoldTextView.class);
    target.mTvTabProfilesUnreadMsg = Utils.findRequiredViewAsType(source, R.id.tv_tab_profiles_unread_msg, "field 'mTvTabProfilesUnreadMsg'", FontBoldTextView.class);
    // These views are stored as plain View, so no cast is done.
    target.mViewUnreadNotificationDot = Utils.findRequiredView(source, R.id.view_unread_notification_dot, "field 'mViewUnreadNotificationDot'");
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", LinearLayout.class);
    // The local view variable is reused for each clickable view. Each one is stored in its private
    // field before the next lookup overwrites the variable.
    view = Utils.findRequiredView(source, R.id.view_cover, "field 'mViewCover' and method 'onClick'");
    target.mViewCover = view;
    viewViewCover = view;
    // Every clickable view sends the clicked view itself to the same target.onClick, so the
    // activity tells the sources apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_boost_tip, "field 'mLayoutBoostTip' and method 'onClick'");
    // castView casts the view already found rather than looking it up again. The private field
    // keeps the uncast view for unbind.
    target.mLayoutBoostTip = Utils.castView(view, R.id.layout_boost_tip, "field 'mLayoutBoostTip'", RelativeLayout.class);
    viewLayoutBoostTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLayoutTabProfilesUnread = Utils.findRequiredViewAsType(source, R.id.tv_tab_profiles_unread_layout, "field 'mLayoutTabProfilesUnread'", RelativeLayout.class);
    target.mLayoutTabChatsUnread = Utils.findRequiredViewAsType(source, R.id.tv_tab_chats_unread_msg_layout, "field 'mLayoutTabChatsUnread'", RelativeLayout.class);
    target.mLayoutTabConnectionsUnread = Utils.findRequiredViewAsType(source, R.id.tv_tab_connections_unread_msg_layout, "field 'mLayoutTabConnectionsUnread'", RelativeLayout.class);
    target.mLayoutTabHuntersUnread = Utils.findRequiredViewAsType(source, R.id.tv_tab_hunters_unread_msg_layout, "field 'mLayoutTabHuntersUnread'", RelativeLayout.class);
    // The tab layouts and the two boost-tip controls that follow are bound only for clicks and set
    // no activity field.
    view = Utils.findRequiredView(source, R.id.layout_tab_hunters, "method 'onClick'");
    viewLayoutTabHunters = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_tab_discover, "method 'onClick'");
    viewLayoutTabDiscover = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_tab_connections, "method 'onClick'");
    viewLayoutTabConnections = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_tab_chats, "method 'onClick'");
    viewLayoutTabChats = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_tab_profile, "method 'onClick'");
    viewLayoutTabProfile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_boost_tip_info, "method 'onClick'");
    viewLayoutBoostTipInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_boost_tip_boost, "method 'onClick'");
    viewIvBoostTipBoost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Subclasses that override this must call super, so the shared fields and listeners are still
   * cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Prevents a second unbind from clearing an already released binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so a failure below still leaves the binding marked
    // as unbound.
    this.target = null;

    // Nulls every field set in the constructor so the activity holds no views from the old layout.
    target.mLayoutRoot = null;
    target.mIvTabHunters = null;
    target.mTvTabHunters = null;
    target.mIvTabDiscover = null;
    target.mTvTabDiscover = null;
    target.mIvTabConnections = null;
    target.mIvTabProfile = null;
    target.mTvTabConnections = null;
    target.mIvTabChats = null;
    target.mTvTabChats = null;
    target.mTvTabChatsUnreadMsg = null;
    target.mTvTabConnectionsUnreadMsg = null;
    target.mTvTabHuntersUnreadMsg = null;
    target.mTvTabProfilesUnreadMsg = null;
    target.mViewUnreadNotificationDot = null;
    target.mViewLine = null;
    target.mLayoutBottom = null;
    target.mViewCover = null;
    target.mLayoutBoostTip = null;
    target.mLayoutTabProfilesUnread = null;
    target.mLayoutTabChatsUnread = null;
    target.mLayoutTabConnectionsUnread = null;
    target.mLayoutTabHuntersUnread = null;

    // Removing each listener drops the listener's reference to the activity before the private
    // view references are cleared.
    viewViewCover.setOnClickListener(null);
    viewViewCover = null;
    viewLayoutBoostTip.setOnClickListener(null);
    viewLayoutBoostTip = null;
    viewLayoutTabHunters.setOnClickListener(null);
    viewLayoutTabHunters = null;
    viewLayoutTabDiscover.setOnClickListener(null);
    viewLayoutTabDiscover = null;
    viewLayoutTabConnections.setOnClickListener(null);
    viewLayoutTabConnections = null;
    viewLayoutTabChats.setOnClickListener(null);
    viewLayoutTabChats = null;
    viewLayoutTabProfile.setOnClickListener(null);
    viewLayoutTabProfile = null;
    viewLayoutBoostTipInfo.setOnClickListener(null);
    viewLayoutBoostTipInfo = null;
    viewIvBoostTipBoost.setOnClickListener(null);
    viewIvBoostTipBoost = null;
  }
}
