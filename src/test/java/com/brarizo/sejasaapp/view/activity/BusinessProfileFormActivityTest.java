/*
 * Exercises the business profile form for profile 101 against the backend's state. One test saves
 * basic info after the form fills in a missing district; the other shows that bank fields unlock
 * only after a password check. openForm signs in, launches the form with the profile id and an
 * optional request-code extra, and waits until the services card is visible, which the tests take
 * as the form having loaded. The tests edit backend.state() records before or during a run, so
 * assertions compare both the screen and the stored JSON records.
 */
package com.brarizo.sejasaapp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brarizo.sejasaapp.AppHost;
import com.brarizo.sejasaapp.R;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class BusinessProfileFormActivityTest {

    private BackendServer backend;

    @Before
    public void startBackend() {
        // A fresh backend handle for each test, so record edits made in one test are read through
        // the same state the form talks to.
        backend = AppHost.backend();
    }

    /** Signed in as budi, the form as the 480 paths open it: the profile id, and "480" when given. */
    private BusinessProfileFormActivity openForm(String requestCode) throws Exception {
        AppHost.signedIn("budi", "rahasia123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusinessProfileFormActivity.class);
        intent.putExtra(RuntimeEnvironment.getApplication().getString(R.string.bundle_key_business_profile_id), 101);
        if (requestCode != null) {
            intent.putExtra(RuntimeEnvironment.getApplication().getString(R.string.bundle_key_req_code_bp), requestCode);
        }
        BusinessProfileFormActivity form = Robolectric.buildActivity(BusinessProfileFormActivity.class, intent).setup().get();
        // Callers rely on this wait so that fields they read afterwards hold the loaded profile;
        // the wait's result itself is not checked here.
        AppHost.waitUntil(() -> form.findViewById(R.id.business_profile_form_services_cardview).getVisibility() == View.VISIBLE, 5000);
        return form;
    }

    /**
     * Shared reader for any TextView or EditText by id; it throws a ClassCastException if the id
     * names another kind of view.
     */
    private static String text(BusinessProfileFormActivity form, int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    @Test
    public void profileFormFillsTheMissingDistrictAndSavesTheProfile() throws Exception {
        ObjectNode profile = backend.state().find("business_profiles", 101);
        // Emptying both district lists before the form opens makes it meet a profile with no
        // district; opened with code "480", it is expected to fill one in, shown as Kebayoran
        // Baru.
        profile.withArray("district_ids").removeAll();
        profile.withArray("sub_district_ids").removeAll();
        BusinessProfileFormActivity form = openForm("480");
        View save = form.findViewById(R.id.business_profile_form_basic_info_save_button);
        assertTrue(AppHost.waitUntil(() -> save.getVisibility() == View.VISIBLE
                && text(form, R.id.business_profile_form_district_bp).contains("Kebayoran Baru"), 5000));
        // rowTexts joins the texts of the services list rows in order, each followed by a newline,
        // so this string fixes both the content and the order of those texts.
        assertEquals("Cuci AC\nUbah\nCuci AC split 0,5 - 2 PK\n",
                AppHost.rowTexts(form.findViewById(R.id.business_profile_form_services_recyclerview)));

        ((EditText) form.findViewById(R.id.business_profile_form_business_profile_name_edittext)).setText("Budi Servis AC Jakarta");
        // bank details changed meanwhile stay as they are: without the password check none are sent
        profile.with("bank").put("bank_name", "Mandiri");
        // The bank name was changed in the backend after the form loaded, so the later check on
        // the stored bank shows that this save left the bank record alone.
        save.performClick();

        // The edit button showing again is the signal that the save finished and the form left its
        // editing state.
        assertTrue(AppHost.waitUntil(() -> form.findViewById(R.id.business_profile_form_basic_info_edit_button)
                .getVisibility() == View.VISIBLE, 5000));
        assertEquals("Budi Servis AC Jakarta", text(form, R.id.business_profile_form_business_profile_name_textview));
        // The saved record must carry district 111, the one the form filled in, and category ids
        // 11 and 15.
        assertEquals("[111]", profile.path("district_ids").toString());
        assertEquals("[11,15]", profile.path("category_ids").toString());
        assertEquals("Mandiri", profile.path("bank").path("bank_name").asText());
        form.onBackPressed();
        // Going back after a successful save reports BP_UPDATED as the activity result.
        assertEquals(BusinessProfileFormActivity.BP_UPDATED, Shadows.shadowOf(form).getResultCode());
    }

    /**
     * Toasts are reset first so a toast from an earlier attempt cannot end the wait. The wait
     * stops on either outcome, a new error toast or the bank name field turning enabled, and its
     * result is not asserted, so callers check the outcome themselves.
     */
    private static void authenticate(BusinessProfileFormActivity form, String password) {
        ShadowToast.reset();
        form.findViewById(R.id.business_profile_form_edit_bank_info_btnAuthenticate).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(password);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        AppHost.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null
                || form.findViewById(R.id.business_profile_form_edit_bank_info_txtBankName).isEnabled(), 5000);
    }

    @Test
    public void bankDetailsChangeOnlyAfterThePasswordCheck() throws Exception {
        BusinessProfileFormActivity form = openForm(null);
        EditText bankName = form.findViewById(R.id.business_profile_form_edit_bank_info_txtBankName);
        // Pressing edit reveals the bank section; the bank name starts as BCA and stays disabled
        // until the password check passes.
        form.findViewById(R.id.business_profile_form_basic_info_edit_button).performClick();
        assertTrue(AppHost.waitUntil(() -> form.findViewById(R.id.business_profile_form_bank_info_layout)
                .getVisibility() == View.VISIBLE, 5000));
        assertEquals("BCA", bankName.getText().toString());
        assertFalse(bankName.isEnabled());

        // A wrong password leaves the field disabled with the backend's error toast; the correct
        // one, the same as the sign-in password, enables it.
        authenticate(form, "salah123");
        assertEquals("Kata sandi salah", ShadowToast.getTextOfLatestToast());
        assertFalse(bankName.isEnabled());
        authenticate(form, "rahasia123");
        assertTrue(bankName.isEnabled());

        bankName.setText("Mandiri");
        form.findViewById(R.id.business_profile_form_basic_info_save_button).performClick();
        // The result is checked in the backend record rather than on the form, since the save must
        // send the new bank name once unlocked.
        assertTrue(AppHost.waitUntil(() -> backend.state().find("business_profiles", 101)
                .path("bank").path("bank_name").asText().equals("Mandiri"), 5000));
    }
}
