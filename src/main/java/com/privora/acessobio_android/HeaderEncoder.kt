/*
 * Turns a header string into Base64 with no line breaks, so the result fits in a single header
 * value.
 */
package com.privora.acessobio_android

import android.util.Base64

/**
 * Header values travel as one-line Base64 of their UTF-8 text.
 */
object HeaderEncoder {
    fun encode(value: String): String = Base64.encodeToString(value.toByteArray(), Base64.NO_WRAP)
}
