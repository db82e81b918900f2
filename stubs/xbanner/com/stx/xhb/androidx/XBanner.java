// Stand-in for XBanner (com.stx.xhb.androidx.XBanner): only the members this project uses.
// Written from the project's callers.
package com.stx.xhb.androidx;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.stx.xhb.androidx.transformers.Transformer;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner: a pager with one page per data item. Each page is inflated from the given layout (or
 * is a plain ImageView) and filled by the {@link XBannerAdapter} set with
 * {@link #loadImage(XBannerAdapter)}.
 */
public class XBanner extends RelativeLayout {

    /**
     * Fills the view of one page with its model.
     */
    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    /**
     * Called when a page is clicked.
     */
    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }

    private final XBannerViewPager viewPager;
    private final BannerPagerAdapter pagerAdapter = new BannerPagerAdapter();
    private final List<Object> data = new ArrayList<>();
    private int itemLayoutId;
    private XBannerAdapter bannerAdapter;
    private OnItemClickListener itemClickListener;
    private ViewPager.OnPageChangeListener pageChangeListener;

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new XBannerViewPager(context);
        viewPager.setAdapter(pagerAdapter);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows one page per model, each inflated from layoutResId.
     */
    public void setBannerData(@LayoutRes int layoutResId, @NonNull List<?> models) {
        itemLayoutId = layoutResId;
        data.clear();
        data.addAll(models);
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Shows one ImageView page per model.
     */
    public void setBannerData(@NonNull List<?> models) {
        setBannerData(0, models);
    }

    /**
     * Sets what fills each page; pages already shown are filled again.
     */
    public void loadImage(XBannerAdapter adapter) {
        this.bannerAdapter = adapter;
        pagerAdapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Replaces the page change listener set earlier.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = listener;
        if (listener != null) {
            viewPager.addOnPageChangeListener(listener);
        }
    }

    public void setPageTransformer(Transformer transformer) {
        viewPager.setPageTransformer(true, transformer == null ? null : transformer.createPageTransformer());
    }

    /**
     * In clip-children mode pages beside the current one may be drawn in the pager's padding.
     */
    public void setIsClipChildrenMode(boolean clipChildrenMode) {
        setClipChildren(!clipChildrenMode);
        viewPager.setClipChildren(!clipChildrenMode);
        viewPager.setClipToPadding(!clipChildrenMode);
    }

    public XBannerViewPager getViewPager() {
        return viewPager;
    }

    /**
     * Index of the page shown, in the data list.
     */
    public int getBannerCurrentItem() {
        return viewPager.getCurrentItem();
    }

    /**
     * Shows the page of the given data index.
     */
    public void setBannerCurrentItem(int position) {
        viewPager.setCurrentItem(position);
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            final View view;
            if (itemLayoutId != 0) {
                view = LayoutInflater.from(getContext()).inflate(itemLayoutId, container, false);
            } else {
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                view = image;
            }
            final Object model = data.get(position);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(XBanner.this, model, v, position);
                    }
                }
            });
            container.addView(view);
            if (bannerAdapter != null) {
                bannerAdapter.loadBanner(XBanner.this, model, view, position);
            }
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Rebuild every page on notifyDataSetChanged, so new data and adapters show.
            return POSITION_NONE;
        }
    }
}
