/*
 * Records a three-axis sensor stream between startListening and stopListening, stamping each axis
 * reading with the wall clock. Readings build up in three parallel lists, one entry per event in
 * each, which stopListening hands over.
 */
package com.privora.acessobio_android

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import app.security.telemetry.SensorValue

class SensorRecorder(
    private val sensorManager: SensorManager
) : SensorCollector, SensorEventListener {

    private val xValues = ArrayList<SensorValue>()
    private val yValues = ArrayList<SensorValue>()
    private val zValues = ArrayList<SensorValue>()

    override fun startListening(type: Int, sensorDelay: Int): Boolean {
        // Reports false only if registration throws; registerListener's own return value is not
        // used.
        return try {
            sensorManager.registerListener(
                this, sensorManager.getDefaultSensor(type),
                sensorDelay
            )
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Reads values 0 to 2, so the sensor must report at least three values, and each axis calls
     * currentTimeMillis on its own, so the stamps of one event can differ slightly.
     */
    override fun onSensorChanged(sensorEvent: SensorEvent) {
        xValues.add(
            SensorValue(
                sensorEvent.values[0].toDouble(),
                System.currentTimeMillis()
            )
        )
        yValues.add(
            SensorValue(
                sensorEvent.values[1].toDouble(),
                System.currentTimeMillis()
            )
        )
        zValues.add(
            SensorValue(
                sensorEvent.values[2].toDouble(),
                System.currentTimeMillis()
            )
        )
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }

    override fun stopListening(): SensorEventResult {
        // The readings are handed over as copies and cleared, so the next recording starts empty.
        sensorManager.unregisterListener(this)
        return SensorEventResult(ArrayList(xValues), ArrayList(yValues), ArrayList(zValues)).also {
            xValues.clear()
            yValues.clear()
            zValues.clear()
        }
    }
}
