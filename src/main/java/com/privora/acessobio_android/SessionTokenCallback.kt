/*
 * Feeds token results into an AcessoBioSession.TokenStep: the token is stored on the owner before
 * onPrepared runs.
 */
package com.privora.acessobio_android

internal class SessionTokenCallback(private val source: Marker) :
    SdkCallback {
    override fun onToken(token: String) {
        (source as AcessoBioSession.TokenStep).let {
            it.owner.sessionToken = token
            it.prepareCamera.onPrepared()
        }
    }

    /**
     * Whatever code arrives, the step receives FACETEC_GET_SESSION_FAILED.
     */
    override fun onError(errorCode: ErrorCode) {
        (source as AcessoBioSession.TokenStep).onError(ErrorCode.FACETEC_GET_SESSION_FAILED)
    }
}
