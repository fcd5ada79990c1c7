/*
 * Drives UnityContext with the ChuShouTV platform class through init, login, user info and pay,
 * and reads back what the game was sent from UnityPlayer.messages. Each message is JSON carrying a
 * funcId. sent returns the last message with a given funcId, so a later call overrides an earlier
 * one. CSUser and CSPay are singletons whose recorded fields and login callback the tests read or
 * fire directly. Status "0" means success; the tests pin "1001" for a cancelled login and "1003"
 * for an unpaid order.
 */
package com.lorralio.unity.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.lorralio.unity.sdk.UnityContext;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tv.chushou.bridge.CSPay;
import tv.chushou.bridge.CSUser;

/** UnityContext with the ChuShou platform over the sign-in and billing stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ChuShouTVTest {

    private UnityContext game;

    @Before
    public void startGame() {
        // The message list is static and shared across tests, so it is cleared first to keep the
        // previous test's messages out.
        UnityPlayer.messages.clear();
        game = Robolectric.buildActivity(UnityContext.class).setup().get();
        // The platform class is set before initSDK, so init already goes through ChuShouTV.
        game.setPlatformClass("com.lorralio.unity.platform.ChuShouTV");
        game.initSDK("cs_app", "cs_key", "cs_secret");
    }

    /** The last message the game got under funcId. */
    private static JSONObject sent(String funcId) throws JSONException {
        JSONObject found = null;
        for (UnityPlayer.Message m : UnityPlayer.messages) {
            JSONObject json = new JSONObject(m.message);
            // optString gives "" when there is no funcId, so such messages are skipped; text that
            // is not JSON would throw here.
            if (funcId.equals(json.optString("funcId"))) {
                found = json;
            }
        }
        return found;
    }

    @Test
    public void loginThenUserInfo() throws Exception {
        assertEquals("0", sent("init_sdk").getString("msg"));
        game.login();
        JSONObject login = sent("login_status");
        assertEquals("0", login.getString("status"));
        assertFalse(login.getString("accessToken").isEmpty());

        game.getUserInfo();
        JSONObject info = sent("login_user_info");
        assertEquals("0", info.getString("status"));
        // The user info must name the same openId that login reported.
        assertEquals(login.getString("openId"), info.getString("openId"));
    }

    private static final String ORDER = "{\"order\":\"o1\",\"amount\":\"6\",\"pid\":\"p1\",\"pdesc\":\"60钻石\","
            + "\"pname\":\"钻石\",\"appname\":\"星辰\",\"uid\":\"r1\",\"uname\":\"星尘\",\"notify\":\"http://127.0.0.1/n\",\"extra\":\"x\"}";

    @Test
    public void payAfterLoginPaysForTheSignedInUser() throws Exception {
        game.login();
        JSONObject login = sent("login_status");
        // Without this call the order is left unpaid and the game gets 1003, as the next test
        // shows.
        CSPay.instance().payNextOrder();
        game.pay(ORDER);
        assertEquals(login.getString("openId"), CSPay.instance().lastOpenUid);
        assertEquals(login.getString("accessToken"), CSPay.instance().lastAccessToken);
        assertEquals("0", sent("pay_status").getString("status"));
    }

    @Test
    public void payBeforeLoginSendsEmptyUserAndUnpaidGives1003() throws Exception {
        game.pay(ORDER);
        // Paying before login still reaches CSPay, but with an empty openId and token.
        assertEquals("", CSPay.instance().lastOpenUid);
        assertEquals("", CSPay.instance().lastAccessToken);
        assertEquals("1003", sent("pay_status").getString("status"));
    }

    @Test
    public void cancelledLoginGives1001() throws Exception {
        game.login();
        // The cancel is fired on the callback that login registered with CSUser, just as the
        // sign-in side would call it.
        CSUser.instance().loginCallback().onLoginCancelled();
        assertEquals("1001", sent("login_status").getString("status"));
    }
}
