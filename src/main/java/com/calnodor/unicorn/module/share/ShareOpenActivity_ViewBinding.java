/*
 * Connects ShareOpenActivity's view fields to views in an inflated layout and routes its two
 * button clicks to target.onClick. The constructor looks up each id in source through
 * ButterKnife's Utils, which throws when a view is missing or of the wrong type. The two clickable
 * views are also kept so unbind can detach their listeners. unbind works once: it nulls the
 * activity's view fields and listeners, and a second call throws.
 */
package com.calnodor.unicorn.module.share;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.draggableview.VerticalDraggableView;
import com.calnodor.unicorn.widgets.custom.font.FontMediueTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;
import com.calnodor.unicorn.widgets.custom.image.RoundImageView;

import datingorhookup.theunicorn.threesomechat.R;

public class ShareOpenActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the binding as already cleared.
     */
    private ShareOpenActivity target;

    /**
     * Kept only so unbind can remove their click listeners.
     */
    private View viewAddFriend;
    private View viewLinkAsMyPartner;

    @UiThread
    public ShareOpenActivity_ViewBinding(final ShareOpenActivity target, View source) {
        this.target = target;

        View view;
        target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", LinearLayout.class);
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", RoundImageView.class);
        target.mTvNameAndAge = Utils.findRequiredViewAsType(source, R.id.tv_name_and_age, "field 'mTvNameAndAge'", FontSemiBoldTextView.class);
        target.mTvShareOpenInfo = Utils.findRequiredViewAsType(source, R.id.tv_share_open_info, "field 'mTvShareOpenInfo'", FontMediueTextView.class);
        target.mIvAddFriend = Utils.findRequiredViewAsType(source, R.id.iv_add_friend, "field 'mIvAddFriend'", ImageView.class);
        target.mTvAddFriend = Utils.findRequiredViewAsType(source, R.id.tv_add_friend, "field 'mTvAddFriend'", FontSemiBoldTextView.class);
        // findRequiredView and castView are separate calls because the same view gets both a field
        // and a click listener.
        view = Utils.findRequiredView(source, R.id.layout_add_friend, "field 'mLayoutAddFriend' and method 'onClick'");
        target.mLayoutAddFriend = Utils.castView(view, R.id.layout_add_friend, "field 'mLayoutAddFriend'", FrameLayout.class);
        viewAddFriend = view;
        // ButterKnife's DebouncingOnClickListener drops clicks that arrive in quick succession,
        // which helps keep a double tap from starting two relationship requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mTvLinkAsMyPartner = Utils.findRequiredViewAsType(source, R.id.tv_link_as_my_partner, "field 'mTvLinkAsMyPartner'", FontSemiBoldTextView.class);
        view = Utils.findRequiredView(source, R.id.layout_link_as_my_partner, "field 'mLayoutLinkAsMyPartner' and method 'onClick'");
        target.mLayoutLinkAsMyPartner = Utils.castView(view, R.id.layout_link_as_my_partner, "field 'mLayoutLinkAsMyPartner'", FrameLayout.class);
        viewLinkAsMyPartner = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mLayoutInfo = Utils.findRequiredViewAsType(source, R.id.layout_info, "field 'mLayoutInfo'", LinearLayout.class);
        // dragView is assigned last, so it stays null until the whole constructor has run.
        target.dragView = Utils.findRequiredViewAsType(source, R.id.drag_view, "field 'dragView'", VerticalDraggableView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Local copy, since the field is cleared before the view fields are reset.
        ShareOpenActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the field first makes a repeated unbind hit the exception above.
        this.target = null;

        target.mLayoutRoot = null;
        target.mIvAvatar = null;
        target.mTvNameAndAge = null;
        target.mTvShareOpenInfo = null;
        target.mIvAddFriend = null;
        target.mTvAddFriend = null;
        target.mLayoutAddFriend = null;
        target.mTvLinkAsMyPartner = null;
        target.mLayoutLinkAsMyPartner = null;
        target.mLayoutInfo = null;
        target.dragView = null;

        // The anonymous listeners capture target, so removing them stops the released views from
        // keeping the activity reachable.
        this.viewAddFriend.setOnClickListener(null);
        this.viewAddFriend = null;
        this.viewLinkAsMyPartner.setOnClickListener(null);
        this.viewLinkAsMyPartner = null;
    }
}
