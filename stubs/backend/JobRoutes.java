/*
 * Stand-in for the app's backend (the REST server behind service/ApiService): the job detail,
 * quoting and booking endpoints. The open, quoted and booked details are computed from the
 * request, its quote and the business profile; a quotation spends the request's credits and moves
 * the request from the open list to the quoted one (an express one straight to booked); comments,
 * uploaded attachments, quote templates, customer texts and call tracking are kept in the state;
 * marking complete completes the booking, rejecting an express booking puts the request back
 * open; a direct express request is accepted (booked) or rejected.
 */
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static backend.Reply.arr;
import static backend.Reply.obj;

public class JobRoutes {

    /** Comment times as BaseQuotationActivity parses them. */
    static final DateTimeFormatter COMMENT_STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    /** The booked detail's request_date, as its accept-job popup parses it. */
    static final DateTimeFormatter BOOKED_DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    /** The notice the app compares with its mark_complete_notice_success strings. */
    static final String COMPLETED_NOTICE = "Request marked as completed.";

    static void register(BackendServer server) {
        server.route("GET", "/api/v2/pro_dashboards/open_details.json", JobRoutes::openDetail);
        server.route("GET", "/api/v2/pro_dashboards/quoted_details.json", JobRoutes::quotedDetail);
        server.route("GET", "/api/v2/pro_dashboards/booked_details.json", JobRoutes::bookedDetail);
        server.route("GET", "/api/v2/comments.json", JobRoutes::comments);
        server.route("POST", "/api/v1/create_comments.json", JobRoutes::addComment);
        server.route("POST", "/api/v1/attachments.json", JobRoutes::postFile);
        server.route("POST", "/api/v2/pro_dashboards/reject_express.json", JobRoutes::rejectExpress);
        server.route("POST", "/api/v2/pro_dashboards/complete.json", JobRoutes::markComplete);
        server.route("POST", "/api/v1/create_new_quotes.json", JobRoutes::newQuotation);
        server.route("GET", "/api/v2/templates.json", JobRoutes::templates);
        server.route("POST", "/api/v2/templates.json", JobRoutes::createTemplate);
        server.route("PUT", "/api/v2/templates.json", JobRoutes::updateTemplate);
        server.route("DELETE", "/api/v2/templates.json", JobRoutes::deleteTemplate);
        server.route("GET", "/api/v2/quotes/express_call.json", JobRoutes::expressCall);
        server.route("POST", "/api/v2/global_tracks", JobRoutes::globalTrack);
        server.route("POST", "/api/v2/direct_requests/accepted_dre.json", JobRoutes::acceptDirect);
        server.route("POST", "/api/v2/direct_requests/reject_dre.json", JobRoutes::rejectDirect);
    }

