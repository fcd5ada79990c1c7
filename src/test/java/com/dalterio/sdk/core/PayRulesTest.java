/*
 * Exercises SdkManager.userPay against TestSupport's server: paying with no token, an order the
 * server refuses, and each answer the pay page can give through its JavaScript interface. @Before
 * builds a fresh activity and SdkManager and initialises them through TestSupport.initSdk. Tests
 * that need a token first log in with the fixed test account. payPage places an order, waits for a
 * PayWebDialog to show, and pulls the SdkWebJsInterface registered on its WebView, so a test can
 * call the page's answers directly. One SdkActionCallback records every answer as a "kind:text"
 * string, which pins both order and count.
 */
package com.dalterio.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import com.dalterio.sdk.TestSupport;
import com.dalterio.sdk.core.activity.SdkPayActionActivity;
import com.dalterio.sdk.core.interfaces.ResultCallback;
import com.dalterio.sdk.core.interfaces.SdkActionCallback;
import com.dalterio.sdk.core.model.bean.PayInfoBean;
import com.dalterio.sdk.core.web.PayWebDialog;
import com.dalterio.sdk.core.web.SdkWebDialog;
import com.dalterio.sdk.core.web.common.SdkWebJsInterface;
import com.lorralio.game.sky.cstv.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The rules paying rests on: no token, a refused order, and each answer of the pay page reaching
 * its own callback.
 */
@RunWith(RobolectricTestRunner.class)
public class PayRulesTest extends TestSupport {

    private final List<String> answers = new ArrayList<>();

    private final SdkActionCallback recorder = new SdkActionCallback() {
        @Override
        public void onSuccess(Bundle data) {
            // A success carries the order number under "no", so the entry can be compared with the
            // server's last order number.
            answers.add("success:" + data.getString("no"));
        }

        @Override
        public void onFailed(String msg) {
            answers.add("fail:" + msg);
        }

        @Override
        public void onCancel(String msg) {
            answers.add("cancel:" + msg);
        }
    };

    private Activity activity;
    private SdkManager sdk;

