package com.privora.acessobio_android

/**
 * Delivers the resolved theme colours along with a nullable show-branding flag.
 */
interface ResultCallback {
    fun onResult(theme: AcessoBioColors, showBranding: Boolean?)
}
