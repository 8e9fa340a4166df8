// Stand-in for ML Kit's FaceDetectorOptions (com.google.mlkit:face-detection, not served here):
// the builder's setters are accepted and change nothing in the stand-in's detector.
package com.google.mlkit.vision.face;

public final class FaceDetectorOptions {
    private FaceDetectorOptions() {
    }

    /**
     * ML Kit's options also carry mode constants, such as PERFORMANCE_MODE_FAST, which this stub
     * leaves out.
     */
    public static final class Builder {
        public Builder setPerformanceMode(int mode) {
            return this;
        }

        public Builder setLandmarkMode(int mode) {
            return this;
        }

        public Builder setClassificationMode(int mode) {
            return this;
        }

        public Builder setMinFaceSize(float minFaceSize) {
            return this;
        }

        public Builder enableTracking() {
            return this;
        }

        public FaceDetectorOptions build() {
            return new FaceDetectorOptions();
        }
    }
}
