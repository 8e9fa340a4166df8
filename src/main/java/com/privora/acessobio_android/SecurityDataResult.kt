/*
 * Pairs a ComponentType with an AuthMode status and a nullable stack trace.
 */
package com.privora.acessobio_android

data class SecurityDataResult(
    val type: ComponentType,
    val status: AuthMode,
    val stackTrace: String?,
)
