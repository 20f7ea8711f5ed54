/*
 * Stand-in for the app's backend (the REST server behind service/ApiService): one answer of the
 * stand-in, a status code with a JSON body (or the bytes of a served file), plus the small JSON
 * builders the route files share.
 */
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.NullNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Collection;

public class Reply {

    /** The text the app compares with its msg_token_expired string. */
    public static final String TOKEN_EXPIRED = "User not found or mobile token expired.";

    static final ObjectMapper JSON = new ObjectMapper();

    final int status;
    final JsonNode body;
    final byte[] bytes;
    final String contentType;

    private Reply(int status, JsonNode body, byte[] bytes, String contentType) {
        this.status = status;
        this.body = body;
        this.bytes = bytes;
        this.contentType = contentType;
    }

    public static Reply ok(JsonNode body) {
        return new Reply(200, body, null, "application/json; charset=utf-8");
    }

    public static Reply of(int status, JsonNode body) {
        return new Reply(status, body, null, "application/json; charset=utf-8");
    }

    public static Reply file(byte[] bytes, String contentType) {
        return new Reply(200, null, bytes, contentType);
    }

    /** A failure with its text under both "error" and "message", where the app's callers look. */
    public static Reply error(int status, String message) {
        return of(status, obj("error", message, "message", message));
    }

    /** What every caller expects for a bad or missing mobile token: 401 and msg_token_expired. */
    public static Reply tokenExpired() {
        return error(401, TOKEN_EXPIRED);
    }

    /**
     * An object from key/value pairs; values go through Jackson. Null and missing values (a path()
     * that found nothing) become JSON nulls.
     */
    public static ObjectNode obj(Object... keyValues) {
        ObjectNode node = JSON.createObjectNode();
        for (int i = 0; i < keyValues.length; i += 2) {
            Object value = keyValues[i + 1];
            JsonNode json = value instanceof JsonNode ? (JsonNode) value : JSON.valueToTree(value);
            node.set((String) keyValues[i], json == null || json.isMissingNode() ? NullNode.getInstance() : json);
        }
        return node;
    }

    public static ArrayNode arr(Collection<? extends JsonNode> items) {
        ArrayNode node = JSON.createArrayNode();
        node.addAll(items);
        return node;
    }

    /** Thrown by a handler (or a lookup it calls) to answer at once with the given reply. */
    public static class Failure extends RuntimeException {
        final Reply reply;

        public Failure(Reply reply) {
            super(reply.status + " " + reply.body);
            this.reply = reply;
        }
    }
}
