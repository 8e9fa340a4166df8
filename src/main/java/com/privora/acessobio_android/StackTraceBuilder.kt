/*
 * build returns its argument unchanged, so no stack frames are read or formatted.
 */
package com.privora.acessobio_android

/**
 * The trace recorded for a match: the name that was found.
 */
internal object StackTraceBuilder {
    fun build(name: String): String = name
}
