/*
 * Connects GroupChatActivity's fields to the views of its layout through ButterKnife. The
 * constructor looks up and casts each view by id. It then gives four views debounced listeners
 * that all funnel into the activity's single onClick: send message, more, avatar and the left
 * header area. unbind() reverses this in one pass: it clears the activity's view fields, detaches
 * those four listeners and drops the references kept here. It may be called only once.
 */
package com.calnodor.unicorn.module.main.chats;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.AvatarView;
import com.calnodor.unicorn.widgets.custom.button.record.VoiceRecordView;
import com.calnodor.unicorn.widgets.custom.font.FontBlackTextView;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontMediueTextView;

import datingorhookup.theunicorn.threesomechat.R;

public class GroupChatActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind() as the guard against a second call; until then the bound views and
   * their listeners keep this activity reachable.
   */
  private GroupChatActivity target;

  private View sendMsgView;

  private View moreView;

  private View avatarView;

  /**
   * layout_left has no field in the activity. iv_left is bound as a plain field with no listener,
   * so taps on the left side are handled through this container view, and this reference exists so
   * unbind() can detach it.
   */
  private View leftLayoutView;

  @UiThread
  public GroupChatActivity_ViewBinding(final GroupChatActivity target, View source) {
    this.target = target;

    View view;
    // A lookup throws IllegalStateException at bind time if its id is missing from source or the
    // found view is not of the requested class. The quoted field name appears in that error.
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
    target.mLayoutIMConnectStatus = Utils.findRequiredViewAsType(source, R.id.layout_im_connect_status, "field 'mLayoutIMConnectStatus'", RelativeLayout.class);
    target.mTvIMConnectStatus = Utils.findRequiredViewAsType(source, R.id.tv_im_connect_status, "field 'mTvIMConnectStatus'", FontBlackTextView.class);
    target.mLayoutGroupChatChatbox = Utils.findRequiredViewAsType(source, R.id.layout_group_chat_chatbox, "field 'mLayoutGroupChatChatbox'", LinearLayout.class);
    target.mIvSendVoice = Utils.findRequiredViewAsType(source, R.id.iv_send_voice, "field 'mIvSendVoice'", ImageView.class);
    // Each field that is also a click target is resolved once with findRequiredView. It is then
    // type-checked by castView under the same id, so the field and the listener refer to the same
    // view.
    view = Utils.findRequiredView(source, R.id.iv_send_msg, "field 'mIvSendMsg' and method 'onClick'");
    target.mIvSendMsg = Utils.castView(view, R.id.iv_send_msg, "field 'mIvSendMsg'", ImageView.class);
    sendMsgView = view;
    // Every listener forwards the tapped view unchanged. onClick must tell iv_send_msg, iv_more,
    // iv_avatar and layout_left apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'mIvMore' and method 'onClick'");
    target.mIvMore = Utils.castView(view, R.id.iv_more, "field 'mIvMore'", ImageView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIvLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'mIvLeft'", ImageView.class);
    target.mLayoutRecordAudio = Utils.findRequiredViewAsType(source, R.id.layout_record_audio, "field 'mLayoutRecordAudio'", FrameLayout.class);
    target.mLayoutRecordAudioCancelTip = Utils.findRequiredViewAsType(source, R.id.layout_record_audio_cancel_tip, "field 'mLayoutRecordAudioCancelTip'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'onClick'");
    target.mIvAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mIvAvatar'", AvatarView.class);
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'mTvGroupName'", FontBoldTextView.class);
    target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layout_msg_content, "field 'mLayoutContent'", RelativeLayout.class);
    target.mLayoutChatBox = Utils.findRequiredViewAsType(source, R.id.layout_chat_box, "field 'mLayoutChatBox'", FrameLayout.class);
    target.mTvTipNoMsg = Utils.findRequiredViewAsType(source, R.id.tv_tip_no_msg, "field 'mTvTipNoMsg'", FontMediueTextView.class);
    target.mVoiceRecordView = Utils.findRequiredViewAsType(source, R.id.voice_record_view, "field 'mVoiceRecordView'", VoiceRecordView.class);
    // This view takes a click without being stored on the activity, so no castView step is needed.
    view = Utils.findRequiredView(source, R.id.layout_left, "method 'onClick'");
    leftLayoutView = view;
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
    // The local copy lets the fields be cleared after this.target is set to null. Nulling
    // this.target first means any later call throws instead of running again.
    GroupChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutRoot = null;
    target.mLayoutIMConnectStatus = null;
    target.mTvIMConnectStatus = null;
    target.mLayoutGroupChatChatbox = null;
    target.mIvSendVoice = null;
    target.mIvSendMsg = null;
    target.mIvMore = null;
    target.mIvLeft = null;
    target.mLayoutRecordAudio = null;
    target.mLayoutRecordAudioCancelTip = null;
    target.mIvAvatar = null;
    target.mTvGroupName = null;
    target.mLayoutContent = null;
    target.mLayoutChatBox = null;
    target.mTvTipNoMsg = null;
    target.mVoiceRecordView = null;

    // Each listener's anonymous class captures the activity, so it is removed here. Otherwise a
    // view that outlives the binding would still hold the activity.
    sendMsgView.setOnClickListener(null);
    sendMsgView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    avatarView.setOnClickListener(null);
    avatarView = null;
    leftLayoutView.setOnClickListener(null);
    leftLayoutView = null;
  }
}
