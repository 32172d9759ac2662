package com.m3839.union.fcm;

/**
 * Filled in by the game before FcmController.init(); orientation is 0 for landscape, 1 for portrait.
 */
public class UnionFcmParam {
    public String gameId;
    public int orientation;
    /**
     * Stored here but not read by any code in this document.
     */
    public int mode;
    public String defaultPassword;
    public String contact;

    public String getGameId() {
        return gameId;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getMode() {
        return mode;
    }

    public String getDefaultPassword() {
        return defaultPassword;
    }

    public String getContact() {
        return contact;
    }
}
