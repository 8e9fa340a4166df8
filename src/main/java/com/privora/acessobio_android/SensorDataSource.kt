/*
 * Boolean converter for SensorRequest that also exposes nullable sensorData.
 */
package com.privora.acessobio_android

interface SensorDataSource : ValueConverter<SensorRequest, Boolean> {
    val sensorData: SensorEventResult?
}
