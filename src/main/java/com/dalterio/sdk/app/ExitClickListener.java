package com.dalterio.sdk.app;

import android.view.View;

class ExitClickListener implements View.OnClickListener {
    final SJoyDemoActivity activity;

    ExitClickListener(SJoyDemoActivity sJoyDemoActivity) {
        activity = sJoyDemoActivity;
    }

    @Override
    public void onClick(View arg0) {
        (new Thread(new ExitRunnable(ExitClickListener.this))).start();
    }
}
