/*
 * Drives the open-job detail screen from the dashboard's open-jobs list and checks both the screen
 * and what reaches the test backend. Each test takes the backend State in startBackend and may
 * edit it before signing in (a prefilled quotation, auto-connect, a barred or second business
 * profile). It then reaches a card through openCard, acts with quote or attach, and reads the
 * quotes, requests, users and attachments collections back to see what the app sent. openCard
 * waits for the list to load and for the detail's requester name before returning, so later steps
 * can read the screen directly.
 */
package com.brarizo.sejasaapp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

import backend.Reply;
import backend.State;

@RunWith(RobolectricTestRunner.class)
public class OpenDetailActivityTest {

    /**
     * Backend data the tests edit to set up a case and query afterwards; records are found by
     * collection name and id, or as the first match of a predicate.
     */
    private State state;

    @Before
    public void startBackend() {
        state = AppHost.backend().state();
    }

    /** From the dashboard's open tab to the detail of one card. */
    private static OpenDetailActivity openCard(String requester) throws Exception {
        return openCard(AppHost.signedIn("budi", "rahasia123"), requester, 1);
    }

    /** The detail of the card on the dashboard's open tab that is the nth to show the requester. */
    private static OpenDetailActivity openCard(Activity dashboard, String requester, int nth) throws Exception {
        RecyclerView openJobs = dashboard.findViewById(R.id.cardList);
        // Waits for at least eight cards before the row search, giving the list time to load from
        // the backend.
        AppHost.waitUntil(() -> openJobs.getAdapter() != null && openJobs.getAdapter().getItemCount() >= 8, 5000);
        // i walks the rows and seen counts matches; the loop stops once the nth match has been
        // clicked. For nth = 2, the first matching row raises seen to 1 without a click, and the
        // second raises it to 2 and is clicked.
        for (int i = 0, seen = 0; seen < nth; i++) {
            View row = AppHost.row(openJobs, i);
            // Because of &&, seen grows only on rows whose text contains the requester.
            if (AppHost.texts(row).contains(requester) && ++seen == nth) {
                row.performClick();
            }
        }
        OpenDetailActivity detail = (OpenDetailActivity) AppHost.follow(dashboard);
        TextView name = detail.findViewById(R.id.open_detail_requester_name_textview);
        // The requester name fills in once the detail has loaded, so callers can read the screen
        // without waiting again.
        AppHost.waitUntil(() -> name.getText().length() > 0, 5000);
        return detail;
    }

    @Test
    public void openJobDetailShowsRequestCreditsAndPersonas() throws Exception {
        OpenDetailActivity detail = openCard("Andi Wijaya");

        String shown = AppHost.texts(detail.findViewById(R.id.scroll_view));
        assertTrue(shown, shown.contains("Andi Wijaya"));
        assertEquals("Service AC", ((TextView) detail.findViewById(R.id.open_detail_request_title_textview)).getText().toString());
        assertTrue(shown, shown.contains("Jakarta Selatan"));
        assertTrue(shown, shown.contains("Tidak dingin"));
        assertTrue(shown, shown.contains("Bocor air"));
        assertTrue(shown, shown.contains("120"));
        assertTrue(AppHost.rowTexts(detail.findViewById(R.id.rv_persona)).contains("Kapan waktu pengerjaan yang diinginkan?"));
    }

    /** Fills the quotation form (pricing type by its position in the spinner) and sends it. */
    private static void quote(OpenDetailActivity detail, int pricingType, String price, String explanation) {
        ((Spinner) detail.findViewById(R.id.open_detail_spinner_pricing_type)).setSelection(pricingType);
        ((EditText) detail.findViewById(R.id.txt_send_quote_price)).setText(price);
        ((EditText) detail.findViewById(R.id.open_detail_txt_quote_details)).setText(explanation);
        detail.findViewById(R.id.open_detail_submit_quote_button).performClick();
    }

    private static String alertText() {
        // Message of the most recent dialog, the alert that a refused quotation shows.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_alert_message_dialog)).getText().toString();
    }

