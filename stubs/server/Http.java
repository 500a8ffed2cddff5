/*
 * The HTTP replies that the server stand-ins (stubs/backend, stubs/weather, stubs/update; built
 * with them by stubs/pom.xml) share: a POST of JSON answered with JSON, and a reply of text.
 */
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

final class Http {

    interface Answer { Object answer(Object request) throws IOException; }

    /** The answer to the request body as JSON; 405 unless POST, 400 (plain) when the answer fails. */
    static void handle(HttpExchange ex, Answer answer) throws IOException {
        try (ex) {
            if (!ex.getRequestMethod().equals("POST")) {
                ex.sendResponseHeaders(405, -1);
                return;
            }
            String out;
            try {
                out = Json.write(answer.answer(new Json(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).value()));
            } catch (RuntimeException e) {
                send(ex, 400, null, "bad request: " + e);
                return;
            }
            send(ex, 200, "application/json; charset=utf-8", out);
        }
    }

    /** Replies text with the status and (unless null) the Content-Type. */
    static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] out = text.getBytes(StandardCharsets.UTF_8);
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }
}
