/*
 * Session timeout for the selfie screen that fires once after the given milliseconds and does
 * nothing on each per-second tick. On expiry it stops the activity's pending capture countdown,
 * reports the timeout to CameraActivity.resultHandler and finishes the activity.
 */
package com.privora.acessobio_android;

import android.os.CountDownTimer;

import com.privora.acessobio_android.activities.SelfieXActivity;

public final class SelfieCountdownTimer extends CountDownTimer {
    public final SelfieXActivity activity;

    public SelfieCountdownTimer(SelfieXActivity selfieXActivity, long millisInFuture) {
        super(millisInFuture, 1000L);
        this.activity = selfieXActivity;
    }

    @Override
    public final void onFinish() {
        CountDownTimer timer = this.activity.captureCountdown;
        if (timer != null) {
            timer.cancel();
            this.activity.captureCountdown = null;
        }

        CameraActivity.resultHandler.onSessionTimeout();
        this.activity.finish();
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }
}
