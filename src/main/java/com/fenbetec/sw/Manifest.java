/*
 * Holds the app's custom JPush message permission name as a constant.
 */
package com.fenbetec.sw;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.fenbetec.sw.permission.JPUSH_MESSAGE";
    }
}
