/*
 * Home login view. onCreate inflates the layout, wires each button to a listener that either
 * switches views through the container or logs in, and creates the HTTP client. onResume reports a
 * show event each time. A visitor login goes through login(), whose result flows through
 * LoginPanelLoginCallback and LoginPanelAccountCallback to the container's result callback. The
 * listeners reach container and httpClient through package-private fields.
 */
package com.dalterio.sdk.app.login.views;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalterio.sdk.core.http.PayUrlBuilder;
import com.dalterio.sdk.core.model.UserStateUtil;
import com.dalterio.sdkbase.utils.CommonUtil;
import com.dalterio.sdkbase.view.common.BaseTagView;

public class LoginPanel extends BaseTagView {

    private TextView titleView;
    private ImageView logoView;
    private ImageButton visitorLoginButton;
    private ImageButton quickRegisterButton;
    private ImageButton dalterioLoginButton;
    /**
     * Null until onCreate runs, so onResume and the listeners depend on onCreate having run first.
     */
    PayUrlBuilder httpClient;
    LoginPanelContainer container;

    public LoginPanel(Activity activity, String tag, LoginPanelContainer container) {
        super(activity, tag);
        this.container = container;
    }

    private void initViews() {
        titleView = (TextView) findViewById(getResourcesID("sjoy_login_new_home_tv", "id"));
        logoView = (ImageView) findViewById(getResourcesID("login_home_logo", "id"));
        visitorLoginButton = (ImageButton) findViewById(getResourcesID("login_home_vlogin", "id"));
        quickRegisterButton = (ImageButton) findViewById(getResourcesID("login_home_quickregist", "id"));
        dalterioLoginButton = (ImageButton) findViewById(getResourcesID("login_home_dalterio_login", "id"));
        // The title is hidden together with the logo only when the logo is turned off; while the
        // logo is shown, the title keeps the visibility its layout gives it.
        if (UserStateUtil.isShowLoginLogo(getActivity())) {
            requestLoginLogoBitmap(logoView);
        } else {
            titleView.setVisibility(View.GONE);
            logoView.setVisibility(View.GONE);
        }
        logoView.setOnClickListener(new LogoClickListener(this));
        // 游客登录
        visitorLoginButton.setOnClickListener(new VisitorLoginClickListener(this));
        // 快速注册
        quickRegisterButton.setOnClickListener(new QuickRegisterClickListener(this));
        // 点击使用账号登录
        dalterioLoginButton.setOnClickListener(new DalterioLoginClickListener(this));
    }

    /**
     * Differs from the quick-login call by passing false as the flag and the sjoy_login_ing string
     * as the message, where quick login passes true and an empty string.
     */
    public void login(String account, String pwd) {
        String msgRes = CommonUtil.getStringByName("sjoy_login_ing", getActivity());
        httpClient.login(account, pwd, new LoginPanelLoginCallback(this, pwd), false, msgRes);
    }

    @Override
    protected View getParent() {
        return inflate(getResourcesID("sjoy_login_home", "layout"));
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // findViewById needs the layout inflated by super.onCreate, so initViews must come after
        // it. The client is created last, before any resume report or click can use it.
        initViews();
        httpClient = new PayUrlBuilder(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reported on every resume, not only the first one.
        httpClient.reportEvent("login_show_home");
    }
}
