package com.brarizo.sejasaapp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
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
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.State;

@RunWith(RobolectricTestRunner.class)
public class OpenDetailActivityTest {

    private State state;

    @Before
    public void startBackend() {
        state = AppHost.backend().state();
    }

    /** From the dashboard's open tab to the detail of one card. */
    private static OpenDetailActivity openCard(String requester) throws Exception {
        Activity dashboard = AppHost.signedIn("budi", "rahasia123");
        RecyclerView openJobs = dashboard.findViewById(R.id.cardList);
        AppHost.waitUntil(() -> openJobs.getAdapter() != null && openJobs.getAdapter().getItemCount() >= 8, 5000);
        AppHost.clickRow(openJobs, requester);
        OpenDetailActivity detail = (OpenDetailActivity) AppHost.follow(dashboard);
        TextView name = detail.findViewById(R.id.open_detail_requester_name_textview);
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
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_alert_message_dialog)).getText().toString();
    }

    @Test
    public void sendQuotationOpensQuotedDetailWithSuccessToast() throws Exception {
        OpenDetailActivity detail = openCard("Andi Wijaya");
        quote(detail, 1, "250000", "Termasuk cuci dan isi freon.");
        AppHost.waitUntil(() -> Shadows.shadowOf(detail).peekNextStartedActivity() != null, 5000);

        Activity shown = AppHost.follow(detail);
        assertEquals(QuotedDetailActivity.class, shown.getClass());
        assertEquals(detail.getString(R.string.open_detail_toast_success_submit_quote_message), ShadowToast.getTextOfLatestToast());
        ObjectNode quote = state.first("quotes", q -> q.path("request_id").asInt() == 201);
        assertEquals("quoted", quote.path("state").asText());
        assertEquals(101, quote.path("business_profile_id").asInt());
        assertEquals("250000", quote.path("price").asText());
        assertEquals("Harga tetap", quote.path("pricing_type").asText());
        assertEquals(115, state.find("users", 1).path("credit_point").asInt());
    }

    @Test
    public void blankOrNonNumericPriceAndEmptyExplanationAreRefused() throws Exception {
        OpenDetailActivity detail = openCard("Andi Wijaya");

        quote(detail, 0, "", "");
        assertEquals(detail.getString(R.string.open_detail_validation_error_price_type)
                + detail.getString(R.string.open_detail_validation_error_price_blank)
                + detail.getString(R.string.open_detail_validation_error_description_blank), alertText());
        quote(detail, 1, "dua ratus ribu", "Termasuk cuci.");
        assertEquals(detail.getString(R.string.open_detail_validation_error_price_not_number), alertText());
        AppHost.waitUntil(() -> false, 300);
        assertEquals(null, state.first("quotes", q -> q.path("request_id").asInt() == 201));
    }

    @Test
    public void acceptExpressRequestLandsOnBookedJobWithPopup() throws Exception {
        OpenDetailActivity detail = openCard("Joko Prasetyo");
        String shown = AppHost.texts(detail.findViewById(R.id.pricelist_container));
        assertTrue(shown, shown.contains("Cuci AC 0,5 - 1 PK") && shown.contains("75.000") && shown.contains("Harga per unit"));

        detail.findViewById(R.id.open_detail_submit_quote_button).performClick();
        AppHost.waitUntil(() -> Shadows.shadowOf(detail).peekNextStartedActivity() != null, 5000);
        Activity booked = AppHost.follow(detail);
        assertEquals(BookedDetailActivity.class, booked.getClass());
        AppHost.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.popup_detail_name) != null, 5000);
        String popup = AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(popup, popup.contains("Joko Prasetyo") && popup.contains("Kebon Jeruk"));
        ObjectNode quote = state.first("quotes", q -> q.path("request_id").asInt() == 206);
        assertEquals("booked", quote.path("state").asText());
        assertEquals("booked", state.find("requests", 206).path("state").asText());
    }
}
