/*
 * Stand-in for the maker's apps-manager service, which can't be had here: a small HTTP server on
 * 127.0.0.1 answering the two calls of ApiService from a JSON data file (apps-manager.json beside
 * this file), and serving a placeholder PNG for each app icon.
 *
 *   GET /ads?package=P      the ad and update settings of package P, 404 for an unknown package
 *   GET /apps?language=L    the apps listed for language L, else for the data's default language
 *   GET /icon/NAME.png      a solid square whose colour follows NAME
 *
 * Run: java apps.manager.server.AppsManagerServer PORT [DATA_FILE]
 */
package apps.manager.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public final class AppsManagerServer {
    public static final String DEFAULT_DATA = "stubs/apps/manager/server/apps-manager.json";

    private final JsonObject data;

    private AppsManagerServer(JsonObject data) {
        this.data = data;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), Paths.get(args.length > 1 ? args[1] : DEFAULT_DATA));
        System.out.println("apps-manager stand-in listening on 127.0.0.1:" + args[0]);
    }

    /** Starts the server on 127.0.0.1:port with the rows of dataFile; stop it with stop(0). */
    public static HttpServer start(int port, Path dataFile) throws IOException {
        JsonObject data;
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(reader, JsonObject.class);
        }
        AppsManagerServer handler = new AppsManagerServer(data);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/ads", handler::ads);
        server.createContext("/apps", handler::apps);
        server.createContext("/icon/", handler::icon);
        server.start();
        return server;
    }

    private void ads(HttpExchange exchange) throws IOException {
        String packageName = query(exchange).get("package");
        for (JsonElement row : data.getAsJsonArray("ads")) {
            JsonObject settings = row.getAsJsonObject().deepCopy();
            if (settings.remove("package").getAsString().equals(packageName)) {
                JsonObject answer = new JsonObject();
                answer.add("data", settings);
                send(exchange, 200, answer);
                return;
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("message", "no ad settings for package " + packageName);
        send(exchange, 404, answer);
    }

    private void apps(HttpExchange exchange) throws IOException {
        JsonObject byLanguage = data.getAsJsonObject("apps");
        String language = query(exchange).get("language");
        if (language == null || !byLanguage.has(language)) {
            language = data.get("defaultLanguage").getAsString();
        }
        String host = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        JsonArray rows = new JsonArray();
        for (JsonElement row : byLanguage.getAsJsonArray(language)) {
            JsonObject app = row.getAsJsonObject().deepCopy();
            app.addProperty("appIcon", host + app.get("appIcon").getAsString());
            rows.add(app);
        }
        JsonObject answer = new JsonObject();
        answer.add("data", rows);
        send(exchange, 200, answer);
    }

    private void icon(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/icon/".length());
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Color colour = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.6f, 0.85f);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, colour.getRGB());
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        reply(exchange, 200, png.toByteArray());
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, JsonObject body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        reply(exchange, status, body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
