// Stand-in for the ChuShou user SDK's login settings (tv.chushou.usersdk), which can't be had.
package tv.chushou.usersdk.constants;

public class CSUserConfig {
    boolean allowBack = true;
    boolean autoLogin;
    int screenOrientation;

    public void setAllowBack(boolean allowBack) {
        this.allowBack = allowBack;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public void setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
    }

    @Override
    public String toString() {
        return "allowBack=" + allowBack + " autoLogin=" + autoLogin + " orientation=" + screenOrientation;
    }
}
