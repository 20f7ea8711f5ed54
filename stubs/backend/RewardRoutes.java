/*
 * Stand-in for the app's backend (the REST server behind service/ApiService): rewards, reviews and
 * the web pages the app opens. A reward counts the user's quotes ("quoted": every quote sent,
 * "completed": the completed ones) against its target until its end (the end of this week or
 * month, or its own end_time); a met target can be claimed once, which adds its bonus to the
 * credit points and to the history. Reviews are those of the user's own profiles, their replies
 * the posts. The pages (points, wallet, marketing fee, report, /pages/<slug>) are plain HTML
 * computed for the user of the token in the URL.
 */
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static backend.Reply.arr;
import static backend.Reply.obj;

public class RewardRoutes {

    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS");
    static final DateTimeFormatter PERIOD = DateTimeFormatter.ofPattern("MMMM yyyy", new Locale("id"));
    static final int PAGE = 10;

    static void register(BackendServer server) {
        server.route("GET", "/api/v2/my_rewards", RewardRoutes::rewardList);
        server.route("GET", "/api/v2/my_rewards/history", RewardRoutes::rewardHistory);
        server.route("GET", "/api/v2/my_rewards/{id}", RewardRoutes::rewardShow);
        server.route("POST", "/api/v2/my_rewards/{id}/take_reward", RewardRoutes::claimReward);
        server.route("GET", "/api/v2/reviews/list.json", RewardRoutes::reviews);
        server.route("GET", "/api/v2/posts.json", RewardRoutes::posts);
        server.route("POST", "/api/v2/posts.json", RewardRoutes::createPost);
        for (String page : new String[] {"/poin/ringkasan", "/poin/riwayat", "/tambah-poin", "/dompet",
                "/dompet/penarikan", "/biaya-marketing", "/laporan-transaksi"}) {
            server.route("GET", page, RewardRoutes::accountPage);
        }
        server.route("GET", "/pages/{slug}", RewardRoutes::contentPage);
    }

    /**
     * getRewardlist (token: mobile_token): running rewards (paged), met ones not yet claimed, the
     * open requests that help, this month's claimed bonus and the "learn more" page. A profile
     * without any district answers 480 with the message and its bp_id, as the dashboard's does.
     */
    static Reply rewardList(State state, Request request) {
        ObjectNode user = state.user(request.query("mobile_token"));
        for (ObjectNode bp : state.businessProfiles(user)) {
            if (bp.path("district_ids").size() == 0) {
                String message = String.format(state.settings().path("missing_district_warning").asText("%s"),
                        bp.path("name").asText());
                return Reply.of(480, obj("error", message, "bp_id", bp.path("id").asInt()));
            }
        }
        List<ObjectNode> running = new ArrayList<>();
        List<ObjectNode> met = new ArrayList<>();
        for (ObjectNode reward : state.where("rewards", r -> end(r).isAfter(LocalDateTime.now()))) {
            int count = Math.min(counted(state, user, reward).size(), reward.path("target").asInt());
            ObjectNode taken = taken(state, user, reward);
            if (count < reward.path("target").asInt()) {
                running.add(obj("id", reward.path("id").asInt(), "title", reward.path("title"),
                        "group", reward.path("group"), "bonus_point", reward.path("bonus_point").asText(),
                        "reward_details_count", count, "target", reward.path("target").asInt(),
                        "end_time", end(reward).format(ISO), "complete", false));
            } else if (taken == null) {
                met.add(obj("id", reward.path("id").asText(), "uuid", reward.path("uuid"), "taken_reward_id", "",
                        "title", reward.path("title"), "group", reward.path("group"),
                        "bonus_point", reward.path("bonus_point").asText(), "reward_details_count", count,
                        "target", reward.path("target").asText(), "end_time", end(reward).format(ISO),
                        "can_claim", true, "complete", true));
            }
        }
        int page = Math.max(1, request.intQuery("page", 1));
        int size = state.settings().path("page_size").asInt(8);
        List<ObjectNode> shown = running.subList(Math.min(running.size(), (page - 1) * size),
                Math.min(running.size(), page * size));
        String month = LocalDateTime.now().format(PERIOD);
        int total = 0;
        for (ObjectNode t : takenBy(state, user)) {
            total += stamp(t).format(PERIOD).equals(month) ? t.path("point").asInt() : 0;
        }
        return Reply.ok(obj("status", "success", "reward_list", arr(shown), "reward_complete", arr(met),
                "requests", arr(openRequests(state, user)), "total_bonus", total,
                "pelajari_lebih_lanjut_url", state.url("/pages/bonus")));
    }

