/*
 * Receives either the FaceTec session result or a cancellation notice.
 */
package com.privora.acessobio_android

import com.facetec.sdk.FaceTecSessionResult

interface SessionResultListener {
    fun onSessionResult(result: FaceTecSessionResult)
    fun onCancel()
}
