/*
 * Turns a byte array into a string; implementations may return null.
 */
package com.privora.acessobio_android

public interface Encoder {
    public fun encode(bytes: ByteArray): String?
}
