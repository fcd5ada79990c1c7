/*
 * Holds two sign-up forms in one view, with package fields for both forms' views so the listener
 * classes built in initViews can reach them directly. onCreate makes apiClient and then runs
 * initViews, which wires every control and opens on the phone tab. Each submit method checks its
 * inputs in a fixed order, shows a toast for the first problem, and otherwise sends the request
 * with a RegisterResultCallback that remembers the typed password. A successful reply is parsed
 * and then completed through the container's http client, the same path a login takes.
 */
package com.dalterio.sdk.app.login.views;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalterio.sdk.core.http.PayUrlBuilder;
import com.dalterio.sdk.core.interfaces.HttpCallBack;
import com.dalterio.sdkbase.utils.CommonUtil;
import com.dalterio.sdkbase.view.common.BaseTagView;
import com.dalterio.sdkbase.view.common.CountDownView;

/**
 * 注册面板，两个标签页：账号注册（账号、密码、协议）和手机注册（手机号、验证码、密码、协议）。
 * 注册成功后和登录一样由容器完成登录。
 */
public class PhoneRegisterPanel extends BaseTagView {

    /**
     * The activity passed in, kept as a Context.
     */
    Context context;
    LoginPanelContainer container;
    PayUrlBuilder apiClient;
    // 标签页
    TextView nameTab;
    TextView phoneTab;
    // 账号注册
    View nameFieldLayout;
    View nameSubmitLayout;
    EditText accountField;
    EditText passwordField;
    ImageView passwordEye;
    /**
     * Whether the account form's password is shown; resetNameFields puts it back to false.
     */
    boolean passwordVisible = false;
    ImageView nameAgreementIcon;
    TextView nameAgreementText;
    /**
     * Starts true, so a submit without touching the agreement passes that check; the toggle
     * listener changes it.
     */
    boolean nameAgreementChecked = true;
    // 手机注册
    View phoneFieldLayout;
    View phoneSubmitLayout;
    EditText phoneField;
    EditText codeField;
    /**
     * Never assigned in this class; it must be set by the time initViews wires it.
     */
    CountDownView countDownView;
    EditText registerPasswordField;
    ImageView registerPasswordEye;
    boolean registerPasswordVisible = false;
    ImageView phoneAgreementIcon;
    TextView phoneAgreementText;
    /**
     * Starts true like its account-form twin; submitPhoneRegister checks it last.
     */
    boolean phoneAgreementChecked = true;

    public PhoneRegisterPanel(Activity activity, String tag, LoginPanelContainer container) {
        super(activity, tag);
        this.context = activity;
        this.container = container;
    }

