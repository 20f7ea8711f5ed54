package com.brarizo.sejasaapp.controller;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.brarizo.sejasaapp.view.activity.BonusActivity;
import com.brarizo.sejasaapp.view.fragment.BonusFragment;
import com.brarizo.sejasaapp.view.fragment.HistoryFragment;

/**
 * The two tabs of BonusActivity: position 0 is the bonus list and position 1 its history.
 * BonusActivity's back handling uses the same positions.
 */
public class BonusFragmentAdapter extends FragmentPagerAdapter {
    private final CharSequence[] titles = {
        "Bonus",
        "Riwayat"
    };

    public BonusFragmentAdapter(FragmentManager fm, BonusActivity activity) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return BonusFragment.getInstance();
        }
        return HistoryFragment.getInstance();
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
