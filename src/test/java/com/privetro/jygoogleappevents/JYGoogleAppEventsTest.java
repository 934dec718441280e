/*
 * Robolectric tests that drive the JY-GoogleAppEvents module the way the uni-app host would, and
 * check what reaches the Facebook SDK classes. Before each test, startApp gives the package one
 * signing certificate, runs the app proxy's onCreate and builds a module over a started Activity.
 * After each test, signOut clears the static current token. Tests call the module's jy_ methods,
 * record callback answers in callbacks, and compare messages logged under FacebookSdk, tyl and
 * JY-GoogleAppEvents with exact expected text, waiting first for main-looper and new-thread work.
 */
package com.privetro.jygoogleappevents;

import static com.alibaba.fastjson.JSONObject.parseObject;
import static java.util.stream.Collectors.joining;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.Signature;
import android.os.Looper;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

import web.PictureServer;

@RunWith(RobolectricTestRunner.class)
public class JYGoogleAppEventsTest {
    /**
     * Installed as the app's only signature; the key-hash test hashes these same bytes, so its
     * expected value follows any change to them.
     */
    private static final byte[] CERTIFICATE = {48, -126, 1, 10};

    /**
     * Gets every value sent through callback, by invoke or invokeAndKeepAlive alike, in call
     * order, so tests read answers by index and use isEmpty to show that none came.
     */
    private final List<Object> callbacks = new ArrayList<>();
    private final JSCallback callback = new JSCallback() {
        @Override
        public void invoke(Object data) {
            callbacks.add(data);
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            callbacks.add(data);
        }
    };
    private Application application;
    private JYGoogleAppEvents module;

    /**
     * The signature must be set before the proxy's onCreate, because the startup key-hash log is
     * expected to hash CERTIFICATE; an Activity is used because over a plain Application the calls
     * are expected to do nothing.
     */
    @Before
    public void startApp() {
        application = RuntimeEnvironment.getApplication();
        shadowOf(application.getPackageManager()).getInternalMutablePackageInfo(application.getPackageName())
                .signatures = new Signature[]{new Signature(CERTIFICATE)};
        new JYGoogleAppEventsAppProxy().onCreate(application);
        module = moduleOver(Robolectric.buildActivity(Activity.class).setup().get());
    }

    /**
     * The current token is static, so a token set by signIn would otherwise carry into later
     * tests, and JUnit does not fix test order.
     */
    @After
    public void signOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    private static JYGoogleAppEvents moduleOver(Context context) {
        JYGoogleAppEvents module = new JYGoogleAppEvents();
        module.mWXSDKInstance = new WXSDKInstance(context);
        return module;
    }

    /**
     * Joins the messages for the tag, oldest first, with newlines; no messages give an empty
     * string, and messages a and b give a, newline, b.
     */
    private static String log(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(joining("\n"));
    }

    /**
     * An expiry at Long.MAX_VALUE milliseconds is never reached, so isExpired stays false and
     * login calls accept this token.
     */
    private static void signIn() {
        AccessToken.setCurrentAccessToken(new AccessToken("token-1", "app-1", "user-1", new Date(Long.MAX_VALUE)));
    }

