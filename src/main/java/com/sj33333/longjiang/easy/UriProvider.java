/*
 * Subclasses the support-library FileProvider without adding or overriding any behavior.
 */
package com.sj33333.longjiang.easy;

import android.support.v4.content.FileProvider;

public class UriProvider extends FileProvider {
}
