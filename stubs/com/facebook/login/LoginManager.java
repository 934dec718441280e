// Stand-in for the Facebook SDK, which can't be had here.
// There is no login screen here: a login answers from the current unexpired token, set only by a test.
package com.facebook.login;

import android.app.Activity;
import android.content.Context;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.LoginStatusCallback;

import java.util.Collection;

public class LoginManager {
    private static final LoginManager instance = new LoginManager();
    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return instance;
    }

    /**
     * Answers at once on the calling thread, unlike the SDK, which checks login status
     * asynchronously.
     */
    public void retrieveLoginStatus(Context context, LoginStatusCallback responseCallback) {
        AccessToken accessToken = currentToken();
        if (accessToken != null) {
            responseCallback.onCompleted(accessToken);
        } else {
            responseCallback.onFailure();
        }
    }

    /**
     * Ignores callbackManager and keeps only the latest callback for logins.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        AccessToken accessToken = currentToken();
        if (accessToken != null) {
            callback.onSuccess(new LoginResult(accessToken, permissions));
        } else {
            callback.onCancel();
        }
    }

    private static AccessToken currentToken() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        return accessToken != null && !accessToken.isExpired() ? accessToken : null;
    }
}
