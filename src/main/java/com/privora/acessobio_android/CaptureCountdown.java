/*
 * Holds back the auto-captured selfie for one second, then asks the activity to show it.
 */
package com.privora.acessobio_android;

import android.os.CountDownTimer;

import com.privora.acessobio_android.activities.SelfieXActivity;

/**
 * Auto-capture countdown of one second, started once a face is inside the guide. Ticks are
 * ignored. When it runs out, the latest frame converted while it ran becomes the captured image.
 */
public final class CaptureCountdown extends CountDownTimer {
    public final SelfieXActivity activity;

    public CaptureCountdown(SelfieXActivity selfieXActivity) {
        // The interval equals the total, so the timer does no periodic work before onFinish.
        super(1000L, 1000L);
        this.activity = selfieXActivity;
    }

    @Override
    public final void onFinish() {
        // The activity shows whatever frame it holds at the moment the second runs out.
        this.activity.showCapturedImage();
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }
}
