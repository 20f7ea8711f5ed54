/*
 * Tests the transaction report screen opened for quote 303. A report with one gallery photo is
 * saved and the screen closes, while a report with an empty amount and description is refused.
 * openReport signs in and builds the screen with the extras BookedDetailActivity passes, and type
 * fills a field. Results are read from the backend's transaction_reports collection.
 */
package com.brarizo.sejasaapp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarizo.sejasaapp.AppHost;
import com.brarizo.sejasaapp.R;
import com.fasterxml.jackson.databind.JsonNode;
import com.tangxiaolv.telegramgallery.GalleryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ReportTransactionActivityTest {

    private BackendServer backend;

    @Before
    public void startBackend() {
        backend = AppHost.backend();
    }

    /** The report screen as BookedDetailActivity opens it for quote 303, after signing in. */
    private static ReportTransactionActivity openReport() throws Exception {
        Activity dashboard = AppHost.signedIn("budi", "rahasia123");
        Intent intent = new Intent(dashboard, ReportTransactionActivity.class)
                .putExtra("account_name", "Maya Sari").putExtra("quote_id", 303);
        return Robolectric.buildActivity(ReportTransactionActivity.class, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void reportWithPhotoIsSentAndCloses() throws Exception {
        // A small JPEG is written to the public pictures folder first so the gallery has a photo
        // to list.
        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "nota.jpg");
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ReportTransactionActivity report = openReport();
        // Storage access is granted before the add tile is tapped, as picking a photo reads
        // external storage.
        Shadows.shadowOf(report.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // the add tile opens the gallery; one photo is ticked and handed back
        RecyclerView evidence = report.findViewById(R.id.rec_evidence);
        // The tile for position 0, the add tile, is built and bound by hand, so the click does not
        // depend on the list having laid out.
        RecyclerView.ViewHolder tile = evidence.getAdapter().createViewHolder(evidence, 0);
        evidence.getAdapter().bindViewHolder(tile, 0);
        tile.itemView.findViewById(R.id.button).performClick();
        // answer handles the screen the report started, here the gallery, where the lambda ticks
        // the first photo and taps pick.
        AppHost.answer(report, gallery -> {
            // the gallery stand-in: its list of photos, then its pick button
            assertEquals(GalleryActivity.class, gallery.getClass());
            ViewGroup root = (ViewGroup) ((ViewGroup) gallery.findViewById(android.R.id.content)).getChildAt(0);
            ((ListView) root.getChildAt(1)).setItemChecked(0, true);
            root.getChildAt(2).performClick();
        });
        // One ticked photo brings the evidence list to two items.
        assertEquals(2, evidence.getAdapter().getItemCount());

        type(report, R.id.edt_customer_name, "Ibu Maya Sari");
        type(report, R.id.edt_amount, "450000");
        type(report, R.id.edt_desc_report, "Pelanggan membayar langsung ke teknisi");
        report.findViewById(R.id.btn_save_report).performClick();

        // Saving sends the report and closes the screen; the toast names the count of photos sent.
        assertTrue(AppHost.waitUntil(report::isFinishing, 5000));
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("1 foto"));
        // Id 1, the first report stored in the backend.
        JsonNode saved = backend.state().find("transaction_reports", 1);
        assertNotNull(saved);
        assertEquals("Ibu Maya Sari", saved.path("customer_name").asText());
        // The amount typed as 450000 is stored as the job value.
        assertEquals(450000, saved.path("total_job_value").asInt());
        assertEquals(303, saved.path("quote_id").asInt());
    }

    @Test
    public void reportWithoutAmountOrDescriptionIsRefused() throws Exception {
        ReportTransactionActivity report = openReport();

        report.findViewById(R.id.btn_save_report).performClick();
        // Gives any request time to go out, so the zero count below means something.
        AppHost.waitUntil(() -> false, 300);

        // Both empty fields get their own error at once, with texts from the app's string
        // resources.
        assertEquals(report.getString(R.string.msg_validation_report_amount_mandatory),
                ((EditText) report.findViewById(R.id.edt_amount)).getError().toString());
        assertEquals(report.getString(R.string.msg_validation_report_desc_mandatory),
                ((EditText) report.findViewById(R.id.edt_desc_report)).getError().toString());
        assertEquals(0, backend.state().list("transaction_reports").size());
        assertFalse(report.isFinishing());
    }
}
