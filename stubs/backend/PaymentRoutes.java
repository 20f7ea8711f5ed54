/*
 * Stand-in for the app's backend (the REST server behind service/ApiService): the invoice,
 * payment and wallet endpoints, and the bank details of a business profile.
 * - Receipts ("receipts"): a booked group-priced job is closed with a receipt built from its
 *   category's price list (price_list_groups) and hand-typed rows. A prepaid job is settled from
 *   what the customer prepaid (the request's prepaid_payments); a shortfall leaves the job
 *   unfinished, with no status until it is put on hold ("Menunggu pembayaran"), and open until it
 *   is paid in cash or the receipt is cancelled. A settled receipt completes the job.
 * - Payment requests ("invoices"): the provider asks the customer to pay part of a quote; the
 *   request moves from waiting for the customer, to the down payment sent to the provider, to the
 *   balance requested and paid out. Waiting requests can be cancelled.
 * - The wallet lists the user's wallet_transactions; transaction reports are kept with their photos.
 * Editing the bank details needs the account password first (authenticateEditBank).
 */
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

import static backend.Reply.arr;
import static backend.Reply.obj;

public class PaymentRoutes {

    static final DateTimeFormatter RECEIPT_DAY = DateTimeFormatter.ofPattern("dd MMMM yyyy", Locale.US);
    static final DateTimeFormatter WALLET_STAMP = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm");

    /** Payment-request states: status text, list code (InvoiceStateAdapter) and detail action code. */
    static final Map<String, Object[]> INVOICE_STATES = new LinkedHashMap<>();

    static {
        INVOICE_STATES.put("waiting_payment", new Object[]{"Menunggu Pembayaran Customer", 1, 2});
        INVOICE_STATES.put("dp_sent", new Object[]{"Sejasa Telah Mengirimkan DP ke Penyedia Jasa", 4, 3});
        INVOICE_STATES.put("balance_requested", new Object[]{"Pelunasan Sedang Diproses", 5, 0});
        INVOICE_STATES.put("completed", new Object[]{"Selesai", 6, 0});
        INVOICE_STATES.put("cancelled", new Object[]{"Dibatalkan", 0, 0});
    }

    static void register(BackendServer server) {
        server.route("POST", "/api/v2/business_profiles/authenticate_edit_bank_info.json", PaymentRoutes::authenticateBank);
        server.route("POST", "/api/v2/business_profiles/update_bank_info.json", PaymentRoutes::updateBank);
        server.route("GET", "/api/v2/quotes/{quote_id}/price_lists.json", PaymentRoutes::groupPriceList);
        server.route("POST", "/api/v2/quotes/{quote_id}/price_lists.json", PaymentRoutes::sendServiceDetail);
        server.route("GET", "/api/v2/quotes/{quote_id}/detail_invoice.json", PaymentRoutes::receiptDetail);
        server.route("GET", "/api/v2/quotes/{quote_id}/retry_payment.json", PaymentRoutes::retryPayment);
        server.route("GET", "/api/v2/quotes/{quote_id}/open_pending_payment", PaymentRoutes::openPendingPayment);
        server.route("POST", "/api/v2/quotes/{quote_id}/panding_payment.json", PaymentRoutes::pendingPayment);
        server.route("POST", "/api/v2/quotes/{quote_id}/with_cash_payment.json", PaymentRoutes::cashPayment);
        server.route("DELETE", "/api/v2/quotes/{quote_id}/cancel_invoice.json", PaymentRoutes::cancelReceipt);
        server.route("GET", "/api/v2/pro_dashboards/new_invoice.json", PaymentRoutes::paymentRequestForm);
        server.route("POST", "/api/v2/pro_dashboards/create_invoice.json", PaymentRoutes::createInvoice);
        server.route("GET", "/api/v2/pro_dashboards/quote_invoices.json", PaymentRoutes::quoteInvoices);
        server.route("GET", "/api/v2/pro_dashboards/show_invoice.json", PaymentRoutes::showInvoice);
        server.route("POST", "/api/v2/pro_dashboards/request_balance.json", PaymentRoutes::requestBalance);
        server.route("DELETE", "/api/v2/pro_dashboards/destroy_invoice.json", PaymentRoutes::cancelPaymentRequest);
        server.route("GET", "/api/v2/wallets/transaction", (s, r) -> wallet(s, r, "page", null, "all"));
        server.route("GET", "/api/v2/wallets/in_transactions", (s, r) -> wallet(s, r, "in", tx -> tx.path("transaction_type").asText().equals("in"), null));
        server.route("GET", "/api/v2/wallets/out_transactions", (s, r) -> wallet(s, r, "out", tx -> tx.path("transaction_type").asText().equals("out"), null));
        server.route("GET", "/api/v2/wallets/on_progress_transactions", (s, r) -> wallet(s, r, "on_progress", tx -> !tx.path("state").asText().equals("success")
                && !tx.path("state").asText().equals("rejected"), null));
        server.route("POST", "/api/v2/report_transactions", PaymentRoutes::reportTransaction);
    }

