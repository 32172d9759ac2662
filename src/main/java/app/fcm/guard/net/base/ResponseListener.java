package app.fcm.guard.net.base;

/**
 * Receives a server reply on the main thread: the result of a code-1000 reply, or the error.
 */
public interface ResponseListener {
    /**
     * Gets the reply's result as text, or an empty string when the reply had no result.
     */
    void onSuccess(String body);

    /**
     * Code -1 means the reply could not be read as JSON.
     */
    void onError(int code, String msg);
}
