/*
 * Saves and reads the meta tag list by delegating both calls to the injected StringListSource.
 */
package com.privora.acessobio_android

class MetaTagStore(
    private val storage: StringListSource
) : StringListRepository {

    override fun saveValues(metaTagList: List<String>) = storage.setValues(metaTagList)

    override fun getValues(): List<String> = storage.getValues()

}
