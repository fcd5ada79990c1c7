// Stand-in for the ChuShou user SDK's user-info callback (tv.chushou.usersdk), which can't be had.
package tv.chushou.usersdk.callback;

import tv.chushou.usersdk.constants.CSUserInfo;

public interface CSUserInfoCallback {

    void onUserInfoSuccess(CSUserInfo csUserInfo);

    void onUserInfoFailure(int code, String message);
}
