/*
 * Binds FriendActivity's root layout and three tab labels by id. Clicks on those labels and on the
 * back layout all go to the activity's onViewClicked(View). Each clicked view is kept in a field
 * here so that unbind can detach its listener. unbind also clears the activity's bound fields and
 * can succeed only once.
 */
package com.calnodor.unicorn.module.friend;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

public class FriendActivity_ViewBinding implements Unbinder {
  private FriendActivity target;

  private View viewTabNewFriends;

  private View viewTabPending;

  private View viewTabMyFriends;

  private View viewLayoutBack;

  /**
   * Lookups throw IllegalStateException when an id is missing from source or the view has the
   * wrong type. So every id below must be present in the inflated layout.
   */
  @UiThread
  public FriendActivity_ViewBinding(final FriendActivity target, View source) {
    this.target = target;

    View view;
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", LinearLayout.class);
    // Each tab label is looked up once and used both as the typed field and as the click source.
    // castView checks the type of the view that was already found.
    view = Utils.findRequiredView(source, R.id.tv_tab_new_friends, "field 'mTvTabNewFriends' and method 'onViewClicked'");
    target.mTvTabNewFriends = Utils.castView(view, R.id.tv_tab_new_friends, "field 'mTvTabNewFriends'", FontBoldTextView.class);
    viewTabNewFriends = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_pending, "field 'mTvTabPending' and method 'onViewClicked'");
    target.mTvTabPending = Utils.castView(view, R.id.tv_tab_pending, "field 'mTvTabPending'", FontBoldTextView.class);
    viewTabPending = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_my_friends, "field 'mTvTabMyFriends' and method 'onViewClicked'");
    target.mTvTabMyFriends = Utils.castView(view, R.id.tv_tab_my_friends, "field 'mTvTabMyFriends'", FontBoldTextView.class);
    viewTabMyFriends = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // layout_back gets a listener but has no field on the activity, so it is held only here, for
    // unbind.
    view = Utils.findRequiredView(source, R.id.layout_back, "method 'onViewClicked'");
    viewLayoutBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendActivity target = this.target;
    // Nulling target first makes a second unbind throw instead of clearing twice. The listener
    // fields are non-null here, because a constructor that finished has set all four.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutRoot = null;
    target.mTvTabNewFriends = null;
    target.mTvTabPending = null;
    target.mTvTabMyFriends = null;

    viewTabNewFriends.setOnClickListener(null);
    viewTabNewFriends = null;
    viewTabPending.setOnClickListener(null);
    viewTabPending = null;
    viewTabMyFriends.setOnClickListener(null);
    viewTabMyFriends = null;
    viewLayoutBack.setOnClickListener(null);
    viewLayoutBack = null;
  }
}