    private void initViews() {
        nameTab = (TextView) findViewById(getResourcesID("sjoy_reg_tab_name", "id"));
        phoneTab = (TextView) findViewById(getResourcesID("sjoy_reg_tab_phone", "id"));
        nameFieldLayout = findViewById(getResourcesID("sjoy_reg_name_fields", "id"));
        nameSubmitLayout = findViewById(getResourcesID("sjoy_reg_name_submit_layout", "id"));
        accountField = (EditText) findViewById(getResourcesID("sjoy_reg_account", "id"));
        passwordField = (EditText) findViewById(getResourcesID("sjoy_reg_password", "id"));
        passwordEye = (ImageView) findViewById(getResourcesID("sjoy_reg_password_eye", "id"));
        nameAgreementIcon = (ImageView) findViewById(getResourcesID("sjoy_reg_name_agreement_icon", "id"));
        nameAgreementText = (TextView) findViewById(getResourcesID("sjoy_reg_name_agreement_text", "id"));
        phoneFieldLayout = findViewById(getResourcesID("sjoy_reg_phone_fields", "id"));
        phoneSubmitLayout = findViewById(getResourcesID("sjoy_reg_phone_submit_layout", "id"));
        phoneField = (EditText) findViewById(getResourcesID("sjoy_reg_phone", "id"));
        codeField = (EditText) findViewById(getResourcesID("sjoy_reg_code", "id"));
        registerPasswordField = (EditText) findViewById(getResourcesID("sjoy_reg_phone_password", "id"));
        registerPasswordEye = (ImageView) findViewById(getResourcesID("sjoy_reg_phone_password_eye", "id"));
        phoneAgreementIcon = (ImageView) findViewById(getResourcesID("sjoy_reg_phone_agreement_icon", "id"));
        phoneAgreementText = (TextView) findViewById(getResourcesID("sjoy_reg_phone_agreement_text", "id"));

        // Listeners are attached before the tab click below, so that click runs the phone tab's
        // own handler.
        nameTab.setOnClickListener(new RegularRegisterListener(this));
        phoneTab.setOnClickListener(new SwitchToPhoneListener(this));
        findViewById(getResourcesID("sjoy_reg_account_clear", "id")).setOnClickListener(new ClearFieldListener(this));
        passwordEye.setOnClickListener(new PasswordVisibilityListener(this));
        nameAgreementIcon.setOnClickListener(new NameAgreementToggleListener(this));
        findViewById(getResourcesID("sjoy_reg_name_submit", "id")).setOnClickListener(new SubmitLoginListener(this));
        findViewById(getResourcesID("sjoy_reg_phone_clear", "id")).setOnClickListener(new ClearPhoneListener(this));
        registerPasswordEye.setOnClickListener(new ConfirmPasswordVisibilityListener(this));
        phoneAgreementIcon.setOnClickListener(new PhoneAgreementToggleListener(this));
        findViewById(getResourcesID("sjoy_reg_phone_submit", "id")).setOnClickListener(new SubmitPhoneRegisterListener(this));
        findViewById(getResourcesID("sjoy_reg_back", "id")).setOnClickListener(new ShowLoginListener(this));

        // 默认显示手机注册，切换时创建获取验证码的倒计时按钮
        phoneTab.performClick();
        // This line and the next need countDownView, which this class never assigns; the phone-tab
        // click just above must have set it, so that click cannot move below them.
        countDownView.setOnClickListener(new SendCodeListener(this));
        ((FrameLayout) findViewById(getResourcesID("sjoy_reg_code_send", "id"))).addView(countDownView,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 清空账号注册的账号和密码，密码恢复为隐藏
     */
    void resetNameFields() {
        // Only the account form is reset; the phone form's fields are left as they are.
        accountField.setText("");
        passwordField.setText("");
        passwordVisible = false;
        // The eye icon is reset together with the transformation so the two stay in step.
        passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
        passwordEye.setImageResource(getResourcesID("sjoy_login_eye_close", "drawable"));
    }

    /**
     * 账号注册
     */
    void submitLogin(String account, String password) {
        // Checks stop at the first failure: an empty account with the agreement unchecked shows
        // only the missing-input toast. This method does not trim its inputs.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            showToast(CommonUtil.getStringByName("sjoy_tips_login_no_name_or_pwd", getActivity()));
        } else if (!nameAgreementChecked) {
            showToast(CommonUtil.getStringByName("sjoy_reg_tips_agreement", getActivity()));
        } else {
            // The password also goes to the callback, since completing the login needs it after
            // the reply.
            apiClient.registerByName(account, password, new RegisterResultCallback(password), true);
        }
    }

    /**
     * 手机注册
     */
    void submitPhoneRegister(String phone, String password, String code) {
        // The order is phone, code, password, agreement; the phone number's format is not checked
        // here.
        if (TextUtils.isEmpty(phone)) {
            showToast(CommonUtil.getStringByName("sjoy_common_input_phone", getActivity()));
        } else if (TextUtils.isEmpty(code)) {
            showToast(CommonUtil.getStringByName("sjoy_reg_tips_input_code", getActivity()));
        } else if (TextUtils.isEmpty(password)) {
            showToast(CommonUtil.getStringByName("sjoy_reg_tips_input_password", getActivity()));
        } else if (!phoneAgreementChecked) {
            showToast(CommonUtil.getStringByName("sjoy_reg_tips_agreement", getActivity()));
        } else {
            apiClient.registerByPhone(phone, code, password, new RegisterResultCallback(password), true);
        }
    }

    @Override
    protected View getParent() {
        return inflate(getResourcesID("sjoy_login_register", "layout"));
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Made before initViews, so anything the phone-tab click triggers there already finds
        // apiClient set.
        apiClient = new PayUrlBuilder(getActivity());
        initViews();
    }

    /**
     * 注册请求的回调：服务器的回复解析成功后由容器完成登录，失败时提示服务器的信息
     */
    class RegisterResultCallback implements HttpCallBack {

        /**
         * The password typed at submit, kept for completeLogin once the reply arrives.
         */
        private final String password;

        RegisterResultCallback(String password) {
            this.password = password;
        }

        @Override
        public void onFail(int code, String msg) {
            // On request failure only the server's message is shown; the form is left as it was.
            showToast(msg);
        }

        @Override
        public void onSuccess(String reply) {
            // Two steps: handleLoginResponse first parses the raw reply, and only its success
            // passes the data on to completeLogin with the container's result callback, as a login
            // does.
            container.getHttpClient().handleLoginResponse(reply, new HttpCallBack() {
                @Override
                public void onFail(int code, String msg) {
                    // A reply that parses as a failure also just shows its message.
                    showToast(msg);
                }

                @Override
                public void onSuccess(String data) {
                    container.getHttpClient().completeLogin(data, password, false, container.getResultCallback());
                }
            });
        }
    }
}
