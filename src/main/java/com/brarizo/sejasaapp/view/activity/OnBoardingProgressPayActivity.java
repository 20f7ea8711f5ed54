package com.brarizo.sejasaapp.view.activity;

import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.view.fragment.FragmentOpenOnBoardingProgressPay;
import com.brarizo.sejasaapp.view.fragment.FragmentProgressPay10;
import com.brarizo.sejasaapp.view.fragment.FragmentProgressPay11;
import com.brarizo.sejasaapp.view.fragment.FragmentProgressPay1;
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

    ViewPager onboardingViewPager;
    Button next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding_progress_pay);

        onboardingViewPager = findViewById(R.id.vp_onboarding_progress_pay);
        onboardingViewPager.setAdapter(new OnboardingPagerAdapter(getSupportFragmentManager()));

        next = findViewById(R.id.btn_onboarding_progress_pay_next);
        // Next moves one page on; on the last page it closes the walkthrough.
        next.setOnClickListener(v -> {
            if (onboardingViewPager.getCurrentItem() == OnboardingPagerAdapter.PAGE_COUNT - 1) {
                finish();
            } else {
                onboardingViewPager.setCurrentItem(onboardingViewPager.getCurrentItem() + 1, true);
            }
        });
    }

    /**
     * Position 0 is the opening page, position n is page n.
     */
    private static class OnboardingPagerAdapter extends FragmentPagerAdapter {

        static final int PAGE_COUNT = 12;

        OnboardingPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new FragmentOpenOnBoardingProgressPay();
                case 1:
                    return new FragmentProgressPay1();
                case 2:
                    return new FragmentProgressPay2();
                case 3:
                    return new FragmentProgressPay3();
                case 4:
                    return new FragmentProgressPay4();
                case 5:
                    return new FragmentProgressPay5();
                case 6:
                    return new FragmentProgressPay6();
                case 7:
                    return new FragmentProgressPay7();
                case 8:
                    return new FragmentProgressPay8();
                case 9:
                    return new FragmentProgressPay9();
                case 10:
                    return new FragmentProgressPay10();
                case 11:
                    return new FragmentProgressPay11();
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }
    }
}
