package fcmstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the SDK's server, which cannot be had here: an HTTP server on loopback that
 * computes the login-status, verify, token-login and heartbeat answers from the request and its
 * per-game table. Tokens it issues name their game; replies are {code, message, result}.
 */
public final class FcmServer {
    /** One game's row: the real-name status, the policy text and validity, the heartbeat. */
    public static final class Game {
        public int status;
        public String policy = "";
        public int validity;
        public int beforeStart;
        /** The notice card as JSON, or null. */
        public String card;
    }

    public final Map<String, Game> games = new ConcurrentHashMap<>();
    /** The paths asked for, in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final HttpServer server;

    public FcmServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        String path = exchange.getRequestURI().getPath().substring(1);
        requests.add(path);
        byte[] body;
        try {
            body = answer(path, query).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject answer(String path, Map<String, String> query) throws JSONException {
        String token = query.get("token");
        String gameId = token != null ? tokens.get(token) : query.get("gameId");
        Game game = gameId == null ? null : games.get(gameId);
        if (game == null) {
            return new JSONObject().put("code", token != null ? 1002 : 2001).put("message", token != null ? "登录凭证无效" : "游戏不存在");
        }
        JSONObject result;
        switch (path) {
            case "login/status":
                result = new JSONObject().put("status", game.status).put("content", issue(gameId))
                        .put("contentNet", game.policy).put("validity", game.validity);
                break;
            case "verify":
                result = user(gameId, issue(gameId), game);
                break;
            case "login/token":
                result = user(gameId, token, game);
                break;
            case "heartbeat":
                result = new JSONObject().put("beforeStart", game.beforeStart);
                if (game.card != null) {
                    result.put("card", new JSONObject(game.card));
                }
                break;
            default:
                return new JSONObject().put("code", 404).put("message", "no such path: " + path);
        }
        return new JSONObject().put("code", 1000).put("message", "ok").put("result", result);
    }

    private String issue(String gameId) {
        String token = gameId + "-t" + (tokens.size() + 1);
        tokens.put(token, gameId);
        return token;
    }

    private static JSONObject user(String gameId, String token, Game game) throws JSONException {
        String id = token.substring(token.lastIndexOf("-t") + 2);
        return new JSONObject().put("userId", gameId + "-u" + id).put("userName", "玩家" + id)
                .put("token", token).put("status", game.status);
    }
}
