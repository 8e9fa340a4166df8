package com.privora.acessobio_android

/**
 * Adapts a TokenProvider to AuthTokenSource; every call delegates.
 */
internal class AuthTokenProvider(private val authenticatorPlugin: TokenProvider) : AuthTokenSource {
    override fun getToken(): String = this.authenticatorPlugin.getToken()
}
