/*
 * Stand-in for the Matisse media picker (com.zhihu.matisse, not served by any registry):
 * where a photo taken from the picker is stored.
 */
package com.zhihu.matisse.internal.entity;

/**
 * isPublic: in the public Pictures folder, otherwise in the app's own external Pictures folder;
 * authority: the FileProvider that hands the file's Uri to the camera.
 */
public class CaptureStrategy {
    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
