/*
 * Pages a list of prebuilt Views: instantiateItem adds the view at a position to the container and
 * returns that same view as the page key. isViewFromObject matches by identity, and destroyItem
 * removes the view again.
 */
package com.calnodor.unicorn.common.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class MyPagerAdapter extends PagerAdapter {
    private List<View> viewList;

    public MyPagerAdapter(List<View> viewLists) {
        this.viewList = viewLists;
    }

    @Override
    public void destroyItem(ViewGroup container, int position,
                            Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same View instance is returned as the key, which is what the identity check in
        // isViewFromObject relies on.
        container.addView(viewList.get(position));
        return viewList.get(position);
    }

    @Override
    public int getCount() {
        return viewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes notifyDataSetChanged destroy and re-add every page, so
        // changes to the list always show.
        return POSITION_NONE;
    }

}
