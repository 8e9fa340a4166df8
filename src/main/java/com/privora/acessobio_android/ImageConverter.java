/*
 * Converts camera frames to bitmaps in plain Java, one pixel at a time.
 */
package com.privora.acessobio_android;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.Image;

import java.nio.ByteBuffer;

public final class ImageConverter {
    /**
     * A YUV_420_888 camera frame to an ARGB_8888 bitmap of the same size (BT.601 full range),
     * reading each plane through its row and pixel strides.
     */
    public static Bitmap toBitmap(Image image, Context context) {
        int width = image.getWidth();
        int height = image.getHeight();
        Image.Plane[] planes = image.getPlanes();
        ByteBuffer y = planes[0].getBuffer();
        ByteBuffer u = planes[1].getBuffer();
        ByteBuffer v = planes[2].getBuffer();
        // One int per pixel, so a 1920×1080 frame needs about 8.3 MB here, on top of the bitmap.
        int[] pixels = new int[width * height];
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int luma = y.get(row * planes[0].getRowStride() + col * planes[0].getPixelStride()) & 0xFF;
                // The chroma planes are half size in both directions, so row/2 and col/2 make each
                // U and V sample cover a 2×2 block of pixels.
                int cb = (u.get(row / 2 * planes[1].getRowStride() + col / 2 * planes[1].getPixelStride()) & 0xFF) - 128;
                int cr = (v.get(row / 2 * planes[2].getRowStride() + col / 2 * planes[2].getPixelStride()) & 0xFF) - 128;
                // Luma 128, cb 0, cr 50 gives r = 128 + 70.1 = 198, g = 128 - 35.7 = 92 and b =
                // 128.
                int r = clamp(luma + 1.402f * cr);
                int g = clamp(luma - 0.344136f * cb - 0.714136f * cr);
                int b = clamp(luma + 1.772f * cb);
                // Alpha is forced to opaque; after clamping each channel fits in 8 bits, so the
                // shifted fields cannot overlap.
                pixels[row * width + col] = 0xFF000000 | (r << 16) | (g << 8) | b;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(float value) {
        // The cast truncates, so 198.9 becomes 198; strong chroma can push a channel past the
        // range, and it is clipped to 0 or 255.
        return value < 0 ? 0 : value > 255 ? 255 : (int) value;
    }
}
