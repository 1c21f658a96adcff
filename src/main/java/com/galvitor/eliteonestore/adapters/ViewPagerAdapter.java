package com.galvitor.eliteonestore.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager of fragments in the order they are added, each with the title its tab shows. Checkout
 * steps are added without a title.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * The two lists always have the same length and order, because every add appends to both, so
     * one position indexes a fragment and its title together.
     */
    private final List<Fragment> mFragmentList = new ArrayList<>();
    private final List<String> mFragmentTitleList = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager manager) {
        super(manager);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    /**
     * Adds a page without a tab title.
     */
    public void addFrag(Fragment fragment) {
        mFragmentList.add(fragment);
        // The empty title keeps the title list the same length as the fragment list, so
        // getPageTitle stays in range for untitled pages.
        mFragmentTitleList.add("");
    }

    public void addFragment(Fragment fragment, String title) {
        mFragmentList.add(fragment);
        mFragmentTitleList.add(title);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitleList.get(position);
    }
}
