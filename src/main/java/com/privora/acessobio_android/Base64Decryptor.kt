/*
 * Decodes Base64 text with Android's DEFAULT flags and passes the bytes to the Encoder, whose
 * string it returns.
 */
package com.privora.acessobio_android

import android.util.Base64

class Base64Decryptor(private val service: Encoder) : StringTransformer {
    override fun transform(data: String): String? {
        val bytes = Base64.decode(data, Base64.DEFAULT)
        return service.encode(bytes)
    }
}
