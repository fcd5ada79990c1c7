/*
 * A Robolectric run of SJoyDemoActivity against StubServer. It waits for the init toast, then
 * walks the window's view tree printing each Button's text. It then draws the decor view into a
 * bitmap and writes it out as a PNG. The server is stopped in finally, so a failing step does not
 * leave its port taken.
 */
package com.dalterio.sdk.app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dalterio.sdk.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import sdkserver.StubServer;

/**
 * Starts the SDK demo (SJoyDemoActivity) on the host under Robolectric, with the stand-in server
 * in the same process: prints the button labels and the init toast and saves the window as
 * target/demo.png.
 * Run: mvn -q test -Dtest=DemoStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DemoStart {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(StubServer.DEFAULT_PORT);
        try {
            // setup drives the activity through create, start, resume and visible, so the decor
            // view is attached to a window before it is drawn.
            SJoyDemoActivity activity = Robolectric.buildActivity(SJoyDemoActivity.class).setup().get();
            // the init answer comes back from a worker thread on the paused main looper
            TestSupport.idleUntil(() -> ShadowToast.getLatestToast() != null);
            View decor = activity.getWindow().getDecorView();
            System.out.println("SJoyDemoActivity buttons:");
            printButtons(decor);
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());

            // The class's NATIVE graphics mode is what makes draw fill this bitmap with rendered
            // pixels; the size comes from the decor view's laid-out width and height.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File png = new File("target/demo.png");
            // Creates the target directory if it is missing, so the FileOutputStream can open the
            // file.
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen saved: " + png.getAbsolutePath()
                    + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
        } finally {
            server.stop();
        }
    }

    private static void printButtons(View view) {
        // Walks the tree depth-first in child order, so labels print in layout order; a Button is
        // printed and its children are not visited.
        if (view instanceof Button) {
            System.out.println("  [" + ((Button) view).getText() + "]");
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printButtons(group.getChildAt(i));
            }
        }
    }
}
