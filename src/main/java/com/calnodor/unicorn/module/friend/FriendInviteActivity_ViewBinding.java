/*
 * Connects FriendInviteActivity's annotated view fields to views found under the given root and
 * routes the cancel, done and search-cancel clicks to its onClick. Each lookup throws an exception
 * naming the field if the id is missing or has the wrong type. unbind reverses all of this and may
 * be called only once.
 */
package com.calnodor.unicorn.module.friend;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontEditText;
import com.calnodor.unicorn.widgets.custom.font.FontMediueTextView;

import datingorhookup.theunicorn.threesomechat.R;

public class FriendInviteActivity_ViewBinding implements Unbinder {
    private FriendInviteActivity target;

    /**
     * Kept so unbind can detach the click listeners after the activity's fields are cleared.
     */
    private View viewCancel;
    private View viewDone;
    private View viewCancelSearch;

    @UiThread
    public FriendInviteActivity_ViewBinding(final FriendInviteActivity target, View source) {
        this.target = target;

        View view;
        target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onClick'");
        target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", FontMediueTextView.class);
        viewCancel = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap on a bound
        // button reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", FontBoldTextView.class);
        view = Utils.findRequiredView(source, R.id.tv_done, "field 'mTvDone' and method 'onClick'");
        target.mTvDone = Utils.castView(view, R.id.tv_done, "field 'mTvDone'", FontMediueTextView.class);
        viewDone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", FontEditText.class);
        target.mTvResults = Utils.findRequiredViewAsType(source, R.id.tv_results, "field 'mTvResults'", FontMediueTextView.class);
        target.mTvFriends = Utils.findRequiredViewAsType(source, R.id.tv_friends, "field 'mTvFriends'", FontBoldTextView.class);
        target.mLayoutSearch = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'mLayoutSearch'", RelativeLayout.class);
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", RelativeLayout.class);
        target.mIvSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'mIvSearch'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel_search, "field 'mTvCancelSearch' and method 'onClick'");
        target.mTvCancelSearch = Utils.castView(view, R.id.tv_cancel_search, "field 'mTvCancelSearch'", FontMediueTextView.class);
        viewCancelSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Bound last, after all three click views; the activity's null checks on other views do
        // not cover this one.
        target.mLayoutResult = Utils.findRequiredViewAsType(source, R.id.layout_result, "field 'mLayoutResult'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FriendInviteActivity target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes the check above reject any later call.
        this.target = null;

        // Nulled fields are what the activity's null checks in updateResultCount,
        // updateSearchBackground and the friend-count handler test for.
        target.mLayoutRoot = null;
        target.mTvCancel = null;
        target.mTvTitle = null;
        target.mTvDone = null;
        target.mEtSearch = null;
        target.mTvResults = null;
        target.mTvFriends = null;
        target.mLayoutSearch = null;
        target.mTopBar = null;
        target.mIvSearch = null;
        target.mTvCancelSearch = null;
        target.mLayoutResult = null;

        // Removing the listeners stops clicks from reaching the activity once the bindings are
        // gone.
        viewCancel.setOnClickListener(null);
        viewCancel = null;
        viewDone.setOnClickListener(null);
        viewDone = null;
        viewCancelSearch.setOnClickListener(null);
        viewCancelSearch = null;
    }
}
