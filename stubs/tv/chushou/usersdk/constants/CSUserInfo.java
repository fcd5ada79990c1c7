// Stand-in for the ChuShou user SDK's profile (tv.chushou.usersdk), which can't be had.
package tv.chushou.usersdk.constants;

public class CSUserInfo {
    public String mUserId;
    public String mNickname;
    public String mGender;
    public String mAvatar;
}
