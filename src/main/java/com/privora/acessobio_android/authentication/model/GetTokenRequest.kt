package com.privora.acessobio_android.authentication.model

/**
 *  Class that represents a request carrying the id used to get a token.
 */
data class GetTokenRequest(private val id: String)
