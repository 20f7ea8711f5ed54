/*
 * Exercises the profile-edit screen under Robolectric against the backend that AppHost starts,
 * covering one accepted save and one refused save. Each test reaches the screen through the
 * signed-in dashboard's drawer, edits fields, then taps save. Results are checked in three places:
 * the toast, the screen's own error text, and the user record in the backend state. The photo test
 * stands in for the gallery picker: it grants storage permissions, writes a real PNG into the
 * pictures directory and feeds that path back as the picker's result, so the screen's own upload
 * step runs.
 */
package com.brarizo.sejasaapp.view.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import com.brarizo.sejasaapp.AppHost;
import com.brarizo.sejasaapp.R;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.tangxiaolv.telegramgallery.GalleryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class EditProfileActivityTest {

    /**
     * Signs in, taps the drawer's edit-profile row and follows the screen it starts. It then waits
     * up to 5000 ms for the name field to fill, because the profile loads asynchronously. Callers
     * can only rely on prefilled fields after this wait.
     */
    private static Activity openEditProfile() throws ClassNotFoundException {
        Activity dashboard = AppHost.signedIn("budi", "rahasia123");
        AppHost.tapDrawerRow(dashboard, dashboard.getString(R.string.nav_menu_edit_profile));
        Activity edit = AppHost.follow(dashboard);
        EditText name = edit.findViewById(R.id.edittext_name);
        AppHost.waitUntil(() -> name.getText().length() > 0, 5000);
        return edit;
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void editProfileWithPhotoSaves() throws Exception {
        // The handle is kept so the stored user record can be read after the save.
        BackendServer backend = AppHost.backend();
        Activity edit = openEditProfile();
        // The screen is expected to show the birthday as day-month-year, while the backend ends up
        // holding year-month-day.
        assertEquals("17-04-1988", text(edit, R.id.edt_born_date));

        ((EditText) edit.findViewById(R.id.edittext_name)).setText("Budi Santoso Putra");
        ((EditText) edit.findViewById(R.id.edittext_phone)).setText("081298765432");
        // Both storage permissions are granted before the tap, so the click is expected to start
        // the picker at once.
        Shadows.shadowOf(edit.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        edit.findViewById(R.id.iv_profile).performClick();
        // getNextStartedActivity removes the intent from the queue; the same intent is then passed
        // to receiveResult as the request being answered.
        Intent pick = Shadows.shadowOf(edit).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), pick.getComponent().getClassName());
        // A real 40x30 ARGB PNG is written, so the screen has an image it can decode; the picker
        // itself never runs.
        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "budi.png");
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker result carries an ArrayList of paths under GalleryActivity.PHOTOS, here
        // holding a single entry.
        Shadows.shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra(GalleryActivity.PHOTOS,
                new ArrayList<>(Collections.singletonList(photo.getAbsolutePath()))));

        edit.findViewById(R.id.button_save).performClick();
        // The screen finishes itself on success. The wait's boolean is not asserted, so a timeout
        // shows up as the failures that follow.
        AppHost.waitUntil(edit::isFinishing, 5000);

        assertEquals(edit.getString(R.string.message_success_to_update_profile), ShadowToast.getTextOfLatestToast());
        ObjectNode user = backend.state().find("users", 1);
        assertEquals("Budi Santoso Putra", user.path("name").asText());
        assertEquals("081298765432", user.path("phone").asText());
        assertEquals("1988-04-17", user.path("birthday").asText());
        // Only the prefix is checked, because the backend sets the rest of the stored path.
        assertTrue(user.path("profile_picture").asText().startsWith("/files/user-1-"));
        // the new path serves the picture the app uploaded: the picked photo's compressed copy
        try (InputStream served = new URL(backend.url() + user.path("profile_picture").asText()).openStream()) {
            // Compares against the screen's imageFile, the copy it uploaded, rather than the PNG
            // written above, which may have been re-encoded.
            assertArrayEquals(Files.readAllBytes(((EditProfileActivity) edit).imageFile.toPath()), served.readAllBytes());
        }
    }

    @Test
    public void shortPhoneIsRefused() throws Exception {
        BackendServer backend = AppHost.backend();
        Activity edit = openEditProfile();

        ((EditText) edit.findViewById(R.id.edittext_phone)).setText("0812345");
        edit.findViewById(R.id.button_save).performClick();

        assertEquals(edit.getString(R.string.message_phone_not_valid), text(edit, R.id.txt_error_phone));
        assertEquals(edit.getString(R.string.message_phone_not_valid), ShadowToast.getTextOfLatestToast());
        // The seeded phone is unchanged, so no update reached the backend.
        assertEquals("081234567890", backend.state().find("users", 1).path("phone").asText());
    }
}
