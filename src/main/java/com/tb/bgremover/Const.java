package com.tb.bgremover;

import android.graphics.Bitmap;

/**
 * Values shared between the screens: the fitted photo height and the capture handed to the next
 * screen.
 */
public class Const {

    public static int HEIGHT;
    /**
     * After the editor's Done this is the same Bitmap object as model.bm.
     */
    public static Bitmap erase_bmp_view;
    public static boolean viewstop, stop;
}
