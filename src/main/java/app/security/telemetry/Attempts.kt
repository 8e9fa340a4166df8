/*
 * Wraps an optional uuid into a one-key map, where a null uuid stays null.
 */
package app.security.telemetry

data class Attempts(
    private val uuid: String?
) {
    fun toMap(): Map<String, Any?> {
        return mapOf("uuid" to uuid)
    }
}
