// Stand-in for the Facebook SDK, which can't be had here.
package com.facebook.login;

import com.facebook.AccessToken;

import java.util.Collection;

/**
 * Unlike the SDK class, this has no getAccessToken; only toString reads its fields.
 */
public class LoginResult {
    private final AccessToken accessToken;
    private final Collection<String> permissions;

    public LoginResult(AccessToken accessToken, Collection<String> permissions) {
        this.accessToken = accessToken;
        this.permissions = permissions;
    }

    @Override
    public String toString() {
        return "LoginResult{userId=" + accessToken.getUserId() + ", permissions=" + permissions + "}";
    }
}
