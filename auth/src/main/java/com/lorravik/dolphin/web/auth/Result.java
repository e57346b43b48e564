/*
 * Immutable outcome of a token check: a success flag, the LoginUser (null on each failure path in
 * TempAuth.verifyToken) and a message that is empty on success.
 */
package com.lorravik.dolphin.web.auth;

public class Result {
    private boolean success;
    private LoginUser userData;
    private String message;

    public Result(boolean success, LoginUser userData, String message) {
        this.success = success;
        this.userData = userData;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public LoginUser getUserData() {
        return userData;
    }

    public String getMessage() {
        return message;
    }
}
