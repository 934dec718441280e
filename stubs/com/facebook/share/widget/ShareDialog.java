// Stand-in for the Facebook SDK, which can't be had here.
// The dialog is not drawn: show() logs the content it would share. Like any UI, it must be shown
// on the main thread.
package com.facebook.share.widget;

import android.app.Activity;
import android.os.Looper;
import android.util.Log;

import com.facebook.share.model.ShareContent;

public class ShareDialog {
    public static void show(Activity activity, ShareContent content) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("ShareDialog shown off the main thread");
        }
        Log.d("FacebookSdk", "ShareDialog.show " + content);
    }
}
