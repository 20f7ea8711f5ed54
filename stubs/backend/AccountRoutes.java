/*
 * Stand-in for the app's backend (the REST server behind service/ApiService): the account
 * endpoints. Sign-in (email, username, Facebook or Google) checks the account and opens a session
 * (a fresh mobile token and auth token); sign-up checks each field and creates the account; sign
 * out ends the session; the device calls record the push installation and the device id. The
 * account screens read and change the signed-in user: the password (after the current one), the
 * personal profile with its photo, and the push-notification setting.
 */
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static backend.Reply.arr;
import static backend.Reply.obj;

public class AccountRoutes {

    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    static final DateTimeFormatter BIRTHDAY = DateTimeFormatter.ofPattern("dd-MM-yyyy");

    static void register(BackendServer server) {
        server.route("POST", "/api/v1/user_sessions.json", AccountRoutes::signIn);
        server.route("POST", "/api/v1/account.json", AccountRoutes::signUp);
        server.route("POST", "/api/v2/accounts/sign_out", AccountRoutes::signOut);
        server.route("POST", "/api/v2/devices/{one_signal_installation_id}/add_device", AccountRoutes::addDevice);
        server.route("POST", "/api/v2/pro_dashboards/register_device.json", AccountRoutes::registerDevice);
        server.route("PUT", "/api/v1/change_passwords.json", AccountRoutes::changePassword);
        server.route("GET", "/api/v2/accounts/get_data.json", AccountRoutes::editProfile);
        server.route("PUT", "/api/v2/accounts/update_profile.json", AccountRoutes::updateProfile);
        server.route("POST", "/api/v1/push_notification_settings/enabled.json", AccountRoutes::togglePush);
    }

    /**
     * loginUser and loginSocialUser. The body names its provider: "email" or "username" carry the
     * login in "email" with a password; "facebook" and "google" carry an auth_hash whose uid (or
     * else e-mail) finds the account, which is created on first use. A wrong password answers
     * status "wrong_password", a suspended or blocked account its status with the reason, all
     * with 200 since the app reads them from the body.
     */
    static Reply signIn(State state, Request request) {
        JsonNode body = request.body();
        String provider = body.path("provider").asText("");
        ObjectNode user;
        if (provider.equals("facebook") || provider.equals("google")) {
            user = socialAccount(state, provider, body.path("auth_hash"));
            if (user == null) {
                return Reply.ok(obj("status", "failed", "error", "Data akun " + provider + " tidak lengkap."));
            }
        } else {
            String login = body.path("email").asText("").trim();
            String key = provider.equals("username") ? "username" : "email";
            user = state.first("users", u -> u.path(key).asText("").equalsIgnoreCase(login));
            if (user == null || !user.path("password").isTextual()
                    || !user.path("password").asText().equals(body.path("password").asText())) {
                return Reply.ok(obj("status", "wrong_password",
                        "error", "Email, nama pengguna atau kata sandi salah."));
            }
        }
        String active = user.path("status_active").asText("active");
        if (active.equals("suspended") || active.equals("blocked")) {
            String error = active.equals("blocked")
                    ? "Akun Anda diblokir. Hubungi tim kami untuk informasi lebih lanjut."
                    : "Akun Anda ditangguhkan hingga " + user.path("until_date_blocked").asText("-")
                            + ". Alasan: " + user.path("reason_banned").asText("-") + ".";
            return Reply.ok(obj("status", active, "error", error, "is_suspended", suspendInfo(user)));
        }
        remember(user.withArray("devices"), body.path("installation_id").asText(""));
        remember(user.withArray("device_ids"), body.path("device_id").asText(""));
        return Reply.ok(login(state, user, state.openSession(user)));
    }

