/*
 * Walks the demo activity through init, an account login and the float button for the float tests.
 * The constructor resets the FloatWindowManager singleton and its static windowManager before it
 * builds the activity, so each instance starts clean. floatButton, openMenu and shown look for
 * views among the windows the shadow WindowManager holds, not in the activity's own layout. click
 * and idle advance the main looper so that posted work runs before the next step.
 */
package com.dalterio.sdk.app.floatwindow;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerImpl;

import com.dalterio.sdk.TestSupport;
import com.dalterio.sdk.app.SJoyDemoActivity;
import com.lorralio.game.sky.cstv.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.time.Duration;

/** Drives the demo screen, a login and the float button as a player would. */
final class FloatFlow {

    /**
     * Kept so tests can drive the activity's lifecycle, for example pause then resume.
     */
    final ActivityController<SJoyDemoActivity> controller;
    final SJoyDemoActivity demo;

    /** Starts the demo with a fresh float manager and waits for the init toast. */
    FloatFlow() throws Exception {
        // The manager is a process-wide singleton bound to its first Activity: start each run anew.
        Field instance = FloatWindowManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // A static field is set with a null target. Both statics are cleared before the activity
        // is built, so nothing bound to an earlier test's activity is reused.
        instance.set(null, null);
        FloatWindowManager.windowManager = null;
        controller = Robolectric.buildActivity(SJoyDemoActivity.class).setup();
        demo = controller.get();
        TestSupport.toast("初始化成功");
    }

    void demoButton(String text) {
        TestSupport.demoButton(demo, text);
    }

    /** Logs in the server's test account through the login dialog. */
    void accountLogin() {
        demoButton("登录|注册");
        TestSupport.signInAsTestAccount(ShadowDialog.getLatestDialog());
        TestSupport.toast("登录或者注册成功");
    }

    /** Waits until the float button is in the window and its menu config has arrived. */
    View floatButton() {
        assertTrue("no float button", TestSupport.idleUntil(() -> shown(R.id.sjoy_floatbutton_out) != null
                && FloatWindowManager.getInstance(demo).sdkFloatWindow != null));
        // Another 600 ms are idled after the button appears, so timed work started by its showing
        // has run before the caller taps it.
        idle(600);
        // Returns the root view of the window holding the button, which is what click then taps.
        return shown(R.id.sjoy_floatbutton_out).getRootView();
    }

    /** Taps the float button and returns the shown view with this id in the opened menu. */
    View openMenu(int rowId) {
        click(floatButton());
        idle(200);
        // The 200 ms give the menu time to be added. The row must be shown, not merely present in
        // a window.
        View row = shown(rowId);
        assertTrue("menu row not shown", row != null);
        return row;
    }

    /** The shown view with this id in any window added through the WindowManager, or null. */
    static View shown(int id) {
        WindowManagerImpl wm = (WindowManagerImpl) RuntimeEnvironment.getApplication()
                .getSystemService(Context.WINDOW_SERVICE);
        for (View root : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            View view = root.findViewById(id);
            // isShown skips views that sit in a window but are hidden, so a hidden button counts
            // as absent and tests can assert null for it.
            if (view != null && view.isShown()) {
                return view;
            }
        }
        return null;
    }

    static void click(View view) {
        assertTrue(view.performClick());
        // idle(0) runs only the main-looper tasks already due and does not advance to delayed
        // ones.
        idle(0);
    }

    static void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
