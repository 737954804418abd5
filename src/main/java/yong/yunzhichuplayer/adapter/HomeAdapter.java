/*
 * Supplies the home ViewPager with pages from a fragment list handed in through setData; getItem
 * and getCount both read that one list.
 */
package yong.yunzhichuplayer.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页 ViewPager 的页面
 */
public class HomeAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();

    public HomeAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Keeps the caller's list itself, not a copy, then tells the pager that the page count may
     * have changed.
     */
    public void setData(List<Fragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
