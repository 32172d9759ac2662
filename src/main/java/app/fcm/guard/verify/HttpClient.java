/*
 * Each call to send builds the URL on the caller's thread, fetches the body on a new thread and
 * posts the reply back through TimerHandler. deliver then routes code 1000 to onSuccess and
 * everything else to onError.
 */
package app.fcm.guard.verify;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import app.fcm.guard.net.base.ResponseListener;
import app.fcm.page.TimerHandler;

/**
 * The SDK's one HTTP helper: a GET off the main thread whose reply ({code, message, result}) is
 * delivered on the main thread.
 */
public class HttpClient {
    /**
     * The server's address, given by the game before init().
     */
    public static String baseUrl;

    /**
     * compareAndSet lets only one verify request be in flight; VerifyTask clears the flag in both
     * onSuccess and onError.
     */
    public static void request(String gameId, VerifyTask task) {
        // 已有验证请求时不再发送
        if (task.manager.verifying.compareAndSet(false, true)) {
            send("verify", task, "gameId", gameId);
        }
    }

    /**
     * query holds name and value pairs.
     */
    public static void send(String path, ResponseListener listener, String... query) {
        // String.valueOf turns a null baseUrl into "null" rather than passing null to Uri.parse.
        Uri.Builder builder = Uri.parse(String.valueOf(baseUrl)).buildUpon().appendEncodedPath(path);
        // query is read in pairs, so it must have an even length, for example "gameId", "g1".
        for (int i = 0; i < query.length; i += 2) {
            builder.appendQueryParameter(query[i], query[i + 1]);
        }
        String url = builder.toString();
        new Thread(() -> {
            String body = read(url);
            TimerHandler.handler.post(() -> deliver(body, listener));
        }).start();
    }

    static String read(String url) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new URL(url).openStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException | RuntimeException e) {
            // Any failure gives an empty body, which makes the JSON parse in deliver fail and
            // become onError(-1, ...).
            return "";
        }
    }

    static void deliver(String body, ResponseListener listener) {
        try {
            JSONObject reply = new JSONObject(body);
            if (reply.optInt("code") == 1000) {
                Object result = reply.opt("result");
                // The result may be an object or a plain value; toString passes either on, and a
                // missing result becomes "".
                listener.onSuccess(result == null ? "" : result.toString());
            } else {
                listener.onError(reply.optInt("code"), reply.optString("message"));
            }
        } catch (JSONException e) {
            listener.onError(-1, "网络异常，请检查网络");
        }
    }
}
