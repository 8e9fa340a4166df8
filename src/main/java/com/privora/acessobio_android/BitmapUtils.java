/*
 * Turns camera frames into upright bitmaps and encodes bitmaps as Base64 JPEG text. imageToBitmap
 * converts an Image through ImageConverter and passes it to correctOrientation, then mirrors
 * front-camera results left to right. correctOrientation picks a turn and rotate applies it only
 * to landscape bitmaps. For the front camera the turn comes from an EXIF orientation read back out
 * of a JPEG copy; for the back camera it is a fixed 90 degrees.
 */
package com.privora.acessobio_android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.Image;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class BitmapUtils {
    /**
     * A 720x1280 bitmap comes back as the same object, while a 1280x720 one yields a new rotated
     * bitmap. The source is never recycled here, and errors are printed and rethrown.
     */
    public static Bitmap rotate(Bitmap source, int angle) {
        try {
            int width = source.getWidth();
            int height = source.getHeight();
            if (width < height) {
                return source;
            }
            Matrix matrix = new Matrix();
            matrix.postRotate(angle);
            return Bitmap.createBitmap(source, 0, 0, width, height, matrix, true);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            System.gc();
        }
    }

    /**
     * On the front path the corrected bitmap is recycled in finally, after the mirrored copy is
     * made, so only the copy survives.
     */
    public static Bitmap imageToBitmap(Image image, boolean isCameraFront, Context context) {
        if (isCameraFront) {
            Bitmap original = correctOrientation(true, ImageConverter.toBitmap(image, context));
            try {
                int width = original.getWidth();
                int height = original.getHeight();
                Matrix matrix = new Matrix();
                // mirror horizontally around the center
                matrix.postScale(-1.0f, 1.0f, width / 2, height / 2);
                return Bitmap.createBitmap(original, 0, 0, width, height, matrix, true);
            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            } finally {
                original.recycle();
                System.gc();
            }
        }
        return correctOrientation(false, ImageConverter.toBitmap(image, context));
    }

    public static Bitmap correctOrientation(boolean isCameraFront, Bitmap source) {
        if (isCameraFront) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // These full-quality JPEG bytes exist only to feed the EXIF reader below.
            source.compress(Bitmap.CompressFormat.JPEG, 100, out);
            byte[] imageBytes = out.toByteArray();
            int degrees = 0;
            if (imageBytes != null) {
                ExifReader exifReader = new ExifReader();

                try {
                    // A read failure is only logged; when no orientation tag is found, degrees
                    // stays 0.
                    exifReader.readExif(imageBytes);
                } catch (IOException ex) {
                    Log.w("CameraExif", "Failed to read EXIF data", ex);
                }

                int tag = ExifReader.ORIENTATION_TAG;
                // The upper 16 bits of the tag constant give the IFD index and its lower 16 bits,
                // cast to short below, give the tag id; a tag with no definition gives -1.
                int ifdId = exifReader.tagDefinitions().get(tag) == 0 ? -1 : tag >>> 16;

                Integer currentOrientation = null;
                ExifTag orientationTag = null;
                if (ExifTag.isValidIfd(ifdId)) {
                    IfdData ifd = exifReader.exifData.ifds[ifdId];
                    if (ifd != null) {
                        orientationTag = ifd.tags.get((short) tag);
                    }
                }

                int[] intArray = null;
                if (orientationTag != null && orientationTag.value instanceof long[]) {
                    long[] orientationArray = (long[]) orientationTag.value;
                    intArray = new int[orientationArray.length];

                    for (int i = 0; i < orientationArray.length; ++i) {
                        intArray[i] = (int) orientationArray[i];
                    }
                }

                if (intArray != null && intArray.length > 0) {
                    currentOrientation = intArray[0];
                }

                // EXIF orientation codes 3, 6 and 8 stand for 180, 90 and 270 degrees
                if (currentOrientation != null) {
                    short orientation = currentOrientation.shortValue();
                    if (orientation == 3) {
                        degrees = 180;
                    } else if (orientation == 6) {
                        degrees = 90;
                    } else if (orientation == 8) {
                        degrees = 270;
                    }
                }
            }

            // Front-camera turns: no code or 0 degrees gives -90, 180 gives 90, 270 gives -180,
            // and 90 degrees gives no turn.
            if (degrees == 0) {
                source = rotate(source, -90);
            } else if (degrees == 180) {
                source = rotate(source, 90);
            } else if (degrees == 270) {
                source = rotate(source, -180);
            }
        } else {
            source = rotate(source, 90);
        }
        return source;
    }

    public static String toBase64(Bitmap bitmap) {
        String encoded;
        try {
            if (bitmap != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // getByteCount is pixel memory: a 1280x720 ARGB_8888 bitmap takes 3,686,400 bytes,
                // which is above 3,000,000, so it gets quality 70; smaller ones get 90.
                if (bitmap.getByteCount() > 3000000) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);
                } else {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
                }
                encoded = Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);

                return encoded;
            }

            // A null bitmap and any compression or encoding failure end in the catch, so callers
            // get null rather than an exception.
            throw new IllegalArgumentException("Bitmap inválido.");
        } catch (Exception e) {
            e.printStackTrace();
            encoded = null;
        }

        return encoded;
    }
}
