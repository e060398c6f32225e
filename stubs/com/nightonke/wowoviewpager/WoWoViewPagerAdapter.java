/*
 * Stand-in for the WoWoViewPager library (see WoWoViewPager): setFragmentsNumber pages, each an
 * empty see-through view over the guide's views.
 */
package com.nightonke.wowoviewpager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class WoWoViewPagerAdapter extends FragmentStatePagerAdapter {
    private int fragmentsNumber;

    public WoWoViewPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public void setFragmentsNumber(int fragmentsNumber) {
        this.fragmentsNumber = fragmentsNumber;
    }

    @Override
    public int getCount() {
        return fragmentsNumber;
    }

    @Override
    public Fragment getItem(int position) {
        return new PageFragment();
    }

    public static class PageFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new View(inflater.getContext());
        }
    }
}
