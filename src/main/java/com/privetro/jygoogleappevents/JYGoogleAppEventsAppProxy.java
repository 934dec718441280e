/*
 * Runs once when the Application is created, as a Weex app hook. It first logs a SHA digest of
 * each signing certificate in Base64, then turns on Facebook SDK debug and logging behaviours and
 * activates App Events.
 */
package com.privetro.jygoogleappevents;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsLogger;

import io.dcloud.weex.AppHookProxy;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class JYGoogleAppEventsAppProxy implements AppHookProxy {

    private static final String Tag = "JY-GoogleAppEvents";

    @Override
    public void onCreate(Application context) {
        Log.d(Tag, "初始化");
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            // Each signing certificate gets its own digest; the Base64 text is written at error
            // level under the "tyl" tag so it stands out in logcat.
            for (Signature signature : info.signatures) {
                MessageDigest md = null;
                try {
                    md = MessageDigest.getInstance("SHA");
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                    Log.d(Tag, "初始化2333");
                }
                // A fresh MessageDigest per signature keeps the digests from mixing, and digest()
                // returns the hash of only this certificate's bytes.
                md.update(signature.toByteArray());
                Log.e("tyl", "KeyHash=" + Base64.encodeToString(md.digest(), Base64.DEFAULT));
                Log.d(Tag, "初始化223344");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Log.d(Tag, "初始化122");
        }

        //开启开发者模式
        FacebookSdk.setIsDebugEnabled(true);
        //开启app事件记录
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        //开启开发者错误记录
        FacebookSdk.addLoggingBehavior(LoggingBehavior.DEVELOPER_ERRORS);
        //启动应用，自动在Facebook平台记录install（安装）和open（启动）事件
        AppEventsLogger.activateApp(context);
        //自动记录IAP（内购）事件
        FacebookSdk.setAutoLogAppEventsEnabled(true);
    }
}
