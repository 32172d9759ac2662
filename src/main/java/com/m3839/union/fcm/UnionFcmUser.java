/*
 * Immutable value with userId, userName, token and status set once in the constructor. It has no
 * logic; UserData holds the same four fields in mutable form on the SDK side.
 */
package com.m3839.union.fcm;

/**
 * The logged-in user as the game sees it.
 */
public class UnionFcmUser {
    private final String userId;
    private final String userName;
    private final String token;
    private final int status;

    public UnionFcmUser(String userId, String userName, String token, int status) {
        this.userId = userId;
        this.userName = userName;
        this.token = token;
        this.status = status;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }

    public int getStatus() {
        return status;
    }
}
