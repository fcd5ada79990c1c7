/*
 * Checks SDK init from the demo activity. Building the activity runs init, and the test asserts
 * its success toast and the float-window flag stored from the reply. A second init with an unknown
 * game key must then toast a failure that carries a reason.
 */
package com.dalterio.sdk.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalterio.sdk.TestSupport;
import com.dalterio.sdk.core.model.UserStateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The init job: the demo starts, init reaches the stand-in server and the demo toasts the result.
 */
@RunWith(RobolectricTestRunner.class)
public class InitJobTest extends TestSupport {

    @Test
    public void demoInitSucceedsAndUnknownGameKeyFails() {
        SJoyDemoActivity activity = Robolectric.buildActivity(SJoyDemoActivity.class).setup().get();
        assertTrue(TestSupport.idleUntil(() -> ShadowToast.getLatestToast() != null));
        assertEquals("初始化成功", ShadowToast.getTextOfLatestToast());
        // the reply's game config is stored for the later jobs
        assertTrue(UserStateUtil.isFloatWindowEnabled(activity));

        // The toasts are cleared first, so the wait below sees only the second init's toast.
        ShadowToast.reset();
        activity.sdkCore.init(activity, "NO_SUCH_GAME_KEY", new InitCallback(activity));
        assertTrue(TestSupport.idleUntil(() -> ShadowToast.getLatestToast() != null));
        String toast = ShadowToast.getTextOfLatestToast();
        // The failure text must go on past its prefix, so an empty reason fails. The toast itself
        // is the assertion message, so a failure shows what was toasted.
        assertTrue(toast, toast.startsWith("初始化失败:") && toast.length() > "初始化失败:".length());
    }
}
