/*
 * Countdown that does nothing on its per-second tick; on expiry it hands the selfie activity to
 * the static SelfieXActivity.finishSession.
 */
package com.privora.acessobio_android;

import android.os.CountDownTimer;

import com.privora.acessobio_android.activities.SelfieXActivity;

public final class SelfieTimeoutTimer extends CountDownTimer {
    public final SelfieXActivity activity;

    public SelfieTimeoutTimer(SelfieXActivity selfieXActivity, long millisInFuture) {
        super(millisInFuture, 1000L);
        this.activity = selfieXActivity;
    }

    @Override
    public final void onFinish() {
        SelfieXActivity.finishSession(this.activity);
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }
}
