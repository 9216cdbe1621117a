// Replaces the Open-Meteo forecast API (https://api.open-meteo.com/v1/forecast) used by
// com.android.launcher3.feature.weather.WeatherApi. It answers GET /forecast with the fields the app reads,
// computed from the request (latitude, longitude, timezone, temperature_unit, the hourly and daily series
// asked for, timeformat=unixtime) and the climate table in stubs/server/data/weather/climate.json.
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers like the Open-Meteo forecast endpoint but makes up its numbers: each value comes from
 * the latitude band in the climate table, a cosine curve over the day and a repeating list of
 * weather codes, so a given place and hour always get the same figures, unlike Open-Meteo, which
 * serves model forecasts. Times are always epoch seconds, whatever timeformat says, where
 * Open-Meteo defaults to ISO 8601 text.
 */
public final class WeatherServer {
    private static final int DAYS = 7;

    private final HttpServer server;
    private final JsonArray bands;

    private WeatherServer(HttpServer server, JsonArray bands) {
        this.server = server;
        this.bands = bands;
    }

    public static WeatherServer start() throws IOException {
        String data = new String(Files.readAllBytes(Paths.get("stubs/server/data/weather/climate.json")), StandardCharsets.UTF_8);
        JsonArray bands = new Gson().fromJson(data, JsonObject.class).getAsJsonArray("bands");
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        WeatherServer weather = new WeatherServer(http, bands);
        http.createContext("/", weather::handle);
        http.start();
        return weather;
    }

    /** Base URL, ending in "/", as WeatherApi expects it. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try {
            if (!exchange.getRequestURI().getPath().endsWith("/forecast")) throw new IllegalArgumentException("unknown path");
            body = forecast(query(exchange.getRequestURI().getRawQuery())).toString();
        } catch (RuntimeException e) {
            status = 400;
            body = "{\"error\":true,\"reason\":\"" + e.getMessage() + "\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private JsonObject forecast(Map<String, String> q) {
        double lat = Double.parseDouble(required(q, "latitude"));
        double lon = Double.parseDouble(required(q, "longitude"));
        if (Math.abs(lat) > 90 || Math.abs(lon) > 180) throw new IllegalArgumentException("coordinates out of range");
        // Open-Meteo accepts timezone=auto and picks the zone from the coordinates; here any value
        // that is not a Java zone id makes ZoneId.of throw, and the reply is a 400. The GMT
        // default is the same as Open-Meteo's.
        ZoneId zone = ZoneId.of(q.getOrDefault("timezone", "GMT"));
        boolean fahrenheit = "fahrenheit".equals(q.get("temperature_unit"));
        JsonObject band = band(lat);

        ZonedDateTime now = ZonedDateTime.now(zone);
        LocalDate today = now.toLocalDate();
        JsonObject out = new JsonObject();
        out.addProperty("latitude", lat);
        out.addProperty("longitude", lon);
        out.addProperty("timezone", zone.getId());
        out.addProperty("utc_offset_seconds", now.getOffset().getTotalSeconds());
        // Open-Meteo returns the ground height from its terrain data; here it is always 0.
        out.addProperty("elevation", 0);

        long hourNow = now.withMinute(0).withSecond(0).withNano(0).toEpochSecond();
        JsonObject current = new JsonObject();
        current.addProperty("time", hourNow);
        current.addProperty("temperature", temp(band, lat, now, fahrenheit));
        // Wind speeds are always km/h because windspeed_unit is never read, while Open-Meteo
        // converts to m/s, mph or knots when asked.
        current.addProperty("windspeed", band.get("windKmh").getAsDouble());
        current.addProperty("winddirection", windDirection(lon, 0));
        current.addProperty("weathercode", code(band, 0));
        if ("true".equals(q.get("current_weather"))) out.add("current_weather", current);

        List<String> hourly = series(q.get("hourly"));
        if (!hourly.isEmpty()) {
            JsonObject h = new JsonObject();
            Map<String, JsonArray> cols = new HashMap<>();
            for (String name : hourly) cols.put(name, new JsonArray());
            JsonArray time = new JsonArray();
            // Always seven days, which is Open-Meteo's default; forecast_days and the other range
            // parameters Open-Meteo accepts are ignored here.
            for (int i = 0; i < DAYS * 24; i++) {
                ZonedDateTime at = today.atStartOfDay(zone).plusHours(i);
                int day = i / 24;
                time.add(at.toEpochSecond());
                for (String name : hourly) cols.get(name).add(hourlyValue(name, band, lat, lon, at, day, fahrenheit));
            }
            h.add("time", time);
            cols.forEach(h::add);
            out.add("hourly", h);
        }

        List<String> daily = series(q.get("daily"));
        if (!daily.isEmpty()) {
            JsonObject d = new JsonObject();
            Map<String, JsonArray> cols = new HashMap<>();
            for (String name : daily) cols.put(name, new JsonArray());
            JsonArray time = new JsonArray();
            for (int day = 0; day < DAYS; day++) {
                LocalDate date = today.plusDays(day);
                time.add(date.atStartOfDay(zone).toEpochSecond());
                for (String name : daily) cols.get(name).add(dailyValue(name, band, lat, lon, date, zone, day, fahrenheit));
            }
            d.add("time", time);
            cols.forEach(d::add);
            out.add("daily", d);
        }
        return out;
    }

    private static String required(Map<String, String> q, String name) {
        String value = q.get(name);
        if (value == null) throw new IllegalArgumentException("missing " + name);
        return value;
    }

    private static List<String> series(String value) {
        return value == null || value.isEmpty() ? new ArrayList<>() : Arrays.asList(value.split(","));
    }

    private JsonObject band(double lat) {
        for (int i = 0; i < bands.size(); i++) {
            JsonObject b = bands.get(i).getAsJsonObject();
            if (Math.abs(lat) <= b.get("maxLat").getAsDouble()) return b;
        }
        return bands.get(bands.size() - 1).getAsJsonObject();
    }

    /** Mean of the month (shifted by six months south of the equator) plus the day-night swing, warmest at 15:00. */
    private static double celsius(JsonObject band, double lat, ZonedDateTime at) {
        int month = at.getMonthValue() - 1;
        if (lat < 0) month = (month + 6) % 12;
        double mean = band.getAsJsonArray("meanC").get(month).getAsDouble();
        double hour = at.getHour() + at.getMinute() / 60.0;
        return mean + band.get("rangeC").getAsDouble() / 2 * Math.cos(2 * Math.PI * (hour - 15) / 24);
    }

