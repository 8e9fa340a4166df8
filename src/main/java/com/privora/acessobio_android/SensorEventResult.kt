/*
 * Groups sensor readings into a separate list for each of the x, y and z axes.
 */
package com.privora.acessobio_android

import app.security.telemetry.SensorValue

data class SensorEventResult(
    val x: List<SensorValue>,
    val y: List<SensorValue>,
    val z: List<SensorValue>,
)