    /**
     * getProDashboardOpenDetail (token: mobile_token): an open request sent to one of the user's
     * profiles, seen by the profile business_profile_id names (or, with 0 or another id, the
     * first of the user's profiles it was sent to): the request, the credits it costs against the
     * user's balance, the category's marketing fee and, for express requests, the category's
     * price list and its terms. A request the profile has quoted or that is no longer open
     * answers 404.
     */
    static Reply openDetail(State state, Request request) {
        ObjectNode user = state.user(request.query("mobile_token"));
        ObjectNode req = state.find("requests", request.intQuery("quote_request_id", 0));
        ObjectNode bp = receivingProfile(state, user, req, request.intQuery("business_profile_id", 0));
        if (bp == null) {
            return Reply.error(404, "Permintaan tidak ditemukan.");
        }
        int bpId = bp.path("id").asInt();
        if (!req.path("state").asText().equals("open") || DashboardRoutes.quoteOf(state, req.path("id").asInt(), bpId) != null) {
            return Reply.error(404, "Permintaan ini sudah tidak dapat ditawar.");
        }
        ObjectNode answer = requestInfo(state, req);
        int categoryId = req.path("category_id").asInt();
        List<String> priceTypes = new ArrayList<>();
        state.settings().path("price_types").forEach(t -> priceTypes.add(t.asText()));
        priceTypes.add("Lainnya");
        List<ObjectNode> prices = new ArrayList<>();
        ObjectNode group = state.first("price_list_groups", g -> g.path("category_id").asInt() == categoryId);
        if (group != null && req.path("express_request").asBoolean()) {
            for (JsonNode price : group.path("price_lists")) {
                prices.add(obj("name", price.path("name"), "price", DashboardRoutes.rupiah(price.path("price").asLong())));
            }
            for (int i = 0; i < 5; i++) {
                answer.set("tnc_" + (i + 1), group.path("conditions").path(i).isMissingNode() ? null : group.path("conditions").path(i));
            }
        }
        ObjectNode fee = state.first("marketing_fees", f -> f.path("category_id").asInt() == categoryId);
        boolean autoConnect = req.path("auto_connect").asBoolean();
        answer.setAll(obj("business_profile_id", bpId,
                "businessProfileValidated", bp.path("business_document_validated").asBoolean(),
                "remaining_credits", user.path("credit_point").asInt(),
                "remaining_credits_type", "Credit Point",
                "required_credits", req.path("required_credits").asInt(),
                "is_deposit_unlimited", user.path("is_deposit_unlimited").asBoolean(),
                "have_floating_point", false,
                "auto_book", req.path("auto_book").asBoolean(),
                "auto_book_notice", req.path("auto_book").asBoolean() ? "Pelanggan langsung memesan penawaran pertama yang masuk." : null,
                "auto_book_notice_header", req.path("auto_book").asBoolean() ? "Pesan Otomatis" : null,
                "is_using_cashback", false,
                "is_taka", req.hasNonNull("taka"),
                "taka", req.path("taka"),
                "auto_connect", autoConnect,
                "message", autoConnect ? String.format("Halo %s, %s siap membantu kebutuhan %s Anda. Silakan hubungi kami untuk mengatur jadwal.",
                        req.path("requester_name").asText(), bp.path("name").asText(), state.name("categories", categoryId)) : null,
                "can_take_job", bp.path("can_take_job").asBoolean(true),
                "partner_description", req.path("partner_description"),
                "business_category", fee == null ? null : fee.deepCopy().without("category_id"),
                "price_types", priceTypes,
                "price_lists", group == null || prices.isEmpty() ? null : arr(prices)));
        return Reply.ok(answer);
    }

    /**
     * getProDashboardQuotedDetail (token: mobile_token): the user's quote (quote_id) with its
     * request, the profile's rating and the comments; opening it marks the quote read.
     */
    static Reply quotedDetail(State state, Request request) {
        ObjectNode user = state.user(request.query("mobile_token"));
        ObjectNode quote = ownQuote(state, user, request.intQuery("quote_id", 0), request.intQuery("quote_request_id", 0));
        ObjectNode req = state.find("requests", quote.path("request_id").asInt());
        quote.put("sp_read", true);
        ObjectNode answer = requestInfo(state, req);
        answer.setAll(quoteInfo(state, quote));
        answer.setAll(obj("call_enabled", false, "customer_number", null,
                "allow_to_bill", false, "able_to_request_for_payment", false));
        return Reply.ok(answer);
    }

    /**
     * getProDashboardBookedDetail (token: mobile_token): a booked or completed quote of the user
     * with its request, now with the customer's address and phone, the booking's state and the
     * cancellation reasons of an express booking. first_book_detail_sejasa_pay is false the first
     * time the user opens a SejasaPay booking.
     */
    static Reply bookedDetail(State state, Request request) {
        ObjectNode user = state.user(request.query("mobile_token"));
        ObjectNode quote = ownQuote(state, user, request.intQuery("quote_id", 0), request.intQuery("quote_request_id", 0));
        ObjectNode req = state.find("requests", quote.path("request_id").asInt());
        if (quote.path("state").asText().equals("quoted")) {
            return Reply.error(404, "Pekerjaan ini belum dipesan.");
        }
        quote.put("sp_read", true);
        boolean seenSejasaPay = !req.path("prepaid").asBoolean() || user.path("sejasa_pay_onboarded").asBoolean();
        user.put("sejasa_pay_onboarded", true);
        ObjectNode answer = requestInfo(state, req);
        answer.setAll(quoteInfo(state, quote));
        boolean completed = quote.path("state").asText().equals("completed");
        answer.setAll(obj("request_date", LocalDate.parse(req.path("request_date").asText(), DashboardRoutes.DAY).format(BOOKED_DAY),
                "address", req.path("address"),
                "call_enabled", true,
                "customer_number", req.path("customer_phone"),
                "completed", completed,
                "need_completed", quote.path("need_completed").asBoolean(),
                "force_day_complete", state.settings().path("force_day_complete").asInt(3),
                "unfinished", quote.path("unfinished").asBoolean(),
                "open_invoice", quote.path("open_invoice").asBoolean(),
                "can_create_invoice", quote.path("can_create_invoice").asBoolean(),
                "is_invoice_exists", quote.path("is_invoice_exists").asBoolean(),
                "status_state", quote.path("status_state"),
                "is_group_price", req.path("is_group_price").asBoolean(),
                "allow_to_bill", !completed,
                "able_to_request_for_payment", !completed && !req.path("prepaid").asBoolean(),
                "first_book_detail_sejasa_pay", seenSejasaPay,
                "cancellation_reasons", state.list("cancellation_reasons").deepCopy()));
        return Reply.ok(answer);
    }

