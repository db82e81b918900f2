/*
 * Connects GroupNameEditActivity's annotated fields to the views in its layout and routes clicks
 * on the clear icon to onViewClicked. The constructor looks up each view by id and assigns it to
 * the activity, keeping a reference to the clear icon so its listener can be removed later. unbind
 * nulls those fields and the listener. Calling unbind a second time throws, because the target has
 * already been cleared.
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

import com.calnodor.unicorn.widgets.custom.BottomBtnLayout;
import com.calnodor.unicorn.widgets.custom.TopBar;
import com.calnodor.unicorn.widgets.custom.font.FontRegularEditText;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;

import datingorhookup.theunicorn.threesomechat.R;

public class GroupNameEditActivity_ViewBinding implements Unbinder {
  private GroupNameEditActivity target;

  private View clearView;

  @UiThread
  public GroupNameEditActivity_ViewBinding(final GroupNameEditActivity target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", FontRegularEditText.class);
    // The clear icon is looked up once and used both for the field and for the click listener. The
    // description string names both uses, so a missing view reports what needed it.
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'mIvClear' and method 'onViewClicked'");
    target.mIvClear = Utils.castView(view, R.id.iv_clear, "field 'mIvClear'", ImageView.class);
    clearView = view;
    // The debouncing listener drops clicks that arrive in rapid succession, so a double tap clears
    // the field only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTvWordNum = Utils.findRequiredViewAsType(source, R.id.tv_word_num, "field 'mTvWordNum'", FontRegularTextView.class);
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", BottomBtnLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupNameEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind fails at the check above instead of touching
    // the activity again.
    this.target = null;

    target.mTopBar = null;
    target.mLayoutRoot = null;
    target.mEtName = null;
    target.mIvClear = null;
    target.mTvWordNum = null;
    target.mViewLine = null;
    target.mLayoutBottom = null;

    // Detaching the listener releases its captured reference to the activity.
    clearView.setOnClickListener(null);
    clearView = null;
  }
}
