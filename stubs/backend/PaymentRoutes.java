/*
 * Stand-in for the app's backend (the REST server behind service/ApiService): the invoice,
 * payment and wallet endpoints, and the bank details of a business profile. Editing the bank
 * details needs the account password first (authenticateEditBank); updateBankInfo then changes
 * them on the profile.
 */
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import static backend.Reply.obj;

public class PaymentRoutes {

    static void register(BackendServer server) {
        server.route("POST", "/api/v2/business_profiles/authenticate_edit_bank_info.json", PaymentRoutes::authenticateBank);
        server.route("POST", "/api/v2/business_profiles/update_bank_info.json", PaymentRoutes::updateBank);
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
}
