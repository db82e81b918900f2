/*
 * Screen with a top bar, an image carousel and a looping horizontal card list. init runs initView,
 * which pads the root for the status bar, fills the carousel with four local drawables, configures
 * it to show neighbouring pages at its edges and sets up the card list; then initData reads the id
 * extra and setupTheme picks dark or light colours. The carousel's page listener changes the pager
 * padding on each page change, so the first page shows its successor at the right and later pages
 * show neighbours on both sides.
 */
package com.calnodor.unicorn.module.base.view;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.stx.xhb.androidx.XBanner;
import com.stx.xhb.androidx.XBannerViewPager;
import com.stx.xhb.androidx.transformers.Transformer;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseActivity;
import com.calnodor.unicorn.common.vp.LooperLayoutManager;
import com.calnodor.unicorn.common.vp.StartLinearSnapHelper;
import com.calnodor.unicorn.widgets.custom.TopBar;

import datingorhookup.theunicorn.threesomechat.R;

import statusbar.StatusBarUtils;

import presenter.ActivityPresenter;
import presenter.Presenter;

import contract.ActivityView;
import contract.CardItem;

import banner.BannerItem;

import util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class SimpleActivity extends BaseActivity implements ActivityView {
    @BindView(R.id.layout_root)
    LinearLayout mLayoutRoot;

    @BindView(R.id.top_bar)
    TopBar mTopBar;

    @BindView(R.id.xbanner)
    XBanner mXBanner;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    public Presenter presenter;

    /**
     * Stays 0 when the intent has no extras and becomes -1 when the extras lack an id.
     */
    private long itemId;

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            itemId = bundle.getLong("id", -1);
        }
    }

    private void initView() {
        DisplayUtils.applyStatusBarPadding(this, mLayoutRoot);
        mTopBar.setTopBarListener(this);
        initBannerData();
        initBanner(mXBanner);
        initRecyclerView();
    }

    int currentPosition = -1;

    /**
     * Zero until initBanner sets it to 78 dp in pixels; the page listener reuses it for padding
     * and for the fake drag distance.
     */
    private int bannerPadding = 0;

    private Handler handler = new Handler();

    /**
     * Right padding of twice bannerPadding with clip-children mode leaves room beside the current
     * page for the next one; at a density of 3, bannerPadding is roughly 234 px, so about 468 px
     * of padding on the right.
     */
    private void initBanner(XBanner banner) {
        bannerPadding = DisplayUtils.dipToPixel(this, 78f);
        banner.setIsClipChildrenMode(true);
        banner.setPageTransformer(Transformer.Alpha);
        banner.getViewPager().setPadding(0, 0, bannerPadding * 2, 0);
        banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner adapter, Object model, View view, int position) {
                // Positions start at 0, so tapping the first image shows 1图片.
                Toast.makeText(SimpleActivity.this, (position + 1) + "图片", Toast.LENGTH_SHORT).show();
            }
        });
        banner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                // Models are the BannerItem objects from initBannerData and each page view is
                // expected to be an ImageView, so both casts hold only for that setup.
                ImageView image = (ImageView) view;
                image.setImageResource(((BannerItem) model).getResId());
            }
        });
        banner.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // 1-》滑动中 2-》松手了 0-》稳定了
                Log.i("StateChanged===>", state + "");
            }

            @Override
            public void onPageSelected(int position) {
                Log.i("onPageSelected===>", position + "");
                XBannerViewPager pager = mXBanner.getViewPager();
                if (position == 0) {
                    // On the first page, fake a drag so the next page peeks in from the right
                    try {
                        // Reset to right-only padding first, since any later page left symmetric
                        // padding behind.
                        pager.setPadding(0, 0, bannerPadding * 2, 0);
                        // beginFakeDrag returns false if the user is already dragging, so the drag
                        // is applied and ended only when a fake drag actually started.
                        pager.beginFakeDrag();
                        if (pager.isFakeDragging()) {
                            pager.fakeDragBy(-bannerPadding);
                            pager.endFakeDrag();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Pages after the first get bannerPadding on both sides so neighbours show on
                    // the left and on the right.
                    pager.setPadding(bannerPadding, 0, bannerPadding, 0);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        });
    }

    private List<CardItem> items;
    private SimpleAdapter adapter;

    /**
     * initView calls this before initBanner, so the carousel holds its four items before the
     * loader and listeners are set.
     */
    private void initBannerData() {
        List<BannerItem> list = new ArrayList<>();
        list.add(new BannerItem(R.drawable.test_pic));
        list.add(new BannerItem(R.drawable.img_placeholder_blue));
        list.add(new BannerItem(R.drawable.img_placeholder_red));
        list.add(new BannerItem(R.drawable.img_placeholder_yellow));
        mXBanner.setBannerData(list);
    }
    /**
     * The first card carries text and resource 0 while the others carry an image, matching
     * SimpleAdapter, which shows text at position 0 and a picture elsewhere; the layout manager
     * loops the cards, and the snap helper is attached after existing scroll listeners are
     * cleared.
     */
    private void initRecyclerView() {
        items = new ArrayList<>();
        items.add(new CardItem(0, "My fiancé and I are looking for another female or possibly a couple to have some fun!\nSmoke friendly would like to go get drinks or something to meet and get to know you!", "des1"));
        items.add(new CardItem(R.drawable.test_pic, "", ""));
        items.add(new CardItem(R.drawable.test_pic, "", ""));
        items.add(new CardItem(R.drawable.test_pic, "", ""));
        adapter = new SimpleAdapter(this, items);
        mRecyclerView.clearOnScrollListeners();
        LooperLayoutManager looperLayoutManager = new LooperLayoutManager(this);
        looperLayoutManager.setLoopEnabled(true);
        looperLayoutManager.setReversed(false);
        mRecyclerView.setLayoutManager(looperLayoutManager);
        StartLinearSnapHelper snapHelper = new StartLinearSnapHelper();
        snapHelper.setAlignStart(false);
        snapHelper.attachToRecyclerView(mRecyclerView);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void detachView() {
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void init() {
        // setupTheme comes last because it writes to mLayoutRoot and mTopBar, which initView has
        // already configured.
        initView();
        initData();
        getData();

        setupTheme(UserSessionStore.getThemeMode());
    }

    @Override
    public void initPresenter() {
        presenter = new ActivityPresenter(this);
    }

    private void getData() {

    }

    @Override
    protected void setStatusBar() {
        StatusBarUtils.setTranslucent(this, null);
        StatusBarUtils.setLightMode(this);
    }

    @Override
    public void responseSuccess() {

    }

    @Override
    public void responseFailure(int event, String message) {
        super.responseFailure(event, message);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_base;
    }

    @Override
    public void setupTheme(int mode) {
        // Mode 1 selects dark and every other value falls back to light; this status bar call
        // overrides the light mode set in setStatusBar.
        if (mode == 1) {
            StatusBarUtils.setDarkMode(this);
            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line_dark);
        } else {
            StatusBarUtils.setLightMode(this);
            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line);
        }
        mTopBar.applyTitleStyle(mode);
    }
}
