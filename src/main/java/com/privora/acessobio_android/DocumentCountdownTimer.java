/*
 * One-shot session timeout for the document screen that ticks every second with nothing to do. On
 * expiry it cancels the activity's countdown, reports the timeout through
 * CameraActivity.resultHandler, which must already be set, and finishes the activity.
 */
package com.privora.acessobio_android;

import android.os.CountDownTimer;

import com.privora.acessobio_android.document.DocumentXActivity;

public final class DocumentCountdownTimer extends CountDownTimer {
    public final DocumentXActivity activity;

    public DocumentCountdownTimer(DocumentXActivity documentXActivity, long millisInFuture) {
        super(millisInFuture, 1000L);
        this.activity = documentXActivity;
    }

    @Override // android.os.CountDownTimer
    public final void onFinish() {
        DocumentXActivity documentXActivity = this.activity;
        documentXActivity.cancelCountdown();
        CameraActivity.resultHandler.onSessionTimeout();
        this.activity.finish();
    }

    @Override // android.os.CountDownTimer
    public final void onTick(long millisUntilFinished) {
    }
}
