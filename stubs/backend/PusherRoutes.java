/*
 * Stand-in for the app's backend (the REST server behind service/ApiService): its side of the
 * realtime channels. The Pusher auth endpoint (AppUtil.getPusherAuthHttp) signs a signed-in
 * user's subscription to their own channels and to the chat of their quotes with the Pusher app
 * secret; chat() is what the backend does when a comment is added: it triggers "chat" on the
 * quote's presence channel at the Pusher stand-in (stubs/pusher) the host started beside it.
 */
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import pusher.PusherServer;

import static backend.Reply.obj;

public class PusherRoutes {

    private static PusherServer pusher;

    static void register(BackendServer server) {
        server.route("POST", "/pusher_auth", PusherRoutes::auth);
    }

    /** Starts the Pusher stand-in with the seed's app key and secret, for chat() to reach. */
    public static PusherServer startPusher(BackendServer backend) {
        JsonNode settings = backend.state().settings();
        pusher = PusherServer.start(0, settings.path("pusher_key").asText(), settings.path("pusher_secret").asText());
        return pusher;
    }

    /** The Pusher stand-in started by startPusher, or null. */
    public static PusherServer pusher() {
        return pusher;
    }

    /** A comment was added to the quote: its chat channel hears "chat" with the comment. */
    public static void chat(int quoteId, JsonNode comment) {
        if (pusher != null) {
            pusher.trigger("presence-chat-" + quoteId, "chat", comment.toString());
        }
    }

    /**
     * HttpAuthorizer posts socket_id and channel_name as a form; the token is mobile_token in the
     * query. The user's own presence-user-, private-user- and private-business-profile- channels
     * and presence-chat-<quote id> of their profiles' quotes are signed; others answer 403.
     */
    static Reply auth(State state, Request request) {
        ObjectNode user = state.user(request.query("mobile_token"));
        String channel = request.field("channel_name");
        String socketId = request.field("socket_id");
        if (channel == null || socketId == null || !allowed(state, user, channel)) {
            return Reply.error(403, "Tidak diizinkan bergabung ke kanal " + channel);
        }
        String text = socketId + ":" + channel;
        ObjectNode answer = obj();
        if (channel.startsWith("presence-")) {
            String channelData = obj("user_id", user.path("id").asText(),
                    "user_info", obj("name", user.path("name"))).toString();
            text += ":" + channelData;
            answer.put("channel_data", channelData);
        }
        String key = state.settings().path("pusher_key").asText();
        answer.put("auth", key + ":" + PusherServer.sign(state.settings().path("pusher_secret").asText(), text));
        return Reply.ok(answer);
    }

    private static boolean allowed(State state, ObjectNode user, String channel) {
        int userId = user.path("id").asInt();
        if (channel.equals("presence-user-" + userId) || channel.equals("private-user-" + userId)) {
            return true;
        }
        for (ObjectNode bp : state.businessProfiles(user)) {
            int bpId = bp.path("id").asInt();
            if (channel.equals("private-business-profile-" + bpId)
                    || state.first("quotes", q -> q.path("business_profile_id").asInt() == bpId
                            && channel.equals("presence-chat-" + q.path("id").asInt())) != null) {
                return true;
            }
        }
        return false;
    }
}
