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
 * Run (JDK 17+; stubs/pom.xml builds it with stubs/server into stubs/target/servers):
 *     java -cp stubs/target/servers AppBackend PORT [DATA_DIR]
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
        server.createContext("/v1/common/startup", ex -> Http.handle(ex, body -> byLocale(body, "startup.json")));
        server.createContext("/v1/lite/getAgreementInfo", ex -> Http.handle(ex, body -> byLocale(body, "agreement.json")));
        server.createContext("/v1/news/tabs", ex -> Http.handle(ex, body -> byLocale(body, "news_tabs.json")));
        server.createContext("/v2", ex -> Http.handle(ex, AppBackend::appsUpdate));
        server.createContext("/static/", AppBackend::file);
        server.createContext("/suggest", AppBackend::suggest);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.out.println("AppBackend listening on " + base + "/");
        System.out.flush();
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
            Http.send(ex, 200, "application/x-suggestions+json; charset=utf-8", Json.write(List.of(text, terms)));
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

}
