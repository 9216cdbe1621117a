// Replaces the theme store back end behind remote.RemoteClient (catalogue of themes, icon packs,
// wallpapers and categories, per-device likes/favourites/owned packs, and the user/credit API).
// Answers are computed from the data files in stubs/server/data/store/ and from what earlier calls
// stored; images and icon zips are generated tiny PNGs. Purchase and payment checks always refuse.
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public final class StoreServer {
    /** Item types as the app numbers them (ThemUpdateType): 0 theme, 1 icon pack, 2 wallpaper. */
    static final String[] FILES = {"themes.json", "icon_packs.json", "wallpapers.json"};

    private final HttpServer server;
    private final Gson gson = new Gson();
    private final List<List<JsonObject>> items = new ArrayList<>();
    private final List<JsonObject> categories = new ArrayList<>();
    private final JsonArray iap;
    /** device id -> user state. */
    private final Map<String, User> users = new HashMap<>();

    static final class User {
        int credit;
        final Set<String> liked = new HashSet<>();
        final Set<String> favorited = new HashSet<>();
        final Set<String> owned = new HashSet<>();
    }

    private StoreServer(Path data) throws IOException {
        for (String f : FILES) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : read(data.resolve(f))) list.add(e.getAsJsonObject());
            items.add(list);
        }
        for (JsonElement e : read(data.resolve("categories.json"))) categories.add(e.getAsJsonObject());
        iap = read(data.resolve("iap.json"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    private static JsonArray read(Path p) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(p), StandardCharsets.UTF_8)).getAsJsonArray();
    }

    public static StoreServer start() {
        try {
            StoreServer s = new StoreServer(Paths.get(System.getProperty("stubs.data", "stubs/server/data"), "store"));
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    // ---- request handling ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            Map<String, String> q = parseQuery(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.startsWith("multipart/form-data")) q.putAll(parseMultipart(body, ct));
            else if (ct != null && ct.contains("json") && body.length > 0) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()) {
                    if (!e.getValue().isJsonNull()) q.put(e.getKey(), e.getValue().getAsString());
                }
            } else if (ct != null && ct.contains("x-www-form-urlencoded")) q.putAll(parseQuery(new String(body, StandardCharsets.UTF_8)));
            Matcher img = Pattern.compile("img/([a-z]+)_(\\d+)\\.png").matcher(path);
            Matcher zip = Pattern.compile("zip/icon_(\\d+)\\.zip").matcher(path);
            if (img.matches()) {
                send(ex, 200, "image/png", png(colorOf(img.group(1), Integer.parseInt(img.group(2)))));
            } else if (zip.matches()) {
                send(ex, 200, "application/zip", iconZip(Integer.parseInt(zip.group(1))));
            } else {
                JsonElement out = route(path, q, ex);
                if (out == null) send(ex, 404, "application/json", "{\"status\":false,\"message\":\"not found\"}".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, "application/json", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "application/json", ("{\"status\":false,\"message\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonElement route(String path, Map<String, String> q, HttpExchange ex) {
        String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
        String device = q.getOrDefault("device_id", "");
        Matcher m;
        switch (path) {
            case "shortcut_feature": return featured(intOf(q, "pack_type", 0), base);
            case "v2/categories": case "categories": return categoryList(q, base);
            case "v2/theme_packs": return list(0, q, device, base, false);
            case "theme_packs": case "my_themes": return v1Category((JsonObject) list(0, q, device, base, false));
            case "v2/icon_packs": return list(1, q, device, base, false);
            case "icon_packs": case "icon_packs_user": return v1Category((JsonObject) list(1, q, device, base, false));
            case "v2/wallpapers": case "wallpapers": case "wallpapers_user": return list(2, q, device, base, false);
            case "v2/theme_packs/top_theme": return list(0, q, device, base, true);
            case "v2/icon_packs/top_icon_pack": return list(1, q, device, base, true);
            case "v2/wallpapers/top_wallpaper": return list(2, q, device, base, true);
            case "user_packs": return userPackIds(q, device);
            case "update_user_pack": return updateUserPack(q, device);
            case "mutiple_wallpaper_like": return multipleLike(q, device);
            // user API
            case "init_client": return initClient(q, device);
            case "reload_payment": case "restore_user": return userResult(device, true);
            case "daily_credit": return dailyCredit(q, device);
            case "spend_credit": return spendCredit(q, device);
            case "list_iap": return listIap();
            case "check_payment": case "check_payment_iap": case "update_user_info": return refusePayment(device);
            default:
        }
        if ((m = Pattern.compile("v2/(theme_packs|icon_packs|wallpapers)/(\\d+)|(wallpapers)/(\\d+)").matcher(path)).matches()) {
            int type = m.group(1) != null ? typeOf(m.group(1)) : 2;
            int id = Integer.parseInt(m.group(2) != null ? m.group(2) : m.group(4));
            JsonObject item = find(type, id);
            if (item == null) return null;
            JsonArray one = new JsonArray();
            one.add(render(type, item, device, base));
            return page(one, 1, 1, 1);
        }
        if ((m = Pattern.compile("v2/(theme|icon|wallpaper)_suggestion/(\\d+)").matcher(path)).matches()) {
            int type = "theme".equals(m.group(1)) ? 0 : "icon".equals(m.group(1)) ? 1 : 2;
            JsonObject item = find(type, Integer.parseInt(m.group(2)));
            Set<Integer> cats = item == null ? new HashSet<>() : catsOf(item);
            JsonArray out = new JsonArray();
            for (JsonObject o : items.get(type)) {
                if (o != item && catsOf(o).stream().anyMatch(cats::contains)) out.add(render(type, o, device, base));
            }
            return paged(out, q);
        }
        return null;
    }

    private static int typeOf(String s) {
        return s.startsWith("theme") ? 0 : s.startsWith("icon") ? 1 : 2;
    }

    private JsonObject find(int type, int id) {
        for (JsonObject o : items.get(type)) if (o.get("id").getAsInt() == id) return o;
        return null;
    }

    private static Set<Integer> catsOf(JsonObject o) {
        Set<Integer> s = new HashSet<>();
        for (JsonElement e : o.getAsJsonArray("categories")) s.add(e.getAsInt());
        return s;
    }

    private User user(String device) {
        return users.computeIfAbsent(device, d -> new User());
    }

    /** Catalogue list of one item type, filtered by the query and the device's own flags. */
    private JsonElement list(int type, Map<String, String> q, String device, String base, boolean top) {
        List<JsonObject> src = new ArrayList<>(items.get(type));
        String search = q.getOrDefault("search", q.getOrDefault("name", q.get("keyword")));
        String cat = q.getOrDefault("category_id", q.get("category_ids"));
        User u = users.get(device);
        src.removeIf(o -> search != null && !search.isEmpty()
                && !o.get("name").getAsString().toLowerCase().contains(search.toLowerCase()));
        if (cat != null && !cat.isEmpty()) {
            Set<Integer> want = new HashSet<>();
            for (String c : cat.split(",")) want.add(Integer.parseInt(c.trim()));
            src.removeIf(o -> catsOf(o).stream().noneMatch(want::contains));
        }
        if ("1".equals(q.get("is_new"))) src.removeIf(o -> !o.get("new").getAsBoolean());
        if ("1".equals(q.get("is_sale"))) src.removeIf(o -> o.get("credit").getAsInt() == 0);
        if ("free".equals(q.get("filter"))) src.removeIf(o -> o.get("credit").getAsInt() > 0);
        if ("paid".equals(q.get("filter"))) src.removeIf(o -> o.get("credit").getAsInt() == 0);
        if ("1".equals(q.get("is_favorited")) || "1".equals(q.get("is_favorite"))) {
            src.removeIf(o -> u == null || !u.favorited.contains(key(type, o)) && !u.liked.contains(key(type, o)));
        }
        if ("1".equals(q.get("is_owned")) || "1".equals(q.get("is_mine"))) {
            src.removeIf(o -> u == null || !u.owned.contains(key(type, o)));
        }
        String order = top ? "like_number" : q.getOrDefault("order_by", "weight");
        Comparator<JsonObject> cmp = Comparator.comparingInt(o ->
                "like_number".equals(order) ? likes(type, o) : "id".equals(order) ? o.get("id").getAsInt() : o.get("weight").getAsInt());
        src.sort("asc".equals(q.get("order")) ? cmp : cmp.reversed());
        JsonArray out = new JsonArray();
        for (JsonObject o : src) out.add(render(type, o, device, base));
        return paged(out, q);
    }

    private int likes(int type, JsonObject o) {
        int n = o.get("likes").getAsInt();
        for (User u : users.values()) if (u.liked.contains(key(type, o))) n++;
        return n;
    }

    private static String key(int type, JsonObject o) {
        return type + ":" + o.get("id").getAsInt();
    }

    private JsonObject paged(JsonArray all, Map<String, String> q) {
        int page = Math.max(1, intOf(q, "page", 1));
        int limit = Math.max(1, intOf(q, "limit", 24));
        JsonArray slice = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(all.size(), page * limit); i++) slice.add(all.get(i));
        return page(slice, all.size(), page, limit);
    }

    /** The v1 lists (IconPackDto, the theme pack ThemeResponse) carry one category object where v2 carries a list. */
    private static JsonObject v1Category(JsonObject paged) {
        for (JsonElement e : paged.getAsJsonArray("data")) {
            // A theme's own icon pack is read as an IconPackDto too.
            JsonObject theme = e.getAsJsonObject();
            for (JsonObject o : theme.has("icon_pack") ? List.of(theme, theme.getAsJsonObject("icon_pack")) : List.of(theme)) {
                JsonArray cats = o.getAsJsonArray("category");
                o.add("category", cats.size() > 0 ? cats.get(0) : com.google.gson.JsonNull.INSTANCE);
            }
        }
        return paged;
    }

    private static JsonObject page(JsonArray data, int total, int page, int limit) {
        JsonObject r = new JsonObject();
        r.addProperty("status", true);
        r.addProperty("message", "success");
        r.add("data", data);
        r.addProperty("total", total);
        r.addProperty("page", page);
        r.addProperty("limit", limit);
        return r;
    }

    /** One catalogue item in the form the app's response classes read. */
    private JsonObject render(int type, JsonObject o, String device, String base) {
        User u = users.get(device);
        String k = key(type, o);
        int id = o.get("id").getAsInt();
        JsonObject r = new JsonObject();
        r.addProperty("id", id);
        r.addProperty("name", o.get("name").getAsString());
        r.addProperty("localize_name", o.get("name").getAsString());
        r.addProperty("weight", o.get("weight").getAsInt());
        r.addProperty("is_new", o.get("new").getAsBoolean());
        r.addProperty("is_hidden", false);
        r.addProperty("is_liked", u != null && u.liked.contains(k));
        r.addProperty("is_favorited", u != null && u.favorited.contains(k));
        r.addProperty("is_owned", u != null && u.owned.contains(k));
        r.addProperty("like_number", likes(type, o));
        r.addProperty("credit", o.get("credit").getAsInt());
        r.addProperty("price", o.get("credit").getAsInt());
        r.addProperty("discount", 0);
        r.addProperty("description", o.get("name").getAsString());
        String kind = type == 0 ? "theme" : type == 1 ? "icon" : "wallpaper";
        String thumb = base + "img/" + kind + "_" + id + ".png";
        JsonArray cats = new JsonArray();
        for (int c : catsOf(o)) {
            for (JsonObject cat : categories) if (cat.get("id").getAsInt() == c) cats.add(renderCategory(cat, base));
        }
        if (type == 0) {
            JsonArray imgs = new JsonArray();
            imgs.add(thumb);
            r.add("thumbs", imgs);
            r.add("images", imgs);
            r.addProperty("preview", thumb);
            r.add("category", cats);
            r.add("icon_pack", render(1, find(1, o.get("icon_pack").getAsInt()), device, base));
            r.add("wallpaper", render(2, find(2, o.get("wallpaper").getAsInt()), device, base));
        } else if (type == 1) {
            r.addProperty("thumb", thumb);
            r.addProperty("background_color", o.get("background").getAsString());
            r.addProperty("foreground_color", o.get("foreground").getAsString());
            JsonObject config = new JsonObject();
            config.addProperty("name", o.get("name").getAsString());
            config.addProperty("serverId", id);
            config.addProperty("thumbUrl", thumb);
            config.addProperty("iconZipUrl", base + "zip/icon_" + id + ".zip");
            config.addProperty("iconZipName", "icon_" + id);
            r.addProperty("config", gson.toJson(config));
            r.add("category", cats);
        } else {
            r.addProperty("url", thumb);
            r.addProperty("thumb", thumb);
            r.addProperty("collection_id", catsOf(o).iterator().next());
            r.add("collection", cats);
            r.add("feature", new JsonArray());
        }
        return r;
    }

    private JsonObject renderCategory(JsonObject c, String base) {
        JsonObject r = new JsonObject();
        int id = c.get("id").getAsInt();
        r.addProperty("id", id);
        r.addProperty("type", c.get("type").getAsInt());
        r.addProperty("name", c.get("name").getAsString());
        r.addProperty("localize_name", c.get("name").getAsString());
        r.addProperty("weight", c.get("weight").getAsInt());
        r.addProperty("is_new", false);
        r.addProperty("preview_image", base + "img/category_" + id + ".png");
        r.addProperty("landscape_image", base + "img/category_" + id + ".png");
        r.addProperty("gradient_colors", c.get("colors").getAsString());
        return r;
    }

    private JsonElement categoryList(Map<String, String> q, String base) {
        int type = intOf(q, "type", 0);
        JsonArray out = new JsonArray();
        categories.stream().filter(c -> c.get("type").getAsInt() == type)
                .sorted(Comparator.comparingInt((JsonObject c) -> c.get("weight").getAsInt()).reversed())
                .forEach(c -> out.add(renderCategory(c, base)));
        return paged(out, q);
    }

    private JsonElement featured(int packType, String base) {
        JsonArray out = new JsonArray();
        for (JsonObject c : categories) {
            if (c.get("type").getAsInt() != packType) continue;
            JsonObject r = new JsonObject();
            r.addProperty("id", c.get("id").getAsInt());
            r.addProperty("type", 3); // a shortcut to a category (1 and 2 are the sale and banner listings)
            r.addProperty("icon", base + "img/category_" + c.get("id").getAsInt() + ".png");
            r.addProperty("title", c.get("name").getAsString());
            r.add("category", renderCategory(c, base));
            out.add(r);
        }
        return page(out, out.size(), 1, out.size());
    }

    private JsonElement userPackIds(Map<String, String> q, String device) {
        User u = users.get(device);
        int type = intOf(q, "type", 2);
        JsonArray out = new JsonArray();
        if (u != null) {
            Set<String> set = "1".equals(q.get("is_owned")) ? u.owned : u.favorited;
            for (String k : set) if (k.startsWith(type + ":")) out.add(Integer.parseInt(k.substring(k.indexOf(':') + 1)));
        }
        return page(out, out.size(), 1, out.size());
    }

    /** Sets one flag of one item for the device. Owning a paid item spends the device's credit. */
    private JsonElement updateUserPack(Map<String, String> q, String device) {
        if (device.isEmpty()) return status(false, "missing device", null);
        User u = user(device);
        int type = intOf(q, "type", 0);
        JsonObject item = find(type, intOf(q, "item_id", -1));
        if (item == null) return status(false, "no such item", u);
        String k = key(type, item);
        if (q.containsKey("is_owned")) {
            boolean own = "1".equals(q.get("is_owned"));
            if (own && !u.owned.contains(k)) {
                int price = item.get("credit").getAsInt();
                if (price > u.credit) return status(false, "not enough credit", u);
                u.credit -= price;
            }
            if (own) u.owned.add(k); else u.owned.remove(k);
        }
        toggle(u.liked, k, q.get("is_liked"));
        toggle(u.favorited, k, q.get("is_favorited"));
        return status(true, "success", u);
    }

    private JsonElement multipleLike(Map<String, String> q, String device) {
        if (device.isEmpty()) return status(false, "missing device", null);
        User u = user(device);
        int type = intOf(q, "type", 2);
        for (String id : q.getOrDefault("list_id", "").split(",")) {
            if (id.trim().isEmpty()) continue;
            JsonObject item = find(type, Integer.parseInt(id.trim()));
            if (item != null) toggle(u.favorited, key(type, item), q.getOrDefault("is_favorited", "1"));
        }
        return status(true, "success", u);
    }

    private static void toggle(Set<String> set, String k, String v) {
        if (v == null) return;
        if ("1".equals(v)) set.add(k); else set.remove(k);
    }

    private JsonObject status(boolean ok, String message, User u) {
        JsonObject r = new JsonObject();
        r.addProperty("status", ok ? "success" : "false");
        r.addProperty("message", message);
        if (u != null) r.add("data", userData(u));
        return r;
    }

    // ---- user API ----

    private JsonObject userData(User u) {
        JsonObject d = new JsonObject();
        d.addProperty("credit", u.credit);
        d.addProperty("is_pro", false);
        d.addProperty("pro_type", 0);
        return d;
    }

    private JsonElement userResult(String device, boolean ok) {
        JsonObject r = new JsonObject();
        boolean known = users.containsKey(device);
        r.addProperty("status", ok && known);
        r.addProperty("message", known ? "success" : "unknown device");
        if (known) r.add("data", userData(users.get(device)));
        r.addProperty("is_notification", false);
        r.addProperty("ads", 0);
        r.addProperty("max_reward", 0);
        return r;
    }

    /** A new device starts with the credit the app sends; a known one keeps its own. */
    private JsonElement initClient(Map<String, String> q, String device) {
        if (device.isEmpty()) return userResult(device, false);
        if (!users.containsKey(device)) user(device).credit = intOf(q, "credit", 0);
        return userResult(device, true);
    }

    private JsonElement dailyCredit(Map<String, String> q, String device) {
        if (!users.containsKey(device)) return userResult(device, false);
        users.get(device).credit += intOf(q, "credit_free", 0);
        return userResult(device, true);
    }

    /** Spends the device's credit for another back end of the app (the AI chat charges each answer here). */
    private JsonElement spendCredit(Map<String, String> q, String device) {
        if (!users.containsKey(device)) return userResult(device, false);
        User u = users.get(device);
        int amount = intOf(q, "credit", 1);
        if (amount < 0 || amount > u.credit) return status(false, "not enough credit", u);
        u.credit -= amount;
        return status(true, "success", u);
    }

    private JsonElement listIap() {
        JsonObject r = new JsonObject();
        r.addProperty("status", true);
        r.addProperty("message", "success");
        r.add("data", iap);
        r.addProperty("reward_count", 0);
        r.addProperty("max_reward", 0);
        r.addProperty("is_notification", false);
        return r;
    }

    /** No purchase can be verified here: every payment check is refused. */
    private JsonElement refusePayment(String device) {
        JsonObject r = new JsonObject();
        r.addProperty("status", false);
        r.addProperty("error_code", 402);
        r.addProperty("is_existed", false);
        r.addProperty("message", "payment not verified");
        r.add("data", userData(users.containsKey(device) ? users.get(device) : new User()));
        return r;
    }

    // ---- images ----

    private Color colorOf(String kind, int id) {
        int type = "theme".equals(kind) ? 0 : "icon".equals(kind) ? 1 : "wallpaper".equals(kind) ? 2 : -1;
        JsonObject o = type < 0 ? null : find(type, id);
        if (o != null && o.has("color")) return new Color((int) Long.parseLong(o.get("color").getAsString().substring(1), 16), true);
        if (o != null && o.has("background")) return new Color((int) Long.parseLong(o.get("background").getAsString().substring(1), 16), true);
        return Color.getHSBColor((id * 37 % 360) / 360f, 0.5f, 0.8f);
    }

    private static byte[] png(Color c) {
        BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < 8; x++) for (int y = 0; y < 8; y++) img.setRGB(x, y, c.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** Icon pack zip: one folder named after the pack, holding one PNG per icon, and in icons/ the app icons its preview shows. */
    private byte[] iconZip(int id) throws IOException {
        JsonObject pack = find(1, id);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            Color c = colorOf("icon", id);
            zip.putNextEntry(new ZipEntry("icon_" + id + "/"));
            zip.closeEntry();
            for (String name : new String[]{"background", "foreground", "icons/1", "icons/2", "icons/3", "icons/4", "icons/5", "icons/6"}) {
                zip.putNextEntry(new ZipEntry("icon_" + id + "/" + name + ".png"));
                zip.write(png(pack == null || "background".equals(name) ? c : c.darker()));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    // ---- plumbing ----

    private static int intOf(Map<String, String> q, String k, int def) {
        try {
            return q.containsKey(k) ? Integer.parseInt(q.get(k).trim()) : def;
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String part : raw.split("&")) {
            int i = part.indexOf('=');
            if (i <= 0) continue;
            String k = URLDecoder.decode(part.substring(0, i), StandardCharsets.UTF_8);
            String v = URLDecoder.decode(part.substring(i + 1), StandardCharsets.UTF_8);
            q.merge(k, v, (a, b) -> a + "," + b);
        }
        return q;
    }

    private static Map<String, String> parseMultipart(byte[] body, String contentType) {
        Map<String, String> q = new HashMap<>();
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        for (String part : new String(body, StandardCharsets.UTF_8).split(Pattern.quote(boundary))) {
            Matcher m = Pattern.compile("name=\"([^\"]+)\"[^\\r]*\\r\\n(?:[^\\r]+\\r\\n)*\\r\\n(.*)\\r\\n$", Pattern.DOTALL).matcher(part);
            if (m.find()) q.put(m.group(1), m.group(2));
        }
        return q;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
