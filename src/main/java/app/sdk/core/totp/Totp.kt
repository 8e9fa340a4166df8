/*
 * Computes the current one-time code. The builder fixes the secret, length, hash and period, with
 * defaults of 6 digits, SHA1 and 30 seconds. generate reads the clock on every call, so two calls
 * made across a period boundary return different codes.
 */
package app.sdk.core.totp

import app.otp.EncodedBytes
import java.nio.ByteBuffer
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Time-based one-time password (RFC 6238): HOTP (RFC 4226) over the number of periods since the epoch.
 */
class Totp private constructor(
    private val secret: ByteArray,
    private val digits: Int,
    private val algorithm: HashAlgorithm,
    private val period: Int
) {
    /**
     * An empty secret throws IllegalArgumentException from SecretKeySpec.
     */
    fun generate(): String {
        val mac = Mac.getInstance(algorithm.macName)
        mac.init(SecretKeySpec(secret, algorithm.macName))
        // The counter is whole periods since the epoch, written as a big-endian 8-byte value; at
        // 1,000,000 s with a period of 30 it is 33333. A period of 0 throws ArithmeticException
        // here.
        val hash = mac.doFinal(ByteBuffer.allocate(8).putLong(System.currentTimeMillis() / 1000 / period).array())
        // The low nibble of the last byte picks a 4-byte window; a 20-byte SHA1 hash gives offsets
        // 0..15, so offset plus 4 stays inside it.
        val offset = hash[hash.size - 1].toInt() and 0x0f
        // Masking the sign bit keeps the value, and so the remainder, non-negative.
        val binary = ByteBuffer.wrap(hash, offset, 4).int and 0x7fffffff
        var modulus = 1
        repeat(digits) { modulus *= 10 }
        // padStart restores leading zeros, so 4321 with 6 digits becomes 004321.
        return (binary % modulus).toString().padStart(digits, '0')
    }

    class Builder(private val secret: EncodedBytes) {
        private var digits = 6
        private var algorithm = HashAlgorithm.SHA1
        private var period = 30

        fun digits(digits: Int) = apply { this.digits = digits }
        fun algorithm(algorithm: HashAlgorithm) = apply { this.algorithm = algorithm }
        fun period(period: Int) = apply { this.period = period }
        fun build() = Totp(secret.bytes, digits, algorithm, period)
    }
}
