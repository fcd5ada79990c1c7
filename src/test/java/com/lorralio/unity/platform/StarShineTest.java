/*
 * Runs UnityContext with the StarShine platform over the SDK against TestSupport's server. The
 * tests cover init, login through the SDK's dialog, paying with the game's JSON order, a cancelled
 * login, a pay JSON with a key missing, an unknown platform class and unreadable assets. @Before
 * builds the activity through a controller, kept so a test can drive the lifecycle, and selects
 * StarShine. Answers are read from UnityPlayer.messages by funcId; initSdk and login wait with
 * idleUntil, because the SDK answers from other threads through the main looper.
 */
package com.lorralio.unity.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.res.AssetManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.dalterio.msdk.SJoyMSDK;
import com.dalterio.sdk.TestSupport;
import com.dalterio.sdk.app.SJoySdkCore;
import com.dalterio.sdk.core.model.CommonDataConfig;
import com.dalterio.sdk.core.web.PayWebDialog;
import com.dalterio.sdk.core.web.SdkWebDialog;
import com.dalterio.sdk.core.web.common.SdkWebJsInterface;
import com.lorralio.game.sky.cstv.R;
import com.lorralio.unity.sdk.ISDKListener;
import com.lorralio.unity.sdk.UnityContext;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** UnityContext with the StarShine platform over the SDK, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StarShineTest extends TestSupport {

    private static final String STAR_SHINE = "com.lorralio.unity.platform.StarShine";

    private ActivityController<UnityContext> controller;
    private UnityContext game;

    @Before
    public void startGame() {
        UnityPlayer.messages.clear();
        // The controller is kept so a test can run pause, stop, restart and resume on the same
        // activity.
        controller = Robolectric.buildActivity(UnityContext.class).setup();
        game = controller.get();
        game.setPlatformClass(STAR_SHINE);
    }

    /** The last message the game got under funcId, or null. */
    private static JSONObject sent(String funcId) {
        JSONObject found = null;
        for (UnityPlayer.Message m : UnityPlayer.messages) {
            // Messages that are not JSON are skipped by catching the parse error, so one such
            // message cannot break the search.
            try {
                JSONObject json = new JSONObject(m.message);
                if (funcId.equals(json.optString("funcId"))) {
                    found = json;
                }
            } catch (JSONException e) {
                // testTrace text
            }
        }
        return found;
    }

    /** initSDK with the key game_pf.txt carries, as the game does; waits for init_sdk. */
    private String initSdk() {
        game.initSDK("YOUR_APP_ID", "YOUR_APP_KEY", "YOUR_APP_SECRET");
        assertTrue(TestSupport.idleUntil(() -> sent("init_sdk") != null));
        // A msg of "0" marks a successful init, which the first test asserts.
        return sent("init_sdk").optString("msg");
    }

    private static Dialog loginDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A missing or hidden dialog fails the test here, so no later step works on the wrong
        // dialog.
        assertTrue(dialog != null && dialog.isShowing());
        return dialog;
    }

    @Test
    public void loginBringsTheSdkTokenToUnity() throws Exception {
        // a pause and resume before initSDK, with no SDK yet in the process
        for (Class<?> type : new Class<?>[] {SJoyMSDK.class, SJoySdkCore.class}) {
            // The static instance fields of both SDK classes are cleared by reflection, so the
            // lifecycle calls below run with no SDK object in the process.
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // A full pause, stop, restart and resume cycle before init must not stop the init and
        // login that follow.
        controller.pause().stop().restart().resume();
        assertEquals("0", initSdk());
        login();
        JSONObject status = sent("login_status");
        assertEquals("0", status.getString("status"));
        // The token given to Unity must equal the one the SDK stored for the user.
        assertEquals(CommonDataConfig.getUserToken(game), status.getString("accessToken"));
        assertFalse(status.getString("accessToken").isEmpty());
    }

    private void login() {
        game.login();
        // The test account is signed in through the dialog that game.login showed.
        TestSupport.signInAsTestAccount(loginDialog());
        assertTrue(TestSupport.idleUntil(() -> sent("login_status") != null));
    }

    @Test
    public void payPlacesTheGamesOrderAndItsPageClosedGivesStatus1001() throws Exception {
        initSdk();
        login();
        game.pay("{\"amount\":\"6\",\"order\":\"cp_42\",\"pname\":\"60钻石\",\"extra\":\"x\",\"uid\":\"r1\","
                + "\"uname\":\"星尘\",\"ulv\":\"12\",\"sid\":\"s1\",\"sname\":\"一区\"}");
        assertTrue(TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof PayWebDialog));
        // The server's order shows the mapping from the game's keys: amount becomes money, pname
        // becomes order_name, and order becomes order_no.
        Map<String, String> order = TestSupport.server.order(TestSupport.server.lastOrderNo());
        assertEquals("6", order.get("money"));
        assertEquals("60钻石", order.get("order_name"));
        assertEquals("cp_42", order.get("order_no"));

        WebView page = ShadowDialog.getLatestDialog().findViewById(R.id.sjoy_web_view);
        ((SdkWebJsInterface) shadowOf(page).getJavascriptInterface(SdkWebDialog.JS_INTERFACE_NAME)).payClose();
        assertTrue(TestSupport.idleUntil(() -> sent("pay_status") != null));
        assertEquals("1001", sent("pay_status").getString("status"));
    }

    @Test
    public void cancelledLoginGivesStatus1001() throws Exception {
        initSdk();
        game.login();
        // The back key goes to the dialog's onKeyDown, and 600 ms of looper time lets delayed
        // posts run before the status is read.
        loginDialog().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("1001", sent("login_status").getString("status"));
    }

    @Test
    public void payJsonMissingAKeyReportsNothing() {
        initSdk();
        // without "sname"; the full json would be answered (not logged in -> 1003)
        game.pay("{\"amount\":\"6\",\"order\":\"o1\",\"pname\":\"p\",\"extra\":\"\",\"uid\":\"r1\","
                + "\"uname\":\"n\",\"ulv\":\"1\",\"sid\":\"s1\"}");
        // With sname missing, no pay_status is sent at all, whereas the full JSON would be
        // answered with 1003.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(sent("pay_status"));
    }

    @Test
    public void unknownPlatformClassKeepsThePreviousAdapter() {
        // The listener was set from STAR_SHINE in @Before.
        ISDKListener before = game.mISDKListener;
        // A class name that cannot be loaded must leave the current listener in place.
        game.setPlatformClass("com.lorralio.unity.platform.NoSuchPlatform");
        assertSame(before, game.mISDKListener);
        assertEquals(STAR_SHINE, before.getClass().getName());
    }

    /** A game whose assets can't be read. */
    public static class UnreadableAssets extends UnityContext {
        @Override
        public AssetManager getAssets() {
            // A bare AssetManager is returned instead of the activity's, so game_pf.txt cannot be
            // read from it.
            return new AssetManager();
        }
    }

    @Test
    public void unreadableGamePfSendsEmptyConfig() {
        Robolectric.buildActivity(UnreadableAssets.class).setup().get().getConfig();
        JSONObject config = sent("config_get");
        // A default of null tells a missing msg apart from the empty string the test expects.
        assertEquals("", config.optString("msg", null));
    }
}
