/*
 * Constant names for the app-specific permission strings, grouped under a nested permission class.
 */
package com.sj33333.longjiang.easy;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.sj33333.longjiang.easy.permission.C2D_MESSAGE";
        public static final String MESSAGE = "com.sj33333.longjiang.easy.push.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.sj33333.longjiang.easy.permission.MIPUSH_RECEIVE";
    }
}