    @Test
    public void sendQuotationOpensQuotedDetailWithSuccessToast() throws Exception {
        OpenDetailActivity detail = openCard("Andi Wijaya");
        // Spinner position 1 is stored as pricing type "Harga tetap", as the assertions below
        // show.
        quote(detail, 1, "250000", "Termasuk cuci dan isi freon.");
        // peek leaves the started intent in place so follow can still take it.
        AppHost.waitUntil(() -> Shadows.shadowOf(detail).peekNextStartedActivity() != null, 5000);

        Activity shown = AppHost.follow(detail);
        assertEquals(QuotedDetailActivity.class, shown.getClass());
        assertEquals(detail.getString(R.string.open_detail_toast_success_submit_quote_message), ShadowToast.getTextOfLatestToast());
        ObjectNode quote = state.first("quotes", q -> q.path("request_id").asInt() == 201);
        assertEquals("quoted", quote.path("state").asText());
        assertEquals(101, quote.path("business_profile_id").asInt());
        assertEquals("250000", quote.path("price").asText());
        assertEquals("Harga tetap", quote.path("pricing_type").asText());
        // User 1's credit balance as the backend holds it once the quote is in.
        assertEquals(115, state.find("users", 1).path("credit_point").asInt());
    }

    @Test
    public void blankOrNonNumericPriceAndEmptyExplanationAreRefused() throws Exception {
        OpenDetailActivity detail = openCard("Andi Wijaya");

        // Position 0 counts as no pricing type. With price and explanation blank too, the three
        // messages are joined in one alert, in this order.
        quote(detail, 0, "", "");
        assertEquals(detail.getString(R.string.open_detail_validation_error_price_type)
                + detail.getString(R.string.open_detail_validation_error_price_blank)
                + detail.getString(R.string.open_detail_validation_error_description_blank), alertText());
        // With only the price wrong, the alert holds just the not-a-number message.
        quote(detail, 1, "dua ratus ribu", "Termasuk cuci.");
        assertEquals(detail.getString(R.string.open_detail_validation_error_price_not_number), alertText());
        // Pauses so that any request sent would have reached the backend before checking that no
        // quote exists for request 201.
        AppHost.waitUntil(() -> false, 300);
        assertEquals(null, state.first("quotes", q -> q.path("request_id").asInt() == 201));
    }

