/*
 * Connects ChatsFragment to its inflated layout through ButterKnife. The constructor looks up each
 * view by id under source, casts it to the declared type and stores it in a field of the fragment.
 * It also gives three views debounced click listeners that forward to the fragment's onClick, and
 * keeps those views here so unbind() can detach the listeners. The constructor must run on the UI
 * thread once the layout exists. unbind() must be called exactly once before the fragment's views
 * are thrown away; a second call throws.
 */
package com.calnodor.unicorn.module.main.chats;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.AvatarView;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontMediueTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

public class ChatsFragment_ViewBinding implements Unbinder {
  /**
   * This is the fragment whose fields get filled. unbind() sets it to null, which is how a
   * repeated unbind() is detected.
   */
  private ChatsFragment target;

  private View boostMyProfileView;

  private View completeProfileView;

  /**
   * chat_friend_layout is bound only for its click and has no field in the fragment, so this
   * reference is the only way unbind() can reach it.
   */
  private View friendLayoutView;

  @UiThread
  public ChatsFragment_ViewBinding(final ChatsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the field from the description
    // string, if the id is missing under source or the view is of another class. A layout that
    // drops or retypes one of these ids therefore fails here at bind time, not later as a null
    // field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mLayoutNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'mLayoutNoData'", NestedScrollView.class);
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
    target.mTvNoDataTitle = Utils.findRequiredViewAsType(source, R.id.tv_no_data_title, "field 'mTvNoDataTitle'", FontBoldTextView.class);
    target.mTvNoDataInfo = Utils.findRequiredViewAsType(source, R.id.tv_no_data_info, "field 'mTvNoDataInfo'", FontMediueTextView.class);
    target.mFirstFriendIv = Utils.findRequiredViewAsType(source, R.id.chats_friend_iv, "field 'mFirstFriendIv'", AvatarView.class);
    // A view that is both a field and a click target is looked up once. It is cast for the field,
    // remembered for unbind(), then given its listener.
    view = Utils.findRequiredView(source, R.id.tv_boost_my_profile, "field 'mTvBoostMyProfile' and method 'onClick'");
    target.mTvBoostMyProfile = Utils.castView(view, R.id.tv_boost_my_profile, "field 'mTvBoostMyProfile'", LinearLayout.class);
    boostMyProfileView = view;
    // The debouncing listener filters rapid repeat taps before doClick runs. The anonymous class
    // captures the final target, so the view keeps the fragment reachable until unbind() removes
    // the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_complete_profile, "field 'completeProfileLayout' and method 'onClick'");
    target.completeProfileLayout = Utils.castView(view, R.id.chat_complete_profile, "field 'completeProfileLayout'", LinearLayout.class);
    completeProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.chatFriendRecycler = Utils.findRequiredViewAsType(source, R.id.chat_friend_recycler, "field 'chatFriendRecycler'", RecyclerView.class);
    target.friendNum = Utils.findRequiredViewAsType(source, R.id.chat_friend_num, "field 'friendNum'", FontBoldTextView.class);
    target.friendListLayout = Utils.findRequiredViewAsType(source, R.id.friend_list_layout, "field 'friendListLayout'", LinearLayout.class);
    target.imNetLayout = Utils.findRequiredViewAsType(source, R.id.im_net_layout, "field 'imNetLayout'", RelativeLayout.class);
    target.imUnableTips = Utils.findRequiredViewAsType(source, R.id.im_unable_tips, "field 'imUnableTips'", FontSemiBoldTextView.class);
    target.boostTipsTv = Utils.findRequiredViewAsType(source, R.id.chat_boost_tip_tv, "field 'boostTipsTv'", FontBoldTextView.class);
    target.boostTipsBtTv = Utils.findRequiredViewAsType(source, R.id.chat_boost_tip_bt_tv, "field 'boostTipsBtTv'", FontBoldTextView.class);
    target.boostTipsBtIv = Utils.findRequiredViewAsType(source, R.id.chat_boost_tip_bt_iv, "field 'boostTipsBtIv'", ImageView.class);
    target.boostTipsLayout = Utils.findRequiredViewAsType(source, R.id.chat_boost_tip_layout, "field 'boostTipsLayout'", LinearLayout.class);
    target.boostTipsBt = Utils.findRequiredViewAsType(source, R.id.chat_boost_tip_bt, "field 'boostTipsBt'", LinearLayout.class);
    // This view is bound for its click only, so no cast is needed: nothing stores it in the
    // fragment.
    view = Utils.findRequiredView(source, R.id.chat_friend_layout, "method 'onClick'");
    friendLayoutView = view;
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
    // target is cleared before any field, so a repeated call hits the IllegalStateException
    // instead of nulling fields twice. @CallSuper makes subclasses that override unbind() call
    // this one.
    ChatsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mLayoutNoData = null;
    target.mLayoutRoot = null;
    target.mTvNoDataTitle = null;
    target.mTvNoDataInfo = null;
    target.mFirstFriendIv = null;
    target.mTvBoostMyProfile = null;
    target.completeProfileLayout = null;
    target.chatFriendRecycler = null;
    target.friendNum = null;
    target.friendListLayout = null;
    target.imNetLayout = null;
    target.imUnableTips = null;
    target.boostTipsTv = null;
    target.boostTipsBtTv = null;
    target.boostTipsBtIv = null;
    target.boostTipsLayout = null;
    target.boostTipsBt = null;

    // The listeners are removed, not just the references dropped, because each listener holds the
    // fragment and would keep it alive through the views.
    boostMyProfileView.setOnClickListener(null);
    boostMyProfileView = null;
    completeProfileView.setOnClickListener(null);
    completeProfileView = null;
    friendLayoutView.setOnClickListener(null);
    friendLayoutView = null;
  }
}