    /** getComments (no token): the quote's comments, oldest first. */
    static Reply comments(State state, Request request) {
        int quoteId = request.intQuery("quote_id", 0);
        if (state.find("quotes", quoteId) == null) {
            return Reply.error(404, "Penawaran tidak ditemukan.");
        }
        return Reply.ok(obj("comments", commentsOf(state, quoteId)));
    }

    /** addNewComment: {mobile_token, comment: {quote_id, comment}}; the user's own quote only. */
    static Reply addComment(State state, Request request) {
        JsonNode body = request.body();
        ObjectNode user = state.user(body.path("mobile_token").asText(null));
        ObjectNode quote = ownQuote(state, user, body.path("comment").path("quote_id").asInt(), 0);
        String text = body.path("comment").path("comment").asText("").trim();
        if (text.isEmpty()) {
            return Reply.error(422, "Komentar tidak boleh kosong.");
        }
        ObjectNode comment = state.add("comments", obj("id", state.nextId("comments"), "quote_id", quote.path("id").asInt(),
                "commenter", user.path("username"), "from_customer", false, "content", text,
                "attachments", Reply.JSON.createArrayNode(), "created_at", LocalDateTime.now().format(AccountRoutes.STAMP)));
        PusherRoutes.chat(quote.path("id").asInt(), comment);
        return Reply.ok(obj("notice", "Komentar terkirim."));
    }

    /**
     * postFile (no token): the multipart part request[data][file], an image or a PDF, is kept as
     * an attachment that a quotation can name; any other type answers 422.
     */
    static Reply postFile(State state, Request request) {
        Request.Part file = null;
        for (Request.Part part : request.files()) {
            if (part.name.equals("request[data][file]")) {
                file = part;
            }
        }
        if (file == null) {
            return Reply.error(422, "Berkas tidak ditemukan.");
        }
        String type = file.contentType == null ? "" : file.contentType.toLowerCase(Locale.ROOT);
        if (!type.startsWith("image/") && !type.equals("application/pdf")) {
            return Reply.error(422, "Berkas harus berupa gambar atau PDF.");
        }
        int id = state.nextId("attachments");
        state.add("attachments", obj("id", id, "file_name", file.filename, "content_type", type, "size", file.data.length,
                "url", state.storeFile("attachment-" + id, file)));
        return Reply.ok(obj("response", obj("status_description", "success", "data", obj("attachment_id", id))));
    }

    /**
     * markComplete (token: mobile_token): a booked job of the user becomes completed. A job that
     * is not booked, or a group-priced one (completed through its invoice), answers 422.
     */
    static Reply markComplete(State state, Request request) {
        ObjectNode user = state.user(request.query("mobile_token"));
        ObjectNode quote = ownQuote(state, user, request.intQuery("quote_id", 0), request.intQuery("quote_request_id", 0));
        ObjectNode req = state.find("requests", quote.path("request_id").asInt());
        if (!quote.path("state").asText().equals("booked")) {
            return Reply.of(422, obj("error", "Pekerjaan ini tidak sedang dipesan.", "notice", "Pekerjaan ini tidak sedang dipesan."));
        }
        if (req.path("is_group_price").asBoolean()) {
            return Reply.of(422, obj("error", "Selesaikan pekerjaan ini melalui invoice.", "notice", "Selesaikan pekerjaan ini melalui invoice."));
        }
        String now = LocalDateTime.now().format(AccountRoutes.STAMP);
        quote.put("state", "completed").put("completed_at", now).put("job_status", "Selesai").put("need_completed", false);
        req.put("state", "completed");
        return Reply.ok(obj("notice", COMPLETED_NOTICE));
    }

