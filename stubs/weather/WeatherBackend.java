/*
 * Stand-in for the Zuimei weather service, which can't be had here. It answers, from the JSON file
 * in its data folder (data/weather.json: cities with their coordinates and current weather, the
 * weather texts by language), the calls the app makes through
 * com.talvono.browser.oversea.base.data.datasource.ZuimeiWeatherDataSource:
 *   GET /v1/weather?lat=..&lon=..&lang=..  -> ZuimeiWeatherResponse
 *       {"resultcode":"0","resultinfo":"ok","servertime":..,"data":{"city":{"citycode","name"},
 *        "condition":{"cnweatherid","temperature","weathertext"}}}
 *     for the city nearest to lat/lon; without coordinates, for the city that "byAddress" names for
 *     the caller's address, else "defaultCity". Names and texts are in lang (else English).
 *     No lang, only one coordinate or one out of range -> 400 with resultcode "400".
 *   GET /page?from=browser&cityId=..&lan=..  -> the weather detail page (HTML) of that city
 *     (without cityId: the caller's city as above), which the home weather card opens.
 *
 * Run (JDK 17+, nothing else):  java stubs/weather/WeatherBackend.java PORT [DATA_DIR]
 *   PORT 0 takes a free port; the first line printed names the url. DATA_DIR defaults to
 *   stubs/weather/data. It listens on 127.0.0.1 only.
 * Point the app at it with the system property  browser.weather.api.url=http://127.0.0.1:PORT/
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WeatherBackend {

    static Path dataDir;

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        dataDir = Path.of(args.length > 1 ? args[1] : "stubs/weather/data");
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/v1/weather", WeatherBackend::weather);
        server.createContext("/page", WeatherBackend::page);
        server.start();
        System.out.println("WeatherBackend listening on http://127.0.0.1:" + server.getAddress().getPort() + "/");
        System.out.flush();
    }

    /** ZuimeiWeatherResponse for the asked coordinates or the caller's address. */
    static void weather(HttpExchange ex) throws IOException {
        try (ex) {
            Map<String, String> query = query(ex);
            Map<?, ?> data = (Map<?, ?>) read();
            String lang = query.get("lang");
            Map<?, ?> city;
            try {
                if (lang == null || lang.isEmpty()) throw new IllegalArgumentException("lang is required");
                city = query.containsKey("lat") || query.containsKey("lon")
                        ? nearest(data, Double.parseDouble(query.get("lat")), Double.parseDouble(query.get("lon")))
                        : byCode(data, callerCity(data, ex));
            } catch (RuntimeException e) {
                Map<String, Object> error = new LinkedHashMap<>();
                error.put("resultcode", "400");
                error.put("resultinfo", "bad request: " + e.getMessage());
                error.put("servertime", System.currentTimeMillis());
                send(ex, 400, "application/json; charset=utf-8", Json.write(error));
                return;
            }
            Map<String, Object> cityOut = new LinkedHashMap<>();
            cityOut.put("citycode", city.get("citycode"));
            cityOut.put("name", inLang((Map<?, ?>) city.get("name"), lang));
            Map<String, Object> condition = new LinkedHashMap<>();
            condition.put("cnweatherid", city.get("cnweatherid"));
            condition.put("temperature", city.get("temperature"));
            condition.put("weathertext", weatherText(data, city, lang));
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("city", cityOut);
            body.put("condition", condition);
            Map<String, Object> response = new LinkedHashMap<>();
            response.put("resultcode", "0");
            response.put("resultinfo", "ok");
            response.put("servertime", System.currentTimeMillis());
            response.put("data", body);
            send(ex, 200, "application/json; charset=utf-8", Json.write(response));
        }
    }

    /** The detail page of cityId (or the caller's city) in lan. */
    static void page(HttpExchange ex) throws IOException {
        try (ex) {
            Map<String, String> query = query(ex);
            Map<?, ?> data = (Map<?, ?>) read();
            String lang = query.getOrDefault("lan", "en");
            Map<?, ?> city;
            try {
                city = byCode(data, query.containsKey("cityId") ? query.get("cityId") : callerCity(data, ex));
            } catch (RuntimeException e) {
                send(ex, 404, "text/plain; charset=utf-8", "no such city");
                return;
            }
            String name = html(inLang((Map<?, ?>) city.get("name"), lang));
            send(ex, 200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name
                    + "</title></head><body><h1>" + name + "</h1><p>" + city.get("temperature") + "\u00b0 "
                    + html(weatherText(data, city, lang)) + "</p></body></html>");
        }
    }

    static Map<?, ?> nearest(Map<?, ?> data, double lat, double lon) {
        if (!(Math.abs(lat) <= 90 && Math.abs(lon) <= 180)) throw new IllegalArgumentException("coordinates out of range");
        Map<?, ?> best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Object o : (List<?>) data.get("cities")) {
            Map<?, ?> city = (Map<?, ?>) o;
            double distance = distance(lat, lon, number(city.get("lat")), number(city.get("lon")));
            if (distance < bestDistance) {
                bestDistance = distance;
                best = city;
            }
        }
        return best;
    }

    /** Great-circle distance (haversine, in radians). */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * Math.asin(Math.sqrt(a));
    }

    static String callerCity(Map<?, ?> data, HttpExchange ex) {
        Object code = ((Map<?, ?>) data.get("byAddress")).get(ex.getRemoteAddress().getAddress().getHostAddress());
        return (String) (code != null ? code : data.get("defaultCity"));
    }

    static Map<?, ?> byCode(Map<?, ?> data, String code) {
        for (Object o : (List<?>) data.get("cities")) {
            if (((Map<?, ?>) o).get("citycode").equals(code)) return (Map<?, ?>) o;
        }
        throw new IllegalArgumentException("no city " + code);
    }

    static String weatherText(Map<?, ?> data, Map<?, ?> city, String lang) {
        Object texts = ((Map<?, ?>) data.get("weathertext")).get(String.valueOf(city.get("cnweatherid")));
        return texts == null ? "" : inLang((Map<?, ?>) texts, lang);
    }

    static String inLang(Map<?, ?> texts, String lang) {
        Object text = texts.get(lang);
        return (String) (text != null ? text : texts.get("en"));
    }

    static double number(Object o) {
        return ((Number) o).doubleValue();
    }

    static Map<String, String> query(HttpExchange ex) {
        Map<String, String> query = new LinkedHashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return query;
    }

    static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] out = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    static Object read() throws IOException {
        return new Json(Files.readString(dataDir.resolve("weather.json"))).value();
    }

    /** Just enough JSON: objects (ordered maps), arrays, strings, numbers, true/false/null. */
    static final class Json {
        final String s;
        int i;

        Json(String s) { this.s = s; }

        Object value() {
            skip();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> map = new LinkedHashMap<>();
                i++;
                skip();
                if (s.charAt(i) == '}') { i++; return map; }
                do {
                    skip();
                    String key = string();
                    skip();
                    expect(':');
                    map.put(key, value());
                    skip();
                } while (s.charAt(i++) == ',');
                if (s.charAt(i - 1) != '}') throw new IllegalArgumentException("expected } at " + i);
                return map;
            }
            if (c == '[') {
                List<Object> list = new ArrayList<>();
                i++;
                skip();
                if (s.charAt(i) == ']') { i++; return list; }
                do { list.add(value()); skip(); } while (s.charAt(i++) == ',');
                if (s.charAt(i - 1) != ']') throw new IllegalArgumentException("expected ] at " + i);
                return list;
            }
            if (c == '"') return string();
            for (String word : new String[] {"true", "false", "null"}) {
                if (s.startsWith(word, i)) { i += word.length(); return word.equals("null") ? null : Boolean.valueOf(word); }
            }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String number = s.substring(start, i);
            if (number.isEmpty()) throw new IllegalArgumentException("unexpected '" + c + "' at " + i);
            return number.matches("-?\\d+") ? (Object) Long.valueOf(number) : (Object) Double.valueOf(number);
        }

        String string() {
            expect('"');
            StringBuilder sb = new StringBuilder();
            for (char c; (c = s.charAt(i++)) != '"'; ) {
                if (c != '\\') { sb.append(c); continue; }
                char e = s.charAt(i++);
                switch (e) {
                    case 'n' -> sb.append('\n');
                    case 't' -> sb.append('\t');
                    case 'r' -> sb.append('\r');
                    case 'b' -> sb.append('\b');
                    case 'f' -> sb.append('\f');
                    case 'u' -> { sb.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; }
                    default -> sb.append(e);
                }
            }
            return sb.toString();
        }

        void expect(char c) {
            if (s.charAt(i++) != c) throw new IllegalArgumentException("expected " + c + " at " + (i - 1));
        }

        void skip() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }

        static String write(Object v) {
            if (v == null) return "null";
            if (v instanceof String str) {
                StringBuilder sb = new StringBuilder("\"");
                for (char c : str.toCharArray()) {
                    if (c == '"' || c == '\\') sb.append('\\').append(c);
                    else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                    else sb.append(c);
                }
                return sb.append('"').toString();
            }
            if (v instanceof Map<?, ?> map) {
                List<String> parts = new ArrayList<>();
                map.forEach((k, x) -> parts.add(write(k) + ":" + write(x)));
                return "{" + String.join(",", parts) + "}";
            }
            if (v instanceof List<?> list) {
                List<String> parts = new ArrayList<>();
                list.forEach(x -> parts.add(write(x)));
                return "[" + String.join(",", parts) + "]";
            }
            return v.toString();
        }
    }
}
