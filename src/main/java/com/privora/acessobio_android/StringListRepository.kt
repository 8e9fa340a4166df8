package com.privora.acessobio_android

interface StringListRepository {
    /**
     * save accepts null entries, but getValues promises only non-null strings.
     */
    fun saveValues(data: List<String?>)
    fun getValues(): List<String>
}
