/*
 * Handles the clear-data button: it builds an AccountStore on the demo activity, asks it to clear
 * its data, and then confirms with a fixed toast.
 */
package com.dalterio.sdk.app;

import android.view.View;
import android.widget.Toast;

import com.dalterio.sdk.core.model.AccountStore;

class ClearDataClickListener implements View.OnClickListener {
    final SJoyDemoActivity activity;

    ClearDataClickListener(SJoyDemoActivity sJoyDemoActivity) {
        activity = sJoyDemoActivity;
    }

    @Override
    public void onClick(View v) {
        AccountStore accountstore = new AccountStore(activity);
        accountstore.clearData(activity);
        // The toast appears as soon as clearData returns, with no check on any result from it.
        Toast.makeText(activity, "清除数据成功", Toast.LENGTH_SHORT).show();
    }
}
