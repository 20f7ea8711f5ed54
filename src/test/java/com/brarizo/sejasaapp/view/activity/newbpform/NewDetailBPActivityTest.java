package com.brarizo.sejasaapp.view.activity.newbpform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.brarizo.sejasaapp.AppHost;
import com.brarizo.sejasaapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewDetailBPActivityTest {

    @Before
    public void startBackend() {
        AppHost.backend();
    }

    /** From the dashboard's drawer row of budi's profile to its detail screen, loaded. */
    static NewDetailBPActivity openProfile() throws Exception {
        Activity dashboard = AppHost.signedIn("budi", "rahasia123");
        AppHost.tapDrawerRow(dashboard, "Budi Servis AC");
        NewDetailBPActivity detail = (NewDetailBPActivity) AppHost.follow(dashboard);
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
