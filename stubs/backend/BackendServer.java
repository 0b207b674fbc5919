// Stand-in for the app's backend (https://api.example/yuanlai/), which can't be had: a small HTTP server
// on loopback with in-memory state, answering each call of ApiService the way its screens read it.
package backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class BackendServer {
    public static final int PORT = 8082;
    private static BackendServer running;

    public interface Route {
        Object answer(Request request);
    }

    /** One call: its JSON parameters and the user whose session token came with it. */
    public static class Request {
        public final Map<String, Object> params;
        public final State.User user;

        Request(Map<String, Object> params, State.User user) {
            this.params = params;
            this.user = user;
        }

        public String str(String key) {
            Object value = params.get(key);
            if (value instanceof Double && (Double) value == Math.rint((Double) value)) {
                return String.valueOf(((Double) value).longValue());
            }
            return value == null ? "" : value.toString();
        }

        /** The userId sent, which must be the session's own. */
        public long ownUserId() {
            if ((long) num("userId") != user.id) {
                throw new IllegalArgumentException("userId 与登录用户不符");
            }
            return user.id;
        }

        public double num(String key) {
            String value = str(key);
            return value.isEmpty() ? 0 : Double.parseDouble(value);
        }
    }

    public final State state = new State();
    private final Map<String, Route> routes = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    private final Gson gson = new Gson();
    /** Paths whose requests carry no JSON (files), by path prefix. */
    final Map<String, HttpHandler> handlers = new LinkedHashMap<>();
    private HttpServer http;

    public BackendServer() {
        AccountApi.register(this);
        SkillApi.register(this);
        InterestApi.register(this);
        WalletApi.register(this);
        FileApi.register(this);
        ProfileApi.register(this);
        HomeApi.register(this);
        MyApi.register(this);
        SocialApi.register(this);
        BookingApi.register(this);
    }

    /** A call that needs a session: without a known token it answers "2005". */
    public void route(String name, Route route) {
        routes.put(name, route);
    }

    /** A call that anyone may make. */
    public void openRoute(String name, Route route) {
        routes.put(name, route);
        open.add(name);
    }

    public static Map<String, Object> ok(Object data) {
        Map<String, Object> answer = fail("0000", "success");
        answer.put("data", data);
        return answer;
    }

    public static Map<String, Object> fail(String code, String msg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("msg", msg);
        return answer;
    }

    /** Where this server is reached: its address and path, ending in "/". */
    public String address() {
        return "http://" + http.getAddress().getHostString() + ":" + http.getAddress().getPort() + "/yuanlai/";
    }

    /** Starts the server on loopback once for this process and gives the running one. */
    public static synchronized BackendServer start() throws IOException {
        if (running == null) {
            BackendServer server = new BackendServer();
            server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            server.http.createContext("/yuanlai/", server::handle);
            server.handlers.forEach(server.http::createContext);
            server.http.start();
            running = server;
            System.out.println("[backend] listening on http://127.0.0.1:" + PORT + "/yuanlai/");
        }
        return running;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/yuanlai/".length());
        Object answer;
        try {
            Map<String, Object> params = gson.fromJson(new InputStreamReader(exchange.getRequestBody(),
                    StandardCharsets.UTF_8), new TypeToken<Map<String, Object>>() { }.getType());
            State.User user = state.userByToken(exchange.getRequestHeaders().getFirst("token"));
            Route route = routes.get(name);
            if (route == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            if (user == null && !open.contains(name)) {
                answer = fail("2005", "登录已过期");
            } else {
                synchronized (state) {
                    answer = route.answer(new Request(params == null ? new HashMap<>() : params, user));
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer = fail("5000", String.valueOf(e.getMessage()));
        }
        byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