    private static double unit(double celsius, boolean fahrenheit) {
        double value = fahrenheit ? celsius * 9 / 5 + 32 : celsius;
        return Math.round(value * 10) / 10.0;
    }

    private static double temp(JsonObject band, double lat, ZonedDateTime at, boolean fahrenheit) {
        return unit(celsius(band, lat, at), fahrenheit);
    }

    private static int code(JsonObject band, int day) {
        JsonArray codes = band.getAsJsonArray("codes");
        return codes.get(Math.floorMod(day, codes.size())).getAsInt();
    }

    private static int windDirection(double lon, int offset) {
        return (int) Math.floorMod(Math.round(lon) + 270 + offset, 360L);
    }

    private static Number hourlyValue(String name, JsonObject band, double lat, double lon, ZonedDateTime at, int day, boolean f) {
        double c = celsius(band, lat, at);
        double humidity = band.get("humidity").getAsDouble();
        double wind = band.get("windKmh").getAsDouble();
        int code = code(band, day);
        boolean wet = code >= 51;
        switch (name) {
            case "temperature_2m": return unit(c, f);
            case "apparent_temperature": return unit(c - wind / 10, f);
            case "dewpoint_2m": return unit(c - (100 - humidity) / 5, f);
            case "relativehumidity_2m": return (int) humidity;
            case "pressure_msl": return band.get("pressureHpa").getAsDouble();
            case "precipitation": return wet ? 0.6 : 0.0;
            case "weathercode": return code;
            case "cloudcover": return code == 0 ? 5 : code <= 2 ? 40 : 90;
            case "cloudcover_low": return code <= 1 ? 0 : 30;
            case "cloudcover_mid": return code <= 1 ? 5 : 45;
            case "cloudcover_high": return code == 0 ? 5 : 60;
            default:
                if (name.startsWith("windspeed_")) return Math.round(wind * (1 + height(name) / 200.0) * 10) / 10.0;
                if (name.startsWith("winddirection_")) return windDirection(lon, height(name) / 10);
                throw new IllegalArgumentException("unknown hourly variable " + name);
        }
    }

    private static int height(String name) {
        return Integer.parseInt(name.substring(name.indexOf('_') + 1, name.length() - 1));
    }

    private static Number dailyValue(String name, JsonObject band, double lat, double lon, LocalDate date, ZoneId zone, int day, boolean f) {
        ZonedDateTime noon = date.atTime(12, 0).atZone(zone);
        double max = celsius(band, lat, noon.withHour(15));
        double min = celsius(band, lat, noon.withHour(3));
        double wind = band.get("windKmh").getAsDouble();
        boolean wet = code(band, day) >= 51;
        switch (name) {
            case "weathercode": return code(band, day);
            case "temperature_2m_max": return unit(max, f);
            case "temperature_2m_min": return unit(min, f);
            case "apparent_temperature_max": return unit(max - wind / 10, f);
            case "apparent_temperature_min": return unit(min - wind / 10, f);
            case "sunrise": return sun(lat, lon, date, true);
            case "sunset": return sun(lat, lon, date, false);
            case "precipitation_sum": return wet ? 6.5 : 0.0;
            case "precipitation_hours": return wet ? 5 : 0;
            case "windspeed_10m_max": return wind * 1.5;
            case "windgusts_10m_max": return wind * 2.5;
            case "winddirection_10m_dominant": return windDirection(lon, 0);
            default: throw new IllegalArgumentException("unknown daily variable " + name);
        }
    }

    /** Sunrise or sunset in epoch seconds from the sun's declination on that day (polar day/night clamp to noon +- 12 h / 0 h). */
    private static long sun(double lat, double lon, LocalDate date, boolean rise) {
        double decl = Math.toRadians(-23.44) * Math.cos(2 * Math.PI * (date.getDayOfYear() + 10) / 365.0);
        double cosH = -Math.tan(Math.toRadians(lat)) * Math.tan(decl);
        double halfDayHours = Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, cosH)))) / 15;
        double noonUtcHours = 12 - lon / 15;
        double hours = rise ? noonUtcHours - halfDayHours : noonUtcHours + halfDayHours;
        long midnightUtc = date.atStartOfDay(ZoneId.of("UTC")).toEpochSecond();
        return midnightUtc + Math.round(hours * 3600);
    }
}
