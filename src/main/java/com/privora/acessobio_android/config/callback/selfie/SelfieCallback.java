package com.privora.acessobio_android.config.callback.selfie;

import com.privora.acessobio_android.config.callback.SelfieResultListener;

public interface SelfieCallback {

    /**
     * Receives the prepare error's message; captured selfies reach the SelfieData handed to the
     * listener that setSelfieListener gets.
     */
    void onSelfieImage(String imageFromCameraBase64);

    void setSelfieListener(SelfieResultListener listener);
}
