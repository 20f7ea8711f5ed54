/*
 * Supplies three job fragments to a tabbed ViewPager. Position 0 gives the open-jobs fragment,
 * position 1 the quoted-jobs fragment, and any other position the booked-jobs fragment. Each
 * fragment is created on its first request, cached in a field and given the optional bundle as its
 * arguments; the quoted and booked fragments also get the data query listener. Tab titles and the
 * tab count come straight from the constructor values, so the titles array needs at least as many
 * entries as the tab count.
 */
package com.brarizo.sejasaapp.controller;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.brarizo.sejasaapp.listener.DataQueryListener;
import com.brarizo.sejasaapp.view.fragment.JobBookedFragment;
import com.brarizo.sejasaapp.view.fragment.JobOpenFragment;
import com.brarizo.sejasaapp.view.fragment.JobQuotedFragment;

public class ContractorJobViewPagerAdapter extends FragmentStatePagerAdapter{
    CharSequence Titles[];
    int NumbOfTabs;
    JobOpenFragment jobOpenFragment;
    JobQuotedFragment quotedJobFragment;
    JobBookedFragment bookedJobFragment;
    DataQueryListener dqListener;
    Bundle oneSignalBundle;

    public ContractorJobViewPagerAdapter(FragmentManager fm, CharSequence mTitles[],
                                         int mNumbOfTabs, DataQueryListener dql) {
        super(fm);
        this.Titles = mTitles;
        this.NumbOfTabs = mNumbOfTabs;
        dqListener = dql;
    }

    /**
     * Same as the first constructor, but it keeps a bundle that becomes every fragment's
     * arguments; with the first constructor those arguments are null.
     */
    public ContractorJobViewPagerAdapter(FragmentManager fm, CharSequence mTitles[],
                                         int mNumbOfTabs, DataQueryListener dql, Bundle bundle) {
        super(fm);
        this.Titles = mTitles;
        this.NumbOfTabs = mNumbOfTabs;
        dqListener = dql;
        oneSignalBundle = bundle;
    }


    @Override
    public Fragment getItem(int position) {

        if (position == 0)
        {
            // Because the instance is cached, repeated getItem calls for a position hand back the
            // same fragment object with the same arguments.
            if (jobOpenFragment==null){
                jobOpenFragment = new JobOpenFragment();
                jobOpenFragment.setArguments(oneSignalBundle);
            }
            return jobOpenFragment;
        }
        else if (position == 1)
        {
            if (quotedJobFragment==null){
                quotedJobFragment = new JobQuotedFragment();
                quotedJobFragment.setArguments(oneSignalBundle);
                quotedJobFragment.setDataQueryListener(dqListener);
            }
            return quotedJobFragment;
        }
        else
        {
            if (bookedJobFragment==null){
                bookedJobFragment = new JobBookedFragment();
                bookedJobFragment.setArguments(oneSignalBundle);
                bookedJobFragment.setDataQueryListener(dqListener);
            }
            return bookedJobFragment;
        }
    }

    // This method return the titles for the Tabs in the Tab Strip

    @Override
    public CharSequence getPageTitle(int position) {
        return Titles[position];
    }

    // This method return the Number of tabs for the tabs Strip

    @Override
    public int getCount() {
        return NumbOfTabs;
    }
}
