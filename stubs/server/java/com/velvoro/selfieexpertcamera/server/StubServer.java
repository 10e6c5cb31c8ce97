/*
 * Stand-in for the app's backend server, written from the app's calls (Splash_Screen, BonusTask,
 * api.ApiInterface). A small working HTTP server on 127.0.0.1 that answers from its data file
 * (stubs/server/data.json) and keeps per-user state in memory: a login registers a new user name
 * (who gets copies of the data file's newUser template: points, tasks, group and history lists)
 * or checks a known user's password. It does not check the "precise" header.
 *
 * Endpoints (POST bodies are application/x-www-form-urlencoded; replies are JSON):
 *   POST /api/adConfig                     -> data.adConfig
 *   GET  /api/notifications                -> data.notifications {"ex", "notificationlists"}
 *   POST /api/login username, password     -> {"success": true, "userId", "token", "referralCode"}
 *                                             | {"success": false, "message"}
 *   POST /api/taskList uid, alterkey       -> {"appSize", "taskList": [...]}
 *   POST /api/wallet uid                   -> {"points"}
 *   POST /api/groupList uid                -> {"groupList": [...]}
 *   POST /api/historyList uid              -> {"historyList": [...]}
 * An unknown uid gets 401 {"message"}, an unknown path 404 {"message"}.
 */
package com.velvoro.selfieexpertcamera.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class StubServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer server;
    private final JsonObject data;
    private final Map<String, JsonObject> usersByName = new HashMap<>();
    private final Map<String, JsonObject> usersById = new HashMap<>();
    private final Map<String, Map<String, String>> lastRequests = new HashMap<>();

    private StubServer(HttpServer server, JsonObject data) {
        this.server = server;
        this.data = data;
    }

    /** Starts serving dataFile on 127.0.0.1:port (0 picks a free port). */
    public static StubServer start(int port, Path dataFile) throws IOException {
        JsonObject data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        StubServer stub = new StubServer(http, data);
        http.createContext("/", stub::handle);
        http.start();
        return stub;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The live data object; changes (e.g. notifications.ex = "01") apply to the next replies. */
    public synchronized JsonObject data() {
        return data;
    }

    /** The form fields of the last request to path (e.g. "/api/taskList"), plus its "precise" header if sent. */
    public synchronized Map<String, String> lastRequest(String path) {
        return lastRequests.get(path);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        int status = 200;
        JsonElement reply;
        synchronized (this) {
            Map<String, String> seen = new HashMap<>(form);
            String precise = exchange.getRequestHeaders().getFirst("precise");
            if (precise != null) {
                seen.put("precise", precise);
            }
            lastRequests.put(path, seen);
            JsonObject user = usersById.get(form.get("uid"));
            switch (path) {
                case "/api/adConfig":
                    reply = data.get("adConfig");
                    break;
                case "/api/notifications":
                    reply = data.get("notifications");
                    break;
                case "/api/login":
                    reply = login(form.get("username"), form.get("password"));
                    break;
                case "/api/taskList":
                case "/api/wallet":
                case "/api/groupList":
                case "/api/historyList":
                    if (user == null) {
                        status = 401;
                        reply = message("Unknown user");
                    } else {
                        reply = userReply(path, user);
                    }
                    break;
                default:
                    status = 404;
                    reply = message("Unknown path " + path);
            }
        }
        byte[] body = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject userReply(String path, JsonObject user) {
        JsonObject reply = new JsonObject();
        switch (path) {
            case "/api/taskList":
                reply.add("appSize", data.get("appSize"));
                reply.add("taskList", user.get("taskList"));
                break;
            case "/api/wallet":
                reply.add("points", user.get("points"));
                break;
            case "/api/groupList":
                reply.add("groupList", user.get("groupList"));
                break;
            default:
                reply.add("historyList", user.get("historyList"));
        }
        return reply;
    }

    private JsonObject login(String name, String password) {
        if (name == null || name.isEmpty() || password == null || password.isEmpty()) {
            return failure("Username and password are required");
        }
        JsonObject user = usersByName.get(name);
        if (user == null) {
            user = data.getAsJsonObject("newUser").deepCopy();
            String id = String.valueOf(usersById.size() + 1);
            user.addProperty("userId", id);
            user.addProperty("password", password);
            user.addProperty("token", UUID.randomUUID().toString());
            user.addProperty("referralCode", "REF" + (1000 + usersById.size() + 1));
            usersByName.put(name, user);
            usersById.put(id, user);
        } else if (!user.get("password").getAsString().equals(password)) {
            return failure("Wrong password");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.add("userId", user.get("userId"));
        reply.add("token", user.get("token"));
        reply.add("referralCode", user.get("referralCode"));
        return reply;
    }

    private static JsonObject failure(String text) {
        JsonObject reply = message(text);
        reply.addProperty("success", false);
        return reply;
    }

    private static JsonObject message(String text) {
        JsonObject reply = new JsonObject();
        reply.addProperty("message", text);
        return reply;
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    /** Serves stubs/server/data.json on port 8080 (or args[0]) until the process is stopped. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer stub = start(port, Paths.get("stubs/server/data.json"));
        System.out.println("Stub server on http://127.0.0.1:" + stub.port() + "/");
        Thread.currentThread().join();
    }
}
