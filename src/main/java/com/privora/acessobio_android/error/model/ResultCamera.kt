/*
 * Immutable pair of base64 and encrypted strings with data-class equality.
 */
package com.privora.acessobio_android.error.model

data class ResultCamera(val base64: String, val encrypted: String)
