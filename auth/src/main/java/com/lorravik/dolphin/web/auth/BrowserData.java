package com.lorravik.dolphin.web.auth;

/**
 * User data exchanged with the browser: user id and token identify the session, the rest
 * describes the user's FSC.
 */
public class BrowserData {

    private String userId;
    private String userToken;
    private String line;
    private String trade;
    private String agent;
    private String fscCode;
    private String country;

    /**
     * True when both user id and token are present and not empty.
     */
    public boolean isValid() {
        return userId != null && !userId.isEmpty() && userToken != null && !userToken.isEmpty();
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public String getTrade() {
        return trade;
    }

    public void setTrade(String trade) {
        this.trade = trade;
    }

    public String getAgent() {
        return agent;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public String getFscCode() {
        return fscCode;
    }

    public void setFscCode(String fscCode) {
        this.fscCode = fscCode;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
