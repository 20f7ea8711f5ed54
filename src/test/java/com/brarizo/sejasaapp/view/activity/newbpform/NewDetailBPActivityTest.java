package com.brarizo.sejasaapp.view.activity.newbpform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarizo.sejasaapp.AppHost;
import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.model.v1.NavDrawerItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class NewDetailBPActivityTest {

    @Before
    public void startBackend() {
        AppHost.backend();
    }

    /** Signs in as budi and taps the drawer row with the title (a profile or the create row). */
    static Activity fromDrawer(String title) throws Exception {
        Activity dashboard = AppHost.signedIn("budi", "rahasia123");
        ListView drawer = dashboard.findViewById(R.id.navList);
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            if (title.equals(((NavDrawerItem) drawer.getAdapter().getItem(i)).getTitle())) {
                drawer.performItemClick(null, i, i);
            }
        }
        AppHost.waitUntil(() -> Shadows.shadowOf(dashboard).peekNextStartedActivity() != null, 2000);
        return AppHost.follow(dashboard);
    }

    static NewDetailBPActivity openProfile() throws Exception {
        NewDetailBPActivity detail = (NewDetailBPActivity) fromDrawer("Budi Servis AC");
        AppHost.waitUntil(() -> detail.findViewById(R.id.view_detail).getVisibility() == View.VISIBLE, 5000);
        return detail;
    }

    @Test
    public void viewBusinessProfileShowsInfoDocumentsAndAlbums() throws Exception {
        NewDetailBPActivity detail = openProfile();

        String texts = AppHost.texts(detail.findViewById(R.id.view_detail));
        assertTrue(texts, texts.contains("Budi Servis AC\n"));
        assertTrue(texts, texts.contains("Elektronik\nService AC, Service Kulkas\n"));
        assertTrue(texts, texts.contains("Terverifikasi\n"));
        assertTrue(texts, texts.contains("Kebayoran Baru, Tebet, Kebon Jeruk\n"));
        assertTrue(texts, texts.contains("Email\nbudi@contoh.id\nTelepon\n081234567890\n"));
        assertEquals("Foto / Scan KTP\n", AppHost.rowTexts(detail.findViewById(R.id.rec_doc_ver)));
        assertEquals("Pemasangan AC\n", AppHost.rowTexts(detail.findViewById(R.id.rec_album)));
    }
}
