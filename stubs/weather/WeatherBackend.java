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
 * Run (JDK 17+; stubs/pom.xml builds it with stubs/server into stubs/target/servers):
 *     java -cp stubs/target/servers WeatherBackend PORT [DATA_DIR]
 *   PORT 0 takes a free port; the first line printed names the url. DATA_DIR defaults to
 *   stubs/weather/data. It listens on 127.0.0.1 only.
 * Point the app at it with the system property  browser.weather.api.url=http://127.0.0.1:PORT/
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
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
                Http.send(ex, 400, "application/json; charset=utf-8", Json.write(error));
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
            Http.send(ex, 200, "application/json; charset=utf-8", Json.write(response));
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
                Http.send(ex, 404, "text/plain; charset=utf-8", "no such city");
                return;
            }
            String name = html(inLang((Map<?, ?>) city.get("name"), lang));
            Http.send(ex, 200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name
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

    static Object read() throws IOException {
        return new Json(Files.readString(dataDir.resolve("weather.json"))).value();
    }

}
