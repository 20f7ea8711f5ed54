package com.brarizo.sejasaapp.model.v1;

import com.facebook.AccessToken;

/**
 * Credentials part of a provider login: the provider's token and its expiry.
 */
public class AuthHashCredentials {
    private String token;
    private String expires_at;
    private String expires;

    public AuthHashCredentials() {
    }

    public AuthHashCredentials(String token, String expires_at, String expires) {
        this.token = token;
        this.expires_at = expires_at;
        this.expires = expires;
    }

    /**
     * Takes the token and its expiry (in seconds since the epoch) from a Facebook access token.
     */
    public AuthHashCredentials(AccessToken accessToken) {
        this.token = accessToken.getToken();
        this.expires_at = String.valueOf(accessToken.getExpires().getTime() / 1000);
        this.expires = String.valueOf(true);
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getExpires_at() {
        return expires_at;
    }

    public void setExpires_at(String expires_at) {
        this.expires_at = expires_at;
    }

    public String getExpires() {
        return expires;
    }

    public void setExpires(String expires) {
        this.expires = expires;
    }
}
