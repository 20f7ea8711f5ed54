/*
 * Supplies the two pages of the opening-bonus pager: position 0 builds an OpeningBonus1Fragment
 * and any other position an OpeningBonus2Fragment.
 */
package com.brarizo.sejasaapp.controller;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.brarizo.sejasaapp.view.fragment.OpeningBonus1Fragment;
import com.brarizo.sejasaapp.view.fragment.OpeningBonus2Fragment;

/**
 * Pages of the opening-bonus intro dialog, in order.
 */
public class OpeningBonusFragmentAdapter extends FragmentPagerAdapter {

    public OpeningBonusFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            // FragmentPagerAdapter calls getItem only when it holds no fragment for the position,
            // so a new instance per call is expected.
            return new OpeningBonus1Fragment();
        }
        return new OpeningBonus2Fragment();
    }

    @Override
    public int getCount() {
        // Fixed at 2 to match the two branches of getItem, so adding a page means changing both.
        return 2;
    }
}
