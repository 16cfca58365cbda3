// Stand-in for the app's own ad server: the two endpoints of Apiservices, served on this machine
// for the tests and the start command. The apps it advertises are in stubs/server/apps.json.
package adserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public class AdServer {
    /** The port of ApiClient.BASE_URL's default. */
    public static final int PORT = 8765;
    public static final Path APPS = Paths.get("stubs/server/apps.json");

    private final HttpServer server;
    private final JsonArray apps;
    private final Map<String, Integer> hits = new ConcurrentHashMap<>();

    public AdServer(int port, Path appsFile) throws IOException {
        apps = JsonParser.parseString(new String(Files.readAllBytes(appsFile), StandardCharsets.UTF_8)).getAsJsonArray();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/Application/getAdsSettings", exchange -> answer(exchange, this::adsSettings));
        server.createContext("/AP/incrementAppClick", exchange -> answer(exchange, this::incrementAppClick));
        server.start();
    }

    /** The apps to advertise in the asking app (every app but itself), and the asking app's own id. */
    private JsonObject adsSettings(JsonObject request) {
        String asking = request.has("package_name") ? request.get("package_name").getAsString() : "";
        JsonObject data = new JsonObject();
        JsonArray list = new JsonArray();
        for (JsonElement element : apps) {
            JsonObject app = element.getAsJsonObject();
            if (app.get("package").getAsString().equals(asking)) {
                data.add("app_id", app.get("id"));
            } else {
                list.add(app);
            }
        }
        data.add("app_list", list);
        return status(true, "data", data);
    }

    /** Counts a tap on the ad of the app request_id. */
    private JsonObject incrementAppClick(JsonObject request) {
        if (!request.has("request_id")) {
            return status(false, "message", null);
        }
        JsonObject data = new JsonObject();
        data.addProperty("hits", hits.merge(request.get("request_id").getAsString(), 1, Integer::sum));
        return status(true, "data", data);
    }

    private static JsonObject status(boolean status, String name, JsonElement value) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.add(name, value);
        return answer;
    }

    private static void answer(HttpExchange exchange, Function<JsonObject, JsonObject> endpoint) throws IOException {
        JsonElement request = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
        byte[] body = endpoint.apply(request.isJsonObject() ? request.getAsJsonObject() : new JsonObject())
                .toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** How many taps the server has counted for the app with this id. */
    public int hits(String appId) {
        return hits.getOrDefault(appId, 0);
    }

    public void stop() {
        server.stop(0);
    }
}
