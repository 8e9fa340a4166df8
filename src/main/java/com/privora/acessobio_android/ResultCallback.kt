package com.privora.acessobio_android

/**
 * Delivers the resolved theme colours along with a nullable success flag.
 */
interface ResultCallback {
    fun onResult(colors: AcessoBioColors, success: Boolean?)
}
