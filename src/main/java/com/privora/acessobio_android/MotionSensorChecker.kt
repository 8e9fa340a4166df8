package com.privora.acessobio_android

/**
 * Both methods pass straight through to MotionSensorInfra.
 */
internal class MotionSensorChecker(private val motionSensorInfra: MotionSensorInfra) :
    SensorRepository {
    override fun isAllowed(sensor: SensorInput) =
        motionSensorInfra.check(sensor.sensorType, sensor.samplingPeriod)

    override fun getSensorResult(): SensorEventResult = motionSensorInfra.read()
}
