/*
 * Owns the single reply of a camera activity. readConfig and builder prepare the session in that
 * order, then the SDK's callbacks follow. Config errors, timeout refusals, session events,
 * prepare-error messages and capture results all go through answer. The answered flag makes the
 * first answer final, and builder checks it so a refused timeout stops the flow.
 */
package com.jalbedex.session

import android.app.Activity
import com.jalbedex.UnicoCheckPlugin
import com.jalbedex.result.ResultMaps
import com.privora.acessobio_android.CallbackEvent
import com.privora.acessobio_android.CameraCallback
import com.privora.acessobio_android.ErrorCode
import com.privora.acessobio_android.HostInfoReader
import com.privora.acessobio_android.ErrorCodeCallback
import com.privora.acessobio_android.config.FaceTecBuilder
import com.privora.acessobio_android.config.ResultSource
import com.privora.acessobio_android.config.types.Platform
import com.privora.acessobio_android.error.model.ErrorBio
import com.privora.acessobio_android.error.model.ResultCamera

/**
 * Answers the pending method call (UnicoCheckPlugin.result) of a camera activity once with a
 * ResultMaps map and finishes the activity; later answers are dropped. As the SDK's CameraCallback
 * it answers an SDK error with errorResponse, and the camera closed by the user, the session
 * timeout and the face-inference timeout with methodErrorResponse named after the SDK's event.
 */
internal class FlowReply(private val activity: Activity) : CameraCallback {

    /**
     * Never reset, so one FlowReply answers at most once.
     */
    private var answered = false

    fun answer(response: HashMap<String, Any?>) {
        // Set before the plugin is called, so a nested answer raised while replying or finishing
        // is also dropped.
        if (answered) return
        answered = true
        UnicoCheckPlugin.result.success(response)
        // Finishing here means every route out, including errors raised before the flow starts,
        // closes the screen.
        activity.finish()
    }

    fun success(result: ResultCamera) = answer(ResultMaps.successResponse(result.base64, result.encrypted))

    /**
     * Also used for reader errors and the unknown document type, so all errors share the
     * errorResponse shape.
     */
    override fun onResult(result: ErrorBio) = answer(ResultMaps.errorResponse(result))

    override fun onPause() = answer(ResultMaps.methodErrorResponse(CallbackEvent.ON_USER_CLOSED_CAMERA_MANUALLY.name))

    override fun onStart() = answer(ResultMaps.methodErrorResponse(CallbackEvent.ON_SYSTEM_CLOSED_CAMERA_TIMEOUT_SESSION.name))

    override fun onStop() = answer(ResultMaps.methodErrorResponse(CallbackEvent.ON_SYSTEM_CHANGED_TYPE_CAMERA_TIME_OUT_FACE_INFERENCE.name))

    /**
     * The session's config from the host app's JSON asset CONFIG_ASSET, in the format
     * HostInfoReader reads ({"host_info": {"host_info": ..., "host_key": ...}}): primary is the
     * encrypted host info, secondary the encrypted host key. A missing or unreadable asset is
     * answered with the reader's error and gives null.
     */
    fun readConfig(): ResultSource? =
        HostInfoReader(object : ErrorCodeCallback {
            // Turning the reader's ErrorCode into ErrorBio sends it through the same errorResponse
            // path and sets answered, so builder will not start a session afterwards.
            override fun onResult(error: ErrorCode) = this@FlowReply.onResult(ErrorBio(error.code, error.message))
        }).readHostInfo(activity, CONFIG_ASSET)?.let {
            // The host info and key are read once, when this object is created.
            object : ResultSource {
                override val primary = it.hostInfo
                override val secondary = it.hostKey
            }
        }

    /**
     * The session builder with the Flutter release info and the call's session timeout, or null
     * when the timeout was refused and the call is answered.
     */
    fun builder(): FaceTecBuilder? {
        // The builder gets this FlowReply as its CameraCallback, so session events land in
        // onPause, onStart and onStop above.
        val builder = FaceTecBuilder(activity, this)
        builder.setReleaseInfo(Platform.FLUTTER, RELEASE)
        builder.setTimeoutSeconds(SessionArgs(UnicoCheckPlugin.methodCall).getSessionTimeout())
        // The check comes after both setters, so a refusal reported through onResult during either
        // one yields null.
        return builder.takeUnless { answered }
    }

    companion object {
        /**
         * The file name read from the host app's assets.
         */
        const val CONFIG_ASSET = "capture_config.json"
        /**
         * Sent with Platform.FLUTTER to setReleaseInfo.
         */
        const val RELEASE = "1.0.0"
    }
}
