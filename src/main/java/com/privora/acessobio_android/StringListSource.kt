package com.privora.acessobio_android

interface StringListSource {
    /**
     * Both sides hold non-null strings.
     */
    fun getValues(): List<String>
    fun setValues(data: List<String>)
}
