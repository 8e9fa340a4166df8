package com.privora.acessobio_android.config.callback.selfie;

import com.privora.acessobio_android.config.callback.SelfieResultListener;

public interface SelfieCallback {

    /**
     * Receives the captured selfie image as a string.
     */
    void onSelfieImage(String imageFromCameraBase64);

    void setSelfieListener(SelfieResultListener listener);
}
