/*
 * Converts x, y and z sample lists into a map of per-sample map lists.
 */
package app.security.telemetry

data class AccelerometerDeviceBehavior(
    private val x: List<SensorValue>?,
    private val y: List<SensorValue>?,
    private val z: List<SensorValue>?
) {
    /**
     * A null list yields an empty list, never null, so each axis key always holds a list.
     */
    private fun samplesToMaps(list: List<SensorValue>?): List<Map<String, Any?>> {
        return list?.map { it.toMap() }.orEmpty()
    }

    fun toMap(): Map<String, Any?> {
        return mapOf(
            "x" to samplesToMaps(x),
            "y" to samplesToMaps(y),
            "z" to samplesToMaps(z)
        )
    }
}
