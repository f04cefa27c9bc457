/*
 * Serves a ViewPager from two parallel lists. getItem and getCount come from fragmentList, and
 * getPageTitle reads titleList at the same index. titleList must be at least as long as
 * fragmentList, or asking for a late page's title throws IndexOutOfBoundsException.
 */
package com.example.administrator.jiaoyibao.basic.apt;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages over a fragment list, with the tab titles from titleList at the same positions.
 */
public class MyPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList;
    private List<String> titleList;

    public MyPagerAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> titleList) {
        super(fm);
        this.fragmentList = fragmentList;
        this.titleList = titleList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }
}
