/*
 * Asks the SDK core to log in from the main thread, passing a LoginCallback that keeps a link back
 * to this runnable so it can reach the activity.
 */
package com.dalterio.sdk.app;

class LoginRunnable implements Runnable {
    final LoginClickListener owner;

    LoginRunnable(LoginClickListener loginClickListener) {
        owner = loginClickListener;
    }

    @Override
    public void run() {
        owner.activity.sdkCore.userLogin(owner.activity, new LoginCallback(
                LoginRunnable.this));
    }
}