    /**
     * getRewardShow and getRewardComplete ("{id}.json", model=takeReward): one reward with the
     * quotes that count toward it, up to its target.
     */
    static Reply rewardShow(State state, Request request) {
        ObjectNode user = state.user(request.query("mobile_token"));
        ObjectNode reward = state.find("rewards", Integer.parseInt(request.param("id").replace(".json", "")));
        if (reward == null) {
            return Reply.error(404, "Bonus tidak ditemukan.");
        }
        int target = reward.path("target").asInt();
        List<ObjectNode> quotes = counted(state, user, reward);
        List<ObjectNode> details = new ArrayList<>();
        for (ObjectNode quote : quotes.subList(0, Math.min(target, quotes.size()))) {
            ObjectNode req = state.find("requests", quote.path("request_id").asInt());
            details.add(obj("category", state.name("categories", req.path("category_id").asInt()),
                    "requester", req.path("requester_name"),
                    "city", state.name("cities", req.path("city_id").asInt()),
                    "goal_reached", countedAt(quote).format(DashboardRoutes.DAY)));
        }
        boolean complete = details.size() >= target;
        boolean taken = taken(state, user, reward) != null;
        LocalDateTime end = end(reward);
        return Reply.ok(obj("id", reward.path("uuid"), "title", reward.path("title"), "group", reward.path("group"),
                "bonus_point", reward.path("bonus_point").asInt(), "target", String.valueOf(target),
                "reward_details_count", details.size(), "reward_details", arr(details),
                "requests", arr(openRequests(state, user)),
                "start_time", start(reward).format(ISO), "end_time", end.format(ISO),
                "complete", complete, "has_claim", taken,
                "can_claim", complete && !taken && end.isAfter(LocalDateTime.now())));
    }

    /**
     * claimReward (the reward's uuid or id; token: mobile_token): a met, unexpired and unclaimed
     * target adds its bonus to the credit points and a line to the history.
     */
    static Reply claimReward(State state, Request request) {
        ObjectNode user = state.user(request.query("mobile_token"));
        String id = request.param("id");
        ObjectNode reward = state.first("rewards", r -> r.path("uuid").asText().equals(id)
                || r.path("id").asText().equals(id));
        if (reward == null || !end(reward).isAfter(LocalDateTime.now())) {
            return Reply.error(404, "Bonus tidak ditemukan atau sudah berakhir.");
        }
        if (taken(state, user, reward) != null) {
            return Reply.error(422, "Bonus sudah diambil.");
        }
        if (counted(state, user, reward).size() < reward.path("target").asInt()) {
            return Reply.error(422, "Target bonus belum terpenuhi.");
        }
        int point = reward.path("bonus_point").asInt();
        state.add("taken_rewards", obj("id", state.nextId("taken_rewards"), "reward_id", reward.path("id").asInt(),
                "user_id", user.path("id").asInt(), "title", reward.path("title"), "point", point,
                "created_at", LocalDateTime.now().format(AccountRoutes.STAMP)));
        user.put("credit_point", user.path("credit_point").asInt() + point);
        return Reply.ok(obj("success", "Bonus " + point + " poin kredit telah diambil."));
    }

