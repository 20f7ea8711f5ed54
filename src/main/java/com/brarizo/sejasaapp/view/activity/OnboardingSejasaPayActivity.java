package com.brarizo.sejasaapp.view.activity;

import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brarizo.sejasaapp.R;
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

        onboardingViewPager = findViewById(R.id.vp_onboarding_sejasa_pay);
        onboardingViewPager.setAdapter(new OnboardingPagerAdapter(getSupportFragmentManager()));

        next = findViewById(R.id.btn_onboarding_sejasa_pay_next);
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

        static final int PAGE_COUNT = 9;

        OnboardingPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new FragmentOpenOnBoardingSejasaPay();
                case 1:
                    return new FragmentSejasaPay1();
                case 2:
                    return new FragmentSejasaPay2();
                case 3:
                    return new FragmentSejasaPay3();
                case 4:
                    return new FragmentSejasaPay4();
                case 5:
                    return new FragmentSejasaPay5();
                case 6:
                    return new FragmentSejasaPay6();
                case 7:
                    return new FragmentSejasaPay7();
                case 8:
                    return new FragmentSejasaPay8();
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
