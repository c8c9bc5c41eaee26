/*
 * Stand-in for the hospital group's server, which cannot be had here: a small HTTP server on
 * loopback that reads the JSON each request POSTs, dispatches on its "service" field and answers
 * from state it keeps in memory, seeded from stubs/data/seed.json. Each module's services are
 * registered by its own *Services class beside this one.
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class StandInServer {

    /** Answers one service: returns the object to send back as JSON. */
    public interface Handler {
        Object handle(JsonObject body, StandInServer server);
    }

    public static final int DEFAULT_PORT = 8090;

    private final Map<String, Handler> handlers = new HashMap<>();
    /** In-memory state, by name; handlers keep what they are sent here. */
    public final Map<String, Object> state = new HashMap<>();
    /** The seed data, by section. */
    public final JsonObject seed;
    /** The token header of the request being answered, null when it has none. */
    public String token;
    /** Every request body received, in order. */
    public final List<JsonObject> received = new ArrayList<>();
    private HttpServer http;

    public StandInServer() {
        InputStream in = StandInServer.class.getResourceAsStream("/seed.json");
        seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        BaseServices.register(this);
        StartServices.register(this);
        AccountServices.register(this);
        AddrServices.register(this);
        NurseServices.register(this);
        PayServices.register(this);
        ConsultServices.register(this);
        DrugServices.register(this);
        HosServices.register(this);
    }

    public void on(String service, Handler handler) {
        handlers.put(service, handler);
    }

    /** Starts listening on loopback; port 0 takes a free one. */
    public StandInServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newSingleThreadExecutor());
        http.start();
        return this;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        stop(0);
    }

    /** Stops, waiting up to the given seconds for the answers under way. */
    public void stop(int seconds) {
        http.stop(seconds);
    }

    private void serve(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) buf.write(chunk, 0, n);
        String text = new String(buf.toByteArray(), StandardCharsets.UTF_8);
        JsonObject body = text.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        Object answer;
        int status = 200;
        synchronized (this) {
            received.add(body);
            token = exchange.getRequestHeaders().getFirst("token");
            JsonElement service = body.get("service");
            Handler handler = service == null || service.isJsonNull() ? null : handlers.get(service.getAsString());
            if (handler == null) {
                status = 404;
                answer = "no such service: " + service;
            } else {
                try {
                    answer = handler.handle(body, this);
                } catch (RuntimeException e) {
                    status = 500;
                    answer = "server error: " + e;
                }
            }
        }
        byte[] out = (answer instanceof String ? (String) answer : new Gson().toJson(answer)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer().start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("stand-in server at " + server.baseUrl());
    }
}
