/*
 * Registers a Log listener, returns collected data as a string-keyed map, and has a release step.
 */
package com.privora.acessobio_android

interface DataCollector {
    fun registerListener(listener: Log)
    fun getData(): Map<String, Any>
    fun release()
}
