/*
 * Checks that a verification document picked from the device gallery is uploaded and added to the
 * business profile. The file also provides the two gallery helpers that other form tests use.
 * photoOnDevice must run before a screen asks the gallery for a photo. pickFirstPhoto is then
 * handed to AppHost.answer for the gallery screen that a pick button opens.
 */
package com.brarizo.sejasaapp.view.activity.newbpform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ListView;

import com.brarizo.sejasaapp.AppHost;
import com.brarizo.sejasaapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class UploadDocActivityTest {

    private BackendServer backend;

    @Before
    public void startBackend() {
        backend = AppHost.backend();
    }

    /**
     * Grants storage access and puts one photo (an 8 x 8 PNG) in the device's Pictures folder,
     * where the gallery lists it.
     */
    public static void photoOnDevice(String name) throws Exception {
        // Grants both storage permissions through Robolectric's shadow of the application, so
        // permission checks made by the app see them as granted.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The folder may not exist yet in the test's file system; Files.write throws if the parent
        // folder is still missing.
        pictures.mkdirs();
        // With its default options, Files.write overwrites any existing file of the same name.
        Files.write(new File(pictures, name).toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR4nGOQ63iKFTEMLQkAZEJiwfzHOWwAAAAASUVORK5CYII="));
    }

    /** In the gallery: ticks the first photo and taps its pick button. */
    public static void pickFirstPhoto(Activity gallery) {
        // Reaches the gallery's views by position: the first child of the content frame, whose
        // child 1 is the photo list and whose child 2 is the pick button. Any change to that child
        // order breaks this helper.
        ViewGroup root = (ViewGroup) ((ViewGroup) gallery.findViewById(android.R.id.content)).getChildAt(0);
        ((ListView) root.getChildAt(1)).performItemClick(null, 0, 0);
        // The pick button is tapped only after list position 0 has been clicked, so that the first
        // photo is already ticked.
        root.getChildAt(2).performClick();
    }

    @Test
    public void uploadVerificationDocumentAddsItToTheProfile() throws Exception {
        photoOnDevice("skck.png");
        NewDetailBPActivity detail = NewDetailBPActivityTest.openProfile();
        detail.findViewById(R.id.btn_edit_doc_bp).performClick();
        AppHost.answer(detail, documents -> {
            // the KTP the server holds is shown and locked
            assertFalse(documents.findViewById(R.id.btn_add_ktp).isEnabled());
            documents.findViewById(R.id.btn_add_skck).performClick();
            // The gallery is opened from the SKCK add button, and picking a photo returns to the
            // document screen.
            AppHost.answer(documents, UploadDocActivityTest::pickFirstPhoto);
            documents.findViewById(R.id.btn_save_next).performClick();
            // The document screen starting to finish is taken as the sign that saving succeeded.
            assertTrue(AppHost.waitUntil(documents::isFinishing, 5000));
        });

        // The new row appears on the detail screen asynchronously, so the list is polled before
        // the exact comparison below.
        assertTrue(AppHost.waitUntil(() -> AppHost.rowTexts(detail.findViewById(R.id.rec_doc_ver)).contains("SKCK"), 5000));
        // An exact match: the KTP row held by the server stays first, followed by the new SKCK row
        // and nothing else.
        assertEquals("Foto / Scan KTP\nSKCK\n", AppHost.rowTexts(detail.findViewById(R.id.rec_doc_ver)));
        // The new document is stored at index 1 of the profile's documents, after the KTP at index
        // 0, under the long type slug.
        assertEquals("surat-keterangan-catatan-kepolisian-skck",
                backend.state().find("business_profiles", 101).path("documents").path(1).path("type").asText());
    }
}
