/*
 * Tests creating and editing the services of business profile 101 against the AppHost backend.
 * profileForm signs in, opens the profile form with the profile id extra, and waits for the
 * services list. Each test clicks a create or edit button and drives the started
 * ServiceFormActivity inside AppHost.answer. It then checks the list on screen and the services
 * the backend stored. Image upload reuses the photo helpers of UploadDocActivityTest, rows are
 * found by their text with NewBPFormActivityTest.row, and the last test checks that a missing
 * title or description is refused and nothing is saved.
 */
package com.brarizo.sejasaapp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.brarizo.sejasaapp.AppHost;
import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.view.activity.newbpform.NewBPFormActivityTest;
import com.brarizo.sejasaapp.view.activity.newbpform.UploadDocActivityTest;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ServiceFormActivityTest {

    /**
     * Kept so that assertions can read the backend's state after the UI has acted; it is set again
     * before every test.
     */
    private BackendServer backend;

    @Before
    public void startBackend() {
        backend = AppHost.backend();
    }

    /** Signed in as budi, the profile form of his profile with its services loaded. */
    private static BusinessProfileFormActivity profileForm() throws Exception {
        AppHost.signedIn("budi", "rahasia123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusinessProfileFormActivity.class)
                .putExtra(RuntimeEnvironment.getApplication().getString(R.string.bundle_key_business_profile_id), 101);
        BusinessProfileFormActivity form = Robolectric.buildActivity(BusinessProfileFormActivity.class, intent).setup().get();
        // The wait result is not checked here, but the form is handed back only after the wait for
        // the services list's adapter.
        AppHost.waitUntil(() -> services(form).getAdapter() != null, 5000);
        return form;
    }

    private static RecyclerView services(BusinessProfileFormActivity form) {
        return form.findViewById(R.id.business_profile_form_services_recyclerview);
    }

    /**
     * Sets both text fields without submitting, so a test chooses which save button to press
     * afterwards.
     */
    private static void type(ServiceFormActivity service, String title, String description) {
        ((EditText) service.findViewById(R.id.service_form_title_edittext)).setText(title);
        ((EditText) service.findViewById(R.id.service_form_description_edittext)).setText(description);
    }

    @Test
    public void createServiceWithImageThenEditIt() throws Exception {
        // Places a photo on the device before any screen is built, so the picker finds it later.
        UploadDocActivityTest.photoOnDevice("cuci-kulkas.png");
        BusinessProfileFormActivity form = profileForm();
        form.findViewById(R.id.business_profile_form_services_create_button).performClick();
        AppHost.answer(form, activity -> {
            ServiceFormActivity service = (ServiceFormActivity) activity;
            type(service, "Cuci Kulkas", "Pembersihan kulkas satu dan dua pintu");
            service.findViewById(R.id.service_form_upload_button).performClick();
            // pickFirstPhoto answers the picker that the upload button started.
            AppHost.answer(service, UploadDocActivityTest::pickFirstPhoto);
            RecyclerView images = service.findViewById(R.id.service_form_attachment_recyclerview);
            // The test waits for the upload button to be enabled again before it counts the
            // attachments.
            assertTrue(AppHost.waitUntil(() -> service.findViewById(R.id.service_form_upload_button).isEnabled(), 5000));
            assertEquals(2, images.getAdapter().getItemCount());
            // The create action in the action bar saves the service and must finish the form.
            service.findViewById(R.id.action_bar_service_form_create_textview).performClick();
            assertTrue(AppHost.waitUntil(service::isFinishing, 5000));
        });
        // rowTexts gathers the rows' text, so this waits until the new service appears in the
        // profile's list.
        assertTrue(AppHost.waitUntil(() -> AppHost.rowTexts(services(form)).contains("Cuci Kulkas"), 5000));

        // Finds the seeded service row containing that title and clicks its edit button.
        NewBPFormActivityTest.row(services(form), R.id.service_edit_button, "Cuci AC").performClick();
        AppHost.answer(form, activity -> {
            ServiceFormActivity service = (ServiceFormActivity) activity;
            assertEquals("Cuci AC", ((EditText) service.findViewById(R.id.service_form_title_edittext)).getText().toString());
            type(service, "Cuci AC Split", "Cuci AC split 0,5 - 2 PK, termasuk cek freon");
            service.findViewById(R.id.action_bar_service_form_edit_textview).performClick();
            assertTrue(AppHost.waitUntil(service::isFinishing, 5000));
        });

        // The first row's text must begin with the new title followed by a newline, so the edited
        // service keeps its first place.
        assertTrue(AppHost.waitUntil(() -> AppHost.rowTexts(services(form)).startsWith("Cuci AC Split\n"), 5000));
        JsonNode stored = backend.state().find("business_profiles", 101).path("services");
        // findValues collects every id under the first service's attachments, so the edited
        // service must keep only attachment 1.
        assertEquals("[1]", stored.path(0).path("attachments").findValues("id").toString());
        assertEquals("Cuci Kulkas", stored.path(1).path("title").asText());
        // The new service's uploaded image is stored under a generated /files/attachment- path.
        assertTrue(stored.path(1).path("attachments").path(0).path("file").asText().startsWith("/files/attachment-"));
    }

    @Test
    public void createButtonBelowTheFormSavesTheService() throws Exception {
        BusinessProfileFormActivity form = profileForm();
        form.findViewById(R.id.business_profile_form_services_create_button).performClick();
        AppHost.answer(form, activity -> {
            ServiceFormActivity service = (ServiceFormActivity) activity;
            type(service, "Cuci Kulkas", "Pembersihan kulkas satu dan dua pintu");
            // The button below the form saves in the same way as the action-bar action.
            service.findViewById(R.id.service_form_create_button).performClick();
            assertTrue(AppHost.waitUntil(service::isFinishing, 5000));
        });
        // The new service is stored second, after the seeded one.
        assertEquals("Cuci Kulkas", backend.state().find("business_profiles", 101).path("services").path(1).path("title").asText());
    }

    @Test
    public void serviceWithoutTitleOrDescriptionIsRefused() throws Exception {
        BusinessProfileFormActivity form = profileForm();
        form.findViewById(R.id.business_profile_form_services_create_button).performClick();
        AppHost.answer(form, activity -> {
            ServiceFormActivity service = (ServiceFormActivity) activity;
            // With both fields empty, the title message is the one shown.
            service.findViewById(R.id.action_bar_service_form_create_textview).performClick();
            assertEquals(service.getString(R.string.service_form_validation_no_title_message), ShadowToast.getTextOfLatestToast());
            // With only the title filled in, the description message is shown next.
            type(service, "Cuci Kulkas", "");
            service.findViewById(R.id.action_bar_service_form_create_textview).performClick();
            assertEquals(service.getString(R.string.service_form_validation_no_description_message), ShadowToast.getTextOfLatestToast());
            assertFalse(service.isFinishing());
        });
        // The profile still has only its single seeded service.
        assertEquals(1, backend.state().find("business_profiles", 101).path("services").size());
    }
}
