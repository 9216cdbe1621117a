// Stand-in for the AI chat back end behind app.ai.attachments.ChatApi (prompt groups, chat, chat
// stream, suggested prompts of a category). No served package can chat: each reply is built from the last user message, and the
// stream call sends it in parts as "data:" lines. Prompt groups and suggested prompts come from data/chat/.
// Each answer is charged one credit of the device's account at the store server's user API (one count for both); with
// none left the answer is cut short (is_full_answer false, credit 0). A device without an account there is not charged.
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class ChatServer {
    private final HttpServer server;
    /** Base URL of the user API holding the devices' credit (StoreServer), or null. */
    private final String userApi;

    private ChatServer(HttpServer server, String userApi) {
        this.server = server;
        this.userApi = userApi;
    }

    /** Charges against the user API the app is given (setting launcher.url.api), when set. */
    public static ChatServer start() throws IOException {
        return start(System.getProperty("launcher.url.api"));
    }

    public static ChatServer start(String userApi) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        ChatServer chat = new ChatServer(server, userApi);
        server.createContext("/ai/prompt_groups", chat::promptGroups);
        server.createContext("/ai/prompts_suggest", chat::promptsSuggest);
        server.createContext("/ai/chat_stream", ex -> chat.chat(ex, true));
        server.createContext("/ai/chat", ex -> chat.chat(ex, false));
        server.start();
        return chat;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private static Path dataDir() {
        Path p = Paths.get("stubs/server/data/chat");
        return Files.isDirectory(p) ? p : Paths.get(System.getProperty("user.dir"), "stubs/server/data/chat");
    }

    private void promptGroups(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getQuery();
        JsonObject body = new JsonObject();
        boolean signed = query != null && query.contains("key=") && query.contains("signature=");
        body.addProperty("status", signed);
        body.addProperty("message", signed ? "Success" : "missing signature");
        body.add("data", signed ? JsonParser.parseString(Files.readString(dataDir().resolve("prompt_groups.json"))) : new JsonArray());
        send(ex, 200, "application/json", body.toString());
    }

    /** {status, data: {prompts: [the category's prompts], pagination: null}}; category_id is required. */
    private void promptsSuggest(HttpExchange ex) throws IOException {
        String category = null;
        String query = ex.getRequestURI().getQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("category_id=")) {
                category = pair.substring("category_id=".length());
            }
        }
        if (category == null) {
            send(ex, 400, "application/json", "{\"status\":false,\"message\":\"category_id missing\"}");
            return;
        }
        JsonArray prompts = new JsonArray();
        for (JsonElement e : JsonParser.parseString(Files.readString(dataDir().resolve("prompts_suggest.json"))).getAsJsonArray()) {
            JsonObject prompt = e.getAsJsonObject().deepCopy();
            if (category.equals(prompt.remove("category_id").getAsString())) {
                prompts.add(prompt);
            }
        }
        JsonObject data = new JsonObject();
        data.add("prompts", prompts);
        JsonObject body = new JsonObject();
        body.addProperty("status", true);
        body.addProperty("message", "Success");
        body.add("data", data);
        send(ex, 200, "application/json", body.toString());
    }

    private void chat(HttpExchange ex, boolean stream) throws IOException {
        JsonObject request;
        try (InputStreamReader in = new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)) {
            request = JsonParser.parseReader(in).getAsJsonObject();
        } catch (RuntimeException e) {
            send(ex, 400, "application/json", "{\"status\":false}");
            return;
        }
        String reply = "You said: " + lastUserText(request);
        JsonElement device = request.get("device_id");
        Integer credit = charge(device == null || device.isJsonNull() ? "" : device.getAsString());
        boolean full = credit != null;
        if (!full) {
            // Out of credit: the first half of the reply's words.
            String[] words = reply.split("(?<= )");
            reply = String.join("", java.util.Arrays.copyOf(words, Math.max(1, words.length / 2))).trim();
        }
        if (!stream) {
            JsonObject result = new JsonObject();
            result.addProperty("status", true);
            result.addProperty("is_full_answer", full);
            JsonArray text = new JsonArray();
            text.add(reply);
            result.add("text", text);
            result.addProperty("credit", full ? credit : 0);
            send(ex, 200, "application/json", result.toString());
            return;
        }
        ex.getResponseHeaders().add("Content-Type", "text/event-stream");
        ex.sendResponseHeaders(200, 0);
        try (OutputStream out = ex.getResponseBody()) {
            String[] words = reply.split("(?<= )");
            for (String word : words) {
                JsonObject part = new JsonObject();
                part.addProperty("status", true);
                part.addProperty("content", word);
                part.addProperty("is_full_answer", full);
                out.write(("data: " + part + "\n\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            }
            if (!full || credit != -1) {
                JsonObject left = new JsonObject();
                left.addProperty("status", true);
                left.addProperty("new_credit", full ? credit : 0);
                out.write(("data: " + left + "\n\n").getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    /**
     * Spends one credit of the device at the user API: the credit left, -1 when there is no user API or the
     * device has no account there (not charged), null when none is left.
     */
    private Integer charge(String device) {
        if (userApi == null) {
            return -1;
        }
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(userApi + "spend_credit").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(("device_id=" + URLEncoder.encode(device, "UTF-8") + "&credit=1").getBytes(StandardCharsets.UTF_8));
            }
            JsonObject answer;
            try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
                answer = JsonParser.parseReader(in).getAsJsonObject();
            }
            if (!answer.has("data")) {
                return -1;
            }
            return "success".equals(answer.get("status").getAsString())
                    ? answer.getAsJsonObject("data").get("credit").getAsInt() : null;
        } catch (IOException e) {
            return -1;
        }
    }

    /** Text of the last "user" prompt: a plain string, or the text parts of an image prompt. */
    private static String lastUserText(JsonObject request) {
        String text = "";
        JsonElement prompts = request.get("prompt");
        if (prompts == null || !prompts.isJsonArray()) {
            return text;
        }
        for (JsonElement element : prompts.getAsJsonArray()) {
            JsonObject prompt = element.getAsJsonObject();
            if (prompt.has("role") && !"user".equals(prompt.get("role").getAsString())) {
                continue;
            }
            JsonElement content = prompt.get("content");
            if (content == null) {
                continue;
            }
            if (content.isJsonPrimitive()) {
                text = content.getAsString();
            } else if (content.isJsonArray()) {
                StringBuilder parts = new StringBuilder();
                for (JsonElement part : content.getAsJsonArray()) {
                    JsonElement t = part.getAsJsonObject().get("text");
                    if (t != null && !t.isJsonNull()) {
                        parts.append(t.getAsString());
                    }
                }
                text = parts.toString();
            }
        }
        return text;
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
