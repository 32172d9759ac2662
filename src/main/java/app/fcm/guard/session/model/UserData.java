/*
 * Builds a user from a reply object with optString and optInt, so a missing field becomes an empty
 * string or 0 instead of throwing.
 */
package app.fcm.guard.session.model;

import org.json.JSONObject;

/**
 * The logged-in user as the server sends it.
 */
public class UserData {
    public String userId;
    public String userName;
    public String token;
    public int status;

    public static UserData from(JSONObject json) {
        UserData user = new UserData();
        user.userId = json.optString("userId");
        user.userName = json.optString("userName");
        user.token = json.optString("token");
        user.status = json.optInt("status");
        return user;
    }
}
