/*
 * Hosts the login panels in one frame and swaps between them. onCreate builds the login,
 * name-register, phone-register and quick-login panels. It opens on quick login when a saved
 * account exists, else on the login form. Panels call back here to switch panels and reach the
 * shared ApiClient, and they report results through one ResultCallback. That callback passes
 * results to the outside SdkActionCallback and closes the dialog on success.
 */
package com.dalterio.sdk.app.login.views;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.dalterio.sdk.core.http.ApiClient;
import com.dalterio.sdk.core.interfaces.ResultCallback;
import com.dalterio.sdk.core.interfaces.SdkActionCallback;
import com.dalterio.sdk.core.model.AccountStore;
import com.dalterio.sdk.core.model.CommonDataConfig;
import com.dalterio.sdk.core.model.bean.UserInfoBean;
import com.dalterio.sdkbase.utils.CommonUtil;
import com.dalterio.sdkbase.view.common.BaseTagView;

import java.util.List;

/**
 * 登录主界面所有面板的容器。容纳了登录对话框中所有的内容面板——登录表单面板、一键登录面板、电话注册表单面板、普通注册表单面。
 */
public class LoginPanelContainer extends BaseTagView {

    /**
     * Created on first use by getHttpClient and then shared by every caller.
     */
    private ApiClient httpClient;
    /**
     * 用于切换各个面板的容器
     */
    private FrameLayout contentLayout;
    /**
     * 登录表单布局
     */
    private LoginPanel loginPanel;
    /**
     * 电话注册表单布局
     */
    private PhoneRegisterPanel phoneRegisterPanel;
    /**
     * 普通注册表单布局
     */
    private NameRegisterPanel nameRegisterPanel;
    /**
     * 快速登录页面
     */
    private QuickLoginPanel quickLoginPanel;
    /**
     * 处理表单返回事件的回调
     */
    private ResultCallback resultCallback = new ContainerResultCallback(this);
    /**
     * 控制整个登录窗口关闭与否的Dialog对象
     */
    private Dialog dialog;
    // 通知外部登录结果的回调
    private SdkActionCallback callback;

    /**
     * The dialog may be null; dismissDialog then does nothing.
     */
    public LoginPanelContainer(Activity activity, String tag, Dialog dialog, SdkActionCallback callback) {
        super(activity, tag);
        this.dialog = dialog;
        this.callback = callback;
    }

    /**
     * 切换显示的面板
     * @param panel 将要显示的面板对象
     */
    private void showPanel(BaseTagView panel) {
        // Only one panel's view is in the frame at a time. onResume runs after the view is
        // attached, on every switch, including a re-show of the same panel.
        contentLayout.removeAllViews();
        contentLayout.addView(panel.getContentView());
        panel.onResume();
    }

    /**
     * 初始化各个表单的面板
     */
    private void initPanels() {
        contentLayout = (FrameLayout) findViewById(CommonUtil.getResourcesID("content", "id", getActivity()));
        // 3个面板的标题
        String loginTag = CommonUtil.getStringByName("sjoy_login", getActivity());
        String nameTag = CommonUtil.getStringByName("sjoy_reg_by_name", getActivity());
        String phoneTag = CommonUtil.getStringByName("sjoy_reg_by_phone", getActivity());
        // 让面板关联容器对象
        loginPanel = new LoginPanel(getActivity(), loginTag, this);
        // Each panel is built with this container, through which it switches panels and reaches
        // the shared client and callbacks. The quick-login panel reuses the login title.
        nameRegisterPanel = new NameRegisterPanel(getActivity(), nameTag, this);
        phoneRegisterPanel = new PhoneRegisterPanel(getActivity(), phoneTag, this);
        // 初始化快速登录布局
        quickLoginPanel = new QuickLoginPanel(getActivity(), loginTag, this);

        if (hasSavedAccount()) {
            showPanel(quickLoginPanel);
        } else {
            showPanel(loginPanel);
        }
    }

    /**
     * 判断当前是否存在已登录的老用户信息
     * @return true：存在已登录的老用户信息
     */
    private boolean hasSavedAccount() {
        String uName = CommonDataConfig.getUserVname(getActivity());
        String uPw = CommonDataConfig.getUserPassword(getActivity());
        // Returns true when both the stored name and password are non-empty. Otherwise it falls
        // back to the AccountStore list and returns true only if that list has at least one entry.
        // For example, an empty stored password with two stored accounts still gives true.
        if (TextUtils.isEmpty(uName) || TextUtils.isEmpty(uPw)) {
            // 本地取出账号信息不正确，在记录取出数据
            AccountStore accountStore = new AccountStore(getActivity());
            List<UserInfoBean> accounts = accountStore.getAccounts(getActivity());
            // 取出后依旧是空
            if (accounts == null || accounts.size() == 0) {
                return false;
            }
            return accounts.size() > 0;
        }
        return true;
    }

    /**
     * 显示登录的面板
     */
    public void showLogin() {
        showPanel(loginPanel);
    }

    /**
     * 显示普通注册的面板
     */
    public void showNameRegister() {
        showPanel(nameRegisterPanel);
    }

    /**
     * 显示电话注册的界面
     */
    public void showPhoneRegister() {
        showPanel(phoneRegisterPanel);
    }

    /**
     * 关闭登录对话框窗口
     */
    public void dismissDialog() {
        // Dismisses only a dialog that exists and is showing, so repeated calls do nothing.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    public ApiClient getHttpClient() {
        if (httpClient == null) {
            httpClient = new ApiClient(getActivity());
        }
        return httpClient;
    }

    /**
     * 获取外部处理登录相关事件的回调
     * @return 返回当前关联的ActionCallback对象
     */
    public SdkActionCallback getCallback() {
        return callback;
    }

    /**
     * The same instance goes to every panel that asks, so a success from any panel closes the
     * dialog.
     */
    public ResultCallback getResultCallback() {
        return resultCallback;
    }

    @Override
    protected View getParent() {
        // Supplies the container layout, whose frame with id content holds the active panel.
        return inflate(CommonUtil.getResourcesID("sjoy_login_father", "layout", getActivity()));
    }

    @Override
    protected void onCreate() {
        // Panels are created only after the base onCreate has run.
        super.onCreate();
        initPanels();
    }


}
