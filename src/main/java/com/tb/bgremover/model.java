/*
 * Static bitmap slots that carry the captured image to later screens.
 */
package com.tb.bgremover;

import android.graphics.Bitmap;

public class model {

    public static Bitmap bm , bm1;

    public model()
    {
        super();
    }
}
