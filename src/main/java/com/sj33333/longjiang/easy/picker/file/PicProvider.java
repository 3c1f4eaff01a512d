/*
 * Adds nothing to the support library FileProvider, whose behavior it inherits unchanged.
 */
package com.sj33333.longjiang.easy.picker.file;

import android.support.v4.content.FileProvider;

public class PicProvider extends FileProvider {

}