    /**
     * authenticateEditBank (token: mobile_token, body {password}): the account's password opens
     * the bank form ("success"); any other answers 422 with the error alone.
     */
    static Reply authenticateBank(State state, Request request) {
        ObjectNode user = state.user(request.query("mobile_token"));
        if (!user.path("password").isTextual()
                || !user.path("password").asText().equals(request.body().path("password").asText())) {
            return Reply.of(422, obj("error", "Kata sandi salah"));
        }
        return Reply.ok(obj("success", "Autentikasi berhasil, silakan ubah data bank."));
    }

    /**
     * updateBankInfo (token: mobile_token, business_profile_id, body {business_profile: BankInfo}):
     * stores the bank details on the user's profile and answers them back. An account name,
     * account number or bank name left empty answers the error.
     */
    static Reply updateBank(State state, Request request) {
        ObjectNode bp = ownProfile(state, state.user(request.query("mobile_token")),
                request.intQuery("business_profile_id", 0));
        JsonNode info = request.body().path("business_profile");
        String name = info.path("account_name").asText("").trim();
        String number = info.path("account_no").asText("").trim();
        String bank = info.path("bank_name").asText("").trim();
        if (name.isEmpty() || number.isEmpty() || bank.isEmpty()) {
            return Reply.ok(obj("error", "Nama pemilik, nomor rekening dan nama bank wajib diisi"));
        }
        ObjectNode saved = obj("bank_name", bank, "account_number", number, "account_name", name,
                "bank_branch", info.path("bank_branch").asText("").trim());
        bp.set("bank", saved);
        return Reply.ok(bankInfo(saved));
    }

    /**
     * getGroupPriceList (token: request[mobile_token]): the price-list groups of the job's
     * category, each with its rows grouped by their "group" (radio or checkbox) as the tabs show them.
     */
    static Reply groupPriceList(State state, Request request) {
        ObjectNode quote = ownQuote(state, state.user(request.query("request[mobile_token]")), request);
        int categoryId = state.find("requests", quote.path("request_id").asInt()).path("category_id").asInt();
        List<ObjectNode> groups = new ArrayList<>();
        for (ObjectNode group : state.where("price_list_groups", g -> g.path("category_id").asInt() == categoryId)) {
            Map<String, ObjectNode> subGroups = new LinkedHashMap<>();
            ArrayNode rows = Reply.JSON.createArrayNode();
            for (JsonNode row : group.path("price_lists")) {
                ObjectNode item = obj("id", row.path("id").asInt(), "name", row.path("name"),
                        "short_description", row.path("short_description").asText(""),
                        "price", row.path("price"), "state", row.path("state").asText("normal"));
                rows.add(item);
                subGroups.computeIfAbsent(row.path("group").asText(group.path("name").asText()),
                        name -> obj("group", name, "type_group", row.path("type_group").asText("checkbox"),
                                "minimum_price", group.path("minimum_price"), "price_lists", Reply.JSON.createArrayNode()))
                        .withArray("price_lists").add(item.deepCopy());
            }
            groups.add(obj("group_name", group.path("name"), "minimum_price", group.path("minimum_price"),
                    "price_lists", rows, "groups", arr(subGroups.values())));
        }
        return Reply.ok(obj("response", obj("status", 200, "data", obj("group_price_lists", arr(groups)))));
    }

