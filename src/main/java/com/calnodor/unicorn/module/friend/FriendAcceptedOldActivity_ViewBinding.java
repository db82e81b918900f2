/*
 * Wires the accepted-friend screen's views into a FriendAcceptedOldActivity. The constructor looks
 * up each view by id inside source and assigns it to the activity's fields. It also attaches click
 * listeners to seven layouts, and all of them forward to the activity's single onClick(View). Each
 * clickable view is kept in a field of this object so that unbind can later detach its listener.
 * unbind clears both the activity's view fields and those listeners, and it can succeed only once
 * per binding. Construction must happen on the UI thread, after a layout holding every listed id
 * has been inflated into source.
 */
package com.calnodor.unicorn.module.friend;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.EmptyAvatarView;
import com.calnodor.unicorn.widgets.custom.MyXBanner;
import com.calnodor.unicorn.widgets.custom.font.FontBlackTextView;
import com.calnodor.unicorn.widgets.custom.font.FontEditText;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;
import com.calnodor.unicorn.widgets.custom.indicator.BannerIndicator;

import datingorhookup.theunicorn.threesomechat.R;

public class FriendAcceptedOldActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  private FriendAcceptedOldActivity target;

  /**
   * Kept only so that unbind can remove this view's click listener. The six view fields below
   * serve the same purpose for their layouts.
   */
  private View viewLayoutClose;

  private View viewLayoutSend;

  private View viewLayoutMsgTempleHi;

  private View viewLayoutMsgTempleHry;

  private View viewLayoutMsgTempleHello;

  private View viewLayoutMsgTempleMore1;

  private View viewLayoutMsgTempleMore2;

  /**
   * Each findRequired call throws IllegalStateException when the id is absent from source or the
   * view is not of the requested class. So a layout that drops or retypes any of these ids fails
   * here, not later with a null field. The quoted string only names the field or method in that
   * error message.
   */
  @UiThread
  public FriendAcceptedOldActivity_ViewBinding(final FriendAcceptedOldActivity target, View source) {
    this.target = target;

    View view;
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
    target.mXBanner = Utils.findRequiredViewAsType(source, R.id.xbanner, "field 'mXBanner'", MyXBanner.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", BannerIndicator.class);
    target.mEtChat = Utils.findRequiredViewAsType(source, R.id.et_chat, "field 'mEtChat'", FontEditText.class);
    target.mLayoutChatBox = Utils.findRequiredViewAsType(source, R.id.layout_chat_box, "field 'mLayoutChatBox'", RelativeLayout.class);
    // mViewCover and mViewNoAvatar are bound as plain View, so no class check is made for them;
    // the same holds for the clickable layouts below.
    target.mViewCover = Utils.findRequiredView(source, R.id.view_cover, "field 'mViewCover'");
    target.mTvFriendAcceptedMsg = Utils.findRequiredViewAsType(source, R.id.tv_friend_accepted_msg, "field 'mTvFriendAcceptedMsg'", FontSemiBoldTextView.class);
    target.mTvFriendAcceptedName = Utils.findRequiredViewAsType(source, R.id.tv_friend_accepted_name, "field 'mTvFriendAcceptedName'", FontBlackTextView.class);
    target.mViewNoAvatar = Utils.findRequiredView(source, R.id.view_no_avatar, "field 'mViewNoAvatar'");
    target.mEmptyAvatarView = Utils.findRequiredViewAsType(source, R.id.empty_avatar_view, "field 'mEmptyAvatarView'", EmptyAvatarView.class);
    target.mTvMsgTempleHi = Utils.findRequiredViewAsType(source, R.id.tv_msg_temple_hi, "field 'mTvMsgTempleHi'", FontRegularTextView.class);
    target.mTvMsgTempleHry = Utils.findRequiredViewAsType(source, R.id.tv_msg_temple_hry, "field 'mTvMsgTempleHry'", FontRegularTextView.class);
    target.mTvMsgTempleHello = Utils.findRequiredViewAsType(source, R.id.tv_msg_temple_hello, "field 'mTvMsgTempleHello'", FontRegularTextView.class);
    target.mTvMsgTempleMore1 = Utils.findRequiredViewAsType(source, R.id.tv_msg_temple_more_1, "field 'mTvMsgTempleMore1'", FontRegularTextView.class);
    target.mTvMsgTempleMore2 = Utils.findRequiredViewAsType(source, R.id.tv_msg_temple_more_2, "field 'mTvMsgTempleMore2'", FontRegularTextView.class);
    // The close, send and five message-temple layouts all forward to the same target.onClick(v),
    // which has to tell them apart by v's id. DebouncingOnClickListener shares one enable flag
    // with every other such listener and re-enables it by posting to the main thread. A second tap
    // that arrives before that post runs is ignored.
    view = Utils.findRequiredView(source, R.id.layout_close, "method 'onClick'");
    viewLayoutClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_send, "method 'onClick'");
    viewLayoutSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_msg_temple_hi, "method 'onClick'");
    viewLayoutMsgTempleHi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_msg_temple_hry, "method 'onClick'");
    viewLayoutMsgTempleHry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_msg_temple_hello, "method 'onClick'");
    viewLayoutMsgTempleHello = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_msg_temple_more_1, "method 'onClick'");
    viewLayoutMsgTempleMore1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_msg_temple_more_2, "method 'onClick'");
    viewLayoutMsgTempleMore2 = view;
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
    // target is copied to a local and the field is nulled before anything is cleared. A repeat
    // call therefore hits the exception rather than touching views that are already cleared.
    FriendAcceptedOldActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's view fields read as null, so activity code that runs after
    // unbind must not use them.
    target.mLayoutRoot = null;
    target.mXBanner = null;
    target.mIndicator = null;
    target.mEtChat = null;
    target.mLayoutChatBox = null;
    target.mViewCover = null;
    target.mTvFriendAcceptedMsg = null;
    target.mTvFriendAcceptedName = null;
    target.mViewNoAvatar = null;
    target.mEmptyAvatarView = null;
    target.mTvMsgTempleHi = null;
    target.mTvMsgTempleHry = null;
    target.mTvMsgTempleHello = null;
    target.mTvMsgTempleMore1 = null;
    target.mTvMsgTempleMore2 = null;

    // Listeners are removed because each anonymous listener holds target. This block assumes the
    // constructor completed, so every stored view field is non-null here.
    viewLayoutClose.setOnClickListener(null);
    viewLayoutClose = null;
    viewLayoutSend.setOnClickListener(null);
    viewLayoutSend = null;
    viewLayoutMsgTempleHi.setOnClickListener(null);
    viewLayoutMsgTempleHi = null;
    viewLayoutMsgTempleHry.setOnClickListener(null);
    viewLayoutMsgTempleHry = null;
    viewLayoutMsgTempleHello.setOnClickListener(null);
    viewLayoutMsgTempleHello = null;
    viewLayoutMsgTempleMore1.setOnClickListener(null);
    viewLayoutMsgTempleMore1 = null;
    viewLayoutMsgTempleMore2.setOnClickListener(null);
    viewLayoutMsgTempleMore2 = null;
  }
}
