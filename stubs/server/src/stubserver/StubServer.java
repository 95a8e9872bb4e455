package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * A stand-in for the school's servers (central and school), for running and testing the app on this machine.
 * It keeps its data in memory, loaded at start from the seed files in stubs/server/seed (their top-level
 * arrays are joined), answers each endpoint (a POST of a JSON body to /Name) from that data and the request,
 * and serves the files under stubs/server/files. It listens on 127.0.0.1 only.
 */
public final class StubServer {

    /** One endpoint: the answer computed from the request. */
    public interface Route {
        JsonObject handle(Request request);
    }

    /** Thrown by a route whose request lacks a valid token: answered with HTTP 401. */
    public static final class Unauthorized extends RuntimeException {
    }

    /** A request: its JSON body and the user its Authorization header's token stands for. */
    public final class Request {
        public final JsonObject body;
        private final String authorization;

        Request(JsonObject body, String authorization) {
            this.body = body;
            this.authorization = authorization;
        }

        /** The logged-in user, from the header's token; throws Unauthorized without one. */
        public JsonObject user() {
            String token = authorization == null ? "" : authorization.replaceFirst("^Bearer ", "");
            if (!tokens.containsKey(token) && body.has("Token") && !body.get("Token").isJsonNull()) {
                token = body.get("Token").getAsString();
            }
            JsonObject user = tokens.get(token);
            if (user == null) throw new Unauthorized();
            return user;
        }

        public String string(String key) {
            return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : "";
        }

        public int integer(String key) {
            String value = string(key);
            return value.isEmpty() ? 0 : Integer.parseInt(value);
        }
    }

    public final JsonObject data = new JsonObject();
    private final File dir;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final HttpServer server;
    /** When the last request was answered (or the server made), in System.currentTimeMillis. */
    private volatile long lastAnswered = System.currentTimeMillis();

    public StubServer(int port) throws IOException {
        dir = new File(System.getProperty("stub.dir", "stubs/server"));
        File[] seeds = new File(dir, "seed").listFiles((d, name) -> name.endsWith(".json"));
        for (File seed : seeds) {
            JsonObject part = JsonParser.parseString(new String(Files.readAllBytes(seed.toPath()),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : part.entrySet()) {
                if (data.has(entry.getKey())) data.getAsJsonArray(entry.getKey()).addAll(entry.getValue().getAsJsonArray());
                else data.add(entry.getKey(), entry.getValue());
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        // Each area's endpoints
        LoginRoutes.register(this);
        NotificationRoutes.register(this);
        HomeworkNoticeRoutes.register(this);
        ReportRoutes.register(this);
        FeeVideoBusRoutes.register(this);
        ClassRoutes.register(this);
    }

    /** Puts route in place of the endpoint's own, and returns the one it replaced. */
    public Route route(String name, Route route) {
        return routes.put(name, route);
    }

    public StubServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** How long no request has been answered, in milliseconds. */
    public long quietFor() {
        return System.currentTimeMillis() - lastAnswered;
    }

    /** The server's address, ending with "/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The seed user with these credentials, or null. */
    public JsonObject findUser(String username, String password) {
        for (JsonObject user : each(data.getAsJsonArray("Users"))) {
            if (user.get("Username").getAsString().equalsIgnoreCase(username)
                    && user.get("Password").getAsString().equals(password)) return user;
        }
        return null;
    }

    /** A new token that stands for user in later requests. */
    public String issueToken(JsonObject user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user);
        return token;
    }

    /** The objects of an array, for a for-each loop. */
    public static Iterable<JsonObject> each(JsonArray array) {
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        if (array != null) for (JsonElement element : array) list.add(element.getAsJsonObject());
        return list;
    }

    /** The page of items that the request's ChunkStart and ChunkSize select; all items when it sends none. */
    public static JsonArray page(JsonArray items, Request request) {
        if (!request.body.has("ChunkSize")) return items;
        int start = request.integer("ChunkStart");
        int end = Math.min(items.size(), start + request.integer("ChunkSize"));
        JsonArray page = new JsonArray();
        for (int i = start; i < end; i++) page.add(items.get(i));
        return page;
    }

    public static JsonObject status(String status, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("Status", status);
        answer.addProperty("Message", message);
        return answer;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(1);
        int code = 200;
        byte[] bytes;
        String type = "application/json";
        if (exchange.getRequestMethod().equals("GET")) {
            File file = new File(new File(dir, "files"), name).getCanonicalFile();
            if (file.isFile() && file.getPath().startsWith(new File(dir, "files").getCanonicalPath())) {
                bytes = Files.readAllBytes(file.toPath());
                type = Files.probeContentType(file.toPath());
            } else {
                code = 404;
                bytes = new byte[0];
            }
        } else {
            Route route = routes.get(name);
            JsonElement body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
            JsonObject answer;
            try {
                answer = route == null ? null
                        : route.handle(new Request(body.isJsonObject() ? body.getAsJsonObject() : new JsonObject(),
                        exchange.getRequestHeaders().getFirst("Authorization")));
            } catch (Unauthorized e) {
                code = 401;
                answer = status("Fail", "Unauthorized");
            }
            if (answer == null) {
                code = 404;
                answer = status("Fail", "No endpoint " + name);
            }
            bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        lastAnswered = System.currentTimeMillis();
    }

    /** Starts the server on 127.0.0.1 at the port of -Dstub.port (default 8080) until the process is ended. */
    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(Integer.getInteger("stub.port", 8080)).start();
        System.out.println("Stand-in school server at " + server.url());
    }
}
