/*
 * Stand-in for the app's backend (the REST server behind service/ApiService): one request as the
 * route handlers see it. Query parameters keep their keys as sent ("request[mobile_token]",
 * "mobile_token", "device_id", ...), repeated keys included; the body is read as JSON, as a URL
 * encoded form or as multipart parts (text fields and files), by its content type.
 */
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.MissingNode;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Request {

    /** One multipart part that carried a file name. */
    public static class Part {
        public final String name;
        public final String filename;
        public final String contentType;
        public final byte[] data;

        Part(String name, String filename, String contentType, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.data = data;
        }
    }

    private final String method;
    private final String path;
    private final Map<String, List<String>> query;
    private final Map<String, List<String>> fields = new LinkedHashMap<>();
    private final List<Part> files = new ArrayList<>();
    private final Map<String, String> pathParams = new LinkedHashMap<>();
    private JsonNode body = MissingNode.getInstance();

    Request(String method, String path, String rawQuery, String contentType, byte[] rawBody) throws IOException {
        this.method = method;
        this.path = path;
        this.query = decodeForm(rawQuery);
        String type = contentType == null ? "" : contentType.toLowerCase();
        if (rawBody.length == 0) {
            return;
        }
        if (type.startsWith("multipart/")) {
            readMultipart(contentType, rawBody);
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            fields.putAll(decodeForm(new String(rawBody, StandardCharsets.UTF_8)));
        } else {
            body = Reply.JSON.readTree(rawBody);
        }
    }

    public String method() {
        return method;
    }

    public String path() {
        return path;
    }

    /** The first value sent under the key, or null when the key was not sent. */
    public String query(String key) {
        List<String> values = query.get(key);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    public List<String> queries(String key) {
        return query.getOrDefault(key, Collections.emptyList());
    }

    /** The query value as an int, or the fallback when it is missing or not a number. */
    public int intQuery(String key, int fallback) {
        try {
            return Integer.parseInt(query(key).trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** A {name} segment of the route's path. */
    public String param(String name) {
        return pathParams.get(name);
    }

    /** The JSON body; a MissingNode when the request had none. */
    public JsonNode body() {
        return body;
    }

    /** The first form field or multipart text part of the name, or null. */
    public String field(String name) {
        List<String> values = fields.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    public List<String> fields(String name) {
        return fields.getOrDefault(name, Collections.emptyList());
    }

    /** The multipart parts that carried a file name, in the order sent. */
    public List<Part> files() {
        return files;
    }

    void setPathParam(String name, String value) {
        pathParams.put(name, value);
    }

    static Map<String, List<String>> decodeForm(String raw) {
        Map<String, List<String>> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            map.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
        return map;
    }

    private static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern DISPOSITION_NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final Pattern DISPOSITION_FILE = Pattern.compile("filename=\"([^\"]*)\"");

    /** Splits the body at the boundary; a part without a file name is a text field. */
    private void readMultipart(String contentType, byte[] raw) throws IOException {
        Matcher m = BOUNDARY.matcher(contentType);
        if (!m.find()) {
            return;
        }
        byte[] delimiter = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(raw, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length;
            if (headersStart + 1 < raw.length && raw[headersStart] == '-' && raw[headersStart + 1] == '-') {
                break;
            }
            headersStart += 2;
            int headersEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = indexOf(raw, delimiter, headersStart);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(raw, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(raw, headersEnd + 4, Math.max(headersEnd + 4, next - 2));
            String name = null;
            String filename = null;
            String partType = null;
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    Matcher n = DISPOSITION_NAME.matcher(line);
                    name = n.find() ? n.group(1) : null;
                    Matcher f = DISPOSITION_FILE.matcher(line);
                    filename = f.find() ? f.group(1) : null;
                } else if (lower.startsWith("content-type:")) {
                    partType = line.substring("content-type:".length()).trim();
                }
            }
            if (filename != null) {
                files.add(new Part(name, filename, partType, data));
            } else if (name != null) {
                fields.computeIfAbsent(name, k -> new ArrayList<>()).add(new String(data, StandardCharsets.UTF_8));
            }
            start = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
