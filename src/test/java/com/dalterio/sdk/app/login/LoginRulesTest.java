/*
 * Checks the login dialog's rules one by one, each from a fresh LoginFlow. withStoredAccounts
 * first saves name and password pairs through AccountStore, so the 切换账号 button opens the quick
 * login with them. A refused login or code must leave the dialog showing and the stored token
 * empty. The other tests cover the account dropdown's delete, a double back press, the password
 * eye and a visitor made formal by its web page.
 */
package com.dalterio.sdk.app.login;

import static com.dalterio.sdk.TestSupport.toast;
import static com.dalterio.sdk.app.login.LoginFlow.click;
import static com.dalterio.sdk.app.login.LoginFlow.loginDialog;
import static com.dalterio.sdk.app.login.LoginFlow.type;
import static com.dalterio.sdk.app.login.LoginFlow.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dalterio.sdk.TestSupport;
import com.dalterio.sdk.core.model.AccountStore;
import com.dalterio.sdk.core.model.CommonDataConfig;
import com.dalterio.sdk.core.http.ReqUrls;
import com.dalterio.sdk.core.model.bean.UserInfoBean;
import com.dalterio.sdk.core.utils.PublicUtils;
import com.dalterio.sdk.core.web.SdkWebDialog;
import com.dalterio.sdk.core.web.common.SdkWebJsInterface;
import com.lorralio.game.sky.cstv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules the login dialog keeps: refusals are shown, empty input sends nothing, accounts can be
 * forgotten, back cancels once, the eye toggles, a visitor made formal stays stored.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest extends TestSupport {

    /**
     * The arguments must come in name, password pairs, and each name is used as both uname and
     * vname. An odd count throws ArrayIndexOutOfBoundsException on the last name.
     */
    private static LoginFlow withStoredAccounts(String... namesAndPasswords) {
        LoginFlow flow = new LoginFlow();
        for (int i = 0; i < namesAndPasswords.length; i += 2) {
            UserInfoBean account = new UserInfoBean();
            account.setUname(namesAndPasswords[i]);
            account.setVname(namesAndPasswords[i]);
            account.setPwd(namesAndPasswords[i + 1]);
            // Each save uses a new AccountStore, and later reads use yet another, so saved
            // accounts outlast any one instance.
            new AccountStore(flow.demo).saveAccount(flow.demo, account);
        }
        return flow;
    }

    @Test
    public void wrongPasswordIsRefusedAndShown() {
        // The stored password 654321 differs from the 123456 the pay test logs in with for
        // sjoy_test, so this login must be refused.
        LoginFlow flow = withStoredAccounts("sjoy_test", "654321");
        flow.demoButton("切换账号");
        Dialog dialog = loginDialog();
        click(dialog, R.id.login_home_second_enterGame);
        toast("密码错误");
        assertTrue(dialog.isShowing());
        // the player can try again
        assertTrue(view(dialog, R.id.login_home_second_enterGame).isEnabled());
        // An empty token shows that no session was stored.
        assertEquals("", CommonDataConfig.getUserToken(flow.demo));
    }

    @Test
    public void emptyNameShowsTheTipAndSendsNothing() {
        LoginFlow flow = withStoredAccounts("sjoy_test", "123456");
        flow.demoButton("切换账号");
        Dialog dialog = loginDialog();
        // A name made only of spaces must count as empty.
        type(dialog, R.id.login_home_second_loginphnumber, "  ");
        click(dialog, R.id.login_home_second_enterGame);
        // Blank input gets the missing-name-or-password tip, and the button stays enabled for
        // another try.
        assertEquals(flow.demo.getString(R.string.sjoy_tips_login_no_name_or_pwd), toast(""));
        assertTrue(view(dialog, R.id.login_home_second_enterGame).isEnabled());
        // A further second passes with the dialog still showing and no token stored, so nothing
        // was sent in the background.
        LoginFlow.idleFor(1000);
        assertTrue(dialog.isShowing());
        assertEquals("", CommonDataConfig.getUserToken(flow.demo));
    }

    @Test
    public void deletingARowForgetsTheStoredAccount() {
        LoginFlow flow = withStoredAccounts("player_one", "123456", "player_two", "123456");
        flow.demoButton("切换账号");
        // The account picker opens as a PopupWindow, found through the application's shadow.
        click(loginDialog(), R.id.login_home_second_select_account);
        PopupWindow popup = shadowOf(flow.demo.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = (ListView) popup.getContentView();
        assertEquals(2, list.getAdapter().getCount());
        // The row is built straight from the adapter instead of being found on screen, and its
        // delete control is tapped.
        ViewGroup row = (ViewGroup) list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.delete).performClick();
        // Deleting drops the row from the list and the account from storage, which leaves
        // player_two as the only one.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1, new AccountStore(flow.demo).getAccounts(flow.demo).size());
        assertEquals("player_two", new AccountStore(flow.demo).getAccounts(flow.demo).get(0).getUname());
    }

    @Test
    public void wrongPhoneCodeIsRefused() {
        LoginFlow flow = new LoginFlow();
        flow.demoButton("登录|注册");
        Dialog dialog = loginDialog();
        click(dialog, R.id.login_home_quickregist);
        type(dialog, R.id.sjoy_reg_phone, "13900000002");
        ((ViewGroup) view(dialog, R.id.sjoy_reg_code_send)).getChildAt(0).performClick();
        toast(flow.demo.getString(R.string.sjoy_reg_tips_success));
        type(dialog, R.id.sjoy_reg_code, "000000");
        type(dialog, R.id.sjoy_reg_phone_password, "abc123");
        click(dialog, R.id.sjoy_reg_phone_submit);
        toast("验证码错误");
        assertTrue(dialog.isShowing());
        assertEquals("", CommonDataConfig.getUserToken(flow.demo));
    }

    @Test
    public void backPressedTwiceCancelsOnce() {
        LoginFlow flow = new LoginFlow();
        flow.demoButton("登录|注册");
        Dialog dialog = loginDialog();
        // Two back key-downs in a row must cancel only once. The dialog closes and exactly one
        // toast, the demo's cancel report, is shown.
        dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        LoginFlow.idleFor(1000);
        assertFalse(dialog.isShowing());
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("cancel:", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eyeRevealsThenMasksThePassword() throws InterruptedException {
        LoginFlow flow = new LoginFlow();
        flow.demoButton("登录|注册");
        Dialog dialog = loginDialog();
        click(dialog, R.id.login_home_dalterio_login);
        EditText password = (EditText) view(dialog, R.id.sjoy_name_password);
        // The first tap shows the password as plain text.
        click(dialog, R.id.sjoy_name_eye);
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        // the player looks, then taps again
        Thread.sleep(600);
        // Thread.sleep lets real time pass, not looper time, before this tap, and the second tap
        // must mask the password again.
        click(dialog, R.id.sjoy_name_eye);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void visitorMadeFormalByItsPageStaysStored() {
        LoginFlow flow = new LoginFlow();
        flow.demoButton("登录|注册");
        click(loginDialog(), R.id.login_home_vlogin);
        toast("登录或者注册成功");
        // The visitor settings page is opened directly through PublicUtils, not from a menu.
        PublicUtils.showWebActivity(flow.demo, ReqUrls.WEB_VISITOR_SETTING);
        WebView web = ShadowDialog.getLatestDialog().findViewById(R.id.sjoy_web_view);
        ((SdkWebJsInterface) shadowOf(web).getJavascriptInterface(SdkWebDialog.JS_INTERFACE_NAME)).formalizeSdkVisitorAccount();
        // After the page makes the visitor formal, the stored name and the first stored account's
        // uname must agree, so the stored entry was updated.
        String name = CommonDataConfig.getUserName(flow.demo);
        assertEquals(name, new AccountStore(flow.demo).getAccounts(flow.demo).get(0).getUname());
    }
}
