// Stand-in for the statistics server that RqGameConstants.apiPath() names (not the real server):
// a small working replacement on the JDK's own HTTP server. Run: java stubs/RqGameServer.java [port]
// It takes the SDK's three actions as form POSTs or GET queries: register gives the device a new
// user id, counting up from 1; login and event are acknowledged. It prints one line per request.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class RqGameServer {
    private static final AtomicInteger lastPid = new AtomicInteger();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8686;
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/api", RqGameServer::handle);
        server.start();
        System.out.println("RqGame statistics stand-in on http://localhost:" + port + "/api");
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String form = "POST".equals(exchange.getRequestMethod())
                ? new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
                : exchange.getRequestURI().getRawQuery();
        Map<String, String> fields = parse(form);
        String action = fields.getOrDefault("action", "");
        int status = 200;
        String body;
        switch (action) {
            case "register":
                body = "{\"pid\":" + lastPid.incrementAndGet() + "}";
                break;
            case "login":
            case "event":
                body = "{\"ok\":true}";
                break;
            default:
                status = 400;
                body = "{\"error\":\"unknown action\"}";
        }
        System.out.println(exchange.getRequestMethod() + " " + action + " " + fields + " -> " + status + " " + body);
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> fields = new LinkedHashMap<>();
        if (form == null || form.isEmpty()) return fields;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return fields;
    }
}
