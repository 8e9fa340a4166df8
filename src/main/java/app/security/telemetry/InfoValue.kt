/*
 * Pairs a name with a non-null value and renders both as a two-entry map.
 */
package app.security.telemetry

data class InfoValue(val name: String, val value: Any) {
    fun toMap(): Map<String, Any?> = mapOf("name" to name, "value" to value)
}
