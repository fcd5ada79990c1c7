/*
 * Last step of the chain started by RegisterSubmitCallback. It reaches the name-register panel
 * through RegisterContainer's static getter and, on failure, shows the message there.
 */
package com.dalterio.sdk.app.login.views;

import com.dalterio.sdk.core.interfaces.HttpCallBack;

/**
 * Final name-login stage. It passes the password as completeLogin's second argument, with false as
 * the flag.
 */
class RegisterSubmitAccountCallback implements HttpCallBack {

    final RegisterSubmitCallback submitCallback;
    private final String password;

    RegisterSubmitAccountCallback(RegisterSubmitCallback submitCallback, String password) {
        this.submitCallback = submitCallback;
        this.password = password;
    }

    @Override
    public void onFail(int code, String msg) {
        // The submit button is not touched here, because RegisterSubmitCallback already enabled it
        // before this stage began.
        RegisterContainer.getPanel(submitCallback.registerContainer).showToast(msg);
    }

    @Override
    public void onSuccess(String result) {
        // Both getter chains resolve to the panel's LoginPanelContainer: its HTTP client runs
        // completeLogin, and its result callback receives the outcome.
        NameRegisterPanel.getContainer(RegisterContainer.getPanel(submitCallback.registerContainer)).getHttpClient().completeLogin(result, password, false, NameRegisterPanel.getContainer(RegisterContainer.getPanel(submitCallback.registerContainer)).getResultCallback());
    }
}
