/*
 * Robolectric tests of the business-profile detail screen, run against the fake backend. The
 * openProfile helper signs in as budi, taps his profile's drawer row and waits for the loaded
 * detail; the form tests reuse it. The second test empties the profile's service districts so that
 * the dashboard shows a warning dialog. It then checks that the dialog's OK button opens the
 * detail, which in turn starts the edit form with the profile passed along.
 */
package com.brarizo.sejasaapp.view.activity.newbpform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brarizo.sejasaapp.AppHost;
import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.model.v2.base.businessprofile.BusinessProfile;
import com.brarizo.sejasaapp.view.widget.WarningEmptyLocationDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class NewDetailBPActivityTest {

    /**
     * The fake backend, whose profile 101 is edited before sign-in.
     */
    private BackendServer backend;

    @Before
    public void startBackend() {
        backend = AppHost.backend();
    }

    /** From the dashboard's drawer row of budi's profile to its detail screen, loaded. */
    static NewDetailBPActivity openProfile() throws Exception {
        Activity dashboard = AppHost.signedIn("budi", "rahasia123");
        AppHost.tapDrawerRow(dashboard, "Budi Servis AC");
        NewDetailBPActivity detail = (NewDetailBPActivity) AppHost.follow(dashboard);
        // view_detail becomes visible only once the profile has loaded; reading texts earlier
        // would miss the data.
        AppHost.waitUntil(() -> detail.findViewById(R.id.view_detail).getVisibility() == View.VISIBLE, 5000);
        return detail;
    }

    @Test
    public void viewBusinessProfileShowsInfoDocumentsAndAlbums() throws Exception {
        NewDetailBPActivity detail = openProfile();

        String texts = AppHost.texts(detail.findViewById(R.id.view_detail));
        assertTrue(texts, texts.contains("Budi Servis AC\n"));
        // The parent category appears on one line and its sub-categories follow, joined by ", ".
        assertTrue(texts, texts.contains("Elektronik\nService AC, Service Kulkas\n"));
        assertTrue(texts, texts.contains("Terverifikasi\n"));
        assertTrue(texts, texts.contains("Kebayoran Baru, Tebet, Kebon Jeruk\n"));
        assertTrue(texts, texts.contains("Email\nbudi@contoh.id\nTelepon\n081234567890\n"));
        // Each list holds one row: a single document and a single album.
        assertEquals("Foto / Scan KTP\n", AppHost.rowTexts(detail.findViewById(R.id.rec_doc_ver)));
        assertEquals("Pemasangan AC\n", AppHost.rowTexts(detail.findViewById(R.id.rec_album)));
    }

    @Test
    public void missingServiceDistrictsDialogOpensTheProfileForEditing() throws Exception {
        // removeAll empties profile 101's district_ids before sign-in, so the dashboard finds no
        // service districts.
        backend.state().find("business_profiles", 101).withArray("district_ids").removeAll();
        Activity dashboard = AppHost.signedIn("budi", "rahasia123");
        // The warning dialog appears only after the dashboard has loaded the profile.
        assertTrue(AppHost.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof WarningEmptyLocationDialog, 5000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Lengkapi kecamatan lokasi kerja profil bisnis Budi Servis AC agar tetap menerima pekerjaan.",
                ((TextView) dialog.findViewById(R.id.kecamatan_dialog_information)).getText().toString());

        // OK starts the detail, which the test builds from that intent itself, since Robolectric
        // does not launch it.
        dialog.findViewById(R.id.dialogOK).performClick();
        Intent next = Shadows.shadowOf(dashboard).getNextStartedActivity();
        NewDetailBPActivity detail = Robolectric.buildActivity(NewDetailBPActivity.class, next).setup().get();
        // Without any tap, the detail starts the edit form as soon as it has loaded.
        assertTrue(AppHost.waitUntil(() -> Shadows.shadowOf(detail).peekNextStartedActivity() != null, 5000));
        Intent edit = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(NewBPFormActivity.class.getName(), edit.getComponent().getClassName());
        // The form receives the whole profile as a Serializable "value" extra, here budi's
        // profile.
        assertEquals("Budi Servis AC", ((BusinessProfile) edit.getSerializableExtra("value")).getName());
    }
}
