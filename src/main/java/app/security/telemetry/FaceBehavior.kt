/*
 * Maps face tracking data, with the blink count as is and pitch, roll and yaw as lists of
 * per-sample maps.
 */
package app.security.telemetry

data class FaceBehavior(
    private val blinks: Int?,
    private val pitch: List<SensorValue>?,
    private val roll: List<SensorValue>?,
    private val yaw: List<SensorValue>?
) {
    /**
     * A null list becomes an empty list, while a null blinks value stays null.
     */
    private fun samplesToMaps(list: List<SensorValue>?): List<Map<String, Any?>> {
        return list?.map { it.toMap() }.orEmpty()
    }

    fun toMap(): Map<String, Any?> {
        return mapOf(
            "blinks" to blinks,
            "pitch" to samplesToMaps(pitch),
            "roll" to samplesToMaps(roll),
            "yaw" to samplesToMaps(yaw)
        )
    }
}
