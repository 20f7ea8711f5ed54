package com.brarizo.sejasaapp.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.controller.ContractorJobViewPagerAdapter;
import com.brarizo.sejasaapp.listener.DataQueryListener;
import com.brarizo.sejasaapp.model.v2.base.prodashboard.ProDashboardRequest;
import com.brarizo.sejasaapp.model.v2.base.prodashboard.response.getlistbooked.ProDashboardBookedList;
import com.brarizo.sejasaapp.model.v2.base.prodashboard.response.getlistquoted.ProDashboardQuotedList;
import com.brarizo.sejasaapp.view.widget.SlidingTabLayout;

public class ContractorJobFragment extends BaseFragment implements DataQueryListener
{
    CharSequence[] jobTabTitles = {
        "Peluang",
        "Penawaran",
        "Pekerjaan"
    };
    int numberOfTab=3;
    ViewPager jobRequestViewPager;
    FragmentActivity context;
    SlidingTabLayout slidingTabLayout;
    ContractorJobViewPagerAdapter jobRequestAdapter;

    public final static int CONTRACTOR_JOB_FRAGMENT_REQUEST_CODE = 101;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.contractor_job_view, container,false);

        Bundle args = this.getArguments();

        jobRequestViewPager = (ViewPager)view.findViewById(R.id.prodashboard_viewpager);
        jobRequestAdapter = new ContractorJobViewPagerAdapter(context.getSupportFragmentManager(), jobTabTitles, numberOfTab, this, args);
        jobRequestViewPager.setOffscreenPageLimit(3);
        jobRequestViewPager.setAdapter(jobRequestAdapter);

        if(args != null) {
            int type = args.getInt("active_tab",0);
            jobRequestViewPager.setCurrentItem(type);
        }

        slidingTabLayout = (SlidingTabLayout) view.findViewById(R.id.tabs);

        slidingTabLayout.setCustomTabView(R.layout.sliding_tab_with_dot,R.id.tvMainText);
        slidingTabLayout.setDistributeEvenly(true);

        slidingTabLayout.setSelectedIndicatorColors(R.color.raspberry);


            slidingTabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return ContextCompat.getColor(context, R.color.raspberry);
            }});

            slidingTabLayout.setViewPager(jobRequestViewPager);

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        context = (FragmentActivity) activity;
        super.onAttach(activity);

    }

    @Override
    public void bookedJobs(ProDashboardBookedList data, int totalItems) {
        ProDashboardRequest[] bookedList = data.getRequests();

        boolean isBookedPresented = false;

        if(bookedList != null && bookedList.length > 0){
            for(ProDashboardRequest req : bookedList){
                if(req!= null && !req.isSp_read()){
                    isBookedPresented = true;
                    break;
                }
            }
        }

        if(isBookedPresented){
            slidingTabLayout.turnOnRedDotWithIndexNumber(2);
        }else{
            slidingTabLayout.turnOffRedDotWithIndexNumber(2);
        }
    }

    @Override
    public void quotedJobs(ProDashboardQuotedList data,int totalItems) {
        ProDashboardRequest[] quotedList = data.getRequests();

        boolean isQuotePresented = false;

        if(quotedList!=null && quotedList.length>0){
            for(ProDashboardRequest quoteData: quotedList){
                if(quoteData!=null && !quoteData.isSp_read()){
                    isQuotePresented = true;
                    break;
                }
            }
        }

        if(isQuotePresented){
            slidingTabLayout.turnOnRedDotWithIndexNumber(1);
        }else{
            slidingTabLayout.turnOffRedDotWithIndexNumber(1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
