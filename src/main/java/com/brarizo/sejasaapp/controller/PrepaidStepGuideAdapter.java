/*
 * Supplies the pages of a step-by-step prepaid guide to a ViewPager, with each position mapped to
 * its own guide fragment. The count of 13 must match the cases handled in getItem, and the pager
 * asks only for positions 0 to 12. FragmentPagerAdapter keeps created fragments in the
 * FragmentManager, so getItem runs only for a page that has no fragment yet, and each call must
 * return a new instance.
 */
package com.brarizo.sejasaapp.controller;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.brarizo.sejasaapp.view.fragment.PrepaidGuide10Fragment;
import com.brarizo.sejasaapp.view.fragment.PrepaidGuide11Fragment;
import com.brarizo.sejasaapp.view.fragment.PrepaidGuide12Fragment;
import com.brarizo.sejasaapp.view.fragment.PrepaidGuide13Fragment;
import com.brarizo.sejasaapp.view.fragment.PrepaidGuide1Fragment;
import com.brarizo.sejasaapp.view.fragment.PrepaidGuide2Fragment;
import com.brarizo.sejasaapp.view.fragment.PrepaidGuide3Fragment;
import com.brarizo.sejasaapp.view.fragment.PrepaidGuide4Fragment;
import com.brarizo.sejasaapp.view.fragment.PrepaidGuide5Fragment;
import com.brarizo.sejasaapp.view.fragment.PrepaidGuide6Fragment;
import com.brarizo.sejasaapp.view.fragment.PrepaidGuide7Fragment;
import com.brarizo.sejasaapp.view.fragment.PrepaidGuide8Fragment;
import com.brarizo.sejasaapp.view.fragment.PrepaidGuide9Fragment;

public class PrepaidStepGuideAdapter extends FragmentPagerAdapter {


    /**
     * The given manager holds the page fragments once they are created.
     */
    public PrepaidStepGuideAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {

        // Position n creates the fragment class numbered n + 1: position 0 gives
        // PrepaidGuide1Fragment and position 12 gives PrepaidGuide13Fragment.
        switch (position) {
            case 0:
                PrepaidGuide1Fragment prepaidGuide1Fragment = new PrepaidGuide1Fragment();
                return prepaidGuide1Fragment;
            case 1:
                PrepaidGuide2Fragment prepaidGuide2Fragment = new PrepaidGuide2Fragment();
                return prepaidGuide2Fragment;
            case 2:
                PrepaidGuide3Fragment prepaidGuide3Fragment = new PrepaidGuide3Fragment();
                return prepaidGuide3Fragment;
            case 3:
                PrepaidGuide4Fragment prepaidGuide4Fragment = new PrepaidGuide4Fragment();
                return prepaidGuide4Fragment;
            case 4:
                PrepaidGuide5Fragment prepaidGuide5Fragment = new PrepaidGuide5Fragment();
                return prepaidGuide5Fragment;
            case 5:
                PrepaidGuide6Fragment prepaidGuide6Fragment = new PrepaidGuide6Fragment();
                return prepaidGuide6Fragment;
            case 6:
                PrepaidGuide7Fragment prepaidGuide7Fragment = new PrepaidGuide7Fragment();
                return prepaidGuide7Fragment;
            case 7:
                PrepaidGuide8Fragment prepaidGuide8Fragment = new PrepaidGuide8Fragment();
                return prepaidGuide8Fragment;
            case 8:
                PrepaidGuide9Fragment prepaidGuide9Fragment = new PrepaidGuide9Fragment();
                return prepaidGuide9Fragment;
            case 9:
                PrepaidGuide10Fragment prepaidGuide10Fragment = new PrepaidGuide10Fragment();
                return prepaidGuide10Fragment;
            case 10:
                PrepaidGuide11Fragment prepaidGuide11Fragment = new PrepaidGuide11Fragment();
                return prepaidGuide11Fragment;
            case 11:
                PrepaidGuide12Fragment prepaidGuide12Fragment = new PrepaidGuide12Fragment();
                return prepaidGuide12Fragment;
            case 12:
                PrepaidGuide13Fragment prepaidGuide13Fragment = new PrepaidGuide13Fragment();
                return prepaidGuide13Fragment;
            // Positions outside 0 to 12 return null; the count below keeps the pager from asking
            // for them.
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        // Raising this without adding a matching case above would make getItem return null for the
        // new page.
        return 13;
    }
}
