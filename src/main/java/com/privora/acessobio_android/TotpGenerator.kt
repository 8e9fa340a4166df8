/*
 * Produces six-digit TOTP codes using SHA-1 and a 30-second period, reconfiguring the injected
 * builder on every call.
 */
package com.privora.acessobio_android

import app.sdk.core.totp.HashAlgorithm
import app.sdk.core.totp.Totp

class TotpGenerator(
    private val totpBuilder: Totp.Builder
) : TokenProvider {

    override fun getToken(): String = totpBuilder
        .digits(6)
        .algorithm(HashAlgorithm.SHA1)
        .period(30)
        .build()
        .generate()

}
