/*
 * Receives a capture's outcome: close, Base64 result, timeout reason, or error code with message.
 */
package com.privora.acessobio_android

interface CaptureCallback {
    fun onClose()
    fun onResult(result: Base64Value)
    fun onTimeout(timeoutReason: TimeoutReason)
    fun onError(code: Int, message: String)
}
