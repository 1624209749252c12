package com.tb.bgremover;

import android.graphics.Bitmap;

/**
 * The photo that an earlier screen hands to the editor.
 */
public class Constant {

    /**
     * Static, so it outlives any one screen; null until some code sets it.
     */
    public static Bitmap mBitmap;
}
