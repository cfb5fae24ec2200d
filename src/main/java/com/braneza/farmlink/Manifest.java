/*
 * Declares a custom permission name string as a constant that other code can reference.
 */
package com.braneza.farmlink;

//自定义权限
public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.braneza.farmlink.permission.JPUSH_MESSAGE";
    }
}
