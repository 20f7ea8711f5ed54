/*
 * Robolectric tests that drive the open-job detail screen and the template list it opens, checking
 * both the screens and the fake backend's stored templates. The openDetail helper signs in, waits
 * for the dashboard list, opens Andi Wijaya's job and waits for its template chips. The manage
 * helper then follows the detail's manage button into the list, and create fills and saves the
 * new-template dialog there. Because results between activities are not delivered by themselves,
 * the first test hands the list's result code back to the detail by hand before it checks that the
 * chips reload.
 */
package com.brarizo.sejasaapp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarizo.sejasaapp.AppHost;
import com.brarizo.sejasaapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import backend.Reply;
import backend.State;

@RunWith(RobolectricTestRunner.class)
public class TemplateListActivityTest {

    /**
     * The fake backend's data, which tests edit directly to seed templates and read back to check
     * what the app saved.
     */
    private State state;

    @Before
    public void startBackend() {
        // Fetched before each test, so every test reads and seeds the state of the backend that
        // AppHost hands out at that point.
        state = AppHost.backend().state();
    }

    /** The open job of Andi Wijaya, reached from the dashboard's open tab, with its templates loaded. */
    private static OpenDetailActivity openDetail() throws Exception {
        // The dashboard list must hold at least 8 rows before the click, so that the Andi Wijaya
        // row has been bound and can be found.
        Activity dashboard = AppHost.signedIn("budi", "rahasia123");
        RecyclerView openJobs = dashboard.findViewById(R.id.cardList);
        AppHost.waitUntil(() -> openJobs.getAdapter() != null && openJobs.getAdapter().getItemCount() >= 8, 5000);
        AppHost.clickRow(openJobs, "Andi Wijaya");
        // The cast fails the test if the row opened some screen other than the open-job detail.
        OpenDetailActivity detail = (OpenDetailActivity) AppHost.follow(dashboard);
        ViewGroup chips = detail.findViewById(R.id.open_detail_template_button_layout);
        // Chips are added only once the templates arrive, so returning earlier would make chips()
        // read an empty layout.
        AppHost.waitUntil(() -> chips.getChildCount() > 0, 5000);
        return detail;
    }

    /** The manage button of the detail, followed to the template list it opens. */
    private static TemplateListActivity manage(OpenDetailActivity detail) throws Exception {
        detail.findViewById(R.id.open_detail_manage_template_button).performClick();
        return (TemplateListActivity) AppHost.follow(detail);
    }

    /**
     * Texts of every chip, each followed by a newline, so two chips read "Cuci AC\nServis
     * Kulkas\n".
     */
    private static String chips(OpenDetailActivity detail) {
        return AppHost.texts(detail.findViewById(R.id.open_detail_template_button_layout));
    }

