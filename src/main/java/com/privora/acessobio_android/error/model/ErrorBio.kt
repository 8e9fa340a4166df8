/*
 * Error code paired with its description, such as 400 from timeout validation.
 */
package com.privora.acessobio_android.error.model

data class ErrorBio(val code: Int, val description: String)
