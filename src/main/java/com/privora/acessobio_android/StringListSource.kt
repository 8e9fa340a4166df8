package com.privora.acessobio_android

interface StringListSource {
    /**
     * The read side may contain nulls, while setValues accepts only non-null strings.
     */
    fun getValues(): List<String?>
    fun setValues(data: List<String>)
}
