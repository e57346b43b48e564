package com.lorravik.dolphin.web.auth.dao;

import com.lorravik.dolphin.web.auth.LoginUser;

/**
 * Storage of user tokens, the session data kept per token, and the per-FSC user fields.
 */
public interface IAuthDao {

    /**
     * Stores and returns a new token for the user that expires tokenLifetimeMinute after now.
     */
    String mintToken(String userId, float tokenLifetimeMinute);

    /**
     * True only when the token belongs to the user and has not expired.
     */
    boolean verifyToken(String userId, String token, float tokenLifetimeMinute);

    /**
     * Moves the token's expiry to tokenLifetimeMinute after now.
     */
    void refreshToken(String userId, String token, float tokenLifetimeMinute);

    /**
     * Stores the session data of an unexpired token; false when there is no such token.
     */
    boolean saveSession(String userId, String token, String json);

    /**
     * Reads the session data of an unexpired token; unsuccessful when there is no such token.
     */
    SessionResult getSession(String userId, String token);

    void purgeExpiredSession();

    /**
     * Returns a new LoginUser holding only the fields read from the FSC's row, never null.
     */
    LoginUser getAdditionalUserData(String fscCode);

    class SessionResult {
        private final boolean success;
        private final String data;

        public SessionResult(boolean success, String data) {
            this.success = success;
            this.data = data;
        }

        public boolean isSuccess() {
            return success;
        }

        public String getData() {
            return data;
        }
    }
}
