/*
 * Exposes JavaScript-callable Weex methods that log Facebook App Events, check or fetch the
 * Facebook login state, and open Facebook share dialogs. Each method acts only when the Weex
 * instance's context is an Activity; otherwise the call does nothing and no callback is invoked.
 * The event methods create an AppEventsLogger per call, and the parameter variants turn a JSON
 * string under "data" into a Bundle of strings. Login results go back to JS through
 * invokeAndKeepAlive with errorCode "0" for success and "1" otherwise, plus msg and, in some
 * cases, data. The callbackManager field links the two halves: the login callback registered in
 * jy_facebookIsLogin fires only when onActivityResult forwards an activity result to it.
 */
package com.privetro.jygoogleappevents;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.LoginStatusCallback;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.Map;

/**
 * Extends DestroyableModule so Weex calls destroy on teardown, which here has nothing to release.
 */
public class JYGoogleAppEvents extends WXSDKEngine.DestroyableModule {

    private static final String Tag = "JY-GoogleAppEvents";
    /**
     * There is one CallbackManager per module instance, so a LoginManager callback registered on
     * it only sees results that this module's onActivityResult passes in.
     */
    private final CallbackManager callbackManager = CallbackManager.Factory.create();

    @Override
    public void destroy() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the activity result to the CallbackManager that holds the login callback, then
        // lets the base module handle it too.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /******************
     *默认打点*
     ****************/

    /**
     * 自定义事件名
     */
    @JSMethod(uiThread = true)
    public void jy_customLog(JSONObject params, JSCallback callback) {
        // Every JS method repeats this guard; without an Activity context the call silently does
        // nothing. The callback argument is unused here, so nothing is reported back to JS.
        if (mWXSDKInstance.getContext() instanceof Activity) {
            AppEventsLogger logger = AppEventsLogger.newLogger(mWXSDKInstance.getContext());
            logger.logEvent(params.getString("eventName"));
        }
    }

    /**
     * 自定义事件名
     */
    @JSMethod(uiThread = true)
    public void jy_customLogWithParams(JSONObject params, JSCallback callback) {
        if (mWXSDKInstance.getContext() instanceof Activity) {
            AppEventsLogger logger = AppEventsLogger.newLogger(mWXSDKInstance.getContext());
            // The "data" entry is a JSON string rather than a nested object, so it is parsed here.
            // For example, data = {"level":3,"ok":true} becomes a Bundle with level = "3" and ok =
            // "true", because every value is stored through toString. Values must therefore be
            // non-null.
            JSONObject objectData = JSONObject.parseObject(params.getString("data"));
            Bundle dataBundle = new Bundle();
            for (Map.Entry<String, Object> stringObjectEntry : objectData.entrySet()) {
                dataBundle.putString(stringObjectEntry.getKey(), stringObjectEntry.getValue().toString());
            }
            // This overload attaches the Bundle as the event parameters, with no value to sum.
            logger.logEvent(params.getString("eventName"), dataBundle);
        }
    }

    /******************
     *标准打点*
     ****************/

    /**
     * 标准打点
     */
    @JSMethod(uiThread = true)
    public void jy_standardLog(JSONObject params, JSCallback callback) {
        if (mWXSDKInstance.getContext() instanceof Activity) {
            // Writes the event name to logcat before sending it, which only this variant does.
            Log.d(Tag, params.getString("eventName"));
            AppEventsLogger logger = AppEventsLogger.newLogger(mWXSDKInstance.getContext());
            logger.logEvent(params.getString("eventName"));
        }
    }

    /**
     * 标准打点
     */
    @JSMethod(uiThread = true)
    public void jy_standardLogWithSum(JSONObject params, JSCallback callback) {
        if (mWXSDKInstance.getContext() instanceof Activity) {
            AppEventsLogger logger = AppEventsLogger.newLogger(mWXSDKInstance.getContext());
            // valueToSum arrives as a string and is parsed to a float. For example, "9.99" gives
            // 9.99f, while a non-numeric string throws NumberFormatException before any event is
            // logged.
            logger.logEvent(params.getString("eventName"), Float.parseFloat(params.getString("valueToSum")));
        }
    }

