/*
 * Starts the demo activity, presses its buttons and acts on the login dialog for the login tests.
 * view is the gate for every tap and edit. It scrolls the target into the dialog as a finger
 * would, then asserts that the target shows whole and clear of the notice strip, so click and type
 * fail on a control a player could not reach. click runs the main looper after each tap, so the
 * dialog's reactions are in place for the next step.
 */
package com.dalterio.sdk.app.login;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.dalterio.sdk.TestSupport;
import com.dalterio.sdk.app.SJoyDemoActivity;
import com.lorralio.game.sky.cstv.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Drives the demo screen and the login dialog as a player would. */
final class LoginFlow {

    final SJoyDemoActivity demo;

    /** Starts the demo and waits for the init toast. */
    LoginFlow() {
        demo = Robolectric.buildActivity(SJoyDemoActivity.class).setup().get();
        TestSupport.toast("初始化成功");
    }

    /** Clicks the demo button with this text. */
    void demoButton(String text) {
        TestSupport.demoButton(demo, text);
    }

    static void idle() {
        // idle runs only the tasks already due, while idleFor also moves the clock forward for
        // timed steps.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The login dialog, which must be showing. */
    static Dialog loginDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LoginMainDialog && dialog.isShowing());
        return dialog;
    }

    /**
     * The view with this id, scrolled into the dialog's content box as a finger would: it must show
     * whole there, clear of the notice strip.
     */
    static View view(Dialog dialog, int id) {
        View view = dialog.findViewById(id);
        assertTrue("view not shown", view != null && view.isShown());
        // Passing true asks for the scroll at once, so the bounds read below reflect it.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        Rect shown = new Rect();
        Rect notice = new Rect();
        dialog.findViewById(R.id.scroll_message_bg).getGlobalVisibleRect(notice);
        // The full-height check rules out a view clipped by the dialog. The intersects check rules
        // out a view under the notice strip, and both rectangles are in the same global
        // coordinates.
        assertTrue("view out of reach", view.getGlobalVisibleRect(shown)
                && shown.height() == view.getHeight() && !Rect.intersects(shown, notice));
        return view;
    }

    static void click(Dialog dialog, int id) {
        assertTrue(view(dialog, id).performClick());
        idle();
    }

    /**
     * The text is set through view, so typing into a field out of reach fails too. No looper idle
     * follows the edit.
     */
    static void type(Dialog dialog, int id, String text) {
        ((EditText) view(dialog, id)).setText(text);
    }
}
