/*
 * Runs a payment end to end. The demo inits, and a stored name and password log in through the
 * 登录|注册 button. The 支付 button then opens a PayWebDialog. The test reads the order the server
 * recorded and the URL the dialog's WebView loaded. Last, it calls paySuccess on the page's JS
 * interface, as the page would, and checks the toast and that the dialog closed.
 */
package com.dalterio.sdk.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.webkit.WebView;

import com.dalterio.sdk.TestSupport;
import com.dalterio.sdk.core.model.CommonDataConfig;
import com.dalterio.sdk.core.web.PayWebDialog;
import com.dalterio.sdk.core.web.SdkWebDialog;
import com.dalterio.sdk.core.web.common.SdkWebJsInterface;
import com.lorralio.game.sky.cstv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

/** Paying from the demo's 支付 button after a login, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PayJobTest extends TestSupport {

    /**
     * Searches every dialog shown so far, not only the latest one, for a PayWebDialog that is
     * still showing. It returns null while none is showing, which lets idleUntil poll it.
     */
    private static PayWebDialog payDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof PayWebDialog && dialog.isShowing()) {
                return (PayWebDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void payFromButtonAfterLogin() {
        SJoyDemoActivity demo = Robolectric.buildActivity(SJoyDemoActivity.class).setup().get();
        assertTrue(TestSupport.idleUntil(() -> "初始化成功".equals(ShadowToast.getTextOfLatestToast())));

        // a stored account logs in through the auto-login dialog
        CommonDataConfig.setUserVname(demo, "sjoy_test");
        CommonDataConfig.setUserPassword(demo, "123456");
        TestSupport.demoButton(demo, "登录|注册");
        // Two seconds are idled so the auto-login dialog can finish on its own before the success
        // toast is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(TestSupport.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("登录或者注册成功")));
        // The token saved by the login is read here so the test can check that the pay URL carries
        // it.
        String token = CommonDataConfig.getUserToken(demo);

        TestSupport.demoButton(demo, "支付");
        assertTrue(TestSupport.idleUntil(() -> payDialog() != null));
        PayWebDialog dialog = payDialog();

        // the order reached the server for this user, and the page opened on the built URL
        String no = TestSupport.server.lastOrderNo();
        Map<String, String> order = TestSupport.server.order(no);
        assertEquals("sjoy_test", order.get("uname"));
        assertEquals("0.1", order.get("money"));
        assertEquals("一毛钱都不给我", order.get("order_name"));
        WebView web = (WebView) dialog.findViewById(R.id.sjoy_web_view);
        String url = shadowOf(web).getLastLoadedUrl();
        // The URL must start with the base URL, /pay/page and exactly this order number followed
        // by an ampersand, so a longer number with the same prefix does not match. The token must
        // appear as a later parameter.
        assertTrue(url, url.startsWith(TestSupport.server.baseUrl() + "/pay/page?no=" + no + "&"));
        assertTrue(url, url.contains("&token=" + token));

        // the page reports success through its JS interface
        SdkWebJsInterface page = (SdkWebJsInterface) shadowOf(web).getJavascriptInterface(SdkWebDialog.JS_INTERFACE_NAME);
        page.paySuccess();
        // The main looper is idled before the checks, so work the call posts to the main thread
        // has run by then.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("支付成功，请CP发货"));
        assertFalse(dialog.isShowing());
    }
}
