/*
 * Applies settings to a given Android Window: FLAG_SECURE through setFlags to block screen
 * capture, and full screen brightness by writing the modified layout params back.
 */
package com.bralelio.puffin.mobileticketingui.analytics;

import android.view.Window;
import android.view.WindowManager;

public final class WindowHelper {

    public static void preventScreenCapture(Window window) {
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    public static void setMaxBrightness(Window window) {
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.screenBrightness = 1.0f;
        window.setAttributes(layoutParams);
    }
}
