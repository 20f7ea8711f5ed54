/*
 * Builds a progress-payment walkthrough by adding twelve fragments in fixed order to a pager
 * adapter, with the opening page first. A Next button steps through them. The order of the
 * addFragment calls sets each page's index, and the Next handler compares against the adapter's
 * count, so adding or removing a page needs no other change.
 */
package com.brarizo.sejasaapp.view.activity;

import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.controller.ServiceDetailPagerAdapter;
import com.brarizo.sejasaapp.view.fragment.FragmentOpenOnBoardingProgressPay;
import com.brarizo.sejasaapp.view.fragment.FragmentProgressPay1;
import com.brarizo.sejasaapp.view.fragment.FragmentProgressPay10;
import com.brarizo.sejasaapp.view.fragment.FragmentProgressPay11;
import com.brarizo.sejasaapp.view.fragment.FragmentProgressPay2;
import com.brarizo.sejasaapp.view.fragment.FragmentProgressPay3;
import com.brarizo.sejasaapp.view.fragment.FragmentProgressPay4;
import com.brarizo.sejasaapp.view.fragment.FragmentProgressPay5;
import com.brarizo.sejasaapp.view.fragment.FragmentProgressPay6;
import com.brarizo.sejasaapp.view.fragment.FragmentProgressPay7;
import com.brarizo.sejasaapp.view.fragment.FragmentProgressPay8;
import com.brarizo.sejasaapp.view.fragment.FragmentProgressPay9;

/**
 * Walkthrough of progress payment: the opening page, then pages 1 to 11, in a ViewPager.
 */
public class OnBoardingProgressPayActivity extends AppCompatActivity {

    /**
     * Both views are looked up after setContentView, which must run first or findViewById finds
     * nothing.
     */
    ViewPager onboardingViewPager;
    Button next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding_progress_pay);

        // Titles are left empty; only the order of the calls matters, putting the opening page at
        // index 0 and page 11 at index 11.
        ServiceDetailPagerAdapter pages = new ServiceDetailPagerAdapter(getSupportFragmentManager());
        pages.addFragment(new FragmentOpenOnBoardingProgressPay(), "");
        pages.addFragment(new FragmentProgressPay1(), "");
        pages.addFragment(new FragmentProgressPay2(), "");
        pages.addFragment(new FragmentProgressPay3(), "");
        pages.addFragment(new FragmentProgressPay4(), "");
        pages.addFragment(new FragmentProgressPay5(), "");
        pages.addFragment(new FragmentProgressPay6(), "");
        pages.addFragment(new FragmentProgressPay7(), "");
        pages.addFragment(new FragmentProgressPay8(), "");
        pages.addFragment(new FragmentProgressPay9(), "");
        pages.addFragment(new FragmentProgressPay10(), "");
        pages.addFragment(new FragmentProgressPay11(), "");
        onboardingViewPager = findViewById(R.id.vp_onboarding_progress_pay);
        onboardingViewPager.setAdapter(pages);

        next = findViewById(R.id.btn_onboarding_progress_pay_next);
        // Next moves one page on; on the last page it closes the walkthrough.
        next.setOnClickListener(v -> {
            // With 12 pages the last index is 11, and Next there finishes the activity. From index
            // 3 it instead scrolls smoothly to index 4.
            if (onboardingViewPager.getCurrentItem() == pages.getCount() - 1) {
                finish();
            } else {
                onboardingViewPager.setCurrentItem(onboardingViewPager.getCurrentItem() + 1, true);
            }
        });
    }
}
