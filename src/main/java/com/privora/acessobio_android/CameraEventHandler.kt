/*
 * Forwards camera capture events to a ScreenCallback: closing resumes the screen, a result passes
 * the Base64 selfie on, and an error is wrapped in an ErrorBio.
 */
package com.privora.acessobio_android

import com.privora.acessobio_android.error.model.ErrorBio

class CameraEventHandler(private val delegate: ScreenCallback) : CaptureCallback {
    override fun onClose() = delegate.onResume()

    override fun onResult(data: Base64Value) = delegate.onSelfieCaptured(data)

    /**
     * Each timeout reason has its own handler, and there is no else branch, so a new TimeoutReason
     * constant needs a branch here.
     */
    override fun onTimeout(timeoutReason: TimeoutReason) = when (timeoutReason) {
        TimeoutReason.systemClosedCameraTimeoutSession -> delegate.onSessionTimeout()
        TimeoutReason.systemChangedTypeCameraTimeoutFaceInference -> delegate.onInferenceTimeout()
    }

    override fun onError(code: Int, message: String) = delegate.showError(
        ErrorBio(code, message)
    )
}