    @Before
    public void startSdk() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk = new SdkManager(activity);
        TestSupport.initSdk(sdk, activity, "YOUR_APP_KEY");
    }

    private void login() {
        // Login answers go to their own list, so they never mix with the pay answers under test.
        final List<String> login = new ArrayList<>();
        sdk.loginWithAccount("sjoy_test", "123456", false, new ResultCallback() {
            @Override
            public void onSuccess(Bundle data) {
                login.add("ok");
            }

            @Override
            public void onFail(String msg) {
                login.add(msg);
            }
        });
        // idleUntil polls until the condition holds; if login never succeeds, the test fails here
        // instead of in a later pay step.
        assertTrue(TestSupport.idleUntil(() -> login.contains("ok")));
    }

    private static PayInfoBean order(String money) {
        PayInfoBean payInfo = new PayInfoBean();
        payInfo.setMoney(money);
        // nanoTime gives successive orders in one test different cp order numbers.
        payInfo.setOrder_no("cp_" + System.nanoTime());
        payInfo.setOrder_name("测试商品");
        return payInfo;
    }

    /** Pays and returns the JS interface of the pay page that opens. */
    private SdkWebJsInterface payPage() {
        sdk.userPay(activity, order("6"), recorder);
        // Both conditions are needed: the latest dialog must be a pay dialog, and it must already
        // be showing.
        assertTrue(TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof PayWebDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        WebView web = (WebView) ShadowDialog.getLatestDialog().findViewById(R.id.sjoy_web_view);
        // The interface is looked up by the name SdkWebDialog registers it under, so calling its
        // methods acts as the page's script would.
        return (SdkWebJsInterface) shadowOf(web).getJavascriptInterface(SdkWebDialog.JS_INTERFACE_NAME);
    }

    private static void settle() {
        // The same drain as the init test: repeated idles with sleeps let anything sent from other
        // threads arrive before the answers are asserted.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Test
    public void noTokenFailsOnceAndPlacesNoOrder() {
        // The last order number before paying must equal the one afterwards, which shows no order
        // reached the server.
        String lastOrder = TestSupport.server.lastOrderNo();
        sdk.userPay(activity, order("6"), recorder);
        settle();
        assertEquals(List.of("fail:请先登录"), answers);
        assertEquals(lastOrder, TestSupport.server.lastOrderNo());
    }

    @Test
    public void refusedOrderToastsItsReason() {
        login();
        // Amount "0" is refused; the same reason text must reach the callback and the latest
        // toast.
        sdk.userPay(activity, order("0"), recorder);
        assertTrue(TestSupport.idleUntil(() -> !answers.isEmpty()));
        assertEquals(List.of("fail:支付金额无效：0"), answers);
        assertEquals("支付金额无效：0", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closeBackAndFailureReachTheirOwnCallbacksOnce() {
        login();
        // The first page answers by payClose; its dialog is kept so the end of the test can check
        // it was dismissed.
        payPage().payClose();
        Dialog first = ShadowDialog.getLatestDialog();
        payPage();
        Dialog second = ShadowDialog.getLatestDialog();
        // The second page is left with the back key before it answers, which must also report a
        // cancel.
        second.onBackPressed();
        payPage().payFail();
        // Idling runs whatever payFail posted before the final back press.
        shadowOf(Looper.getMainLooper()).idle();
        // back after the page answered reports nothing more
        ShadowDialog.getLatestDialog().onBackPressed();
        // Close gives a cancel, back gives a cancel and payFail gives a failure, each exactly once
        // and in that order.
        assertEquals(List.of("cancel:支付已取消", "cancel:支付已取消", "fail:支付失败"), answers);
        assertFalse(first.isShowing() || second.isShowing() || ShadowDialog.getLatestDialog().isShowing());
        // The static flag has to be false once every pay dialog is gone.
        assertFalse(SdkManager.payWebShowing);
    }

    @Test
    public void orderQueryAnswersFromTheOrderState() {
        login();
        String query = TestSupport.server.baseUrl() + "/pay/query?no=";
        // The first query is for an order that was never marked paid, so the page's query must end
        // in a failure.
        payPage().payQuery(query + TestSupport.server.lastOrderNo());
        assertTrue(TestSupport.idleUntil(() -> !answers.isEmpty()));
        assertEquals(List.of("fail:支付失败"), answers);

        answers.clear();
        SdkWebJsInterface page = payPage();
        String no = TestSupport.server.lastOrderNo();
        // Once the server marks the new order as paid, the same kind of query must succeed and
        // carry that order's number.
        TestSupport.server.markPaid(no);
        page.payQuery(query + no);
        assertTrue(TestSupport.idleUntil(() -> !answers.isEmpty()));
        assertEquals(List.of("success:" + no), answers);
    }

    @Test
    public void upompAnswerReachesThePayCallback() {
        login();
        // The upomp answer closes the pay dialog and starts SdkPayActionActivity from the game
        // activity.
        payPage().payUpomp("upwrp://pay?tn=201");
        String no = TestSupport.server.lastOrderNo();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SdkPayActionActivity.class.getName(), started.getComponent().getClassName());

        // The activity is built from the very intent that was started, so it receives the upwrp
        // URL and launches it for a result.
        Activity payAction = Robolectric.buildActivity(SdkPayActionActivity.class, started).setup().get();
        ShadowActivity shadow = shadowOf(payAction);
        Intent toApp = shadow.getNextStartedActivityForResult().intent;
        assertEquals("upwrp://pay?tn=201", toApp.getDataString());
        // A RESULT_OK with pay_result "success" must reach the original pay callback with the
        // order number, and the activity must finish.
        shadow.receiveResult(toApp, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
        assertEquals(List.of("success:" + no), answers);
        assertTrue(payAction.isFinishing());
    }
}