    /**
     * 标准打点
     */
    @JSMethod(uiThread = true)
    public void jy_standardLogWithAll(JSONObject params, JSCallback callback) {
        if (mWXSDKInstance.getContext() instanceof Activity) {
            // Parses the data the same way as jy_customLogWithParams, but builds the Bundle before
            // the logger. Both the sum and the parameters then go into a single logEvent call.
            JSONObject objectData = JSONObject.parseObject(params.getString("data"));
            Bundle dataBundle = new Bundle();
            for (Map.Entry<String, Object> stringObjectEntry : objectData.entrySet()) {
                dataBundle.putString(stringObjectEntry.getKey(), stringObjectEntry.getValue().toString());
            }
            AppEventsLogger logger = AppEventsLogger.newLogger(mWXSDKInstance.getContext());
            logger.logEvent(params.getString("eventName"), Float.parseFloat(params.getString("valueToSum")), dataBundle);
        }
    }

    /**
     * 标准打点
     */
    @JSMethod(uiThread = true)
    public void jy_standardLogWithParams(JSONObject params, JSCallback callback) {
        // Has the same body as jy_customLogWithParams; the two differ only in the name JS calls.
        if (mWXSDKInstance.getContext() instanceof Activity) {
            AppEventsLogger logger = AppEventsLogger.newLogger(mWXSDKInstance.getContext());
            JSONObject objectData = JSONObject.parseObject(params.getString("data"));
            Bundle dataBundle = new Bundle();
            for (Map.Entry<String, Object> stringObjectEntry : objectData.entrySet()) {
                dataBundle.putString(stringObjectEntry.getKey(), stringObjectEntry.getValue().toString());
            }
            logger.logEvent(params.getString("eventName"), dataBundle);
        }
    }

    /******************
     *facebook SDK*
     ****************/

    /**
     * facebook SDK 登录
     */
    @JSMethod(uiThread = true)
    public void jy_facebookLogin(JSCallback callback) {
        if (mWXSDKInstance.getContext() instanceof Activity){
            // Asks LoginManager for an existing login status instead of starting a permission
            // login; each of the three outcomes below answers JS once.
            LoginManager.getInstance().retrieveLoginStatus(mWXSDKInstance.getContext(), new LoginStatusCallback() {
                @Override
                public void onCompleted(AccessToken accessToken) {
                    //accessToken不为null表示登录成功
                    Log.d(Tag, "成功登录");
                    Log.d(Tag, accessToken.getUserId());
                    // A successful result has the shape {errorCode:"0", msg, data:{token, userId,
                    // applicationId}}.
                    JSONObject resultData = new JSONObject();
                    resultData.put("errorCode", "0");
                    resultData.put("msg", "登录成功");
                    JSONObject infoJson = new JSONObject();
                    infoJson.put("token", accessToken.getToken());
                    infoJson.put("userId", accessToken.getUserId());
                    infoJson.put("applicationId", accessToken.getApplicationId());
                    resultData.put("data", infoJson);
                    // invokeAndKeepAlive keeps the JS callback alive after this call, so the same
                    // callback can be invoked again later.
                    callback.invokeAndKeepAlive(resultData);

                }

                @Override
                public void onFailure() {
                    //accessToken为null表示登录失败
                    Log.d(Tag, "登录失败");
                    JSONObject resultData = new JSONObject();
                    // A failure reports errorCode "1" with no data object.
                    resultData.put("errorCode", "1");
                    resultData.put("msg", "登录失败，请检查网络");
                    callback.invokeAndKeepAlive(resultData);
                }

                @Override
                public void onError(Exception e) {
                    //有错误
                    Log.d(Tag, "登录报错 = " + e.getLocalizedMessage());
                    JSONObject resultData = new JSONObject();
                    // An error also uses errorCode "1"; JS can tell it apart from onFailure only
                    // by msg and by the data object holding the exception messages.
                    resultData.put("errorCode", "1");
                    resultData.put("msg", "登录报错，请检查网络");
                    JSONObject infoJson = new JSONObject();
                    infoJson.put("localizedMessage", e.getLocalizedMessage());
                    infoJson.put("message", e.getMessage());
                    resultData.put("data", infoJson);
                    callback.invokeAndKeepAlive(resultData);

                }
            });
        }
    }

