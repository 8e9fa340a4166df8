/*
 * Bridges camera preparation to the host's selfie callback. Success hands the callback a listener
 * bound to the runner's session. Failure passes the error message on. Both are posted to the main
 * thread.
 */
package com.privora.acessobio_android

import android.os.Handler
import android.os.Looper
import com.privora.acessobio_android.config.callback.selfie.SelfieCallback

class SelfiePrepareAdapter(
    private val listener: SelfieCallback,
    private val runner: CaptureFlowRunner
    ) : PrepareCameraCallback {
    /**
     * Posting to the main looper means the listener is always called on the UI thread, whatever
     * thread prepared the camera.
     */
    override fun onPrepared() {
        Handler(Looper.getMainLooper()).post {
            notifySuccess(listener, runner)
        }
    }

    override fun onPrepareError(error: CameraError) {
        Handler(Looper.getMainLooper()).post {
            notifyFailure(listener, error)
        }
    }

    private fun notifySuccess(listener: SelfieCallback, runner: CaptureFlowRunner) {
        // runner.unicoCheck is read when the posted block runs, not when preparation reported
        // success.
        listener.setSelfieListener(SelfieResultAdapter(runner.unicoCheck))
    }

    /**
     * Failure reuses the image callback and passes the error message where image data would go.
     */
    private fun notifyFailure(listener: SelfieCallback, error: CameraError) {
        listener.onSelfieImage(error.message)
    }
}
