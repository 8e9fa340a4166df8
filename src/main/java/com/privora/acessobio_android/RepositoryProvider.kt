/*
 * Supplier that always returns the DataCollector it was built with.
 */
package com.privora.acessobio_android

internal class RepositoryProvider(private val repository: DataCollector) :
    Supplier<DataCollector> {
    override fun get() = repository
}
