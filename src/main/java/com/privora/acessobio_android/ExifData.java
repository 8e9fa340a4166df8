/*
 * Holds parsed EXIF metadata: five IFD slots, the byte order, a raw byte block and ordered data
 * chunks. Two instances are equal when all of these match.
 */
package com.privora.acessobio_android;

import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;

public final class ExifData {
    public final IfdData[] ifds;
    public byte[] rawBytes;
    public final ByteOrder byteOrder;
    public ArrayList<byte[]> dataChunks;
    
    public ExifData(ByteOrder byteOrder) {
        ifds = new IfdData[5];
        this.byteOrder = byteOrder;
        this.dataChunks = new ArrayList<>();
    }
    
    public final IfdData getIfd(int n) {
        if (IfdTypes.isValid(n)) {
            // Indices rejected by IfdTypes.isValid return null, so they never index the five-slot
            // array.
            return ifds[n];
        }
        return null;
    }
    
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return (true);
        if (obj == null) return (false);
        if (!(obj instanceof ExifData)) return (false);
        final ExifData exifData = (ExifData) obj;
        if (exifData.byteOrder != this.byteOrder) return (false);
        if (exifData.dataChunks.size() != this.dataChunks.size()) return (false);
        // Arrays.equals counts two null rawBytes as equal. Chunks are compared in list order.
        if (!Arrays.equals(exifData.rawBytes, this.rawBytes)) return (false);
        for (int i = 0; i < this.dataChunks.size(); ++i) {
            if (!Arrays.equals(exifData.dataChunks.get(i), this.dataChunks.get(i))) {
                return (false);
            }
        }
        // A null IFD matches only a null IFD, whichever side it is on.
        for (int j = 0; j < 5; ++j) {
            final IfdData ifd = exifData.getIfd(j);
            final IfdData ifd2 = this.getIfd(j);
            if (ifd != ifd2 && (ifd == null || !ifd.equals(ifd2))) return (false);
        }
        return (true);
    }
}
