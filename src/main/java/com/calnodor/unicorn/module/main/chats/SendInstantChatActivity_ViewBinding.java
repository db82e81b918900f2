/*
 * Connects the views of an inflated layout to fields of a SendInstantChatActivity, and sends
 * clicks on three of those views to its onClick; unbind later undoes all of this. The constructor
 * looks up each required id in source, casts it to the field's type, and keeps the three clickable
 * views so unbind can detach their listeners. The target field also acts as a state flag: it is
 * non-null while bound and null afterwards. Because of that, unbind may be called only once, and
 * only after the constructor has finished.
 */
package com.calnodor.unicorn.module.main.chats;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontEditText;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;

import datingorhookup.theunicorn.threesomechat.R;

public class SendInstantChatActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which clears it and later relies on null to reject a
   * second call.
   */
  private SendInstantChatActivity target;

  /**
   * Held only so unbind can remove the click listener; the same view is also stored as
   * target.closeIv.
   */
  private View closeView;

  private View sendMessageView;

  /**
   * The activity has no field for this view, so the binding keeps the only reference, used for its
   * listener.
   */
  private View numLayoutView;

  @UiThread
  public SendInstantChatActivity_ViewBinding(final SendInstantChatActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if source lacks the id or the view is not of the given class;
    // the quoted text names the field in that error.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.send_instantchat_close, "field 'closeIv' and method 'onClick'");
    target.closeIv = Utils.castView(view, R.id.send_instantchat_close, "field 'closeIv'", ImageView.class);
    closeView = view;
    // The debouncing listener drops repeat clicks that arrive before it re-enables itself, so a
    // burst of taps does not reach onClick several times at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three listeners call the same onClick, so the activity has to tell the views apart
        // by v's id.
        target.onClick(v);
      }
    });
    target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.send_instantchat_viewpager, "field 'viewPager2'", ViewPager2.class);
    target.instantChatNumTv = Utils.findRequiredViewAsType(source, R.id.send_instantchat_num, "field 'instantChatNumTv'", FontBoldTextView.class);
    target.instantChatNumTipsTv = Utils.findRequiredViewAsType(source, R.id.send_instantchat_num_tips, "field 'instantChatNumTipsTv'", FontRegularTextView.class);
    target.instantChatNumTipsPlaceTv = Utils.findRequiredViewAsType(source, R.id.send_instantchat_num_tips_place, "field 'instantChatNumTipsPlaceTv'", FontRegularTextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.send_instant_chat_name, "field 'nameTv'", FontBoldTextView.class);
    target.ageTv = Utils.findRequiredViewAsType(source, R.id.send_instant_chat_age, "field 'ageTv'", FontRegularTextView.class);
    view = Utils.findRequiredView(source, R.id.send_instantchat_send_message, "field 'sendMessage' and method 'onClick'");
    target.sendMessage = Utils.castView(view, R.id.send_instantchat_send_message, "field 'sendMessage'", ImageView.class);
    sendMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.chatMessage = Utils.findRequiredViewAsType(source, R.id.edittext_chat_message, "field 'chatMessage'", FontEditText.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'rootLayout'", LinearLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    target.instantChatNumLayout = Utils.findRequiredViewAsType(source, R.id.instant_chat_num_tips_layout, "field 'instantChatNumLayout'", LinearLayout.class);
    // Only a listener is attached here, so the view is found without a cast.
    view = Utils.findRequiredView(source, R.id.top_bar_instantchat_num_layout, "method 'onClick'");
    numLayoutView = view;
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
    SendInstantChatActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the view fields, so the guard above trips on any later call even
    // if a step below fails.
    this.target = null;

    // Nulling these fields lets the activity stop holding view references once its layout is gone.
    target.mTopBar = null;
    target.closeIv = null;
    target.viewPager2 = null;
    target.instantChatNumTv = null;
    target.instantChatNumTipsTv = null;
    target.instantChatNumTipsPlaceTv = null;
    target.nameTv = null;
    target.ageTv = null;
    target.sendMessage = null;
    target.chatMessage = null;
    target.rootLayout = null;
    target.bottomLayout = null;
    target.instantChatNumLayout = null;

    // The anonymous listeners capture target, so removing them breaks the path from each view back
    // to the activity.
    closeView.setOnClickListener(null);
    closeView = null;
    sendMessageView.setOnClickListener(null);
    sendMessageView = null;
    numLayoutView.setOnClickListener(null);
    numLayoutView = null;
  }
}
