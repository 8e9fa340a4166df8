/*
 * Supplies a token as a non-null String on each call.
 */
package com.privora.acessobio_android

interface TokenProvider {
    fun getToken(): String
}
