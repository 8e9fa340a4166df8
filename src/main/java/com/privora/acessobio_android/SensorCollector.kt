/*
 * Sensor contract: startListening(type, sensorDelay) returns a Boolean, and stopListening returns
 * a SensorEventResult.
 */
package com.privora.acessobio_android

interface SensorCollector {
    fun startListening(type: Int, sensorDelay: Int): Boolean
    fun stopListening(): SensorEventResult
}
