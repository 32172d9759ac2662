package com.m3839.union.fcm;

/**
 * What the game hears of a login: code 1000 on success, otherwise an error code and its message.
 */
public interface UnionFcmListener {
    /**
     * Success also arrives here, as code 1000.
     */
    void onFcm(int code, String message);
}
