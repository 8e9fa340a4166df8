/*
 * Maps a message string to another string, or to null.
 */
package com.privora.acessobio_android

internal fun interface StringTransformer {
    fun transform(message: String): String?
}
