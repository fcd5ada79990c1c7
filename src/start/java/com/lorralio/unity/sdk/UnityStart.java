/*
 * Drives UnityContext against StubServer through the calls a game makes, in order: config, init,
 * login, lifecycle, role, pay, trace, scheme check and exit. UnityPlayer.messages collects
 * everything sent back to the game, and printed counts how many have been shown. step idles the
 * looper and prints the new messages. await first idles until a new message carries the wanted
 * funcId. The config read right after getConfig supplies the keys that initSDK needs.
 */
package com.lorralio.unity.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;

import com.dalterio.sdk.TestSupport;
import com.dalterio.sdk.core.web.PayWebDialog;
import com.dalterio.sdk.core.web.SdkWebDialog;
import com.dalterio.sdk.core.web.common.SdkWebJsInterface;
import com.lorralio.game.sky.cstv.R;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import sdkserver.StubServer;

/**
 * Start example: plays the Unity game's part. It starts the SDK's stand-in server, lets
 * Robolectric start UnityContext, picks the StarShine platform and calls the bridge as a game
 * would, printing every message UnityPlayer.UnitySendMessage carries back to the game.
 * Run: mvn -q test -Dtest=UnityStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class UnityStart {

    /**
     * Index of the first message in UnityPlayer.messages not yet printed; only step moves it.
     */
    private int printed;

    @Test
    public void playTheGame() throws Exception {
        StubServer server = StubServer.start(StubServer.DEFAULT_PORT);
        try {
            // The message list is static, so leftovers from an earlier test in the same JVM would
            // otherwise be printed and matched.
            UnityPlayer.messages.clear();
            ActivityController<UnityContext> started = Robolectric.buildActivity(UnityContext.class).setup();
            UnityContext game = started.get();
            step("UnityContext started");

            game.setPlatformClass("com.lorralio.unity.platform.StarShine");
            game.getConfig();
            step("getConfig");
            // getConfig's answer is taken as the newest message, which step has already idled for.
            // It must hold app_id, app_key and app_secret, or getString throws.
            JSONObject config = new JSONObject(UnityPlayer.messages.get(UnityPlayer.messages.size() - 1).message);

            game.initSDK(config.getString("app_id"), config.getString("app_key"), config.getString("app_secret"));
            await("initSDK", "init_sdk");

            game.login();
            Dialog dialog = ShadowDialog.getLatestDialog();
            step("login: " + dialog.getClass().getSimpleName() + " opens over the game");
            // the player signs in with the account the stand-in server seeds
            TestSupport.signInAsTestAccount(dialog);
            await("player signs in as sjoy_test", "login_status");

            // the player leaves the game and comes back: the lifecycle reaches the SDK
            started.pause().stop().restart().start().resume();
            step("game paused and resumed");

            game.roleEnterGame("{\"uid\":\"r1\",\"uname\":\"星尘\",\"ulv\":\"12\",\"sid\":\"s1\",\"sname\":\"一区\","
                    + "\"coin\":\"300\",\"vip\":\"2\",\"team\":\"银河\",\"extra\":\"\"}");
            step("roleEnterGame (stored by the SDK, no message)");

            // The order id carries the current time, so repeated runs send distinct cp_ order ids.
            game.pay("{\"amount\":\"6\",\"order\":\"cp_" + System.currentTimeMillis() + "\",\"pname\":\"60钻石\","
                    + "\"extra\":\"x\",\"uid\":\"r1\",\"uname\":\"星尘\",\"ulv\":\"12\",\"sid\":\"s1\",\"sname\":\"一区\"}");
            // The pay page is waited for rather than read at once: the test idles until the latest
            // dialog is a PayWebDialog.
            TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof PayWebDialog);
            step("pay: " + ShadowDialog.getLatestDialog().getClass().getSimpleName() + " opens on order "
                    + server.lastOrderNo());
            // no billing here: the player closes the page (its close button calls payClose)
            WebView page = (WebView) ShadowDialog.getLatestDialog().findViewById(R.id.sjoy_web_view);
            ((SdkWebJsInterface) shadowOf(page).getJavascriptInterface(SdkWebDialog.JS_INTERFACE_NAME)).payClose();
            await("player closes the pay page", "pay_status");

            game.testTrace("hello from the game");
            step("testTrace");
            game.checkSchemeEvent();
            step("checkSchemeEvent");

            game.exit();
            // Matches on the class's simple-name prefix, so any dialog class starting with Exit
            // counts, and that dialog must also be showing.
            TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().getClass().getSimpleName().startsWith("Exit"));
            step("exit: " + ShadowDialog.getLatestDialog().getClass().getSimpleName()
                    + " opens (confirming it ends the process, so the example stops here)");
        } finally {
            server.stop();
        }
    }

    /** Idles until a message with this funcId arrives, then prints. */
    private void await(String what, String funcId) {
        // skip(printed) limits the search to messages not yet printed, so an older message with
        // the same funcId cannot satisfy the wait. The funcId is matched as raw JSON text,
        // "funcId":"<id>", with no spaces.
        TestSupport.idleUntil(() -> UnityPlayer.messages.stream()
                .skip(printed).anyMatch(m -> m.message.contains("\"funcId\":\"" + funcId + "\"")));
        step(what);
    }

    /** Prints the step and the messages the game got since the last step. */
    private void step(String what) {
        // An always-true condition idles the main looper exactly once, running posted work before
        // the print.
        TestSupport.idleUntil(() -> true);
        System.out.println("> " + what);
        while (printed < UnityPlayer.messages.size()) {
            System.out.println("    " + UnityPlayer.messages.get(printed++));
        }
    }
}
