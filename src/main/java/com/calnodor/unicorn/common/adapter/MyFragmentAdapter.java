/*
 * Supplies a fixed list of BaseFragment pages to a ViewPager through FragmentPagerAdapter, with
 * the page count taken from the list size. A null list gives zero pages.
 */
package com.calnodor.unicorn.common.adapter;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.calnodor.unicorn.base.BaseFragment;

import java.util.List;

public class MyFragmentAdapter extends FragmentPagerAdapter {

    private Context mContext;
    private FragmentManager mFragmentManager;
    private FragmentTransaction mCurTransaction;
    private List<BaseFragment> datas;

    /**
     * @param datas 这是传入的fragment
     */
    public MyFragmentAdapter(FragmentManager fm, List<BaseFragment> datas) {
        super(fm);
        // The manager is kept here as well as being passed to the superclass.
        this.mFragmentManager = fm;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public BaseFragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment already exists for the position,
        // so each list entry is normally asked for once.
        return datas == null ? null : datas.get(position);
    }
}
