/*
 * Dims the view outside a rounded frame so the content below shows only through the frame. onDraw
 * builds an inverse-filled rounded path from getFrameRect, clips to it, and fills the clip with
 * the given colour or a default one.
 */
package com.privora.acessobio_android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

public final class MaskView extends View {
    public Integer fillColor;
    public Path maskPath;
    public Paint paint;
    public int shape;

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The path object is reused, so resetting it on each draw stops earlier outlines from
        // piling up.
        this.maskPath.reset();
        if (this.shape == 1) {
            this.maskPath.addRoundRect(getFrameRect(canvas), getFrameRect(canvas).right / 2.0f, getFrameRect(canvas).right / 2.0f, Path.Direction.CCW);
            // INVERSE_EVEN_ODD makes the path cover everything outside the rounded frame, so the
            // clip below limits the colour fill to that area.
            this.maskPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
            canvas.drawPath(this.maskPath, this.paint);
            canvas.clipPath(this.maskPath);
            if (this.fillColor == null) {
                canvas.drawColor(Color.parseColor("#CC394A62"));
                return;
            } else {
                canvas.drawColor(this.fillColor);
                return;
            }
        }
        throw null;
    }

    public final void initPaint() {
        this.paint = new Paint();
        this.paint.setAlpha(0);
        this.paint.setStrokeWidth(10.0f);
    }

    /**
     * For a 1080x1920 view: left = 1080 / 5 = 216, right = 864, centerY = 960 + 60 = 1020, top =
     * 510 and bottom = 1530; the width is divided with integer division.
     */
    public final RectF getFrameRect(Canvas canvas) {
        float left = getWidth() / 5;
        float right = canvas.getWidth() - left;
        float centerY = (getHeight() / 2.0f) + 60.0f;
        return new RectF(left, centerY / 2.0f, right, centerY + (centerY / 2.0f));
    }

    public MaskView(Context context) {
        super(context);
        this.maskPath = new Path();
        this.shape = 1;
        initPaint();
    }

    public MaskView(Context context, Integer fillColor) {
        super(context);
        this.maskPath = new Path();
        this.shape = 1;
        this.fillColor = fillColor;
        initPaint();
    }

    public final RectF getBounds() {
        throw null;
    }
}
