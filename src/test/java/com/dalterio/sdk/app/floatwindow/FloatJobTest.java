/*
 * Follows the float button from a login to a menu page and back. FloatFlow logs in and taps the
 * button's user row. The test then checks the URL of the SdkWebDialog that opened, that the button
 * and its menu left the window, and that the button returns once the page is closed.
 */
package com.dalterio.sdk.app.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;

import com.dalterio.sdk.TestSupport;
import com.dalterio.sdk.core.web.SdkWebDialog;
import com.lorralio.game.sky.cstv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The float job: after a login the button is in the window, a tap opens the menu, a row its page
 * in place of the button, and the page's closing the button again.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatJobTest extends TestSupport {

    @Test
    public void loginShowsButtonWhoseMenuOpensPages() throws Exception {
        FloatFlow flow = new FloatFlow();
        flow.accountLogin();
        // openMenu waits for the button and asserts the user row is shown. click then taps the row
        // and runs the main-thread work that is due.
        FloatFlow.click(flow.openMenu(R.id.sjoy_float_user_button));

        Dialog page = ShadowDialog.getLatestDialog();
        assertTrue(page instanceof SdkWebDialog && page.isShowing());
        WebView web = page.findViewById(R.id.sjoy_web_view);
        assertEquals(TestSupport.server.baseUrl() + "/page/user_center", shadowOf(web).getLastLoadedUrl());
        // the row's tap hid the button and its menu; closing the page brings the button back
        assertNull(FloatFlow.shown(R.id.sjoy_floatbutton_out));
        assertNull(FloatFlow.shown(R.id.sjoy_float_user_button));
        page.onBackPressed();
        // floatButton asserts the button is back in the window, so closing the page with back must
        // restore it.
        flow.floatButton();
    }
}