    /**
     * sendServiceDetail (token in the body, request.mobile_token): builds the job's receipt from
     * the chosen price-list rows and the typed rows. Bad rows answer 422 with their reasons. The
     * normal rows are raised to the group's minimum; the other states are added as they are. A
     * prepaid job is settled from the prepaid payments ("success", or "underpayment" for the
     * rest); any other job is paid in cash. A settled receipt completes the job; a second receipt
     * answers "double_payment".
     */
    static Reply sendServiceDetail(State state, Request request) {
        JsonNode body = request.body().path("request");
        ObjectNode quote = ownQuote(state, state.user(body.path("mobile_token").asText(null)), request);
        ObjectNode req = state.find("requests", quote.path("request_id").asInt());
        if (openReceipt(state, quote) != null) {
            return receiptReply("double_payment", "Kuitansi untuk pekerjaan ini sudah dibuat.", null);
        }
        List<ObjectNode> groups = state.where("price_list_groups",
                g -> g.path("category_id").asInt() == req.path("category_id").asInt());
        List<String> reasons = new ArrayList<>();
        ArrayNode services = Reply.JSON.createArrayNode();
        ArrayNode manuals = Reply.JSON.createArrayNode();
        for (JsonNode attr : body.path("invoice_express").path("line_item_services_attributes")) {
            JsonNode row = priceListRow(groups, attr.path("price_list_id").asInt());
            if (row == null) {
                reasons.add("Layanan " + attr.path("price_list_id").asInt() + " tidak ada di daftar harga");
            } else if (attr.path("quantity").asInt() > 0) {
                services.add(obj("name", row.path("name"), "price", row.path("price").asText(),
                        "quantity", attr.path("quantity").asInt(), "state", row.path("state").asText("normal")));
            }
        }
        for (JsonNode manual : body.path("invoice_express").path("line_item_service_manuals_attributes")) {
            if (manual.path("name").asText("").trim().isEmpty() || manual.path("price").asLong() <= 0) {
                reasons.add("Nama dan harga layanan lainnya wajib diisi");
            } else if (manual.path("quantity").asInt() > 0) {
                manuals.add(obj("name", manual.path("name").asText().trim(), "price", manual.path("price").asText(),
                        "quantity", manual.path("quantity").asInt()));
            }
        }
        if (reasons.isEmpty() && services.size() == 0 && manuals.size() == 0) {
            reasons.add("Pilih minimal satu layanan");
        }
        if (!reasons.isEmpty()) {
            List<ObjectNode> errors = new ArrayList<>();
            for (String reason : reasons) {
                errors.add(obj("reason", List.of(reason)));
            }
            return Reply.of(422, obj("response", obj("status", 422, "status_description", "failed",
                    "message", String.join(", ", reasons), "data", obj("errors", arr(errors)))));
        }
        long minimum = groups.isEmpty() ? 0 : groups.get(0).path("minimum_price").asLong();
        long normal = 0;
        long others = 0;
        for (JsonNode row : services) {
            long amount = row.path("price").asLong() * row.path("quantity").asInt();
            if (row.path("state").asText().equals("normal")) {
                normal += amount;
            } else {
                others += amount;
            }
        }
        for (JsonNode row : manuals) {
            normal += row.path("price").asLong() * row.path("quantity").asInt();
        }
        long total = (normal > 0 ? Math.max(normal, minimum) : 0) + others;
        boolean prepaid = req.path("prepaid").asBoolean();
        ArrayNode payments = prepaid ? req.withArray("prepaid_payments").deepCopy() : null;
        long paid = 0;
        if (payments != null) {
            for (JsonNode payment : payments) {
                paid += payment.path("amount").asLong();
            }
        }
        ObjectNode receipt = state.add("receipts", obj("id", state.nextId("receipts"),
                "quote_id", quote.path("id").asInt(),
                "created_at", LocalDateTime.now().format(AccountRoutes.STAMP),
                "category_name", state.name("categories", req.path("category_id").asInt()),
                "line_item_services", services, "line_item_manuals", manuals,
                "minimum_price", minimum, "total_price", total, "discount", 0, "grand_total", total,
                "is_prepaid", prepaid, "payment_method", prepaid ? "prepaid" : "cash",
                "payments", payments, "customer_paid", prepaid ? paid : total,
                "underpayment", prepaid ? Math.max(0, total - paid) : 0,
                "underpayment_method_payment", null,
                "job_status_before", quote.path("job_status"), "waiting_payment_before", quote.path("waiting_payment")));
        if (receipt.path("underpayment").asLong() > 0) {
            receipt.put("state", "underpayment");
            quote.put("waiting_payment", true);
            quote.put("job_status", "Menunggu Pembayaran");
            quote.put("unfinished", true);
            quote.remove("status_state");
            quote.put("is_invoice_exists", true);
            return receiptReply("underpayment", "Pembayaran pelanggan kurang "
                    + DashboardRoutes.rupiah(receipt.path("underpayment").asLong()) + ". Sisa tagihan dikirim ke pelanggan.", receipt);
        }
        settle(receipt, quote);
        return receiptReply("success", "Kuitansi berhasil dikirim ke pelanggan.", receipt);
    }

    /** getInvoiceDetail (token: request[mobile_token]): the job's receipt, or status 404 with the message. */
    static Reply receiptDetail(State state, Request request) {
        ObjectNode quote = ownQuote(state, state.user(request.query("request[mobile_token]")), request);
        ObjectNode receipt = openReceipt(state, quote);
        if (receipt == null) {
            return Reply.ok(obj("response", obj("status", 404, "status_description", "not_found",
                    "message", "Kuitansi untuk pekerjaan ini belum dibuat.")));
        }
        return receiptReply("success", "", receipt);
    }

