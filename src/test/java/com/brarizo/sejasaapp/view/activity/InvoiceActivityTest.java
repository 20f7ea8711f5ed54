/*
 * Tests the invoice screen for a job's quote. One test first sends a receipt for quote 304 through
 * the app's own ApiService, with the request the price-list screen builds, then opens the invoice
 * and checks totals, payment fields and the order of the item rows. The other opens quote 303,
 * which has no receipt, and expects the screen to close with a toast. openInvoice builds the
 * screen directly from its extras, so each test picks the quote to load.
 */
package com.brarizo.sejasaapp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brarizo.sejasaapp.AppHost;
import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.helper.SharedPreferenceUtil;
import com.brarizo.sejasaapp.model.v2.base.grouppricelist.request.InvoiceExpress;
import com.brarizo.sejasaapp.model.v2.base.grouppricelist.request.Request;
import com.brarizo.sejasaapp.model.v2.base.grouppricelist.request.RequestBody;
import com.brarizo.sejasaapp.model.v2.base.grouppricelist.request.ServiceManualsAttributes;
import com.brarizo.sejasaapp.model.v2.base.grouppricelist.request.ServicesAttributes;
import com.brarizo.sejasaapp.service.ApiService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InvoiceActivityTest {

    @Before
    public void startBackend() {
        AppHost.backend();
    }

    /** The invoice screen as BookedDetailActivity opens it for the quote. */
    private static InvoiceActivity openInvoice(Activity from, int quoteId) {
        // setup runs create, start and resume, so loading starts before the activity is returned.
        Intent intent = new Intent(from, InvoiceActivity.class).putExtra("quote_id", quoteId).putExtra("isFromAdapter", false);
        return Robolectric.buildActivity(InvoiceActivity.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void invoiceShowsItemsInOrderTotalsAndPayments() throws Exception {
        Activity dashboard = AppHost.signedIn("budi", "rahasia123");
        // the receipt of quote 304, sent as the price-list screen sends it: price-list rows 1
        // (normal), 3 (outside the minimum) and 7 (excluded), and one typed row
        InvoiceExpress rows = new InvoiceExpress();
        // The rows are given out of order (7, 3, 1), so the order checked later comes from the
        // screen and not from the input.
        rows.setLine_item_services_attributes(new ServicesAttributes[]{row(7, 1), row(3, 1), row(1, 1)});
        ServiceManualsAttributes pipe = new ServiceManualsAttributes();
        pipe.setName("Ganti pipa");
        pipe.setPrice(50000);
        pipe.setQuantity(1);
        rows.setLine_item_service_manuals_attributes(new ServiceManualsAttributes[]{pipe});
        Request request = new Request();
        // The request carries the mobile token stored by the sign-in above.
        request.setMobile_token(SharedPreferenceUtil.getMobileToken(dashboard));
        request.setInvoice_express(rows);
        RequestBody body = new RequestBody();
        body.setRequest(request);
        // execute runs the call synchronously, so the receipt exists before the invoice screen
        // asks for it.
        ApiService.Factory.getInstance(false).sendServiceDetail(304, "", body).execute();

        InvoiceActivity invoice = openInvoice(dashboard, 304);
        // Waits for the grand total text as the sign that the invoice has loaded.
        assertTrue(AppHost.waitUntil(() -> text(invoice, R.id.invoice_tv_grand_total).equals("Rp 385.000"), 5000));

        assertEquals("Rp 385.000", text(invoice, R.id.invoice_tv_total_price));
        assertEquals("Rp 300.000", text(invoice, R.id.invoice_tv_ovo));
        // The cash block is hidden for this quote.
        assertEquals(View.GONE, invoice.findViewById(R.id.layout_invoice_cash).getVisibility());
        String items = AppHost.rowTexts(invoice.findViewById(R.id.invoice_rv_service));
        // the typed and normal rows, their sub total (at least the minimum), then the others
        int cuci = items.indexOf("Cuci AC 0,5 - 1 PK");
        int pipa = items.indexOf("Ganti pipa");
        // The expected text has a newline between the row's two labels.
        int subTotal = items.indexOf("Sub Total\nMin. Transaksi");
        int freon = items.indexOf("Isi freon R32");
        int parkir = items.indexOf("Biaya parkir");
        // indexOf gives -1 for a missing text, so the chain of strict comparisons fails if any
        // later row is absent; for example, a missing pipe row makes pipa -1, which is not greater
        // than cuci. The joined rows are the failure message.
        assertTrue(items, cuci >= 0 && pipa > cuci && subTotal > pipa && freon > subTotal && parkir > freon);
        assertTrue(items, items.contains("Sub Total\nMin. Transaksi Rp100.000,00\nRp 125.000"));
    }

    @Test
    public void invoiceOfJobWithoutReceiptClosesWithMessage() throws Exception {
        Activity dashboard = AppHost.signedIn("budi", "rahasia123");

        InvoiceActivity invoice = openInvoice(dashboard, 303);

        // With no receipt, the screen finishes itself after showing the message.
        assertTrue(AppHost.waitUntil(invoice::isFinishing, 5000));
        assertEquals("Kuitansi untuk pekerjaan ini belum dibuat.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Builds one price-list line by id and quantity, as the price-list screen sends it.
     */
    private static ServicesAttributes row(int priceListId, int quantity) {
        ServicesAttributes attributes = new ServicesAttributes();
        attributes.setPrice_list_id(priceListId);
        attributes.setQuantity(quantity);
        return attributes;
    }
}