    /** getRewardHistory (token: mobile_token): the claimed bonuses by month, newest first. */
    static Reply rewardHistory(State state, Request request) {
        ObjectNode user = state.user(request.query("mobile_token"));
        List<ObjectNode> taken = takenBy(state, user);
        taken.sort(Comparator.comparing(RewardRoutes::stamp).reversed());
        Map<String, List<ObjectNode>> byMonth = new LinkedHashMap<>();
        for (ObjectNode t : taken) {
            byMonth.computeIfAbsent(stamp(t).format(PERIOD), k -> new ArrayList<>()).add(obj(
                    "id", t.path("reward_id").asInt(), "title", t.path("title"), "point", t.path("point").asInt(),
                    "created_at", stamp(t).format(ISO)));
        }
        List<ObjectNode> periods = new ArrayList<>();
        byMonth.forEach((month, items) -> periods.add(obj("periode", month, "title", "Bonus " + month,
                "total_point", items.stream().mapToInt(i -> i.path("point").asInt()).sum(), "item_reward_histories", arr(items))));
        return Reply.ok(obj("reward_history", arr(periods)));
    }

    /** getReviews (token: request[mobile_token]): a page of 10 of one of the user's profiles, newest first. */
    static Reply reviews(State state, Request request) {
        ObjectNode user = state.user(request.query("request[mobile_token]"));
        int bpId = request.intQuery("request[business_profile_id]", 0);
        if (state.first("business_profiles", bp -> bp.path("id").asInt() == bpId
                && bp.path("user_id").asInt() == user.path("id").asInt()) == null) {
            return Reply.ok(obj("error", "Profil bisnis tidak ditemukan."));
        }
        List<ObjectNode> rows = new ArrayList<>();
        for (ObjectNode review : page(state.where("reviews", r -> r.path("business_profile_id").asInt() == bpId), request)) {
            List<ObjectNode> replies = repliesOf(state, review.path("id").asInt());
            rows.add(obj("id", review.path("id").asInt(), "rating", review.path("rating").asInt(),
                    "comment", review.path("comment"), "sender_name", review.path("sender_name"),
                    "created_at", shown(review), "replies_count", replies.size(),
                    "first_reply_content", replies.isEmpty() ? null : replies.get(replies.size() - 1).path("content")));
        }
        return Reply.ok(obj("response", obj("status", 200, "data", obj("reviews", arr(rows)))));
    }

    /** getPosts (token: request[mobile_token]): a page of 10 replies to a review of the user's, newest first. */
    static Reply posts(State state, Request request) {
        ObjectNode user = state.user(request.query("request[mobile_token]"));
        ObjectNode review = ownReview(state, user, request.intQuery("request[review_id]", 0));
        List<ObjectNode> rows = new ArrayList<>();
        for (ObjectNode post : page(repliesOf(state, review.path("id").asInt()), request)) {
            rows.add(obj("commenter_id", post.path("commenter_id").asInt(),
                    "commenter_username", post.path("commenter_username"),
                    "content", post.path("content"), "created_at", shown(post)));
        }
        return Reply.ok(obj("response", obj("status", 200, "data", obj("reply", arr(rows),
                "review_rating", review.path("rating").asInt(), "review_content", review.path("comment"),
                "review_created_at", shown(review), "review_sender_name", review.path("sender_name")))));
    }

    /** createPost: request.mobile_token and request.data (content, review_id); blank content is refused. */
    static Reply createPost(State state, Request request) {
        JsonNode body = request.body().path("request");
        ObjectNode user = state.user(body.path("mobile_token").asText(null));
        ObjectNode review = ownReview(state, user, body.path("data").path("review_id").asInt());
        String content = body.path("data").path("content").asText("").trim();
        if (content.isEmpty()) {
            return Reply.ok(obj("error", "Balasan tidak boleh kosong.", "response", obj("status", 422)));
        }
        state.add("posts", obj("id", state.nextId("posts"), "review_id", review.path("id").asInt(),
                "commenter_id", user.path("id").asInt(), "commenter_username", user.path("username"),
                "content", content, "created_at", LocalDateTime.now().format(AccountRoutes.STAMP)));
        return Reply.ok(obj("response", obj("status", 200, "data", obj())));
    }

