/*
 * Contract for sending a token request with context, prepare response, token, host details and a
 * Marker callback.
 */
package com.privora.acessobio_android

import android.content.Context
import com.privora.acessobio_android.prepare.data.PrepareCameraServiceResponse

internal interface TokenRequestSender {
    fun sendTokenRequest(
        context: Context,
        response: PrepareCameraServiceResponse,
        token: String,
        hostInfo: HostInfo,
        callback: Marker
    )
}
