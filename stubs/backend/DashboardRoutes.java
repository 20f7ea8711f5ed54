/*
 * Stand-in for the app's backend (the REST server behind service/ApiService): the dashboard
 * endpoints. The job lists (open, quoted, active, completed) are computed from the requests and
 * the quotes of the user's business profiles, filtered, sorted and paged as the app asks; the
 * header data (profiles, unread count, rating, banners, balance, persona warning, marketing-fee
 * invoices, version check, pending direct express requests) is computed from the same state, as
 * are the filter choices, pinning, the marketing-fee reminders marked read, the notification
 * center and the recycle bin (archived jobs leave their lists until restored).
 */
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import static backend.Reply.arr;
import static backend.Reply.obj;

public class DashboardRoutes {

    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm");
    static final DateTimeFormatter FILTER_DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy");

    static void register(BackendServer server) {
        server.route("GET", "/api/v1/load_my_business_profiles.json", DashboardRoutes::businessProfiles);
        server.route("GET", "/api/v2/banner_sp_images.json", DashboardRoutes::banners);
        server.route("GET", "/api/v2/users/check_balance", DashboardRoutes::balance);
        server.route("GET", "/api/v2/business_profiles/additional_tag_notification",
                DashboardRoutes::additionalTag);
        server.route("GET", "/api/v2/marketing_invoices/unpaid_fee_count.json", DashboardRoutes::unpaidCount);
        server.route("GET", "/api/v2/marketing_invoices.json", DashboardRoutes::marketingInvoices);
        server.route("GET", "/api/v2/check_version.json", DashboardRoutes::checkVersion);
        server.route("GET", "/api/v2/direct_requests/express_list.json", DashboardRoutes::directExpressList);
        server.route("GET", "/api/v2/pro_dashboards/list.json", DashboardRoutes::list);
        server.route("GET", "/api/v2/pro_dashboards/filter_list.json", DashboardRoutes::filterList);
        server.route("GET", "/api/v2/quotes/{quote_id}/pin", DashboardRoutes::pin);
        server.route("PUT", "/api/v2/marketing_invoices/update_marketing_status.json", DashboardRoutes::markInvoiceRead);
        server.route("GET", "/api/v2/notifications/looks_all", DashboardRoutes::notifications);
        server.route("GET", "/api/v2/notifications", DashboardRoutes::unreadNotifications);
        server.route("POST", "/api/v2/notifications/read_all", DashboardRoutes::readAllNotifications);
        server.route("GET", "/api/v2/notifications/{uuid}/read", DashboardRoutes::readNotification);
        server.route("GET", "/api/v2/quotes/{id}/add_to_recycle_bin", DashboardRoutes::recycleQuote);
        server.route("GET", "/api/v2/quotes/add_quote_request_to_recycle_bin", DashboardRoutes::recycleRequest);
        server.route("GET", "/api/v2/recycle_bins", DashboardRoutes::recycleBins);
        server.route("DELETE", "/api/v2/recycle_bins/{id}", DashboardRoutes::restore);
    }

    /**
     * getUserBusinessProfile (token: mobile_token): the user's profiles, unread notifications and
     * the mean of the last 10 ratings. A profile without any district answers HTTP 480 with the
     * message and its bp_id, which the dashboard turns into the "complete your location" dialog.
     */
    static Reply businessProfiles(State state, Request request) {
        ObjectNode user = state.userOrGuest(request.query("mobile_token"));
        List<ObjectNode> profiles = new ArrayList<>();
        for (ObjectNode bp : state.businessProfiles(user)) {
            if (bp.path("district_ids").size() == 0) {
                String message = String.format(state.settings().path("missing_district_warning").asText("%s"),
                        bp.path("name").asText());
                return Reply.of(480, obj("error", message, "message", message, "bp_id", bp.path("id").asInt()));
            }
            profiles.add(AccountRoutes.businessProfile(state, bp));
        }
        int userId = user.path("id").asInt();
        int unread = state.where("notifications", n -> n.path("user_id").asInt() == userId
                && n.path("read_at").isNull()).size();
        List<ObjectNode> reviews = new ArrayList<>();
        for (ObjectNode bp : state.businessProfiles(user)) {
            int bpId = bp.path("id").asInt();
            reviews.addAll(state.where("reviews", r -> r.path("business_profile_id").asInt() == bpId));
        }
        reviews.sort(Comparator.comparing((ObjectNode r) -> r.path("created_at").asText()).reversed());
        double sum = 0;
        int counted = Math.min(10, reviews.size());
        for (int i = 0; i < counted; i++) {
            sum += reviews.get(i).path("rating").asInt();
        }
        return Reply.ok(obj("businessProfiles", arr(profiles),
                "unread_count", unread,
                "last_10_review", String.format(Locale.US, "%.1f", counted == 0 ? 0 : sum / counted),
                "bp_id", profiles.isEmpty() ? 0 : profiles.get(0).path("BusinessProfiles").path("id").asInt()));
    }

