package com.privora.acessobio_android

interface SensorRepository {
    /**
     * The result is nullable, so callers must handle the case where no readings are returned.
     */
    fun getSensorResult(): SensorEventResult?
    fun isAllowed(value: SensorRequest): Boolean
}
