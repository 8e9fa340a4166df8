/*
 * Adapts SensorCollector to SensorRepository: starting unpacks the request's type and sampling
 * period, and fetching the result stops listening.
 */
package com.privora.acessobio_android

/**
 * Both methods pass straight through to the SensorCollector.
 */
internal class MotionSensorChecker(private val motionSensorInfra: SensorCollector) :
    SensorRepository {
    override fun startListening(sensor: SensorRequest) =
        motionSensorInfra.startListening(sensor.sensorType, sensor.samplingPeriod)

    override fun getSensorResult(): SensorEventResult = motionSensorInfra.stopListening()
}
