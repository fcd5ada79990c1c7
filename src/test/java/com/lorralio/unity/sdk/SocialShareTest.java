/*
 * Drives the game activity's QQ, WeChat and Weibo sign-in and share calls under Robolectric and
 * checks the JSON messages that reach the static UnityPlayer.messages list. Each test calls a
 * method on the activity, then plays the part of the outside world: it runs the main looper,
 * builds the activity the call started, or hands an activity a result or a new intent. Only then
 * does it read the messages in order. Whether an app counts as installed depends on the fake
 * packages the test registers with install. State shared across tests lives in statics, so
 * startGame clears the message list, and the Weibo test resets ConfigGlobal.mOauth2AccessToken
 * itself.
 */
package com.lorralio.unity.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;

import com.lorralio.game.sky.cstv.wxapi.WXEntryActivity;
import com.lorralio.unity.sdk.utils.ConfigGlobal;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.tauth.Tencent;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

/** QQ, WeChat and Weibo sign-in and share, each up to the message the game gets. */
@RunWith(RobolectricTestRunner.class)
public class SocialShareTest {

    private UnityContext game;

    @Before
    public void startGame() {
        // The message list is static and outlives each test, so it is cleared first; this makes
        // index 0 the first message of the current test.
        UnityPlayer.messages.clear();
        // setup() takes the activity through create, start and resume, so its SDK calls run
        // against a live activity.
        game = Robolectric.buildActivity(UnityContext.class).setup().get();
    }

    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // Registers the package with Robolectric's package manager, so a lookup by this name
        // succeeds. WeiboShareSDK, for example, then reads versionCode 0, which is not -1, and
        // reports Weibo as installed.
        shadowOf(game.getPackageManager()).installPackage(info);
    }

    /** The game's messages as JSON, oldest first. */
    private static JSONObject message(int index) throws Exception {
        // Indexes count from the last clear; each message's text must parse as a JSON object
        // carrying at least a funcId.
        return new JSONObject(UnityPlayer.messages.get(index).message);
    }

    private static void idle() {
        // Runs every task queued on the main looper. Answers posted there, as UserInfo.getUserInfo
        // posts the profile, exist only after this call.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void qqLoginBringsTokenThenHead() throws Exception {
        install("com.tencent.mobileqq");
        // Without the mobileqq package installed, these same calls give error_no_qq instead, as
        // withoutTheAppNothingIsSent shows.
        game.init_qq("", "101", "", "", "");
        game.login_qq("101");
        idle();
        JSONObject token = message(0);
        assertEquals("login_qq_token", token.getString("funcId"));
        String openid = token.getString("openid");
        // The token message must carry a non-empty access token and a positive expiry in seconds.
        assertTrue(token.getString("access_token").length() > 0 && token.getInt("expires_in") > 0);
        JSONObject head = message(1);
        assertEquals("login_qq_head", head.getString("funcId"));
        // The head message must name the same openid as the token, so both come from one session.
        assertEquals(openid, head.getString("openid"));

        // Once signed in, asking for the head alone must bring another login_qq_head message
        // without a new token.
        UnityPlayer.messages.clear();
        game.login_qq_head();
        idle();
        assertEquals("login_qq_head", message(0).getString("funcId"));
    }

    @Test
    public void wechatShareBringsShareOk() throws Exception {
        install("com.tencent.mm");
        game.init_weixin("wx01");
        game.share_wechar("wx01", "标题", "说明", "http://127.0.0.1/p", "", "1");
        // The share must start WXEntryActivity; building that activity from this very intent is
        // what delivers the answer to the game.
        Intent answer = shadowOf(game).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
        assertEquals("share_ok", message(0).getString("funcId"));
        // A msg of "0" marks success; cancelledShareReportsOne shows "1" for a cancel.
        assertEquals("0", message(0).getString("msg"));
    }

    @Test
    public void weiboShareWithoutTheAppGoesThroughTheWeb() throws Exception {
        // With no saved token, WeiboShareSDK's web path signs in first and hands the new token to
        // the listener's onComplete.
        ConfigGlobal.mOauth2AccessToken = null;
        game.share_weibo("key1", "标题", "http://127.0.0.1/p", "", "http://127.0.0.1/cb");
        Intent start = shadowOf(game).getNextStartedActivity();
        ActivityController<WBShareActivity> share = Robolectric.buildActivity(WBShareActivity.class, start).setup();
        // Building WBShareActivity must have sent the share and stored the signed-in token. Its
        // expires_in of 157679999 seconds keeps isSessionValid true.
        assertTrue(ConfigGlobal.mOauth2AccessToken.isSessionValid());
        // The stub answers by starting the sharing activity again as single top. Passing that
        // intent to newIntent plays the return from Weibo through onNewIntent.
        share.newIntent(shadowOf(share.get()).getNextStartedActivity());
        assertEquals("share_ok", message(0).getString("funcId"));
        assertEquals("0", message(0).getString("msg"));
        // After it reports the answer, the share activity must finish itself.
        assertTrue(share.get().isFinishing());
    }

    @Test
    public void withoutTheAppNothingIsSent() throws Exception {
        game.init_qq("", "101", "", "", "");
        game.login_qq("101");
        game.init_weixin("wx01");
        game.share_wechar("wx01", "标题", "说明", "http://127.0.0.1/p", "", "0");
        idle();
        // No app packages are installed, so each call must give exactly one error message, in call
        // order, and nothing more.
        assertEquals(2, UnityPlayer.messages.size());
        assertEquals("error_no_qq", message(0).getString("funcId"));
        assertEquals("0", message(0).getString("msg"));
        assertEquals("error_no_wx", message(1).getString("funcId"));
        assertEquals("0", message(1).getString("msg"));
        // Neither share may start any activity when its app is missing.
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void cancelledShareReportsOne() throws Exception {
        // A cancelled QQ share with no result data must still report share_ok, with msg "1".
        game.onActivityResult(Tencent.REQUEST_QQ_SHARE, Activity.RESULT_CANCELED, null);
        assertEquals("share_ok", message(0).getString("funcId"));
        assertEquals("1", message(0).getString("msg"));

        SendMessageToWX.Resp cancel = new SendMessageToWX.Resp();
        cancel.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Bundle extras = new Bundle();
        // This writes the cancel as the WeChat stub's keys carry it, errCode -2 under
        // _wxapi_baseresp_errcode, so WXEntryActivity reads it as WeChat's answer.
        cancel.toBundle(extras);
        Robolectric.buildActivity(WXEntryActivity.class, new Intent(game, WXEntryActivity.class).putExtras(extras)).setup();
        assertEquals("share_ok", message(1).getString("funcId"));
        assertEquals("1", message(1).getString("msg"));

        // With Weibo installed, the share goes through the app instead of the web path taken in
        // weiboShareWithoutTheAppGoesThroughTheWeb.
        install("com.sina.weibo");
        game.share_weibo("key1", "标题", "http://127.0.0.1/p", "", "http://127.0.0.1/cb");
        WBShareActivity weibo = Robolectric.buildActivity(WBShareActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        // Answers the activity WBShareActivity started for a result with a cancel and no data.
        shadowOf(weibo).receiveResult(shadowOf(weibo).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // The list is not cleared between the three cases, so the Weibo answer is the third
        // message.
        assertEquals("share_ok", message(2).getString("funcId"));
        assertEquals("1", message(2).getString("msg"));
        assertTrue(weibo.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void qqShareWithoutAnImageStillShares() throws Exception {
        install("com.tencent.mobileqq");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        game.init_qq("", "101", "", "", "");
        // The image argument is empty, yet the share must still end in share_ok with msg "0".
        game.share_qq("101", "http://127.0.0.1/p", "标题", "说明", "", "0");
        idle();
        assertEquals("share_ok", message(0).getString("funcId"));
        assertEquals("0", message(0).getString("msg"));
    }

    @Test
    public void wechatTypeWithZeroGoesToChat() {
        install("com.tencent.mm");
        game.init_weixin("wx01");
        // A type of "10" must pick the chat scene (WXSceneSession), and "1" below must pick the
        // timeline.
        game.share_wechar("wx01", "标题", "说明", "http://127.0.0.1/p", "", "10");
        SendMessageToWX.Req chat = new SendMessageToWX.Req();
        // The request is read back from the started intent's extras, under the same Bundle keys it
        // was sent with.
        chat.fromBundle(shadowOf(game).getNextStartedActivity().getExtras());
        game.share_wechar("wx01", "标题", "说明", "http://127.0.0.1/p", "", "1");
        SendMessageToWX.Req timeline = new SendMessageToWX.Req();
        timeline.fromBundle(shadowOf(game).getNextStartedActivity().getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneSession, chat.scene);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, timeline.scene);
    }
}
