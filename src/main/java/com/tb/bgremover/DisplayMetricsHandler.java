package com.tb.bgremover;

import android.content.res.Resources;

/**
 * Reads the screen's size.
 */
public class DisplayMetricsHandler {

    /** The screen's width in pixels. */
    public static int getScreenWidth() {
        // System resources give the whole display's width, not that of a window or view.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
