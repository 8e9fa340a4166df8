package com.privora.acessobio_android

/**
 * Adapts a TokenProvider to TokenProvider2; every call delegates.
 */
internal class AuthTokenProvider(private val authenticatorPlugin: TokenProvider) : TokenProvider2 {
    override fun getToken(): String = this.authenticatorPlugin.getToken()
}
