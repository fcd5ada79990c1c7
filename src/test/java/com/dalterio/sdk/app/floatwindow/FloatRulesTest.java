/*
 * Checks the float button's edge rules. Each test starts from a fresh FloatFlow, except the last,
 * which builds plain activities. Tests log in, open a menu row, and look at toasts, dialogs and
 * the views FloatFlow.shown finds among the added windows. The JS-interface test feeds page starts
 * to the WebView's client before it calls in. The config test drives FloatWindowManager directly
 * under a game key the server rejects.
 */
package com.dalterio.sdk.app.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.dalterio.sdk.TestSupport;
import com.dalterio.sdk.app.SJoySdkCore;
import com.dalterio.sdk.app.login.LoginMainDialog;
import com.dalterio.sdk.core.model.CommonDataConfig;
import com.dalterio.sdk.core.web.SdkWebDialog;
import com.dalterio.sdk.core.web.common.SdkWebJsInterface;
import com.dalterio.sdkbase.view.common.NormalDialog;
import com.lorralio.game.sky.cstv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules the float job rests on: who gets the button, empty URLs, red dots, a button without
 * its menu config, each Activity's panel, and what a page may do with the account.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatRulesTest extends TestSupport {

    @Test
    public void visitorGetsNoButton() throws Exception {
        FloatFlow flow = new FloatFlow();
        flow.demoButton("登录|注册");
        // The login dialog's visitor entry is tapped, so the session belongs to a visitor.
        FloatFlow.click(ShadowDialog.getLatestDialog().findViewById(R.id.login_home_vlogin));
        TestSupport.toast("登录或者注册成功");
        // A full second is idled, so a delayed showing of the button would have happened by the
        // null check. The latest dialog must then be a NormalDialog.
        FloatFlow.idle(1000);
        assertTrue(ShadowDialog.getLatestDialog() instanceof NormalDialog);
        assertNull(FloatFlow.shown(R.id.sjoy_floatbutton_out));
    }

    @Test
    public void emptyUrlToasts() throws Exception {
        FloatFlow flow = new FloatFlow();
        // this game's settings give the forum row no page
        TestSupport.initSdk(SJoySdkCore.getInstance(), flow.demo, "EXIT2_APP_KEY");
        flow.accountLogin();
        FloatFlow.click(flow.openMenu(R.id.sjoy_float_bbs_button));
        // A row whose page URL is empty shows a toast and opens no web dialog.
        assertEquals("页面地址不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof SdkWebDialog);
    }

    @Test
    public void redDotStaysClearedAfterItsRowIsTapped() throws Exception {
        FloatFlow flow = new FloatFlow();
        flow.accountLogin();
        FloatFlow.click(flow.openMenu(R.id.sjoy_float_user_button));
        // The user row's red dot is gone as soon as the row is tapped.
        assertNull(FloatFlow.shown(R.id.sjoy_float_user_red));
        ShadowDialog.getLatestDialog().dismiss();

        // the menu is built anew from the same config when the game comes back
        flow.controller.pause().resume();
        // Waiting for the logo's red dot shows that the rebuilt button is back in the window
        // before the menu is opened.
        assertTrue(TestSupport.idleUntil(() -> FloatFlow.shown(R.id.sjoy_floatbutton_logo_red) != null));
        flow.openMenu(R.id.sjoy_float_user_button);
        assertNull(FloatFlow.shown(R.id.sjoy_float_user_red));
        // Only the tapped row's dot stays cleared after the rebuild, while the forum row's dot
        // still shows.
        assertNotNull(FloatFlow.shown(R.id.sjoy_float_bbs_red));
    }

    @Test
    public void pageLogoutReachesDemoLogoutCallback() throws Exception {
        FloatFlow flow = new FloatFlow();
        flow.accountLogin();
        FloatFlow.click(flow.openMenu(R.id.sjoy_float_cs_button));
        WebView web = ShadowDialog.getLatestDialog().findViewById(R.id.sjoy_web_view);
        SdkWebJsInterface js = (SdkWebJsInterface) shadowOf(web).getJavascriptInterface(SdkWebDialog.JS_INTERFACE_NAME);

        // a link followed off the SDK's server: that page may not install apps or change the account
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://example.com/", null);
        js.installApp("/sdcard/Download/game.apk");
        js.syncSdkAccount("someone_else", "secret");
        // No activity was started and the stored name is unchanged, so both calls were ignored
        // while the outside page was current.
        assertNull(shadowOf(flow.demo).getNextStartedActivity());
        assertEquals("sjoy_test", CommonDataConfig.getUserName(flow.demo));
        // Once a page under the server's base URL has started, calls from the page are accepted
        // again.
        shadowOf(web).getWebViewClient().onPageStarted(web, TestSupport.server.baseUrl() + "/page/kefu", null);

        // a page calls in on the WebView's own thread
        Thread bridge = new Thread(js::logoutSdkAccount);
        bridge.start();
        // join waits for the bridge thread, so logoutSdkAccount has returned before the toast is
        // awaited on the test thread.
        bridge.join();
        TestSupport.toast("注销成功，请重新发起登录操作.");
        // Logout leaves the stored token empty instead of keeping the old one.
        assertEquals("", CommonDataConfig.getUserToken(flow.demo));
        // the demo starts a new switch at once
        FloatFlow.idle(0);
        Dialog login = ShadowDialog.getLatestDialog();
        assertTrue(login instanceof LoginMainDialog && login.isShowing());
    }

    @Test
    public void buttonWithoutItsMenuConfigComesBackFromTranslucentAndHides() throws Exception {
        FloatFlow flow = new FloatFlow();
        // the server knows no such game, so the menu config request fails
        CommonDataConfig.setGameKey(flow.demo, "NO_SUCH_GAME");
        FloatWindowManager manager = FloatWindowManager.getInstance(flow.demo);
        manager.show();
        // After 3200 ms of idle the icon must have swapped. A touch-down then swaps it back within
        // 200 ms, even with no menu config.
        FloatFlow.idle(3200);
        assertTrue(manager.isIconSwapped);
        manager.floatView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        FloatFlow.idle(200);
        assertFalse(manager.isIconSwapped);
        // hide must take the button out of the window even though its menu config never arrived.
        manager.hide();
        assertNull(FloatFlow.shown(R.id.sjoy_floatbutton_out));
    }

    @Test
    public void eachActivityGetsItsOwnBuiltPanel() {
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        // A plain Activity, not the demo, is enough for SdkFloatWindow to build its panel with a
        // user button.
        assertNotNull(SdkFloatWindow.getInstance(first).userButton);
        // getInstance for the second activity gives a window bound to that activity, not to the
        // first one.
        assertSame(second, SdkFloatWindow.getInstance(second).context);
    }
}
