// Stand-in for ML Kit's FaceDetector (com.google.mlkit:face-detection, not served here). It finds
// no faces in the picture itself: process answers with the faces that the side playing the camera
// (a test or the example host) says the camera sees, in facesInView; none when nothing was set.
package com.google.mlkit.vision.face;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FaceDetector {
    /** Set by the side playing the camera. */
    public static volatile List<Face> facesInView = Collections.emptyList();

    public Task<List<Face>> process(InputImage image) {
        // The task is already complete, whereas ML Kit finishes detection later on its own thread.
        return Tasks.forResult(new ArrayList<>(facesInView));
    }

    /** The stand-in holds nothing to release. */
    public void close() {
    }
}
