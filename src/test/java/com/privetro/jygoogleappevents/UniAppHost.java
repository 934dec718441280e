/*
 * Reads dcloud_uniplugins.json from the app's assets, starts every hooksClass in file order, and
 * keeps the plug-in named JY-GoogleAppEvents. It then passes each non-blank, trimmed line of the
 * calls file to call. call prints the line, invokes the matching annotated methods by reflection,
 * then waits for new threads and the main looper so that each call's output appears before the
 * next line.
 */
package com.privetro.jygoogleappevents;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.Signature;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import io.dcloud.weex.AppHookProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;

import web.PictureServer;

/**
 * Does the uni-app host's part, and no more: registers the plug-ins listed in the app's
 * dcloud_uniplugins.json, starts their hooks, then calls the module's JS methods listed in the
 * calls file. Run: mvn -q test -Dtest=UniAppHost -Dcalls=FILE [-Dpicture=FILE]
 */
@RunWith(RobolectricTestRunner.class)
public class UniAppHost {

    @Test
    public void run() throws Exception {
        // Robolectric log lines go to standard output, mixed in order with the == and -> lines.
        ShadowLog.stream = System.out;
        // Without -Dpicture, example/picture.png is used; from here on every https request in this
        // JVM receives its bytes.
        PictureServer.serve(Files.readAllBytes(Paths.get(System.getProperty("picture", "example/picture.png"))));
        Application application = RuntimeEnvironment.getApplication();
        // An installed app always has a signing certificate; Robolectric's has none.
        shadowOf(application.getPackageManager()).getInternalMutablePackageInfo(application.getPackageName())
                .signatures = new Signature[]{new Signature("uni-app host certificate".getBytes(StandardCharsets.UTF_8))};
        JSONObject config;
        try (InputStream in = application.getAssets().open("dcloud_uniplugins.json")) {
            config = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        WXModule module = null;
        for (Object entry : config.getJSONArray("nativePlugins")) {
            JSONObject nativePlugin = (JSONObject) entry;
            ((AppHookProxy) Class.forName(nativePlugin.getString("hooksClass")).getConstructor().newInstance()).onCreate(application);
            for (Object plugin : nativePlugin.getJSONArray("plugins")) {
                // If several plug-ins have this name, the last one wins; if none has it, module
                // stays null and the next step throws.
                if ("JY-GoogleAppEvents".equals(((JSONObject) plugin).getString("name"))) {
                    module = (WXModule) Class.forName(((JSONObject) plugin).getString("class")).getConstructor().newInstance();
                }
            }
        }
        module.mWXSDKInstance = new WXSDKInstance(Robolectric.buildActivity(Activity.class).setup().get());
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")), StandardCharsets.UTF_8)) {
            if (!line.isBlank()) {
                call(module, line.trim());
            }
        }
    }

    private static void call(WXModule module, String line) throws Exception {
        // A line such as jy_customLog {'eventName':'a'} gives the name jy_customLog and the rest,
        // parsed as one JSON object, as params.
        String name = line.split("\\s+", 2)[0];
        JSONObject params = JSON.parseObject(line.substring(name.length()).trim());
        JSCallback callback = new JSCallback() {
            @Override
            public void invoke(Object data) {
                System.out.println(name + " -> " + data);
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                invoke(data);
            }
        };
        System.out.println("== " + line);
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        // getMethods also returns inherited public methods; each annotated method with this name
        // is called, and an unknown name calls nothing.
        for (Method method : module.getClass().getMethods()) {
            if (method.getName().equals(name) && method.isAnnotationPresent(JSMethod.class)) {
                Class<?>[] types = method.getParameterTypes();
                Object[] args = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    // JSONObject parameters get params and every other parameter gets the
                    // callback, so only those two kinds can be filled.
                    args[i] = types[i] == JSONObject.class ? params : callback;
                }
                try {
                    method.invoke(module, args);
                } catch (InvocationTargetException e) {
                    System.out.println(name + " threw " + e.getCause());
                }
            }
        }
        // Up to 5 seconds per thread started by this call, so its background work ends before the
        // next line.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread)) {
                thread.join(5000);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
