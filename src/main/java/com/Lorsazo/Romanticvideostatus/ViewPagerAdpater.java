/*
 * Supplies MainActivity's ViewPager with four tab fragments. It records every instance the pager
 * attaches, so callers such as the tests can reach a live fragment by position. getItem creates a
 * fragment only when the FragmentManager has none for that position. instantiateItem catches both
 * new and restored instances, so getFragment reflects whatever the pager is really showing.
 */
package com.Lorsazo.Romanticvideostatus;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.Lorsazo.Romanticvideostatus.fragment.Fragment_Favirate;
import com.Lorsazo.Romanticvideostatus.fragment.Fragment_History;
import com.Lorsazo.Romanticvideostatus.fragment.Fragment_Home;
import com.Lorsazo.Romanticvideostatus.fragment.Fragment_Trending;

/**
 * MainActivity's four pages, in the order its listeners number them: 0 Home, 1 Trending,
 * 2 Favourite, 3 Download.
 */
public class ViewPagerAdpater extends FragmentPagerAdapter {

    /**
     * Maps a position to the fragment last attached there. Nothing in this class removes entries,
     * so a destroyed page keeps its last instance here.
     */
    private final SparseArray<Fragment> fragments = new SparseArray<>();

    /**
     * The context is not kept, and the one-argument FragmentPagerAdapter constructor is used.
     */
    public ViewPagerAdpater(Context context, FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 1:
                return new Fragment_Trending();
            case 2:
                return new Fragment_Favirate();
            case 3:
                return new Fragment_History();
            default:
                return new Fragment_Home();
        }
    }

    @Override
    public int getCount() {
        // This count must stay in step with getItem's cases: 4 covers positions 0 to 3.
        return 4;
    }

    /**
     * Also hands back a fragment that the FragmentManager restored, so getFragment finds it.
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    /**
     * The fragment at this position, or null before the pager has created it.
     */
    public Fragment getFragment(int position) {
        return fragments.get(position);
    }
}
