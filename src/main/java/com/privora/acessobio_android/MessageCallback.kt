package com.privora.acessobio_android

interface MessageCallback {
    fun dispatch()
    /**
     * Same as dispatch, but carries a tag string.
     */
    fun dispatchTag(tag:String)
}