    @Test
    public void appStartLogsKeyHashAndSwitchesFacebookOn() throws Exception {
        // Standard padded Base64 of the SHA-1 digest; the whole tyl log must be this one line plus
        // a trailing newline.
        String keyHash = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(CERTIFICATE));
        assertEquals("KeyHash=" + keyHash + "\n", log("tyl"));
        // FacebookSdk lines are written only while debug and APP_EVENTS logging are both on, so
        // this also shows startup turned them on.
        assertEquals("activateApp applicationId=" + application.getString(R.string.facebook_app_id), log("FacebookSdk"));
        assertTrue(FacebookSdk.getAutoLogAppEventsEnabled());
    }

    @Test
    public void eventsReachTheLoggerWithNameSumAndParams() {
        // data holds JSON text that ends up as a Bundle, and valueToSum text becomes a double, so
        // '4' is logged as 4.0; endsWith skips the startup activateApp line.
        module.jy_customLog(parseObject("{'eventName':'a'}"), callback);
        module.jy_customLogWithParams(parseObject("{'eventName':'b','data':\"{'level':3}\"}"), callback);
        module.jy_standardLogWithSum(parseObject("{'eventName':'c','valueToSum':'2.5'}"), callback);
        module.jy_standardLogWithAll(parseObject("{'eventName':'d','valueToSum':'4','data':\"{'x':'y'}\"}"), callback);
        assertTrue(log("FacebookSdk").endsWith("\nlogEvent a\nlogEvent b params=Bundle[{level=3}]\n"
                + "logEvent c valueToSum=2.5\nlogEvent d valueToSum=4.0 params=Bundle[{x=y}]"));
        assertTrue(callbacks.isEmpty());
    }

    @Test
    public void testMethodLogs() {
        module.test();
        assertTrue(log("JY-GoogleAppEvents").endsWith("\n测试方法"));
    }

    @Test
    public void badCallsLogNothing() {
        // Clearing startup logs makes the last check cover only these calls, each expected to log
        // and answer nothing over the Application.
        ShadowLog.clear();
        JYGoogleAppEvents outsideActivity = moduleOver(application);
        JSONObject params = parseObject("{'eventName':'a','valueToSum':'1','data':'{}','shareUrl':'u','sharePic':'p'}");
        outsideActivity.jy_customLogWithParams(params, callback);
        outsideActivity.jy_standardLog(params, callback);
        outsideActivity.jy_standardLogWithAll(params, callback);
        outsideActivity.jy_facebookLogin(callback);
        outsideActivity.jy_facebookIsLogin(callback);
        outsideActivity.jy_facebookShareUrl(params, callback);
        outsideActivity.jy_facebookSharePic(callback);
        // These use the Activity module: non-numeric valueToSum and non-JSON data both throw out
        // of the call before anything is logged.
        assertThrows(NumberFormatException.class, () -> module.jy_standardLogWithSum(parseObject("{'eventName':'a','valueToSum':'free'}"), callback));
        assertThrows(JSONException.class, () -> module.jy_standardLogWithAll(parseObject("{'eventName':'a','valueToSum':'1','data':'{bad'}"), callback));
        assertEquals(List.of(), ShadowLog.getLogs());
        assertTrue(callbacks.isEmpty());
    }

    @Test
    public void loginReportsTheCurrentToken() {
        // Called once before signIn, which gives errorCode 1, then once after, which gives
        // errorCode 0 with the token's fields as data.
        module.jy_facebookLogin(callback);
        signIn();
        module.jy_facebookLogin(callback);
        assertEquals("{\"msg\":\"登录失败，请检查网络\",\"errorCode\":\"1\"}", callbacks.get(0).toString());
        JSONObject loggedIn = (JSONObject) callbacks.get(1);
        assertEquals("0", loggedIn.getString("errorCode"));
        assertEquals("{\"applicationId\":\"app-1\",\"userId\":\"user-1\",\"token\":\"token-1\"}", loggedIn.getString("data"));
    }

    @Test
    public void isLoginAsksGraphThenLogsIn() {
        module.jy_facebookIsLogin(callback);
        assertEquals("{\"msg\":\"暂未登录\",\"errorCode\":\"1\"}", callbacks.get(0).toString());
        signIn();
        module.jy_facebookIsLogin(callback);
        // The me request answers through the main looper, so the looper must run before the graph
        // and login lines appear.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(log("JY-GoogleAppEvents").endsWith("jy_facebookIsLogin已登录\n"
                + "jy_facebookIsLogin已登录{Response: graphObject: {\"id\":\"user-1\"}}==={\"id\":\"user-1\"}===={\"id\":\"user-1\"}\n"
                + "logInWithReadPermissions成功\nLoginResult{userId=user-1, permissions=[public_profile]}"));
        assertEquals("{\"msg\":\"已登录\",\"errorCode\":\"0\"}", callbacks.get(1).toString());
    }

    @Test
    public void activityResultGoesToCallbackManager() {
        // Both codes must reach the callback manager unchanged; RESULT_OK prints as -1.
        module.onActivityResult(64206, Activity.RESULT_OK, null);
        assertTrue(log("FacebookSdk").endsWith("CallbackManager.onActivityResult requestCode=64206 resultCode=-1 data=null"));
    }

    @Test
    public void shareUrlShowsLinkContent() {
        module.jy_facebookShareUrl(parseObject("{'shareUrl':'https://a.test/p','sharePic':'https://a.test/i.png'}"), callback);
        assertTrue(log("FacebookSdk").endsWith("ShareDialog.show ShareLinkContent{contentUrl=https://a.test/p, imageUrl=https://a.test/i.png}"));
    }

    @Test
    public void sharePicDownloadsAndShowsThePicture() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", png);
        PictureServer.serve(png.toByteArray());
        // Only threads started by the call are joined, each for up to 5 seconds, then the main
        // looper runs what they posted; the 3x2 image must print as 3x2.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        module.jy_facebookSharePic(callback);
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread)) {
                thread.join(5000);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(log("FacebookSdk").endsWith("ShareDialog.show SharePhotoContent{photos=[3x2]}"));
    }
}
