/*
 * Shows a user's avatar and profile media full screen in a swipeable pager, opened with a
 * shared-element transition and closed with the reverse one. onCreate postpones the enter
 * transition. init reads the user and start index from the intent, filters the media, turns each
 * item into an AvatarInfoBean and prebuilds one container per item holding a VideoView (type 3) or
 * a PhotoView. PageAdapter hands out those prebuilt containers, loads images on demand and
 * releases the postponed transition once the current page is drawn. The static currentPosition is
 * shared by the page listener, the click handlers and the shared-element callback, so all of them
 * use the visible page's transition name, while zoom changes on a PhotoView lock or unlock paging
 * through MediaViewPager.
 */
package com.calnodor.unicorn.widgets.mediaview;

import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.app.SharedElementCallback;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.calnodor.unicorn.app.UserSessionStore;
import app.image.ImageLoader;
import com.calnodor.unicorn.base.BaseActivity;
import com.calnodor.unicorn.entity.common.AvatarInfoBean;
import com.calnodor.unicorn.entity.common.MediaBean;
import com.calnodor.unicorn.entity.event.IndexChangeEvent;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import util.DisplayUtils;
import util.LogUtil;
import com.calnodor.unicorn.widgets.custom.indicator.BannerIndicator;
import com.calnodor.unicorn.widgets.mediaview.photoview.PhotoView;
import com.calnodor.unicorn.widgets.mediaview.videoview.VideoView;

import datingorhookup.theunicorn.threesomechat.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import statusbar.StatusBarUtils;

/**
 * 原图大图显示界面
 */
public class MediaViewActivity extends BaseActivity {

