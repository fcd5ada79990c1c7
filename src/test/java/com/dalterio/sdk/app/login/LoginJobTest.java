/*
 * Drives each login path from the demo's buttons on a 320 by 480 dp portrait screen, so
 * LoginFlow.view also proves that every tapped control fits. The tests chain jobs that share
 * stored state. One does an account login, then auto login, then a switch. Others do a phone or a
 * name registration, and the last does a visitor login followed by a switch and a data wipe.
 * Results are read from the demo's toasts, which name the account, and from which dialogs are
 * showing.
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
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalterio.sdk.TestSupport;
import com.dalterio.sdk.core.model.CommonDataConfig;
import com.dalterio.sdkbase.view.common.NormalDialog;
import com.lorralio.game.sky.cstv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The login jobs, each started from the demo's buttons against the stand-in server, on a portrait
 * screen where each tapped control must be within reach.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h480dp-port")
public class LoginJobTest extends TestSupport {

    /**
     * Looks through every dialog shown so far for a showing one of this type. Unlike loginDialog
     * it does not need the latest dialog, and it fails the test when none is found.
     */
    private static <T extends Dialog> T shown(Class<T> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return type.cast(dialog);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " showing");
    }

    @Test
    public void accountLoginThenAutoLogin() {
        LoginFlow flow = new LoginFlow();
        flow.demoButton("登录|注册");
        Dialog dialog = loginDialog();
        TestSupport.signInAsTestAccount(dialog);
        String text = toast("登录或者注册成功");
        // The toast must name the account and contain no null, so a missing field in the reply
        // fails the test.
        assertTrue(text, text.contains("uname: sjoy_test") && !text.contains("null"));
        assertFalse(dialog.isShowing());

        // the saved account logs in by itself, then the success strip names it
        flow.demoButton("登录|注册");
        // With an account now stored, the same button opens the auto-login dialog.
        AutoLoginDialog auto = shown(AutoLoginDialog.class);
        assertEquals("sjoy_test", ((TextView) auto.findViewById(R.id.login_auto_name)).getText().toString());
        // Two seconds are idled for the auto login to go ahead on its own, and the dialog must
        // have closed by then.
        LoginFlow.idleFor(2000);
        assertFalse(auto.isShowing());
        text = toast("登录或者注册成功");
        assertTrue(text, text.contains("uname: sjoy_test"));
        AutoLoginSuccessDialog success = shown(AutoLoginSuccessDialog.class);
        assertEquals("sjoy_test", ((TextView) success.findViewById(R.id.login_auto_success_name)).getText().toString());

        // its switch button opens the login dialog instead
        flow.demoButton("登录|注册");
        // The switch control is tapped directly, not through view. Two seconds then pass before
        // the login dialog is checked.
        shown(AutoLoginDialog.class).findViewById(R.id.login_auto_switch).performClick();
        LoginFlow.idleFor(2000);
        dialog = loginDialog();
        assertEquals("sjoy_test", ((EditText) view(dialog, R.id.login_home_second_loginphnumber)).getText().toString());
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void phoneRegisterThenSwitchAccount() {
        LoginFlow flow = new LoginFlow();
        flow.demoButton("登录|注册");
        Dialog dialog = loginDialog();
        click(dialog, R.id.login_home_quickregist);
        type(dialog, R.id.sjoy_reg_phone, "13900000001");
        // The send control's first child is the text that takes the tap. view checks the parent,
        // and the child is clicked directly.
        TextView send = (TextView) ((ViewGroup) view(dialog, R.id.sjoy_reg_code_send)).getChildAt(0);
        send.performClick();
        toast(flow.demo.getString(R.string.sjoy_reg_tips_success));
        // The text is disabled once the send has succeeded.
        assertFalse(send.isEnabled());
        // The code is taken from the server for this number, so the test never writes it in.
        type(dialog, R.id.sjoy_reg_code, TestSupport.server.phoneCode("13900000001"));
        type(dialog, R.id.sjoy_reg_phone_password, "abc123");
        click(dialog, R.id.sjoy_reg_phone_submit);
        assertTrue(toast("登录或者注册成功").contains("uname: 13900000001"));
        assertFalse(dialog.isShowing());

        // switching opens the quick login panel with the new account filled in
        flow.demoButton("切换账号");
        dialog = loginDialog();
        assertEquals("13900000001", ((EditText) view(dialog, R.id.login_home_second_loginphnumber)).getText().toString());
        // Entering the game from the quick panel gives the switch toast, not the login one.
        click(dialog, R.id.login_home_second_enterGame);
        assertTrue(toast("主动切换帐号成功").contains("uname: 13900000001"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void nameRegister() {
        LoginFlow flow = new LoginFlow();
        flow.demoButton("登录|注册");
        Dialog dialog = loginDialog();
        click(dialog, R.id.login_home_quickregist);
        click(dialog, R.id.sjoy_reg_tab_name);
        type(dialog, R.id.sjoy_reg_account, "new_player");
        type(dialog, R.id.sjoy_reg_password, "secret1");
        click(dialog, R.id.sjoy_reg_name_submit);
        assertTrue(toast("登录或者注册成功").contains("uname: new_player"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void visitorLoginThenClearData() {
        LoginFlow flow = new LoginFlow();
        flow.demoButton("登录|注册");
        Dialog dialog = loginDialog();
        click(dialog, R.id.login_home_vlogin);
        // A visitor login reports a name that contains uname: yk.
        assertTrue(toast("登录或者注册成功").contains("uname: yk"));
        assertFalse(dialog.isShowing());
        // the password the server issued is kept for the visitor's next login
        assertFalse(CommonDataConfig.getUserPassword(flow.demo).isEmpty());
        // a visitor is told to bind the account
        shown(NormalDialog.class).dismiss();

        // picked in the 账号登录 form's dropdown, the visitor logs in as a visitor again
        flow.demoButton("切换账号");
        dialog = loginDialog();
        // a tap beside the quick login's controls opens the login panels
        dialog.findViewById(R.id.login_home_second_rl).performClick();
        LoginFlow.idle();
        click(dialog, R.id.login_home_dalterio_login);
        // sjoy_name_select opens a PopupWindow of stored names. Its first item is the visitor
        // account saved above.
        click(dialog, R.id.sjoy_name_select);
        ((ListView) shadowOf(flow.demo.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, 0, 0);
        click(dialog, R.id.sjoy_name_submit);
        toast("主动切换帐号成功");
        // The stored visitor flag is set again after the switch, and the bind prompt shows again.
        assertTrue(CommonDataConfig.getUserIsVisitor(flow.demo));
        shown(NormalDialog.class);

        flow.demoButton("清除数据");
        toast("清除数据成功");
        // nothing saved: the login dialog opens on its home panel again
        flow.demoButton("登录|注册");
        // view asserts that the visitor button shows and is reachable, which proves the dialog
        // opened on its home panel.
        view(loginDialog(), R.id.login_home_vlogin);
    }
}
