/*
 * start fills the given intent with capture, colour, timer and logo extras. It then stores a
 * CameraCallbackAdapter in the static CameraActivity.resultHandler before calling startActivity.
 * The target class comes from the runtime class of the component instance, not from whatever the
 * intent pointed at before.
 */
package com.privora.acessobio_android

import android.content.Intent
import com.privora.acessobio_android.activities.SelfieXActivity
import com.privora.acessobio_android.error.model.ErrorBio

/**
 * Copies a CameraSetUp into intent extras and starts SelfieXActivity. Camera events are routed
 * back through the setup's callback.
 */
class SelfieXLauncher(
    private val component: SelfieXActivity,
    private val intent: Intent
) : CameraStarter {

    override fun start(cameraSetUp: CameraSetUp) {
        intent.apply {
            // The key is cameraType, but it carries the cameraBack boolean, which CaptureType
            // defaults to true.
            putExtra("cameraType", cameraSetUp.captureType.cameraBack)
            putExtra("enableAutomaticCapture", cameraSetUp.captureType.autoCapture)
            putExtra("enableSmartFrame", cameraSetUp.captureType.smartFrame)
            putExtra("colorBackground", cameraSetUp.custom.colorBackground)
            // The keys are spelled Silhoutte while the fields are Silhouette, and readers must use
            // the key spelling exactly.
            putExtra("colorSilhoutteSuccess", cameraSetUp.custom.colorSilhouetteSuccess)
            putExtra("colorSilhoutteError", cameraSetUp.custom.colorSilhouetteError)
            putExtra("colorBoxMessage", cameraSetUp.custom.colorBoxMessage)
            putExtra("colorTextMessage", cameraSetUp.custom.colorTextMessage)
            putExtra(
                "colorBackgroundTakePictureButton",
                cameraSetUp.custom.colorBackgroundTakePictureButton
            )
            putExtra("colorIconTakePictureButton", cameraSetUp.custom.colorIconTakePictureButton)
            putExtra("secondsTimeoutSession", cameraSetUp.timers.timeoutSession)
            putExtra("secondsTimeoutToFaceInference", cameraSetUp.timers.timeoutToFaceInference)
            putExtra("enableLogo", cameraSetUp.layoutConfig.enableLogo)
        }
        // Static and overwritten by each start, so only the most recent setup receives screen
        // events.
        CameraActivity.resultHandler = CameraCallbackAdapter(cameraSetUp)
        // setClass replaces any component already on the intent, and starting from a non-Activity
        // context needs FLAG_ACTIVITY_NEW_TASK, which start does not add.
        cameraSetUp.context.startActivity(intent.setClass(cameraSetUp.context, component::class.java))
    }

    /**
     * Maps screen events onto cameraResultCallback. onSelfieCaptured and onDocumentCaptured both deliver a
     * result, onResume reports the user closing, onSessionTimeout a session timeout, and onInferenceTimeout a face
     * inference timeout.
     */
    class CameraCallbackAdapter(private val cameraSetUp: CameraSetUp) : ScreenCallback {

        override fun onSelfieCaptured(result: Base64Value) {
            cameraSetUp.cameraResultCallback.onResult(result)
        }

        override fun onSessionTimeout() {
            cameraSetUp.cameraResultCallback.onTimeout(TimeoutReason.systemClosedCameraTimeoutSession)
        }

        override fun onResume() {
            cameraSetUp.cameraResultCallback.onClose()
        }

        override fun onInferenceTimeout() {
            cameraSetUp.cameraResultCallback.onTimeout(TimeoutReason.systemChangedTypeCameraTimeoutFaceInference)
        }

        /**
         * Passes the ErrorBio code and description unchanged to onError.
         */
        override fun showError(error: ErrorBio) {
            cameraSetUp.cameraResultCallback.onError(error.code, error.description)
        }
        override fun onDocumentCaptured(result: Base64Value) {
            cameraSetUp.cameraResultCallback.onResult(result)
        }
    }
}
