/*
 * Maps device motion data, with the accelerometer through its own toMap and pitch, roll and yaw as
 * per-sample map lists.
 */
package app.security.telemetry

data class DeviceBehavior(
    private val accelerometer: AccelerometerDeviceBehavior?,
    private val pitch: List<SensorValue>?,
    private val roll: List<SensorValue>?,
    private val yaw: List<SensorValue>?
) {
    /**
     * A null list yields an empty list, whereas a null accelerometer stays null.
     */
    private fun samplesToMaps(list: List<SensorValue>?): List<Map<String, Any?>> {
        return list?.map { it.toMap() }.orEmpty()
    }

    fun toMap(): Map<String, Any?> {
        return mapOf(
            "accelerometer" to accelerometer?.toMap(),
            "pitch" to samplesToMaps(pitch),
            "roll" to samplesToMaps(roll),
            "yaw" to samplesToMaps(yaw)
        )
    }
}
