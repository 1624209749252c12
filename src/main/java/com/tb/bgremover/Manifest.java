/*
 * Holds the app's custom C2D_MESSAGE permission name as a string constant.
 */
package com.tb.bgremover;

public final class Manifest {

    public Manifest() {}

    public static final class permission {
        public static final String C2D_MESSAGE = "com.tb.bgremover.permission.C2D_MESSAGE";

        public permission() {}
    }
}
