/*
 * Defines the C2D_MESSAGE permission name as a string constant.
 */
package com.tb.bgremover2;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.tb.bgremover2.permission.C2D_MESSAGE";
    }
}