    /**
     * rejectExpress (token: mobile_token; body cancel_express_request): a rejectable express
     * booking of the user is cancelled with one of the cancellation reasons ("Lainnya" needs
     * details); its request is open again for the other profiles.
     */
    static Reply rejectExpress(State state, Request request) {
        ObjectNode user = state.user(request.query("mobile_token"));
        ObjectNode quote = ownQuote(state, user, request.intQuery("quote_id", 0), request.intQuery("quote_request_id", 0));
        ObjectNode req = state.find("requests", quote.path("request_id").asInt());
        JsonNode cancel = request.body().path("cancel_express_request");
        String settingId = cancel.path("cancellation_setting_id").asText("");
        ObjectNode reason = state.first("cancellation_reasons", r -> r.path("id").asText().equals(settingId));
        if (!quote.path("state").asText().equals("booked") || !req.path("express_request").asBoolean()
                || !"rejectable".equals(quote.path("reject_status").asText())) {
            return Reply.error(422, "Pekerjaan ini tidak dapat ditolak.");
        }
        if (reason == null) {
            return Reply.error(422, "Pilih alasan penolakan.");
        }
        if (reason.path("reason").asText().equals("Lainnya") && cancel.path("reason_details").asText("").trim().isEmpty()) {
            return Reply.error(422, "Tuliskan alasan penolakan Anda.");
        }
        quote.put("state", "rejected").put("reject_status", "rejected");
        quote.set("cancellation", obj("reason", reason.path("reason"), "reason_details", cancel.path("reason_details"),
                "cancellation_setting_id", settingId));
        req.put("state", "open");
        req.withArray("rejected_by").add(quote.path("business_profile_id").asInt());
        return Reply.ok(obj("notice", "Pekerjaan berhasil ditolak."));
    }

    /**
     * addNewQuotation: {mobile_token, attachments_ids, quote: {business_profile_id,
     * quote_request_id, price, pricing_type, explanation}}. The profile must be the user's and the
     * request open and sent to it, not yet quoted by it; the request's credits must be covered by
     * the user's balance and are spent. A normal request gets a quoted quote; an express one is
     * booked at once (rejectable), and a prepaid express one asks once for the partner guide.
     */
    static Reply newQuotation(State state, Request request) {
        JsonNode body = request.body();
        JsonNode quoted = body.path("quote");
        ObjectNode user = state.user(body.path("mobile_token").asText(null));
        int bpId = quoted.path("business_profile_id").asInt();
        ObjectNode req = state.find("requests", quoted.path("quote_request_id").asInt());
        ObjectNode bp = req == null ? null : receivingProfile(state, user, req, bpId);
        if (bp == null || bp.path("id").asInt() != bpId || !req.path("state").asText().equals("open")) {
            return quotationError("Permintaan ini sudah tidak dapat ditawar.");
        }
        if (DashboardRoutes.quoteOf(state, req.path("id").asInt(), bpId) != null) {
            return quotationError("Anda sudah mengirim penawaran untuk permintaan ini.");
        }
        boolean express = req.path("express_request").asBoolean();
        if (!express && !req.path("auto_connect").asBoolean() && !quoted.path("price").asText("").matches("[0-9]+")) {
            return quotationError("Harga harus berupa angka.");
        }
        int credits = req.path("required_credits").asInt();
        if (!user.path("is_deposit_unlimited").asBoolean() && user.path("credit_point").asInt() < credits) {
            return quotationError("Poin Anda tidak mencukupi untuk mengirim penawaran ini.");
        }
        user.put("credit_point", user.path("credit_point").asInt() - credits);
        ArrayNode attachments = Reply.JSON.createArrayNode();
        body.path("attachments_ids").forEach(id -> {
            if (id.asInt() != 0) {
                attachments.add(id.asInt());
            }
        });
        ObjectNode quote = book(state, req, bpId, express);
        // An express booking is priced by the category's price list, and an auto-connect quote
        // is only its message: neither has a price of its own.
        boolean priced = !express && !req.path("auto_connect").asBoolean();
        quote.put("pricing_type", priced ? quoted.path("pricing_type").asText(null) : null)
                .put("price", priced ? quoted.path("price").asText(null) : null)
                .put("explanation", quoted.path("explanation").asText(null));
        quote.set("attachments", attachments);
        boolean partnerGuide = express && req.path("prepaid").asBoolean() && !user.path("prepaid_guide_seen").asBoolean();
        if (partnerGuide) {
            user.put("prepaid_guide_seen", true);
        }
        return Reply.ok(obj("quote", obj("id", quote.path("id").asInt(),
                        "quote_request_id", req.path("id").asText(),
                        "business_profile_id", String.valueOf(bpId),
                        "price", quote.path("price"),
                        "pricing_type", quote.path("pricing_type"),
                        "explanation", quote.path("explanation")),
                "show_partner_modal", partnerGuide));
    }

