/*
 * Binds the friend-accepted (match) screen: the constructor assigns twenty-two views to fields of
 * the activity and attaches debounced click listeners to seven more rows. All seven listeners call
 * the same target.onClick, passing the clicked view. Those seven views are kept in fields of this
 * binding so that unbind() can detach their listeners as well as clear the activity's fields.
 * unbind() works only once; a second call throws.
 */
package com.calnodor.unicorn.module.friend;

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
import com.calnodor.unicorn.widgets.custom.font.FontEditText;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;

import datingorhookup.theunicorn.threesomechat.R;

public class FriendAcceptedActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), which checks it to refuse a second unbind.
   */
  private FriendAcceptedActivity target;

  /**
   * This field and the six below hold the clickable views only so that unbind() can remove their
   * listeners. The views themselves are never stored on the activity.
   */
  private View layoutSendView;

  private View matchCloseView;

  private View msgTempleHiView;

  private View msgTempleHryView;

  private View msgTempleHelloView;

  private View msgTempleMore1View;

  private View msgTempleMore2View;

  @UiThread
  public FriendAcceptedActivity_ViewBinding(FriendAcceptedActivity target, View source) {
    this.target = target;

    // One local is reused for each clickable view: it is fetched, remembered in its field, then
    // given its listener.
    View view;
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", RelativeLayout.class);
    target.mEtChat = Utils.findRequiredViewAsType(source, R.id.et_chat, "field 'mEtChat'", FontEditText.class);
    target.mLayoutChatBox = Utils.findRequiredViewAsType(source, R.id.layout_chat_box, "field 'mLayoutChatBox'", RelativeLayout.class);
    target.mTvMsgTempleHi = Utils.findRequiredViewAsType(source, R.id.tv_msg_temple_hi, "field 'mTvMsgTempleHi'", FontRegularTextView.class);
    target.mTvMsgTempleHry = Utils.findRequiredViewAsType(source, R.id.tv_msg_temple_hry, "field 'mTvMsgTempleHry'", FontRegularTextView.class);
    target.mTvMsgTempleHello = Utils.findRequiredViewAsType(source, R.id.tv_msg_temple_hello, "field 'mTvMsgTempleHello'", FontRegularTextView.class);
    target.mTvMsgTempleMore1 = Utils.findRequiredViewAsType(source, R.id.tv_msg_temple_more_1, "field 'mTvMsgTempleMore1'", FontRegularTextView.class);
    target.mTvMsgTempleMore2 = Utils.findRequiredViewAsType(source, R.id.tv_msg_temple_more_2, "field 'mTvMsgTempleMore2'", FontRegularTextView.class);
    target.userPhoto = Utils.findRequiredViewAsType(source, R.id.match_user_photo, "field 'userPhoto'", ImageView.class);
    target.userPartnerPhoto = Utils.findRequiredViewAsType(source, R.id.match_user_partner_photo, "field 'userPartnerPhoto'", ImageView.class);
    target.otherPhoto = Utils.findRequiredViewAsType(source, R.id.match_other_photo, "field 'otherPhoto'", ImageView.class);
    target.otherPartnerPhoto = Utils.findRequiredViewAsType(source, R.id.match_other_partner_photo, "field 'otherPartnerPhoto'", ImageView.class);
    target.matchBg = Utils.findRequiredViewAsType(source, R.id.match_bg, "field 'matchBg'", ImageView.class);
    target.matchTitle = Utils.findRequiredViewAsType(source, R.id.match_title, "field 'matchTitle'", FontBoldTextView.class);
    target.matchStarIv = Utils.findRequiredViewAsType(source, R.id.match_star_iv, "field 'matchStarIv'", ImageView.class);
    target.matchStarSmallIv = Utils.findRequiredViewAsType(source, R.id.match_star_small_iv, "field 'matchStarSmallIv'", ImageView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    target.centerView = Utils.findRequiredViewAsType(source, R.id.match_center_view, "field 'centerView'", RelativeLayout.class);
    // The user and other views are looked up as plain View, so no class check applies to them.
    target.userView = Utils.findRequiredView(source, R.id.match_user_view, "field 'userView'");
    target.otherView = Utils.findRequiredView(source, R.id.match_other_view, "field 'otherView'");
    target.sendMessageIv = Utils.findRequiredViewAsType(source, R.id.send_message_iv, "field 'sendMessageIv'", ImageView.class);
    // The label "method 'onClick'" only appears in the exception message when layout_send is
    // absent.
    view = Utils.findRequiredView(source, R.id.layout_send, "method 'onClick'");
    layoutSendView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's re-enable
    // step has run on the main thread, so a fast double tap sends one doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Captures the constructor's target parameter, not this.target, so clearing this.target in
        // unbind() does not stop clicks. Only removing the listener does.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.macth_close, "method 'onClick'");
    matchCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The five message-template rows below repeat the same pattern. Only the id and the field that
    // stores the view differ.
    view = Utils.findRequiredView(source, R.id.layout_msg_temple_hi, "method 'onClick'");
    msgTempleHiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_msg_temple_hry, "method 'onClick'");
    msgTempleHryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_msg_temple_hello, "method 'onClick'");
    msgTempleHelloView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_msg_temple_more_1, "method 'onClick'");
    msgTempleMore1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_msg_temple_more_2, "method 'onClick'");
    msgTempleMore2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Must run on the main thread, once, after a constructor that completed. A constructor that
   * threw leaves some click fields null, and those would fail here.
   */
  @Override
  @CallSuper
  public void unbind() {
    FriendAcceptedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field first makes any later call hit the "already cleared" exception.
    this.target = null;

    target.mLayoutRoot = null;
    target.topBar = null;
    target.mEtChat = null;
    target.mLayoutChatBox = null;
    target.mTvMsgTempleHi = null;
    target.mTvMsgTempleHry = null;
    target.mTvMsgTempleHello = null;
    target.mTvMsgTempleMore1 = null;
    target.mTvMsgTempleMore2 = null;
    target.userPhoto = null;
    target.userPartnerPhoto = null;
    target.otherPhoto = null;
    target.otherPartnerPhoto = null;
    target.matchBg = null;
    target.matchTitle = null;
    target.matchStarIv = null;
    target.matchStarSmallIv = null;
    target.bottomLayout = null;
    target.centerView = null;
    target.userView = null;
    target.otherView = null;
    target.sendMessageIv = null;

    // Removing each listener drops its closure, which holds the activity, so the views no longer
    // keep the activity reachable through these listeners.
    layoutSendView.setOnClickListener(null);
    layoutSendView = null;
    matchCloseView.setOnClickListener(null);
    matchCloseView = null;
    msgTempleHiView.setOnClickListener(null);
    msgTempleHiView = null;
    msgTempleHryView.setOnClickListener(null);
    msgTempleHryView = null;
    msgTempleHelloView.setOnClickListener(null);
    msgTempleHelloView = null;
    msgTempleMore1View.setOnClickListener(null);
    msgTempleMore1View = null;
    msgTempleMore2View.setOnClickListener(null);
    msgTempleMore2View = null;
  }
}
