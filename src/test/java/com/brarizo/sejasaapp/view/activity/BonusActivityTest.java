package com.brarizo.sejasaapp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brarizo.sejasaapp.AppHost;
import com.brarizo.sejasaapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class BonusActivityTest {

    private BackendServer backend;

    @Before
    public void startBackend() {
        backend = AppHost.backend();
    }

    /** From the dashboard's bonus button, as a signed-in user reaches the bonus screen. */
    private static BonusActivity openBonus() throws Exception {
        AppCompatActivity dashboard = (AppCompatActivity) AppHost.signedIn("budi", "rahasia123");
        dashboard.getSupportActionBar().getCustomView().findViewById(R.id.bonus_layout).performClick();
        return (BonusActivity) AppHost.follow(dashboard);
    }

    @Test
    public void claimMetRewardRaisesTotal() throws Exception {
        BonusActivity bonus = openBonus();
        RecyclerView met = bonus.findViewById(R.id.rcv_complete);
        assertTrue(AppHost.waitUntil(() -> met.getChildCount() == 1, 5000));
        TextView total = bonus.findViewById(R.id.total_bonus);
        assertEquals("0", total.getText().toString());
        assertTrue(AppHost.rowTexts(bonus.findViewById(R.id.rcv_bonus)).contains("Selesaikan 5 pekerjaan"));
        assertTrue(AppHost.texts(met).contains("Kirim 5 penawaran"));

        met.getChildAt(0).findViewById(R.id.btn_ambil).performClick();
        assertTrue(AppHost.waitUntil(() -> "Bonus telah diambil".equals(ShadowToast.getTextOfLatestToast()), 5000));

        assertEquals("10", total.getText().toString());
        assertEquals(130, backend.state().find("users", 1).path("credit_point").asInt());
    }
}