    /**
     * facebook SDK 是否登录
     */
    @JSMethod(uiThread = true)
    public void jy_facebookIsLogin(JSCallback callback) {
        if (mWXSDKInstance.getContext() instanceof Activity) {
            AccessToken accessToken = AccessToken.getCurrentAccessToken();
            // Logged in means a current token exists and has not expired, so an expired token
            // takes the else branch.
            boolean isLoggedIn = accessToken != null && !accessToken.isExpired();
            if (isLoggedIn) {
                Log.d(Tag, "jy_facebookIsLogin已登录");
                JSONObject resultData = new JSONObject();
                resultData.put("errorCode", "0");
                resultData.put("msg", "已登录");
                // JS is answered here, before the Graph request below runs, so the callback result
                // never depends on that request.
                callback.invokeAndKeepAlive(resultData);
                // The Graph "me" request runs asynchronously. When it completes, it starts a
                // read-permission login for public_profile, whose outcome goes only to the log.
                GraphRequest request = GraphRequest.newMeRequest(
                        accessToken,
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(org.json.JSONObject object, GraphResponse response) {
                                // The returned user object is only logged and is not sent to JS.
                                Log.d(Tag, "jy_facebookIsLogin已登录" + response.toString() + "===" + response.getJSONObject() + "====" + object);

                                // The login outcome is registered on the module's CallbackManager
                                // and is only logged.
                                LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                                    @Override
                                    public void onSuccess(LoginResult loginResult) {
                                        Log.d(Tag, "logInWithReadPermissions成功");
                                        Log.d(Tag, loginResult.toString());
                                    }

                                    @Override
                                    public void onCancel() {
                                        Log.d(Tag, "logInWithReadPermissions取消");
                                    }

                                    @Override
                                    public void onError(FacebookException e) {
                                        Log.d(Tag, "logInWithReadPermissions错误");
                                        Log.d(Tag, e.getLocalizedMessage());
                                    }
                                });
                                // The cast holds because of the outer Activity guard.
                                // registerCallback runs first so the callback is in place when the
                                // login result comes back through onActivityResult and
                                // callbackManager.
                                LoginManager.getInstance().logInWithReadPermissions((Activity) mWXSDKInstance.getContext(), Arrays.asList("public_profile"));

                            }
                        }
                );
                request.executeAsync();
            } else {
                // The not-logged-in branch reports back to JS with errorCode "1".
                Log.d(Tag, "未登录");
                JSONObject resultData = new JSONObject();
                resultData.put("errorCode", "1");
                resultData.put("msg", "暂未登录");
                callback.invokeAndKeepAlive(resultData);
            }
        }

    }

    /**
     * facebook SDK 分享url
     */
    @JSMethod(uiThread = true)
    public void jy_facebookShareUrl(JSONObject params, JSCallback callback) {
        if (mWXSDKInstance.getContext() instanceof Activity) {
            // Both shareUrl and sharePic are parsed into Uris for the link card. The callback is
            // unused, so JS learns nothing about the share outcome.
            ShareLinkContent content = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(params.getString("shareUrl")))
                    .setImageUrl(Uri.parse(params.getString("sharePic")))
                    .build();
            ShareDialog.show((Activity) mWXSDKInstance.getContext(), content);
        }
    }

    /**
     * facebook SDK 分享图片
     */
    @JSMethod(uiThread = true)
    public void jy_facebookSharePic(JSCallback callback) {
        if (mWXSDKInstance.getContext() instanceof Activity) {
            // Downloads the image on a background thread because Android throws
            // NetworkOnMainThreadException for network I/O on the main thread. The image address
            // is fixed in code, and the callback is unused.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    URL url = null;
                    try {
                        url = new URL("https://www.baidu.com/img/PCfb_5bf082d29588c07f842ccde3f97243ea.png");
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                    try {
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        conn.setDoInput(true);
                        conn.connect();
                        InputStream input = conn.getInputStream();
                        // BitmapFactory.decodeStream returns null when the bytes cannot be decoded
                        // as an image; that null goes straight into the SharePhoto builder.
                        Bitmap bmp = BitmapFactory.decodeStream(input);
                        input.close();
                        Log.d(Tag, "图片转换完毕");
                        SharePhoto photo = new SharePhoto.Builder()
                                .setBitmap(bmp)
                                .build();
                        SharePhotoContent content = new SharePhotoContent.Builder()
                                .addPhoto(photo)
                                .build();
                        ((Activity) mWXSDKInstance.getContext()).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ShareDialog.show((Activity) mWXSDKInstance.getContext(), content);
                            }
                        });

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }).start();


        }
    }

    /**
     * Only writes a log line; the Activity check has an empty body.
     */
    @JSMethod(uiThread = true)
    public void test() {
        Log.d(Tag, "测试方法");
        if (mWXSDKInstance.getContext() instanceof Activity) {
        }
    }

}
