package promoter;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the maker's promoter server (apps-host.example): on loopback it serves the files of
 * the folder ROOT by URL path, /apps/promoter/api_v2.php (the configuration JSON) and
 * /apps/promoter/icons_v3/PACKAGE.png (the ad images), and 404 for anything else. ROOT is
 * -Dpromoter.dir, by default stubs/promoter. start() points the JVM's HTTP proxy at it, so the app's
 * URLs stay as written, and its HTTPS proxy, so the Facebook SDK's requests end here too and nothing
 * leaves the machine; REQUESTS keeps each request's URI.
 */
public class PromoterServer {
    public static File ROOT = new File(System.getProperty("promoter.dir", "stubs/promoter"));
    public static final List<String> REQUESTS = new CopyOnWriteArrayList<String>();
    private static HttpServer server;

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                REQUESTS.add(exchange.getRequestURI().toString());
                File file = new File(ROOT, exchange.getRequestURI().getPath());
                byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : null;
                exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
                if (body != null) {
                    exchange.getResponseBody().write(body);
                }
                exchange.close();
            }
        });
        server.start();
        for (String scheme : new String[] {"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(server.getAddress().getPort()));
        }
    }
}
