// Replaces the event-log tracking server (app.tracking.api.TrackingApi, base URL setting
// launcher.url.tracking). POST /events takes one TrackingEvent as JSON; the event is accepted
// when it has a name and its hash is the MD5 of name + user id + bundle id + platform + event
// time + the client's salt, as the client computes it. Accepted events are kept in memory.
package stubs;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TrackingServer {
    private static final String SALT = "YOUR_EVENT_HASH_SALT";
    private final HttpServer server;
    private final List<JsonObject> events = Collections.synchronizedList(new ArrayList<>());

    private TrackingServer(HttpServer server) {
        this.server = server;
    }

    public static TrackingServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        TrackingServer s = new TrackingServer(http);
        http.createContext("/events", s::handle);
        http.start();
        return s;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(1); // lets a reply in progress finish
    }

    /** Events accepted so far, in arrival order. */
    public List<JsonObject> events() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        int code;
        JsonObject reply = new JsonObject();
        if (!"POST".equals(ex.getRequestMethod())) {
            code = 404;
            reply.addProperty("status", false);
            reply.addProperty("error_code", 404);
            reply.addProperty("message", "not found");
        } else {
            JsonObject event;
            try {
                event = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(),
                        StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (RuntimeException e) {
                event = null;
            }
            String problem = check(event);
            if (problem == null) {
                events.add(event);
                code = 200;
                reply.addProperty("status", true);
                reply.addProperty("error_code", 0);
                reply.addProperty("message", "stored " + events.size());
            } else {
                code = 400;
                reply.addProperty("status", false);
                reply.addProperty("error_code", 400);
                reply.addProperty("message", problem);
            }
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json");
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static String check(JsonObject e) {
        if (e == null) return "body is not a JSON object";
        String name = str(e, "event_name");
        if (name == null || name.isEmpty()) return "event_name missing";
        String expected = md5(name + str(e, "user_id") + str(e, "bundle_id") + str(e, "platform")
                + (e.has("event_time") ? e.get("event_time").getAsLong() : 0L) + SALT);
        return expected.equals(str(e, "hash")) ? null : "hash mismatch";
    }

    private static String str(JsonObject e, String key) {
        return e.has(key) && !e.get(key).isJsonNull() ? e.get(key).getAsString() : null;
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes())) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
