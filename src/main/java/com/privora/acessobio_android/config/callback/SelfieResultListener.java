/*
 * Receives the SelfieData produced by a finished selfie capture.
 */
package com.privora.acessobio_android.config.callback;

import com.privora.acessobio_android.SelfieData;

public interface SelfieResultListener {

    void onSelfieResult(SelfieData selfieData);
}
