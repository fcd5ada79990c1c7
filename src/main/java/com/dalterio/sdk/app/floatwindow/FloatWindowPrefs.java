/*
 * Holds the float menu's configuration in static fields and wraps the `sjoy_fw_sp`
 * `SharedPreferences` file for per-row "shown" flags, a touched flag and comparison of launch
 * arguments with stored strings. All instance methods share one editor. The `setXxShow` methods
 * and `markTouched` commit at once. `copyFromArgs` and `putBoolean` only stage values, which are
 * written by `commitChanges` or by the next committing setter. The two-argument constructor opens
 * no prefs, so `attach` must run before any read or write. The one-argument constructor sets no
 * arguments, so `copyFromArgs` and `isArgSame` also need `attach` there.
 */
package com.dalterio.sdk.app.floatwindow;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

public class FloatWindowPrefs {
    /**
     * Static fields are shared by every instance and are not saved to the prefs file by this
     * class.
     */
    public static int ucPosition = 0;
    public static int ltPosition = 0;
    public static int gfPosition = 0;
    public static int kfPosition = 0;
    public static int ext1Position = 0;
    public static int ext2Position = 0;
    public static String ltUrl = "";
    public static String ext1Url = "";
    public static String gfUrl = "";
    public static String ext2Url = "";
    // Row flags from the float menu config: 1 shows the row.
    public static int showUserCenter = 0;
    public static int showBbs = 0;
    public static int showGift = 0;
    public static int showKefu = 0;
    public static int showExt1 = 0;
    public static int showExt2 = 0;
    public static String ext1IconUrl = "";
    public static String ext2IconUrl = "";

    private Context context;
    private String prefsName = "sjoy_fw_sp";
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    private Bundle args;

    public String ucDisplayTimeKey = "uc_display_time";
    public String ltDisplayTimeKey = "lt_display_time";
    public String gfDisplayTimeKey = "gf_display_time";
    public String kfDisplayTimeKey = "kf_display_time";
    public String ext1DisplayTimeKey = "ext1_display_time";
    public String ext2DisplayTimeKey = "ext2_display_time";

    /**
     * Keys for the per-row "shown" flags; a key never written reads as false in the matching
     * `isXxShow` method.
     */
    public String ucIsShowKey = "uc_display_isShow";
    public String ltIsShowKey = "lt_display_isShow";
    public String gfIsShowKey = "gf_display_isShow";
    public String kfIsShowKey = "kf_display_isShow";
    public String ext1IsShowKey = "ext1_display_isShow";
    public String ext2IsShowKey = "ext2_display_isShow";
    public String isShowMessageKey = "IsShowMessage";

    private String touchKey = "isTouchFW";
    private String ignoreGuideKey = "isIgnorePermissionGuide";

    //初始化
    @SuppressWarnings("WeakerAccess")
    public FloatWindowPrefs(Context context) {
        // Opens the prefs file and one editor up front, so every read and write works; `args`
        // stays null, and argument-based methods need `attach` first.
        this.context = context;
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
    }

    //获取参数
    @SuppressWarnings("WeakerAccess")
    public FloatWindowPrefs(Context context, Bundle args) {
        // `prefs` and `prefsEditor` stay null here, so any prefs method called before `attach`
        // throws `NullPointerException`.
        this.context = context;
        this.args = args;
    }

    public void markTouched() {
        prefsEditor.putBoolean(touchKey, true);
        // `commit` writes synchronously on the calling thread and also flushes anything staged
        // earlier on the shared editor.
        prefsEditor.commit();
    }

    public Boolean isTouched() {
        return prefs.getBoolean(touchKey, false);
    }

    /**
     * A flag that was never written reads as false, so the permission guide may show.
     */
    public boolean isPermissionGuideIgnored() {
        return prefs.getBoolean(ignoreGuideKey, false);
    }

    /**
     * The float button was tapped: its new-message side bubble is not shown again.
     */
    public void hide() {
        markTouched();
    }

    /**
     * The side bubble shows until the float button has been touched.
     */
    public boolean isSidePopupEnabled() {
        return !isTouched();
    }

    /**
     * Replaces the context and arguments and opens a fresh editor; values staged but not committed
     * on the previous editor are not written.
     */
    public void attach(Context context, Bundle arguments) {
        this.context = context;
        this.args = arguments;
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
    }

    public void copyFromArgs(String key) {
        // Only stages the value; it reaches the file on the next `commitChanges` or committing
        // setter. A key missing from the arguments stages null.
        prefsEditor.putString(key, args.getString(key));
    }

    public void putBoolean(String key, Boolean value) {
        // Staged, not committed, in the same way as `copyFromArgs`.
        prefsEditor.putBoolean(key, value);
    }

    public void setUcShow(Boolean isShow) {
        prefsEditor.putBoolean(ucIsShowKey, isShow);
        // Because the editor is shared, this commit also writes any values staged by
        // `copyFromArgs` or `putBoolean`.
        prefsEditor.commit();
    }

    public Boolean isUcShow() {
        return prefs.getBoolean(ucIsShowKey, false);
    }

    public void setLtShow(Boolean isShow) {
        prefsEditor.putBoolean(ltIsShowKey, isShow);
        prefsEditor.commit();
    }

    public Boolean isLtShow() {
        return prefs.getBoolean(ltIsShowKey, false);
    }

    public void setGfShow(Boolean isShow) {
        prefsEditor.putBoolean(gfIsShowKey, isShow);
        prefsEditor.commit();
    }

    public Boolean isGfShow() {
        return prefs.getBoolean(gfIsShowKey, false);
    }

    public void setKfShow(Boolean isShow) {
        prefsEditor.putBoolean(kfIsShowKey, isShow);
        prefsEditor.commit();
    }

    public Boolean isKfShow() {
        return prefs.getBoolean(kfIsShowKey, false);
    }

    public void setExt1Show(Boolean isShow) {
        prefsEditor.putBoolean(ext1IsShowKey, isShow);
        prefsEditor.commit();
    }

    public Boolean isExt1Show() {
        return prefs.getBoolean(ext1IsShowKey, false);
    }

    public void setExt2Show(Boolean isShow) {
        prefsEditor.putBoolean(ext2IsShowKey, isShow);
        prefsEditor.commit();
    }

    public Boolean isExt2Show() {
        return prefs.getBoolean(ext2IsShowKey, false);
    }

    //比较是否相同，相同返回true
    public Boolean isArgSame(String key) {
        // A missing stored value or argument compares as "".
        if (args.getString(key) == prefs.getString(key, "") || args.getString(key, "").equals(prefs.getString(key, ""))) {
            // Reached when both are the same object or equal strings, e.g. argument "abc" against
            // stored "abc", or both missing ("" against "").
            return true;
        }
        // Any difference returns false, e.g. argument "abc" while nothing is stored (""), or the
        // reverse.
        return false;
    }

    /**
     * Writes everything staged on the shared editor since the last commit.
     */
    public void commitChanges() {
        prefsEditor.commit();
    }
}
