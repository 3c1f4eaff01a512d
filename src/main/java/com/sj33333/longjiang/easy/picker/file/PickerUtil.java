/*
 * Formats byte counts as short human-readable sizes for the picker.
 */
package com.sj33333.longjiang.easy.picker.file;

import java.util.Locale;

/**
 * 文件选择器的小工具
 */
public class PickerUtil {

    /**
     * 字节数换成易读的大小，如 512B、1.5KB、2.3MB
     */
    public static String autoSize(long size) {
        // Each branch divides by the largest unit below its limit and keeps one decimal, for
        // example 1536 gives 1.5KB. Locale.CHINA fixes the decimal separator to a dot.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format(Locale.CHINA, "%.1fKB", size / 1024f);
        } else if (size < 1024 * 1024 * 1024) {
            return String.format(Locale.CHINA, "%.1fMB", size / 1024f / 1024f);
        }
        return String.format(Locale.CHINA, "%.1fGB", size / 1024f / 1024f / 1024f);
    }
}