    /**
     * retryPayment (token: request[mobile_token]): sends the open shortfall to the customer again
     * ("underpayment"); a settled receipt answers "success" with how the rest was paid.
     */
    static Reply retryPayment(State state, Request request) {
        ObjectNode receipt = receiptOf(state, request);
        if (receipt.path("state").asText().equals("settled")) {
            return receiptReply("success", "Pembayaran sudah lunas.", receipt);
        }
        receipt.put("state", "underpayment");
        return receiptReply("underpayment", "Sisa tagihan dikirim ulang ke pelanggan.", receipt);
    }

    /** getPendingPayment (token: request[mobile_token]): the shortfall of a receipt still open. */
    static Reply openPendingPayment(State state, Request request) {
        ObjectNode receipt = receiptOf(state, request);
        if (receipt.path("state").asText().equals("settled")) {
            return receiptReply("success", "Pembayaran sudah lunas.", receipt);
        }
        return receiptReply("underpayment", "", receipt);
    }

    /** pendingPayment (token: request[mobile_token]): the shortfall is put on hold; the job waits for payment. */
    static Reply pendingPayment(State state, Request request) {
        ObjectNode receipt = receiptOf(state, request);
        if (receipt.path("state").asText().equals("settled")) {
            return receiptReply("double_payment", "Pembayaran sudah lunas.", receipt);
        }
        receipt.put("state", "pending");
        state.find("quotes", receipt.path("quote_id").asInt()).put("status_state", "Menunggu pembayaran");
        return receiptReply("success", "Pembayaran ditunda. Pelanggan dapat melunasi tagihan nanti.", receipt);
    }

    /** cashPayment (token: request[mobile_token]): the customer paid the shortfall in cash; the job completes. */
    static Reply cashPayment(State state, Request request) {
        ObjectNode receipt = receiptOf(state, request);
        if (receipt.path("state").asText().equals("settled")) {
            return receiptReply("double_payment", "Pembayaran sudah lunas.", receipt);
        }
        long rest = receipt.path("underpayment").asLong();
        receipt.withArray("payments").add(obj("payment_method", "cash", "amount", rest));
        receipt.put("customer_paid", receipt.path("customer_paid").asLong() + rest);
        receipt.put("underpayment_method_payment", "cash");
        settle(receipt, state.find("quotes", receipt.path("quote_id").asInt()));
        return receiptReply("success", "Pembayaran tunai diterima.", receipt);
    }

    /** cancelInvoice (token: request[mobile_token]): drops a receipt not yet settled; the job is as before. */
    static Reply cancelReceipt(State state, Request request) {
        ObjectNode receipt = receiptOf(state, request);
        if (receipt.path("state").asText().equals("settled")) {
            return receiptReply("double_payment", "Kuitansi sudah lunas dan tidak dapat dibatalkan.", receipt);
        }
        receipt.put("state", "cancelled");
        ObjectNode quote = state.find("quotes", receipt.path("quote_id").asInt());
        quote.set("job_status", receipt.path("job_status_before"));
        quote.set("waiting_payment", receipt.path("waiting_payment_before"));
        quote.put("unfinished", false);
        quote.remove("status_state");
        quote.put("is_invoice_exists", false);
        return receiptReply("success", "Kuitansi dibatalkan.", null);
    }

    /** viewPaymentRequest (token: mobile_token): the quote's work scope and the profile's bank details. */
    static Reply paymentRequestForm(State state, Request request) {
        ObjectNode quote = ownQuote(state, state.user(request.query("mobile_token")), request.intQuery("quote_id", 0));
        ObjectNode form = obj("quote_id", quote.path("id").asInt(),
                "business_profile_id", quote.path("business_profile_id").asInt(),
                "explanation", quote.path("explanation"), "price", quote.path("price"));
        form.setAll(bankInfo(state.find("business_profiles", quote.path("business_profile_id").asInt()).path("bank")));
        return Reply.ok(form);
    }

