package com.privora.acessobio_android

import android.hardware.SensorManager

/**
 * Which sensor to listen to (an android.hardware.Sensor type) and at what rate.
 */
data class SensorRequest @JvmOverloads constructor(
    val sensorType: Int,
    val samplingPeriod: Int = SensorManager.SENSOR_DELAY_NORMAL
)
