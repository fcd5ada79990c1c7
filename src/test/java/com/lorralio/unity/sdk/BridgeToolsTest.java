/*
 * Tests UnityContext's own bridge calls. Each one answers the game through UnityPlayer.messages
 * under a ConfigGlobal funcId, and the tests read back the msg. @Before clears the static message
 * list and builds a fresh UnityContext. Platform services come from Robolectric shadows: location
 * updates are simulated, storage state and installed packages are set, and child activities are
 * built from the intents the game started, so their results can be fed back. The QR test runs in
 * native graphics mode, so the pixels it reads are really drawn.
 */
package com.lorralio.unity.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lorralio.unity.sdk.utils.ConfigGlobal;
import com.lorralio.unity.sdk.utils.PhotoActivity;
import com.unity3d.player.UnityPlayer;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLog;

/** UnityContext's own calls (QR code, photo, location, scanner, clipboard, storage, apps, trace). */
@RunWith(RobolectricTestRunner.class)
public class BridgeToolsTest {

    private UnityContext game;

    @Before
    public void startGame() {
        UnityPlayer.messages.clear();
        game = Robolectric.buildActivity(UnityContext.class).setup().get();
    }

    /** The msg of the last message the game got under funcId, or null. */
    private static String sent(String funcId) throws Exception {
        String found = null;
        for (UnityPlayer.Message m : UnityPlayer.messages) {
            // Text that does not start with "{" becomes an empty object, so it never matches a
            // funcId and never throws.
            JSONObject json = m.message.startsWith("{") ? new JSONObject(m.message) : new JSONObject();
            if (funcId.equals(json.optString("funcId"))) {
                found = json.optString("msg");
            }
        }
        return found;
    }

    @Test
    public void startAsksForUpdate() {
        // Starting the activity must already log, under hotUpdata, a line ending in result=0, and
        // must store the application context in ConfigGlobal.myContext.
        assertTrue(ShadowLog.getLogsForTag("hotUpdata").stream().anyMatch(l -> l.msg.endsWith("result=0")));
        assertEquals(game.getApplicationContext(), ConfigGlobal.myContext);
    }