    /**
     * Fields assigned by MediaViewActivity_ViewBinding from the activity's layout; they become
     * null after unbind.
     */
    @BindView(R.id.view_pager)
    MediaViewPager mViewPager;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.indicator)
    BannerIndicator mIndicator;
    @BindView(R.id.layout_top)
    FrameLayout mLayoutTop;
    @BindView(R.id.layout_root)
    RelativeLayout mLayoutRoot;
    private UserInfoResponse userInfo;
    /**
     * One full-size FrameLayout per item, in page order; the adapter adds and removes these same
     * views rather than creating new ones.
     */
    private List<View> pageContainers;
    /**
     * The VideoView or PhotoView inside each container, looked up by page position to load images
     * and to pause or resume videos.
     */
    private List<View> mediaViews;
    private int initialIndex;
    private boolean loaded = false;
    /**
     * True while the pager is being dragged or settling, false once it is idle.
     */
    private boolean isScrolling;
    private boolean isOwner;
    /**
     * Static, so it is shared by every instance of this screen; seeded from the intent index and
     * updated on each page selection, it picks the transition name in the callbacks below.
     */
    public static int currentPosition;

    @Override
    public void detachView() {

    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_media_viewer;
    }

    @Override
    public void initPresenter() {
    }

    /**
     * Left empty, so the back key does nothing here; the close button and a tap on a page both
     * leave through finishWithTransition.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void responseFailure(int code, String message) {
        super.responseFailure(code, message);
    }

    @Override
    public void responseSuccess() {

    }

    @OnClick({R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finishWithTransition();
                break;
            default:
                break;
        }
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtils.setTransparent(this, null);
        StatusBarUtils.setDarkMode(this);
    }

    @Override
    public void setupTheme(int mode) {
        // Mode 1 gets a light status bar and the dark close icon; any other value gets the dark
        // status bar and the plain icon.
        if (mode == 1) {
            StatusBarUtils.setLightMode(this);
            mIvClose.setImageResource(R.drawable.close_2_dark);
        } else {
            StatusBarUtils.setDarkMode(this);
            mIvClose.setImageResource(R.drawable.close_2);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window format and features are set before super.onCreate because requestFeature must be
        // called before content is added to the window.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        super.onCreate(savedInstanceState);
        // The enter transition waits until the selected page has been drawn;
        // startTransitionWhenDrawn releases it.
        ActivityCompat.postponeEnterTransition(MediaViewActivity.this);
    }

    @Override
    public void init() {
        // initData builds the pages first, then the top bar is padded below the status bar and the
        // saved theme mode is applied to the close icon.
        initData();
        initView();
        getData();
        setupTheme(UserSessionStore.getThemeMode());
    }

    private void initData() {
        Bundle extras = getIntent().getExtras();
        // "parcelable_obj" carries the UserInfoResponse and "index" the page to open at, 0 when
        // absent.
        if (extras != null) {
            userInfo = extras.getParcelable("parcelable_obj");
            initialIndex = extras.getInt("index", 0);
        }
        if (userInfo == null) {
            finish();
            return;
        }
        // Viewing one's own profile changes the filtering in loadProfileMedia: there is no
        // separate avatar page, and media of any status are shown.
        if (userInfo.getId().equals(UserSessionStore.getUserMemberId())) {
            isOwner = true;
        }
        // Set before the pager exists, so the shared-element callback maps the right name even if
        // no page change ever fires.
        currentPosition = initialIndex;
        loadProfileMedia();
    }

    private void getData() {
    }

    private void initView() {
        DisplayUtils.applyStatusBarPadding(this, mLayoutTop);
    }

    private void initMediaPages(List<MediaBean> mediaBeanList) {
        // Each non-null MediaBean becomes an AvatarInfoBean with its display URL and type; null
        // entries are dropped, and if nothing is left the screen finishes.
        List<AvatarInfoBean> realResultList = new ArrayList<>();
        if (mediaBeanList != null) {
            for (MediaBean bean : mediaBeanList) {
                if (bean != null) {
                    AvatarInfoBean avatarInfoBean = new AvatarInfoBean();
                    avatarInfoBean.setUrl(bean.getDisplayUrl());
                    avatarInfoBean.setType(bean.getType());
                    realResultList.add(avatarInfoBean);
                }
            }
        }
        if (realResultList.size() == 0) {
            finish();
            return;
        }
        createPageViews(realResultList);
        // On entering and returning, the shared element under the current position's transition
        // name is replaced by the adapter's primary page, so the animation runs to or from the
        // page now shown.
        ActivityCompat.setEnterSharedElementCallback(this,
                new SharedElementCallback() {
                    @Override
                    public void onMapSharedElements(
                            List<String> names,
                            Map<String, View> sharedElements) {
                        if (mViewPager != null) {
                            PageAdapter adapter = (PageAdapter) mViewPager.getAdapter();
                            if (adapter != null) {
                                View selectedView = adapter.getPrimaryView();
                                // Map the current page's transition name to the primary page view.
                                if (selectedView != null) {
                                    sharedElements.put(UserSessionStore.getShareChannelName(currentPosition), selectedView);
                                }
                            }
                        }

                        super.onMapSharedElements(names, sharedElements);

                        Log.i("[MV]", "transitionNameEnter setEnterSharedElementCallback2 " + names + "   " + sharedElements);
                    }
                });
        // Pages up to four positions away from the current one stay attached to the pager.
        mViewPager.setOffscreenPageLimit(4);
        PageAdapter pageAdapter = new PageAdapter(realResultList);
        mViewPager.setAdapter(pageAdapter);
        // The indicator is shown only for two or more pages.
        if (realResultList.size() > 1) {
            mIndicator.setVisibility(View.VISIBLE);
            mIndicator.setShortWidth(true);
            mIndicator.setNeedChangeColor(false);
            mIndicator.setUpWidthViewPager(mViewPager);
        } else {
            mIndicator.setVisibility(View.GONE);
        }
        // The listener is added after this call, so the start page neither posts an
        // IndexChangeEvent nor triggers updateVideoPlayback.
        mViewPager.setCurrentItem(initialIndex);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                LogUtil.logMessage("[MV]onPageSelected: pos=" + position);
                // currentPosition is updated before the event is posted and videos are switched,
                // so later callbacks use the new page's transition name.
                currentPosition = position;
                IndexChangeEvent changeEvent = new IndexChangeEvent();
                changeEvent.setIndex(position);
                EventBus.getDefault().post(changeEvent);
                updateVideoPlayback(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                isScrolling = state != ViewPager.SCROLL_STATE_IDLE;
            }
        });
    }

    /**
     * For other viewers the avatar comes first, followed by each profile media with a non-empty
     * relative path and status 1, skipping the one whose path equals the avatar's. Example: avatar
     * path "a" with media a(status 1), b(status 1), c(status 0) gives [avatar, b]. For the owner
     * no avatar is added and no avatar path is recorded, so nothing is skipped as a duplicate and
     * a, b and c all appear.
     */
    private void loadProfileMedia() {
        // With a null list no pages are built and the screen closes at once.
        List<MediaBean> profileMedias = userInfo.getProfileMedias();
        if (profileMedias == null) {
            finish();
            return;
        }
        List<MediaBean> mediaBeanList = new ArrayList<>();
        String avatarUrl = "";
        MediaBean avatar = userInfo.getAvatar();
        if (avatar != null && !isOwner) {
            avatarUrl = avatar.getRelativeUrlPath();
            mediaBeanList.add(avatar);
        }
        LogUtil.logMessage("[PPP] mediaBeanList avatarUrl= " + avatarUrl);
        for (MediaBean bean : profileMedias) {
            if (bean != null) {
                String relativeUrlPath = bean.getRelativeUrlPath();
                if (!TextUtils.isEmpty(relativeUrlPath)) {
                    // The profile copy of the avatar is skipped because the avatar was already
                    // added as the first page.
                    if (relativeUrlPath.equals(avatarUrl)) {
                        LogUtil.logMessage("[PPP] mediaBeanList 排除头像= " + avatarUrl);
                        continue;
                    } else {
                        if (bean.getStatus() == 1 || isOwner) {
                            //审核通过的显示
                            LogUtil.logMessage("[PPP] mediaBeanList 审核通过的显示= " + avatarUrl);
                            mediaBeanList.add(bean);
                        }
                    }

                }
            }
        }
        initMediaPages(mediaBeanList);
    }

    /**
     * finishAfterTransition plays the return shared-element transition before the activity closes.
     */
    public void finishWithTransition() {
        ActivityCompat.finishAfterTransition(this);
    }

    /**
     * Resumes the VideoView at the selected index and pauses every other VideoView; photo pages
     * are left alone, and an index outside mediaViews does nothing.
     */
    private void updateVideoPlayback(int selectedPosition) {
        try {
            if (mediaViews == null) {
                return;
            }
            int count = mediaViews.size();

            if (selectedPosition < 0 || selectedPosition >= count) {
                return;
            }

            for (int i = 0; i < count; i++) {
                View view = mediaViews.get(i);
                if (view instanceof VideoView) {
                    if (i == selectedPosition) {
                        VideoView videoView = (VideoView) view;
                        videoView.resume();
                    } else {
                        VideoView videoView = (VideoView) view;
                        videoView.pause();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a container for every item, even a null one or one whose inner view could not be
     * created, so the page count matches items.size(). Type 3 gets a centered VideoView with its
     * URL set; any other type gets a full-size PhotoView whose image the adapter loads later.
     */
    private void createPageViews(List<AvatarInfoBean> items) {
        pageContainers = new ArrayList<>();
        mediaViews = new ArrayList<>();
        if (items != null) {
            int count = items.size();
            for (int i = 0; i < count; i++) {
                FrameLayout container = new FrameLayout(this);
                container.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                AvatarInfoBean bean = items.get(i);
                if (bean != null) {
                    int type = bean.getType();
                    String url = bean.getUrl();
                    if (type == 3) {
                        try {
                            VideoView videoView = new VideoView(this);
                            FrameLayout.LayoutParams lp =
                                    new FrameLayout.LayoutParams(
                                            ViewGroup.LayoutParams.WRAP_CONTENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT);
                            lp.gravity = Gravity.CENTER;
                            container.addView(videoView, lp);
                            videoView.setVideoUrl(url);

                            // Tapping gives the container the current position's transition name
                            // and then finishes, so the return transition uses this container as
                            // its shared element.
                            videoView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String shareChannelName = UserSessionStore.getShareChannelName(currentPosition);
                                    Log.i("[MV]", "transitionNameEnter4: " + shareChannelName);
                                    ViewCompat.setTransitionName(container, shareChannelName);
                                    finishWithTransition();
                                }
                            });
                            mediaViews.add(videoView);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            PhotoView photoView = new PhotoView(this);
                            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            photoView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String shareChannelName = UserSessionStore.getShareChannelName(currentPosition);
                                    Log.i("[MV]", "transitionNameEnter4: " + shareChannelName);
                                    ViewCompat.setTransitionName(container, shareChannelName);
                                    finishWithTransition();
                                }
                            });
                            photoView.setAdjustViewBounds(true);
                            if (mViewPager != null) {
                                // Every zoom or pan of the photo re-evaluates whether the pager
                                // may swipe.
                                photoView.setOnMatrixChangeListener(rectF -> {
                                    updateViewPagerLock(photoView, rectF);
                                });
                            }
                            mediaViews.add(photoView);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                pageContainers.add(container);
            }
        }
    }

    // Locks paging while the photo is zoomed, unless an image edge touches the screen edge.
    private void updateViewPagerLock(PhotoView photoView, RectF rectF) {
        try {
            if (mViewPager == null) {
                return;
            }

            final int screenWidth = DisplayUtils.getDisplayMetricsInfo(MediaViewActivity.this).getWidth();
            // Half the system touch slop is the tolerance for touching an edge; with a slop of 16
            // px it is 8 px.
            int tap = ViewConfiguration.get(MediaViewActivity.this).getScaledTouchSlop() / 2;

            // When the image is narrower than the screen, paging is locked only if the scale is
            // more than 0.01 away from 1; for example, 0.8 locks and 1.0 unlocks.
            if (rectF.width() < screenWidth) {
                if (photoView.getScale() < 0.99 || photoView.getScale() > 1.01) {
                    mViewPager.setLocked(true);
                } else {
                    mViewPager.setLocked(false);
                }
                return;
            }

            // Example with a width of 1080 and a tolerance of 8: a rect from -3 to 1500 gives left
            // 3, so paging unlocks; a rect from -200 to 1300 gives 200 and 220, so paging stays
            // locked.
            float left = Math.abs(rectF.left - 0);
            float right = Math.abs(rectF.right - screenWidth);

            if (left <= tap || right <= tap) {
                mViewPager.setLocked(false);
            } else {
                mViewPager.setLocked(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Serves the prebuilt views from pageContainers; items is a copy used only for image URLs, and
     * getCount follows pageContainers, which holds one entry per item.
     */
    class PageAdapter extends PagerAdapter {
        private List<AvatarInfoBean> items = new ArrayList<AvatarInfoBean>();
        private View primaryView;
        private View lastValidView;

        public PageAdapter(List<AvatarInfoBean> items) {
            if (items != null) {
                try {
                    if (items.size() > 0) {
                        this.items.addAll(items);
                        notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            try {
                // The container is reused, so a page that was destroyed and comes back gets the
                // same views, and its image is loaded again.
                container.addView(pageContainers.get(position));
                if (mediaViews.get(position) instanceof PhotoView) {
                    PhotoView pv = (PhotoView) mediaViews.get(position);
                    AvatarInfoBean bean = items.get(position);
                    if (bean != null) {
                        int type = bean.getType();
                        String url = bean.getUrl();
                        // The postponed transition is released for the current page whether the
                        // load succeeds or fails, so a broken image cannot leave the screen
                        // waiting; returning false keeps Glide's normal handling of the target.
                        ImageLoader.loadImageFromUrl(MediaViewActivity.this, url, pv, null, new RequestListener() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                                if (currentPosition == position) {
                                    startTransitionWhenDrawn(pageContainers.get(position));
                                }
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                if (currentPosition == position) {
                                    startTransitionWhenDrawn(pageContainers.get(position));
                                }
                                return false;
                            }
                        });
                    }
                } else {
                    // Video pages have nothing to wait for, so the current one releases the
                    // transition straight away.
                    if (currentPosition == position) {
                        startTransitionWhenDrawn(pageContainers.get(position));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The container is also the key object, which isViewFromObject compares by identity.
            return pageContainers.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays in pageContainers for later reuse.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return pageContainers.size();
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            try {
                primaryView = (View) object;
                if (primaryView != null) {
                    int width = primaryView.getWidth();
                    int height = primaryView.getHeight();
                    if (primaryView != lastValidView) {
                        if (width > 1 && height > 0) {
                            lastValidView = primaryView;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public View getPrimaryView() {
            return primaryView;
        }
    }

    /**
     * Starts the postponed enter transition just before the given view's next draw; the listener
     * removes itself first so it runs once per call, and returns true so that frame is still
     * drawn.
     */
    private void startTransitionWhenDrawn(View selectedView) {
        selectedView.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        try {
                            selectedView.getViewTreeObserver().removeOnPreDrawListener(this);
                            ActivityCompat.startPostponedEnterTransition(MediaViewActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                }
        );

    }
}
