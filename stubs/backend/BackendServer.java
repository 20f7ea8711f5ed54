/*
 * Stand-in for the app's backend: a small working replacement for the REST server behind
 * service/ApiService, which can't be had. A plain JDK HttpServer on 127.0.0.1 answers each
 * endpoint with the JSON shape of the model class the app parses, computed from the request and
 * the in-memory State (seeded from stubs/backend/seed.json). The route files (AccountRoutes,
 * DashboardRoutes, ...) register their endpoints here. Unknown routes answer 404 and are logged
 * to stderr, so missing endpoints show up.
 *
 * Alone: java -cp target/classes:<class path> backend.BackendServer [port]
 * (prints its URL and runs until killed; the working directory must hold stubs/backend/seed.json
 * or -Dbackend.seed must name the seed).
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class BackendServer {

    /** One endpoint: reads the request and the state, answers a Reply. */
    public interface Handler {
        Reply handle(State state, Request request) throws Exception;
    }

    private static class Route {
        final String method;
        final String[] segments;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.segments = (path.startsWith("/") ? path : "/" + path).split("/", -1);
            this.handler = handler;
        }

        /** Matches "/a/{id}/b" segment by segment; a {name} segment takes any one segment. */
        boolean matches(String method, String[] path, Request request) {
            if (!this.method.equals(method) || path.length != segments.length) {
                return false;
            }
            for (int i = 0; i < segments.length; i++) {
                if (!segments[i].startsWith("{") && !segments[i].equals(path[i])) {
                    return false;
                }
            }
            for (int i = 0; i < segments.length; i++) {
                if (segments[i].startsWith("{")) {
                    request.setPathParam(segments[i].substring(1, segments[i].length() - 1),
                            URLDecoder.decode(path[i], StandardCharsets.UTF_8));
                }
            }
            return true;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private final State state = new State();
    private final HttpServer http;
    private final ExecutorService executor;
    private final AtomicInteger answering = new AtomicInteger();
    private volatile long lastAnswered;

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newFixedThreadPool(4, runnable -> {
            Thread thread = new Thread(runnable, "backend-stand-in");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        state.baseUrl = url();
        route("GET", "/files/{name}", BackendServer::file);
        AccountRoutes.register(this);
        DashboardRoutes.register(this);
        PusherRoutes.register(this);
        PaymentRoutes.register(this);
        BusinessProfileRoutes.register(this);
        RewardRoutes.register(this);
        JobRoutes.register(this);
    }

    /** Starts on the port, or on a free one when the port is 0. */
    public static BackendServer start(int port) {
        try {
            BackendServer server = new BackendServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in cannot listen on port " + port, e);
        }
    }

    /** E.g. "http://127.0.0.1:8765" (no trailing slash). */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Reloads the seed and drops all sessions, for test isolation. */
    public void reset() {
        synchronized (state) {
            state.reload();
        }
    }

    public State state() {
        return state;
    }

    /** Registers "METHOD path"; the path may hold {name} segments (Request.param). */
    public void route(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
    }

    /** True when no request is being answered and none was for the given time. */
    public boolean quietFor(long millis) {
        return answering.get() == 0 && System.currentTimeMillis() - lastAnswered >= millis;
    }

    private void serve(HttpExchange exchange) throws IOException {
        answering.incrementAndGet();
        try {
            answer(exchange);
        } finally {
            lastAnswered = System.currentTimeMillis();
            answering.decrementAndGet();
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        Reply reply;
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath();
        try (InputStream in = exchange.getRequestBody()) {
            Request request = new Request(method, path, exchange.getRequestURI().getRawQuery(),
                    exchange.getRequestHeaders().getFirst("Content-Type"), in.readAllBytes());
            reply = dispatch(request);
        } catch (IOException e) {
            reply = Reply.error(400, "Permintaan tidak dapat dibaca: " + e.getMessage());
        }
        byte[] bytes = reply.bytes != null ? reply.bytes
                : Reply.JSON.writeValueAsBytes(reply.body);
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Reply dispatch(Request request) {
        String[] path = request.path().split("/", -1);
        for (Route route : routes) {
            if (route.matches(request.method(), path, request)) {
                try {
                    synchronized (state) {
                        return route.handler.handle(state, request);
                    }
                } catch (Reply.Failure failure) {
                    return failure.reply;
                } catch (Exception e) {
                    System.err.println("backend stand-in: " + request.method() + " " + request.path() + " failed");
                    e.printStackTrace();
                    return Reply.error(500, "Terjadi kesalahan pada server: " + e);
                }
            }
        }
        System.err.println("backend stand-in: no route for " + request.method() + " " + request.path());
        return Reply.error(404, "Tidak ditemukan: " + request.method() + " " + request.path());
    }

    /** GET /files/{name}: an uploaded file, or a seed file's placeholder; any other name answers 404. */
    private static Reply file(State state, Request request) {
        State.StoredFile file = state.file("/files/" + request.param("name"));
        return file == null ? Reply.error(404, "Berkas tidak ditemukan.") : Reply.file(file.data, file.contentType);
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.url());
        Thread.currentThread().join();
    }
}
