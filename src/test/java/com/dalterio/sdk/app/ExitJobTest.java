/*
 * Checks the exit dialogs the demo activity opens. The back key or the 退出游戏 demo button shows an
 * ExitDialog or an ExitDialogForSecond, and which one appears follows the game key passed to
 * initSdk. startDemo builds the activity and, when given a key, initialises the SDK again with it.
 * pressBackFor sends a back key-down and waits until a dialog of the wanted type is the latest
 * showing one. Each test then acts on one control and checks whether the activity is finishing,
 * which toast appeared or which web page opened.
 */
package com.dalterio.sdk.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalterio.sdk.TestSupport;
import com.dalterio.sdk.app.exit.ExitDialog;
import com.dalterio.sdk.app.exit.ExitDialogForSecond;
import com.dalterio.sdk.core.http.ReqUrls;
import com.dalterio.sdk.core.web.SdkWebDialog;
import com.lorralio.game.sky.cstv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The exit job: the back key and the 退出游戏 button open the exit dialog the init reply's exit
 * config names, and only its exit button ends the activity.
 */
@RunWith(RobolectricTestRunner.class)
public class ExitJobTest extends TestSupport {

    /**
     * Builds and sets up the demo activity and waits on the init toast. With a non-null gameKey it
     * then initialises the activity's sdkCore again under that key. With null, the config from the
     * first init stays in use.
     */
    private static SJoyDemoActivity startDemo(String gameKey) {
        SJoyDemoActivity activity = Robolectric.buildActivity(SJoyDemoActivity.class).setup().get();
        TestSupport.toast("初始化成功");
        if (gameKey != null) {
            TestSupport.initSdk(activity.sdkCore, activity, gameKey);
        }
        return activity;
    }

    /**
     * Only the key-down event is sent, so the activity's onKeyDown alone must open the dialog. The
     * wait checks both the type and isShowing, so an older or dismissed dialog does not pass. Once
     * the assertion holds, the cast after it cannot fail.
     */
    private static <T extends Dialog> T pressBackFor(SJoyDemoActivity activity, Class<T> type) {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(TestSupport.idleUntil(() -> type.isInstance(ShadowDialog.getLatestDialog())
                && ShadowDialog.getLatestDialog().isShowing()));
        return type.cast(ShadowDialog.getLatestDialog());
    }

    @Test
    public void backKeyShowsImageDialogAndExitFinishes() {
        SJoyDemoActivity activity = startDemo(null);
        ExitDialog dialog = pressBackFor(activity, ExitDialog.class);
        ImageView background = dialog.findViewById(R.id.exitdialog_bg);
        // The background image is only checked after idling, and the test waits until a drawable
        // is present instead of reading it once.
        assertTrue(TestSupport.idleUntil(() -> background.getDrawable() != null));

        dialog.findViewById(R.id.exitdialog_exitbtn).performClick();
        // The idle result is not asserted, because the finishing check that follows decides the
        // test.
        TestSupport.idleUntil(() -> !dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitButtonShowsGamesAndDownloadOpensItsPage() {
        // With EXIT2_APP_KEY the init reply names the second exit dialog, which lists games with a
        // name and a category.
        SJoyDemoActivity activity = startDemo("EXIT2_APP_KEY");
        TestSupport.demoButton(activity, "退出游戏");
        assertTrue(TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ExitDialogForSecond));
        ExitDialogForSecond dialog = (ExitDialogForSecond) ShadowDialog.getLatestDialog();
        View game2 = dialog.findViewById(R.id.exitdialog_game2);
        assertEquals(View.VISIBLE, game2.getVisibility());
        assertEquals("云端小镇", ((TextView) game2.findViewById(R.id.exitdialog_game_name)).getText().toString());
        assertEquals("休闲", ((TextView) game2.findViewById(R.id.exitdialog_game_category)).getText().toString());

        // The game row's tap opens an SdkWebDialog on that game's download page with no idling in
        // between, and the activity keeps running.
        game2.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof SdkWebDialog);
        WebView page = ShadowDialog.getLatestDialog().findViewById(R.id.sjoy_web_view);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/page/download_game2"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void dismissalReportsCancelAndKeepsActivity() {
        SJoyDemoActivity activity = startDemo(null);
        ExitDialog dialog = pressBackFor(activity, ExitDialog.class);
        // cancel takes the dialog's cancel path rather than the exit button's, and the demo
        // reports it as a toast starting with Cancel:.
        dialog.cancel();
        assertTrue(TestSupport.idleUntil(() -> ShadowToast.getLatestToast() != null));
        assertEquals("Cancel:取消退出游戏", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void emptyForumUrlToasts() {
        SJoyDemoActivity activity = startDemo(null);
        // ReqUrls.WEB_BBS is static and is set before the dialog opens. Once it is emptied, the
        // forum button shows a toast instead of opening a page.
        ReqUrls.WEB_BBS = "";
        ExitDialog dialog = pressBackFor(activity, ExitDialog.class);
        dialog.findViewById(R.id.exitdialog_bbsbtn).performClick();
        assertEquals("论坛建设中，尽情期待", ShadowToast.getTextOfLatestToast());
        // The dialog is still showing after the toast, so the player can pick another button.
        assertTrue(dialog.isShowing());
    }
}
