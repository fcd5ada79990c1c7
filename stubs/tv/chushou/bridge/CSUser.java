// Stand-in for the ChuShou sign-in service (tv.chushou.bridge.CSUser), which can't be had. A
// plain sign-in: startLogin signs the device's user in at once with an open uid made from the
// app's ids and a fresh access token, and keeps the session so getUserInfo answers with that
// user's profile for the token. The login callback it was handed stays reachable through
// loginCallback(), so a run can answer it as the service would (cancel, failure, refreshed login).
package tv.chushou.bridge;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import tv.chushou.usersdk.callback.CSUserInfoCallback;
import tv.chushou.usersdk.callback.CSUserLoginCallback;
import tv.chushou.usersdk.constants.CSUserConfig;
import tv.chushou.usersdk.constants.CSUserInfo;

public class CSUser {
    public static final int ERROR_NOT_INITIALIZED = 1;
    public static final int ERROR_NOT_LOGGED_IN = 2;

    private static CSUser instance;

    private String appId, appKey, appSecret;
    private CSUserConfig config;
    private CSUserLoginCallback loginCallback;
    private final Map<String, CSUserInfo> sessions = new HashMap<String, CSUserInfo>();

    public static synchronized CSUser instance() {
        if (instance == null) {
            instance = new CSUser();
        }
        return instance;
    }

    public void initialize(Context context, String appId, String appKey, String appSecret) {
        this.appId = appId;
        this.appKey = appKey;
        this.appSecret = appSecret;
    }

    public void setConfig(CSUserConfig config) {
        this.config = config;
    }

    public void startLogin(CSUserLoginCallback callback) {
        loginCallback = callback;
        if (appId == null) {
            callback.onLoginFailure(ERROR_NOT_INITIALIZED, "SDK未初始化");
            return;
        }
        String openUid = hex(appId + "/" + appKey);
        String accessToken = hex(openUid + "/" + appSecret + "/" + System.nanoTime());
        CSUserInfo info = new CSUserInfo();
        info.mUserId = openUid;
        info.mNickname = "触手用户" + openUid.substring(0, 6);
        info.mGender = "";
        info.mAvatar = "";
        sessions.put(accessToken, info);
        Log.i("CSUser", "login " + openUid + " (" + config + ")");
        callback.onLoginSuccess(openUid, accessToken);
    }

    public void getUserInfo(String accessToken, CSUserInfoCallback callback) {
        CSUserInfo info = sessions.get(accessToken);
        if (info == null) {
            callback.onUserInfoFailure(ERROR_NOT_LOGGED_IN, "未登录或登录已失效");
        } else {
            callback.onUserInfoSuccess(info);
        }
    }

    /** The callback the last startLogin was handed, for a run to answer as the service would. */
    public CSUserLoginCallback loginCallback() {
        return loginCallback;
    }

    private static String hex(String text) {
        return UUID.nameUUIDFromBytes(text.getBytes()).toString().replace("-", "");
    }
}
