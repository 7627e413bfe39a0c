/*
 * Stand-in for the app's servers, which are not rebuilt: a small HTTP server on 127.0.0.1 (JDK
 * only) that answers each request from the JSON content files it is given. A request
 * "METHOD /some/path?query" is answered with <content>/METHOD/some/path.json (the query is not
 * looked at), status 200; a path it has no file for gets a 404 with a JSON message.
 *
 * Standalone: java -cp target/classes backend.Backend PORT CONTENT_DIR
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Backend {

    private final HttpServer server;
    private final File content;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    private Backend(HttpServer server, File content) {
        this.server = server;
        this.content = content;
    }

    /** Starts answering on 127.0.0.1:port (0 takes a free port) from the content folder. */
    public static Backend start(int port, File content) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        Backend backend = new Backend(server, content);
        server.createContext("/", backend::answer);
        server.start();
        return backend;
    }

    /** The base URL that the app's network setting takes, ending in a slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Each request answered so far, as "METHOD /path?query body", oldest first. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String requestBody = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String path = exchange.getRequestURI().getPath();
        requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + requestBody);
        File file = new File(new File(content, exchange.getRequestMethod()), path + ".json");
        boolean found = file.isFile() && file.getCanonicalPath().startsWith(content.getCanonicalPath());
        byte[] body = found ? Files.readAllBytes(file.toPath())
                : ("{\"success\":false,\"message\":\"No content for " + path + "\"}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(found ? 200 : 404, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        Backend backend = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("answering on " + backend.baseUrl() + " from " + args[1]);
    }
}
