package com.lorravik.dolphin.web.auth;

/**
 * Kind of a logged-in user; the code is what LoginUser stores as its user type.
 */
public enum UserType {
    Internal("I");

    private final String code;

    UserType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
