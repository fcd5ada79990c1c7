/*
 * Reads single settings out of the stored game config text. Every getter parses that text again
 * through getConfig, so a value stored by init is current on the next read, and empty or
 * unreadable text acts like an empty object. String getters fall back to "" through getValue. The
 * switch checks compare with "1" exactly, so "true" or " 1" read as off.
 */
package com.dalterio.sdk.core.model;

import android.content.Context;
import android.text.TextUtils;

import com.dalterio.sdkbase.utils.CommonUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the game config that init stored (CommonDataConfig.getGameConfig). A missing key reads as
 * "", a switch is on only for "1".
 */
public class UserStateUtil {

    private static JSONObject getConfig(Context context) {
        String config = CommonDataConfig.getGameConfig(context);
        if (!TextUtils.isEmpty(config)) {
            try {
                // A parse failure is only printed; the empty object returned below then makes
                // every key read as missing.
                return new JSONObject(config);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return new JSONObject();
    }

    private static String getValue(Context context, String key) {
        // optString turns a number into its text, e.g. 1 becomes "1", so a numeric switch in the
        // config still matches "1".
        return getConfig(context).optString(key, "");
    }

    public static String getNotice(Context context) {
        return getValue(context, "notice");
    }

    public static String getNoticeUrl(Context context) {
        return getValue(context, "notice_url");
    }

    public static String getLogoUrl(Context context) {
        return getValue(context, "logo_url");
    }

    public static String getLogoDisplay(Context context) {
        return getValue(context, "logo_display");
    }

    public static String getLogoDisplayConfig(Context context) {
        return getValue(context, "logo_display_config");
    }

    public static String getLoginBackgroundUrl(Context context) {
        return getValue(context, "login_bg_url");
    }

    public static boolean isShowLoginLogo(Context context) {
        // Trimmed here, so a stored " 1" still counts as shown; the other switches are not
        // trimmed.
        return CommonUtil.isDisplayLoginLogo(getLogoDisplay(context).trim());
    }

    public static boolean isFloatWindowEnabled(Context context) {
        return "1".equals(getValue(context, "float_enabled"));
    }

    public static String getFloatLogoUrl(Context context) {
        return getValue(context, "float_logo_url");
    }

    public static String getFloatBallLeftUrl(Context context) {
        return getValue(context, "float_ball_left_url");
    }

    public static String getFloatBallRightUrl(Context context) {
        return getValue(context, "float_ball_right_url");
    }

    public static boolean shouldSkipSwitch(Context context) {
        return "1".equals(getValue(context, "skip_switch"));
    }

    /**
     * The exit config as JSON text, or null when the config has none.
     */
    public static String getExitConfig(Context context) {
        JSONObject config = getConfig(context);
        // isNull is true both for a missing key and for an explicit JSON null, so both give null.
        if (config.isNull("exit_config")) {
            return null;
        }
        // An object or array value comes back as compact JSON text; a plain string value comes
        // back as that string.
        return config.opt("exit_config").toString();
    }
}
