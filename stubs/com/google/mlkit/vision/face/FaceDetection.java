// Stand-in for ML Kit's FaceDetection (com.google.mlkit:face-detection, not served here): hands
// out the face detector for the given options.
package com.google.mlkit.vision.face;

public final class FaceDetection {
    private FaceDetection() {
    }

    public static FaceDetector getClient(FaceDetectorOptions options) {
        // The options are ignored; ML Kit applies them.
        return new FaceDetector();
    }
}