    /**
     * createInvoice (token: mobile_token, body {invoice}): the work scope (quote_attributes)
     * updates the quote; the request then waits for the customer. It needs a description, a
     * numeric total up to the quote's price, the profile's bank details and no other request
     * still waiting.
     */
    static Reply createInvoice(State state, Request request) {
        ObjectNode user = state.user(request.query("mobile_token"));
        JsonNode invoice = request.body().path("invoice");
        ObjectNode quote = ownQuote(state, user, invoice.path("quote_id").asInt());
        JsonNode scope = invoice.path("quote_attributes");
        String total = invoice.path("grand_total").asText("").trim();
        String price = scope.path("price").asText("").trim();
        ObjectNode bp = state.find("business_profiles", quote.path("business_profile_id").asInt());
        String error = null;
        if (invoice.path("description").asText("").trim().isEmpty()) {
            error = "Keterangan pembayaran wajib diisi";
        } else if (!total.matches("[0-9]+") || Long.parseLong(total) <= 0) {
            error = "Total harga harus berupa angka";
        } else if (price.matches("[0-9]+") && Long.parseLong(total) > Long.parseLong(price)) {
            error = "Total pembayaran melebihi harga pekerjaan";
        } else if (bp.path("bank").path("account_number").asText("").isEmpty()) {
            error = "Lengkapi data rekening bank terlebih dahulu";
        } else if (state.first("invoices", i -> i.path("quote_id").asInt() == quote.path("id").asInt()
                && i.path("state").asText().equals("waiting_payment")) != null) {
            error = "Masih ada permintaan pembayaran yang belum dibayar pelanggan";
        }
        if (error != null) {
            return Reply.ok(obj("error", error));
        }
        if (!scope.path("explanation").asText("").trim().isEmpty()) {
            quote.put("explanation", scope.path("explanation").asText().trim());
        }
        if (!price.isEmpty()) {
            quote.put("price", price);
        }
        String now = LocalDateTime.now().format(AccountRoutes.STAMP);
        showOnQuote(state, state.add("invoices", obj("id", state.nextId("invoices"), "quote_id", quote.path("id").asInt(),
                "business_profile_id", bp.path("id").asInt(), "issuer_id", user.path("id").asInt(),
                "description", invoice.path("description").asText().trim(), "grand_total", total,
                "state", "waiting_payment", "dp_percentage", 50, "commission_percentage", 5,
                "created_at", now, "updated_at", now, "sent_at", now)));
        return Reply.ok(obj("notice", "Permintaan pembayaran berhasil dikirim ke pelanggan."));
    }

    /** getQuoteInvoices (token: mobile_token): the quote's payment requests, newest first. */
    static Reply quoteInvoices(State state, Request request) {
        ObjectNode quote = ownQuote(state, state.user(request.query("mobile_token")), request.intQuery("quote_id", 0));
        List<ObjectNode> invoices = state.where("invoices", i -> i.path("quote_id").asInt() == quote.path("id").asInt());
        invoices.sort(Comparator.comparing((ObjectNode i) -> i.path("id").asInt()).reversed());
        List<ObjectNode> items = new ArrayList<>();
        for (ObjectNode invoice : invoices) {
            String invoiceState = invoice.path("state").asText();
            items.add(obj("id", invoice.path("id").asInt(), "description", invoice.path("description"),
                    "quote_id", invoice.path("quote_id").asInt(),
                    "business_profile_id", invoice.path("business_profile_id").asInt(),
                    "issuer_id", invoice.path("issuer_id").asInt(), "grand_total", invoice.path("grand_total"),
                    "is_latest", items.isEmpty(), "sent_at", invoice.path("sent_at"),
                    "created_at", invoice.path("created_at"), "updated_at", invoice.path("updated_at"),
                    "first_disburse", paidOut(invoice, 1) ? disbursement(invoice, 1) : "0",
                    "second_disburse", paidOut(invoice, 2) ? disbursement(invoice, 2) : "0",
                    "payment_state", invoiceState,
                    "status_invoice", INVOICE_STATES.get(invoiceState)[0]));
        }
        return Reply.ok(obj("quote_id", quote.path("id").asInt(), "invoices", arr(items)));
    }