    /** getBannerImages (token: request[mobile_token]): the active banners. */
    static Reply banners(State state, Request request) {
        state.userOrGuest(request.query("request[mobile_token]"));
        List<ObjectNode> banners = new ArrayList<>();
        for (ObjectNode banner : state.where("banners", b -> b.path("active").asBoolean())) {
            banners.add(obj("image", state.url(banner.path("image").asText()),
                    "url", state.url(banner.path("url").asText())));
        }
        return Reply.ok(obj("response", obj("status", 200, "data", obj("banners", arr(banners)))));
    }

    /**
     * checkBalance (token: request[mobile_token]): the points kept on the user, and the wallet
     * worked out from the wallet transactions: paid-in money is available, money on its way in is
     * pending, and withdrawals (done or on their way) with their fee are taken off.
     */
    static Reply balance(State state, Request request) {
        ObjectNode user = state.user(request.query("request[mobile_token]"));
        int userId = user.path("id").asInt();
        long available = 0;
        long pending = 0;
        for (ObjectNode tx : state.where("wallet_transactions", t -> t.path("user_id").asInt() == userId)) {
            long amount = tx.path("amount").asLong();
            long fee = tx.path("admin_fee").asLong();
            String txState = tx.path("state").asText();
            if (tx.path("transaction_type").asText().equals("in")) {
                if (txState.equals("success")) {
                    available += amount - fee;
                } else if (txState.equals("on_progress")) {
                    pending += amount - fee;
                }
            } else if (txState.equals("success") || txState.equals("on_progress")) {
                available -= amount + fee;
            }
        }
        return Reply.ok(obj("balance", obj("data", obj(
                "available_wallet", rupiah(available),
                "pending_wallet", rupiah(pending),
                "free_admin_fee_wallet", user.path("free_admin_fee_wallet").asInt(),
                "credit_point", user.path("credit_point").asInt(),
                "deposit_point", user.path("deposit_point").asInt(),
                "free_point", user.path("free_point").asInt(),
                "is_deposit_unlimited", user.path("is_deposit_unlimited").asBoolean()))));
    }

    /**
     * getAdditionalTag (token: request[mobile_token]): show_notif when a category of the user's
     * published profiles has no persona answers yet, with a message naming those categories.
     */
    static Reply additionalTag(State state, Request request) {
        ObjectNode user = state.userOrGuest(request.query("request[mobile_token]"));
        Set<String> missing = new LinkedHashSet<>();
        for (ObjectNode bp : state.businessProfiles(user)) {
            if (!bp.path("published").asBoolean()) {
                continue;
            }
            for (JsonNode categoryId : bp.path("category_ids")) {
                if (bp.path("matching_personas").path(categoryId.asText()).size() == 0) {
                    missing.add(state.name("categories", categoryId.asInt()));
                }
            }
        }
        String message = missing.isEmpty() ? ""
                : String.format(state.settings().path("persona_warning").asText("%s"), String.join(", ", missing));
        return Reply.ok(obj("status", "success", "show_notif", !missing.isEmpty(), "message", message));
    }

    /** getUnpaidCount (token: request[mobile_token]): the user's "not paid" marketing invoices. */
    static Reply unpaidCount(State state, Request request) {
        ObjectNode user = state.userOrGuest(request.query("request[mobile_token]"));
        int count = marketingInvoicesOf(state, user, "not paid").size();
        return Reply.ok(obj("response", obj("status", 200,
                "data", obj("marketing_invoice", obj("unpaid_marketing_invoice_count", count)))));
    }

