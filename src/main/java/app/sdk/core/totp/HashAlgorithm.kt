/*
 * Ties each supported hash to the JCA Mac algorithm name used for HMAC.
 */
package app.sdk.core.totp

enum class HashAlgorithm(val macName: String) {
    SHA1("HmacSHA1")
}
