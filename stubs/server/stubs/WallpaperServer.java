// Stand-in for the wallpaper content back end behind
// com.android.launcher3.settings.wallpaper.dto.WallpaperApi (one GET of the category list under a
// hashed path). The list comes from data/wallpaper/categories.json: image paths there are made
// absolute on this server, "page"/"limit" query values page the categories, and /files/<name>.png
// serves a plain PNG whose colour is computed from the name.
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.imageio.ImageIO;

public final class WallpaperServer {
    private final HttpServer server;

    private WallpaperServer(HttpServer server) {
        this.server = server;
    }

    public static WallpaperServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        WallpaperServer ws = new WallpaperServer(server);
        server.createContext("/files/", ws::file);
        server.createContext("/", ws::categories);
        server.start();
        return ws;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private static Path dataDir() {
        Path p = Paths.get("stubs/server/data/wallpaper");
        return Files.isDirectory(p) ? p : Paths.get(System.getProperty("user.dir"), "stubs/server/data/wallpaper");
    }

    private static int param(String query, String name, int fallback) {
        if (query == null) return fallback;
        for (String kv : query.split("&")) {
            String[] p = kv.split("=", 2);
            if (p.length == 2 && p[0].equals(name)) {
                try {
                    return Integer.parseInt(p[1]);
                } catch (NumberFormatException e) {
                    return fallback;
                }
            }
        }
        return fallback;
    }

    private void categories(HttpExchange ex) throws IOException {
        if (!"GET".equals(ex.getRequestMethod()) || ex.getRequestURI().getPath().length() <= 1) {
            send(ex, 404, "application/json", "{\"status\":false}");
            return;
        }
        Path file = dataDir().resolve("categories.json");
        JsonArray all = JsonParser.parseString(Files.readString(file)).getAsJsonArray();
        String query = ex.getRequestURI().getQuery();
        int limit = Math.max(1, param(query, "limit", Math.max(1, all.size())));
        int page = Math.max(1, param(query, "page", 1));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(all.size(), page * limit); i++) {
            JsonObject category = all.get(i).getAsJsonObject().deepCopy();
            if (category.has("wallpaper_items")) {
                for (JsonElement item : category.getAsJsonArray("wallpaper_items")) {
                    for (String key : new String[]{"url", "thumb"}) {
                        JsonObject o = item.getAsJsonObject();
                        if (o.has(key) && !o.get(key).getAsString().startsWith("http")) {
                            o.addProperty(key, url() + o.get(key).getAsString());
                        }
                    }
                }
            }
            data.add(category);
        }
        long modified = Files.getLastModifiedTime(file).toMillis() / 1000;
        JsonObject body = new JsonObject();
        body.addProperty("status", true);
        body.add("data", data);
        body.addProperty("total", all.size());
        body.addProperty("page", page);
        body.addProperty("limit", limit);
        body.addProperty("created_at", modified);
        body.addProperty("updated_at", modified);
        send(ex, 200, "application/json", body.toString());
    }

    private void file(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/files/".length());
        if (!name.endsWith(".png")) {
            send(ex, 404, "text/plain", "not found");
            return;
        }
        BufferedImage image = new BufferedImage(36, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = name.hashCode() & 0xffffff;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) image.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(ex, 200, "image/png", png.toByteArray());
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
