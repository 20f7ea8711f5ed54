/*
 * Drives the portfolio album screens of a business profile through the UI, then checks the result
 * in the backend's data. Each test opens the profile's detail screen and taps its portfolio edit
 * button. It then works inside the album list, and from there inside the add or edit form, by
 * handing a lambda to AppHost.answer for the screen each click opens. Photos come from the gallery
 * prepared by UploadDocActivityTest.photoOnDevice and are chosen with its pickFirstPhoto.
 */
package com.brarizo.sejasaapp.view.activity.newbpform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.brarizo.sejasaapp.AppHost;
import com.brarizo.sejasaapp.R;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class UploadAlbumActivityTest {

    private BackendServer backend;

    @Before
    public void startBackend() {
        backend = AppHost.backend();
    }

    /** The photo tile at the position of the album form's photo grid, bound by its adapter. */
    private static View tile(Activity form, int position) {
        RecyclerView photos = form.findViewById(R.id.rec_album_photo);
        // Creates a new holder of view type 0 and binds the position into it, so the tile exists
        // even where the grid has not laid that position out.
        RecyclerView.ViewHolder holder = photos.getAdapter().createViewHolder(photos, 0);
        photos.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    /**
     * Taps the add button of the tile at placeholder, then picks the first photo in the gallery
     * that opens. A photo must already be on the device through photoOnDevice.
     */
    private static void addPhoto(Activity form, int placeholder) {
        tile(form, placeholder).findViewById(R.id.button).performClick();
        AppHost.answer(form, UploadDocActivityTest::pickFirstPhoto);
    }

    /**
     * Fails the test unless the form starts finishing within the wait, which is how a successful
     * save shows here. A refused save keeps the form open, as the second test checks.
     */
    private static void save(Activity form) {
        form.findViewById(R.id.btn_save).performClick();
        assertTrue(AppHost.waitUntil(form::isFinishing, 5000));
    }

    /**
     * Returns the detail activity, not the album list; callers reach the album list through
     * AppHost.answer on the returned activity.
     */
    private static NewDetailBPActivity openAlbums() throws Exception {
        NewDetailBPActivity detail = NewDetailBPActivityTest.openProfile();
        detail.findViewById(R.id.btn_edit_portofolio_bp).performClick();
        return detail;
    }

    @Test
    public void addEditAndDeletePortfolioAlbums() throws Exception {
        // The photo is written before any screen opens, so the gallery already lists it when
        // addPhoto asks for one.
        UploadDocActivityTest.photoOnDevice("kulkas.png");
        NewDetailBPActivity detail = openAlbums();
        AppHost.answer(detail, albums -> {
            RecyclerView list = albums.findViewById(R.id.rec_album);
            albums.findViewById(R.id.btn_add_album).performClick();
            AppHost.answer(albums, add -> {
                ((EditText) add.findViewById(R.id.edt_bp_album_name)).setText("Servis Kulkas");
                ((EditText) add.findViewById(R.id.edt_bp_album_desc)).setText("Ganti kompresor kulkas dua pintu");
                ((Spinner) add.findViewById(R.id.category_spinner)).setSelection(1);
                addPhoto(add, 0);
                save(add);
            });
            // rowTexts joins the texts with line breaks, so this expects the new album's name, its
            // description and the label of the category chosen at spinner index 1, in that order,
            // within one row.
            assertTrue(AppHost.rowTexts(list).contains("Servis Kulkas\nGanti kompresor kulkas dua pintu\nService Kulkas\n"));

            // rename the seeded album, add a photo and remove its second stored photo
            NewBPFormActivityTest.row(list, R.id.btn_edit_album, "Pemasangan AC").performClick();
            AppHost.answer(albums, edit -> {
                ((EditText) edit.findViewById(R.id.edt_bp_album_name)).setText("Pemasangan AC Split");
                // Tile 2 is the placeholder after the seeded album's two stored photos at
                // positions 0 and 1.
                addPhoto(edit, 2);
                // Removes the stored photo at position 1; the photo at position 0 keeps its file,
                // which the last assertion checks.
                tile(edit, 1).findViewById(R.id.btn_remove).performClick();
                save(edit);
            });

            NewBPFormActivityTest.row(list, R.id.btn_delete_album, "Servis Kulkas").performClick();
            // The delete only happens after the OK button of the confirmation dialog is tapped.
            ShadowDialog.getLatestDialog().findViewById(R.id.dialogOK).performClick();
            // The row leaves the list asynchronously, so the list is polled rather than read once.
            assertTrue(AppHost.waitUntil(() -> !AppHost.rowTexts(list).contains("Servis Kulkas"), 5000));
            albums.onBackPressed();
        });

        // Only the renamed seeded album remains, because the added album was deleted, so the
        // joined text is exactly one line.
        assertTrue(AppHost.waitUntil(() -> AppHost.rowTexts(detail.findViewById(R.id.rec_album)).equals("Pemasangan AC Split\n"), 5000));
        JsonNode photos = backend.state().find("business_profiles", 101).path("albums").path(0).path("photos");
        // Two stored photos, plus one added, minus the one removed at position 1, leaves 2, with
        // the first stored file still at index 0.
        assertEquals(2, photos.size());
        assertEquals("/files/album-1-1.png", photos.path(0).path("file").asText());
    }

    @Test
    public void albumWithoutNameOrDescriptionIsRefused() throws Exception {
        NewDetailBPActivity detail = openAlbums();
        AppHost.answer(detail, albums -> {
            albums.findViewById(R.id.btn_add_album).performClick();
            AppHost.answer(albums, add -> {
                // Saving with both fields empty must give each EditText its own error and leave
                // the form open.
                add.findViewById(R.id.btn_save).performClick();
                assertEquals(add.getString(R.string.msg_validation_album_name_mandatory),
                        ((EditText) add.findViewById(R.id.edt_bp_album_name)).getError());
                assertEquals(add.getString(R.string.msg_validation_album_desc_mandatory),
                        ((EditText) add.findViewById(R.id.edt_bp_album_desc)).getError());
                assertFalse(add.isFinishing());
            });
        });
        // The profile still holds only its single seeded album, so the refused form added nothing
        // to the backend data.
        assertEquals(1, backend.state().find("business_profiles", 101).path("albums").size());
    }
}