    private static String png(int side) {
        // A solid red square, PNG-encoded and base64-wrapped, serves as the logo image passed to
        // generateBitmap.
        Bitmap logo = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        logo.compress(Bitmap.CompressFormat.PNG, 100, png);
        return Base64.encodeToString(png.toByteArray(), Base64.DEFAULT);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void qrCodeReadsBackWithTheLogoScaledDown() throws Exception {
        // 100 > 200/5, 50 > 40, 25 fits: the logo is drawn at a quarter, 25 pixels wide
        String code = game.generateBitmap("https://example.org/invite?id=42", "200", "-16777216", png(100));
        // The returned string is base64 image data; decoded, it must be a 200-pixel-wide bitmap.
        byte[] jpeg = Base64.decode(code, Base64.DEFAULT);
        Bitmap qr = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(200, qr.getWidth());
        int[] pixels = new int[200 * 200];
        qr.getPixels(pixels, 0, 200, 0, 0, 200, 200);
        // The pixels go through ZXing's binarizer and QR reader, so the code must still decode to
        // the same text with the logo drawn over it.
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(200, 200, pixels)));
        assertEquals("https://example.org/invite?id=42", new QRCodeReader().decode(image).getText());
        // The centre pixel must be logo red and (120,120) must not be, which keeps the logo to a
        // small patch around the centre.
        assertTrue(red(qr.getPixel(100, 100)));
        assertFalse(red(qr.getPixel(120, 120)));
    }

    private static boolean red(int pixel) {
        // Loose thresholds instead of exact equality allow for colour shifts from encoding the
        // image.
        return Color.red(pixel) > 200 && Color.green(pixel) < 80 && Color.blue(pixel) < 80;
    }

    @Test
    public void openPhotoCropsSavesAndReports() throws Exception {
        // Asking for a 64×48 photo makes the game start PhotoActivity, whose intent is reused
        // below for a second run.
        game.openPhoto("64", "48");
        Intent started = shadowOf(game).getNextStartedActivity();
        PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class, started).setup().get();
        ShadowActivity shadow = shadowOf(photo);
        // PhotoActivity first asks for a pick with ACTION_PICK; answering with a content URI moves
        // it on to the crop request.
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadow.receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));

        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        // The crop request carries the picked URI and the width and height given to openPhoto as
        // outputX and outputY.
        assertEquals(Uri.parse("content://media/external/images/media/7"), crop.intent.getData());
        assertEquals(64, crop.intent.getIntExtra("outputX", 0));
        assertEquals(48, crop.intent.getIntExtra("outputY", 0));
        shadow.receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888)));

        // The msg is the saved file's path, ending in ConfigGlobal.FILE_NAME.
        String path = sent(ConfigGlobal.CALLBACK_GET_PHOTO_END);
        assertTrue(path.endsWith("/" + ConfigGlobal.FILE_NAME));
        byte[] file = Files.readAllBytes(Paths.get(path));
        Bitmap saved = BitmapFactory.decodeByteArray(file, 0, file.length);
        assertEquals(64, saved.getWidth());
        assertEquals(48, saved.getHeight());
        assertTrue(photo.isFinishing());

        // a cancelled pick reports too and closes
        UnityPlayer.messages.clear();
        PhotoActivity cancelled = Robolectric.buildActivity(PhotoActivity.class, started).setup().get();
        // A cancelled pick with no data must still report "-1" and finish the activity.
        shadowOf(cancelled).receiveResult(shadowOf(cancelled).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);
        assertEquals("-1", sent(ConfigGlobal.CALLBACK_GET_PHOTO_END));
        assertTrue(cancelled.isFinishing());
    }

    private ShadowLocationManager locationManager() {
        // The shadow lets a test turn location on or off and inject locations.
        return shadowOf((LocationManager) game.getSystemService(Context.LOCATION_SERVICE));
    }

    private static Location fix(double longitude, double latitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLongitude(longitude);
        location.setLatitude(latitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    @Test
    public void getGeoFollowsTheFixAndGetLoLaAsks() throws Exception {
        // getGEO keeps listening; after the simulated location is delivered on the looper, the
        // game gets "longitude,latitude".
        game.getGEO();
        locationManager().simulateLocation(fix(116.4, 39.9));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("116.4,39.9", sent(ConfigGlobal.CALLBACK_GET_LOLA));

        UnityPlayer.messages.clear();
        // getLoLa answers at once from the last known location, without a new update.
        game.getLoLa();
        assertEquals("116.4,39.9", sent(ConfigGlobal.CALLBACK_GET_LOLA));
    }

    @Test
    public void getGeoWithLocationOffFollowsOnceItIsOn() throws Exception {
        // With location off at first, neither call sends an answer yet, but the listening survives
        // and the first location after it is turned on reaches the game.
        locationManager().setLocationEnabled(false);
        game.getGEO();
        game.getLoLa();
        locationManager().setLocationEnabled(true);
        locationManager().simulateLocation(fix(116.4, 39.9));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("116.4,39.9", sent(ConfigGlobal.CALLBACK_GET_LOLA));
    }

    @Test
    public void gpsConfigReportsTheLocationClientsFix() throws Exception {
        game.getGPSconfig();
        locationManager().simulateLocation(fix(121.5, 31.2));
        shadowOf(Looper.getMainLooper()).idle();
        // getGPSconfig reports the same location joined by an underscore instead of a comma.
        assertEquals("121.5_31.2", sent(ConfigGlobal.CALLBACK_GET_LOLA));
    }

    @Test
    public void copyToFillsTheClipboard() throws Exception {
        game.copyTo("邀请码 8848");
        // The clipboard write is posted to the main looper, so it must run before the clip is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager cm = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("邀请码 8848", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("0", sent(ConfigGlobal.CALLBACK_COPY_TO));
    }

    @Test
    public void checkSDCardTellsMountedFromUnmounted() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        game.checkSDCard();
        // Each answer follows the storage state at the time of the call; sent reads the latest
        // one, so the second call's "false" replaces "true".
        assertEquals("true", sent(ConfigGlobal.CALLBACK_IS_SD));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        game.checkSDCard();
        assertEquals("false", sent(ConfigGlobal.CALLBACK_IS_SD));
    }

    @Test
    public void installedAppsAreFoundAndOpened() throws Exception {
        // The package is absent at first; after it is installed and given a launcher activity,
        // isInstallApp finds it.
        assertFalse(game.isInstallApp("com.tencent.mm"));
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(game.getPackageManager()).installPackage(wechat);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.tencent.mm";
        launcher.activityInfo.name = "com.tencent.mm.ui.LauncherUI";
        shadowOf(game.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.tencent.mm"), launcher);
        assertTrue(game.isInstallApp("com.tencent.mm"));

        // An empty argument still launches the launcher activity of the package installed above,
        // and a successful launch sends no answer.
        game.open_wechar("");
        assertEquals("com.tencent.mm.ui.LauncherUI", shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertNull(sent(ConfigGlobal.CALLBACK_OPEN_WECHAR));
    }

    @Test
    public void openWecharWithNoSuchAppReportsMinusOne() throws Exception {
        // For a package that is not installed, nothing is started and "-1" is sent.
        game.open_wechar("com.example.none");
        assertNull(shadowOf(game).getNextStartedActivity());
        assertEquals("-1", sent(ConfigGlobal.CALLBACK_OPEN_WECHAR));
    }

    @Test
    public void linkBeforeTheGameRunsReachesTheGame() throws Exception {
        // With myContext cleared, JumpActivity takes the link and starts UnityContext, and a
        // UnityContext built from that intent must pass the whole link to the game under
        // scheme_event_join.
        ConfigGlobal.myContext = null;
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("skycstv://invite/7Q9?ch=qq"));
        Intent launch = shadowOf(Robolectric.buildActivity(JumpActivity.class, link).setup().get()).getNextStartedActivity();
        assertEquals(UnityContext.class.getName(), launch.getComponent().getClassName());
        UnityPlayer.messages.clear();
        Robolectric.buildActivity(UnityContext.class, launch).setup();
        assertEquals("skycstv://invite/7Q9?ch=qq", sent("scheme_event_join"));
    }

    @Test
    public void traceInfoLogs() {
        // traceInfo logs the text unchanged under the --qtx-trace-- tag.
        game.traceInfo("level 3 cleared");
        assertTrue(ShadowLog.getLogsForTag("--qtx-trace--").stream().anyMatch(l -> l.msg.equals("level 3 cleared")));
    }
}
