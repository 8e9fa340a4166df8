/*
 * Reports a failure as an ErrorCode through one callback method.
 */
package com.privora.acessobio_android

/**
 * Single-method callback whose only outcome is an ErrorCode.
 */
interface ErrorCodeCallback {
    fun onResult(error: ErrorCode)
}
