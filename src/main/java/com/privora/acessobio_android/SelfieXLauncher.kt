package com.privora.acessobio_android

import android.content.Intent
import com.privora.acessobio_android.activities.SelfieXActivity
import com.privora.acessobio_android.error.model.ErrorBio

/**
 * Copies a CameraSetup into intent extras and starts SelfieXActivity. Camera events are routed
 * back through the setup's callback.
 */
class SelfieXLauncher(
    private val selfieXActivity: SelfieXActivity,
    private val intent: Intent
) : CameraStarter {

    override fun start(cameraSetUp: CameraSetup) {
        intent.apply {
            // Extras are looked up by key, so these spellings must stay exactly as they are,
            // including "colorSilhoutte".
            putExtra("cameraType", cameraSetUp.captureType.cameraBack)
            putExtra("enableAutomaticCapture", cameraSetUp.captureType.autoCapture)
            putExtra("enableSmartFrame", cameraSetUp.captureType.smartFrame)
            putExtra("colorBackground", cameraSetUp.custom.colorBackground)
            putExtra("colorSilhoutteSuccess", cameraSetUp.custom.colorSilhouetteSuccess)
            putExtra("colorSilhoutteError", cameraSetUp.custom.colorSilhouetteError)
            putExtra("colorBoxMessage", cameraSetUp.custom.colorBoxMessage)
            putExtra("colorTextMessage", cameraSetUp.custom.colorTextMessage)
            putExtra(
                "colorBackgroundTakePictureButton",
                cameraSetUp.custom.colorBackgroundTakePictureButton
            )
            putExtra("colorIconTakePictureButton", cameraSetUp.custom.colorIconTakePictureButton)
            putExtra("secondsTimeoutSession", cameraSetUp.timers.sessionTimeout)
            putExtra("secondsTimeoutToFaceInference", cameraSetUp.timers.faceInferenceTimeout)
            // The "enableLogo" extra carries layoutConfig.layoutCameraPreview.
            putExtra("enableLogo", cameraSetUp.layoutConfig.layoutCameraPreview)
        }
        // The handler goes into a static slot before the activity starts, so it is ready for
        // results. Each later start replaces it.
        CameraActivity.resultHandler = CameraCallbackAdapter(cameraSetUp)
        // setClass retargets the passed intent itself, which is also the one holding the extras
        // set above.
        cameraSetUp.context.startActivity(intent.setClass(cameraSetUp.context, selfieXActivity::class.java))
    }

    /**
     * Maps screen events onto cameraResultCallback. setState and handleResult both deliver a
     * result, onResume reports a session timeout, and retry reports a face inference timeout.
     */
    class CameraCallbackAdapter(private val cameraSetUp: CameraSetup) : ScreenCallback {

        override fun setState(result: Base64Value) {
            cameraSetUp.cameraResultCallback.onResult(result)
        }

        override fun clearState() {
            cameraSetUp.cameraResultCallback.onClose()
        }

        override fun onResume() {
            cameraSetUp.cameraResultCallback.onTimeout(TimeoutReason.systemClosedCameraTimeoutSession)
        }

        override fun retry() {
            cameraSetUp.cameraResultCallback.onTimeout(TimeoutReason.systemChangedTypeCameraTimeoutFaceInference)
        }

        override fun showError(error: ErrorBio) {
            cameraSetUp.cameraResultCallback.onError(error.code, error.description)
        }
        override fun handleResult(result: Base64Value) {
            cameraSetUp.cameraResultCallback.onResult(result)
        }
    }
}
