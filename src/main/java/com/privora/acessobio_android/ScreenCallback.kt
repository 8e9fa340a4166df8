/*
 * Screen-side callbacks for resume, captured selfie or document images as Base64Value, timeouts
 * and errors.
 */
package com.privora.acessobio_android

import com.privora.acessobio_android.error.model.ErrorBio

interface ScreenCallback {
    fun onResume()
    fun onSelfieCaptured(value: Base64Value)
    fun onSessionTimeout()

    fun showError(error: ErrorBio)
    fun onDocumentCaptured(value: Base64Value)
    fun onInferenceTimeout()
}
