package com.dalterio.sdk.core;

import android.os.Bundle;

import com.dalterio.sdk.app.exit.ExitDialogForSecond;
import com.dalterio.sdk.core.interfaces.SdkActionCallback;

/**
 * Turns the game list exit dialog's exit() into the game's onSuccess and its close() into
 * onCancel with the cancel text.
 */
class ExitSecondCallBackAdapter implements ExitDialogForSecond.ExitCallBack {
    private final SdkActionCallback callback;
    private final String cancelText;
    final ExitDialogTask task;

    ExitSecondCallBackAdapter(ExitDialogTask task, SdkActionCallback callback, String cancelText) {
        this.task = task;
        this.callback = callback;
        this.cancelText = cancelText;
    }

    @Override
    public void exit() {
        callback.onSuccess(new Bundle());
    }

    @Override
    public void close() {
        callback.onCancel(cancelText);
    }
}
