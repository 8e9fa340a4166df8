/*
 * Keeps base64, faceScan and lowQualityAuditTrailImage strings, and also passes base64 up to
 * Base64Value.
 */
package com.privora.acessobio_android

data class ResultFaceTec(override val base64: String,val faceScan: String, val lowQualityAuditTrailImage: String):Base64Value(base64)
