// Stand-in for the app's server, which can't be had here: a small working replacement on the
// JDK's HttpServer that keeps its data in memory. It listens on a free loopback port; the app's
// own host names stay and a run or a test points them here with the JVM proxy setting, so each
// request arrives with its absolute URI and is routed by host and path to a handler.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StubServer {
    /** The persimmon line's host (persimmon/API/novate/NetManager). */
    public static final String PERSIMMON_HOST = "api.example";

    public interface Handler {
        /** Returns the object to answer as JSON, or a {@link Raw} answer. */
        Object handle(Request request) throws Exception;
    }

    /** An answer that is not JSON. */
    public static class Raw {
        final int status;
        final String contentType;
        final byte[] body;

        public Raw(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer http;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();

    private StubServer(HttpServer http) {
        this.http = http;
    }

    /** Starts a server with every line's handlers on a free loopback port. */
    public static StubServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        StubServer server = new StubServer(http);
        http.createContext("/", server::serve);
        PmHandlers.register(server);
        PersimmonStore.register(server);
        MapPlaces.register(server);
        http.start();
        return server;
    }

    public void route(String host, String path, Handler handler) {
        routes.put(host + "/" + trim(path), handler);
    }

    public InetSocketAddress address() {
        return http.getAddress();
    }

    public void stop() {
        http.stop(0);
    }

    /** The server that proxyAll points at: the one started last. */
    private static volatile Proxy proxy;

    /**
     * The one selector proxyAll installs. A client that outlives a test (Glide's lives as long as
     * the JVM) keeps the selector it was made with, so this one answers the server running now.
     */
    private static final ProxySelector TO_RUNNING_SERVER = new ProxySelector() {
        @Override
        public List<Proxy> select(URI uri) {
            return Collections.singletonList(proxy);
        }

        @Override
        public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
        }
    };

    /** Points every http request of this JVM at this server; returns the selector it replaced. */
    public ProxySelector proxyAll() {
        ProxySelector previous = ProxySelector.getDefault();
        proxy = new Proxy(Proxy.Type.HTTP, address());
        ProxySelector.setDefault(TO_RUNNING_SERVER);
        return previous;
    }

    private static String trim(String path) {
        while (path.startsWith("/")) path = path.substring(1);
        while (path.endsWith("/")) path = path.substring(0, path.length() - 1);
        return path;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            String host = uri.getHost();
            if (host == null) {
                host = exchange.getRequestHeaders().getFirst("Host");
                if (host != null && host.contains(":")) host = host.substring(0, host.indexOf(':'));
            }
            byte[] body = readAll(exchange.getRequestBody());
            Request request = new Request(exchange.getRequestMethod(), host, trim(uri.getPath()),
                    uri.getRawQuery(), exchange.getRequestHeaders(), body);
            Handler handler = routes.get(host + "/" + request.path);
            if (handler == null) {
                answer(exchange, new Raw(404, "text/plain", ("no route " + host + "/" + request.path).getBytes(StandardCharsets.UTF_8)));
                return;
            }
            Object result = handler.handle(request);
            if (result instanceof Raw) {
                answer(exchange, (Raw) result);
            } else {
                answer(exchange, new Raw(200, "application/json; charset=utf-8", GSON.toJson(result).getBytes(StandardCharsets.UTF_8)));
            }
        } catch (Exception e) {
            e.printStackTrace();
            answer(exchange, new Raw(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8)));
        } finally {
            exchange.close();
        }
    }

    private static void answer(HttpExchange exchange, Raw raw) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", raw.contentType);
        exchange.sendResponseHeaders(raw.status, raw.body.length == 0 ? -1 : raw.body.length);
        if (raw.body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(raw.body);
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Runs the server alone until the process is killed. */
    public static void main(String[] args) throws Exception {
        StubServer server = start();
        System.out.println("stub server on " + server.address());
        Thread.currentThread().join();
    }
}
