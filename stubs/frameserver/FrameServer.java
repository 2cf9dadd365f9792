// Stand-in for the frame content server: serves stubs/frameserver/www over HTTPS on port 443 of the
// address that s3.amazonaws.com resolves to here, and the mirrors' copy (www/A/B/C/D/E, the same
// files) over HTTP on port 80 of the mirrors' address (the build's hosts file points both at this
// machine).
package frameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class FrameServer {

    private static final File ROOT = new File("stubs/frameserver/www");
    private static boolean started = false;

    /**
     * Starts the server once. A port that is already bound counts as a server already running.
     */
    public static synchronized void start() {
        if (started) return;
        try {
            char[] password = System.getProperty("frameserver.password", "").toCharArray();
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(System.getProperty("frameserver.keystore"))) {
                keyStore.load(in, password);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, password);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(kmf.getKeyManagers(), null, null);

            HttpsServer backup = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("s3.amazonaws.com"), 443), 0);
            backup.setHttpsConfigurator(new HttpsConfigurator(sslContext));
            HttpServer mirror = HttpServer.create(new InetSocketAddress(InetAddress.getByName("www.mirror-one.example"), 80), 0);
            final HttpServer[] servers = {backup, mirror};
            for (HttpServer server : servers) {
                server.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        Thread t = new Thread(r);
                        t.setDaemon(true);
                        return t;
                    }
                }));
                server.createContext("/", new HttpHandler() {
                    @Override
                    public void handle(HttpExchange exchange) throws IOException {
                        serve(exchange);
                    }
                });
            }
            // The dispatcher threads take their daemon state from the thread that starts them.
            Thread starter = new Thread(new Runnable() {
                @Override
                public void run() {
                    for (HttpServer server : servers) {
                        server.start();
                    }
                }
            });
            starter.setDaemon(true);
            starter.start();
            starter.join();
        } catch (BindException e) {
            // Another copy of this class (e.g. from an earlier sandbox) already serves the port.
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        started = true;
    }

    private static void serve(HttpExchange exchange) throws IOException {
        File file = new File(ROOT, exchange.getRequestURI().getPath());
        if (!file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Files.readAllBytes(file.toPath());
        exchange.getResponseHeaders().set("Content-Type", contentType(file.getName()));
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String contentType(String name) {
        if (name.endsWith(".txt")) return "text/plain";
        if (name.endsWith(".json")) return "application/json";
        if (name.endsWith(".jpeg") || name.endsWith(".jpg")) return "image/jpeg";
        if (name.endsWith(".png")) return "image/png";
        return "application/octet-stream";
    }
}
