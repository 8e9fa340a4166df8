/*
 * Initializes the FaceTec SDK from a prepare-camera response, then fetches a session token. It
 * sets the HEIGHT_640 audit trail type and builds a three-line license identifier from the sdkPk
 * app id, expiry date and key. It passes that identifier, dk and ec to production-mode
 * initialization. Only a successful completion requests the token, using the SDK's user agent and
 * the Marker wrapped in a SessionTokenCallback. On failure the Marker is cast to
 * AcessoBioSession.TokenStep and gets CAMERA_NOT_INITIALIZED.
 */
package com.privora.acessobio_android

import android.content.Context
import com.privora.acessobio_android.prepare.data.PrepareCameraServiceResponse
import com.privora.acessobio_android.facetec.session.SessionTokenFetcher
import com.facetec.sdk.FaceTecAuditTrailType
import com.facetec.sdk.FaceTecSDK

internal class FaceTecCameraInitializer(
    private val faceTecSessionToken: SessionTokenFetcher
) : TokenRequestSender {
    override fun sendTokenRequest(
        context: Context,
        prepareCameraServiceResponse: PrepareCameraServiceResponse,
        token: String,
        hostInfo: HostInfo,
        prepareCameraCallback: Marker
    ) {
        FaceTecSDK.setAuditTrailType(FaceTecAuditTrailType.HEIGHT_640)
        // A null sdkPk puts the text null into each of the three fields.
        val deviceLicenseKeyIdentifier =
            """appId = ${prepareCameraServiceResponse.sdkPk?.getAppId()}
expiryDate = ${prepareCameraServiceResponse.sdkPk?.getExpiryDate()}
key = ${prepareCameraServiceResponse.sdkPk?.getKey()}"""
        FaceTecSDK.initializeInProductionMode(
            context, deviceLicenseKeyIdentifier,
            prepareCameraServiceResponse.dk,
            prepareCameraServiceResponse.ec,
            object : FaceTecSDK.InitializeCallback() {
                override fun onCompletion(successful: Boolean) {
                    if (successful) {
                        val userAgent = FaceTecSDK.createFaceTecAPIUserAgentString("")
                        faceTecSessionToken.fetchSessionToken(
                            token,
                            hostInfo,
                            userAgent,
                            SessionTokenCallback(prepareCameraCallback)
                        )
                    } else {
                        (prepareCameraCallback as AcessoBioSession.TokenStep).onError(ErrorCode.CAMERA_NOT_INITIALIZED)
                    }
                }
            })
    }
}
