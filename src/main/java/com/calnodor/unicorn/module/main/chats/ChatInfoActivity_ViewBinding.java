/*
 * Fills the view fields of ChatInfoActivity from the given root view and routes taps on the invite
 * text to its onClick. Every lookup is required, so source must already hold all the listed ids.
 * Unbind then clears each field and detaches the click listener, and it may run only once. The
 * only state kept is the activity and the invite view, and unbind releases both.
 */
package com.calnodor.unicorn.module.main.chats;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.AvatarView;
import com.calnodor.unicorn.widgets.custom.CommonItemLayout;
import com.calnodor.unicorn.widgets.custom.TopBar;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontEditText;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

/**
 * Assigns the views of ChatInfoActivity and wires the invite text's click.
 */
public class ChatInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null here to detect a repeated call.
   */
  private ChatInfoActivity target;

  /**
   * The tv_invite view, kept so unbind can remove the click listener set on it.
   */
  private View inviteView;

  @UiThread
  public ChatInfoActivity_ViewBinding(final ChatInfoActivity target, View source) {
    this.target = target;

    // A reused local for the one view that needs both a field and a listener.
    View view;
    // Each required lookup throws if the id is absent from source or the view has another type,
    // and the quoted text names the field in that error.
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", LinearLayout.class);
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mEtChatName = Utils.findRequiredViewAsType(source, R.id.et_chat_name, "field 'mEtChatName'", FontEditText.class);
    target.mCilChatName = Utils.findRequiredViewAsType(source, R.id.cil_chat_name, "field 'mCilChatName'", CommonItemLayout.class);
    target.mCilMute = Utils.findRequiredViewAsType(source, R.id.cil_mute, "field 'mCilMute'", CommonItemLayout.class);
    target.mCilClearChatHistory = Utils.findRequiredViewAsType(source, R.id.cil_clear_chat_history, "field 'mCilClearChatHistory'", CommonItemLayout.class);
    target.mCilReportAndLeave = Utils.findRequiredViewAsType(source, R.id.cil_report_and_leave, "field 'mCilReportAndLeave'", CommonItemLayout.class);
    target.mCilLeaveChat = Utils.findRequiredViewAsType(source, R.id.cil_leave_chat, "field 'mCilLeaveChat'", CommonItemLayout.class);
    target.mCilCreateGroupChat = Utils.findRequiredViewAsType(source, R.id.cil_create_group_chat, "field 'mCilCreateGroupChat'", CommonItemLayout.class);
    target.mCilUnfriend = Utils.findRequiredViewAsType(source, R.id.cil_unfriend, "field 'mCilUnfriend'", CommonItemLayout.class);
    target.mLayoutItem = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'mLayoutItem'", LinearLayout.class);
    target.mLayout1v1P1 = Utils.findRequiredViewAsType(source, R.id.layout_1v1_p1, "field 'mLayout1v1P1'", RelativeLayout.class);
    target.mAvatarView1v1P1 = Utils.findRequiredViewAsType(source, R.id.avatar_view_1v1_p1, "field 'mAvatarView1v1P1'", AvatarView.class);
    target.mTvName1v1P1 = Utils.findRequiredViewAsType(source, R.id.tv_name_1v1_p1, "field 'mTvName1v1P1'", FontBoldTextView.class);
    target.mTvInfo1v1P1 = Utils.findRequiredViewAsType(source, R.id.tv_info_1v1_p1, "field 'mTvInfo1v1P1'", FontRegularTextView.class);
    target.mLayoutInvite = Utils.findRequiredViewAsType(source, R.id.layout_invite, "field 'mLayoutInvite'", RelativeLayout.class);
    // Found untyped first, so the same view can both be cast into mTvInvite and receive the click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_invite, "field 'mTvInvite' and method 'onClick'");
    // castView checks that the found view is a FontBoldTextView before it is assigned.
    target.mTvInvite = Utils.castView(view, R.id.tv_invite, "field 'mTvInvite'", FontBoldTextView.class);
    // Saving the view here lets unbind detach the listener after mTvInvite has been nulled.
    inviteView = view;
    // DebouncingOnClickListener drops taps that arrive before the previous click has been handled,
    // so fast double taps call onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the no-argument onClick, so the activity does not receive the tapped view.
        target.onClick();
      }
    });
    target.memberRecycle = Utils.findRequiredViewAsType(source, R.id.members_recycle_list, "field 'memberRecycle'", RecyclerView.class);
    target.mTvMembers = Utils.findRequiredViewAsType(source, R.id.tv_members, "field 'mTvMembers'", FontSemiBoldTextView.class);
    target.mLayoutInviteBg = Utils.findRequiredViewAsType(source, R.id.layout_invite_bg, "field 'mLayoutInviteBg'", FrameLayout.class);
    target.mSVMembers = Utils.findRequiredViewAsType(source, R.id.sv_members, "field 'mSVMembers'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatInfoActivity target = this.target;
    // Guards against a second unbind, which would find target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the guard above trips on any later call.
    this.target = null;

    target.mLayoutRoot = null;
    target.mTopBar = null;
    target.mEtChatName = null;
    target.mCilChatName = null;
    target.mCilMute = null;
    target.mCilClearChatHistory = null;
    target.mCilReportAndLeave = null;
    target.mCilLeaveChat = null;
    target.mCilCreateGroupChat = null;
    target.mCilUnfriend = null;
    target.mLayoutItem = null;
    target.mLayout1v1P1 = null;
    target.mAvatarView1v1P1 = null;
    target.mTvName1v1P1 = null;
    target.mTvInfo1v1P1 = null;
    target.mLayoutInvite = null;
    target.mTvInvite = null;
    target.memberRecycle = null;
    target.mTvMembers = null;
    target.mLayoutInviteBg = null;
    target.mSVMembers = null;

    // Detaching the listener stops a late tap from calling onClick on the released activity.
    inviteView.setOnClickListener(null);
    inviteView = null;
  }
}
