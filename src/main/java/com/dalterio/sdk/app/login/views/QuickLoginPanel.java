/*
 * Switch-account view where the user picks a saved account and enters the game. On the first
 * onResume it fills the account field from the saved current user, or failing that from the last
 * stored account; if no account exists, it asks the container to show the home view.
 * showAccountPopup builds the account dropdown on demand from the stored and visitor lists. The
 * listeners read and write the shared accounts, password, accountInput and popupWindow fields. A
 * switch event is reported on every resume except a first one that found nothing to fill.
 */
package com.dalterio.sdk.app.login.views;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalterio.sdk.app.login.adapter.AccountListAdapter;
import com.dalterio.sdk.core.http.PayUrlBuilder;
import com.dalterio.sdk.core.model.AccountStore;
import com.dalterio.sdk.core.model.CommonDataConfig;
import com.dalterio.sdk.core.model.UserStateUtil;
import com.dalterio.sdk.core.model.bean.UserInfoBean;
import com.dalterio.sdk.core.utils.SdkFlags;
import com.dalterio.sdkbase.view.common.BaseTagView;

import java.util.ArrayList;
import java.util.List;

public class QuickLoginPanel extends BaseTagView {

    private ImageView logoView;
    private ImageView selectAccountView;
    private TextView titleView;
    EditText accountInput;
    private RelativeLayout rootLayout;
    RelativeLayout inputLayout;
    ImageButton enterGameButton;
    /**
     * Null until the first dropdown click builds it; the same instance is reused for later clicks.
     */
    PopupWindow popupWindow;
    PayUrlBuilder httpClient;
    private AccountListAdapter adapter;

    public QuickLoginPanel(Activity activity, String tag, LoginPanelContainer container) {
        super(activity, tag);
        this.container = container;
    }

    /**
     * Whichever method ran last decides the contents: autoFillAccount stores only the regular
     * list, while showAccountPopup also appends visitor accounts.
     */
    List<UserInfoBean> accounts;
    private boolean loginChecked = false;
    private boolean firstResume = true;
    /**
     * Starts empty, so an enter-game click before any fill fails the empty check and only shows a
     * tip.
     */
    String password = "";
    private String username = "";
    LoginPanelContainer container;

    private void initViews() {
        titleView = (TextView) findViewById(getResourcesID("sjoy_login_home_second_tv", "id"));
        logoView = (ImageView) findViewById(getResourcesID("login_home_second_logo", "id"));
        selectAccountView = (ImageView) findViewById(getResourcesID("login_home_second_select_account", "id"));
        accountInput = (EditText) findViewById(getResourcesID("login_home_second_loginphnumber", "id"));
        enterGameButton = (ImageButton) findViewById(getResourcesID("login_home_second_enterGame", "id"));
        rootLayout = (RelativeLayout) findViewById(getResourcesID("login_home_second_rl", "id"));
        inputLayout = (RelativeLayout) findViewById(getResourcesID("login_home_second_input", "id"));
        if (UserStateUtil.isShowLoginLogo(getActivity())) {
            requestLoginLogoBitmap(logoView);
        } else {
            logoView.setVisibility(View.GONE);
        }
        logoView.setOnClickListener(new QuickLoginLogoClickListener(this));
        enterGameButton.setOnClickListener(new EnterGameClickListener(this));
        // 点击空白处跳转
        rootLayout.setOnClickListener(new RootLayoutClickListener(this));
        // 下拉框显示账号
        selectAccountView.setOnClickListener(new SelectAccountClickListener(this));
    }

    // 初始化账号
    private boolean autoFillAccount() {
        // Returns true only when the field was filled; onResume uses this to decide whether to
        // report the show event.
        boolean filled = false;
        // Cleared at once, so later resumes never retry the fill, even when this call found no
        // account.
        firstResume = false;
        username = CommonDataConfig.getUserVname(getActivity());
        password = CommonDataConfig.getUserPassword(getActivity());
        // The saved current user is used only when both its name and password are non-empty;
        // otherwise the stored account list is used.
        if (!username.equals("") && !"".equals(password)) {
            accountInput.setText(username);
            accountInput.setSelection(username.length());
            filled = true;
        } else {
            // 获取本地存储的账号
            accounts = new AccountStore(getActivity()).getAccounts(getActivity());
            // With no account to show, the method returns false without filling anything, so no
            // switch event is reported.
            if (accounts == null || accounts.size() == 0) {
                // 没有可用账号 跳转登录
                if (container == null) {
                    SdkFlags.log("loginMain is null");
                } else {
                    container.showLogin();
                }
            } else {
                // 选择最后一个账号
                if (accounts.size() > 0) {
                    // The last entry is chosen; with three stored accounts this is index 2.
                    username = accounts.get(accounts.size() - 1).getVname();
                    password = accounts.get(accounts.size() - 1).getPwd();
                    accountInput.setText(username);
                    accountInput.setSelection(username.length());
                    filled = true;
                }
            }
        }
        return filled;
    }

    // 创建账号列表弹窗
    final void showAccountPopup() {
        // Reloaded on each build, replacing whatever autoFillAccount stored.
        accounts = new AccountStore(getActivity()).getAccounts(getActivity());
        List<UserInfoBean> visitors = new AccountStore(getActivity()).getVisitorAccounts(getActivity());
        // A null store result becomes an empty list so that visitors can still be appended.
        // Regular accounts come first and visitor accounts after them.
        if (accounts == null) {
            accounts = new ArrayList<>();
        }
        if (visitors != null) {
            accounts.addAll(visitors);
        }
        ListView lv = new ListView(getActivity());
        lv.setCacheColorHint(Color.WHITE);
        lv.setFocusable(false);
        lv.setDivider(null);
        lv.setOnItemClickListener(new AccountItemClickListener(this));
        // getWidth gives the measured width of the input row, which is 0 before layout. The popup
        // is only built from a click, after layout, so it matches the row.
        popupWindow = new PopupWindow(lv, inputLayout.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        int resId = getResourcesID("sjoy_bg_pop", "drawable");
        // Together with the background drawable, focusable and outside-touchable settings let a
        // tap outside close the popup; older Android releases need the background for that.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(getActivity().getResources().getDrawable(resId));
        // The adapter gets the same list object that AccountItemClickListener indexes.
        adapter = new AccountListAdapter(getActivity(), accounts);
        lv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected View getParent() {
        return inflate(getResourcesID("sjoy_login_choose", "layout"));
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initViews();
        httpClient = new PayUrlBuilder(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume, the event is reported only when the fill succeeded; a false result
        // means the field stayed empty.
        if (firstResume) {
            if (autoFillAccount()) {
                httpClient.reportEvent("login_show_switch");
            }
        } else {
            // Every later resume reports the event unconditionally.
            httpClient.reportEvent("login_show_switch");
        }
    }
}
