package com.privora.acessobio_android

/**
 * getData cannot return null by its type, so an implementation reports no data as an empty map.
 */
internal interface DataCollector {
    fun registerListener(listener: LogEntry)
    fun getData(): Map<String, Any>
    fun release()
}