    /** The points, wallet, marketing-fee and report pages, for the user of auth_token or mobile_token. */
    static Reply accountPage(State state, Request request) {
        ObjectNode user = request.query("auth_token") != null ? state.userByAuthToken(request.query("auth_token"))
                : state.userOrNull(request.query("mobile_token"));
        if (user == null) {
            return html("Sesi berakhir", List.of("Silakan masuk kembali di aplikasi."));
        }
        int userId = user.path("id").asInt();
        List<String> lines = new ArrayList<>();
        String title;
        if (request.path().startsWith("/poin") || request.path().equals("/tambah-poin")) {
            title = request.path().equals("/tambah-poin") ? "Tambah Poin" : "Riwayat Poin";
            lines.add("Poin kredit: " + user.path("credit_point").asInt());
            lines.add("Poin deposit: " + user.path("deposit_point").asInt());
            lines.add("Poin gratis: " + user.path("free_point").asInt());
            for (ObjectNode t : takenBy(state, user)) {
                lines.add(t.path("created_at").asText() + " Bonus " + t.path("title").asText() + ": +" + t.path("point").asInt());
            }
        } else if (request.path().startsWith("/dompet")) {
            title = request.path().equals("/dompet") ? "Dompet Saya" : "Tarik Saldo";
            for (ObjectNode tx : state.where("wallet_transactions", t -> t.path("user_id").asInt() == userId)) {
                lines.add(tx.path("created_at").asText() + " " + tx.path("description").asText() + " ("
                        + tx.path("transaction_type").asText() + ", " + tx.path("state").asText() + "): "
                        + DashboardRoutes.rupiah(tx.path("amount").asLong()));
            }
        } else if (request.path().equals("/biaya-marketing")) {
            title = "Tagihan Biaya Marketing";
            for (ObjectNode bp : state.businessProfiles(user)) {
                for (ObjectNode i : state.where("marketing_invoices", i -> i.path("business_profile_id").asInt() == bp.path("id").asInt())) {
                    lines.add(i.path("customer_name").asText() + " " + DashboardRoutes.rupiah(i.path("marketing_fee").asLong())
                            + " (" + i.path("status").asText() + ", jatuh tempo " + i.path("due_date").asText() + ")");
                }
            }
        } else {
            title = "Laporkan Transaksi";
            for (ObjectNode bp : state.businessProfiles(user)) {
                for (ObjectNode q : state.where("quotes", q -> q.path("business_profile_id").asInt() == bp.path("id").asInt()
                        && !q.path("state").asText().equals("quoted"))) {
                    lines.add(state.find("requests", q.path("request_id").asInt()).path("title").asText()
                            + " (" + q.path("job_status").asText() + ")");
                }
            }
        }
        return html(title, lines);
    }

    /** /pages/<slug>: a page of the seed's "pages" (banners and the bonus "learn more" link point here). */
    static Reply contentPage(State state, Request request) {
        ObjectNode page = state.first("pages", p -> p.path("slug").asText().equals(request.param("slug")));
        return page == null ? html("Halaman tidak ditemukan", List.of(request.path()))
                : html(page.path("title").asText(), List.of(page.path("body").asText()));
    }

