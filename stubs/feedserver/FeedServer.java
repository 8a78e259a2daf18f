// Stand-in for the content feed server: serves feeds from this machine over HTTP on localhost.
// The bundled database's CONTENT row points at SAMPLE_URL; a path nobody serves answers 404.
package feedserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FeedServer {
    public static final int PORT = 18080;
    public static final String SAMPLE_PATH = "/content/2026-12.json";
    public static final String SAMPLE_URL = "http://localhost:" + PORT + SAMPLE_PATH;

    private final Map<String, byte[]> feeds = new ConcurrentHashMap<>();
    private final HttpServer server;
    /** The query of the last request, or null. */
    public volatile String lastQuery;

    /** Starts serving the sample feed at SAMPLE_PATH. */
    public FeedServer() throws IOException {
        serve(SAMPLE_PATH, sampleFeed());
        server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                lastQuery = exchange.getRequestURI().getQuery();
                byte[] body = feeds.get(exchange.getRequestURI().getPath());
                if (body == null) {
                    exchange.sendResponseHeaders(404, -1);
                } else {
                    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                    exchange.sendResponseHeaders(200, body.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(body);
                    }
                }
                exchange.close();
            }
        });
        server.start();
    }

    /** Serves the body at the path; null stops serving it. */
    public void serve(String path, byte[] body) {
        if (body == null) {
            feeds.remove(path);
        } else {
            feeds.put(path, body);
        }
    }

    public void stop() {
        server.stop(0);
    }

    public static byte[] sampleFeed() throws IOException {
        try (InputStream in = FeedServer.class.getResourceAsStream("/feedserver/sample-feed.json")) {
            return in.readAllBytes();
        }
    }
}
