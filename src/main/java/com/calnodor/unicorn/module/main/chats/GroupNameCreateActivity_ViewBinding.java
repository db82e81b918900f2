/*
 * Connects GroupNameCreateActivity's annotated fields to its layout through ButterKnife. The clear
 * icon and the Done text get debounced click listeners that both call the activity's onClick,
 * which tells them apart by id. unbind() clears the fields and detaches both listeners, and may
 * run only once.
 */
package com.calnodor.unicorn.module.main.chats;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.TopBar;
import com.calnodor.unicorn.widgets.custom.font.FontMediueTextView;
import com.calnodor.unicorn.widgets.custom.font.FontRegularEditText;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;

import datingorhookup.theunicorn.threesomechat.R;

public class GroupNameCreateActivity_ViewBinding implements Unbinder {
  private GroupNameCreateActivity target;

  /**
   * The clear icon and the Done view are kept here only so unbind() can remove their listeners,
   * which capture the activity.
   */
  private View clearView;

  private View doneView;

  @UiThread
  public GroupNameCreateActivity_ViewBinding(final GroupNameCreateActivity target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mLayoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'mLayoutTop'", RelativeLayout.class);
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", FontRegularEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'mIvClear' and method 'onClick'");
    target.mIvClear = Utils.castView(view, R.id.iv_clear, "field 'mIvClear'", ImageView.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvWordNum = Utils.findRequiredViewAsType(source, R.id.tv_word_num, "field 'mTvWordNum'", FontRegularTextView.class);
    // view_line is stored as a plain View, so findRequiredView is enough and no type check is
    // done.
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    view = Utils.findRequiredView(source, R.id.tv_done, "field 'mTvDone' and method 'onClick'");
    target.mTvDone = Utils.castView(view, R.id.tv_done, "field 'mTvDone'", FontMediueTextView.class);
    doneView = view;
    // The activity's setDoneEnabled(false) disables this view, so taps on a disabled Done never
    // reach the listener.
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
    GroupNameCreateActivity target = this.target;
    // Nulling this.target before the fields makes any second unbind() fail fast with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mLayoutTop = null;
    target.mLayoutRoot = null;
    target.mEtName = null;
    target.mIvClear = null;
    target.mTvWordNum = null;
    target.mViewLine = null;
    target.mTvDone = null;

    // Dropping the listeners breaks the link from the views back to the activity.
    clearView.setOnClickListener(null);
    clearView = null;
    doneView.setOnClickListener(null);
    doneView = null;
  }
}
