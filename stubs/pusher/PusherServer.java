/*
 * Stand-in for Pusher, the realtime service behind pusher-java-client, which can't be had. A
 * WebSocket server on 127.0.0.1 (the Java-WebSocket server that the client library depends on)
 * speaks the part of Pusher's protocol the client uses: the connection to /app/<key> with its
 * socket id, ping and pong, subscribing to and leaving channels (private- and presence- channels
 * only with the signature the app's backend made with the app secret, see
 * backend.PusherRoutes), the members of presence channels with their joins and leaves, and the
 * events the backend triggers on a channel.
 */
package pusher;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.pusher.java_websocket.WebSocket;
import com.pusher.java_websocket.handshake.ClientHandshake;
import com.pusher.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class PusherServer extends WebSocketServer {

    private static final ObjectMapper JSON = new ObjectMapper();

    private final String key;
    private final String secret;
    private final AtomicInteger sockets = new AtomicInteger();
    private final Map<WebSocket, String> socketIds = new HashMap<>();
    /** Channel name to its subscribed sockets, each with its presence member (or null). */
    private final Map<String, Map<WebSocket, JsonNode>> channels = new HashMap<>();

    private PusherServer(int port, String key, String secret) {
        super(new InetSocketAddress("127.0.0.1", port));
        this.key = key;
        this.secret = secret;
    }

    /** Starts on the port (a free one when 0) for the app key and secret, once it listens. */
    public static PusherServer start(int port, String key, String secret) {
        PusherServer server = new PusherServer(port, key, secret);
        server.start();
        long end = System.currentTimeMillis() + 5000;
        while (server.getPort() <= 0 && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                break;
            }
        }
        return server;
    }

    /** E.g. "http://127.0.0.1:8766", the form of the setting the app reads its Pusher host from. */
    public String url() {
        return "http://127.0.0.1:" + getPort();
    }

    /** The signature Pusher expects in "auth" after the key: HMAC-SHA256 of the text, in hex. */
    public static String sign(String secret, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sends the event to every socket subscribed to the channel. */
    public synchronized void trigger(String channel, String event, String data) {
        for (WebSocket socket : channels.getOrDefault(channel, new HashMap<>()).keySet()) {
            send(socket, event, channel, data);
        }
    }

    /** How many connections are subscribed to the channel. */
    public synchronized int subscribers(String channel) {
        return channels.getOrDefault(channel, new HashMap<>()).size();
    }

    /** The user ids present on a presence channel. */
    private Set<String> members(String channel) {
        Set<String> ids = new LinkedHashSet<>();
        for (JsonNode member : channels.getOrDefault(channel, new HashMap<>()).values()) {
            if (member != null) {
                ids.add(member.path("user_id").asText());
            }
        }
        return ids;
    }

    @Override
    public synchronized void onOpen(WebSocket socket, ClientHandshake handshake) {
        String path = handshake.getResourceDescriptor().split("\\?")[0];
        if (!path.equals("/app/" + key)) {
            send(socket, "pusher:error", null, obj("code", 4001, "message", "App key "
                    + path.substring(path.lastIndexOf('/') + 1) + " does not exist").toString());
            socket.close(4001, "App key does not exist");
            return;
        }
        String socketId = sockets.incrementAndGet() + "." + (int) (Math.random() * 1000000);
        socketIds.put(socket, socketId);
        send(socket, "pusher:connection_established", null,
                obj("socket_id", socketId, "activity_timeout", 120).toString());
    }

    @Override
    public synchronized void onMessage(WebSocket socket, String message) {
        try {
            JsonNode frame = JSON.readTree(message);
            JsonNode data = frame.path("data").isTextual()
                    ? JSON.readTree(frame.path("data").asText()) : frame.path("data");
            switch (frame.path("event").asText()) {
                case "pusher:ping":
                    send(socket, "pusher:pong", null, "{}");
                    break;
                case "pusher:subscribe":
                    subscribe(socket, data.path("channel").asText(), data.path("auth").asText(""),
                            data.path("channel_data").asText(null));
                    break;
                case "pusher:unsubscribe":
                    leave(socket, data.path("channel").asText());
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            send(socket, "pusher:error", null, obj("code", null, "message", "Invalid message: " + e).toString());
        }
    }

    @Override
    public synchronized void onClose(WebSocket socket, int code, String reason, boolean remote) {
        for (String channel : new LinkedHashSet<>(channels.keySet())) {
            leave(socket, channel);
        }
        socketIds.remove(socket);
    }

    @Override
    public void onError(WebSocket socket, Exception e) {
        System.err.println("pusher stand-in: " + e);
    }

    /**
     * A private- or presence- channel needs "auth" = key + ":" + the signature of
     * "socket_id:channel" (presence: plus ":channel_data", which names the member's user_id).
     */
    private void subscribe(WebSocket socket, String channel, String auth, String channelData) throws Exception {
        boolean presence = channel.startsWith("presence-");
        if (presence || channel.startsWith("private-")) {
            String signed = socketIds.get(socket) + ":" + channel + (presence ? ":" + channelData : "");
            if (!auth.equals(key + ":" + sign(secret, signed))) {
                send(socket, "pusher:error", null, obj("code", null,
                        "message", "Invalid signature: Expected HMAC SHA256 hex digest of " + signed).toString());
                return;
            }
        }
        JsonNode member = presence ? JSON.readTree(channelData) : null;
        Map<WebSocket, JsonNode> subscribers = channels.computeIfAbsent(channel, c -> new LinkedHashMap<>());
        boolean joins = presence && !members(channel).contains(member.path("user_id").asText());
        subscribers.put(socket, member);
        if (!presence) {
            send(socket, "pusher_internal:subscription_succeeded", channel, "{}");
            return;
        }
        ObjectNode hash = JSON.createObjectNode();
        for (JsonNode m : subscribers.values()) {
            hash.set(m.path("user_id").asText(), m.path("user_info"));
        }
        send(socket, "pusher_internal:subscription_succeeded", channel, obj("presence",
                obj("ids", members(channel), "hash", hash, "count", hash.size())).toString());
        if (joins) {
            for (WebSocket other : subscribers.keySet()) {
                if (other != socket) {
                    send(other, "pusher_internal:member_added", channel, obj("user_id",
                            member.path("user_id").asText(), "user_info", member.path("user_info")).toString());
                }
            }
        }
    }

    private void leave(WebSocket socket, String channel) {
        Map<WebSocket, JsonNode> subscribers = channels.get(channel);
        JsonNode member = subscribers == null ? null : subscribers.remove(socket);
        if (member != null && !members(channel).contains(member.path("user_id").asText())) {
            for (WebSocket other : subscribers.keySet()) {
                send(other, "pusher_internal:member_removed", channel,
                        obj("user_id", member.path("user_id").asText()).toString());
            }
        }
    }

    /** One Pusher frame: the event, its channel (if any) and its data as a JSON text. */
    private static void send(WebSocket socket, String event, String channel, String data) {
        ObjectNode frame = obj("event", event, "data", data);
        if (channel != null) {
            frame.put("channel", channel);
        }
        if (socket.isOpen()) {
            socket.send(frame.toString());
        }
    }

    private static ObjectNode obj(Object... keyValues) {
        ObjectNode node = JSON.createObjectNode();
        for (int i = 0; i < keyValues.length; i += 2) {
            node.set((String) keyValues[i], JSON.valueToTree(keyValues[i + 1]));
        }
        return node;
    }
}
