package com.dalterio.sdk.app.floatwindow;

/**
 * Floating button screen display location
 */
public enum ScreenSide {
    /**
     * The two screen edges a float button can be placed at.
     */
    LEFT,
    RIGHT
}
