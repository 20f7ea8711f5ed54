/*
 * Robolectric tests of the business-profile form, run against the fake backend. One test registers
 * a new profile as rina, whose sign-in opens the form. It fills it through the category, location
 * and address pickers, answers the persona question and checks the terms, then passes through the
 * document and album screens to the new profile's detail. Other tests check that location pickers
 * refuse the wrong order and that emails and phones stop at two, and editProfile edits budi's
 * existing profile. The row and pick helpers are also used by the persona tests.
 */
package com.brarizo.sejasaapp.view.activity.newbpform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.brarizo.sejasaapp.AppHost;
import com.brarizo.sejasaapp.R;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class NewBPFormActivityTest {

    /**
     * The fake backend, whose state is read back to check what the form saved.
     */
    private BackendServer backend;

    @Before
    public void startBackend() {
        backend = AppHost.backend();
    }

    /** Binds each row of the list and returns the view rowId of the row whose first text is the name. */
    public static View row(RecyclerView list, int rowId, String name) {
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A fresh holder is created and bound for each item, so rows that are not laid out on
            // screen are still found.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            // Matching on the name plus a newline requires the row's first text to equal the name,
            // so "Tebet" would not match a row that begins "Tebet Barat".
            if (AppHost.texts(holder.itemView).startsWith(name + "\n")) {
                return holder.itemView.findViewById(rowId);
            }
        }
        // fail throws, so the null return is never reached; the message lists every row so the
        // test output shows what was there.
        fail("no row " + name + " in " + AppHost.rowTexts(list));
        return null;
    }

    /** In a picker opened by the form: waits for its list, taps the named rows, then its save button. */
    static void pick(Activity picker, int listId, int rowId, String... names) {
        RecyclerView list = picker.findViewById(listId);
        AppHost.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 5000);
        for (String name : names) {
            row(list, rowId, name).performClick();
        }
        // The save button is clicked only if the picker has one; pickers without it rely on the
        // row clicks alone.
        if (picker.findViewById(R.id.btn_save) != null) {
            picker.findViewById(R.id.btn_save).performClick();
        }
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static EditText contactRow(Activity form, int containerId) {
        // The first contact row of the container; rows added by the add buttons come after it.
        return ((ViewGroup) form.findViewById(containerId)).getChildAt(0).findViewById(R.id.contact_value_edit);
    }

    @Test
    public void registerNewBusinessProfileThenDocumentsThenAlbums() throws Exception {
        Activity form = AppHost.signedIn("rina", "rina789");
        assertEquals(NewBPFormActivity.class, form.getClass());
        Spinner parent = form.findViewById(R.id.category_spinner);
        // The parent-category spinner fills with 4 entries once the categories are loaded.
        assertTrue(AppHost.waitUntil(() -> parent.getAdapter() != null && parent.getAdapter().getCount() == 4, 5000));

        type(form, R.id.edt_bp_name, "Rina Servis Elektronik");
        type(form, R.id.edt_bp_desc, "Servis AC panggilan di Jakarta Selatan.");
        parent.setSelection(2);
        // A short pause lets the spinner's selection take effect before the sub-category picker
        // opens.
        AppHost.waitUntil(() -> false, 100);
        form.findViewById(R.id.edt_bp_sub_category).performClick();
        // The pickers run in order: sub-category, then province, city and district; the district
        // picker uses its own list and takes two names.
        AppHost.answer(form, p -> pick(p, R.id.rec_sub_categories, R.id.layout_sub_cat, "Service AC"));
        form.findViewById(R.id.edt_bp_state_location).performClick();
        AppHost.answer(form, p -> pick(p, R.id.rec_sub_categories, R.id.layout_location, "DKI Jakarta"));
        form.findViewById(R.id.edt_bp_city_location).performClick();
        AppHost.answer(form, p -> pick(p, R.id.rec_sub_categories, R.id.layout_location, "Jakarta Selatan"));
        form.findViewById(R.id.edt_bp_district_location).performClick();
        AppHost.answer(form, p -> pick(p, R.id.rec_district, R.id.layout_location, "Kebayoran Baru", "Tebet"));
        contactRow(form, R.id.business_profile_form_email_edittext_container).setText("rina@contoh.id");
        contactRow(form, R.id.business_profile_form_phone_edittext_container).setText("081355556666");
        type(form, R.id.edt_bp_address, "Jl. Tebet Raya No. 5");
        // The address has its own province, city and district pickers, separate from the service
        // locations, and takes a single district.
        form.findViewById(R.id.edt_bp_address_state).performClick();
        AppHost.answer(form, p -> pick(p, R.id.rec_sub_categories, R.id.layout_location, "DKI Jakarta"));
        form.findViewById(R.id.edt_bp_address_city).performClick();
        AppHost.answer(form, p -> pick(p, R.id.rec_sub_categories, R.id.layout_location, "Jakarta Selatan"));
        form.findViewById(R.id.edt_bp_address_district).performClick();
        AppHost.answer(form, p -> pick(p, R.id.rec_sub_categories, R.id.layout_location, "Tebet"));

        // the persona question of Service AC, answered with one of its options
        RecyclerView personas = form.findViewById(R.id.rv_matching_persona);
        // Service AC has exactly one persona question.
        assertTrue(AppHost.waitUntil(() -> personas.getAdapter() != null && personas.getAdapter().getItemCount() == 1, 5000));
        View question = row(personas, R.id.rv_persona_detail, "Kapan Anda biasa bekerja?");
        ((CheckBox) row((RecyclerView) question, R.id.cb_persona, "Pagi hari")).setChecked(true);
        // Even with every field filled, save stays disabled until the terms box is checked.
        assertFalse(form.findViewById(R.id.btn_save_next).isEnabled());
        ((CheckBox) form.findViewById(R.id.check_term_condition)).setChecked(true);
        assertTrue(form.findViewById(R.id.btn_save_next).isEnabled());

        form.findViewById(R.id.btn_save_next).performClick();
        // The next screen starts only after the backend has answered the save, so the test waits
        // for it before following.
        assertTrue(AppHost.waitUntil(() -> Shadows.shadowOf(form).peekNextStartedActivity() != null, 5000));
        Activity documents = AppHost.follow(form);
        assertEquals(UploadDocActivity.class, documents.getClass());
        documents.findViewById(R.id.btn_save_next).performClick();
        Activity albums = AppHost.follow(documents);
        assertEquals(UploadAlbumActivity.class, albums.getClass());
        albums.findViewById(R.id.btn_save).performClick();
        Activity detail = AppHost.follow(albums);
        // The detail view becomes visible only after the new profile has loaded.
        assertTrue(AppHost.waitUntil(() -> detail.findViewById(R.id.view_detail).getVisibility() == View.VISIBLE, 5000));

        String texts = AppHost.texts(detail.findViewById(R.id.view_detail));
        assertTrue(texts, texts.contains("Rina Servis Elektronik\nBelum Terverifikasi\n"));
        assertTrue(texts, texts.contains("Elektronik\nService AC\n"));
        assertTrue(texts, texts.contains("Jakarta Selatan\nKebayoran Baru, Tebet\n"));
        // The profile created for user 3 is the one registered by this test.
        ObjectNode created = backend.state().first("business_profiles", bp -> bp.path("user_id").asInt() == 3);
        // Service AC is stored as category 11, the same key under which the persona answer is
        // saved.
        assertEquals("[11]", created.path("category_ids").toString());
        assertEquals("Pagi hari", created.path("matching_personas").path("11").path(0).path("answer").asText());
        // District 112 is the address district picked as Tebet.
        assertEquals(112, created.path("address_district_id").asInt());
    }

    @Test
    public void cityBeforeProvinceAndThirdEmailOrPhoneAreRefused() throws Exception {
        Activity form = AppHost.signedIn("rina", "rina789");
        AppHost.waitUntil(() -> ((ViewGroup) form.findViewById(R.id.business_profile_form_email_edittext_container)).getChildCount() == 1, 5000);

        // Opening the city picker before a province is refused with an error on the province
        // field, and the district picker likewise before a city.
        form.findViewById(R.id.edt_bp_city_location).performClick();
        assertEquals("Anda harus mengisi ini terlebih dahulu", ((EditText) form.findViewById(R.id.edt_bp_state_location)).getError());
        form.findViewById(R.id.edt_bp_district_location).performClick();
        assertEquals("Anda harus mengisi ini terlebih dahulu", ((EditText) form.findViewById(R.id.edt_bp_city_location)).getError());
        // No picker was started by either refused click.
        assertNull(Shadows.shadowOf(form).peekNextStartedActivity());

        // The first click adds a second email row and the second shows the limit toast, so the
        // count stops at 2; phones work the same way.
        form.findViewById(R.id.business_profile_form_add_new_email_button).performClick();
        form.findViewById(R.id.business_profile_form_add_new_email_button).performClick();
        assertEquals(form.getString(R.string.message_max_email), ShadowToast.getTextOfLatestToast());
        assertEquals(2, ((ViewGroup) form.findViewById(R.id.business_profile_form_email_edittext_container)).getChildCount());
        form.findViewById(R.id.business_profile_form_add_new_phone_button).performClick();
        form.findViewById(R.id.business_profile_form_add_new_phone_button).performClick();
        assertEquals(form.getString(R.string.message_max_phone), ShadowToast.getTextOfLatestToast());
        assertEquals(2, ((ViewGroup) form.findViewById(R.id.business_profile_form_phone_edittext_container)).getChildCount());
    }

    /** From the profile's detail screen, its edit form: loads, runs the change, saves. */
    private static NewDetailBPActivity editProfile(java.util.function.Consumer<Activity> change) throws Exception {
        NewDetailBPActivity detail = NewDetailBPActivityTest.openProfile();
        detail.findViewById(R.id.btn_edit_bp).performClick();
        AppHost.answer(detail, form -> {
            // Waits until the existing name has loaded, so the change is not overwritten by data
            // that arrives later.
            AppHost.waitUntil(() -> ((EditText) form.findViewById(R.id.edt_bp_name)).length() > 0, 5000);
            change.accept(form);
            ((CheckBox) form.findViewById(R.id.check_term_condition)).setChecked(true);
            form.findViewById(R.id.btn_save_next).performClick();
            // Finishing marks the point where the save has been answered.
            AppHost.waitUntil(form::isFinishing, 5000);
        });
        return detail;
    }

    @Test
    public void editBusinessInfoSavesAndKeepsLockedFieldsDisabled() throws Exception {
        NewDetailBPActivity detail = editProfile(form -> {
            // For budi's verified profile the sub-category and city are locked, while the
            // districts stay editable.
            assertFalse(form.findViewById(R.id.edt_bp_sub_category).isEnabled());
            assertFalse(form.findViewById(R.id.edt_bp_city_location).isEnabled());
            assertTrue(form.findViewById(R.id.edt_bp_district_location).isEnabled());
            type(form, R.id.edt_bp_name, "Budi Servis AC dan Kulkas");
        });

        // The detail screen refreshes to show the new name once the edit returns.
        assertTrue(AppHost.waitUntil(() -> AppHost.texts(detail.findViewById(R.id.view_detail))
                .contains("Budi Servis AC dan Kulkas\n"), 5000));
        assertEquals("Budi Servis AC dan Kulkas", backend.state().find("business_profiles", 101).path("name").asText());
    }

    @Test
    public void editOfUnverifiedProfileStartsFromItsCategories() throws Exception {
        // Marking the profile unverified unlocks the sub-category field for this edit.
        backend.state().find("business_profiles", 101).put("business_document_validated", false);
        editProfile(form -> {
            form.findViewById(R.id.edt_bp_sub_category).performClick();
            // Picking Service Kulkas leaves the field reading Service AC, and the save keeps
            // category_ids at [11].
            AppHost.answer(form, p -> pick(p, R.id.rec_sub_categories, R.id.layout_sub_cat, "Service Kulkas"));
            assertEquals("Service AC", ((EditText) form.findViewById(R.id.edt_bp_sub_category)).getText().toString());
        });

        // The update toast shows that the save went through.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.business_profile_form_toast_success_update_bp_message),
                ShadowToast.getTextOfLatestToast());
        assertEquals("[11]", backend.state().find("business_profiles", 101).path("category_ids").toString());
    }
}
