// Stand-in for the Facebook SDK, which can't be had here.
// No token is current until a test's own call sets one: nothing here signs in.
package com.facebook;

import java.util.Date;

public class AccessToken {
    private static AccessToken currentAccessToken;
    private final String token;
    private final String applicationId;
    private final String userId;
    private final Date expirationTime;

    public AccessToken(String token, String applicationId, String userId, Date expirationTime) {
        this.token = token;
        this.applicationId = applicationId;
        this.userId = userId;
        this.expirationTime = expirationTime;
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }

    public boolean isExpired() {
        return !new Date().before(expirationTime);
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getApplicationId() {
        return applicationId;
    }
}
