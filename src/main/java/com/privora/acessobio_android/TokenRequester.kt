/*
 * Requests an SDK token as soon as it is constructed. Hosts come from the given ResultSource if
 * present, otherwise from a JSON file read by HostInfoReader; if that read yields null, no request
 * is made and nothing is reported. requestToken decrypts the host URL and API key, then POSTs the
 * app's package name to the token path, with the reply going to the prepare-camera response
 * callback.
 */
package com.privora.acessobio_android

import android.content.Context
import app.net.client.ApiClient
import app.net.call.HttpCall
import com.privora.acessobio_android.config.ResultSource
import com.privora.acessobio_android.prepare.PrepareCameraRequest
import com.privora.acessobio_android.prepare.PrepareCameraCallback as PrepareCameraResponseCallback
import com.privora.acessobio_android.prepare.data.PrepareCameraServiceResponse

internal class TokenRequester(
    jsonName: String,
    host: ResultSource?,
    context: Context,
    jsonReader: HostInfoReader,
    private val response: PrepareCameraResponseCallback,
    private val decrypt: StringConverter,
    private val requestExecutor: ApiClient,
    private val callback: SdkCallbacks
) {
    init {
        if (host != null) {
            requestToken(context, HostInfo(host.primary, host.secondary))
        } else {
            val hostInfo = jsonReader.readHostInfo(context, jsonName)
            if (hostInfo != null) {
                requestToken(context, hostInfo)
            }
        }
    }

    fun requestToken(context: Context, hostInfo: HostInfo) {
        // A null from either decryption throws SdkException before any network call; this throw
        // sits outside the try below, so it reaches the caller, which during construction is the
        // constructor's caller.
        val hostDecrypted = decrypt.convert(hostInfo.hostInfo)
            ?: throw SdkException("Arquivo de configuração corrompido. Verifique o arquivo json e tente novamente.")

        val key = decrypt.convert(hostInfo.hostKey)
            ?: throw SdkException("Arquivo de configuração corrompido. Verifique o arquivo json e tente novamente.")
        // Any exception from setting the URL or executing becomes onPrepareError; the cast in the
        // handler requires callback to be an AcessoBioSession.
        try {
            requestExecutor
                .setInstanceUrl(
                    instanceUrl = hostDecrypted,
                )
                .execute(
                    HttpCall(
                        "POST",
                        "/services/v3/acessoservice.svc/token/sdk",
                        mapOf(
                            "Content-type" to "application/json",
                            "APIKEY" to key
                        ),
                        PrepareCameraRequest(
                            packageName = context.packageName
                        ),
                        null,
                        null,
                        PrepareCameraServiceResponse::class.java
                    ),
                    result = response
                )
        } catch (exception: Exception) {
            (callback as AcessoBioSession).prepareCallback
                .onPrepareError(CameraError("Current host is not registered"))
        }
    }
}
