/*
 * Checks that SdkManager.init fails at once when the context's assets come from the system
 * resources instead of the app's, and that it never answers again. A ResultCallback records every
 * answer into one list, so both order and count can be asserted. The main looper is then drained
 * many times with real sleeps in between, so answers from other threads have time to land. Finally
 * the stored game config must still be empty.
 */
package com.dalterio.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Looper;

import com.dalterio.sdk.TestSupport;
import com.dalterio.sdk.core.interfaces.ResultCallback;
import com.dalterio.sdk.core.model.CommonDataConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The rule init rests on: empty init data fails at once.
 */
@RunWith(RobolectricTestRunner.class)
public class InitRulesTest extends TestSupport {

    private final List<String> answers = new ArrayList<>();

    /**
     * Success is recorded as a fixed word and a failure as its message, so one list shows both
     * kinds in the order they came.
     */
    private final ResultCallback recorder = new ResultCallback() {
        @Override
        public void onSuccess(Bundle data) {
            answers.add("success");
        }

        @Override
        public void onFail(String msg) {
            answers.add(msg);
        }
    };

    /** The activity without the shipped assets: no settings file, no initdata.txt. */
    private static Context withoutAssets(Activity activity) {
        // Only getAssets is overridden; every other call goes to the activity, so the SDK still
        // gets a working context without the app's files.
        return new ContextWrapper(activity) {
            @Override
            public AssetManager getAssets() {
                return Resources.getSystem().getAssets();
            }
        };
    }

    @Test
    public void emptyInitDataFailsWithoutRequest() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new SdkManager(activity).init(withoutAssets(activity), "YOUR_APP_KEY", recorder);
        // This is checked right after init returns, so the failure has to be delivered
        // synchronously and not posted for later.
        assertEquals("[自营SDK初始化数据为空]", answers.toString());
        // nothing else answers later: no request was sent
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, answers.size());
        // An empty game config shows that the failed init stored nothing.
        assertEquals("", CommonDataConfig.getGameConfig(activity));
    }
}
