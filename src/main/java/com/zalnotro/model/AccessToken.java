package com.zalnotro.model;

/**
 * OAuth token resource of type "access-tokens"; the same model carries the login credentials.
 */
public abstract class AccessToken extends Resource {
    public abstract String getAccessToken();
    public abstract String getProvider();
    public abstract String getTokenType();
    public abstract int getExpiresIn();
    public abstract String getGrantType();
    public abstract String getApplicationName();
    public abstract String getEmail();
    public abstract String getPassword();
}