    /**
     * getMarketingInvoices (token: request[mobile_token]): the user's invoices of the status sent;
     * the fee is a plain number, which the reminder dialog formats.
     */
    static Reply marketingInvoices(State state, Request request) {
        ObjectNode user = state.userOrGuest(request.query("request[mobile_token]"));
        List<ObjectNode> invoices = new ArrayList<>();
        for (ObjectNode invoice : marketingInvoicesOf(state, user, request.query("status"))) {
            invoices.add(obj("id", invoice.path("id").asInt(),
                    "sp_name", state.name("business_profiles", invoice.path("business_profile_id").asInt()),
                    "sp_email", user.path("email"),
                    "customer_name", invoice.path("customer_name"),
                    "due_date", invoice.path("due_date"),
                    "marketing_fee", invoice.path("marketing_fee").asText()));
        }
        return Reply.ok(obj("response", obj("status", 200, "data", obj("marketing_invoices", arr(invoices)))));
    }

    /** checkVersion (no token): supported unless request[version] is older than min_version. */
    static Reply checkVersion(State state, Request request) {
        String version = request.query("request[version]");
        return Reply.ok(obj("response", obj("status", 200, "data", obj(
                "supported", state.versionSupported(version),
                "version", version,
                "min_version", state.settings().path("min_version")))));
    }

    /**
     * getDirectExpressList (token: mobile_token): open express requests sent directly to one of
     * the user's profiles that it has neither quoted (accepted) nor rejected (rejected_by). None
     * pending answers "requests": null, which the app reads as "nothing pending".
     */
    static Reply directExpressList(State state, Request request) {
        ObjectNode user = state.userOrGuest(request.query("mobile_token"));
        List<ObjectNode> items = new ArrayList<>();
        for (ObjectNode bp : state.businessProfiles(user)) {
            int bpId = bp.path("id").asInt();
            for (ObjectNode req : state.where("requests", r -> r.path("state").asText().equals("open")
                    && r.path("direct_request").asBoolean() && r.path("express_request").asBoolean()
                    && State.contains(r.path("sent_to"), bpId) && !State.contains(r.path("rejected_by"), bpId))) {
                if (quoteOf(state, req.path("id").asInt(), bpId) != null) {
                    continue;
                }
                List<String> questions = new ArrayList<>();
                req.path("answers").fieldNames().forEachRemaining(questions::add);
                List<String> attachments = new ArrayList<>();
                req.path("attachments").forEach(a -> attachments.add(state.url(a.asText())));
                LocalDateTime created = LocalDateTime.parse(req.path("created_at").asText(), AccountRoutes.STAMP);
                items.add(obj("request_id", req.path("id").asInt(),
                        "requestTitle", req.path("title"),
                        "location", state.name("cities", req.path("city_id").asInt()),
                        "kecamatan", state.name("districts", req.path("district_id").asInt()),
                        "request_date", req.path("request_date"),
                        "quotable_type", req.path("quotable_type").asText("QuoteRequest"),
                        "is_hardcoded", req.path("is_hardcoded").asBoolean(),
                        "request_answer_order", questions,
                        "request_answers", req.path("answers"),
                        "request_attachments", attachments,
                        "requester_name", req.path("requester_name"),
                        "created_date", created.format(DAY),
                        "created_time", created.format(TIME),
                        "express_request", true,
                        "required_credits", req.path("required_credits").asDouble(),
                        "business_profile_id", bpId,
                        "point_name", "Poin Kredit"));
            }
        }
        return Reply.ok(obj("requests", items.isEmpty() ? null : arr(items)));
    }