    @Test
    public void acceptExpressRequestLandsOnBookedJobWithPopup() throws Exception {
        OpenDetailActivity detail = openCard("Joko Prasetyo");
        String shown = AppHost.texts(detail.findViewById(R.id.pricelist_container));
        // The express card lists its price list items, here one line with its name, price and
        // pricing kind.
        assertTrue(shown, shown.contains("Cuci AC 0,5 - 1 PK") && shown.contains("75.000") && shown.contains("Harga per unit"));

        // Submitted with the quotation form untouched; for this request the button books the job
        // rather than sending a price.
        detail.findViewById(R.id.open_detail_submit_quote_button).performClick();
        AppHost.waitUntil(() -> Shadows.shadowOf(detail).peekNextStartedActivity() != null, 5000);
        Activity booked = AppHost.follow(detail);
        assertEquals(BookedDetailActivity.class, booked.getClass());
        // Waits on the dialog holding popup_detail_name rather than on any dialog.
        AppHost.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.popup_detail_name) != null, 5000);
        String popup = AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(popup, popup.contains("Joko Prasetyo") && popup.contains("Kebon Jeruk"));
        ObjectNode quote = state.first("quotes", q -> q.path("request_id").asInt() == 206);
        assertEquals("booked", quote.path("state").asText());
        assertEquals("booked", state.find("requests", 206).path("state").asText());
    }

    /** Storage access granted, and on the device PDFs in Download and a photo in Pictures. */
    private static void filesOnDevice(int pdfs) throws Exception {
        // Storage permissions are granted before the files are written and the picker lists them.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        downloads.mkdirs();
        pictures.mkdirs();
        for (int i = 1; i <= pdfs; i++) {
            // Each PDF holds only a header line and the end marker, named rincian-1.pdf up to
            // rincian-N.pdf for N = pdfs.
            Files.write(new File(downloads, "rincian-" + i + ".pdf").toPath(), "%PDF-1.4\n%%EOF\n".getBytes(StandardCharsets.US_ASCII));
        }
        Files.write(new File(pictures, "unit-ac.png").toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR4nGOQ63iKFTEMLQkAZEJiwfzHOWwAAAAASUVORK5CYII="));
    }

    /** The upload button, then the attachment kind, then every file the picker lists. */
    private static void attach(OpenDetailActivity detail, int kind) {
        detail.findViewById(R.id.open_detail_img_upload_button).performClick();
        // kind is the id of a button in the attachment dialog, either the documents choice or the
        // images choice.
        ShadowDialog.getLatestDialog().findViewById(kind).performClick();
        // answer runs the lambda on the picker screen that the choice started.
        AppHost.answer(detail, picker -> {
            // The picker's views are found by position: child 1 of its root is the file list, and
            // child 2 is the button that confirms the choice.
            ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
            ListView files = (ListView) root.getChildAt(1);
            for (int i = 0; i < files.getCount(); i++) {
                // One click per position selects each listed file in turn.
                files.performItemClick(null, i, i);
            }
            root.getChildAt(2).performClick();
        });
    }

    @Test
    public void attachedPdfAndPhotoGoWithTheQuotation() throws Exception {
        filesOnDevice(1);
        OpenDetailActivity detail = openCard("Andi Wijaya");
        attach(detail, R.id.btnDocs_dialog_pick_attachment);
        // The PDF's upload must finish, shown by the all-uploaded toast, before the photo is
        // picked.
        AppHost.waitUntil(() -> ShadowToast.getTextOfLatestToast().equals(detail.getString(R.string.open_detail_toast_all_image_uploaded_message)), 5000);
        attach(detail, R.id.btnImages_dialog_pick_attachment);
        AppHost.waitUntil(() -> state.list("attachments").size() == 2, 5000);
        // After a pause, the latest toast must still be the all-uploaded message, so the photo's
        // upload ended the same way.
        AppHost.waitUntil(() -> false, 300);
        assertEquals(detail.getString(R.string.open_detail_toast_all_image_uploaded_message), ShadowToast.getTextOfLatestToast());

        quote(detail, 1, "250000", "Termasuk cuci, lihat rincian terlampir.");
        AppHost.waitUntil(() -> state.first("quotes", q -> q.path("request_id").asInt() == 201) != null, 5000);
        // Attachment ids follow upload order, with the PDF as id 1 and the photo as id 2, matching
        // the content types checked next.
        assertEquals("[1,2]", state.first("quotes", q -> q.path("request_id").asInt() == 201).path("attachments").toString());
        assertEquals("application/pdf", state.find("attachments", 1).path("content_type").asText());
        assertTrue(state.find("attachments", 2).path("content_type").asText().startsWith("image/"));
    }

    @Test
    public void attachmentsBeyondFiveAreRefused() throws Exception {
        // Five PDFs, all selected in one pick, fill the limit before the second pick.
        filesOnDevice(5);
        OpenDetailActivity detail = openCard("Andi Wijaya");
        attach(detail, R.id.btnDocs_dialog_pick_attachment);
        AppHost.waitUntil(() -> state.list("attachments").size() == 5, 5000);
        AppHost.waitUntil(() -> false, 300);

        detail.findViewById(R.id.open_detail_img_upload_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnImages_dialog_pick_attachment).performClick();
        // With five already attached, the images choice is refused with the limit message
        // formatted with 5, and no picker is started.
        assertEquals(String.format(detail.getString(R.string.open_detail_toast_max_image_exceeded_message), 5), ShadowToast.getTextOfLatestToast());
        assertEquals(null, Shadows.shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void takaComesFilledInAutoConnectSendsItsMessageAndBarredProfileGetsReviewDialog() throws Exception {
        // Set before signing in, so request 204 (Hendra Gunawan's card) loads with a prefilled
        // price, pricing type and explanation; request 205 (Fitri Handayani's) becomes
        // auto-connect.
        ObjectNode taka = state.find("requests", 204).putObject("taka");
        taka.put("price", "300000").put("pricing_type", "Per unit").put("explanation", "Paket cuci 3 unit AC.");
        state.find("requests", 205).put("auto_connect", true);
        // One dashboard serves all three cards; each openCard follows the next detail the
        // dashboard starts.
        Activity dashboard = AppHost.signedIn("budi", "rahasia123");

        OpenDetailActivity takaDetail = openCard(dashboard, "Hendra Gunawan", 1);
        EditText price = takaDetail.findViewById(R.id.txt_send_quote_price);
        assertEquals("300000", price.getText().toString());
        assertEquals(false, price.isEnabled());
        assertEquals("Per unit", ((Spinner) takaDetail.findViewById(R.id.open_detail_spinner_pricing_type)).getSelectedItem());
        assertEquals("Paket cuci 3 unit AC.", ((EditText) takaDetail.findViewById(R.id.open_detail_txt_quote_details)).getText().toString());

        OpenDetailActivity autoConnect = openCard(dashboard, "Fitri Handayani", 1);
        String message = ((TextView) autoConnect.findViewById(R.id.txt_message)).getText().toString();
        // The auto-connect message is built from the requester name and the business name, and the
        // quote later stores it as its explanation.
        assertTrue(message, message.startsWith("Halo Fitri Handayani, Budi Servis AC siap membantu"));
        autoConnect.findViewById(R.id.open_detail_submit_quote_button).performClick();
        AppHost.waitUntil(() -> Shadows.shadowOf(autoConnect).peekNextStartedActivity() != null, 5000);
        assertEquals(QuotedDetailActivity.class, AppHost.follow(autoConnect).getClass());
        assertEquals(message, state.first("quotes", q -> q.path("request_id").asInt() == 205).path("explanation").asText());

        // Changed only after the first two cards, so the barring applies to the Siti Aminah card
        // opened next.
        state.find("business_profiles", 101).put("can_take_job", false);
        OpenDetailActivity barred = openCard(dashboard, "Siti Aminah", 1);
        quote(barred, 1, "500000", "Pasang AC baru.");
        // The barred profile gets a dialog with a WhatsApp button instead of a sent quote; after a
        // pause, request 207 still has no quote.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btn_whatsapp) != null);
        AppHost.waitUntil(() -> false, 300);
        assertEquals(null, state.first("quotes", q -> q.path("request_id").asInt() == 207));
    }

    @Test
    public void cardOfSecondProfileQuotesUnderThatProfile() throws Exception {
        // A copy of profile 101 under a new id and name is added to request 201's sent_to, which
        // puts the Andi Wijaya card on the list twice; the second match is opened.
        int secondId = state.nextId("business_profiles");
        ObjectNode second = state.find("business_profiles", 101).deepCopy();
        state.add("business_profiles", second.put("id", secondId).put("name", "Budi Kulkas Jaya"));
        state.find("requests", 201).withArray("sent_to").add(secondId);
        OpenDetailActivity detail = openCard(AppHost.signedIn("budi", "rahasia123"), "Andi Wijaya", 2);

        quote(detail, 1, "250000", "Termasuk cuci dan isi freon.");
        AppHost.waitUntil(() -> state.first("quotes", q -> q.path("request_id").asInt() == 201) != null, 5000);
        // The quote is filed under the second profile's id rather than 101.
        assertEquals(secondId, state.first("quotes", q -> q.path("request_id").asInt() == 201).path("business_profile_id").asInt());
    }

    @Test
    public void prepaidExpressRequestShowsPartnerGuideOnceBeforeTheBookedJob() throws Exception {
        // User 1 is marked as onboarded before signing in.
        state.find("users", 1).put("sejasa_pay_onboarded", true);
        OpenDetailActivity detail = openCard("Rina Kusuma");
        detail.findViewById(R.id.open_detail_submit_quote_button).performClick();
        AppHost.waitUntil(() -> Shadows.shadowOf(detail).peekNextStartedActivity() != null, 5000);
        // The first screen started after accepting is the prepaid step guide; answer deals with it
        // before following on to the booked job.
        AppHost.answer(detail, guide -> assertEquals(PrepaidStepGuideActivity.class, guide.getClass()));

        assertEquals(BookedDetailActivity.class, AppHost.follow(detail).getClass());
        assertEquals("booked", state.first("quotes", q -> q.path("request_id").asInt() == 202).path("state").asText());
        assertTrue(state.find("users", 1).path("prepaid_guide_seen").asBoolean());
    }
}