    /**
     * getInvoice (token: mobile_token): one payment request with its order, customer, quote and
     * disbursements: the down payment (dp_percentage of the total, less nothing) once sent, the
     * rest less the commission once the balance is paid out.
     */
    static Reply showInvoice(State state, Request request) {
        ObjectNode invoice = ownInvoice(state, state.user(request.query("mobile_token")), request.intQuery("invoice_id", 0));
        ObjectNode quote = state.find("quotes", invoice.path("quote_id").asInt());
        ObjectNode req = state.find("requests", quote.path("request_id").asInt());
        ObjectNode bp = state.find("business_profiles", invoice.path("business_profile_id").asInt());
        String invoiceState = invoice.path("state").asText();
        boolean paid = paidOut(invoice, 1);
        List<ObjectNode> details = new ArrayList<>();
        if (paid) {
            details.add(obj("label", "DP " + invoice.path("dp_percentage").asInt() + "%", "amount", disbursement(invoice, 1)));
        }
        if (paidOut(invoice, 2)) {
            details.add(obj("label", "Pelunasan", "amount", disbursement(invoice, 2)));
        }
        return Reply.ok(obj("business_profile_name", bp.path("name"), "business_profile_address", bp.path("address"),
                "business_profile_phone", bp.path("phones").path(0), "business_profile_email", bp.path("emails").path(0),
                "business_profile_logo", state.url(bp.path("logo").asText(null)),
                "invoice_date", LocalDateTime.parse(invoice.path("created_at").asText(), AccountRoutes.STAMP).format(DashboardRoutes.DAY),
                "order_id", quote.path("id").asInt(),
                "category", state.name("categories", req.path("category_id").asInt()),
                "request_date", req.path("request_date"),
                "location", state.name("districts", req.path("district_id").asInt()) + ", "
                        + state.name("cities", req.path("city_id").asInt()),
                "payment_method", "Transfer Bank",
                "customer_name", req.path("requester_name"), "customer_phone", req.path("customer_phone"),
                "customer_email", req.path("customer_email"),
                "quote_explanation", quote.path("explanation"), "quote_price", quote.path("price").asText("0"),
                "invoice_id", invoice.path("id").asInt(), "description", invoice.path("description"),
                "grand_total", invoice.path("grand_total"),
                "have_paid_payments", String.valueOf(paid),
                "paid_payments", obj("total_paid_by_customer", paid ? invoice.path("grand_total").asText() : "0"),
                "have_disbursements", paid,
                "disbursements", obj("first_disbursement_paid", paid, "first_disbursement_amount", disbursement(invoice, 1),
                        "second_disbursement_paid", paidOut(invoice, 2), "second_disbursement_amount", disbursement(invoice, 2),
                        "sejasa_commission", String.valueOf(commission(invoice)),
                        "balance_to_disburse", paidOut(invoice, 2) ? "0" : disbursement(invoice, 2)),
                "catatan", "DP " + invoice.path("dp_percentage").asInt() + "% dikirim setelah pelanggan membayar, sisanya setelah pelunasan diminta.",
                "payment_code", INVOICE_STATES.get(invoiceState)[2],
                "detail_disbursements", arr(details),
                "status_invoice", INVOICE_STATES.get(invoiceState)[0]));
    }

    /** requestBalance (token: mobile_token): once the down payment is sent, asks for the rest. */
    static Reply requestBalance(State state, Request request) {
        ObjectNode invoice = ownInvoice(state, state.user(request.query("mobile_token")), request.intQuery("invoice_id", 0));
        if (!invoice.path("state").asText().equals("dp_sent")) {
            return Reply.ok(obj("error", "Pelunasan hanya dapat diminta setelah DP dikirim ke Anda"));
        }
        invoice.put("state", "balance_requested");
        invoice.put("updated_at", LocalDateTime.now().format(AccountRoutes.STAMP));
        showOnQuote(state, invoice);
        return Reply.ok(obj("notice", "Permintaan pelunasan berhasil dikirim."));
    }

    /**
     * cancelPaymentRequest (token: mobile_token, quote_id; comment_id names the quote's message):
     * cancels the quote's request still waiting for the customer. Success answers the notice the
     * app compares with "Payment request cancelled!".
     */
    static Reply cancelPaymentRequest(State state, Request request) {
        ObjectNode quote = ownQuote(state, state.user(request.query("mobile_token")), request.intQuery("quote_id", 0));
        ObjectNode invoice = state.first("invoices", i -> i.path("quote_id").asInt() == quote.path("id").asInt()
                && i.path("state").asText().equals("waiting_payment"));
        if (invoice == null) {
            return Reply.ok(obj("error", "Tidak ada permintaan pembayaran yang dapat dibatalkan"));
        }
        invoice.put("state", "cancelled");
        invoice.put("updated_at", LocalDateTime.now().format(AccountRoutes.STAMP));
        showOnQuote(state, invoice);
        return Reply.ok(obj("notice", "Payment request cancelled!"));
    }

