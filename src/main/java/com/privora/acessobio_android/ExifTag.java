/*
 * Wraps one EXIF value and checks IFD indices.
 */
package com.privora.acessobio_android;

/**
 * One EXIF tag's value; integer values come as long[].
 */
public final class ExifTag {
    public final Object value;

    public ExifTag(Object value) {
        this.value = value;
    }

    /**
     * Delegates, so the valid range lives only in IfdTypes.
     */
    public static boolean isValidIfd(int ifdId) {
        return IfdTypes.isValid(ifdId);
    }
}
