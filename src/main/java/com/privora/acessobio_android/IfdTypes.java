/*
 * Range-checks an EXIF IFD index.
 */
package com.privora.acessobio_android;

/**
 * The five IFDs of EXIF data, by index: 0 (IFD0), 1 (IFD1), 2 (Exif), 3 (GPS), 4 (interoperability).
 */
public final class IfdTypes {
    public static boolean isValid(int ifd) {
        // 0 to 4 pass; 5 or -1 give false.
        return ifd >= 0 && ifd < 5;
    }
}
