package com.privora.acessobio_android;

import android.graphics.PointF;

import java.util.ArrayList;

/**
 * Face guide geometry, derived from the screen parameters given at construction.
 */
public final class FaceGuideConfig {
    public float angle = 0.0f;
    public PointF center;
    public ScreenParameters config;
    public boolean enabled = true;
    public PointF endPoint;
    public final boolean frontFacing;
    public float halfWidthRatio;
    public float maxSize;
    public float minSize;
    public ArrayList points;
    public float step;
    public PointF startPoint;

    public FaceGuideConfig(ScreenParameters config, boolean frontFacing) {
        this.halfWidthRatio = 0.0f;
        this.points = new ArrayList<>();
        this.minSize = 130.0f;
        this.maxSize = 240.0f;
        this.step = 0.0f;
        this.config = config;
        // Half the screen height divided by the relative aspect ratio. For example, height 1920
        // and ratio 1.5 give 640.
        this.halfWidthRatio = (config.getScreenHeight() / 2.0f) / config.getAspectRatioRelative();
        this.frontFacing = frontFacing;
        updateStep();
    }

    /**
     * Splits the gap between the two horizontal lines into five steps. For example, top 200 and
     * bottom 700 give 100. Call again after the lines move.
     */
    public final void updateStep() {
        ScreenParameters parameters = this.config;
        float bottom = parameters.posHorizontalLineBottom;
        float top = parameters.posHorizontalLineTop;
        this.step = (bottom - top) / 5.0f;
    }
}
