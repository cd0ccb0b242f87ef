package com.zalnotro.model;

/**
 * Body of the token revocation call: the access token to revoke.
 */
public abstract class LogoutToken extends Resource {
    public abstract String getAccessToken();
}
