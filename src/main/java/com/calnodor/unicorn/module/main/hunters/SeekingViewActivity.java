/*
 * Shows a swipeable, looping pager of seeking cards for one group, with join and pass actions, and
 * closes with a slide-down animation. init reads the group id, start position, joined flag and
 * card list from the launch extras, then builds the page indicator, the snapping RecyclerView and
 * the join button. A scroll listener keeps the indicator on the page that fills most of the
 * screen. Joining is asynchronous: a click starts a GroupService request and shows a spinner, and
 * the ApplyJoinGroupSuccessEvent handler later clears it and redraws the button. Passing posts a
 * SeekingNotInterestedEvent, starts a pass request and closes the screen.
 */
package com.calnodor.unicorn.module.main.hunters;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseActivity;
import com.calnodor.unicorn.common.vp.LooperLayoutManager;
import com.calnodor.unicorn.entity.common.SeekingListItemBean;
import com.calnodor.unicorn.entity.event.ApplyJoinGroupSuccessEvent;
import com.calnodor.unicorn.entity.event.SeekingNotInterestedEvent;
import com.calnodor.unicorn.module.main.hunters.adapter.SeekingItemViewListAdapter;
import com.calnodor.unicorn.service.GroupService;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.indicator.PagerIndicatorView;

import datingorhookup.theunicorn.threesomechat.R;

import util.LogUtil;
import util.ResourceUtil;
import util.DisplayUtils;
import util.TextGradientUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import statusbar.StatusBarUtils;

import presenter.ActivityPresenter;
import presenter.Presenter;

import contract.ActivityView;

public class SeekingViewActivity extends BaseActivity implements ActivityView
{
    public Presenter presenter;