    /**
     * getProDashboardNewList (token: mobile_token). status "open": open requests sent to one of
     * the user's profiles that the profile has not quoted or put in the recycle bin; "quoted",
     * "active" and "completed": the profiles' quotes in state quoted, booked and completed. Then
     * the keyword (title, category, description), the filters, the sort and the page of 8.
     * A version older than min_version answers 426 with supported_status false.
     */
    static Reply list(State state, Request request) {
        ObjectNode user = state.user(request.query("mobile_token"));
        if (!state.versionSupported(request.query("version"))) {
            String message = "Versi aplikasi Anda sudah tidak didukung. Silakan perbarui aplikasi.";
            return Reply.of(426, obj("error", message, "message", message, "status", "unsupported",
                    "supported_status", false));
        }
        String status = request.query("status") == null ? "open" : request.query("status");
        String quoteState = status.equals("quoted") ? "quoted" : status.equals("active") ? "booked"
                : status.equals("completed") ? "completed" : null;
        List<ObjectNode> rows = new ArrayList<>();
        for (ObjectNode bp : state.businessProfiles(user)) {
            int bpId = bp.path("id").asInt();
            if (status.equals("open")) {
                for (ObjectNode req : state.where("requests", r -> r.path("state").asText().equals("open")
                        && State.contains(r.path("sent_to"), bpId))) {
                    int reqId = req.path("id").asInt();
                    if (quoteOf(state, reqId, bpId) == null && !recycled(state, bpId, reqId, 0)) {
                        rows.add(listItem(state, req, null, bp));
                    }
                }
            } else if (quoteState != null) {
                for (ObjectNode quote : state.where("quotes", q -> q.path("business_profile_id").asInt() == bpId
                        && q.path("state").asText().equals(quoteState))) {
                    ObjectNode req = state.find("requests", quote.path("request_id").asInt());
                    if (req != null && !recycled(state, bpId, req.path("id").asInt(), quote.path("id").asInt())) {
                        rows.add(listItem(state, req, quote, bp));
                    }
                }
            }
        }
        rows.removeIf(row -> !matches(row, request));
        rows.sort(order(status, request.query("request_date")));
        int size = state.settings().path("page_size").asInt(8);
        int page = Math.max(1, request.intQuery("page", 1));
        List<ObjectNode> shown = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            ObjectNode row = rows.get(i);
            row.remove("_sort");
            shown.add(row);
        }
        ObjectNode answer = obj("status", "success",
                "requests", arr(shown),
                "is_suspended", AccountRoutes.suspendInfo(user),
                "supported_status", true);
        if (status.equals("active") || status.equals("completed")) {
            answer.set("cancellation_reasons", state.list("cancellation_reasons").deepCopy());
        }
        return Reply.ok(answer);
    }

    /**
     * One row of a job list (ProDashboardRequest). quote is null for open requests. "_sort"
     * carries the request's own fields the filters and the sort need; it is dropped before sending.
     */
    static ObjectNode listItem(State state, ObjectNode req, ObjectNode quote, ObjectNode bp) {
        LocalDateTime created = LocalDateTime.parse(req.path("created_at").asText(), AccountRoutes.STAMP);
        boolean booked = quote != null && !quote.path("state").asText().equals("quoted");
        ObjectNode row = obj("request_id", req.path("id").asInt(),
                "quote_request_id", req.path("id").asInt(),
                "quote_id", quote == null ? 0 : quote.path("id").asInt(),
                "business_profile_id", bp.path("id").asInt(),
                "requestTitle", req.path("title"),
                "request_date", req.path("request_date"),
                "requester_name", req.path("requester_name"),
                "created_date", created.format(DAY),
                "created_time", created.format(TIME),
                "profile_image", state.url(req.path("requester_picture").asText(null)),
                "customer_phone", booked ? req.path("customer_phone").asText() : null,
                "location", state.name("districts", req.path("district_id").asInt()) + ", "
                        + state.name("cities", req.path("city_id").asInt()),
                "express_request", req.path("express_request").asBoolean(),
                "free_request", req.path("free_request").asBoolean(),
                "direct_request", req.path("direct_request").asBoolean(),
                "auto_book", req.path("auto_book").asBoolean(),
                "prepaid", req.path("prepaid").asBoolean(),
                "payment_option", req.path("payment_option"),
                "is_group_price", req.path("is_group_price").asBoolean(),
                "hasPromoCode", req.hasNonNull("promo_code"),
                "promo", false,
                "cashback", false,
                "is_using_cashback", false,
                "discount_point_status", false,
                "is_taka", false,
                "is_show_banner_sp", false,
                "super_partner", bp.path("super_partner").asBoolean(),
                "partner_id", req.path("partner_id"),
                "partner_name", req.path("partner_name"),
                "partner_hex_code", req.path("partner_hex_code"),
                "partner_color", req.path("partner_color"),
                "business_profile_with_duplicate_category_or_area", false,
                "user_business_profiles", Reply.JSON.createArrayNode(),
                "supported_status", true,
                "booked", booked,
                "completed", quote != null && quote.path("state").asText().equals("completed"),
                "sp_read", quote != null && quote.path("sp_read").asBoolean(),
                "pinned_at", quote == null ? null : quote.path("pinned_at"),
                "job_status", quote == null ? null : quote.path("job_status"),
                "denied_status", quote != null && quote.path("denied_status").asBoolean(),
                "reject_status", quote == null ? null : quote.path("reject_status"),
                "need_completed", quote != null && quote.path("need_completed").asBoolean(),
                "waiting_payment", quote != null && quote.path("waiting_payment").asBoolean(),
                "unfinished", quote != null && quote.path("unfinished").asBoolean());
        String sortStamp = quote == null ? req.path("created_at").asText()
                : quote.path(quote.path("state").asText().equals("completed") ? "completed_at"
                : booked ? "booked_at" : "created_at").asText("");
        row.set("_sort", obj("category_id", req.path("category_id").asInt(),
                "city_id", req.path("city_id").asInt(),
                "category", state.name("categories", req.path("category_id").asInt()),
                "description", req.path("description"),
                "created_day", created.toLocalDate().toString(),
                "request_day", day(req.path("request_date").asText()),
                "stamp", sortStamp,
                "pinned", quote == null ? "" : quote.path("pinned_at").asText("")));
        return row;
    }

    /**
     * getFilterList (token: mobile_token): the filter screen's choices. Type of work and payment
     * method come from the settings; categories and cities are those of the user's profiles.
     */
    static Reply filterList(State state, Request request) {
        ObjectNode user = state.user(request.query("mobile_token"));
        Set<Integer> categoryIds = new LinkedHashSet<>();
        Set<Integer> cityIds = new LinkedHashSet<>();
        for (ObjectNode bp : state.businessProfiles(user)) {
            bp.path("category_ids").forEach(id -> categoryIds.add(id.asInt()));
            bp.path("city_ids").forEach(id -> cityIds.add(id.asInt()));
        }
        List<ObjectNode> categories = new ArrayList<>();
        categoryIds.forEach(id -> categories.add(obj("id", id, "name", state.name("categories", id))));
        List<ObjectNode> cities = new ArrayList<>();
        cityIds.forEach(id -> cities.add(obj("id", id, "name", state.name("cities", id))));
        return Reply.ok(obj("filter", obj("type_of_work", state.settings().path("type_of_work"),
                "payment_method", state.settings().path("payment_method"),
                "categories", arr(categories),
                "cities", arr(cities))));
    }

    /**
     * pinJob (token: mobile_token): pins a booked quote of the user's profiles, or unpins it when
     * it is pinned; pinned jobs lead the "active" list. Answers the quote and what was done.
     */
    static Reply pin(State state, Request request) {
        ObjectNode user = state.user(request.query("mobile_token"));
        ObjectNode quote = ownQuote(state, user, Integer.parseInt(request.param("quote_id")));
        if (quote == null || !quote.path("state").asText().equals("booked")) {
            return Reply.error(404, "Pekerjaan tidak ditemukan");
        }
        boolean pinned = quote.path("pinned_at").isTextual();
        quote.put("pinned_at", pinned ? null : LocalDateTime.now().format(AccountRoutes.STAMP));
        return Reply.ok(obj("quote", obj("id", quote.path("id").asInt(),
                        "quote_request_id", quote.path("request_id").asInt(),
                        "business_profile_id", quote.path("business_profile_id").asInt(),
                        "pinned_at", quote.path("pinned_at"),
                        "booked_at", quote.path("booked_at"),
                        "sp_read", quote.path("sp_read").asBoolean()),
                "message", pinned ? "Pekerjaan batal disematkan" : "Pekerjaan berhasil disematkan"));
    }

    /**
     * markMarketingInvoiceRead (token: request.mobile_token in the JSON body): the reminder of the
     * invoice request.data.id was seen; its marketing_status becomes "read".
     */
    static Reply markInvoiceRead(State state, Request request) {
        JsonNode body = request.body().path("request");
        ObjectNode user = state.user(body.path("mobile_token").asText(null));
        int id = body.path("data").path("id").asInt();
        ObjectNode invoice = state.find("marketing_invoices", id);
        if (invoice == null || state.businessProfiles(user).stream()
                .noneMatch(bp -> bp.path("id").asInt() == invoice.path("business_profile_id").asInt())) {
            return Reply.error(404, "Tagihan tidak ditemukan");
        }
        invoice.put("marketing_status", "read");
        return Reply.ok(obj("response", obj("status", 200, "status_description", "success")));
    }

    /**
     * looksAllNotification (token: mobile_token): the user's notifications, newest first, a page
     * of page_size; a page past the end answers status_description "empty".
     */
    static Reply notifications(State state, Request request) {
        ObjectNode user = state.user(request.query("mobile_token"));
        List<ObjectNode> all = notificationsOf(state, user, false);
        int size = state.settings().path("page_size").asInt(8);
        int page = Math.max(1, request.intQuery("page", 1));
        List<ObjectNode> shown = all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size));
        return notificationReply(shown.isEmpty() ? "empty" : "success", shown);
    }

    /** getNotification (token: mobile_token): the user's unread notifications, newest first. */
    static Reply unreadNotifications(State state, Request request) {
        ObjectNode user = state.user(request.query("mobile_token"));
        List<ObjectNode> unread = notificationsOf(state, user, true);
        return notificationReply(unread.isEmpty() ? "empty" : "success", unread);
    }

    /** readAllNotification (token: mobile_token): every unread notification of the user is read now. */
    static Reply readAllNotifications(State state, Request request) {
        ObjectNode user = state.user(request.query("mobile_token"));
        String now = LocalDateTime.now().format(AccountRoutes.STAMP);
        notificationsOf(state, user, true).forEach(n -> n.put("read_at", now));
        return notificationReply("success", new ArrayList<>());
    }

    /** readEachNotification (token: mobile_token): the user's notification of the uuid is read now. */
    static Reply readNotification(State state, Request request) {
        ObjectNode user = state.user(request.query("mobile_token"));
        ObjectNode notification = state.first("notifications", n -> n.path("uuid").asText().equals(request.param("uuid"))
                && n.path("user_id").asInt() == user.path("id").asInt());
        if (notification == null) {
            return Reply.error(404, "Notifikasi tidak ditemukan");
        }
        if (notification.path("read_at").isNull()) {
            notification.put("read_at", LocalDateTime.now().format(AccountRoutes.STAMP));
        }
        return notificationReply("success", List.of(notification));
    }

    /**
     * addToRecycleBin (token: mobile_token): archives a quote of the user's profiles from the list
     * request[from] names ("quoted" for a quoted one, "active" for a booked one); it leaves that
     * list until restored.
     */
    static Reply recycleQuote(State state, Request request) {
        ObjectNode user = state.user(request.query("mobile_token"));
        ObjectNode quote = ownQuote(state, user, Integer.parseInt(request.param("id")));
        String from = request.query("request[from]");
        String wanted = "quoted".equals(from) ? "quoted" : "active".equals(from) ? "booked" : null;
        if (quote == null || !quote.path("state").asText().equals(wanted)) {
            String message = "Penawaran tidak dapat dipindahkan dari daftar ini";
            return Reply.of(422, obj("errors", obj("from", List.of(message)), "message", message));
        }
        int bpId = quote.path("business_profile_id").asInt();
        int requestId = quote.path("request_id").asInt();
        if (!recycled(state, bpId, requestId, quote.path("id").asInt())) {
            addToBin(state, bpId, requestId, quote.path("id").asInt(), from);
        }
        return Reply.ok(obj("errors", null, "message", "Quote successfully add to recycle_bin"));
    }

    /**
     * addToRecycleBinForOpenJob (token: mobile_token): archives an open request sent to one of the
     * user's profiles (quote[quote_request_id]); it leaves the "open" list until restored.
     */
    static Reply recycleRequest(State state, Request request) {
        ObjectNode user = state.user(request.query("mobile_token"));
        int requestId = request.intQuery("quote[quote_request_id]", 0);
        ObjectNode req = state.find("requests", requestId);
        for (ObjectNode bp : state.businessProfiles(user)) {
            int bpId = bp.path("id").asInt();
            if (req != null && req.path("state").asText().equals("open") && State.contains(req.path("sent_to"), bpId)) {
                if (!recycled(state, bpId, requestId, 0)) {
                    addToBin(state, bpId, requestId, 0, "open");
                }
                return Reply.ok(obj("message", "Quote Request successfully add to recycle_bin"));
            }
        }
        return Reply.error(404, "Permintaan tidak ditemukan");
    }

    /**
     * getRecycleBinList (token: request[mobile_token]): what the user's profiles archived, latest
     * first, a page of page_size; "from" names the list it came from as the dashboard's tab does.
     */
    static Reply recycleBins(State state, Request request) {
        ObjectNode user = state.user(request.query("request[mobile_token]"));
        List<ObjectNode> rows = new ArrayList<>();
        for (ObjectNode bin : binsOf(state, user)) {
            ObjectNode req = state.find("requests", bin.path("request_id").asInt());
            ObjectNode quote = state.find("quotes", bin.path("quote_id").asInt());
            String from = bin.path("from").asText();
            rows.add(obj("id", bin.path("id").asInt(),
                    "username", req.path("requester_name"),
                    "isexpress", req.path("express_request").asBoolean(),
                    "is_direct", req.path("direct_request").asBoolean(),
                    "is_free", req.path("free_request").asBoolean(),
                    "quote_completed", quote != null && quote.path("state").asText().equals("completed"),
                    "from", from.equals("open") ? "Peluang" : from.equals("quoted") ? "Penawaran" : "Pekerjaan",
                    "business_category", state.name("categories", req.path("category_id").asInt()),
                    "date", req.path("request_date"),
                    "budget", quote == null ? "-" : rupiah(quote.path("price").asLong()),
                    "location", state.name("districts", req.path("district_id").asInt()) + ", "
                            + state.name("cities", req.path("city_id").asInt())));
        }
        int size = state.settings().path("page_size").asInt(8);
        int page = Math.max(1, request.intQuery("page", 1));
        List<ObjectNode> shown = rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size));
        return Reply.ok(obj("response", obj("data", arr(shown))));
    }

    /** restoreFromRecycleBin (token: request[mobile_token]): the entry goes, the job is back in its list. */
    static Reply restore(State state, Request request) {
        ObjectNode user = state.user(request.query("request[mobile_token]"));
        int id = Integer.parseInt(request.param("id"));
        ObjectNode bin = state.first("recycle_bins", b -> b.path("id").asInt() == id);
        if (bin == null || !binsOf(state, user).contains(bin)) {
            return Reply.error(404, "Data tidak ditemukan");
        }
        for (Iterator<JsonNode> it = state.list("recycle_bins").elements(); it.hasNext(); ) {
            if (it.next() == bin) {
                it.remove();
            }
        }
        return Reply.ok(obj("message", "recycle_bin successfully destroy"));
    }

    static ObjectNode quoteOf(State state, int requestId, int bpId) {
        return state.first("quotes", q -> q.path("request_id").asInt() == requestId
                && q.path("business_profile_id").asInt() == bpId);
    }

    /** Whether the profile put this request (quoteId 0) or this quote in its recycle bin. */
    static boolean recycled(State state, int bpId, int requestId, int quoteId) {
        return state.first("recycle_bins", b -> b.path("business_profile_id").asInt() == bpId
                && b.path("request_id").asInt() == requestId && b.path("quote_id").asInt() == quoteId) != null;
    }

    /** The quote of the id when it belongs to one of the user's profiles, or null. */
    private static ObjectNode ownQuote(State state, ObjectNode user, int quoteId) {
        ObjectNode quote = state.find("quotes", quoteId);
        return quote == null || state.businessProfiles(user).stream()
                .noneMatch(bp -> bp.path("id").asInt() == quote.path("business_profile_id").asInt()) ? null : quote;
    }

    private static void addToBin(State state, int bpId, int requestId, int quoteId, String from) {
        state.add("recycle_bins", obj("id", state.nextId("recycle_bins"), "business_profile_id", bpId,
                "request_id", requestId, "quote_id", quoteId, "from", from,
                "created_at", LocalDateTime.now().format(AccountRoutes.STAMP)));
    }

    /** The recycle-bin entries of the user's profiles, the latest first. */
    private static List<ObjectNode> binsOf(State state, ObjectNode user) {
        List<ObjectNode> bins = new ArrayList<>();
        for (ObjectNode bp : state.businessProfiles(user)) {
            int bpId = bp.path("id").asInt();
            bins.addAll(state.where("recycle_bins", b -> b.path("business_profile_id").asInt() == bpId));
        }
        bins.sort(Comparator.comparing((ObjectNode b) -> b.path("id").asInt()).reversed());
        return bins;
    }

    /** The user's notifications (only the unread ones when asked), newest first. */
    private static List<ObjectNode> notificationsOf(State state, ObjectNode user, boolean unreadOnly) {
        int userId = user.path("id").asInt();
        List<ObjectNode> found = state.where("notifications", n -> n.path("user_id").asInt() == userId
                && (!unreadOnly || n.path("read_at").isNull()));
        found.sort(Comparator.comparing((ObjectNode n) -> n.path("created_at").asText()).reversed());
        return found;
    }

    /** The notification answer (notification.ResponseBody) with the items under response.data. */
    private static Reply notificationReply(String description, List<ObjectNode> items) {
        return Reply.ok(obj("response", obj("status", 200, "status_description", description,
                "data", obj("notifications", arr(items)))));
    }

    /** "Rp 1.250.000", as the app shows money. */
    static String rupiah(long amount) {
        return (amount < 0 ? "-Rp " : "Rp ") + String.format(Locale.US, "%,d", Math.abs(amount)).replace(',', '.');
    }

    private static List<ObjectNode> marketingInvoicesOf(State state, ObjectNode user, String status) {
        List<ObjectNode> invoices = new ArrayList<>();
        for (ObjectNode bp : state.businessProfiles(user)) {
            int bpId = bp.path("id").asInt();
            invoices.addAll(state.where("marketing_invoices", i -> i.path("business_profile_id").asInt() == bpId
                    && (status == null || status.isEmpty() || status.equals(i.path("status").asText()))));
        }
        return invoices;
    }

    /**
     * keyword: in the title, category name or description, ignoring case. type_of_work
     * ("Reguler", "Express", "Gratis") and payment_method ("Tunai", "Prabayar"): the filter list's
     * labels. start_date and end_date (dd-MM-yyyy): the day the request was posted.
     * business_category_id and city_id: ids. type_of_quote: "normal", "express" or "free".
     */
    private static boolean matches(ObjectNode row, Request request) {
        JsonNode sort = row.path("_sort");
        String keyword = request.query("keyword");
        if (keyword != null && !keyword.trim().isEmpty()) {
            String k = keyword.trim().toLowerCase();
            if (!(row.path("requestTitle").asText().toLowerCase().contains(k)
                    || sort.path("category").asText().toLowerCase().contains(k)
                    || sort.path("description").asText().toLowerCase().contains(k))) {
                return false;
            }
        }
        boolean express = row.path("express_request").asBoolean();
        boolean free = row.path("free_request").asBoolean();
        String work = express ? "Express" : free ? "Gratis" : "Reguler";
        String kind = express ? "express" : free ? "free" : "normal";
        String payment = row.path("prepaid").asBoolean() ? "Prabayar" : "Tunai";
        String created = sort.path("created_day").asText();
        LocalDate start = filterDay(request.query("start_date"));
        LocalDate end = filterDay(request.query("end_date"));
        return given(request, "type_of_work", work)
                && given(request, "payment_method", payment)
                && given(request, "type_of_quote", kind)
                && given(request, "business_category_id", sort.path("category_id").asText())
                && given(request, "city_id", sort.path("city_id").asText())
                && (start == null || !LocalDate.parse(created).isBefore(start))
                && (end == null || !LocalDate.parse(created).isAfter(end));
    }

    /** True when the query is absent or empty, or equals the value ignoring case. */
    private static boolean given(Request request, String key, String value) {
        String wanted = request.query(key);
        return wanted == null || wanted.trim().isEmpty() || wanted.trim().equalsIgnoreCase(value);
    }

    /**
     * Newest first (posted, quoted, booked or completed, by list); booked jobs pinned first.
     * request_date "asc" or "desc" sorts by the day the job is wanted instead.
     */
    private static Comparator<ObjectNode> order(String status, String requestDate) {
        Comparator<ObjectNode> byStamp = Comparator.comparing(r -> r.path("_sort").path("stamp").asText());
        if ("asc".equalsIgnoreCase(requestDate) || "desc".equalsIgnoreCase(requestDate)) {
            Comparator<ObjectNode> byDay = Comparator.comparing(r -> r.path("_sort").path("request_day").asText());
            return "asc".equalsIgnoreCase(requestDate) ? byDay : byDay.reversed();
        }
        if (status.equals("active")) {
            return Comparator.comparing((ObjectNode r) -> r.path("_sort").path("pinned").asText().isEmpty())
                    .thenComparing(byStamp.reversed());
        }
        return byStamp.reversed();
    }

    private static String day(String text) {
        try {
            return LocalDate.parse(text, DAY).toString();
        } catch (DateTimeParseException e) {
            return "";
        }
    }

    private static LocalDate filterDay(String text) {
        try {
            return text == null || text.trim().isEmpty() ? null : LocalDate.parse(text.trim(), FILTER_DAY);
        } catch (DateTimeParseException e) {
            return null;
        }
    }
}
