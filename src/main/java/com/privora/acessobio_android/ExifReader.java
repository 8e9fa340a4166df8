/*
 * Pulls only the orientation out of a JPEG and stores it in the IFD layout the EXIF types use.
 * readExif fills exifData, and tagDefinitions gives each known tag's type.
 */
package com.privora.acessobio_android;

import android.util.SparseIntArray;

import androidx.exifinterface.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteOrder;

/**
 * Reads the orientation tag of a JPEG into exifData, androidx.exifinterface doing the parsing. A
 * tag constant holds the IFD index in its upper 16 bits and the tag id in its lower 16.
 */
public final class ExifReader {
    /** IFD 0, tag 0x0112. */
    public static final int ORIENTATION_TAG = 0x0112;

    /** Empty until readExif finds the tag; a JPEG without EXIF leaves it so. */
    public ExifData exifData = new ExifData(ByteOrder.BIG_ENDIAN);

    public void readExif(byte[] jpeg) throws IOException {
        // The attribute is null when the JPEG has no orientation tag; a stream that cannot be
        // parsed surfaces as IOException.
        String orientation = new ExifInterface(new ByteArrayInputStream(jpeg)).getAttribute(ExifInterface.TAG_ORIENTATION);
        if (orientation != null) {
            IfdData ifd = new IfdData();
            // The short cast keeps the low 16 bits, the tag id. Long.parseLong throws
            // NumberFormatException on a non-numeric value.
            ifd.tags.put((short) ORIENTATION_TAG, new ExifTag(new long[]{Long.parseLong(orientation)}));
            // The shift leaves the upper 16 bits, here 0, so the tag lands in IFD0.
            exifData.ifds[ORIENTATION_TAG >>> 16] = ifd;
        }
    }

    /** Each known tag constant with its EXIF type (3, unsigned short); 0 for any other. */
    public SparseIntArray tagDefinitions() {
        SparseIntArray definitions = new SparseIntArray();
        definitions.put(ORIENTATION_TAG, 3);
        return definitions;
    }
}
