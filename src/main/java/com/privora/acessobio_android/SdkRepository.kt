/*
 * Declares the backend calls: authenticate for a token, then submitLoggerData with it.
 */
package com.privora.acessobio_android

interface SdkRepository {
    suspend fun authenticate(): AuthResult
    suspend fun submitLoggerData(token: String?, data: String?): Boolean
}

data class AuthResult(val token: String, val success: Boolean)
