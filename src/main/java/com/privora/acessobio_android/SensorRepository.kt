/*
 * Starts listening for a requested sensor and later gives per-axis readings, or null.
 */
package com.privora.acessobio_android

interface SensorRepository {
    fun getSensorResult(): SensorEventResult?
    fun startListening(sensor: SensorRequest): Boolean
}
