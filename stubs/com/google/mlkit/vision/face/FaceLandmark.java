// Stand-in for ML Kit's FaceLandmark (com.google.mlkit:face-detection, not served here): a point
// of a face, by type (the callers use 0 mouth bottom, 4 left eye, 6 nose base, 10 right eye).
package com.google.mlkit.vision.face;

import android.graphics.PointF;

/**
 * ML Kit gives this class its type constants and getLandmarkType.
 */
public class FaceLandmark {
    final int type;
    private final PointF position;

    public FaceLandmark(int type, PointF position) {
        this.type = type;
        this.position = position;
    }

    public PointF getPosition() {
        return position;
    }
}
