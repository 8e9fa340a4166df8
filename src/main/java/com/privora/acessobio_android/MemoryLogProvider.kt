/*
 * Backs both interfaces with in-memory state: a HashMap for the event's properties and a list
 * reference for the meta tags.
 */
package com.privora.acessobio_android

import app.security.telemetry.PropertyAccessor

/**
 * The one stored event, kept in memory: the setters write its properties and the payload builder
 * reads them. It also holds the meta tag list that MetaTagStore saves and reads.
 */
class MemoryLogProvider : PropertyAccessor, StringListSource {
    private val properties = HashMap<String, Any?>()
    private var values: List<String> = emptyList()

    override fun <T> setProperty(key: String, value: T) {
        // The same key overwrites, and null is stored as a value, so getProperty cannot tell a
        // null value from a missing key.
        properties[key] = value
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> getProperty(key: String): T? = properties[key] as T?

    override fun getValues(): List<String> = values

    override fun setValues(data: List<String>) {
        values = data
    }
}
