package com.privora.acessobio_android

interface MessageCallback {
    fun sendAttempts()
    /**
     * Stores one attempt's tag for the next sendAttempts.
     */
    fun storeAttempt(tag:String)
}