    /** getAllTemplates (token: request[mobile_token]): the user's quote templates. */
    static Reply templates(State state, Request request) {
        ObjectNode user = state.user(request.query("request[mobile_token]"));
        List<ObjectNode> templates = new ArrayList<>();
        for (ObjectNode template : state.where("templates", t -> t.path("user_id").asInt() == user.path("id").asInt())) {
            templates.add(template(template));
        }
        return Reply.ok(obj("response", obj("status", 200, "data", obj("templates", arr(templates)))));
    }

    /** createTemplate: {request: {mobile_token, data: {name, quote_explanation}}}; both are needed. */
    static Reply createTemplate(State state, Request request) {
        JsonNode req = request.body().path("request");
        ObjectNode user = state.user(req.path("mobile_token").asText(null));
        String name = req.path("data").path("name").asText("").trim();
        String text = req.path("data").path("quote_explanation").asText("").trim();
        if (name.isEmpty() || text.isEmpty()) {
            return Reply.of(422, obj("error", "Nama dan isi template wajib diisi.", "response", obj("status", 422)));
        }
        ObjectNode template = state.add("templates", obj("id", state.nextId("templates"), "user_id", user.path("id").asInt(),
                "name", name, "description", text));
        return Reply.ok(obj("response", obj("status", 200, "data", obj("templates", template(template)))));
    }

    /** updateTemplate: {request: {mobile_token, data: {id, name, quote_explanation}}}; the user's own. */
    static Reply updateTemplate(State state, Request request) {
        JsonNode req = request.body().path("request");
        ObjectNode template = ownTemplate(state, req);
        String name = req.path("data").path("name").asText("").trim();
        String text = req.path("data").path("quote_explanation").asText("").trim();
        if (name.isEmpty() || text.isEmpty()) {
            return Reply.of(422, obj("error", "Nama dan isi template wajib diisi.", "response", obj("status", 422)));
        }
        template.put("name", name).put("description", text);
        return Reply.ok(obj("response", obj("status", 200, "data", obj("templates", template(template)))));
    }

    /** deleteTemplate: {request: {mobile_token, data: {id}}}; the user's own. */
    static Reply deleteTemplate(State state, Request request) {
        ObjectNode template = ownTemplate(state, request.body().path("request"));
        ArrayNode templates = state.list("templates");
        for (int i = 0; i < templates.size(); i++) {
            if (templates.get(i) == template) {
                templates.remove(i);
            }
        }
        return Reply.ok(obj("response", obj("status", 200, "data", obj("templates", template(template)))));
    }

