/*
 * Stand-in for the app's backend (the REST server behind service/ApiService): its in-memory state.
 * The data starts as a copy of the seed file (stubs/backend/seed.json, resolved against the working
 * directory, or the file named by the system property "backend.seed"); the sessions that sign-in
 * opens and the uploaded files live beside it. The route files read and change them; reload()
 * starts over from the seed.
 */
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class State {

    public static final String SEED_PROPERTY = "backend.seed";
    public static final String DEFAULT_SEED = "stubs/backend/seed.json";

    /** The placeholder image of the seed's own files: a blue 8 x 8 PNG. */
    private static final byte[] PLACEHOLDER_PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR4nGOQ63iKFTEMLQkA"
            + "ZEJiwfzHOWwAAAAASUVORK5CYII=");

    /** What sign-in hands out: the mobile token the app sends back, and the web pages' token. */
    public static class Session {
        public final String mobileToken;
        public final String authToken;
        public final int userId;

        Session(String mobileToken, String authToken, int userId) {
            this.mobileToken = mobileToken;
            this.authToken = authToken;
            this.userId = userId;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Session> byMobileToken = new HashMap<>();
    private final Map<String, Session> byAuthToken = new HashMap<>();
    private final Map<String, StoredFile> files = new HashMap<>();
    private ObjectNode root;
    String baseUrl = "";

    /** An uploaded file's bytes and content type, served at its /files/<name> path. */
    public static class StoredFile {
        public final byte[] data;
        public final String contentType;

        StoredFile(byte[] data, String contentType) {
            this.data = data;
            this.contentType = contentType;
        }
    }

    State() {
        reload();
    }

    /** Drops every change and session and reads the seed again. */
    public synchronized void reload() {
        File seed = new File(System.getProperty(SEED_PROPERTY, DEFAULT_SEED));
        try {
            root = (ObjectNode) Reply.JSON.readTree(seed);
        } catch (IOException e) {
            throw new UncheckedIOException("cannot read the seed " + seed.getAbsolutePath(), e);
        }
        byMobileToken.clear();
        byAuthToken.clear();
        files.clear();
        seedFiles(root);
    }

    /** The seed's own /files/ paths keep the plain placeholder image. */
    private void seedFiles(JsonNode node) {
        if (node.isTextual() && node.asText().startsWith("/files/")) {
            files.put(node.asText(), new StoredFile(PLACEHOLDER_PNG, "image/png"));
        }
        for (JsonNode child : node) {
            seedFiles(child);
        }
    }

    /**
     * Keeps an uploaded part's bytes and content type under "/files/<prefix>-<file name>" and
     * answers that path.
     */
    public String storeFile(String prefix, Request.Part part) {
        String path = "/files/" + prefix + "-" + part.filename.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(path, new StoredFile(part.data,
                part.contentType == null ? "application/octet-stream" : part.contentType));
        return path;
    }

    /** The file kept under the path ("/files/..."), or null. */
    public StoredFile file(String path) {
        return files.get(path);
    }

    /** The whole data tree, e.g. for a test that changes the state before it drives the app. */
    public ObjectNode root() {
        return root;
    }

    public ObjectNode settings() {
        return root.with("settings");
    }

    /** A top-level list of the data ("users", "requests", "quotes", ...), created when absent. */
    public ArrayNode list(String name) {
        return root.withArray(name);
    }

    public List<ObjectNode> where(String list, Predicate<ObjectNode> test) {
        List<ObjectNode> found = new ArrayList<>();
        for (JsonNode item : list(list)) {
            if (test.test((ObjectNode) item)) {
                found.add((ObjectNode) item);
            }
        }
        return found;
    }

    public ObjectNode first(String list, Predicate<ObjectNode> test) {
        List<ObjectNode> found = where(list, test);
        return found.isEmpty() ? null : found.get(0);
    }

    public ObjectNode find(String list, int id) {
        return first(list, item -> item.path("id").asInt() == id);
    }

    /** The "name" of the item with the id in the list, or "" when there is none. */
    public String name(String list, int id) {
        ObjectNode item = find(list, id);
        return item == null ? "" : item.path("name").asText("");
    }

    public int nextId(String list) {
        int max = 0;
        for (JsonNode item : list(list)) {
            max = Math.max(max, item.path("id").asInt());
        }
        return max + 1;
    }

    public ObjectNode add(String list, ObjectNode item) {
        list(list).add(item);
        return item;
    }

    public Session openSession(ObjectNode user) {
        Session session = new Session(newToken(), newToken(), user.path("id").asInt());
        byMobileToken.put(session.mobileToken, session);
        byAuthToken.put(session.authToken, session);
        return session;
    }

    public void closeSession(String mobileToken) {
        Session session = byMobileToken.remove(mobileToken);
        if (session != null) {
            byAuthToken.remove(session.authToken);
        }
    }

    /** The signed-in user of the mobile token, or null. */
    public ObjectNode userOrNull(String mobileToken) {
        Session session = mobileToken == null ? null : byMobileToken.get(mobileToken);
        return session == null ? null : find("users", session.userId);
    }

    /** The signed-in user of the mobile token; a bad or missing token answers 401 at once. */
    public ObjectNode user(String mobileToken) {
        ObjectNode user = userOrNull(mobileToken);
        if (user == null) {
            throw new Reply.Failure(Reply.tokenExpired());
        }
        return user;
    }

    /**
     * As user(), for the calls the dashboard also makes when used without login: a request with no
     * token at all is the guest's, a user that owns nothing.
     */
    public ObjectNode userOrGuest(String mobileToken) {
        return mobileToken == null || mobileToken.isEmpty() ? Reply.JSON.createObjectNode() : user(mobileToken);
    }

    /** The user of a web-page auth token, or null. */
    public ObjectNode userByAuthToken(String authToken) {
        Session session = authToken == null ? null : byAuthToken.get(authToken);
        return session == null ? null : find("users", session.userId);
    }

    public List<ObjectNode> businessProfiles(ObjectNode user) {
        int userId = user.path("id").asInt();
        return where("business_profiles", bp -> bp.path("user_id").asInt() == userId);
    }

    /** A path the stand-in serves ("/files/...") as an absolute URL; other texts stay as they are. */
    public String url(String path) {
        return path != null && path.startsWith("/") ? baseUrl + path : path;
    }

    /** False only when a version is given and it is older than settings.min_version. */
    public boolean versionSupported(String version) {
        if (version == null || version.trim().isEmpty()) {
            return true;
        }
        String[] current = version.trim().split("\\.");
        String[] required = settings().path("min_version").asText("0").split("\\.");
        for (int i = 0; i < Math.max(current.length, required.length); i++) {
            int c = i < current.length ? number(current[i]) : 0;
            int r = i < required.length ? number(required[i]) : 0;
            if (c != r) {
                return c > r;
            }
        }
        return true;
    }

    public static boolean contains(JsonNode array, int value) {
        for (JsonNode item : array) {
            if (item.asInt() == value) {
                return true;
            }
        }
        return false;
    }

    private static int number(String text) {
        String digits = text.replaceAll("[^0-9].*$", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    private String newToken() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
