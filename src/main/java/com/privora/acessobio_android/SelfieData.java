/*
 * Splits a selfie capture's outcome into a success callback and an error callback.
 */
package com.privora.acessobio_android;

import com.privora.acessobio_android.error.model.ErrorBio;
import com.privora.acessobio_android.error.model.ResultCamera;

/**
 * The host's receiver of a selfie capture: the signed result, or the error that ended it.
 */
public interface SelfieData {
    void onSuccess(ResultCamera result);

    void onError(ErrorBio errorBio);
}