    /**
     * sendSMSToCustomer (token: mobile_token): for an express booking of the user, the customer
     * is texted the profile's phone so the coming call is recognised.
     */
    static Reply expressCall(State state, Request request) {
        ObjectNode user = state.user(request.query("mobile_token"));
        ObjectNode quote = ownQuote(state, user, request.intQuery("quote_id", 0), 0);
        ObjectNode req = state.find("requests", quote.path("request_id").asInt());
        ObjectNode bp = state.find("business_profiles", quote.path("business_profile_id").asInt());
        if (!quote.path("state").asText().equals("booked") || !req.path("express_request").asBoolean()) {
            return Reply.error(422, "Hanya untuk pekerjaan express yang sedang dipesan.");
        }
        String text = String.format("%s akan menghubungi Anda dari nomor %s untuk pekerjaan %s.", bp.path("name").asText(),
                bp.path("phones").path(0).asText(user.path("phone").asText()), req.path("title").asText());
        state.add("customer_texts", obj("quote_id", quote.path("id").asInt(), "to", req.path("customer_phone"), "text", text,
                "created_at", LocalDateTime.now().format(AccountRoutes.STAMP)));
        return Reply.ok(obj("response", obj("status_description", "success", "message", text)));
    }

    /** sendGlobalTrack (form request[mobile_token], request[data[...]]): records the user's action. */
    static Reply globalTrack(State state, Request request) {
        ObjectNode user = state.user(request.field("request[mobile_token]"));
        state.add("global_tracks", obj("user_id", user.path("id").asInt(),
                "model_name", request.field("request[data[model_name]]"),
                "model_id", request.field("request[data[model_id]]"),
                "name", request.field("request[data[name]]"),
                "action", request.field("request[data[action]]"),
                "created_at", LocalDateTime.now().format(AccountRoutes.STAMP)));
        return Reply.ok(obj("response", obj("status_description", "success")));
    }

    /**
     * postAcceptDirectExpressReq: {mobile_token, quote_request_id}. A pending direct express
     * request of the user is booked (its credits spent). A request that is closed, rejected or
     * not the user's answers request_not_exist; one already accepted, error_status accepted_dre;
     * too few points, less_point with the notice.
     */
    static Reply acceptDirect(State state, Request request) {
        ObjectNode user = state.user(request.body().path("mobile_token").asText(null));
        ObjectNode req = state.find("requests", request.body().path("quote_request_id").asInt());
        ObjectNode bp = directProfile(state, user, req);
        if (bp == null) {
            return Reply.of(422, obj("request_not_exist", true, "notice", "Permintaan pekerjaan ini telah ditutup."));
        }
        int bpId = bp.path("id").asInt();
        if (DashboardRoutes.quoteOf(state, req.path("id").asInt(), bpId) != null) {
            return Reply.of(422, obj("notice", "Anda telah mengirimkan penawaran untuk request ini.", "error_status", "accepted_dre"));
        }
        if (!req.path("state").asText().equals("open")) {
            return Reply.of(422, obj("request_not_exist", true, "notice", "Permintaan pekerjaan ini telah ditutup."));
        }
        int credits = req.path("required_credits").asInt();
        if (!user.path("is_deposit_unlimited").asBoolean() && user.path("credit_point").asInt() < credits) {
            return Reply.of(422, obj("less_point", true, "notice",
                    String.format("Poin Anda tidak mencukupi. Dibutuhkan %d Poin Kredit untuk menerima permintaan ini.", credits)));
        }
        user.put("credit_point", user.path("credit_point").asInt() - credits);
        ObjectNode quote = book(state, req, bpId, true);
        return Reply.ok(obj("notice", "Permintaan berhasil diterima.", "quote_request_id", req.path("id").asInt(),
                "quote_id", quote.path("id").asInt(), "is_express", true, "reject_status", quote.path("reject_status")));
    }

    /** postRejectDirectExpressReq: the profile declines a pending direct request; closed ones answer request_not_exist. */
    static Reply rejectDirect(State state, Request request) {
        ObjectNode user = state.user(request.body().path("mobile_token").asText(null));
        ObjectNode req = state.find("requests", request.body().path("quote_request_id").asInt());
        ObjectNode bp = directProfile(state, user, req);
        if (bp == null || !req.path("state").asText().equals("open")
                || DashboardRoutes.quoteOf(state, req.path("id").asInt(), bp.path("id").asInt()) != null) {
            return Reply.of(422, obj("error", "request_not_exist", "message", "Permintaan pekerjaan ini telah ditutup."));
        }
        req.withArray("rejected_by").add(bp.path("id").asInt());
        return Reply.ok(obj("notice", "Jawaban Anda telah dikirim."));
    }

