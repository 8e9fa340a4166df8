/*
 * Holds an optional reading and its timestamp and renders both as a map.
 */
package app.security.telemetry

data class SensorValue(val value: Double?, val timestamp: Long?) {
    fun toMap(): Map<String, Any?> = mapOf("value" to value, "timestamp" to timestamp)
}
