/*
 * Connects SeekingViewActivity's annotated fields and its click handler to the views of a given
 * root view, and later disconnects them. The constructor looks up each of the ten views by id,
 * casts it to the field's type and stores it on the activity. It gives the close, more, pass and
 * join views a debouncing click listener that forwards to onViewClicked. unbind reverses this: it
 * clears the activity's view fields and removes the four listeners. It can run only once per
 * binding.
 */
package com.calnodor.unicorn.module.main.hunters;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.indicator.PagerIndicatorView;

import datingorhookup.theunicorn.threesomechat.R;

public class SeekingViewActivity_ViewBinding implements Unbinder
{
    /**
     * Becomes null in unbind, which is how a second unbind call is detected.
     */
    private SeekingViewActivity target;

    /**
     * The four clickable views are kept here only so that unbind can remove their listeners.
     */
    private View closeView;

    private View moreView;

    private View passView;

    private View joinLayoutView;

    @UiThread
    public SeekingViewActivity_ViewBinding(SeekingViewActivity target, View source)
    {
        this.target = target;

        View view;
        // ButterKnife's required-view lookup fails with an exception naming the field when the id
        // is missing or has the wrong type, so the layout must contain every bound id.
        target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", PagerIndicatorView.class);
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onViewClicked'");
        target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
        closeView = view;
        // The debouncing listener ignores further clicks that arrive before the current one has
        // been handled, so a double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_more, "field 'mIvMore' and method 'onViewClicked'");
        target.mIvMore = Utils.castView(view, R.id.iv_more, "field 'mIvMore'", ImageView.class);
        moreView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_pass, "field 'mIvPass' and method 'onViewClicked'");
        target.mIvPass = Utils.castView(view, R.id.iv_pass, "field 'mIvPass'", ImageView.class);
        passView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        // Icon, label and spinner are bound without listeners; only the surrounding layout_join
        // view receives join taps.
        target.mIvJoin = Utils.findRequiredViewAsType(source, R.id.iv_join, "field 'mIvJoin'", ImageView.class);
        target.mTvJoin = Utils.findRequiredViewAsType(source, R.id.tv_join, "field 'mTvJoin'", FontBoldTextView.class);
        target.mPbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'mPbLoading'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.layout_join, "field 'mLayoutJoin' and method 'onViewClicked'");
        target.mLayoutJoin = Utils.castView(view, R.id.layout_join, "field 'mLayoutJoin'", RelativeLayout.class);
        joinLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        SeekingViewActivity target = this.target;
        if (target == null)
        {
            // Calling unbind a second time throws instead of passing silently.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing the view fields means the activity holds no views after unbinding. Any later
        // use of these fields in the activity will find null.
        target.mLayoutRoot = null;
        target.mRecyclerView = null;
        target.mIndicator = null;
        target.mIvClose = null;
        target.mIvMore = null;
        target.mIvPass = null;
        target.mIvJoin = null;
        target.mTvJoin = null;
        target.mPbLoading = null;
        target.mLayoutJoin = null;

        // Removing each listener drops its reference to the activity, so the views no longer point
        // back to it.
        closeView.setOnClickListener(null);
        closeView = null;
        moreView.setOnClickListener(null);
        moreView = null;
        passView.setOnClickListener(null);
        passView = null;
        joinLayoutView.setOnClickListener(null);
        joinLayoutView = null;
    }
}