    /**
     * A new quote of the profile for the request: quoted, or booked at once (express, rejectable)
     * with its request.
     */
    static ObjectNode book(State state, ObjectNode req, int bpId, boolean booked) {
        String now = LocalDateTime.now().format(AccountRoutes.STAMP);
        if (booked) {
            req.put("state", "booked");
        }
        return state.add("quotes", obj("id", state.nextId("quotes"), "request_id", req.path("id").asInt(),
                "business_profile_id", bpId, "state", booked ? "booked" : "quoted",
                "pricing_type", null, "price", null, "explanation", null, "attachments", Reply.JSON.createArrayNode(),
                "created_at", now, "booked_at", booked ? now : null, "completed_at", null, "pinned_at", null,
                "sp_read", true, "job_status", booked ? "Sedang Dikerjakan" : null, "waiting_payment", false,
                "need_completed", false, "denied_status", false, "reject_status", booked ? "rejectable" : null,
                "unfinished", false));
    }

    /** The user's profile a pending direct express request was sent to and has not rejected, or null. */
    static ObjectNode directProfile(State state, ObjectNode user, ObjectNode req) {
        if (req == null || !req.path("direct_request").asBoolean() || !req.path("express_request").asBoolean()) {
            return null;
        }
        for (ObjectNode bp : state.businessProfiles(user)) {
            int bpId = bp.path("id").asInt();
            if (State.contains(req.path("sent_to"), bpId) && !State.contains(req.path("rejected_by"), bpId)) {
                return bp;
            }
        }
        return null;
    }

    private static Reply quotationError(String message) {
        return Reply.ok(obj("error", message, "errors", Reply.JSON.createArrayNode().add(message)));
    }

    private static ObjectNode template(ObjectNode template) {
        return obj("id", template.path("id").asInt(), "name", template.path("name"), "description", template.path("description"));
    }

    /** The user's template named by request.data.id; otherwise answers 404 at once. */
    private static ObjectNode ownTemplate(State state, JsonNode req) {
        ObjectNode user = state.user(req.path("mobile_token").asText(null));
        ObjectNode template = state.find("templates", req.path("data").path("id").asInt());
        if (template == null || template.path("user_id").asInt() != user.path("id").asInt()) {
            throw new Reply.Failure(Reply.error(404, "Template tidak ditemukan."));
        }
        return template;
    }

    /**
     * The quote with the id (or, with id 0, the quote of the request) that belongs to one of the
     * user's profiles; otherwise answers 404 at once.
     */
    static ObjectNode ownQuote(State state, ObjectNode user, int quoteId, int requestId) {
        for (ObjectNode bp : state.businessProfiles(user)) {
            int bpId = bp.path("id").asInt();
            ObjectNode quote = quoteId != 0 ? state.find("quotes", quoteId) : DashboardRoutes.quoteOf(state, requestId, bpId);
            if (quote != null && quote.path("business_profile_id").asInt() == bpId) {
                return quote;
            }
        }
        throw new Reply.Failure(Reply.error(404, "Penawaran tidak ditemukan."));
    }

    /** The user's profile the request was sent to: the wanted one if it was, else the first; or null. */
    static ObjectNode receivingProfile(State state, ObjectNode user, ObjectNode req, int wantedBpId) {
        ObjectNode first = null;
        for (ObjectNode bp : req == null ? new ArrayList<ObjectNode>() : state.businessProfiles(user)) {
            if (State.contains(req.path("sent_to"), bp.path("id").asInt())) {
                if (bp.path("id").asInt() == wantedBpId) {
                    return bp;
                }
                first = first == null ? bp : first;
            }
        }
        return first;
    }

