/*
 * Stand-in for the self-update server (app.update3.UpdateManager.checkForUpdate; the code names
 * https://primary.example:2525 and https://secondary.example), which can't be had here. It answers
 * from its data folder:
 *   POST /update/query   {"packageName", "versionCode", ...} (UpdateHttpClient.buildRequestContent)
 *     -> when data/packages.json holds an entry for the package with a higher versionCode:
 *        {"title", "content", "versionCode", "policy", "url", "md5", "totlesize", "update_frequency"}
 *        (url serves the entry's file; md5 and totlesize are the file's, reckoned when asked)
 *     -> otherwise {"update_frequency": N}, no update.
 *   GET /update/files/NAME  -> the file data/NAME (Range "bytes=a-b" answered with 206, as
 *     OkDownload asks for parts).
 * data/packages.json: {"update_frequency": 24, "packages": [{"packageName", "versionCode",
 *   "file", "title", "content", "policy"}]}. policy 1 shows the update dialog, 2 only a
 *   notification, 4 and 5 download in the background.
 *
 * Run (JDK 17+; stubs/pom.xml builds it with stubs/server into stubs/target/servers):
 *     java -cp stubs/target/servers UpdateServer PORT [DATA_DIR] [HOST]
 *   PORT 0 takes a free port; the first line printed names the url. DATA_DIR defaults to
 *   stubs/update/data. It listens on 127.0.0.1 unless HOST is given.
 * Point the app at it with the UPDATESELF_UPDATEURL meta-data in AndroidManifest.xml:
 *   http://HOST:PORT/update/query
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UpdateServer {

    static Path dataDir;
    static String base;

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        dataDir = Path.of(args.length > 1 ? args[1] : "stubs/update/data");
        InetAddress host = args.length > 2 ? InetAddress.getByName(args[2]) : InetAddress.getLoopbackAddress();
        HttpServer server = HttpServer.create(new InetSocketAddress(host, port), 0);
        server.createContext("/update/query", ex -> Http.handle(ex, request -> answer((Map<?, ?>) request, ex)));
        server.createContext("/update/files/", UpdateServer::file);
        server.start();
        String shown = host.isAnyLocalAddress() ? "127.0.0.1" : host.getHostAddress();
        base = "http://" + shown + ":" + server.getAddress().getPort();
        System.out.println("UpdateServer listening on " + base + "/update/query");
        System.out.flush();
    }

    /** The newest package for the asked one, when it is newer than the asker's version. */
    static Map<String, Object> answer(Map<?, ?> request, HttpExchange ex) throws IOException {
        Map<?, ?> data = (Map<?, ?>) new Json(Files.readString(dataDir.resolve("packages.json"))).value();
        Map<String, Object> response = new LinkedHashMap<>();
        Object frequency = data.get("update_frequency");
        response.put("update_frequency", frequency != null ? frequency : 24L);
        String packageName = String.valueOf(request.get("packageName"));
        long installed = request.get("versionCode") instanceof Long l ? l : 0L;
        Map<?, ?> newest = null;
        for (Object entry : (List<?>) data.get("packages")) {
            Map<?, ?> p = (Map<?, ?>) entry;
            if (packageName.equals(p.get("packageName")) && (Long) p.get("versionCode") > installed
                    && (newest == null || (Long) p.get("versionCode") > (Long) newest.get("versionCode"))) {
                newest = p;
            }
        }
        if (newest == null) {
            return response;
        }
        Path file = dataDir.resolve((String) newest.get("file")).normalize();
        byte[] bytes = Files.readAllBytes(file);
        // The url names this server as the asker reached it.
        String host = ex.getRequestHeaders().getFirst("Host");
        String url = (host != null ? "http://" + host : base) + "/update/files/" + file.getFileName();
        response.put("title", newest.get("title"));
        response.put("content", newest.get("content"));
        response.put("versionCode", newest.get("versionCode"));
        response.put("policy", newest.get("policy") != null ? newest.get("policy") : 1L);
        response.put("url", url);
        response.put("md5", md5(bytes));
        response.put("totlesize", (long) bytes.length);
        return response;
    }

    static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) sb.append(String.format("%02x", b & 255));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");

    static void file(HttpExchange ex) throws IOException {
        try (ex) {
            Path f = dataDir.resolve(ex.getRequestURI().getPath().substring("/update/files/".length())).normalize();
            if (!f.startsWith(dataDir.normalize()) || !Files.isRegularFile(f)) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            long size = Files.size(f);
            long from = 0, to = size - 1;
            int status = 200;
            String range = ex.getRequestHeaders().getFirst("Range");
            Matcher m = range != null ? RANGE.matcher(range) : null;
            if (m != null && m.matches()) {
                from = Long.parseLong(m.group(1));
                if (!m.group(2).isEmpty()) to = Math.min(to, Long.parseLong(m.group(2)));
                status = 206;
                ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + size);
            }
            ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            ex.getResponseHeaders().set("Accept-Ranges", "bytes");
            long length = Math.max(0, to - from + 1);
            ex.sendResponseHeaders(status, length == 0 ? -1 : length);
            if (length == 0) return;
            try (InputStream in = Files.newInputStream(f); OutputStream os = ex.getResponseBody()) {
                in.skipNBytes(from);
                byte[] buffer = new byte[8192];
                long left = length;
                while (left > 0) {
                    int read = in.read(buffer, 0, (int) Math.min(buffer.length, left));
                    if (read < 0) break;
                    os.write(buffer, 0, read);
                    left -= read;
                }
            }
        }
    }

}
