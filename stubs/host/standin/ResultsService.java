// Stand-in for the lottery's results service (http://lotto.bclc.com/services2/lotto/draw/...), which no
// machine here reaches. The app reaches it unchanged through the JVM's HTTP proxy setting.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Answers from draw data files: one JSON document per draw, at {dataDir}/{game}/{yyyy-MM-dd}.json.
 * GET /services2/lotto/draw/latest/{game}/breakdown gives the newest draw of the game and
 * GET /services2/lotto/draw/{game}/{yyyy-MM-dd} the draw of that date; anything else is 404.
 */
public final class ResultsService {

    static final Pattern LATEST = Pattern.compile("/services2/lotto/draw/latest/(lmax|six49|bc49)/breakdown");
    static final Pattern BY_DATE = Pattern.compile("/services2/lotto/draw/(lmax|six49|bc49)/(\\d{4}-\\d{2}-\\d{2})");

    public final Path dataDir;
    public final HttpServer server;

    public ResultsService(Path dataDir, int port) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    /**
     * Starts a service on a free port of 127.0.0.1 and makes it the JVM's HTTP proxy.
     */
    public static ResultsService startAsProxy(Path dataDir) throws IOException {
        ResultsService service = new ResultsService(dataDir, 0);
        service.server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(service.server.getAddress().getPort()));
        return service;
    }

    public void stop() {
        server.stop(0);
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Path file = null;
        Matcher matcher;
        if ((matcher = LATEST.matcher(path)).matches()) {
            file = newest(dataDir.resolve(matcher.group(1)));
        } else if ((matcher = BY_DATE.matcher(path)).matches()) {
            file = dataDir.resolve(matcher.group(1)).resolve(matcher.group(2) + ".json");
        }
        byte[] body = file != null && Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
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

    static Path newest(Path gameDir) throws IOException {
        if (!Files.isDirectory(gameDir)) {
            return null;
        }
        try (Stream<Path> files = Files.list(gameDir)) {
            return files.filter(f -> f.getFileName().toString().endsWith(".json")).max(Path::compareTo).orElse(null);
        }
    }
}
