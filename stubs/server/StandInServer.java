// Stand-in for the app's own API server, which can't be had here: it speaks the app's protocol over
// HTTP (POST <base>api/<method name>, JSON body {data:{...}, client, ...}, reply {code, msg, data})
// and works on an in-memory store seeded from seed.json. Also serves the files the app fetches.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StandInServer {

    /** One API method: returns the reply's data, or throws a Refusal. */
    public interface Handler {
        Object handle(Call call);
    }

    /** A refused call: the reply carries this code and msg. */
    public static class Refusal extends RuntimeException {
        public final int code;

        public Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public final Store store;
    private final Map<String, Handler> handlers = new HashMap<>();
    private final HttpServer http;

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        store = new Store("http://localhost:" + http.getAddress().getPort() + "/");
        http.createContext("/api/", this::api);
        http.createContext("/files/", exchange -> Files.serve(this, exchange));
        http.createContext("/", exchange -> Files.upload(this, exchange));
        http.setExecutor(Executors.newCachedThreadPool());
        Api.registerAll(this);
    }

    /** Starts a server on the port (0 = a free one). */
    public static StandInServer start(int port) throws IOException {
        StandInServer server = new StandInServer(port);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    public String baseUrl() {
        return store.base;
    }

    /** The app's MAIN_API_URL for this server. */
    public String apiUrl() {
        return store.base + "api/";
    }

    /**
     * Method names are matched as the app writes them (a leading slash stays); a trailing space
     * never reaches the server, since the HTTP client trims the address.
     */
    public void on(String method, Handler handler) {
        handlers.put(method.trim(), handler);
    }

    private void api(HttpExchange exchange) throws IOException {
        String method = URLDecoder.decode(exchange.getRequestURI().getRawPath(), "UTF-8").substring("/api/".length());
        JsonObject reply = new JsonObject();
        try {
            JsonObject body = JsonParser.parseString(read(exchange.getRequestBody())).getAsJsonObject();
            Handler handler = handlers.get(method);
            if (handler == null) {
                throw new Refusal(404, "接口不存在: " + method);
            }
            Object data;
            synchronized (store) {
                data = handler.handle(new Call(this, method, body));
            }
            reply.addProperty("code", 200);
            reply.addProperty("msg", "成功");
            if (data != null) {
                reply.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
            }
        } catch (Refusal refusal) {
            reply.addProperty("code", refusal.code);
            reply.addProperty("msg", refusal.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply.addProperty("code", 500);
            reply.addProperty("msg", "服务器错误: " + e);
        }
        send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Starts the stand-in on the given port (default 8080) until the process ends. */
    public static void main(String[] args) throws IOException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in server at " + server.apiUrl());
    }
}
