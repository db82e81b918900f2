/*
 * Binds the notifications fragment's views from an inflated root into the fragment's fields and
 * connects two clickable views to the fragment's onClick handler, with unbind undoing both steps.
 * Each view is looked up by id through ButterKnife's Utils, which throws if the layout lacks the
 * id or the view has the wrong type, so the layout must contain every id listed here. The two
 * clickable views are also kept in this object so unbind can detach their listeners, and unbind
 * may run only once per binding.
 */
package com.calnodor.unicorn.module.main.connections;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.calnodor.unicorn.widgets.custom.AvatarView;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontMediueTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

public class NotificationsFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null marks the bindings as already cleared.
     */
    private NotificationsFragment target;

    /**
     * Kept only so unbind can remove the click listener set on this view.
     */
    private View avatarView;
    private View boostView;

    @UiThread
    public NotificationsFragment_ViewBinding(final NotificationsFragment target, View source) {
        this.target = target;

        target.mLayoutTopOp = Utils.findRequiredViewAsType(source, R.id.layout_top_op, "field 'mLayoutTopOp'", RelativeLayout.class);
        target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mLayoutNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'mLayoutNoData'", LinearLayout.class);
        target.mTvNoDataTitle = Utils.findRequiredViewAsType(source, R.id.tv_no_data_title, "field 'mTvNoDataTitle'", FontSemiBoldTextView.class);
        target.mTvNoDataInfo = Utils.findRequiredViewAsType(source, R.id.tv_no_data_info, "field 'mTvNoDataInfo'", FontMediueTextView.class);
        // Found as a plain View first so the same reference can be cast into the field, kept for
        // unbind and given a listener; the description string names both uses for the error
        // message.
        View view = Utils.findRequiredView(source, R.id.avatar_view, "field 'mAvatarView' and method 'onClick'");
        target.mAvatarView = Utils.castView(view, R.id.avatar_view, "field 'mAvatarView'", AvatarView.class);
        avatarView = view;
        // The debouncing listener drops repeated clicks that arrive in quick succession; the
        // clicked view is forwarded so the fragment's single onClick can tell the avatar and boost
        // views apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", FontBoldTextView.class);
        // No cast is needed here, so any view type is accepted for this id.
        target.mDividerLine = Utils.findRequiredView(source, R.id.divider_line, "field 'mDividerLine'");
        view = Utils.findRequiredView(source, R.id.tv_boost_my_profile, "field 'mTvBoostMyProfile' and method 'onClick'");
        target.mTvBoostMyProfile = Utils.castView(view, R.id.tv_boost_my_profile, "field 'mTvBoostMyProfile'", FontSemiBoldTextView.class);
        boostView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NotificationsFragment target = this.target;
        // A second unbind call throws instead of failing on the already-nulled fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLayoutTopOp = null;
        target.mLayoutRoot = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mLayoutNoData = null;
        target.mTvNoDataTitle = null;
        target.mTvNoDataInfo = null;
        target.mAvatarView = null;
        target.mTvTitle = null;
        target.mDividerLine = null;
        target.mTvBoostMyProfile = null;

        // The anonymous listeners capture target, so removing them stops the views from keeping
        // the fragment reachable after unbind.
        avatarView.setOnClickListener(null);
        avatarView = null;
        boostView.setOnClickListener(null);
        boostView = null;
    }
}
