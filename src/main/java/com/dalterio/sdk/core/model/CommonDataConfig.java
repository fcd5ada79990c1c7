/*
 * Reads and writes named keys in the sjoy_sdk_config preferences through getString and setString,
 * with one static getter and setter per value. ConfigLoader fills the SDK id, game id, statistics
 * key and version. The init reply fills game_config, login fills the user fields, and the
 * float-window reply fills the float switch. Every setter uses apply, so the next read sees the
 * value at once and it reaches disk later.
 */
package com.dalterio.sdk.core.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's settings and the current user's data, kept in one SharedPreferences file. Missing
 * strings read as "".
 */
public class CommonDataConfig {

    private static final String PREFS_NAME = "sjoy_sdk_config";

    private static SharedPreferences getPrefs(Context context) {
        // Each call looks the file up by name. Android returns the same instance for a name within
        // the process, so all getters and setters here share one in-memory map.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static String getString(Context context, String key) {
        // The default of "" means an unset key and a key set to "" look the same to callers.
        return getPrefs(context).getString(key, "");
    }

    private static void setString(Context context, String key, String value) {
        // putString with a null value removes the key, so a null value reads back as "".
        getPrefs(context).edit().putString(key, value).apply();
    }

    public static void setGameKey(Context context, String value) {
        setString(context, "game_key", value);
    }

    public static String getGameKey(Context context) {
        return getString(context, "game_key");
    }

    public static void setSdkId(Context context, String value) {
        setString(context, "sdk_id", value);
    }

    public static String getSdkId(Context context) {
        return getString(context, "sdk_id");
    }

    public static void setGameMdId(Context context, String value) {
        // Stored under game_md_id; HttpRequester.commonParams sends it as game_id.
        setString(context, "game_md_id", value);
    }

    public static String getGameMdId(Context context) {
        return getString(context, "game_md_id");
    }

    public static void setOtherSdkReyunAppkey(Context context, String value) {
        // Filled from the settings file's statistics_key by ConfigLoader.
        setString(context, "other_sdk_reyun_appkey", value);
    }

    public static String getOtherSdkReyunAppkey(Context context) {
        return getString(context, "other_sdk_reyun_appkey");
    }

    public static void setSdkVersion(Context context, String value) {
        setString(context, "sdk_version", value);
    }

    public static String getSdkVersion(Context context) {
        return getString(context, "sdk_version");
    }

    public static void setGameConfig(Context context, String value) {
        // Holds the whole init reply data text as saveGameConfig received it, even when it is not
        // valid JSON.
        setString(context, "game_config", value);
    }

    public static String getGameConfig(Context context) {
        return getString(context, "game_config");
    }

    public static String getInitGameData(Context context) {
        return getString(context, "init_game_data");
    }

    public static void setSdkRunID(Context context, String value) {
        setString(context, "sdk_run_id", value);
    }

    public static void setSdkFloatSwitch(Context context, String value) {
        // Holds the float_switch text from the float-window config reply as given.
        setString(context, "sdk_float_switch", value);
    }

    public static String getSdkFloatSwitch(Context context) {
        return getString(context, "sdk_float_switch");
    }

    public static void setUid(Context context, String value) {
        setString(context, "uid", value);
    }

    public static String getUid(Context context) {
        return getString(context, "uid");
    }

    public static void setUserName(Context context, String value) {
        setString(context, "user_name", value);
    }

    public static String getUserName(Context context) {
        return getString(context, "user_name");
    }

    public static void setUserVname(Context context, String value) {
        setString(context, "user_vname", value);
    }

    public static String getUserVname(Context context) {
        return getString(context, "user_vname");
    }

    public static void setUserPassword(Context context, String value) {
        setString(context, "user_password", value);
    }

    public static String getUserPassword(Context context) {
        return getString(context, "user_password");
    }

    public static void setUserToken(Context context, String value) {
        // HttpRequester.commonParams sends this token with every request, and
        // AccountStore.clearData resets it to "".
        setString(context, "user_token", value);
    }

    public static String getUserToken(Context context) {
        return getString(context, "user_token");
    }

    public static void setSdkInitFirstTime(Context context, boolean value) {
        getPrefs(context).edit().putBoolean("sdk_init_first_time", value).apply();
    }

    public static boolean getSdkInitFirstTime(Context context) {
        // Defaults to true when never set, unlike the other boolean flags here, which default to
        // false.
        return getPrefs(context).getBoolean("sdk_init_first_time", true);
    }

    public static void setSdkSelfLogin(Context context, boolean value) {
        getPrefs(context).edit().putBoolean("sdk_self_login", value).apply();
    }

    public static boolean getSdkSelfLogin(Context context) {
        return getPrefs(context).getBoolean("sdk_self_login", false);
    }

    public static void setUserIsVisitor(Context context, boolean value) {
        getPrefs(context).edit().putBoolean("user_is_visitor", value).apply();
    }

    public static boolean getUserIsVisitor(Context context) {
        // False when never set and after AccountStore.clearData.
        return getPrefs(context).getBoolean("user_is_visitor", false);
    }

    public static void setRoleId(Context context, String value) {
        // Each role field has its own key; for example, setRoleServerId writes role_server_id.
        // Values are stored exactly as given.
        setString(context, "role_id", value);
    }

    public static void setRoleName(Context context, String value) {
        setString(context, "role_name", value);
    }

    public static void setRoleLevel(Context context, String value) {
        setString(context, "role_level", value);
    }

    public static void setRoleServerId(Context context, String value) {
        setString(context, "role_server_id", value);
    }

    public static void setRoleServerName(Context context, String value) {
        setString(context, "role_server_name", value);
    }

    public static void setRoleVip(Context context, String value) {
        setString(context, "role_vip", value);
    }

    public static void setRolePartyName(Context context, String value) {
        setString(context, "role_party_name", value);
    }

    public static void setRoleBalance(Context context, String value) {
        setString(context, "role_balance", value);
    }

    public static void setRoleExtra(Context context, String value) {
        setString(context, "role_extra", value);
    }
}
