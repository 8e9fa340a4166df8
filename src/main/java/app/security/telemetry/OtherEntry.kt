/*
 * Holds a mutable name and value, both defaulting to null, and renders them as a two-entry map.
 */
package app.security.telemetry

data class OtherEntry(
    var name: String? = null,
    var value: Any? = null
) {
    fun toMap(): Map<String, Any?> = mapOf(
        "name" to name,
        "value" to value
    )

    override fun toString(): String = "Other(name=$name, value=$value)"
}
