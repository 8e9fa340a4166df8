package com.privora.acessobio_android

import com.privora.acessobio_android.error.model.ErrorBio

/**
 * Screen hooks. State and results arrive as Base64Value.
 */
interface ScreenCallback {
    fun onResume()
    fun setState(value: Base64Value)
    fun clearState()

    fun showError(error: ErrorBio)
    fun handleResult(value: Base64Value)
    fun retry()
}
