/*
 * Holds face-guide limits and the latest tracked landmarks for one screen layout.
 */
package com.privora.acessobio_android;

import android.graphics.PointF;

import java.util.ArrayList;

public final class FaceGuideConfig {
    public float faceProbability = 0.0f;
    public PointF noseBase;
    public ScreenParameters screenParameters;
    public boolean detectedContourFace = true;
    public PointF rightEye;
    public final boolean tablet;
    public float maxEyeY;
    public float maxFaceWidth;
    public float minFaceWidth;
    public ArrayList probabilityHistory;
    public float eyeTopMargin;
    public PointF leftEye;

    public FaceGuideConfig(ScreenParameters screenParameters, boolean tablet) {
        this.maxEyeY = 0.0f;
        this.probabilityHistory = new ArrayList<>();
        this.minFaceWidth = 130.0f;
        this.maxFaceWidth = 240.0f;
        this.eyeTopMargin = 0.0f;
        this.screenParameters = screenParameters;
        // Half the screen height scaled by the relative aspect ratio, for example 1920 / 2 / 1.5 =
        // 640.
        this.maxEyeY = (screenParameters.getScreenHeight() / 2.0f) / screenParameters.getAspectRatioRelative();
        this.tablet = tablet;
        updateEyeTopMargin();
    }

    /**
     * A fifth of the gap between the bottom and top guide lines, e.g. (800 - 300) / 5 = 100. Call
     * this again after screenParameters changes, because the value is only computed from them
     * here.
     */
    public final void updateEyeTopMargin() {
        this.eyeTopMargin = (this.screenParameters.getPosHorizontalLineBottom() - this.screenParameters.getPosHorizontalLineTop()) / 5.0f;
    }
}
