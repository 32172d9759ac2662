package app.fcm.page;

/**
 * What the heartbeat request sends.
 */
public class SdkConfig {
    public final String gameId;
    public final String token;

    /**
     * Both values are sent as query parameters of each heartbeat request.
     */
    public SdkConfig(String gameId, String token) {
        this.gameId = gameId;
        this.token = token;
    }
}
