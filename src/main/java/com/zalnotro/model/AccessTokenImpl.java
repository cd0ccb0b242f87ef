/*
 * Mutable AccessToken whose build() copies the current fields into a new instance, so later setter
 * calls on the builder leave the built token unchanged. newBuilder starts with empty fields, and
 * builderFrom and the copy constructor copy any AccessToken field by field. The same fields carry
 * both the token response (token, type, expiry) and the login request (grant type, email,
 * password).
 */
package com.zalnotro.model;

/**
 * Mutable AccessToken. The setters chain, so it is also its own builder.
 */
public class AccessTokenImpl extends AccessToken {
    String id;
    String accessToken;
    String provider;
    String tokenType;
    /**
     * Defaults to 0 when never set, because it is a primitive int; every String field defaults to
     * null.
     */
    int expiresIn;
    String grantType;
    String applicationName;
    String email;
    String password;

    public AccessTokenImpl() {
    }

    /**
     * Reads through the getters, so any AccessToken subclass can be copied, not only this one.
     */
    public AccessTokenImpl(AccessToken from) {
        id = from.getId();
        accessToken = from.getAccessToken();
        provider = from.getProvider();
        tokenType = from.getTokenType();
        expiresIn = from.getExpiresIn();
        grantType = from.getGrantType();
        applicationName = from.getApplicationName();
        email = from.getEmail();
        password = from.getPassword();
    }

    public static AccessTokenImpl newBuilder() { return new AccessTokenImpl(); }
    public static AccessTokenImpl builderFrom(AccessToken from) { return new AccessTokenImpl(from); }
    /**
     * Each call returns a separate copy, so one builder can be changed and built again without
     * affecting tokens built earlier.
     */
    public AccessToken build() { return new AccessTokenImpl(this); }

    public AccessTokenImpl setId(String id) { this.id = id; return this; }
    public AccessTokenImpl setAccessToken(String accessToken) { this.accessToken = accessToken; return this; }
    public AccessTokenImpl setProvider(String provider) { this.provider = provider; return this; }
    public AccessTokenImpl setTokenType(String tokenType) { this.tokenType = tokenType; return this; }
    public AccessTokenImpl setExpiresIn(int expiresIn) { this.expiresIn = expiresIn; return this; }
    public AccessTokenImpl setGrantType(String grantType) { this.grantType = grantType; return this; }
    public AccessTokenImpl setApplicationName(String applicationName) { this.applicationName = applicationName; return this; }
    public AccessTokenImpl setEmail(String email) { this.email = email; return this; }
    public AccessTokenImpl setPassword(String password) { this.password = password; return this; }

    @Override public String getId() { return id; }
    @Override public String getAccessToken() { return accessToken; }
    @Override public String getProvider() { return provider; }
    @Override public String getTokenType() { return tokenType; }
    @Override public int getExpiresIn() { return expiresIn; }
    @Override public String getGrantType() { return grantType; }
    @Override public String getApplicationName() { return applicationName; }
    @Override public String getEmail() { return email; }
    @Override public String getPassword() { return password; }
}
