// Replacement for the app's own server (it cannot be had here), on the JDK's HttpServer.
// POST /api/config/get answers the config of the form's appKey from config.json beside this file,
// read at each request (an unknown appKey answers code 1). POST /api/account/login/wx is a plain
// sign-in stand-in: it makes a member from the code (a blank code answers code 1).
// Run alone: mvn compile exec:java -Dexec.mainClass=server.MemberServer [-Dexec.args="port file"]
package server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class MemberServer {
    public static final int PORT = 8731;
    public static final String DATA = "stubs/server/config.json";
    private static final Gson GSON = new Gson();
    private static final Type CONFIGS = new TypeToken<Map<String, Map<String, String>>>() {}.getType();

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : PORT, new File(args.length > 1 ? args[1] : DATA));
        System.out.println("MemberServer on http://localhost:" + (args.length > 0 ? args[0] : PORT) + "/");
    }

    public static HttpServer start(int port, final File data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                String answer;
                int status = 200;
                try {
                    answer = answer(exchange.getRequestURI().getPath(), form(body), data);
                    if (answer == null) {
                        status = 404;
                        answer = "";
                    }
                } catch (Exception e) {
                    status = 500;
                    answer = String.valueOf(e);
                }
                byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(status, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
        });
        server.start();
        return server;
    }

    private static String answer(String path, Map<String, String> form, File data) throws IOException {
        if (path.equals("/api/config/get")) {
            Map<String, Map<String, String>> configs =
                    GSON.fromJson(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8), CONFIGS);
            Map<String, String> config = configs.get(form.get("appKey"));
            return config == null ? result(1, "unknown appKey", null) : result(0, "ok", GSON.toJson(config));
        }
        if (path.equals("/api/account/login/wx")) {
            String code = form.get("code");
            if (code == null || code.trim().isEmpty()) {
                return result(1, "blank code", null);
            }
            Map<String, Object> member = new LinkedHashMap<>();
            member.put("login", "wx_" + code);
            member.put("alias", "微信用户" + code);
            member.put("gender", 0);
            member.put("vip", 0);
            member.put("token", UUID.nameUUIDFromBytes((form.get("appKey") + code).getBytes(StandardCharsets.UTF_8)).toString());
            return result(0, "ok", GSON.toJson(member));
        }
        return null;
    }

    private static String result(int code, String msg, String data) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("code", code);
        result.put("msg", msg);
        result.put("data", data);
        return GSON.toJson(result);
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }
}
