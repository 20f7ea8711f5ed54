/*
 * Pages through the two payment onboarding screens opened from the dashboard drawer, checking each
 * page's text with pageThrough and expecting the screen to close after its last tap. Both runs
 * share one signed-in dashboard, and the second drawer tap comes after the first onboarding has
 * closed.
 */
package com.brarizo.sejasaapp.view.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brarizo.sejasaapp.AppHost;
import com.brarizo.sejasaapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnBoardingProgressPayActivityTest {

    /** Taps next through the opening page and the steps, checking each page's text, until it closes. */
    private static void pageThrough(Activity onboarding, int pager, int next, String opening, int steps) {
        ViewPager viewPager = onboarding.findViewById(pager);
        // Runs steps + 1 times: page 0 is the opening page, and pages 1 to steps read "Langkah k
        // dari steps". With 8 steps that makes nine pages and nine taps, and the last tap must
        // close the screen.
        for (int step = 0; step <= steps; step++) {
            // The condition is never true, so this only pauses before the page is read.
            AppHost.waitUntil(() -> false, 100);
            FragmentPagerAdapter adapter = (FragmentPagerAdapter) viewPager.getAdapter();
            String shown = AppHost.texts(adapter.getItem(viewPager.getCurrentItem()).getView());
            // The whole page text is the failure message, so a mismatch shows what was on screen.
            assertTrue(shown, shown.contains(step == 0 ? opening : "Langkah " + step + " dari " + steps));
            onboarding.findViewById(next).performClick();
        }
        assertTrue(onboarding.isFinishing());
    }

    @Test
    public void onboardingPagesOpenFromDrawer() throws Exception {
        AppHost.backend();
        Activity dashboard = AppHost.signedIn("budi", "rahasia123");

        AppHost.tapDrawerRow(dashboard, dashboard.getString(R.string.nav_menu_sejasa_pay));
        pageThrough(AppHost.follow(dashboard), R.id.vp_onboarding_sejasa_pay,
                R.id.btn_onboarding_sejasa_pay_next, "Kenali pembayaran online", 8);
        AppHost.tapDrawerRow(dashboard, dashboard.getString(R.string.nav_menu_progress_pay));
        pageThrough(AppHost.follow(dashboard), R.id.vp_onboarding_progress_pay,
                R.id.btn_onboarding_progress_pay_next, "Kenali pembayaran bertahap", 11);
    }
}
