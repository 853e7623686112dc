/*
 * Two custom permission name strings, for C2D messages and map receiving, both prefixed with the
 * app's package.
 */
package com.zalnovel.mobilexp;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.zalnovel.mobilexp.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE = "com.zalnovel.mobilexp.permission.MAPS_RECEIVE";
    }
}
