/*
 * Holds the access token and the refresh token as two Strings, both null until set. Nothing here
 * checks their format or expiry.
 */
package com.xd618.assistant.bean;

/**
 * Tokens issued by login and by the token refresh.
 */
public class SessionBean {

    private String token;
    private String refresh_token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }
}
