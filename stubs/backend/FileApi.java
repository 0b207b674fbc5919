// Part of the backend stand-in (see BackendServer): uploaded files, kept in memory and served back.
//   POST /yuanlai/upload?name=<file name>, the file as the body: answers {"code":"0000","data":<url>}
//   GET  /yuanlai/files/<stored name>: the file (the url above)
package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

class FileApi {

    static void register(BackendServer server, HttpServer http) {
        State state = server.state;
        http.createContext("/yuanlai/upload", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            String name = query == null ? "" : URLDecoder.decode(query.replaceFirst("^name=", ""), "UTF-8");
            byte[] file = read(exchange.getRequestBody());
            String stored;
            synchronized (state) {
                stored = (state.files.size() + 1) + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
                state.files.put(stored, file);
            }
            String url = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/yuanlai/files/" + stored;
            send(exchange, 200, "application/json; charset=utf-8",
                    new Gson().toJson(BackendServer.ok(url)).getBytes(StandardCharsets.UTF_8));
        });
        http.createContext("/yuanlai/files/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring("/yuanlai/files/".length());
            byte[] file;
            synchronized (state) {
                file = state.files.get(name);
            }
            if (file == null) {
                send(exchange, 404, "text/plain", new byte[0]);
            } else {
                String type = URLConnection.guessContentTypeFromName(name);
                send(exchange, 200, type == null ? "application/octet-stream" : type, file);
            }
        });
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
