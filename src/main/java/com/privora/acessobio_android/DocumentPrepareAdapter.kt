/*
 * Bridges camera preparation to the host's document callback. Success hands the callback a result
 * listener bound to the runner's session. Failure passes the error message on. Both run on the
 * main thread.
 */
package com.privora.acessobio_android

import android.os.Handler
import android.os.Looper
import com.privora.acessobio_android.config.callback.document.DocumentCallback

class DocumentPrepareAdapter(
    private val listener: DocumentCallback,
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

    private fun notifySuccess(listener: DocumentCallback, runner: CaptureFlowRunner) {
        // runner.unicoCheck is read when the posted block runs, not when preparation reported
        // success.
        listener.setResultListener(DocumentResultAdapter(runner.unicoCheck))
    }

    /**
     * Failure reuses the image callback and passes the error message where image data would go.
     */
    private fun notifyFailure(listener: DocumentCallback, error: CameraError) {
        listener.onDocumentImage(error.message)
    }
}
