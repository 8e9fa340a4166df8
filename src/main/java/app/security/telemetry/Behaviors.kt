/*
 * Groups face and device behaviour into a map, where a missing child becomes null rather than an
 * empty map.
 */
package app.security.telemetry

data class Behaviors(
    private val face: FaceBehavior?,
    private val device: DeviceBehavior?
) {
    fun toMap(): Map<String, Any?> {
        return mapOf(
            "face" to face?.toMap(),
            "device" to device?.toMap()
        )
    }
}
