/*
 * Pairs a LogKey tag with a description of any type.
 */
package com.privora.acessobio_android

data class Log(val tag: LogKey, val description: Any)
