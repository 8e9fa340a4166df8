/*
 * Contract for any type exposing a primary and a secondary string.
 */
package com.privora.acessobio_android.config

interface ResultSource {
    val primary: String
    val secondary: String
}
