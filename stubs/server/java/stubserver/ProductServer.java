/*
 * Stand-in for the product API servers (ware, comment, ngw, personal hosts): a small HTTP server on this
 * machine. It reads each request's functionId and body and hands them to the handler registered for that
 * functionId; the handlers compute their answers from the data in stubs/server/data (Store).
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class ProductServer {

    /** Answers one functionId. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** One request as the server read it: the port it came in on, its functionId, body and other params. */
    public static final class Request {
        public final int port;
        public final String functionId;
        public final JSONObject body;
        public final Map<String, String> params;

        Request(int port, String functionId, JSONObject body, Map<String, String> params) {
            this.port = port;
            this.functionId = functionId;
            this.body = body;
            this.params = params;
        }
    }

    private static final Map<String, Handler> HANDLERS = new ConcurrentHashMap<>();
    private static final List<Request> LOG = new CopyOnWriteArrayList<>();
    private static final List<HttpServer> SERVERS = new ArrayList<>();
    private static final AtomicInteger IN_FLIGHT = new AtomicInteger();

    private ProductServer() {
    }

    /** Thrown by a handler to answer with an HTTP error status and a JSON error body. */
    public static final class Failure extends Exception {
        final int status;
        final Object answer;

        public Failure(int status, Object answer) {
            super(String.valueOf(answer));
            this.status = status;
            this.answer = answer;
        }
    }

    /** Answers functionId with handler from now on; returns the handler it replaces, so a test can put it back. */
    public static Handler register(String functionId, Handler handler) {
        return HANDLERS.put(functionId, handler);
    }

    /** The requests answered so far, oldest first. */
    public static List<Request> requests() {
        return LOG;
    }

    /** Whether a request is being answered now. */
    public static boolean busy() {
        return IN_FLIGHT.get() > 0;
    }

    /**
     * Starts the server on every port that the host settings name; a second call does nothing while these servers
     * hold the ports. A test under another Robolectric sandbox loads this class again: the ports go to the last one
     * started, whose servers the JVM-wide system properties name.
     */
    public static synchronized void start() throws IOException {
        Object running = System.getProperties().get(ProductServer.class.getName());
        if (running == SERVERS) {
            return;
        }
        if (running instanceof List) {
            for (Object other : (List<?>) running) {
                ((HttpServer) other).stop(0);
            }
        }
        SERVERS.clear();
        Handlers.registerAll();
        for (int port : Settings.ports()) {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", exchange -> answer(port, exchange));
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server-" + port);
                t.setDaemon(true);
                return t;
            }));
            server.start();
            SERVERS.add(server);
        }
        System.getProperties().put(ProductServer.class.getName(), SERVERS);
    }

    private static void answer(int port, HttpExchange exchange) throws IOException {
        IN_FLIGHT.incrementAndGet();
        try {
            answerCounted(port, exchange);
        } finally {
            IN_FLIGHT.decrementAndGet();
        }
    }

    private static void answerCounted(int port, HttpExchange exchange) throws IOException {
        int status = 200;
        Object answer;
        String path = exchange.getRequestURI().getPath();
        if (path != null && path.startsWith("/img/")) {
            Images.answer(exchange, path);
            return;
        }
        if (path != null && Pages.handles(path)) {
            try {
                Pages.answer(exchange, port, path);
            } catch (RuntimeException e) {
                exchange.sendResponseHeaders(500, -1);
                exchange.close();
            }
            return;
        }
        try {
            Map<String, String> params = new LinkedHashMap<>();
            parse(exchange.getRequestURI().getRawQuery(), params);
            parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
            String functionId = params.remove("functionId");
            String body = params.remove("body");
            Request request = new Request(port, functionId,
                    body == null || body.isEmpty() ? new JSONObject() : JSONObject.parseObject(body), params);
            LOG.add(request);
            Handler handler = functionId == null ? null : HANDLERS.get(functionId);
            if (handler == null) {
                status = 404;
                answer = error("404", "no handler for functionId " + functionId);
            } else {
                answer = handler.handle(request);
            }
        } catch (Failure f) {
            status = f.status;
            answer = f.answer;
        } catch (Exception e) {
            status = 500;
            answer = error("500", String.valueOf(e));
        }
        byte[] bytes = (answer instanceof String ? (String) answer : JSONObject.toJSONString(answer))
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static JSONObject error(String code, String message) {
        JSONObject json = new JSONObject();
        json.put("code", code);
        json.put("echo", message);
        return json;
    }

    private static void parse(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
