// Stand-in for the Facebook SDK, which can't be had here.
// It opens no Facebook screen, so it takes no result: it logs what it got and returns false.
package com.facebook;

import android.content.Intent;
import android.util.Log;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> {
                Log.d("FacebookSdk", "CallbackManager.onActivityResult requestCode=" + requestCode
                        + " resultCode=" + resultCode + " data=" + data);
                return false;
            };
        }
    }
}
