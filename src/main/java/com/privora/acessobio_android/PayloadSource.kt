/*
 * Hands back the DataCollector's getData map unchanged as an InfoMapSupplier.
 */
package com.privora.acessobio_android

class PayloadSource(private val repository: DataCollector): InfoMapSupplier{
    override fun get(): Map<String, Any> {
        return repository.getData()
    }
}
