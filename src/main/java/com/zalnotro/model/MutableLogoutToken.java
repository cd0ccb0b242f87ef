package com.zalnotro.model;

/**
 * A mutable logout token whose chained setters return the same instance; build() also returns it,
 * so later setters still change the built token.
 */
public class MutableLogoutToken extends LogoutToken {
    String id;
    String accessToken;

    public static MutableLogoutToken builder() { return new MutableLogoutToken(); }
    public MutableLogoutToken setAccessToken(String accessToken) { this.accessToken = accessToken; return this; }
    public MutableLogoutToken setId(String id) { this.id = id; return this; }
    public MutableLogoutToken build() { return this; }

    @Override public String getId() { return id; }
    @Override public String getAccessToken() { return accessToken; }
}
