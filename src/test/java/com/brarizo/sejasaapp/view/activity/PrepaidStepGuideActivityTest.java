/*
 * Drives the prepaid step guide, opened from the dashboard's profile image, to its end. Back is
 * refused partway through, and the next button walks the pages. On the last page the button is
 * relabelled, and one more tap closes the screen with RESULT_OK.
 */
package com.brarizo.sejasaapp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;
import android.widget.TextView;

import com.brarizo.sejasaapp.AppHost;
import com.brarizo.sejasaapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class PrepaidStepGuideActivityTest {

    @Test
    public void stepGuideEndsWithResultOk() throws Exception {
        AppHost.backend();
        Activity dashboard = AppHost.signedIn("budi", "rahasia123");
        dashboard.findViewById(R.id.img_profile_image).performClick();
        PrepaidStepGuideActivity guide = (PrepaidStepGuideActivity) AppHost.follow(dashboard);

        // Back on the guide must not close it.
        guide.onBackPressed();
        assertFalse(guide.isFinishing());
        Button next = guide.findViewById(R.id.btn_step_next);
        TextView title = guide.findViewById(R.id.tv_step_title);
        next.performClick();
        assertEquals("Step singkat mengambil pekerjaan non-tunai", title.getText().toString());
        // Eleven more taps, twelve in all counting the one above, reach the last page.
        for (int page = 1; page < 12; page++) {
            next.performClick();
        }
        assertEquals("Step singkat menarik Saldo dari transaksi Non-Tunai", title.getText().toString());
        assertEquals("Selesai", next.getText().toString());

        // The tap on the last page ends the guide and hands RESULT_OK to the screen that started
        // it.
        next.performClick();
        assertTrue(guide.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(guide).getResultCode());
    }
}
