/*
 * Packs an error's code, title and message into a three-key map, where nulls stay null.
 */
package app.security.telemetry

data class ErrorSDK(
    private val code: Int?,
    private val title: String?,
    private val message: String?
) {
    fun toMap(): Map<String, Any?> {
        return mapOf(
            "code" to code,
            "title" to title,
            "message" to message
        )
    }
}
