/*
 * Wraps an optional weight and renders it as a one-entry map.
 */
package app.security.telemetry

data class WeightInfo(val weight: Long?) {
    fun toMap(): Map<String, Any?> = mapOf("weight" to weight)

    override fun toString(): String = "JwtInfo(weight=$weight)"
}