    /**
     * The wallet lists (token: mobile_token; the page in the query named pageKey): the user's
     * transactions that pass the filter, newest first, a page at a time; all under
     * transactions.all, the others as a plain list.
     */
    static Reply wallet(State state, Request request, String pageKey, Predicate<ObjectNode> filter, String allKey) {
        ObjectNode user = state.user(request.query("mobile_token"));
        int userId = user.path("id").asInt();
        List<ObjectNode> rows = state.where("wallet_transactions", tx -> tx.path("user_id").asInt() == userId
                && (filter == null || filter.test(tx)));
        rows.sort(Comparator.comparing((ObjectNode tx) -> tx.path("created_at").asText()).reversed());
        int size = state.settings().path("page_size").asInt(8);
        int page = Math.max(1, request.intQuery(pageKey, 1));
        List<ObjectNode> shown = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            shown.add(walletRow(rows.get(i)));
        }
        return Reply.ok(allKey == null ? obj("transactions", arr(shown)) : obj("transactions", obj(allKey, arr(shown))));
    }

    /**
     * reportTransactions (multipart: request[mobile_token], request[data][customer_name],
     * total_job_value, description, quote_id and the photos): keeps the report of the user's job.
     */
    static Reply reportTransaction(State state, Request request) {
        ObjectNode quote = ownQuote(state, state.user(request.field("request[mobile_token]")),
                number(request.field("request[data][quote_id]")));
        String amount = request.field("request[data][total_job_value]");
        if (amount == null || !amount.trim().matches("[0-9]+") || request.field("request[data][description]") == null
                || request.field("request[data][description]").trim().isEmpty()) {
            return Reply.of(422, obj("response", obj("status", 422, "status_description", "failed",
                    "message", "Nilai transaksi dan keterangan wajib diisi")));
        }
        List<String> photos = new ArrayList<>();
        int id = state.nextId("transaction_reports");
        for (Request.Part part : request.files()) {
            photos.add(state.storeFile("report-" + id + "-" + (photos.size() + 1), part));
        }
        state.add("transaction_reports", obj("id", id, "quote_id", quote.path("id").asInt(),
                "customer_name", request.field("request[data][customer_name]"), "total_job_value", Long.parseLong(amount.trim()),
                "description", request.field("request[data][description]").trim(), "photos", photos,
                "created_at", LocalDateTime.now().format(AccountRoutes.STAMP)));
        return Reply.ok(obj("response", obj("status", 200, "status_description", "success",
                "message", "Laporan transaksi terkirim dengan " + photos.size() + " foto. Tim kami akan memeriksanya.")));
    }

    /** The bank details of a profile as the app reads them (account_no, not account_number). */
    static ObjectNode bankInfo(JsonNode bank) {
        return obj("account_name", bank.path("account_name"), "account_no", bank.path("account_number"),
                "bank_name", bank.path("bank_name"), "bank_branch", bank.path("bank_branch"));
    }

    /** The user's business profile of the id; another's or none answers 404. */
    static ObjectNode ownProfile(State state, ObjectNode user, int businessProfileId) {
        for (ObjectNode bp : state.businessProfiles(user)) {
            if (bp.path("id").asInt() == businessProfileId) {
                return bp;
            }
        }
        throw new Reply.Failure(Reply.error(404, "Profil bisnis tidak ditemukan"));
    }

    /** The quote of the path's {quote_id}, if one of the user's profiles made it. */
    private static ObjectNode ownQuote(State state, ObjectNode user, Request request) {
        return ownQuote(state, user, number(request.param("quote_id")));
    }

    private static ObjectNode ownQuote(State state, ObjectNode user, int quoteId) {
        ObjectNode quote = state.find("quotes", quoteId);
        if (quote == null || state.businessProfiles(user).stream()
                .noneMatch(bp -> bp.path("id").asInt() == quote.path("business_profile_id").asInt())) {
            throw new Reply.Failure(Reply.error(404, "Pekerjaan tidak ditemukan"));
        }
        return quote;
    }

    private static ObjectNode ownInvoice(State state, ObjectNode user, int invoiceId) {
        ObjectNode invoice = state.find("invoices", invoiceId);
        if (invoice == null) {
            throw new Reply.Failure(Reply.error(404, "Tagihan tidak ditemukan"));
        }
        ownQuote(state, user, invoice.path("quote_id").asInt());
        return invoice;
    }

    /** The quote's receipt that is not cancelled, or null. */
    private static ObjectNode openReceipt(State state, ObjectNode quote) {
        return state.first("receipts", r -> r.path("quote_id").asInt() == quote.path("id").asInt()
                && !r.path("state").asText().equals("cancelled"));
    }

    /** The open receipt of the path's quote (token: request[mobile_token]); none answers 404. */
    private static ObjectNode receiptOf(State state, Request request) {
        ObjectNode receipt = openReceipt(state, ownQuote(state, state.user(request.query("request[mobile_token]")), request));
        if (receipt == null) {
            throw new Reply.Failure(Reply.error(404, "Kuitansi untuk pekerjaan ini belum dibuat."));
        }
        return receipt;
    }

    private static JsonNode priceListRow(List<ObjectNode> groups, int id) {
        for (ObjectNode group : groups) {
            for (JsonNode row : group.path("price_lists")) {
                if (row.path("id").asInt() == id) {
                    return row;
                }
            }
        }
        return null;
    }

    /** A paid receipt completes its job; the job's details then offer to view it (JobRoutes). */
    private static void settle(ObjectNode receipt, ObjectNode quote) {
        receipt.put("state", "settled");
        quote.put("status_state", "Lunas");
        quote.put("is_invoice_exists", true);
        quote.put("can_create_invoice", true);
        quote.put("open_invoice", false);
        quote.put("state", "completed");
        quote.put("completed_at", LocalDateTime.now().format(AccountRoutes.STAMP));
        quote.put("job_status", "Selesai");
        quote.put("waiting_payment", false);
        quote.put("unfinished", false);
    }

    /** The receipt answer (grouppricelist.response.ResponseBody) with its invoice_express. */
    private static Reply receiptReply(String description, String message, ObjectNode receipt) {
        ObjectNode data = obj();
        if (receipt != null) {
            long grandTotal = receipt.path("grand_total").asLong();
            data.set("invoice_express", obj("id", String.format("KWT/%d/%04d", receipt.path("quote_id").asInt(), receipt.path("id").asInt()),
                    "date", LocalDateTime.parse(receipt.path("created_at").asText(), AccountRoutes.STAMP).format(RECEIPT_DAY),
                    "payment_method", receipt.path("payment_method"), "is_prepaid", receipt.path("is_prepaid"),
                    "balance_received", receipt.path("state").asText().equals("settled") ? grandTotal : receipt.path("customer_paid").asLong(),
                    "payments", receipt.path("payments"),
                    "total_price", receipt.path("total_price"), "minimum_price", receipt.path("minimum_price"),
                    "discount", receipt.path("discount"), "grand_total", grandTotal,
                    "category_name", receipt.path("category_name"), "customer_paid", receipt.path("customer_paid"),
                    "underpayment", receipt.path("underpayment"), "total_bill", receipt.path("total_price"),
                    "seconds_waiting", 0, "can_pending_payment", String.valueOf(!receipt.path("state").asText().equals("settled")),
                    "line_item_services", receipt.path("line_item_services"), "line_item_manuals", receipt.path("line_item_manuals"),
                    "is_total_price_exceed_payment", receipt.path("underpayment").asLong() > 0,
                    "service_fee_percentage", "0", "post_deducted_type", "none",
                    "underpayment_method_payment", receipt.path("underpayment_method_payment"),
                    "promo_code", "", "cashback", "0"));
        }
        return Reply.ok(obj("response", obj("status", 200, "status_description", description, "message", message, "data", data)));
    }

    /** The job details (JobRoutes) show the quote's latest payment request from these quote fields. */
    private static void showOnQuote(State state, ObjectNode invoice) {
        ObjectNode quote = state.find("quotes", invoice.path("quote_id").asInt());
        Object[] shown = INVOICE_STATES.get(invoice.path("state").asText());
        quote.put("invoice_id", invoice.path("id").asInt());
        quote.set("payment_states", obj("code", shown[1], "payment_state", shown[0],
                "percentage", invoice.path("dp_percentage").asInt(), "invoice_amount", invoice.path("grand_total")));
    }

    /** Whether the first (down payment) or second (balance) disbursement of the request is paid out. */
    private static boolean paidOut(ObjectNode invoice, int which) {
        String s = invoice.path("state").asText();
        return which == 1 ? s.equals("dp_sent") || s.equals("balance_requested") || s.equals("completed") : s.equals("completed");
    }

    /** The down payment, or the rest less the commission. */
    private static String disbursement(ObjectNode invoice, int which) {
        long total = invoice.path("grand_total").asLong();
        long dp = total * invoice.path("dp_percentage").asInt() / 100;
        return String.valueOf(which == 1 ? dp : total - dp - commission(invoice));
    }

    private static long commission(ObjectNode invoice) {
        return invoice.path("grand_total").asLong() * invoice.path("commission_percentage").asInt() / 100;
    }

    /** One wallet Transaction as the wallet tabs bind it. */
    private static ObjectNode walletRow(ObjectNode tx) {
        boolean in = tx.path("transaction_type").asText().equals("in");
        String txState = tx.path("state").asText();
        long amount = tx.path("amount").asLong();
        long fee = tx.path("admin_fee").asLong();
        String stateText = txState.equals("on_progress") ? "Sedang Diproses" : txState.equals("pending") ? "Menunggu Proses"
                : txState.equals("rejected") ? "Penarikan Ditolak" : in ? "Berhasil" : "Penarikan Berhasil";
        return obj("quote_id", tx.path("quote_id").asInt(), "quote_request_id", tx.path("quote_request_id").asInt(),
                "location", tx.path("location"), "state", txState.equals("success") ? "completed" : txState,
                "transaction_text", in ? "Dana Masuk" : "Penarikan Saldo", "description", tx.path("description"),
                "amount_before_admin_fee", DashboardRoutes.rupiah(amount), "admin_fee", DashboardRoutes.rupiah(fee),
                "amount", DashboardRoutes.rupiah(in ? amount - fee : amount + fee),
                "completed_at", tx.path("completed_at"), "state_text", stateText,
                "created_at", LocalDateTime.parse(tx.path("created_at").asText(), AccountRoutes.STAMP).format(WALLET_STAMP),
                "transaction_type", tx.path("transaction_type"),
                "hide_detail_job_link", tx.path("quote_id").asInt() == 0,
                "error_message", tx.path("error_message"));
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