    /** What every detail shows of the request itself. */
    static ObjectNode requestInfo(State state, ObjectNode req) {
        LocalDateTime created = LocalDateTime.parse(req.path("created_at").asText(), AccountRoutes.STAMP);
        List<ObjectNode> attachments = new ArrayList<>();
        req.path("attachments").forEach(a -> attachments.add(obj("request_attachment", state.url(a.asText()))));
        boolean prepaid = req.path("prepaid").asBoolean();
        return obj("request_id", req.path("id").asInt(),
                "quote_request_id", req.path("id").asInt(),
                "requestTitle", req.path("title"),
                "location", state.name("cities", req.path("city_id").asInt()),
                "kecamatan", state.name("districts", req.path("district_id").asInt()),
                "request_date", req.path("request_date"),
                "requester_name", req.path("requester_name"),
                "created_date", created.format(DashboardRoutes.DAY),
                "created_time", created.format(DashboardRoutes.TIME),
                "profile_image", state.url(req.path("requester_picture").asText(null)),
                "is_hardcoded", req.path("is_hardcoded").asBoolean(),
                "quotable_type", req.path("quotable_type").asText("QuoteRequest"),
                "request_answers", req.path("answers"),
                "request_attachments", arr(attachments),
                "notes", req.path("notes"),
                "payment_option", prepaid ? "Melalui SejasaPay" : "Langsung ke penyedia jasa",
                "prepaid", prepaid,
                "prepaid_notice", prepaid ? "Pelanggan membayar melalui SejasaPay. Dana diteruskan ke dompet Anda setelah pekerjaan selesai." : null,
                "express_request", req.path("express_request").asBoolean(),
                "hasPromoCode", req.hasNonNull("promo_code"),
                "partner_id", req.path("partner_id"),
                "partner_name", req.path("partner_name"),
                "partner_hex_code", req.path("partner_hex_code"),
                "partner_color", req.path("partner_color"),
                "matching_persona", req.path("matching_persona"),
                "smsLink", null,
                "error", null);
    }

    /** What the quoted and booked details show of the quote, its profile and its comments. */
    static ObjectNode quoteInfo(State state, ObjectNode quote) {
        ObjectNode bp = state.find("business_profiles", quote.path("business_profile_id").asInt());
        int bpId = bp.path("id").asInt();
        List<ObjectNode> reviews = state.where("reviews", r -> r.path("business_profile_id").asInt() == bpId);
        double score = 0;
        for (ObjectNode review : reviews) {
            score += review.path("rating").asInt();
        }
        List<ObjectNode> attachments = new ArrayList<>();
        for (JsonNode id : quote.path("attachments")) {
            ObjectNode attachment = state.find("attachments", id.asInt());
            if (attachment != null) {
                attachments.add(obj("quote_attachment", state.url(attachment.path("url").asText())));
            }
        }
        JsonNode bank = bp.path("bank");
        return obj("quote_id", quote.path("id").asInt(),
                "business_profile_name", bp.path("name"),
                "business_profile_logo", state.url(bp.path("logo").asText(null)),
                "is_verified_pro", bp.path("verified_pro").asBoolean(),
                "star_rating", (int) Math.round(reviews.isEmpty() ? 0 : score / reviews.size()),
                "review_count", reviews.size(),
                "price", quote.path("price"),
                "pricing_type", quote.path("pricing_type"),
                "quote_explanation", quote.path("explanation"),
                "quote_attachments", arr(attachments),
                "comments", commentsOf(state, quote.path("id").asInt()),
                "invoice_id", quote.path("invoice_id").asInt(),
                "payment_states", quote.hasNonNull("payment_states") ? quote.path("payment_states")
                        : obj("code", 0, "payment_state", null, "percentage", 0, "invoice_amount", null),
                "bank_name", bank.path("bank_name"),
                "account_name", bank.path("account_name"),
                "account_no", bank.path("account_number"),
                "bank_branch", bank.path("bank_branch"));
    }

    /** The quote's comments (CommentV2), oldest first. */
    static ArrayNode commentsOf(State state, int quoteId) {
        List<ObjectNode> found = state.where("comments", c -> c.path("quote_id").asInt() == quoteId);
        found.sort(Comparator.comparing((ObjectNode c) -> c.path("created_at").asText()));
        List<ObjectNode> comments = new ArrayList<>();
        for (ObjectNode comment : found) {
            List<ObjectNode> attachments = new ArrayList<>();
            comment.path("attachments").forEach(a -> attachments.add(obj("url", state.url(a.asText()))));
            comments.add(obj("comment_id", comment.path("id").asInt(),
                    "comment", comment.path("content"),
                    "commenter", comment.path("commenter"),
                    "updated_at", LocalDateTime.parse(comment.path("created_at").asText(), AccountRoutes.STAMP).format(COMMENT_STAMP),
                    "quote_template", false,
                    "comment_attachments", arr(attachments)));
        }
        return arr(comments);
    }
}