    private static Reply html(String title, List<String> lines) {
        StringBuilder out = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(escape(title)).append("</title></head><body><h1>").append(escape(title)).append("</h1>");
        for (String line : lines) {
            out.append("<p>").append(escape(line)).append("</p>");
        }
        return Reply.file(out.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** The user's quotes the reward counts, oldest first. */
    private static List<ObjectNode> counted(State state, ObjectNode user, ObjectNode reward) {
        boolean completed = reward.path("counts").asText().equals("completed");
        List<ObjectNode> quotes = new ArrayList<>();
        for (ObjectNode bp : state.businessProfiles(user)) {
            int bpId = bp.path("id").asInt();
            quotes.addAll(state.where("quotes", q -> q.path("business_profile_id").asInt() == bpId
                    && (!completed || q.path("state").asText().equals("completed"))));
        }
        quotes.sort(Comparator.comparing(RewardRoutes::countedAt));
        return quotes;
    }

    private static LocalDateTime countedAt(ObjectNode quote) {
        String at = quote.path(quote.path("state").asText().equals("completed") ? "completed_at" : "created_at").asText();
        return LocalDateTime.parse(at, AccountRoutes.STAMP);
    }

    /** Weekly and monthly rewards end with this week or month; others at their own end_time. */
    private static LocalDateTime end(ObjectNode reward) {
        LocalDateTime today = LocalDateTime.now().toLocalDate().atTime(LocalTime.of(23, 59, 59));
        switch (reward.path("group").asText()) {
            case "daily":
                return today;
            case "weekly":
                return today.with(TemporalAdjusters.nextOrSame(DayOfWeek.SUNDAY));
            case "monthly":
                return today.with(TemporalAdjusters.lastDayOfMonth());
            default:
                return LocalDateTime.parse(reward.path("end_time").asText(), AccountRoutes.STAMP);
        }
    }

    private static LocalDateTime start(ObjectNode reward) {
        switch (reward.path("group").asText()) {
            case "daily":
                return end(reward).toLocalDate().atStartOfDay();
            case "weekly":
                return end(reward).toLocalDate().minusDays(6).atStartOfDay();
            case "monthly":
                return end(reward).toLocalDate().withDayOfMonth(1).atStartOfDay();
            default:
                return LocalDateTime.parse(reward.path("start_time").asText("2000-01-01 00:00"), AccountRoutes.STAMP);
        }
    }

    private static List<ObjectNode> takenBy(State state, ObjectNode user) {
        return state.where("taken_rewards", t -> t.path("user_id").asInt() == user.path("id").asInt());
    }

    private static ObjectNode taken(State state, ObjectNode user, ObjectNode reward) {
        return state.first("taken_rewards", t -> t.path("user_id").asInt() == user.path("id").asInt()
                && t.path("reward_id").asInt() == reward.path("id").asInt());
    }

    private static LocalDateTime stamp(ObjectNode item) {
        return LocalDateTime.parse(item.path("created_at").asText(), AccountRoutes.STAMP);
    }

    /** Open requests sent to the user's profiles that they have not quoted yet, newest first (5). */
    private static List<ObjectNode> openRequests(State state, ObjectNode user) {
        List<ObjectNode> reqs = new ArrayList<>();
        for (ObjectNode bp : state.businessProfiles(user)) {
            int bpId = bp.path("id").asInt();
            reqs.addAll(state.where("requests", r -> r.path("state").asText().equals("open")
                    && State.contains(r.path("sent_to"), bpId) && DashboardRoutes.quoteOf(state, r.path("id").asInt(), bpId) == null));
        }
        reqs.sort(Comparator.comparing(RewardRoutes::stamp).reversed());
        List<ObjectNode> rows = new ArrayList<>();
        for (ObjectNode r : reqs.subList(0, Math.min(5, reqs.size()))) {
            rows.add(obj("id", r.path("id").asInt(), "category", state.name("categories", r.path("category_id").asInt()),
                    "city", state.name("cities", r.path("city_id").asInt()), "created_date", stamp(r).format(ISO),
                    "express_request", r.path("express_request").asBoolean()));
        }
        return rows;
    }

    private static List<ObjectNode> repliesOf(State state, int reviewId) {
        List<ObjectNode> posts = state.where("posts", p -> p.path("review_id").asInt() == reviewId);
        posts.sort(Comparator.comparing(RewardRoutes::stamp).thenComparing(p -> p.path("id").asInt()).reversed());
        return posts;
    }

    /** A review of one of the user's profiles; any other answers 404 at once. */
    private static ObjectNode ownReview(State state, ObjectNode user, int reviewId) {
        ObjectNode review = state.find("reviews", reviewId);
        ObjectNode bp = review == null ? null : state.find("business_profiles", review.path("business_profile_id").asInt());
        if (bp == null || bp.path("user_id").asInt() != user.path("id").asInt()) {
            throw new Reply.Failure(Reply.error(404, "Ulasan tidak ditemukan."));
        }
        return review;
    }

    private static List<ObjectNode> page(List<ObjectNode> items, Request request) {
        items.sort(Comparator.comparing(RewardRoutes::stamp).reversed());
        int page = Math.max(1, request.intQuery("page", 1));
        return items.subList(Math.min(items.size(), (page - 1) * PAGE), Math.min(items.size(), page * PAGE));
    }

    /** "03/05/2024 09:00", as the review screens show a date. */
    private static String shown(ObjectNode item) {
        return stamp(item).format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm"));
    }
}