    /**
     * Group the join and pass requests refer to; if it is missing or empty, initData closes the
     * screen.
     */
    private String groupId;
    @BindView(R.id.layout_root)
    RelativeLayout mLayoutRoot;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.indicator)
    PagerIndicatorView mIndicator;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.iv_more)
    ImageView mIvMore;
    @BindView(R.id.iv_pass)
    ImageView mIvPass;
    @BindView(R.id.iv_join)
    ImageView mIvJoin;
    @BindView(R.id.tv_join)
    FontBoldTextView mTvJoin;
    @BindView(R.id.pb_loading)
    ProgressBar mPbLoading;
    @BindView(R.id.layout_join)
    RelativeLayout mLayoutJoin;
    /**
     * Drives refreshJoinButton, which shows the joined style and hides the pass icon when true. It
     * starts from the "is_joined" extra and is then set by each join result event.
     */
    private boolean joined;
    private ArrayList<SeekingListItemBean> seekingItems;
    private int initialPosition;
    private SeekingItemViewListAdapter adapter;
    private int screenWidth = 0;
    /**
     * Page the indicator currently marks. It changes only when the scroll listener sees a
     * different page cross the 80% or 20% edge thresholds.
     */
    private int currentIndex;
    /**
     * Set before a join request and cleared only by the result event, so repeated taps while
     * waiting send no duplicate requests.
     */
    private boolean joinInProgress;

    @Override
    public int getLayoutResource()
    {
        return R.layout.activity_seeking_view;
    }

    @Override
    public void initPresenter()
    {
        this.presenter = new ActivityPresenter(this);
    }

    private void getData()
    {

    }

    @Override
    public void init()
    {
        initView();
        initData();
        getData();
        setupTheme(UserSessionStore.getThemeMode());
    }

    @Override
    public void detachView()
    {
        if (presenter != null)
        {
            presenter.detachView();
        }
    }

    private void initView()
    {
        DisplayUtils.applyStatusBarPadding(this, mLayoutRoot);
    }

    private void setupExtras()
    {

    }

    private void initData()
    {
        Bundle extras = getIntent().getExtras();
        if (extras != null)
        {
            groupId = extras.getString("id", "");
            initialPosition = extras.getInt("position", 0);
            joined = extras.getBoolean("is_joined", false);
            seekingItems = extras.getParcelableArrayList("parcelable_list_obj");
        }

        // An empty id or an empty or missing list closes the screen and skips all setup. The
        // indicator and adapter code below can therefore assume at least one item.
        if (TextUtils.isEmpty(groupId) || seekingItems == null || seekingItems.size() <= 0)
        {
            finish();
            return;
        }

        setupIndicator();
        setupExtras();
        setupRecyclerView();

        // Draws the button from the joined flag taken from the extras, before any join result has
        // arrived.
        refreshJoinButton();
    }

    private void requestJoin()
    {
        // Guards requestJoin itself as well as the click handler, so one request is outstanding at
        // a time.
        if (joinInProgress)
        {
            return;
        }
        joinInProgress = true;
        // The spinner stays until onEventMainThread receives the result; no other path here hides
        // it.
        setJoinLoading(true);
        joinGroup(UserSessionStore.getUserMemberIdAsLong(), groupId);

        AppApplication.trackEventName("seeking_join_click");
    }


    private void setupIndicator()
    {
        if (mIndicator != null)
        {
            // When this returns true, the dark dot drawable marks the selected page; otherwise the
            // normal one does.
            if (UserSessionStore.isAlwaysAllowed())
            {
                mIndicator.setDot(seekingItems.size(), R.drawable.indicator_dot_n, R.drawable.indicator_dot_s_dark);
            } else
                mIndicator.setDot(seekingItems.size(), R.drawable.indicator_dot_n, R.drawable.indicator_dot_s);
            mIndicator.updateSelected(initialPosition);
        }
    }

    private void setupRecyclerView()
    {
        try
        {
            adapter = new SeekingItemViewListAdapter(this, seekingItems);

            // Removes any earlier listener so a repeated setup does not leave two listeners
            // updating the indicator.
            mRecyclerView.clearOnScrollListeners();
            mRecyclerView.setAdapter(adapter);

            screenWidth = DisplayUtils.getDisplayMetricsInfo(this).getWidth();

            PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
            // SnapHelper throws IllegalStateException if the RecyclerView already has a fling
            // listener; the surrounding catch logs that case instead of crashing.
            pagerSnapHelper.attachToRecyclerView(mRecyclerView);

            LooperLayoutManager layoutManager = new LooperLayoutManager(this);
            layoutManager.setLoopEnabled(true);
            layoutManager.setReversed(false);
            // Looping is on and the list opens on the page the caller passed as "position".
            layoutManager.setStartPosition(this.initialPosition);

            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
            {
                @Override
                public void onScrolled(RecyclerView recyclerView, int position, int top)
                {
                    super.onScrolled(recyclerView, position, top);
                    // Uses the right edge of the first visible page to decide which page dominates
                    // the screen.
                    int first = layoutManager.findFirstVisibleItemPosition();
                    View v = layoutManager.findViewByPosition(first);
                    // The indicator follows whichever page covers most of the screen
                    if (screenWidth != 0 && null != v)
                    {
                        // The ratio is the part of the screen that the first visible page still
                        // covers. With a width of 1080 and a right edge of 900, the ratio is about
                        // 0.83, so the first page is selected. With a right edge of 150, it is
                        // about 0.14, so the next page is selected. Between 0.2 and 0.8 the
                        // selection stays, which avoids flicker mid-swipe.
                        double d = (float) v.getRight() / screenWidth;
                        if (d > 0.8)
                        {
                            if (currentIndex != first)
                            {
                                currentIndex = first;
                                updateIndicator();
                            }
                        } else if (d < 0.2)
                        {
                            int index = first + 1;
                            if (currentIndex != index)
                            {
                                currentIndex = index;
                                updateIndicator();
                            }
                        }
                    }
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState)
                {
                    super.onScrollStateChanged(recyclerView, newState);
                }
            });
        } catch (IllegalStateException e)
        {
            // A setup failure leaves the pager without an adapter or listener, but the screen
            // stays open.
            e.printStackTrace();
        }
    }

    private void updateIndicator()
    {
        try
        {
            LogUtil.logMessage("[RRR]currentIndex=" + currentIndex);
            if (mIndicator != null)
            {
                mIndicator.updateSelected(currentIndex);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void joinGroup(long uid, String gid)
    {
        // The progress shown here is hidden by onEventMainThread, which runs for the join result;
        // the pass path closes the screen right after the request.
        showProgress();
        LogUtil.logMessage("join Group请求：gid=" + gid + ",uid=" + uid);
        try
        {
            if (mIvPass != null)
            {
                // Hides the pass icon while a request is out, so the user cannot pass and join at
                // once.
                mIvPass.setVisibility(View.GONE);
            }
            GroupService.startJoinGroup(AppApplication.getInstance(), gid);
        } catch (NumberFormatException e)
        {
            e.printStackTrace();
        }
    }

    private void passGroup(long uid, String gid)
    {
        showProgress();
        LogUtil.logMessage("pass Group请求：gid=" + gid + ",uid=" + uid);
        try
        {
            if (mIvPass != null)
            {
                mIvPass.setVisibility(View.GONE);
            }
            GroupService.startPassGroup(AppApplication.getInstance(), gid);
        } catch (NumberFormatException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Delivers the result of the join request started by joinGroup and ends the loading state that
     * requestJoin began.
     */
    @Subscribe
    public void onEventMainThread(ApplyJoinGroupSuccessEvent event)
    {
        LogUtil.logMessage("######事件接收:########\n" + event.toString());
        hideProgress();

        event.getId();

        setJoinLoading(false);
        joinInProgress = false;
        // A failed join leaves the button in its not-joined state, so the user can tap it again.
        if (event.isSuccess())
        {
            this.joined = true;
        } else
        {
            this.joined = false;
        }
        refreshJoinButton();
    }

    private void setJoinLoading(boolean loading)
    {
        // INVISIBLE keeps the icon and label in the layout while the spinner shows, so the button
        // does not change size during loading.
        if (loading)
        {
            mPbLoading.setVisibility(View.VISIBLE);
            mIvJoin.setVisibility(View.INVISIBLE);
            mTvJoin.setVisibility(View.INVISIBLE);
        } else
        {
            mPbLoading.setVisibility(View.GONE);
            mIvJoin.setVisibility(View.VISIBLE);
            mTvJoin.setVisibility(View.VISIBLE);
        }
    }

    private void refreshJoinButton()
    {
        // Joined shows the joined background, icon and gradient label and hides pass. Not joined
        // shows the join icon, white label and pass icon. Each branch picks dark drawables when
        // UserSessionStore.isAlwaysAllowed() is true.
        if (joined)
        {
            if (UserSessionStore.isAlwaysAllowed())
            {
                mLayoutJoin.setBackgroundResource(R.drawable.ic_joined_bg_dark);
                mIvJoin.setImageResource(R.drawable.icon_seeking_joined);
                int startColor = ResourceUtil.getColorById(R.color.color_d72323);
                int endColor = ResourceUtil.getColorById(R.color.color_d72323);
                TextGradientUtil.applyGradient(mTvJoin, startColor, endColor);
            } else
            {
                mLayoutJoin.setBackgroundResource(R.drawable.ic_joined_bg);
                mIvJoin.setImageResource(R.drawable.ic_joined);
                int startColor = ResourceUtil.getColorById(R.color.btn_bg_gradient_start_color);
                int endColor = ResourceUtil.getColorById(R.color.color_d72323);
                TextGradientUtil.applyGradient(mTvJoin, startColor, endColor);
            }
            mTvJoin.setText(ResourceUtil.getStringById(R.string.seeking_joined));
            mIvPass.setVisibility(View.GONE);
        } else
        {
            if (UserSessionStore.isAlwaysAllowed())
            {
                mIvJoin.setImageResource(R.drawable.icon_add_friend);
                mLayoutJoin.setBackgroundResource(R.drawable.bg_gradient_btn_rc_40_dark);
            } else
            {
                mIvJoin.setImageResource(R.drawable.ic_join);
                mLayoutJoin.setBackgroundResource(R.drawable.bg_gradient_btn_rc_40);
            }

            mTvJoin.setText(ResourceUtil.getStringById(R.string.common_join));

            int startColor = ResourceUtil.getColorById(R.color.font_color_white);
            int endColor = ResourceUtil.getColorById(R.color.font_color_white);
            TextGradientUtil.applyGradient(mTvJoin, startColor, endColor);
            mIvPass.setVisibility(View.VISIBLE);
        }

    }

    private void notInterested()
    {
        // The event carries the group id with success set to true, so anything listening on the
        // default EventBus can react to the pass. The event is posted before the request is sent.
        SeekingNotInterestedEvent event = new SeekingNotInterestedEvent();
        event.setSeekingId(groupId);

        event.setSuccess(true);
        EventBus.getDefault().post(event);

        passGroup(UserSessionStore.getUserMemberIdAsLong(), groupId);
        // Closes right after starting the pass request, without waiting for a result.
        finish();
    }

    @Override
    protected void setStatusBar()
    {
        StatusBarUtils.setTransparent(this, null);
        StatusBarUtils.setLightMode(this);
    }

    @Override
    public void responseFailure(int from, String message)
    {
        super.responseFailure(from, message);
    }

    @Override
    public void responseSuccess()
    {

    }

    @Override
    public void setupTheme(int mode)
    {
        // Redraws the cards for the new theme mode. It does nothing if initData closed the screen
        // before the adapter was created.
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void finish()
    {
        super.finish();
        // Every close, including the close button and pass, slides the screen out to the bottom
        // and gives the screen below no entry animation.
        overridePendingTransition(0, R.anim.slide_out_to_bottom);
    }

    @OnClick({R.id.iv_close, R.id.iv_more, R.id.iv_pass, R.id.layout_join})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_pass:
                notInterested();
                break;
            case R.id.layout_join:
                // The suspicious check can block a join before the joined and in-progress state is
                // consulted.
                if (isSuspicious())
                {
                    return;
                }
                // A tap on an already joined group does nothing; the button only shows the joined
                // state.
                if (!joined && !joinInProgress)
                {
                    requestJoin();
                }
                break;
        }
    }
}
