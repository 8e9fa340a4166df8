package com.privora.acessobio_android

import app.net.service.RequestBuilder
import com.privora.acessobio_android.clean.adapter.repository.dto.sdkBackEnd.AuthenticationResponse
import com.privora.acessobio_android.clean.adapter.repository.dto.sdkBackEnd.DataLoggerResponse
import com.privora.acessobio_android.authentication.model.GetTokenRequest

/**
 * Both calls catch every exception and return a fixed fallback instead of throwing.
 */
class SdkBackEndDefaultRepository constructor(
    private val apiService: RequestBuilder,
    private val totp: TotpProvider,
    private val dependencies: Dependencies,
) : SdkRepository {

    override suspend fun authenticate(): AuthResult {
        try {
            // The Dependencies header is the JSON {"Dependencies": <dependencies JSON>} passed
            // through HeaderEncoder.
            val authResponse =
                apiService.instanceUrl("https://api.prod.sample-host.example/sdk/")
                    .header(
                        mapOf(
                            "Dependencies" to HeaderEncoder.encode("{\"Dependencies\": ${dependencies.toJson()}}"),
                            "Platform" to "ANDROID",
                            "Project-Name" to "com.privora.acessobio_android",
                            "Project-Version" to "4.2.9",
                            "Content-type" to "application/json"
                        )
                    )
                    .url("auth/get-jwt")
                    .body(GetTokenRequest(totp.get()))
                    .execute(AuthenticationResponse::class.java) as AuthenticationResponse

            // The body is read, but nothing is taken from it; the empty result below is returned
            authResponse.body
        } catch (e: Exception) {
            // Failures fall back to the empty result
        }
        return AuthResult("", false)
    }

    override suspend fun submitLoggerData(token: String?, data: String?): Boolean {
        try {
            // Any exception, including a failed cast of the response, yields false. The base URL
            // contains "prod", so Print-Json-Dev is always "false".
            return (apiService.instanceUrl("https://api.prod.sample-host.example/sdk/")
                .url("data-collect/submit")
                .header(
                    mapOf(
                        "Content-type" to "application/json",
                        "Token" to token,
                        "Print-Json-Dev" to "https://api.prod.sample-host.example/sdk/".contains("prod").not().toString()
                    )
                )
                .stringBody(data)
                .execute(DataLoggerResponse::class.java) as DataLoggerResponse).isSuccess()
        } catch (e: Exception) {
            // Failures are reported as an unsuccessful submit
        }
        return false
    }
}
