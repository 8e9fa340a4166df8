/*
 * Hides where a token string comes from behind one call.
 */
package com.privora.acessobio_android

/**
 * Returns a non-null String, though nothing here rules out an empty one.
 */
interface AuthTokenSource {
    fun getToken(): String
}
