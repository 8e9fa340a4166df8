package com.privora.acessobio_android.prepare

import app.net.client.ResultCallback
import com.privora.acessobio_android.AcessoBioSession
import com.privora.acessobio_android.CameraError
import com.privora.acessobio_android.CameraResponseHandler
import com.privora.acessobio_android.SdkCallbacks
import com.privora.acessobio_android.prepare.data.PrepareCameraServiceResponse

/**
 * A class that handles the completion of a PrepareCamera request. A failure is reported through
 * the session's prepare callback; a successful response is passed on to CameraResponseHandler.
 *
 * @property sessionCallbacks the session that receives the result of the request
 *
 */
class PrepareCameraCallback(private val sessionCallbacks: SdkCallbacks) : ResultCallback {

    /**
     * The message and code are ignored, so every failure gives the same error. The cast requires
     * the session to be an AcessoBioSession.
     */
    override fun onFailure(message: String, code: Int, errorHandle: Any?) {

        (sessionCallbacks as AcessoBioSession).prepareCallback.onPrepareError(CameraError("Unable to get Lumora authentication object"))
    }

    override fun onSuccess(message: String, code: Int, data: Any?) {
        try {
            // Data must be a PrepareCameraServiceResponse; a failed cast or any exception while
            // handling is reported as a parse error.
            CameraResponseHandler.handleServiceResponse(sessionCallbacks, data as PrepareCameraServiceResponse)
        } catch (e: Exception) {
            (sessionCallbacks as AcessoBioSession).prepareCallback.onPrepareError(CameraError("Unable to parse object"))
        }
    }
}
