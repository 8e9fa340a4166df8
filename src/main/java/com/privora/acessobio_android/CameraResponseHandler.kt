/*
 * Routes a prepare-camera service response into an AcessoBioSession. A response with every
 * credential present starts or finishes preparation. A response with only a token stores its
 * settings and reports prepared. Anything else reports a prepare error. Every path casts the
 * SdkCallbacks argument to AcessoBioSession, so any other implementation throws
 * ClassCastException.
 */
package com.privora.acessobio_android

import com.privora.acessobio_android.prepare.data.PrepareCameraServiceResponse

object CameraResponseHandler {
    fun handleServiceResponse(
        cameraType: SdkCallbacks,
        serviceResponse: PrepareCameraServiceResponse
    ) {
        if (serviceResponse.hasValidCredentials()) {
            processCameraConfiguration(cameraType, serviceResponse)
        } else {
            handleInvalidCredentials(cameraType, serviceResponse)
        }
    }

    /**
     * Blank values count as missing. A null sdkPk makes its three checks null, and null == false
     * is false, so the check fails.
     */
    private fun PrepareCameraServiceResponse.hasValidCredentials() =
        ec.isNullOrBlank() == false &&
                dk.isNullOrBlank() == false &&
                sdkPk?.getAppId().isNullOrBlank() == false &&
                sdkPk?.getExpiryDate().isNullOrBlank() == false &&
                sdkPk?.getKey().isNullOrBlank() == false &&
                token.isNullOrBlank() == false

    fun hasValidToken(serviceResponse: PrepareCameraServiceResponse): Boolean =
        serviceResponse.token.isNullOrBlank() == false

    private fun processCameraConfiguration(
        cameraType: SdkCallbacks,
        serviceResponse: PrepareCameraServiceResponse
    ) = (cameraType as AcessoBioSession).apply {
        authToken = serviceResponse.token
        livenessEnabled = true
        // With processing on, the camera starts from the same response and the theme gets the logo
        // flag; otherwise preparation is reported done at once.
        if (processingEnabled) {
            startCamera(prepareCallback, serviceResponse)
            themeManager.onResult(
                themeColors,
                serviceResponse.enableLogo
            )
        } else {
            prepareCallback.onPrepared()
        }
    }

    private fun handleInvalidCredentials(
        cameraType: SdkCallbacks,
        serviceResponse: PrepareCameraServiceResponse
    ) {
        when {
            hasValidToken(serviceResponse) -> handleInvalidToken(cameraType, serviceResponse)
            else -> handleNoValidCredentials(cameraType)
        }
    }

    private fun handleNoValidCredentials(cameraType: SdkCallbacks) {
        (cameraType as AcessoBioSession).prepareCallback.onPrepareError(
            CameraError(errorMessage = "Could not find the acmeid token")
        )
    }

    private fun handleInvalidToken(
        cameraType: SdkCallbacks,
        serviceResponse: PrepareCameraServiceResponse
    ) = (cameraType as AcessoBioSession).apply {
        authToken = serviceResponse.token
        backCameraEnabled = serviceResponse.cameraType == 1
        // A token-only response must carry metaTags, or this throws NullPointerException.
        storage.convert(serviceResponse.metaTags!!)
        // A missing enableLogo means the logo is shown.
        logoEnabled = serviceResponse.enableLogo ?: true
        prepareCallback.onPrepared()
    }
}
