/*
 * Shared test helpers built on Robolectric's paused main looper. Work posted from worker threads
 * only runs when the test idles the looper, so idleUntil idles and polls, and the toast, init and
 * button helpers build on it. The server field is static, so one StubServer on the default port
 * serves a whole test class. It is started before the class's first test and stopped after its
 * last.
 */
package com.dalterio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.dalterio.sdk.core.interfaces.ResultCallback;
import com.dalterio.sdk.core.interfaces.SdkInterface;
import com.lorralio.game.sky.cstv.R;

import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.shadows.ShadowToast;

import sdkserver.StubServer;

/**
 * Starts the stand-in server for each test class that extends it, waits for answers that a worker
 * thread hands back to the paused main looper, and holds the steps the tests share.
 */
public class TestSupport {

    public static StubServer server;

    protected TestSupport() {
    }

    @BeforeClass
    public static void startServer() throws Exception {
        // The null check keeps a second start from binding the same port while one server is
        // running.
        if (server == null) {
            server = StubServer.start(StubServer.DEFAULT_PORT);
        }
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) {
            server.stop();
            // Set to null so the next test class's startServer starts a fresh server.
            server = null;
        }
    }

    /** Idles the main looper until the condition holds, ten seconds at most. */
    public static boolean idleUntil(BooleanSupplier condition) {
        // 500 rounds of 20 ms give the ten seconds. The condition is checked after each idle, so a
        // condition already met returns true without sleeping.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and reports false, the same as a timeout.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** Waits for a toast that starts with this text, returns the whole text and clears it. */
    public static String toast(String start) {
        assertTrue("no toast " + start + ", last: " + ShadowToast.getTextOfLatestToast(), idleUntil(
                () -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith(start)));
        String text = ShadowToast.getTextOfLatestToast();
        // Reset so a later toast call cannot match this same toast again.
        ShadowToast.reset();
        return text;
    }

    /** Clicks the demo screen's button with this text. */
    public static void demoButton(Activity demo, String text) {
        // Assumes the content view's first child is a ViewGroup holding only Buttons; any other
        // child type makes the cast throw.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) demo.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (text.equals(((Button) buttons.getChildAt(i)).getText().toString())) {
                buttons.getChildAt(i).performClick();
                // One idle runs what the click posted; anything posted later needs its own wait.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** Inits the SDK with this game key and waits for its success. */
    public static void initSdk(SdkInterface sdk, Activity activity, String appKey) {
        // A one-element array is used because the anonymous callback can only write through an
        // effectively final reference. null means no answer yet, so an onFail with a null message
        // also ends as a failed wait.
        final String[] answer = new String[1];
        sdk.init(activity, appKey, new ResultCallback() {
            @Override
            public void onSuccess(Bundle data) {
                answer[0] = "ok";
            }

            @Override
            public void onFail(String msg) {
                answer[0] = msg;
            }
        });
        assertTrue(idleUntil(() -> answer[0] != null));
        assertEquals("ok", answer[0]);
    }

    /** Signs in through the login dialog's 账号登录 form as the server's seeded account sjoy_test. */
    public static void signInAsTestAccount(Dialog loginDialog) {
        // Opens the account form, fills in the name and password, and submits. It does not idle,
        // so the caller must wait for the result.
        loginDialog.findViewById(R.id.login_home_dalterio_login).performClick();
        ((EditText) loginDialog.findViewById(R.id.sjoy_name_account)).setText("sjoy_test");
        ((EditText) loginDialog.findViewById(R.id.sjoy_name_password)).setText("123456");
        loginDialog.findViewById(R.id.sjoy_name_submit).performClick();
    }
}