    /**
     * signUpUser: every field error goes under errors.<field> as AccountError holds them; a clean
     * account is created (no business profile yet) and signed in like loginUser.
     */
    static Reply signUp(State state, Request request) {
        JsonNode account = request.body().path("user");
        String email = account.path("email").asText("").trim();
        String username = account.path("username").asText("").trim();
        String password = account.path("password").asText("");
        String confirmation = account.path("password_confirmation").asText("");
        ObjectNode errors = Reply.JSON.createObjectNode();
        if (email.isEmpty()) {
            errors.withArray("email").add("Email tidak boleh kosong");
        } else if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            errors.withArray("email").add("Format email tidak valid");
        } else if (state.first("users", u -> u.path("email").asText("").equalsIgnoreCase(email)) != null) {
            errors.withArray("email").add("Email sudah terdaftar");
        }
        if (username.isEmpty()) {
            errors.withArray("username").add("Nama pengguna tidak boleh kosong");
        } else if (username.contains("@")) {
            errors.withArray("username").add("Nama pengguna tidak boleh mengandung karakter @");
        } else if (username.length() > 100) {
            errors.withArray("username").add("Nama pengguna maksimal 100 karakter");
        } else if (usernameTaken(state, username)) {
            errors.withArray("username").add("Nama pengguna sudah digunakan");
        }
        if (password.isEmpty()) {
            errors.withArray("password").add("Kata sandi tidak boleh kosong");
        } else if (password.length() < 6) {
            errors.withArray("password").add("Kata sandi minimal 6 karakter");
        }
        if (!password.equals(confirmation)) {
            errors.withArray("password_confirmation").add("Konfirmasi kata sandi tidak sama dengan kata sandi");
        }
        if (errors.size() > 0) {
            return Reply.ok(obj("status", "failed", "errors", errors));
        }
        ObjectNode user = newUser(state, null, username, email, false);
        user.put("password", password);
        remember(user.withArray("device_ids"), account.path("device_id").asText(""));
        return Reply.ok(login(state, user, state.openSession(user)));
    }

    /** logoutUser: the token travels in the body as request.mobile_token (RequestParam). */
    static Reply signOut(State state, Request request) {
        String token = request.body().path("request").path("mobile_token").asText(null);
        state.user(token);
        state.closeSession(token);
        return Reply.ok(obj("response", obj("status_description", "success", "message", "Anda telah keluar.")));
    }

    /** addDevice: the push installation id is the path; the token is request[mobile_token]. */
    static Reply addDevice(State state, Request request) {
        ObjectNode user = state.user(request.query("request[mobile_token]"));
        remember(user.withArray("devices"), request.param("one_signal_installation_id"));
        return Reply.ok(obj("status_description", "success", "message", "Perangkat berhasil didaftarkan."));
    }

    /** postRegisterDevice: mobile_token and device_id in the JSON body; a guest's has no token. */
    static Reply registerDevice(State state, Request request) {
        ObjectNode user = state.userOrGuest(request.body().path("mobile_token").asText(null));
        remember(user.withArray("device_ids"), request.body().path("device_id").asText(""));
        remember(user.withArray("devices"), request.query("device_id"));
        return Reply.ok(obj("status", "success"));
    }

    /**
     * changePassword: the JSON body carries mobile_token, current_password, password and
     * password_confirmation. The answer's "error" is empty when the password was changed.
     */
    static Reply changePassword(State state, Request request) {
        JsonNode body = request.body();
        ObjectNode user = state.user(body.path("mobile_token").asText(null));
        String password = body.path("password").asText("");
        String error = "";
        if (!user.path("password").isTextual()
                || !user.path("password").asText().equals(body.path("current_password").asText())) {
            error = "Kata sandi lama salah";
        } else if (password.length() < 6) {
            error = "Kata sandi minimal 6 karakter";
        } else if (!password.equals(body.path("password_confirmation").asText())) {
            error = "Konfirmasi kata sandi tidak sama dengan kata sandi";
        } else {
            user.put("password", password);
        }
        return Reply.ok(obj("error", error));
    }

    /** getEditProfile (token: request[mobile_token]): the personal profile; birthday as yyyy-MM-dd. */
    static Reply editProfile(State state, Request request) {
        ObjectNode user = state.user(request.query("request[mobile_token]"));
        return Reply.ok(obj("response", obj("status", 200, "data", profileData(state, user))));
    }

    /**
     * updateProfile: multipart request[mobile_token] and request[data][...] fields, the photo as
     * the file part request[data][profile_picture]. The birthday comes as dd-MM-yyyy (as the form
     * shows it) and is kept as yyyy-MM-dd. A missing name, a phone of fewer than 10 digits or a
     * date that does not parse answers status 422 with the message.
     */
    static Reply updateProfile(State state, Request request) {
        ObjectNode user = state.user(request.field("request[mobile_token]"));
        String name = request.field("request[data][name]");
        String phone = request.field("request[data][phone_number]");
        LocalDate birthday = null;
        try {
            birthday = LocalDate.parse(request.field("request[data][birthday]"), BIRTHDAY);
        } catch (RuntimeException e) {
            // answered below
        }
        String message = name == null || name.trim().isEmpty() ? "Nama wajib diisi"
                : phone == null || phone.replaceAll("[^0-9]", "").length() < 10 ? "Nomor telepon tidak valid"
                : birthday == null ? "Tanggal lahir tidak valid" : null;
        if (message != null) {
            return Reply.ok(obj("response", obj("status", 422, "message", message)));
        }
        user.put("name", name.trim());
        user.put("phone", phone.trim());
        user.put("birthday", birthday.toString());
        for (String key : new String[]{"address", "gender", "marital_status", "owner_status", "income"}) {
            user.put(key, request.field("request[data][" + key + "]"));
        }
        for (Request.Part part : request.files()) {
            if (part.name.equals("request[data][profile_picture]") && part.data.length > 0) {
                user.put("profile_picture", state.storeFile("user-" + user.path("id").asInt() + "-"
                        + System.currentTimeMillis(), part));
            }
        }
        return Reply.ok(obj("response", obj("status", 200, "data", profileData(state, user))));
    }

    /** togglePushNotification: mobile_token and enabled ("true" or "false") in the query. */
    static Reply togglePush(State state, Request request) {
        ObjectNode user = state.user(request.query("mobile_token"));
        user.put("push_notification_enabled", Boolean.parseBoolean(request.query("enabled")));
        return Reply.ok(obj("status", "success",
                "push_notification_enabled", user.path("push_notification_enabled").asBoolean()));
    }

    private static ObjectNode profileData(State state, ObjectNode user) {
        return obj("name", user.path("name"),
                "email", user.path("email"),
                "phone_number", user.path("phone"),
                "address", user.path("address"),
                "join_date", user.path("created_at").asText("").split(" ")[0],
                "profile_picture", state.url(user.path("profile_picture").asText(null)),
                "birthday", user.path("birthday"),
                "gender", user.path("gender"),
                "marital_status", user.path("marital_status"),
                "owner_status", user.path("owner_status"),
                "income", user.path("income"),
                "income_list", state.settings().path("income_list"));
    }

    /** The Login the app stores after any sign-in or sign-up. */
    static ObjectNode login(State state, ObjectNode user, State.Session session) {
        List<ObjectNode> profiles = new ArrayList<>();
        ArrayNode channels = Reply.JSON.createArrayNode().add("private-user-" + user.path("id").asInt());
        for (ObjectNode bp : state.businessProfiles(user)) {
            profiles.add(businessProfile(state, bp));
            channels.add("private-business-profile-" + bp.path("id").asInt());
        }
        return obj("status", "success",
                "id", user.path("id").asInt(),
                "auth_token", session.authToken,
                "mobile_token", obj("mobile_token", session.mobileToken),
                "user", obj("id", user.path("id").asInt(),
                        "name", user.path("name"),
                        "username", user.path("username"),
                        "email", user.path("email"),
                        "push_notification_enabled", user.path("push_notification_enabled").asBoolean(),
                        "profile_picture", !user.path("profile_picture").isTextual() ? null
                                : obj("url", state.url(user.path("profile_picture").asText()))),
                "usersBusinessProfiles", profiles.isEmpty() ? null : arr(profiles),
                "channels_to_assign", channels,
                "is_verified", user.path("is_verified").asBoolean(),
                "need_completed", needCompleted(state, user),
                "is_suspended", suspendInfo(user));
    }

    /** The SuspendInfo the app keeps on its profile and shows in the dashboard's banner. */
    static ObjectNode suspendInfo(ObjectNode user) {
        return obj("status_active", user.path("status_active").asText("active"),
                "until_date_blocked", user.path("until_date_blocked"),
                "reason_banned", user.path("reason_banned"));
    }

    /**
     * One business profile in the v1 form (model.v1.BusinessProfile): the basic info under both
     * "BusinessProfiles" and "BusinessProfile", with its categories, areas, contacts and rating.
     */
    static ObjectNode businessProfile(State state, ObjectNode bp) {
        int id = bp.path("id").asInt();
        String logo = state.url(bp.path("logo").asText(null));
        List<ObjectNode> reviews = state.where("reviews", r -> r.path("business_profile_id").asInt() == id);
        ObjectNode basic = obj("id", id,
                "user_id", bp.path("user_id").asText(),
                "name", bp.path("name"),
                "slug", bp.path("slug"),
                "description", bp.path("description"),
                "created_at", bp.path("created_at"),
                "updated_at", bp.path("updated_at"),
                "business_logo", obj("url", logo, "thumb", obj("url", logo), "small_thumb", obj("url", logo)),
                "number_of_employees", bp.path("number_of_employees"),
                "business_category_id", bp.path("category_ids").path(0).asText(""),
                "year_opened", bp.path("year_opened"),
                "fax", bp.path("fax"),
                "starting_price", bp.path("starting_price"),
                "published", bp.path("published").asBoolean(),
                "reviews_count", reviews.size(),
                "recommended", false,
                "is_premium", bp.path("is_premium").asBoolean(),
                "verified_pro", bp.path("verified_pro").asBoolean(),
                "isexpress", bp.path("isexpress").asBoolean(),
                "is_accept_payment_credit", bp.path("is_accept_payment_credit").asBoolean(),
                "not_receive_request", bp.path("not_receive_request").asBoolean(),
                "is_verify_phone", bp.path("is_verify_phone").asBoolean(),
                "business_document_validated", bp.path("business_document_validated").asBoolean(),
                "auto_approve_quote", bp.path("auto_approve_quote").asBoolean());
        List<ObjectNode> categories = new ArrayList<>();
        for (JsonNode categoryId : bp.path("category_ids")) {
            ObjectNode category = state.find("categories", categoryId.asInt());
            if (category != null) {
                int parentId = category.path("parent_category_id").asInt();
                categories.add(obj("id", category.path("id").asInt(), "name", category.path("name"),
                        "community", state.name("parent_categories", parentId)));
            }
        }
        List<ObjectNode> phones = new ArrayList<>();
        for (JsonNode phone : bp.path("phones")) {
            phones.add(obj("number", phone.asText()));
        }
        double score = 0;
        for (ObjectNode review : reviews) {
            score += review.path("rating").asInt();
        }
        String overall = String.format(Locale.US, "%.1f", reviews.isEmpty() ? 0 : score / reviews.size());
        return obj("BusinessProfiles", basic,
                "BusinessProfile", basic,
                "categories", arr(categories),
                "countries", named(state, "countries", bp.path("country_ids")),
                "areas", named(state, "provinces", bp.path("province_ids")),
                "cities", named(state, "cities", bp.path("city_ids")),
                "contact_details", obj("phone", arr(phones), "email", Reply.JSON.createArrayNode(),
                        "addresses", Reply.JSON.createArrayNode(), "links", Reply.JSON.createArrayNode()),
                "ratings", obj("business_profile_id", id, "overall_score", overall,
                        "overall_rating", (int) Math.round(reviews.isEmpty() ? 0 : score / reviews.size()),
                        "total_rating", String.valueOf(reviews.size())),
                "is_verified", bp.path("business_document_validated").asBoolean());
    }

    /** True when a booked job of the user is past the day it had to be marked complete. */
    static boolean needCompleted(State state, ObjectNode user) {
        for (ObjectNode bp : state.businessProfiles(user)) {
            int id = bp.path("id").asInt();
            if (state.first("quotes", q -> q.path("business_profile_id").asInt() == id
                    && q.path("state").asText().equals("booked")
                    && q.path("need_completed").asBoolean()) != null) {
                return true;
            }
        }
        return false;
    }

    private static ArrayNode named(State state, String list, JsonNode ids) {
        ArrayNode items = Reply.JSON.createArrayNode();
        for (JsonNode id : ids) {
            items.add(obj("id", id.asInt(), "name", state.name(list, id.asInt())));
        }
        return items;
    }

    /** Finds the account of a Facebook or Google sign-in by uid, else by e-mail, else creates it. */
    private static ObjectNode socialAccount(State state, String provider, JsonNode authHash) {
        String uid = authHash.path("uid").asText("");
        String email = authHash.path("info").path("email").asText("");
        if (email.isEmpty()) {
            email = authHash.path("extra").path("raw_info").path("email").asText("");
        }
        if (!uid.isEmpty()) {
            ObjectNode user = state.first("users",
                    u -> u.path("identities").path(provider).asText("").equals(uid));
            if (user != null) {
                return user;
            }
        }
        if (uid.isEmpty() && email.isEmpty()) {
            return null;
        }
        String mail = email;
        ObjectNode user = mail.isEmpty() ? null
                : state.first("users", u -> u.path("email").asText("").equalsIgnoreCase(mail));
        if (user == null) {
            String name = authHash.path("info").path("name").asText("");
            String base = !mail.isEmpty() ? mail.substring(0, mail.indexOf('@'))
                    : !name.isEmpty() ? name.toLowerCase().replaceAll("[^a-z0-9]", "") : provider + uid;
            String username = base;
            for (int i = 2; usernameTaken(state, username); i++) {
                username = base + i;
            }
            user = newUser(state, name.isEmpty() ? null : name, username, mail.isEmpty() ? null : mail,
                    authHash.path("info").path("verified").asText("").equals("true"));
            String image = authHash.path("info").path("image").asText("");
            if (!image.isEmpty()) {
                user.put("profile_picture", image);
            }
        }
        if (!uid.isEmpty()) {
            user.with("identities").put(provider, uid);
        }
        return user;
    }

    private static boolean usernameTaken(State state, String username) {
        return state.first("users", u -> u.path("username").asText("").equalsIgnoreCase(username)) != null;
    }

    private static ObjectNode newUser(State state, String name, String username, String email, boolean verified) {
        return state.add("users", obj("id", state.nextId("users"), "name", name, "username", username,
                "email", email, "password", null, "phone", null, "profile_picture", null,
                "status_active", "active", "until_date_blocked", null, "reason_banned", null,
                "is_verified", verified, "push_notification_enabled", true,
                "identities", Reply.JSON.createObjectNode(),
                "credit_point", 0, "deposit_point", 0, "free_point", 0, "is_deposit_unlimited", false,
                "free_admin_fee_wallet", 0, "devices", Reply.JSON.createArrayNode(),
                "device_ids", Reply.JSON.createArrayNode(),
                "created_at", LocalDateTime.now().format(STAMP)));
    }

    private static void remember(ArrayNode values, String value) {
        if (value == null || value.isEmpty()) {
            return;
        }
        for (JsonNode known : values) {
            if (known.asText().equals(value)) {
                return;
            }
        }
        values.add(value);
    }
}
