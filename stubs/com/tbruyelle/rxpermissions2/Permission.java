/*
 * Stand-in for the RxPermissions library (com.tbruyelle.rxpermissions2, not served by any registry):
 * the outcome of one runtime permission request.
 */
package com.tbruyelle.rxpermissions2;

/**
 * One permission and how the user answered it.
 */
public class Permission {
    public final String name;
    public final boolean granted;
    /** True when the permission was denied but may still be asked again (not "never ask again"). */
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
