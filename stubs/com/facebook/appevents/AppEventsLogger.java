// Stand-in for the Facebook SDK, which can't be had here.
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;

public class AppEventsLogger {

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public static void activateApp(Application application) {
        try {
            Bundle metaData = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA).metaData;
            log("activateApp applicationId=" + metaData.getString("com.facebook.sdk.ApplicationId"));
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public void logEvent(String eventName) {
        log("logEvent " + eventName);
    }

    public void logEvent(String eventName, Bundle parameters) {
        log("logEvent " + eventName + " params=" + parameters);
    }

    public void logEvent(String eventName, double valueToSum) {
        log("logEvent " + eventName + " valueToSum=" + valueToSum);
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        log("logEvent " + eventName + " valueToSum=" + valueToSum + " params=" + parameters);
    }

    /**
     * Sends nothing anywhere, unlike the SDK, which queues events for upload; it writes a debug
     * line, and only while debug and APP_EVENTS logging are on.
     */
    private static void log(String line) {
        if (FacebookSdk.isLoggingBehaviorEnabled(LoggingBehavior.APP_EVENTS)) {
            Log.d("FacebookSdk", line);
        }
    }
}
