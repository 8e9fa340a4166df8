package com.privora.acessobio_android

import app.net.service.RequestBuilder
import com.privora.acessobio_android.authentication.model.AuthenticationResponse
import com.privora.acessobio_android.authentication.model.DataLoggerResponse
import com.privora.acessobio_android.authentication.model.GetTokenRequest

/**
 * Both calls catch every exception and return a fixed fallback instead of throwing.
 */
class SdkBackEndDefaultRepository(
    private val apiService: RequestBuilder,
    private val totp: TotpProvider,
    private val dependencies: Dependencies,
) : SdkRepository {

    /**
     * The backend base URL: the system property backend.url, read on every call.
     */
    private val baseUrl: String
        get() = System.getProperty("backend.url", "https://api.prod.sample-host.example/sdk/")

    override suspend fun authenticate(): AuthResult {
        try {
            // The Dependencies header is the JSON {"Dependencies": <dependencies JSON>} passed
            // through HeaderEncoder.
            val authResponse =
                apiService.instanceUrl(baseUrl)
                    .header(
                        mapOf(
                            "Dependencies" to HeaderEncoder.encode("{\"Dependencies\": ${dependencies.toJson2()}}"),
                            "Platform" to "ANDROID",
                            "Project-Name" to "com.privora.acessobio_android",
                            "Project-Version" to "4.2.9",
                            "Content-type" to "application/json"
                        )
                    )
                    .url("auth/get-jwt")
                    .body(GetTokenRequest(totp.get()!!))
                    .execute(AuthenticationResponse::class.java) as AuthenticationResponse

            // The body is read, but nothing is taken from it; the empty result below is returned
            authResponse.getBody()
        } catch (e: Exception) {
            // Failures fall back to the empty result
        }
        return AuthResult("", false)
    }

    override suspend fun submitLoggerData(token: String?, data: String?): Boolean {
        try {
            // Any exception, including a failed cast of the response, yields false. Print-Json-Dev
            // is "false" for a base URL that contains "prod", as the default does.
            return (apiService.instanceUrl(baseUrl)
                .url("data-collect/submit")
                .header(
                    mapOf(
                        "Content-type" to "application/json",
                        "Token" to token!!,
                        "Print-Json-Dev" to baseUrl.contains("prod").not().toString()
                    )
                )
                .stringBody(data!!)
                .execute(DataLoggerResponse::class.java) as DataLoggerResponse).isSuccess()
        } catch (e: Exception) {
            // Failures are reported as an unsuccessful submit
        }
        return false
    }
}
