/*
 * Connects MatchActivity's view fields and click handling to an inflated layout, and undoes that
 * connection later. The constructor looks up each required view by id in the source view and
 * stores it directly into the activity's fields. Seven clickable views get a debouncing listener
 * that forwards to the activity's single onClick method, and each is also kept in a field here so
 * its listener can be removed. The binding must be unbound at most once, because a second unbind
 * call throws.
 */
package com.calnodor.unicorn.module.match;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.font.FontEditText;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;
import com.calnodor.unicorn.widgets.custom.image.RoundImageView;

import datingorhookup.theunicorn.threesomechat.R;

public class MatchActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind. Null afterwards, which is how a repeated unbind is
   * detected.
   */
  private MatchActivity target;

  /**
   * Each clickable view is kept only so unbind can detach its listener, because the activity does
   * not hold a field for it.
   */
  private View closeButton;

  private View msgTempleHiLayout;

  private View msgTempleHryLayout;

  private View msgTempleHelloLayout;

  private View msgTempleMore1Layout;

  private View msgTempleMore2Layout;

  private View sendLayout;

  /**
   * Every lookup is required: if an id is missing from the layout or has the wrong type, binding
   * fails at once, and the quoted description names the field or method involved.
   */
  @UiThread
  public MatchActivity_ViewBinding(MatchActivity target, View source) {
    this.target = target;

    // This local is reused for each clickable view in turn. Every view is stored in its field
    // before its listener is attached.
    View view;
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
    target.mLayoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'mLayoutContainer'", RelativeLayout.class);
    target.mIvAvatarUnicornBig = Utils.findRequiredViewAsType(source, R.id.iv_avatar_unicorn_big, "field 'mIvAvatarUnicornBig'", RoundImageView.class);
    target.mLayoutAvatarBig = Utils.findRequiredViewAsType(source, R.id.layout_avatar_big, "field 'mLayoutAvatarBig'", FrameLayout.class);
    target.mLayoutUnicorn = Utils.findRequiredViewAsType(source, R.id.layout_unicorn, "field 'mLayoutUnicorn'", FrameLayout.class);
    target.mLayoutCoupleP1 = Utils.findRequiredViewAsType(source, R.id.layout_couple_p1, "field 'mLayoutCoupleP1'", FrameLayout.class);
    target.mLayoutCoupleP2 = Utils.findRequiredViewAsType(source, R.id.layout_couple_p2, "field 'mLayoutCoupleP2'", FrameLayout.class);
    target.mIvAvatarCouple1Big = Utils.findRequiredViewAsType(source, R.id.iv_avatar_couple_1_big, "field 'mIvAvatarCouple1Big'", RoundImageView.class);
    target.mIvAvatarCouple2Big = Utils.findRequiredViewAsType(source, R.id.iv_avatar_couple_2_big, "field 'mIvAvatarCouple2Big'", RoundImageView.class);
    target.mLayoutCouple = Utils.findRequiredViewAsType(source, R.id.layout_couple, "field 'mLayoutCouple'", FrameLayout.class);
    target.mLayoutChatBox = Utils.findRequiredViewAsType(source, R.id.layout_chat_box, "field 'mLayoutChatBox'", RelativeLayout.class);
    target.mEtChat = Utils.findRequiredViewAsType(source, R.id.et_chat, "field 'mEtChat'", FontEditText.class);
    target.mTvMsgTempleHi = Utils.findRequiredViewAsType(source, R.id.tv_msg_temple_hi, "field 'mTvMsgTempleHi'", FontRegularTextView.class);
    target.mTvMsgTempleHry = Utils.findRequiredViewAsType(source, R.id.tv_msg_temple_hry, "field 'mTvMsgTempleHry'", FontRegularTextView.class);
    target.mTvMsgTempleHello = Utils.findRequiredViewAsType(source, R.id.tv_msg_temple_hello, "field 'mTvMsgTempleHello'", FontRegularTextView.class);
    target.mTvMsgTempleMore1 = Utils.findRequiredViewAsType(source, R.id.tv_msg_temple_more_1, "field 'mTvMsgTempleMore1'", FontRegularTextView.class);
    target.mTvMsgTempleMore2 = Utils.findRequiredViewAsType(source, R.id.tv_msg_temple_more_2, "field 'mTvMsgTempleMore2'", FontRegularTextView.class);
    // All seven click targets call the same target.onClick(v), so the activity must tell them
    // apart with v.getId().
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    closeButton = view;
    // The debouncing listener drops a repeated click that arrives before the previous one has been
    // handled, so fast double taps reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_msg_temple_hi, "method 'onClick'");
    msgTempleHiLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_msg_temple_hry, "method 'onClick'");
    msgTempleHryLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_msg_temple_hello, "method 'onClick'");
    msgTempleHelloLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_msg_temple_more_1, "method 'onClick'");
    msgTempleMore1Layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_msg_temple_more_2, "method 'onClick'");
    msgTempleMore2Layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_send, "method 'onClick'");
    sendLayout = view;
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
    // The target is read into a local and the field is cleared before any other work. A second
    // call therefore sees null and throws instead of clearing twice.
    MatchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these references lets the activity outlive its views without keeping the view tree
    // alive through its fields.
    target.mLayoutRoot = null;
    target.mLayoutContainer = null;
    target.mIvAvatarUnicornBig = null;
    target.mLayoutAvatarBig = null;
    target.mLayoutUnicorn = null;
    target.mLayoutCoupleP1 = null;
    target.mLayoutCoupleP2 = null;
    target.mIvAvatarCouple1Big = null;
    target.mIvAvatarCouple2Big = null;
    target.mLayoutCouple = null;
    target.mLayoutChatBox = null;
    target.mEtChat = null;
    target.mTvMsgTempleHi = null;
    target.mTvMsgTempleHry = null;
    target.mTvMsgTempleHello = null;
    target.mTvMsgTempleMore1 = null;
    target.mTvMsgTempleMore2 = null;

    // The anonymous listeners capture the activity. Removing them keeps a view that outlives the
    // binding from still calling into it.
    closeButton.setOnClickListener(null);
    closeButton = null;
    msgTempleHiLayout.setOnClickListener(null);
    msgTempleHiLayout = null;
    msgTempleHryLayout.setOnClickListener(null);
    msgTempleHryLayout = null;
    msgTempleHelloLayout.setOnClickListener(null);
    msgTempleHelloLayout = null;
    msgTempleMore1Layout.setOnClickListener(null);
    msgTempleMore1Layout = null;
    msgTempleMore2Layout.setOnClickListener(null);
    msgTempleMore2Layout = null;
    sendLayout.setOnClickListener(null);
    sendLayout = null;
  }
}
