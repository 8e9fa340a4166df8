/*
 * Runs one selfie capture per activity. After the camera check it loads the config, builds the
 * session, applies the optional auto-capture and smart-frame flags, then starts the flow. Success,
 * error and the prepare-error message all go back through one FlowReply, whose first answer
 * finishes the activity.
 */
package com.jalbedex

import android.os.Bundle
import com.jalbedex.camera.CameraPermissionActivity
import com.jalbedex.result.ResultMaps
import com.jalbedex.session.FlowReply
import com.privora.acessobio_android.SelfieData
import com.privora.acessobio_android.config.callback.SelfieResultListener
import com.privora.acessobio_android.config.callback.selfie.SelfieCallback
import com.privora.acessobio_android.error.model.ErrorBio
import com.privora.acessobio_android.error.model.ResultCamera

/**
 * Started by UnicoCheckPlugin for "open_camera_selfie": runs the SDK's selfie flow with the extras
 * the plugin put (a null extra keeps the session's default) and answers the call through FlowReply.
 */
class SelfieCameraActivity : CameraPermissionActivity() {

    /**
     * Shared by every callback below, so only the first outcome reaches the plugin.
     */
    private val reply = FlowReply(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without CAMERA, CameraPermissionActivity asks for it and finishes on resume.
        if (!hasCameraPermission()) return
        // The config is read before the builder, so a missing asset is answered before any session
        // exists.
        val config = reply.readConfig() ?: return
        // Null here means the timeout was refused and the call already answered.
        val builder = reply.builder() ?: return
        (intent.getSerializableExtra("set_auto_capture") as Boolean?)?.let { builder.setAutoCapture(it) }
        (intent.getSerializableExtra("set_smart_frame") as Boolean?)?.let { builder.setSmartFrame(it) }
        // The flow starts only after the flags are set. getSerializableExtra gives null for an
        // absent key, so a flag the plugin did not send is skipped rather than set to false.
        builder.getListener().startSelfieFlow(config, object : SelfieCallback {
            // The SDK hands the prepare error's message here.
            override fun onSelfieImage(imageFromCameraBase64: String) =
                reply.answer(ResultMaps.methodErrorResponse(imageFromCameraBase64))

            override fun setSelfieListener(listener: SelfieResultListener) =
                listener.onSelfieResult(object : SelfieData {
                    // The ResultCamera's base64 and encrypted fields become the success map.
                    override fun onSuccess(result: ResultCamera) = reply.success(result)
                    override fun onError(error: ErrorBio) = reply.onResult(error)
                })
        })
    }
}
