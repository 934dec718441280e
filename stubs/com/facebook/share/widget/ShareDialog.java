// Stand-in for the Facebook SDK, which can't be had here.
// The dialog is not drawn: show() logs the content it would share, from any thread.
package com.facebook.share.widget;

import android.app.Activity;
import android.util.Log;

import com.facebook.share.model.ShareContent;

public class ShareDialog {
    public static void show(Activity activity, ShareContent content) {
        Log.d("FacebookSdk", "ShareDialog.show " + content);
    }
}
