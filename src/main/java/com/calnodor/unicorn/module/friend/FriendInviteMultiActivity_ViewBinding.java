/*
 * Wires FriendInviteMultiActivity's annotated fields to views in the inflated layout using Butter
 * Knife helpers, and routes clicks on four views (cancel, done, cancel-search and the search
 * cover) to the activity's single onClick(View). The constructor looks up every view under source
 * by id and throws during construction if one is missing or of the wrong type. It keeps the four
 * clickable views in its own fields. unbind reverses this and may run only once: it clears the
 * activity's view fields and removes the click listeners.
 */
package com.calnodor.unicorn.module.friend;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontMediueTextView;
import com.calnodor.unicorn.widgets.custom.font.FontRegularEditText;

import datingorhookup.theunicorn.threesomechat.R;

public class FriendInviteMultiActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here is how a second unbind call is detected.
   */
  private FriendInviteMultiActivity target;

  /**
   * Kept only so unbind can detach its listener; the other three clickable-view fields below serve
   * the same purpose.
   */
  private View cancelView;

  private View doneView;

  private View cancelSearchView;

  private View searchCoverView;

  @UiThread
  public FriendInviteMultiActivity_ViewBinding(final FriendInviteMultiActivity target,
      View source) {
    this.target = target;

    // Reused for each clickable view, which is looked up once as a plain View so the same instance
    // can be cast into the target field and also receive a listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the field in the quoted
    // description, if R.id.layout_root is absent or not a RelativeLayout, so a layout change
    // surfaces at bind time.
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onClick'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", FontMediueTextView.class);
    cancelView = view;
    // DebouncingOnClickListener filters rapid repeated taps before calling doClick; every listener
    // here forwards to the same onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", FontBoldTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_done, "field 'mTvDone' and method 'onClick'");
    target.mTvDone = Utils.castView(view, R.id.tv_done, "field 'mTvDone'", FontBoldTextView.class);
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", FontRegularEditText.class);
    target.mTvResults = Utils.findRequiredViewAsType(source, R.id.tv_results, "field 'mTvResults'", FontMediueTextView.class);
    target.mTvFriends = Utils.findRequiredViewAsType(source, R.id.tv_friends, "field 'mTvFriends'", FontBoldTextView.class);
    target.mLayoutSearch = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'mLayoutSearch'", RelativeLayout.class);
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", RelativeLayout.class);
    target.mIvSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'mIvSearch'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel_search, "field 'mTvCancelSearch' and method 'onClick'");
    target.mTvCancelSearch = Utils.castView(view, R.id.tv_cancel_search, "field 'mTvCancelSearch'", FontMediueTextView.class);
    cancelSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLayoutResult = Utils.findRequiredViewAsType(source, R.id.layout_result, "field 'mLayoutResult'", RelativeLayout.class);
    target.mLayoutSearchC = Utils.findRequiredViewAsType(source, R.id.layout_search_c, "field 'mLayoutSearchC'", LinearLayout.class);
    target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayoutContent'", FrameLayout.class);
    target.mRecyclerViewSearch = Utils.findRequiredViewAsType(source, R.id.recycler_view_search, "field 'mRecyclerViewSearch'", RecyclerView.class);
    target.mLayoutContentSearch = Utils.findRequiredViewAsType(source, R.id.layout_content_search, "field 'mLayoutContentSearch'", FrameLayout.class);
    // The search cover is bound as a plain View with no cast, so any view type in the layout fits
    // this field.
    view = Utils.findRequiredView(source, R.id.view_search_cover, "field 'mViewSearchCover' and method 'onClick'");
    target.mViewSearchCover = view;
    searchCoverView = view;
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
    FriendInviteMultiActivity target = this.target;
    // Nulling target before anything else means a repeated unbind throws here instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutRoot = null;
    target.mTvCancel = null;
    target.mTvTitle = null;
    target.mTvDone = null;
    target.mEtSearch = null;
    target.mTvResults = null;
    target.mTvFriends = null;
    target.mLayoutSearch = null;
    target.mTopBar = null;
    target.mIvSearch = null;
    target.mTvCancelSearch = null;
    target.mLayoutResult = null;
    target.mLayoutSearchC = null;
    target.mLayoutContent = null;
    target.mRecyclerViewSearch = null;
    target.mLayoutContentSearch = null;
    target.mViewSearchCover = null;

    // The anonymous listeners capture target, so clearing them stops these views from keeping the
    // activity reachable.
    cancelView.setOnClickListener(null);
    cancelView = null;
    doneView.setOnClickListener(null);
    doneView = null;
    cancelSearchView.setOnClickListener(null);
    cancelSearchView = null;
    searchCoverView.setOnClickListener(null);
    searchCoverView = null;
  }
}
