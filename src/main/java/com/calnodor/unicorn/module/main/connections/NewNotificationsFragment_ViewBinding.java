/*
 * Connects the fragment's layout views to its fields and sends clicks on five of them to the
 * fragment's single onClick, then undoes all of it on unbind. The constructor finds each view by
 * resource id in the given source view and casts it to the field's type. Butterknife throws if a
 * view is missing or has the wrong type. The five clickable views are also kept in this object's
 * own fields, so unbind can detach their listeners after the target's fields are nulled. unbind
 * works once; a second call throws.
 */
package com.calnodor.unicorn.module.main.connections;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.AvatarView;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

public class NewNotificationsFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. A null value means the bindings are already
   * cleared.
   */
  private NewNotificationsFragment target;

  /**
   * These five view references exist only so unbind can remove listeners. By then the matching
   * target fields are already null.
   */
  private View viewAvatar;

  private View viewBoost;

  private View viewTabSeeking;

  private View viewTabVisitors;

  private View viewTabOther;

  @UiThread
  public NewNotificationsFragment_ViewBinding(final NewNotificationsFragment target, View source) {
    this.target = target;

    View view;
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
    target.mLayoutTopOp = Utils.findRequiredViewAsType(source, R.id.layout_top_op, "field 'mLayoutTopOp'", RelativeLayout.class);
    // The description names both the field and the click method, so a missing-view error message
    // says which bindings needed this id.
    view = Utils.findRequiredView(source, R.id.avatar_view, "field 'mAvatarView' and method 'onClick'");
    // castView checks that the found view really is an AvatarView and names the field if it is
    // not.
    target.mAvatarView = Utils.castView(view, R.id.avatar_view, "field 'mAvatarView'", AvatarView.class);
    viewAvatar = view;
    // The debouncing listener ignores a rapid repeat click, so a double tap reaches onClick once.
    // All five listeners call the same onClick, so the fragment must tell the views apart by the
    // id of v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mViewNewLinkDot = Utils.findRequiredView(source, R.id.view_new_link_dot, "field 'mViewNewLinkDot'");
    target.mTvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'mTvTopTitle'", FontBoldTextView.class);
    view = Utils.findRequiredView(source, R.id.iv_boost, "field 'mIvBoost' and method 'onClick'");
    target.mIvBoost = Utils.castView(view, R.id.iv_boost, "field 'mIvBoost'", ImageView.class);
    viewBoost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layoutBoost = Utils.findRequiredViewAsType(source, R.id.layout_boost, "field 'layoutBoost'", FrameLayout.class);
    target.mViewBoostDot = Utils.findRequiredView(source, R.id.view_boost_dot, "field 'mViewBoostDot'");
    target.mDividerLine = Utils.findRequiredView(source, R.id.divider_line, "field 'mDividerLine'");
    target.mTvTabNewFriends = Utils.findRequiredViewAsType(source, R.id.tv_tab_new_friends, "field 'mTvTabNewFriends'", FontBoldTextView.class);
    // The three tab views follow the same find, cast, store and listen steps as the avatar and
    // boost views.
    view = Utils.findRequiredView(source, R.id.tv_tab_seeking, "field 'mTvTabSeeking' and method 'onClick'");
    target.mTvTabSeeking = Utils.castView(view, R.id.tv_tab_seeking, "field 'mTvTabSeeking'", FontBoldTextView.class);
    viewTabSeeking = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_visitors, "field 'mTvTabVisitors' and method 'onClick'");
    target.mTvTabVisitors = Utils.castView(view, R.id.tv_tab_visitors, "field 'mTvTabVisitors'", FontBoldTextView.class);
    viewTabVisitors = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_other, "field 'mTvTabOther' and method 'onClick'");
    target.mTvTabOther = Utils.castView(view, R.id.tv_tab_other, "field 'mTvTabOther'", FontBoldTextView.class);
    viewTabOther = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mSvTab = Utils.findRequiredViewAsType(source, R.id.sv_tab, "field 'mSvTab'", HorizontalScrollView.class);
    target.mFrameContent = Utils.findRequiredViewAsType(source, R.id.frame_content, "field 'mFrameContent'", FrameLayout.class);
    // The field name and the resource id differ here. Renaming either one means keeping this line
    // in step.
    target.mTvVisitorsUnread = Utils.findRequiredViewAsType(source, R.id.tv_tab_visitors_unread_msg, "field 'mTvVisitorsUnread'", FontSemiBoldTextView.class);
    target.mTvTabNewFriendsUnreadMsg = Utils.findRequiredViewAsType(source, R.id.tv_tab_new_friends_unread_msg, "field 'mTvTabNewFriendsUnreadMsg'", FontSemiBoldTextView.class);
    target.mTvTabSeekingUnreadMsg = Utils.findRequiredViewAsType(source, R.id.tv_tab_seeking_unread_msg, "field 'mTvTabSeekingUnreadMsg'", FontSemiBoldTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewNotificationsFragment target = this.target;
    // Reading and clearing target before any other work makes a repeated unbind fail right away
    // instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutRoot = null;
    target.mLayoutTopOp = null;
    target.mAvatarView = null;
    target.mViewNewLinkDot = null;
    target.mTvTopTitle = null;
    target.mIvBoost = null;
    target.layoutBoost = null;
    target.mViewBoostDot = null;
    target.mDividerLine = null;
    target.mTvTabNewFriends = null;
    target.mTvTabSeeking = null;
    target.mTvTabVisitors = null;
    target.mTvTabOther = null;
    target.mSvTab = null;
    target.mFrameContent = null;
    target.mTvVisitorsUnread = null;
    target.mTvTabNewFriendsUnreadMsg = null;
    target.mTvTabSeekingUnreadMsg = null;

    // Removing each listener drops the anonymous class that refers to target, so a view that
    // outlives the fragment no longer holds it. This uses the stored views because the target's
    // fields were nulled above.
    viewAvatar.setOnClickListener(null);
    viewAvatar = null;
    viewBoost.setOnClickListener(null);
    viewBoost = null;
    viewTabSeeking.setOnClickListener(null);
    viewTabSeeking = null;
    viewTabVisitors.setOnClickListener(null);
    viewTabVisitors = null;
    viewTabOther.setOnClickListener(null);
    viewTabOther = null;
  }
}
