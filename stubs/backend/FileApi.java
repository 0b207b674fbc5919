// Part of the backend stand-in (see BackendServer): file storage. POST /yuanlai/upload?name=<name> with the
// file's bytes as the body stores it under that name and answers {"name": name}; GET
// /yuanlai/files/<name> serves it back.
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

class FileApi {
    static final String FILES = "files/";

    static void register(BackendServer server) {
        State state = server.state;
        server.handlers.put("/yuanlai/upload", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            String name = query == null || !query.startsWith("name=") ? ""
                    : URLDecoder.decode(query.substring("name=".length()), "UTF-8");
            if (!"POST".equals(exchange.getRequestMethod()) || name.isEmpty()) {
                send(exchange, 400, new byte[0]);
                return;
            }
            byte[] body = read(exchange.getRequestBody());
            synchronized (state) {
                state.files.put(name, body);
            }
            send(exchange, 200, ("{\"name\":\"" + name.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}")
                    .getBytes(StandardCharsets.UTF_8));
        });
        server.handlers.put("/yuanlai/" + FILES, exchange -> {
            String name = exchange.getRequestURI().getPath().substring(("/yuanlai/" + FILES).length());
            byte[] file;
            synchronized (state) {
                file = state.files.get(name);
            }
            send(exchange, file == null ? 404 : 200, file == null ? new byte[0] : file);
        });
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
