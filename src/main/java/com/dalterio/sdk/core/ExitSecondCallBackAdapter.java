/*
 * Adds nothing to ExitCallBackAdapter, so both exit dialogs answer the game in exactly the same
 * way.
 */
package com.dalterio.sdk.core;

import com.dalterio.sdk.core.interfaces.SdkActionCallback;

/**
 * The game list exit dialog's callback: exit() and close() reach the game as ExitCallBackAdapter
 * hands them on.
 */
class ExitSecondCallBackAdapter extends ExitCallBackAdapter {

    ExitSecondCallBackAdapter(ExitDialogTask task, SdkActionCallback callback, String cancelText) {
        super(task, callback, cancelText);
    }
}
