/*
 * Starts a FaceTec session as soon as it is built, passing itself as the scan processor, and
 * forwards the session result to the SessionResultListener. An exception while launching or
 * forwarding is reported as onCancel instead.
 */
package com.privora.acessobio_android

import android.content.Context

import com.facetec.sdk.FaceTecFaceScanProcessor
import com.facetec.sdk.FaceTecFaceScanResultCallback
import com.facetec.sdk.FaceTecSessionActivity
import com.facetec.sdk.FaceTecSessionResult

internal class FaceScanProcessor(
    sessionToken: String,
    private val context: Context,
    private val result: SessionResultListener,
): FaceTecFaceScanProcessor {

    init {
        launchSession(sessionToken)
    }

    fun launchSession(sessionToken: String?) {
        try {
            FaceTecSessionActivity.createAndLaunchSession(
                context,
                this,
                sessionToken
            )
        } catch (e: Exception) {
            result.onCancel()
        }
    }

    override fun processSessionWhileFaceTecSDKWaits(
        sessionResult: FaceTecSessionResult,
        faceScanResultCallback: FaceTecFaceScanResultCallback
    ) {
        try {
            // The FaceTec callback is cancelled before forwarding; if onSessionResult throws
            // midway, the listener gets onCancel after that result.
            faceScanResultCallback.cancel()
            result.onSessionResult(sessionResult)

        } catch (e: Exception) {
            result.onCancel()
        }
    }
}
