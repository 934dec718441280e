// Stand-in for the uni-app/Weex host, which can't be had here.
package io.dcloud.weex;

import android.app.Application;

public interface AppHookProxy {
    void onCreate(Application application);
}
