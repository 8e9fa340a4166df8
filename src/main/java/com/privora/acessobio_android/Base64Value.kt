/*
 * Open holder for a base64 string that subclasses may override.
 */
package com.privora.acessobio_android

open class Base64Value(open val base64: String)
