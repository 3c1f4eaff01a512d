/*
 * Stand-in for the Matisse media picker (com.zhihu.matisse, not served by any registry):
 * the media types a picker may offer.
 */
package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Locale;
import java.util.Set;

/**
 * A media type with its MIME name and file extensions.
 */
public enum MimeType {
    /**
     * Matisse also has THREEGPP2, TS and AVI, which this stub lacks.
     */
    JPEG("image/jpeg", "jpg", "jpeg"),
    PNG("image/png", "png"),
    GIF("image/gif", "gif"),
    BMP("image/bmp", "bmp"),
    WEBP("image/webp", "webp"),
    MPEG("video/mpeg", "mpeg", "mpg"),
    MP4("video/mp4", "mp4", "m4v"),
    QUICKTIME("video/quicktime", "mov"),
    THREEGPP("video/3gpp", "3gp"),
    MKV("video/x-matroska", "mkv"),
    WEBM("video/webm", "webm");

    final String mimeTypeName;
    private final String[] extensions;

    MimeType(String mimeTypeName, String... extensions) {
        this.mimeTypeName = mimeTypeName;
        this.extensions = extensions;
    }

    public static Set<MimeType> allOf() {
        return EnumSet.allOf(MimeType.class);
    }

    /** The type among the given ones whose extension the file name has, or null. */
    static MimeType forFile(Set<MimeType> types, String name) {
        String lower = name.toLowerCase(Locale.US);
        for (MimeType type : types) {
            for (String ext : type.extensions) {
                if (lower.endsWith("." + ext)) return type;
            }
        }
        return null;
    }
}
