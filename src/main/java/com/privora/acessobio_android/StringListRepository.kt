package com.privora.acessobio_android

interface StringListRepository {
    /**
     * Both sides hold non-null strings.
     */
    fun saveValues(data: List<String>)
    fun getValues(): List<String>
}
