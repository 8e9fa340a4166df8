/*
 * Fetches a session token with one GET request and hands the outcome to an SdkCallback.
 * fetchSessionToken only reorders its arguments for requestToken. requestToken decrypts the host
 * URL and API key, builds the request with the authorization and user-agent headers, and passes
 * SessionTokenCallback as the result handler. That callback unwraps the Token field on success and
 * maps parse and request failures to ErrorCode values.
 */
package com.privora.acessobio_android.facetec.session

import app.net.call.HttpCall
import app.net.client.ApiClient
import app.net.client.ResultCallback
import com.privora.acessobio_android.ErrorCode
import com.privora.acessobio_android.HostInfo
import com.privora.acessobio_android.SdkCallback
import com.privora.acessobio_android.SdkException
import com.privora.acessobio_android.StringConverter

internal class SessionTokenFetcher(
    private val decrypt: StringConverter,
    private val requestExecutor: ApiClient
) {

    internal fun fetchSessionToken(
        authorization: String,
        hostInfo: HostInfo,
        userAgent: String,
        callback: SdkCallback,
    ) {
        requestToken(hostInfo, authorization, callback, userAgent)
    }

    private fun decryptValue(value: String): String {
        return decrypt.convert(value)
            ?: throw SdkException("Arquivo de configuração corrompido. Verifique o arquivo json e tente novamente.")
    }

    private fun requestToken(
        hostInfo: HostInfo,
        authenticationToken: String,
        listener: SdkCallback,
        userAgent: String
    ) {
        // Both decryptions run before the try below, so an SdkException from a null conversion
        // reaches the caller instead of the callback.
        val hostInfoString = decryptValue(hostInfo.hostInfo)
        val hostKeyString = decryptValue(hostInfo.hostKey)

        // Exceptions thrown while building or executing the request are reported as
        // SESSION_TOKEN_NOT_FOUND; later outcomes arrive through SessionTokenCallback.
        try {
            requestExecutor.setInstanceUrl(hostInfoString).execute(
                request = HttpCall(
                    method = "GET",
                    URL = "/services/v3/acessoservice.svc/token/sdk/session",
                    header = mapOf(
                        "Content-type" to "application/json",
                        "APIKEY" to hostKeyString,
                        "Authorization" to authenticationToken,
                        "x-user-agent" to userAgent,
                    ),
                    null,
                    null,
                    null,
                    responseType = FaceTecSessionTokenServiceResponse::class.java,
                ),
                result = SessionTokenCallback(listener),
            )
        } catch (e: Exception) {
            listener.onError(ErrorCode.SESSION_TOKEN_NOT_FOUND)
        }
    }

    private class SessionTokenCallback(
        private val callback: SdkCallback
    ) : ResultCallback {

        override fun onSuccess(url: String, statusCode: Int, response: Any?) {
            try {
                // A null or differently typed response fails the cast and is reported as
                // SESSION_PARSE_ERROR, as is any exception thrown inside onToken itself.
                callback.onToken((response as FaceTecSessionTokenServiceResponse).Token)
            } catch (e: Exception) {
                callback.onError(ErrorCode.SESSION_PARSE_ERROR)
            }
        }

        override fun onFailure(url: String, statusCode: Int, response: Any?) {
            // Every failure maps to SESSION_REQUEST_ERROR, whatever the status code.
            callback.onError(ErrorCode.SESSION_REQUEST_ERROR)
        }
    }
}
