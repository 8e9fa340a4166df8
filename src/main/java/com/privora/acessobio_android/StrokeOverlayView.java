package com.privora.acessobio_android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Draws the outline of the mask's frame in a 10-pixel stroke: rounded for shape 1, a plain
 * rectangle for any other shape.
 */
public final class StrokeOverlayView extends View {
    public Integer color;
    public MaskView overlay;
    public Paint paint;
    public int shape;


    public StrokeOverlayView(Context context, MaskView maskView, int shape, Integer color) {
        super(context);
        this.paint = new Paint();
        this.overlay = maskView;
        this.shape = shape;
        this.color = color;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.color == null) {
            // Opaque white is used when no colour is given.
            this.paint.setColor(Color.WHITE);
        } else {
            this.paint.setColor(this.color);
        }
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(10.0f);
        if (this.shape != 1) {
            // Any other shape is outlined as a plain rectangle around the same frame.
            canvas.drawRect(this.overlay.getFrameRect(canvas), this.paint);
            return;
        }
        // The corner radius is half the frame's right edge, the same radius MaskView uses for its
        // cutout, so the outline follows the hole.
        canvas.drawRoundRect(this.overlay.getFrameRect(canvas), this.overlay.getFrameRect(canvas).right / 2.0f, this.overlay.getFrameRect(canvas).right / 2.0f, this.paint);
    }
}
