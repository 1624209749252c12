/*
 * Provides two static Bitmap fields that any code can set and read.
 */
package com.tb.bgremover2;

import android.graphics.Bitmap;

public class model {
    public static Bitmap bm,bm1;

}
