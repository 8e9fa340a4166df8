/*
 * Unchecked exception carrying only a message, so callers need not declare it.
 */
package com.privora.acessobio_android

internal class SdkException(message: String) : RuntimeException(message)
