/*
 * Stand-in for the BFF mobile-app server ("bff-mobile-app"), the backend that
 * cdiscount.mobile.api.client.BFFMobileAppClient talks to. It serves only the two calls
 * that client makes:
 *
 *   GET  /boot/{application}?device=...&version=...&eventOrigin=...
 *        -> 200 with the AppConfig JSON file given by --config (read once at start).
 *   POST /client-app-metric/deeplink-{value}/increment/   (ClientDeviceInfo JSON body)
 *        -> 200 {"metric":"deeplink-{value}","count":N}, N counted per deep-link value.
 *
 * Other paths answer 404, a known path with the wrong method 405. It binds the loopback
 * address only. Single-file, JDK only:
 *
 *   java stubs/bff/BffServer.java [--port N] --config FILE      (default port 8089)
 *
 * stdout, one line per event, flushed each time; the first line marks readiness:
 *   BFF stand-in listening on http://localhost:PORT
 *   GET /boot/native-app-twa?device=android&version=4.16.0-twa&eventOrigin=boot
 *   POST /client-app-metric/deeplink-rating-in-app/increment/ count=1 body={...}
 *   GET /other -> 404
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BffServer {
    private static final Pattern BOOT = Pattern.compile("/boot/[^/]+");
    private static final Pattern METRIC = Pattern.compile("/client-app-metric/(deeplink-[^/]+)/increment/");
    private static final PrintStream OUT =
            new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);

    private final Map<String, Integer> counts = new ConcurrentHashMap<>();
    private final byte[] appConfig;

    BffServer(byte[] appConfig) {
        this.appConfig = appConfig;
    }

    public static void main(String[] args) throws IOException {
        int port = 8089;
        String config = null;
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--port") && i + 1 < args.length) {
                port = Integer.parseInt(args[++i]);
            } else if (args[i].equals("--config") && i + 1 < args.length) {
                config = args[++i];
            } else {
                config = null;
                break;
            }
        }
        if (config == null) {
            System.err.println("usage: java stubs/bff/BffServer.java [--port N] --config FILE");
            System.exit(2);
        }
        BffServer bff = new BffServer(Files.readAllBytes(Path.of(config)));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", bff::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        log("BFF stand-in listening on http://localhost:" + server.getAddress().getPort());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getRawPath();
            String query = exchange.getRequestURI().getRawQuery();
            String target = query == null ? path : path + "?" + query;
            Matcher metric = METRIC.matcher(path);
            if (BOOT.matcher(path).matches() && method.equals("GET")) {
                log("GET " + target);
                send(exchange, 200, appConfig);
            } else if (metric.matches() && method.equals("POST")) {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                String name = metric.group(1); // raw path: no quote or backslash can appear here
                int count = counts.merge(name, 1, Integer::sum);
                log("POST " + target + " count=" + count + " body=" + body.replaceAll("\\s*[\\r\\n]+\\s*", " ").trim());
                send(exchange, 200, ("{\"metric\":\"" + name + "\",\"count\":" + count + "}").getBytes(StandardCharsets.UTF_8));
            } else if (BOOT.matcher(path).matches() || metric.matches()) {
                log(method + " " + target + " -> 405");
                exchange.getResponseHeaders().set("Allow", metric.matches() ? "POST" : "GET");
                send(exchange, 405, "{\"error\":\"method not allowed\"}".getBytes(StandardCharsets.UTF_8));
            } else {
                log(method + " " + target + " -> 404");
                send(exchange, 404, "{\"error\":\"not found\"}".getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
    }

    private static synchronized void log(String line) {
        OUT.println(line);
        OUT.flush();
    }
}