    /**
     * Clicks save without waiting for any reply and returns the dialog, so the caller can check
     * its error message or cancel it.
     */
    private static Dialog create(TemplateListActivity list, String name) {
        list.findViewById(R.id.template_list_create_template_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.insert_new_template_name_edittext)).setText(name);
        dialog.findViewById(R.id.insert_new_template_save_button).performClick();
        return dialog;
    }

    /** Clicks the button of the row that shows the template's name on the list itself. */
    private static void clickOnRow(RecyclerView rows, String name, int button) {
        // Walks only the rows the RecyclerView has laid out as children, so a row scrolled out of
        // view is not found.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (((TextView) row.findViewById(R.id.adapter_template_name)).getText().toString().equals(name)) {
                row.findViewById(button).performClick();
                return;
            }
        }
        // Failing here names the missing template instead of letting the test go on and click
        // nothing.
        throw new AssertionError("no row " + name);
    }

    @Test
    public void templateChipFillsExplanationAndNewTemplateReloadsChips() throws Exception {
        OpenDetailActivity detail = openDetail();
        assertEquals("Cuci AC\nServis Kulkas\n", chips(detail));
        ((ViewGroup) detail.findViewById(R.id.open_detail_template_button_layout)).getChildAt(0).performClick();
        EditText explanation = detail.findViewById(R.id.open_detail_txt_quote_details);
        assertEquals("Harga cuci AC per unit sudah termasuk pengecekan freon.\n", explanation.getText().toString());

        TemplateListActivity list = manage(detail);
        create(list, "Cuci dan Freon");
        // Saving a new template finishes the list, so isFinishing marks the point where the save
        // has been answered.
        AppHost.waitUntil(list::isFinishing, 5000);
        ShadowActivity shadowList = Shadows.shadowOf(list);
        assertEquals(TemplateListActivity.RESULT_UPDATED, shadowList.getResultCode());
        // The stored description lacks the trailing newline that the explanation field shows, so
        // the saved text is the description without it.
        assertEquals("Harga cuci AC per unit sudah termasuk pengecekan freon.",
                state.first("templates", t -> t.path("name").asText().equals("Cuci dan Freon")).path("description").asText());

        // Robolectric does not return results on its own; receiveResult passes the list's
        // RESULT_UPDATED to the detail, matched to the intent the detail started for a result.
        Shadows.shadowOf(detail).receiveResult(Shadows.shadowOf(detail).getNextStartedActivityForResult().intent,
                shadowList.getResultCode(), new Intent());
        // The chips reload asynchronously, and the new template is appended after the two existing
        // ones.
        AppHost.waitUntil(() -> chips(detail).contains("Cuci dan Freon"), 5000);
        assertEquals("Cuci AC\nServis Kulkas\nCuci dan Freon\n", chips(detail));
    }

    @Test
    public void emptyNameIsRefusedSaveUpdatesAndEachDeleteRemovesItsOwnRow() throws Exception {
        // A third template for user 1, so together with the two existing ones the list shows three
        // rows.
        state.add("templates", Reply.obj("id", state.nextId("templates"), "user_id", 1, "name", "Pasang AC", "description", "Pasang AC baru termasuk pipa 3 meter."));
        OpenDetailActivity detail = openDetail();
        ((EditText) detail.findViewById(R.id.open_detail_txt_quote_details)).setText("Harga sudah termasuk transport.");
        TemplateListActivity list = manage(detail);
        RecyclerView rows = list.findViewById(R.id.template_list_recyclerview);
        AppHost.waitUntil(() -> rows.getChildCount() == 3, 5000);

        // An empty name shows the error text and adds nothing, so the backend still holds 3
        // templates.
        Dialog dialog = create(list, "");
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.insert_new_template_error_message_textview).getVisibility());
        assertEquals(3, state.list("templates").size());
        // Cancel closes the dialog so that the later clicks reach the list's rows.
        dialog.findViewById(R.id.insert_new_template_cancel_button).performClick();

        clickOnRow(rows, "Cuci AC", R.id.adapter_template_delete_button);
        AppHost.waitUntil(() -> rows.getChildCount() == 2, 5000);
        // Deleting a second row checks that each delete removes the row it was clicked on, not
        // whatever row now sits at the old position.
        clickOnRow(rows, "Pasang AC", R.id.adapter_template_delete_button);
        AppHost.waitUntil(() -> rows.getAdapter().getItemCount() == 1, 5000);
        // The condition is never true, so this simply waits its full 500, giving any late reply
        // time to change the list before it is read.
        AppHost.waitUntil(() -> false, 500);
        String left = AppHost.rowTexts(rows);
        assertTrue(left, left.contains("Servis Kulkas") && !left.contains("Cuci AC") && !left.contains("Pasang AC"));
        assertEquals(1, state.list("templates").size());

        // Servis Kulkas is the template with id 2; its save button overwrites its description with
        // the explanation typed earlier.
        clickOnRow(rows, "Servis Kulkas", R.id.adapter_template_save_button);
        AppHost.waitUntil(list::isFinishing, 5000);
        assertEquals("Harga sudah termasuk transport.", state.find("templates", 2).path("description").asText());
    }
}
