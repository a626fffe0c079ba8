/*
 * Backend stand-in: a small HTTP server on 127.0.0.1 in place of the app's backend, which can't
 * be had here. It serves what the app calls, newsletter.php and feedback.php (base_url and
 * feedback_url point here), and keeps the subscriptions and the feedback it is sent for as long
 * as it runs. Start it with: java stubs/backend/BackendStandIn.java [port, 18080 by default]
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BackendStandIn {

    private static final Set<String> subscribers = new LinkedHashSet<>();
    private static final List<String> feedback = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/newsletter.php", exchange -> {
            String email = query(exchange).getOrDefault("email", "").trim();
            if (email.isEmpty()) {
                reply(exchange, "No e-mail address was given");
            } else if (!subscribers.add(email.toLowerCase())) {
                reply(exchange, email + " is subscribed already");
            } else {
                System.out.println("subscribed: " + email);
                reply(exchange, "Thank you! " + email + " is subscribed to the newsletter");
            }
        });
        server.createContext("/feedback.php", exchange -> {
            Map<String, String> query = query(exchange);
            String body = query.getOrDefault("body", "").trim();
            if (body.isEmpty()) {
                reply(exchange, "Your message was empty, please write something");
            } else {
                feedback.add(query.get("email") + ": " + body);
                System.out.println("feedback #" + feedback.size() + " from " + query.get("email") + ": " + body);
                reply(exchange, "Thank you, your feedback was accepted");
            }
        });
        server.start();
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + port + "/");
    }

    /**
     * The query's parameters, decoded.
     */
    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] parts = pair.split("=", 2);
            String value = parts.length > 1 ? decode(parts[1]) : "";
            params.put(decode(parts[0]), value);
        }
        return params;
    }

    private static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    /**
     * Answers {"result":[{"message":...}]}, the form the app reads.
     */
    private static void reply(HttpExchange exchange, String message) throws IOException {
        String escaped = message.replace("\\", "\\\\").replace("\"", "\\\"");
        byte[] body = ("{\"result\":[{\"message\":\"" + escaped + "\"}]}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
