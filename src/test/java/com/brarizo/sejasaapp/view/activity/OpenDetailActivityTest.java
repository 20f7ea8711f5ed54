package com.brarizo.sejasaapp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarizo.sejasaapp.AppHost;
import com.brarizo.sejasaapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OpenDetailActivityTest {

    @Before
    public void startBackend() {
        AppHost.backend();
    }

    /** From the dashboard's open tab to the detail of one card. */
    private static OpenDetailActivity openCard(String requester) throws Exception {
        Activity dashboard = AppHost.signedIn("budi", "rahasia123");
        RecyclerView openJobs = dashboard.findViewById(R.id.cardList);
        AppHost.waitUntil(() -> openJobs.getAdapter() != null && openJobs.getAdapter().getItemCount() >= 8, 5000);
        AppHost.clickRow(openJobs, requester);
        OpenDetailActivity detail = (OpenDetailActivity) AppHost.follow(dashboard);
        TextView name = detail.findViewById(R.id.open_detail_requester_name_textview);
        AppHost.waitUntil(() -> name.getText().length() > 0, 5000);
        return detail;
    }

    @Test
    public void openJobDetailShowsRequestCreditsAndPersonas() throws Exception {
        OpenDetailActivity detail = openCard("Andi Wijaya");

        String shown = AppHost.texts(detail.findViewById(R.id.scroll_view));
        assertTrue(shown, shown.contains("Andi Wijaya"));
        assertEquals("Service AC", ((TextView) detail.findViewById(R.id.open_detail_request_title_textview)).getText().toString());
        assertTrue(shown, shown.contains("Jakarta Selatan"));
        assertTrue(shown, shown.contains("Tidak dingin"));
        assertTrue(shown, shown.contains("Bocor air"));
        assertTrue(shown, shown.contains("120"));
        assertTrue(AppHost.rowTexts(detail.findViewById(R.id.rv_persona)).contains("Kapan waktu pengerjaan yang diinginkan?"));
    }
}
