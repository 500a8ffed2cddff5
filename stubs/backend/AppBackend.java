/*
 * Stand-in for the app's own backends, which can't be had here. It answers, from the JSON files
 * in its data folder, the calls the app makes:
 *   - the app backend (app.network.api.AppApi, base url https://app-api.example:8640/v1/):
 *       POST /v1/common/startup         -> BrowserResponse<StartupConfigResponse>  (data/startup.json)
 *       POST /v1/lite/getAgreementInfo  -> BrowserResponse<AgreementResponse>      (data/agreement.json)
 *       POST /v1/news/tabs              -> BrowserResponse<List<TabBean>>         (data/news_tabs.json)
 *     All take a BrowserRequest ({"device":{..., "lang", "locale"}, "data":{}}) and pick the entry
 *     of the data file for the request's locale ("zh-TW", then "zh", then "default"). A request
 *     whose device carries no language gets code 1 and a message saying so.
 *   - the market backend (app.network.api.MarketApi, base url https://market-api.example/):
 *       POST /v2  (GetAppsUpdateRequest) -> {"body": "<MarketResponse<GetAppsUpdateResponse> as text>"}
 *     listing the newest verCode that data/market.json knows for each asked package.
 *   - GET /suggest?q=TEXT : search suggestions in the OpenSearch form ["TEXT", ["term", ...]], the
 *     lines of data/suggest.txt that start with TEXT (case ignored), at most 10. The start-up
 *     config's search engines name it as their suggestion url, so suggestions stay on this machine.
 *   - GET /static/... : the files under data/static (the shortcut and search icons, the game page
 *     that the start-up config names). "${base}" in the data files stands for this server's url.
 *
 * Run (JDK 17+, nothing else):  java stubs/backend/AppBackend.java PORT [DATA_DIR]
 *   PORT 0 takes a free port; the first line printed names the url. DATA_DIR defaults to
 *   stubs/backend/data. It listens on 127.0.0.1 only.
 * Point the app at it with the system properties
 *   browser.app.api.url=http://127.0.0.1:PORT/v1/   and   browser.market.api.url=http://127.0.0.1:PORT/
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

public class AppBackend {

    static Path dataDir;
    static String base;

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        dataDir = Path.of(args.length > 1 ? args[1] : "stubs/backend/data");
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/v1/common/startup", ex -> handle(ex, body -> byLocale(body, "startup.json")));
        server.createContext("/v1/lite/getAgreementInfo", ex -> handle(ex, body -> byLocale(body, "agreement.json")));
        server.createContext("/v1/news/tabs", ex -> handle(ex, body -> byLocale(body, "news_tabs.json")));
        server.createContext("/v2", ex -> handle(ex, AppBackend::appsUpdate));
        server.createContext("/static/", AppBackend::file);
        server.createContext("/suggest", AppBackend::suggest);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.out.println("AppBackend listening on " + base + "/");
        System.out.flush();
    }

    interface Answer { Object answer(Object request) throws IOException; }

    static void handle(HttpExchange ex, Answer answer) throws IOException {
        try (ex) {
            if (!ex.getRequestMethod().equals("POST")) {
                ex.sendResponseHeaders(405, -1);
                return;
            }
            int status = 200;
            byte[] out;
            try {
                Object request = new Json(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).value();
                out = Json.write(answer.answer(request)).getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            } catch (RuntimeException e) {
                status = 400;
                out = ("bad request: " + e).getBytes(StandardCharsets.UTF_8);
            }
            ex.sendResponseHeaders(status, out.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(out); }
        }
    }

    /** BrowserResponse envelope: the data file's entry for the request's locale. */
    static Object byLocale(Object request, String file) throws IOException {
        Object device = request instanceof Map<?, ?> m ? m.get("device") : null;
        String lang = device instanceof Map<?, ?> d && d.get("lang") instanceof String s ? s : "";
        String tag = device instanceof Map<?, ?> d && d.get("locale") instanceof String s ? s : "";
        Map<String, Object> response = new LinkedHashMap<>();
        if (lang.isEmpty()) {
            response.put("code", 1);
            response.put("message", "device.lang is required");
            return response;
        }
        Map<?, ?> entries = (Map<?, ?>) read(file);
        Object data = entries.get(tag);
        if (data == null) data = entries.get(lang);
        if (data == null) data = entries.get("default");
        response.put("code", 0);
        response.put("message", "ok");
        response.put("data", data);
        return response;
    }

    /** WrapResponse whose body is MarketResponse<GetAppsUpdateResponse> as text. */
    static Object appsUpdate(Object request) throws IOException {
        Map<?, ?> latest = (Map<?, ?>) ((Map<?, ?>) read("market.json")).get("apps");
        List<Object> found = new ArrayList<>();
        for (Object app : (List<?>) ((Map<?, ?>) request).get("appLst")) {
            Object pName = ((Map<?, ?>) app).get("pName");
            if (latest.containsKey(pName)) {
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("pName", pName);
                info.put("verCode", latest.get(pName));
                found.add(info);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("appLst", found);
        Map<String, Object> market = new LinkedHashMap<>();
        market.put("errorCode", 0);
        market.put("errorMessage", "");
        market.put("data", data);
        return Map.of("body", Json.write(market));
    }

    static Object read(String file) throws IOException {
        return new Json(Files.readString(dataDir.resolve(file)).replace("${base}", base)).value();
    }

    static void suggest(HttpExchange ex) throws IOException {
        try (ex) {
            String query = ex.getRequestURI().getRawQuery();
            String text = "";
            for (String pair : query == null ? new String[0] : query.split("&")) {
                if (pair.startsWith("q=")) text = URLDecoder.decode(pair.substring(2), StandardCharsets.UTF_8);
            }
            List<Object> terms = new ArrayList<>();
            for (String line : Files.readAllLines(dataDir.resolve("suggest.txt"))) {
                if (terms.size() < 10 && !line.isBlank() && line.toLowerCase().startsWith(text.toLowerCase())) terms.add(line.trim());
            }
            byte[] out = Json.write(List.of(text, terms)).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/x-suggestions+json; charset=utf-8");
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(out); }
        }
    }

    static void file(HttpExchange ex) throws IOException {
        try (ex) {
            Path static_ = dataDir.resolve("static").normalize();
            Path f = dataDir.resolve(ex.getRequestURI().getPath().substring(1)).normalize();
            if (!f.startsWith(static_) || !Files.isRegularFile(f)) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            String name = f.getFileName().toString();
            ex.getResponseHeaders().set("Content-Type", name.endsWith(".png") ? "image/png" : name.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream");
            ex.sendResponseHeaders(200, Files.size(f));
            try (OutputStream os = ex.getResponseBody()) { Files.copy(f, os); }
        }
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
