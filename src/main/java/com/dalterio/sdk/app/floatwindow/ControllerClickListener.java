/*
 * Menu item listener that calls the manager's hide, so clicking any menu item removes the float
 * button from the window.
 */
package com.dalterio.sdk.app.floatwindow;

class ControllerClickListener implements SdkFloatWindow.FWClickListener {
    final FloatWindowManager config;

    ControllerClickListener(FloatWindowManager config) {
        this.config = config;
    }

    @Override
    public void onItemClick() {
        config.hide();
    }
}
