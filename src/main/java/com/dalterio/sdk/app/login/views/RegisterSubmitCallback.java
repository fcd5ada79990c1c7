/*
 * First stage of the name-register panel's submit. Both outcomes reach the panel through
 * RegisterContainer.getPanel.
 */
package com.dalterio.sdk.app.login.views;

import com.dalterio.sdk.core.interfaces.HttpCallBack;

/**
 * Name-login submit result. The submit button is re-enabled on both outcomes. Success passes
 * the password on to the final stage.
 */
class RegisterSubmitCallback implements HttpCallBack {

    /**
     * Only the container is kept, and the panel is looked up from it on every call.
     */
    final RegisterContainer registerContainer;
    private final String password;

    RegisterSubmitCallback(RegisterContainer registerContainer, String password) {
        this.registerContainer = registerContainer;
        this.password = password;
    }

    @Override
    public void onFail(int code, String msg) {
        NameRegisterPanel.getSubmitButton(RegisterContainer.getPanel(registerContainer)).setEnabled(true);
        RegisterContainer.getPanel(registerContainer).showToast(msg);
    }

    @Override
    public void onSuccess(String result) {
        // The button is enabled before handleLoginResponse is called, so it stays usable while the
        // final stage runs and if that stage fails.
        NameRegisterPanel.getSubmitButton(RegisterContainer.getPanel(registerContainer)).setEnabled(true);
        NameRegisterPanel.getContainer(RegisterContainer.getPanel(registerContainer)).getHttpClient().handleLoginResponse(result, new RegisterSubmitAccountCallback(this, password));
    }
}
