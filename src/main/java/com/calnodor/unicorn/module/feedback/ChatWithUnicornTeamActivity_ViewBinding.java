/*
 * Binds four views of the team chat screen into ChatWithUnicornTeamActivity fields and attaches a
 * debounced click listener on the left header that calls the activity's no-argument onClick.
 * unbind nulls the fields and removes that listener, and it works only once per binding.
 */
package com.calnodor.unicorn.module.feedback;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.AvatarView;

import datingorhookup.theunicorn.threesomechat.R;

public class ChatWithUnicornTeamActivity_ViewBinding implements Unbinder {
  private ChatWithUnicornTeamActivity target;

  /**
   * The left header has no field on the activity, so this reference is the only way unbind can
   * reach it to remove the listener.
   */
  private View viewLayoutLeft;

  @UiThread
  public ChatWithUnicornTeamActivity_ViewBinding(final ChatWithUnicornTeamActivity target,
      View source) {
    this.target = target;

    View view;
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_chat, "field 'mRecyclerView'", RecyclerView.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", AvatarView.class);
    target.mLayoutMsgContent = Utils.findRequiredViewAsType(source, R.id.layout_msg_content, "field 'mLayoutMsgContent'", RelativeLayout.class);
    // Looked up only to attach the listener, so it is never cast or assigned to the target.
    view = Utils.findRequiredView(source, R.id.layout_left, "method 'onClick'");
    viewLayoutLeft = view;
    // The debouncing listener drops a repeat tap that arrives before it re-enables, so a double
    // tap calls finish through onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatWithUnicornTeamActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeated unbind call throw at the check above.
    this.target = null;

    target.mLayoutRoot = null;
    target.mRecyclerView = null;
    target.mIvAvatar = null;
    target.mLayoutMsgContent = null;

    // The listener captures the activity, so detaching it releases that reference from the view.
    viewLayoutLeft.setOnClickListener(null);
    viewLayoutLeft = null;
  }
}
