/*
 * Builds an online-payment walkthrough by adding nine fragments in fixed order to a pager adapter,
 * with the opening page first. A Next button advances through them. Page indexes follow the order
 * of the addFragment calls, and the last-page test uses the adapter's count, so the page list can
 * change without touching the handler.
 */
package com.brarizo.sejasaapp.view.activity;

import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.controller.ServiceDetailPagerAdapter;
import com.brarizo.sejasaapp.view.fragment.FragmentOpenOnBoardingSejasaPay;
import com.brarizo.sejasaapp.view.fragment.FragmentSejasaPay1;
import com.brarizo.sejasaapp.view.fragment.FragmentSejasaPay2;
import com.brarizo.sejasaapp.view.fragment.FragmentSejasaPay3;
import com.brarizo.sejasaapp.view.fragment.FragmentSejasaPay4;
import com.brarizo.sejasaapp.view.fragment.FragmentSejasaPay5;
import com.brarizo.sejasaapp.view.fragment.FragmentSejasaPay6;
import com.brarizo.sejasaapp.view.fragment.FragmentSejasaPay7;
import com.brarizo.sejasaapp.view.fragment.FragmentSejasaPay8;

/**
 * Walkthrough of online payment: the opening page, then pages 1 to 8, in a ViewPager.
 */
public class OnboardingSejasaPayActivity extends AppCompatActivity {

    ViewPager onboardingViewPager;
    Button next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding_sejasa_pay);

        // Titles are empty; the opening page gets index 0 and page 8 gets index 8.
        ServiceDetailPagerAdapter pages = new ServiceDetailPagerAdapter(getSupportFragmentManager());
        pages.addFragment(new FragmentOpenOnBoardingSejasaPay(), "");
        pages.addFragment(new FragmentSejasaPay1(), "");
        pages.addFragment(new FragmentSejasaPay2(), "");
        pages.addFragment(new FragmentSejasaPay3(), "");
        pages.addFragment(new FragmentSejasaPay4(), "");
        pages.addFragment(new FragmentSejasaPay5(), "");
        pages.addFragment(new FragmentSejasaPay6(), "");
        pages.addFragment(new FragmentSejasaPay7(), "");
        pages.addFragment(new FragmentSejasaPay8(), "");
        onboardingViewPager = findViewById(R.id.vp_onboarding_sejasa_pay);
        onboardingViewPager.setAdapter(pages);

        next = findViewById(R.id.btn_onboarding_sejasa_pay_next);
        // Next moves one page on; on the last page it closes the walkthrough.
        next.setOnClickListener(v -> {
            // With 9 pages the last index is 8, where Next finishes the activity. From index 2 it
            // scrolls smoothly to index 3.
            if (onboardingViewPager.getCurrentItem() == pages.getCount() - 1) {
                finish();
            } else {
                onboardingViewPager.setCurrentItem(onboardingViewPager.getCurrentItem() + 1, true);
            }
        });
    }
}
