package com.dalterio.sdk.app.login.views;

import com.dalterio.sdk.core.interfaces.HttpCallBack;

/**
 * Final register stage. It passes username as completeLogin's second argument, with false as the
 * flag.
 */
class RegisterSubmitAccountCallback implements HttpCallBack {

    final RegisterSubmitCallback submitCallback;
    private final String username;

    RegisterSubmitAccountCallback(RegisterSubmitCallback submitCallback, String username) {
        this.submitCallback = submitCallback;
        this.username = username;
    }

    @Override
    public void onFail(int i, String s) {
        RegisterContainer.getPanel(submitCallback.registerContainer).showToast(s);
    }

    @Override
    public void onSuccess(String s) {
        NameRegisterPanel.getContainer(RegisterContainer.getPanel(submitCallback.registerContainer)).getHttpClient().completeLogin(s, username, false, NameRegisterPanel.getContainer(RegisterContainer.getPanel(submitCallback.registerContainer)).getResultCallback());
    }
}
