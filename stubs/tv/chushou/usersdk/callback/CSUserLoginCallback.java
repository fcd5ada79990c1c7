// Stand-in for the ChuShou user SDK's login callback (tv.chushou.usersdk), which can't be had.
package tv.chushou.usersdk.callback;

public interface CSUserLoginCallback {

    void onLoginSuccess(String openUid, String accessToken);

    void onLoginFailure(int errorCode, String errorDes);

    void onLoginCancelled();

    void onLoginUpdated(String openUid, String accessToken);
}
