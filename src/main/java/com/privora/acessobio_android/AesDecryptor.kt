/*
 * Decrypts a byte array with AES in CBC mode and PKCS7 padding, using a fixed 16-byte IV, and
 * decodes the plaintext as UTF-8. Any exception from doFinal, such as a padding mismatch, gives
 * null instead of text.
 */
package com.privora.acessobio_android

import java.nio.charset.StandardCharsets
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

internal class AesDecryptor : Encoder {
    override fun encode(data: ByteArray): String? {
        // Placeholder for the 256-bit AES key.
        val key = ByteArray(32)
        val iv = byteArrayOf(
            0x95.toByte(),
            0xA3.toByte(),
            0x2D.toByte(),
            0x7A.toByte(),
            0x43.toByte(),
            0x29.toByte(),
            0xC8.toByte(),
            0xF0.toByte(),
            0x07.toByte(),
            0x65.toByte(),
            0xCF.toByte(),
            0x03.toByte(),
            0x49.toByte(),
            0xD6.toByte(),
            0xB2.toByte(),
            0x0F.toByte()
        )

        // Lookup and init sit outside the try, so a missing provider or a rejected key or IV
        // throws instead of returning null.
        val cipher = Cipher.getInstance(CIPHER)
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, KEY), IvParameterSpec(iv))
        return try {
            val final = cipher.doFinal(data)
            String(final, StandardCharsets.UTF_8)
        } catch (e: Exception) {
            null
        }
    }

    companion object {
        const val KEY = "AES"
        const val CIPHER = "AES/CBC/PKCS7Padding"
    }
}
