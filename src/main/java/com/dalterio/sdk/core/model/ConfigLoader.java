/*
 * Reads sdk_config.properties from the app's assets as UTF-8 and copies its values into
 * CommonDataConfig and ReqUrls.BASE_URL. It must run before any request, because HttpRequester
 * builds every URL from BASE_URL.
 */
package com.dalterio.sdk.core.model;

import android.content.Context;

import com.dalterio.sdk.core.http.ReqUrls;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * 读取SDK配置。The settings file sdk_config.properties in assets holds the SDK id, the game id, the
 * statistics key, the SDK version and the server's base URL.
 */
public class ConfigLoader {

    public static final String CONFIG_FILE = "sdk_config.properties";

    public static void load(Context context) {
        Properties props = new Properties();
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            props.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
        CommonDataConfig.setSdkId(context, props.getProperty("sdk_id", ""));
        CommonDataConfig.setGameMdId(context, props.getProperty("game_id", ""));
        CommonDataConfig.setOtherSdkReyunAppkey(context, props.getProperty("statistics_key", ""));
        CommonDataConfig.setSdkVersion(context, props.getProperty("sdk_version", ""));
        ReqUrls.BASE_URL = props.getProperty("base_url", "");
    }
}
