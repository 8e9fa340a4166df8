package com.privora.acessobio_android

/**
 * Single-method callback whose only outcome is an ErrorCode.
 */
interface ResultCallback2 {
    fun onResult(error: ErrorCode)
}
