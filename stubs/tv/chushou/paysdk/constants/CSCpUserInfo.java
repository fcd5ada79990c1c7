// Stand-in for the ChuShou pay SDK's game-side user (tv.chushou.paysdk), which can't be had.
package tv.chushou.paysdk.constants;

public class CSCpUserInfo {
    public String mAppName;
    public String mUserId;
    public String mUserName;
}
