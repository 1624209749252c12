package com.tb.bgremover;

import android.content.Context;

/**
 * App-wide helper; the editor screens only create it with the application context.
 */
public class AppUtility {

    /**
     * The context is not kept.
     */
    public AppUtility(Context context) {
    }
}
