/*
 * Connects the host's selfie receiver to the session once the camera is ready.
 */
package com.privora.acessobio_android;

import com.privora.acessobio_android.config.callback.SelfieResultListener;

/**
 * Forwards the host's selfie data to the session, which starts the selfie capture.
 */
public final class SelfieResultAdapter implements SelfieResultListener {
    public final AcessoBioSession presenter;

    public SelfieResultAdapter(AcessoBioSession acessobioSession) {
        this.presenter = acessobioSession;
    }

    @Override
    public final void onSelfieResult(SelfieData data) {
        // Only the receiver is passed; the capture's success or error reaches the host through it
        // later.
        this.presenter.startSelfieCapture(data);
    }
}
