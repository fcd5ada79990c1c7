/*
 * Builds the account login form once the base view calls onCreate: initViews looks up the inputs
 * and gives each control a listener class from this package. Those listeners hold the panel and
 * reach its private state through the static accessors at the bottom, which is how the inputs, the
 * dropdown and the password flag are shared. The login button's listener sends its request through
 * httpClient, made in onCreate after initViews. createAccountPopup rebuilds the dropdown from
 * stored accounts every time it is called.
 */
package com.dalterio.sdk.app.login.views;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.dalterio.sdk.app.login.adapter.AccountListAdapter;
import com.dalterio.sdk.core.http.PayUrlBuilder;
import com.dalterio.sdk.core.model.AccountStore;
import com.dalterio.sdk.core.model.bean.UserInfoBean;
import com.dalterio.sdkbase.view.common.BaseTagView;

import java.util.ArrayList;
import java.util.List;

/**
 * 账号登录面板：账号和密码表单，带清空、密码可见、账号下拉、忘记密码、立即注册、返回和登录按钮。
 */
public class NameRegisterPanel extends BaseTagView {

    private LoginPanelContainer container;
    private RelativeLayout accountInputLayout;
    private EditText accountInput;
    private EditText passwordInput;
    private ImageView eyeView;
    private Button submitButton;
    private PopupWindow accountPopup;
    /**
     * Saved accounts followed by visitor accounts, in the order the dropdown shows them; filled by
     * createAccountPopup.
     */
    private List<UserInfoBean> accounts;
    /**
     * 密码当前是否明文显示
     */
    private boolean passwordShown = false;
    /**
     * Package-visible so RegisterContainer can send the login through it.
     */
    PayUrlBuilder httpClient;

    public NameRegisterPanel(Activity activity, String tag, LoginPanelContainer container) {
        super(activity, tag);
        this.container = container;
    }

    private void initViews() {
        accountInputLayout = (RelativeLayout) findViewById(getResourcesID("sjoy_name_account_layout", "id"));
        accountInput = (EditText) findViewById(getResourcesID("sjoy_name_account", "id"));
        passwordInput = (EditText) findViewById(getResourcesID("sjoy_name_password", "id"));
        eyeView = (ImageView) findViewById(getResourcesID("sjoy_name_eye", "id"));
        submitButton = (Button) findViewById(getResourcesID("sjoy_name_submit", "id"));
        findViewById(getResourcesID("sjoy_name_clear", "id")).setOnClickListener(new ClearInputClickListener(this));
        findViewById(getResourcesID("sjoy_name_select", "id")).setOnClickListener(new SelectNameAccountClickListener(this));
        eyeView.setOnClickListener(new TogglePasswordVisibilityClickListener(this));
        findViewById(getResourcesID("sjoy_name_forget", "id")).setOnClickListener(new ForgotPasswordClickListener(this));
        findViewById(getResourcesID("sjoy_name_register", "id")).setOnClickListener(new NameRegisterConfirmClickListener(this));
        findViewById(getResourcesID("sjoy_name_back", "id")).setOnClickListener(new RegisterBackClickListener(this));
        // Checks the two inputs and submits the login.
        submitButton.setOnClickListener(new RegisterContainer(this));
    }

    @Override
    protected View getParent() {
        return inflate(getResourcesID("sjoy_login_name", "layout"));
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initViews();
        // Made after initViews, which only attaches listeners; the login button's listener reads
        // it on a tap.
        httpClient = new PayUrlBuilder(getActivity());
    }

    /**
     * 创建账号下拉列表：本地保存的账号和游客账号，选中后填入账号和密码
     */
    static void createAccountPopup(final NameRegisterPanel panel) {
        // Two separate AccountStore reads; a null from either one is treated as no accounts rather
        // than as an error.
        panel.accounts = new AccountStore(panel.getActivity()).getAccounts(panel.getActivity());
        List<UserInfoBean> visitors = new AccountStore(panel.getActivity()).getVisitorAccounts(panel.getActivity());
        if (panel.accounts == null) {
            panel.accounts = new ArrayList<>();
        }
        if (visitors != null) {
            // Visitors are appended to the same list the adapter gets, so list position equals row
            // position: two saved accounts and one visitor give three rows, and tapping row 2
            // fills in the visitor's name and password.
            panel.accounts.addAll(visitors);
        }
        ListView lv = new ListView(panel.getActivity());
        lv.setCacheColorHint(Color.WHITE);
        lv.setFocusable(false);
        lv.setDivider(null);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Closed first, then both inputs are filled from the account at the tapped
                // position.
                panel.accountPopup.dismiss();
                panel.accountInput.setText(panel.accounts.get(position).getVname());
                panel.passwordInput.setText(panel.accounts.get(position).getPwd());
            }
        });
        // The width is read now from the account row, so this must run after that row has been
        // laid out; before layout it is 0.
        panel.accountPopup = new PopupWindow(lv, panel.accountInputLayout.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        panel.accountPopup.setFocusable(true);
        // Focusable and outside-touchable with a background drawable set, so a tap outside the
        // popup closes it.
        panel.accountPopup.setOutsideTouchable(true);
        panel.accountPopup.setBackgroundDrawable(panel.getActivity().getResources()
                .getDrawable(panel.getResourcesID("sjoy_bg_pop", "drawable")));
        // The adapter is set last, over the same list the click handler indexes.
        lv.setAdapter(new AccountListAdapter(panel.getActivity(), panel.accounts));
    }

    /**
     * These package-static accessors let the listener classes reach private views without the
     * fields being widened.
     */
    static EditText getAccountInput(NameRegisterPanel panel) {
        return panel.accountInput;
    }

    static RelativeLayout getAccountInputLayout(NameRegisterPanel panel) {
        return panel.accountInputLayout;
    }

    static PopupWindow getAccountPopup(NameRegisterPanel panel) {
        return panel.accountPopup;
    }

    static LoginPanelContainer getContainer(NameRegisterPanel panel) {
        return panel.container;
    }

    static ImageView getEyeView(NameRegisterPanel panel) {
        return panel.eyeView;
    }

    static EditText getPasswordInput(NameRegisterPanel panel) {
        return panel.passwordInput;
    }

    static Button getSubmitButton(NameRegisterPanel panel) {
        return panel.submitButton;
    }

    /**
     * Exposes the inherited isQuickClick to the listener classes.
     */
    static boolean isQuickClicked(NameRegisterPanel panel) {
        return panel.isQuickClick();
    }

    /**
     * Lets listener classes read and flip passwordShown, which this class only initialises.
     */
    static boolean isPasswordShown(NameRegisterPanel panel) {
        return panel.passwordShown;
    }

    static void setPasswordShown(NameRegisterPanel panel, boolean shown) {
        panel.passwordShown = shown;
    }
}
